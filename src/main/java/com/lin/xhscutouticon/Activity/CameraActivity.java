/*
 * Has no layout: onCreate starts the capture at once, and the result either opens IconActivity on
 * the file or just closes the screen.
 */
package com.lin.xhscutouticon.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.lin.xhscutouticon.Util.TimeUtils;

import java.io.File;

/**
 * Asks the system camera for a photo into a new file of the app's, then opens IconActivity on it.
 */
public class CameraActivity extends Activity {
    private File mFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The name is a millisecond timestamp from TimeUtils.createID, inside the app's external
        // pictures folder.
        mFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), TimeUtils.createID() + ".jpg");
        // The authority must match the FileProvider declared for this package; the camera app
        // receives a content URI rather than a raw file path.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Without this flag the camera app could not write the photo through the URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, opens nothing; the screen finishes in both cases.
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent(this, IconActivity.class);
            intent.putExtra("imgPath", mFile.getAbsolutePath());
            startActivity(intent);
        }
        finish();
    }
}
