/*
 * Shows update dialogs and, on request, downloads and installs a new package. The update-now
 * button calls download, which shows a non-cancelable progress dialog and runs save on a new
 * thread; save posts the byte total and each running total through handler, and a final post
 * dismisses the dialog and either starts install or shows a failure toast. handler is bound to the
 * main looper, so every dialog and toast call happens on the main thread.
 */
package com.raltetec.pluslife.moblie.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.raltetec.pluslife.R;
import com.raltetec.pluslife.moblie.download.DownloadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：提示、下载安装包（显示进度）、请系统安装
 */
public class VersionUpdate {
    private Context mContext;
    private String apkName;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * @param apkName 下载的安装包文件名（不含 .apk）
     */
    public VersionUpdate(Context context, String apkName) {
        this.mContext = context;
        this.apkName = apkName;
    }

    /**
     * 有新版本；isupdate 为 "1" 时强制更新，对话框不能关闭
     */
    public void checkUpdateInfo(final String url, String isupdate, String des, String versionnum) {
        // Only the exact string "1" forces; null, "0" or anything else gives an optional update
        // with a later button.
        boolean force = "1".equals(isupdate);
        // With force set, back and outside taps cannot close the dialog and no negative button
        // exists, so the update button is the only way out.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.new_version, versionnum))
                .setMessage(des)
                .setCancelable(!force)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(url);
                    }
                });
        if (!force) {
            builder.setNegativeButton(R.string.update_later, null);
        }
        builder.show();
    }

    /**
     * 已是最新版本，显示版本说明
     */
    public void checkUpdateInfo(String url, String des, String versionnum) {
        new AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.latest_version, versionnum))
                .setMessage(des)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    private void download(final String url) {
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.downloading);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Written to the app's external files dir as apkName plus .apk; a new download truncates
        // any file of that name.
        final File apk = new File(mContext.getExternalFilesDir(null), apkName + ".apk");
        final DownloadProgressListener listener = new DownloadProgressListener() {
            @Override
            public void onDownloadSize(final int size) {
                // Called on the download thread, so the progress update is posted to the main
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.setProgress(size);
                    }
                });
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                // save blocks on network and file I/O, which is why it runs off the main thread.
                final boolean done = save(url, apk, progressDialog, listener);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (done) {
                            install(apk);
                        } else {
                            Toast.makeText(mContext, R.string.download_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    private boolean save(String url, File apk, final ProgressDialog progressDialog, DownloadProgressListener listener) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // The progress maximum is the Content-Length in bytes, posted to the dialog before
            // reading starts.
            final int length = conn.getContentLength();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    progressDialog.setMax(length);
                }
            });
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            try {
                byte[] buffer = new byte[8192];
                int total = 0;
                int n;
                // Each read takes at most 8192 bytes, and the running total is reported after
                // every chunk: a 20000-byte body read in full chunks reports 8192, 16384, 20000.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    total += n;
                    listener.onDownloadSize(total);
                }
            } finally {
                // Both streams are closed whether the copy succeeds or throws.
                out.close();
                in.close();
            }
            return true;
        } catch (IOException e) {
            // IOExceptions from connecting, reading or writing all end here and turn into false.
            e.printStackTrace();
            return false;
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK lets a context that is not an Activity start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
