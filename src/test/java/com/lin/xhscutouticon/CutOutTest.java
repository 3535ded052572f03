/*
 * Robolectric tests that drive the cut-out screen the way a user reaches it from the main screen.
 * The cutOut helper grants storage access, writes a green picture with a blue centre into the
 * public Pictures folder, taps bt_photo, picks the first entry and opens the IconActivity that was
 * started. It fills the shared fields main, icon and photo, which each test then reads. Tests
 * press IconActivity's buttons and check the bitmap shown in id_photo_view, toasts, started
 * intents, stored rows and whether the source file still exists.
 */
package com.lin.xhscutouticon;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lin.xhscutouticon.Activity.DrawMainActivity;
import com.lin.xhscutouticon.Activity.IconActivity;
import com.lin.xhscutouticon.Bean.SQL.DrawBean;
import com.lin.xhscutouticon.Bean.SQL.DrawBeanSqlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static com.lin.xhscutouticon.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cut-out screen, from the main screen's bt_photo: green background, blue person.
 */
@RunWith(RobolectricTestRunner.class)
public class CutOutTest {
    /**
     * Kept after cutOut so a test can reopen the picker from the same main screen or read its grid
     * once the cut-out screen has finished.
     */
    private DrawMainActivity main;
    private IconActivity icon;
    private String photo;

    /**
     * Returns null when the photo view holds no BitmapDrawable, so callers may only call getPixel
     * once the cut-out has produced a picture.
     */
    private Bitmap shownPicture() {
        return shown((ImageView) icon.findViewById(R.id.id_photo_view));
    }

