/*
 * Asks the camera app to write a photo into a new file in the app cache, shared through a
 * FileProvider content URI, and on success returns that file's path plus the caller's JScript
 * extra.
 */
package com.raltetec.pluslife.moblie.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.raltetec.pluslife.moblie.constants.Constant;

import java.io.File;

/**
 * 拍照：请相机把照片存到应用自己的文件（经 FileProvider），再把路径和回调函数名交回网页所在界面
 */
public class PhotoActivity extends Activity {
    private static final int REQUEST_CAMERA = 1;
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The timestamp gives each launch its own file name.
        photoFile = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.raltetec.pluslife.fileprovider", photoFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel no result is set, so the caller gets RESULT_CANCELED; finish runs in every
        // case. On success the caller sees Constant.REQUEST_CODE_PHOTOGRAPH as the resultCode.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            Intent result = new Intent();
            result.putExtra("JScript", getIntent().getStringExtra("JScript"));
            result.putExtra("photoPath", photoFile.getAbsolutePath());
            setResult(Constant.REQUEST_CODE_PHOTOGRAPH, result);
        }
        finish();
    }
}
