/*
 * Robolectric tests of the camera path started from DrawMainActivity's bt_camera. One test writes
 * a JPEG into the requested output URI itself and answers RESULT_OK, then checks that IconActivity
 * opens on the .jpg path and shows the expected pixels. The other test checks that a refused
 * permission, and then a cancelled shot, open nothing. mainScreen, next, picture, shown, same and
 * waitUntil are statically imported from TestSupport.
 */
package com.lin.xhscutouticon;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.lin.xhscutouticon.Activity.CameraActivity;
import com.lin.xhscutouticon.Activity.DrawMainActivity;
import com.lin.xhscutouticon.Activity.IconActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.OutputStream;

import static com.lin.xhscutouticon.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera, from the main screen's bt_camera; the camera app is the test's.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    private CameraActivity openCamera(DrawMainActivity main) {
        // Granted before the click so the main screen goes straight to CameraActivity instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.bt_camera).performClick();
        return (CameraActivity) next();
    }

    @Test
    public void shotIsCutOut() throws Exception {
        CameraActivity camera = openCamera(mainScreen());
        IntentForResult ask = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ask.intent.getAction());
        Uri output = ask.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Must equal the package name plus ".fileprovider", as CameraActivity builds it.
        assertEquals("com.lin.xhscutouticon.fileprovider", output.getAuthority());
        // The test writes the photo through the same URI the camera app would use, so the bytes
        // end up in CameraActivity's file.
        try (OutputStream out = camera.getContentResolver().openOutputStream(output)) {
            picture(Color.GREEN, Color.BLUE, 40, 40).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Answers the capture request with RESULT_OK; CameraActivity then starts IconActivity and
        // finishes.
        shadowOf(camera).receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        IconActivity icon = (IconActivity) next();
        assertTrue(icon.getIntent().getStringExtra("imgPath").endsWith(".jpg"));
        ImageView photo = icon.findViewById(R.id.id_photo_view);
        // The test waits until pixel (0, 0) reads white before it checks the centre pixel.
        waitUntil(() -> same(Color.WHITE, shown(photo).getPixel(0, 0)));
        assertTrue(same(Color.BLUE, shown(photo).getPixel(20, 20)));
    }

    @Test
    public void refusedPermissionOrCancelledShotOpensNothing() throws Exception {
        DrawMainActivity main = mainScreen();
        main.findViewById(R.id.bt_camera).performClick();
        // Without the grant, the click starts only the system permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        // Nothing else is started, so no CameraActivity opens.
        assertNull(shadowOf(main).getNextStartedActivity());

        CameraActivity camera = openCamera(main);
        // Answers the capture intent with RESULT_CANCELED; CameraActivity must finish without
        // starting IconActivity.
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(camera.isFinishing());
        assertNull(shadowOf(camera).getNextStartedActivity());
    }
}
