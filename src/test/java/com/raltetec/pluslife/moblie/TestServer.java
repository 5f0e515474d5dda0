package com.raltetec.pluslife.moblie;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import stubserver.StubServer;

/**
 * Starts the server stand-in once a JVM, on a copy of stubs/server's data that tests may change.
 */
public class TestServer {

    public static synchronized Path dataDir() throws IOException {
        String dir = System.getProperty("stubserver.dir");
        if (dir == null) {
            Path copy = Files.createTempDirectory("stubserver");
            for (String name : new String[]{"users.tsv", "version.properties", "update.apk"}) {
                Files.copy(Paths.get("stubs/server", name), copy.resolve(name), StandardCopyOption.REPLACE_EXISTING);
            }
            new StubServer(copy, StubServer.appPort(Paths.get(".")));
            dir = copy.toString();
            System.setProperty("stubserver.dir", dir);
        }
        return Paths.get(dir);
    }

    /** Runs the main looper until the condition holds, for answers that come from other threads. */
    public static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
