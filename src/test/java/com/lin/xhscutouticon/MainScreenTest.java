/*
 * Robolectric tests that build DrawMainActivity the way the app starts it and check the
 * first-launch flag, the empty state, the grid order of stored rows, and that the screen finishes
 * when the debuggable flag is cleared.
 */
package com.lin.xhscutouticon;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.lin.xhscutouticon.Activity.DrawMainActivity;
import com.lin.xhscutouticon.Util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lin.xhscutouticon.TestSupport.*;
import static org.junit.Assert.*;

/**
 * The main screen as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void firstLaunchClearsTheFlagAndShowsTheEmptyState() throws Exception {
        // On a first launch the flag is cleared, the empty layout is shown and the screen stays
        // open.
        DrawMainActivity main = mainScreen();
        assertFalse(DataUtil.getFirstData(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty_layout).getVisibility());
        assertFalse(main.isFinishing());
    }

    @Test
    public void gridShowsStoredRowsNewestFirst() throws Exception {
        // "new" is stored last, so it must appear as the first cell. The cell's image loads
        // asynchronously, so the test waits for it and draws it into a 10x10 bitmap to read its
        // colour whatever the drawable's type.
        store("old", Color.RED);
        store("new", Color.BLUE);
        DrawMainActivity main = mainScreen();
        GridView grid = main.findViewById(R.id.id_listview);
        assertEquals(View.GONE, main.findViewById(R.id.id_empty_layout).getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        ImageView first = grid.getChildAt(0).findViewById(R.id.id_img);
        waitUntil(() -> first.getDrawable() != null);
        Bitmap shown = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        first.getDrawable().setBounds(0, 0, 10, 10);
        first.getDrawable().draw(new android.graphics.Canvas(shown));
        assertTrue(same(Color.BLUE, shown.getPixel(5, 5)));
    }

    @Test
    public void releaseBuildFailsTheSignatureCheckAndExits() throws Exception {
        // With FLAG_DEBUGGABLE cleared, the main screen finishes during its own setup.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(mainScreen().isFinishing());
    }
}
