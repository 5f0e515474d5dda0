package com.raltetec.pluslife.moblie.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.raltetec.pluslife.moblie.TestServer;
import com.raltetec.pluslife.moblie.common.biz.AppConfig;
import com.raltetec.pluslife.moblie.common.biz.SysBean;
import com.raltetec.pluslife.moblie.main.activity.MainActivity;
import com.raltetec.pluslife.moblie.util.StringUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** MainActivity's first open asks the server stand-in for the newest version. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {
    private MainActivity main;

    @After
    public void restoreVersionFile() throws Exception {
        Files.copy(Paths.get("stubs/server/version.properties"), versionFile(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    private static Path versionFile() throws Exception {
        return TestServer.dataDir().resolve("version.properties");
    }

    private AlertDialog openMain(String version, String isforce, String forceBelow, String apk) throws Exception {
        String remark = "remark " + version + isforce + forceBelow;
        Files.write(versionFile(), ("version_no=" + version + "\nisforce=" + isforce + "\nisforceversion=" + forceBelow
                + "\nremark=" + remark + "\ndes=notes\napk=" + apk + "\n").getBytes(StandardCharsets.UTF_8));
        AppConfig.FIRST_OPEN = 0;
        main = Robolectric.setupActivity(MainActivity.class);
        TestServer.idleUntil(() -> remark.equals(SysBean.getUpdateInfo()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static boolean dismissable(AlertDialog dialog) {
        return shadowOf(dialog).isCancelable() && dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE;
    }

    @Test
    public void newerVersionDownloadsTheApkAndAsksToInstallIt() throws Exception {
        AlertDialog dialog = openMain("1.0.1", "0", "0.9.0", "update.apk");
        assertEquals("发现新版本 1.0.1", shadowOf(dialog).getTitle().toString());
        assertEquals("notes", shadowOf(dialog).getMessage().toString());
        assertTrue(dismissable(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/update.apk")),
                Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void forcedUpdatesCannotBeDismissedAndFailedDownloadsSaySo() throws Exception {
        assertFalse(dismissable(openMain("1.0.1", "1", "0.9.0", "update.apk")));
        AlertDialog dialog = openMain("1.0.2", "0", "1.0.1", "missing.apk");
        assertFalse(dismissable(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.idleUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void sameVersionShowsItsNotesAndOlderShowsNothing() throws Exception {
        AlertDialog dialog = openMain("1.0.0", "0", "0.9.0", "update.apk");
        assertEquals("当前已是最新版本 1.0.0", shadowOf(dialog).getTitle().toString());
        assertEquals("notes", shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
        ShadowAlertDialog.reset();
        assertNull(openMain("0.9.9", "0", "0.9.0", "update.apk"));
    }

    @Test
    public void v2vComparesDottedNumbersPartByPart() {
        assertTrue(StringUtil.v2v("1.0.10", "1.0.9"));
        assertTrue(StringUtil.v2v("1.1", "1.0.5"));
        assertTrue(StringUtil.v2v("1.0.0.1", "1.0.0"));
        assertFalse(StringUtil.v2v("1.0", "1.0.0"));
        assertFalse(StringUtil.v2v("1.0.9", "1.0.10"));
        assertFalse(StringUtil.v2v("null", "1.0.0"));
        assertFalse(StringUtil.v2v("2.0", "null"));
    }
}
