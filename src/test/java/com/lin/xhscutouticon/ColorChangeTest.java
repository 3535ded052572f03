/*
 * Robolectric tests of the colour change flow. The first test picks a device picture from the main
 * screen, fills regions with taps, switches colour through the chooser dialog and saves. The
 * second opens ChangeColorActivity directly on a prepared bitmap and checks where a fill stops and
 * which taps change nothing. open() and tapPixel() find ColorImageActivity's image view and turn
 * picture pixel coordinates into taps on the view.
 */
package com.lin.xhscutouticon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageView;

import com.lin.xhscutouticon.Activity.ChangeColorActivity;
import com.lin.xhscutouticon.Bean.SQL.DrawBean;
import com.lin.xhscutouticon.Bean.SQL.DrawBeanSqlUtil;
import com.lin.xhscutouticon.DrawImg.Activity.ColorImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.lin.xhscutouticon.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The colour change, from the main screen's bt_change.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorChangeTest {
    /**
     * The ColorImageActivity that ChangeColorActivity opened; set by open().
     */
    private ColorImageActivity screen;
    private ImageView img;

    private void open() {
        screen = (ColorImageActivity) next();
        img = screen.findViewById(R.id.id_img);
    }

    /**
     * A tap on the picture's pixel (x, y), wherever the screen shows it.
     */
    private void tapPixel(int x, int y) {
        // Adding 0.5 aims at the pixel's centre, so the inverse mapping in ColorImageActivity.fill
        // truncates back to the same pixel at any scale. At scale 2, pixel (20, 20) is tapped at
        // (41, 41), which maps back to (20.5, 20.5) and then to 20.
        float[] point = {x + 0.5f, y + 0.5f};
        img.getImageMatrix().mapPoints(point);
        tap(img, point[0], point[1]);
    }

    @Test
    public void tapsFillRegionsAndSaveStoresThePicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        onDevice("flower.png", picture(Color.WHITE, Color.BLUE, 40, 40));
        mainScreen().findViewById(R.id.bt_change).performClick();
        pick(0);
        ChangeColorActivity change = (ChangeColorActivity) next();
        open();
        tapPixel(20, 20);
        // The test expects red as the starting colour: the centre region turns red while the white
        // corner stays white.
        assertTrue(same(Color.RED, shown(img).getPixel(20, 20)));
        assertTrue(same(Color.WHITE, shown(img).getPixel(0, 0)));

        screen.findViewById(R.id.id_color).performClick();
        // The third-index item of the chooser is expected to be green, as the next assertion
        // checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        tapPixel(0, 0);
        assertTrue(same(Color.GREEN, shown(img).getPixel(0, 0)));

        screen.findViewById(R.id.id_save).performClick();
        // Save reaches ChangeColorActivity through the listener, and both screens finish.
        assertTrue(screen.isFinishing());
        assertTrue(change.isFinishing());
        assertEquals("已保存到系统相册", ShadowToast.getTextOfLatestToast());
        // The first row is the one just saved, since this test stores nothing else.
        List<DrawBean> rows = DrawBeanSqlUtil.getInstance().searchAllRange();
        // The saved PNG keeps both fills.
        Bitmap saved = BitmapFactory.decodeFile(rows.get(0).getImgPath());
        assertTrue(same(Color.RED, saved.getPixel(20, 20)));
        assertTrue(same(Color.GREEN, saved.getPixel(0, 0)));
    }

    @Test
    public void fillStopsAtBordersJoinsNearColoursAndIgnoresSameColourAndOffPictureTaps() throws Exception {
        // A 30x10 white picture split by a black column at x 10, with a near-white pixel at (5, 5)
        // and a reddish one at (0, 9).
        Bitmap picture = picture(Color.WHITE, Color.WHITE, 30, 10);
        for (int y = 0; y < 10; y++) {
            picture.setPixel(10, y, Color.BLACK);
        }
        picture.setPixel(5, 5, Color.rgb(240, 240, 240));
        picture.setPixel(0, 9, Color.rgb(240, 0, 0));
        String path = save(RuntimeEnvironment.getApplication().getFilesDir(), "border.png", picture);
        Intent intent = new Intent().putExtra("imgPath", path);
        ChangeColorActivity change = Robolectric.buildActivity(ChangeColorActivity.class, intent).setup().get();
        open();

        // The fill reaches (9, 0) and (5, 5), because 240 is within TOLERANCE 32 of 255. It stops
        // at the black column, so (20, 5) stays white; (0, 9) differs by 255 in green and blue and
        // stays unfilled.
        tapPixel(2, 2);
        // A snapshot to compare with after the next two taps.
        Bitmap filled = shown(img).copy(Bitmap.Config.ARGB_8888, false);
        assertTrue(same(Color.RED, filled.getPixel(9, 0)));
        assertTrue(same(Color.RED, filled.getPixel(5, 5)));
        assertTrue(same(Color.BLACK, filled.getPixel(10, 5)));
        assertTrue(same(Color.WHITE, filled.getPixel(20, 5)));

        // (3, 3) already has the fill colour, so the tool reports no change; the raw view point
        // (5, 2) is expected to lie off the picture, so it also leaves the pixels alone.
        tapPixel(3, 3);
        tap(img, 5, 2);
        assertTrue(filled.sameAs(shown(img)));

        // Back reports false, so ChangeColorActivity finishes without saving.
        screen.findViewById(R.id.id_back).performClick();
        assertTrue(change.isFinishing());
        // No row is added on back.
        assertEquals(0, DrawBeanSqlUtil.getInstance().searchAllRange().size());
    }
}