    /**
     * Permissions must be granted before the click; without them bt_photo only asks for them, as
     * refusedPermissionOpensNothing shows. The picture is written before the click so that the
     * picker can list it at position 0.
     */
    private void cutOut(Bitmap picture) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        photo = onDevice("photo.png", picture);
        main = mainScreen();
        main.findViewById(R.id.bt_photo).performClick();
        pick(0);
        icon = (IconActivity) next();
        assertEquals(photo, icon.getIntent().getStringExtra("imgPath"));
        // The cut-out runs in the background, so this polls the main looper up to 1000 times until
        // the green corner has turned white.
        waitUntil(() -> same(Color.WHITE, shownPicture().getPixel(0, 0)));
    }

    /**
     * Idling the main looper runs any work the click posted, so assertions see its result.
     */
    private void click(int id) {
        icon.findViewById(id).performClick();
        idle();
    }

    @Test
    public void refusedPermissionOpensNothing() throws Exception {
        // No permissions are granted, so the only started activity is the system permission
        // request, and no picker dialog is shown.
        main = mainScreen();
        main.findViewById(R.id.bt_photo).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pickedPhotoIsCutOutOnWhite() throws Exception {
        // A 40x40 picture has its blue square at 10..29 on both axes, so (20, 20) lies inside the
        // person and must survive the cut-out.
        cutOut(picture(Color.GREEN, Color.BLUE, 40, 40));
        assertTrue(same(Color.BLUE, shownPicture().getPixel(20, 20)));
        // The latest dialog, the one shown during the cut-out, must already be closed once the
        // result is on screen.
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareSendsTheResultThroughTheFileProvider() throws Exception {
        cutOut(picture(Color.GREEN, Color.BLUE, 40, 40));
        click(R.id.bt_share);
        // The app starts a chooser whose EXTRA_INTENT holds the actual send intent, so the image
        // type and stream are read from that inner intent.
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("image/*", send.getType());
        assertEquals(ContentResolver.SCHEME_CONTENT, uri.getScheme());
        // The stream is a content URI from the app's FileProvider authority rather than a file
        // path, and its path keeps the source file name.
        assertEquals("com.lin.xhscutouticon.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/photo.png"));
    }

    @Test
    public void editShowsWhatTheEditorGivesBackOrWarns() throws Exception {
        cutOut(picture(Color.GREEN, Color.BLUE, 40, 40));
        // The editor is given the current result and its answer is shown, so the blue centre stays
        // and no toast appears.
        click(R.id.bt_edit);
        assertTrue(same(Color.BLUE, shownPicture().getPixel(20, 20)));
        assertNull(ShadowToast.getTextOfLatestToast());

        // A picture that can't be written: the editor has nothing to read.
        File temp = new File(icon.getExternalFilesDir("Pictures"), "temp.png");
        // delete succeeds only because the first edit left temp.png there. Replacing it with a
        // directory makes the next write of that file fail, which drives the error branch.
        assertTrue(temp.delete() && temp.mkdir());
        click(R.id.bt_edit);
        // The failed edit is reported through this toast text.
        assertEquals("编辑出错了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFileThatIsNoPictureClosesWithAWarning() throws Exception {
        cutOut(picture(Color.GREEN, Color.BLUE, 40, 40));
        // Truncates the source to zero bytes, so the same picker entry no longer decodes as a
        // picture. The cut-out screen must then finish by itself and show the failure toast.
        new FileOutputStream(photo).close();
        main.findViewById(R.id.bt_photo).performClick();
        pick(0);
        icon = (IconActivity) next();
        waitUntil(icon::isFinishing);
        assertEquals("抠图失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rotateTurnsAQuarterEachPress() throws Exception {
        // A 40x20 all-green picture with one blue pixel at (5, 5). A quarter turn clockwise maps
        // (x, y) to (h-1-y, x), which gives (20-1-5, 5) = (14, 5) in a 20-wide result.
        Bitmap picture = picture(Color.GREEN, Color.GREEN, 40, 20);
        picture.setPixel(5, 5, Color.BLUE);
        cutOut(picture);
        click(R.id.bt_rotate);
        assertEquals(20, shownPicture().getWidth());
        assertTrue(same(Color.BLUE, shownPicture().getPixel(14, 5)));
        // A second quarter turn maps (14, 5) in the 20x40 picture to (40-1-5, 14) = (34, 14), and
        // the width is back to 40. The cut-out background left at (5, 5) is white.
        click(R.id.bt_rotate);
        Bitmap turned = shownPicture();
        assertEquals(40, turned.getWidth());
        assertTrue(same(Color.BLUE, turned.getPixel(34, 14)));
        assertTrue(same(Color.WHITE, turned.getPixel(5, 5)));
    }

    @Test
    public void backgroundPutsTheChosenPictureBehind() throws Exception {
        cutOut(picture(Color.GREEN, Color.BLUE, 40, 40));
        // An 80x60 all-red picture written after cutOut becomes the second picker entry, hence
        // pick(1).
        onDevice("sea.png", picture(Color.RED, Color.RED, 80, 60));
        click(R.id.bt_bg);
        pick(1);
        // Red at the corner shows the new background is behind the person, and blue at (20, 20)
        // shows the person is still drawn on top.
        waitUntil(() -> same(Color.RED, shownPicture().getPixel(0, 0)));
        assertTrue(same(Color.BLUE, shownPicture().getPixel(20, 20)));
    }

    @Test
    public void saveStoresThePictureFirstOnTheGrid() throws Exception {
        cutOut(picture(Color.GREEN, Color.BLUE, 40, 40));
        // Saving finishes the screen, shows this toast, stores exactly one row with its image
        // under the app's external Pictures folder, and the main grid then lists that one picture.
        click(R.id.bt_save);
        assertTrue(icon.isFinishing());
        assertEquals("已保存到系统相册", ShadowToast.getTextOfLatestToast());
        List<DrawBean> rows = DrawBeanSqlUtil.getInstance().searchAllRange();
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).getImgPath().startsWith(icon.getExternalFilesDir("Pictures").getPath()));
        assertEquals(1, ((android.widget.GridView) main.findViewById(R.id.id_listview)).getAdapter().getCount());
    }

    @Test
    public void titleBarBackClosesAndMenuDeletesTheSource() throws Exception {
        cutOut(picture(Color.GREEN, Color.BLUE, 40, 40));
        ViewGroup bar = icon.findViewById(R.id.id_title_bar);
        // Child 0 of the title bar closes the screen and leaves the source file in place.
        bar.getChildAt(0).performClick();
        assertTrue(icon.isFinishing());
        assertTrue(new File(photo).exists());

        main.findViewById(R.id.bt_photo).performClick();
        pick(0);
        // The same photo is cut out again. This time child 2 of the title bar both closes the
        // screen and deletes the source file.
        icon = (IconActivity) next();
        ((ViewGroup) icon.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        assertTrue(icon.isFinishing());
        assertFalse(new File(photo).exists());
    }
}
