/*
 * Stand-in for the JPush Android SDK (push service), which is not served. It keeps, for this
 * device, the tags set and whether push is stopped, and answers each setAliasAndTags on
 * the main thread with code 0. It sends and receives no pushes.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static boolean debugMode;
    private static boolean initialized;
    private static boolean stopped;
    private static Set<String> tags = Collections.emptySet();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void setAliasAndTags(Context context, final String newAlias, Set<String> newTags,
            final TagAliasCallback callback) {
        tags = newTags == null ? Collections.<String>emptySet() : new LinkedHashSet<>(newTags);
        final Set<String> answered = tags;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.gotResult(0, newAlias, answered);
                }
            }
        });
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    /** What this device has registered, as the push service would hold it. */
    public static Set<String> getTags() {
        return tags;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
