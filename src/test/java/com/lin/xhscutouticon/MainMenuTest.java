/*
 * Robolectric tests for the main screen's drawer rows, its top_setting popup and its picture grid.
 * Each test builds DrawMainActivity through mainScreen and clicks views on it. Results are read
 * from the application shadow's started intents, from pages opened with next(), and from toasts,
 * alert dialogs and the DrawBeanSqlUtil table. The choose helper answers the latest popup with the
 * item at a given index.
 */
package com.lin.xhscutouticon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.lin.xhscutouticon.Activity.DrawMainActivity;
import com.lin.xhscutouticon.Activity.ImgPreActivity;
import com.lin.xhscutouticon.Bean.SQL.DrawBeanSqlUtil;
import com.lin.xhscutouticon.DrawImg.SDK.DrawViewSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static com.lin.xhscutouticon.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's drawer, settings popup and grid.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * The application shadow records the activities started by every screen, so intents started
     * from main are read from here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * The latest popup's click listener is fetched and called with the item at that index, then
     * the looper is idled so that posted work runs.
     */
    private void choose(int item) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // A tap on an item closes the popup, then answers it.
        popup.dismiss();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(item));
        idle();
    }

    @Test
    public void topLeftOpensTheDrawer() throws Exception {
        DrawMainActivity main = mainScreen();
        DrawerLayout drawer = main.findViewById(R.id.id_drawlayout);
        click(main, R.id.top_left);
        // Frames are drawn as the screen would draw them; the drawer slides in while they are.
        Canvas frame = new Canvas(Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888));
        waitUntil(() -> {
            drawer.getRootView().draw(frame);
            return drawer.isDrawerOpen(Gravity.START);
        });
    }

    @Test
    public void privacyAndServiceRowsShowTheirPages() throws Exception {
        DrawMainActivity main = mainScreen();
        // Each row's key names both the button and the asset file. The page title, the URL loaded
        // from android_asset, and the asset's existence are all checked; opening a missing asset
        // would throw.
        String[][] rows = {{"private", "《隐私政策》"}, {"server", "《服务协议》"}};
        for (String[] row : rows) {
            click(main, row[0].equals("private") ? R.id.id_bt_private : R.id.id_bt_server);
            Activity page = next();
            assertEquals(row[1], ((TextView) page.findViewById(R.id.id_title)).getText().toString());
            WebView web = page.findViewById(R.id.id_web_view);
            assertEquals("file:///android_asset/" + row[0] + ".html", shadowOf(web).getLastLoadedUrl());
            page.getAssets().open(row[0] + ".html").close();
        }
    }

    @Test
    public void updateOpensTheStorePageOrWarnsWhenNothingCanTakeIt() throws Exception {
        DrawMainActivity main = mainScreen();
        click(main, R.id.id_bt_update);
        // The first click starts a view intent for the app's store page. checkActivities(true)
        // then makes a start fail when nothing can take the intent, so the second click must fall
        // back to the toast.
        assertEquals("market://details?id=com.lin.xhscutouticon", shadowOf(app).getNextStartedActivity().getDataString());
        shadowOf(app).checkActivities(true);
        click(main, R.id.id_bt_update);
        assertEquals("搜索失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackWritesAMailWithTheDevice() throws Exception {
        DrawMainActivity main = mainScreen();
        // The mail subject is the bmd string followed by 1.0. The body must contain the brand, the
        // model, the Android release, and the device's ANDROID_ID after its label.
        click(main, R.id.id_bt_quetion);
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals(main.getString(R.string.bmd) + "1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        for (String part : new String[]{Build.BRAND, Build.MODEL, "Android" + Build.VERSION.RELEASE, "【用户信息】:" + id}) {
            assertTrue(part, body.contains(part));
        }
    }

    @Test
    public void shareOffersTheAppLink() throws Exception {
        DrawMainActivity main = mainScreen();
        // The share is wrapped in a chooser, and the inner plain-text intent carries a link that
        // ends with this package's name.
        click(main, R.id.id_bt_share);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("apkName=com.lin.xhscutouticon"));
    }

    @Test
    public void exitFromTheDrawerOrThePopupClosesEveryScreen() throws Exception {
        // Pass 0 exits from the drawer and pass 1 through popup item 1. In each pass a drawing
        // board opened with a null callback must finish along with the main screen.
        for (int way = 0; way < 2; way++) {
            DrawMainActivity main = mainScreen();
            DrawViewSDK.getInstance().startDraw(app, null);
            Activity board = next();
            if (way == 0) {
                click(main, R.id.id_bt_exit);
            } else {
                click(main, R.id.top_setting);
                choose(1);
            }
            assertTrue(main.isFinishing());
            assertTrue(board.isFinishing());
        }
    }

    @Test
    public void clearingWarnsWhenEmptyAsksFirstAndEmptiesTheGrid() throws Exception {
        // With an empty table, clear only shows the toast and opens no confirmation dialog.
        DrawMainActivity main = mainScreen();
        click(main, R.id.top_setting);
        choose(0);
        assertEquals("请先添加内容", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The main screen is rebuilt after storing so that it loads the new row. The negative
        // button must leave that row in the table.
        store("A", Color.RED);
        main = mainScreen();
        click(main, R.id.top_setting);
        choose(0);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(1, DrawBeanSqlUtil.getInstance().searchAllRange().size());

        click(main, R.id.top_setting);
        choose(0);
        ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定清空", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Idling after the positive button runs the posted clearing. The table is then empty, the
        // empty layout is visible and the grid has no entries.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, DrawBeanSqlUtil.getInstance().searchAllRange().size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty_layout).getVisibility());
        assertEquals(0, ((GridView) main.findViewById(R.id.id_listview)).getAdapter().getCount());
    }

    @Test
    public void gridTapPreviewsThatPicture() throws Exception {
        // Three 30x30 pictures are stored. With the newest first, child 0 is C, so the preview
        // must show blue at its centre (15, 15).
        store("A", Color.RED);
        store("B", Color.GREEN);
        store("C", Color.BLUE);
        DrawMainActivity main = mainScreen();
        GridView grid = main.findViewById(R.id.id_listview);
        grid.getChildAt(0).performClick();
        ImgPreActivity preview = (ImgPreActivity) next();
        assertTrue(same(Color.BLUE, shown(preview.findViewById(R.id.id_img)).getPixel(15, 15)));
    }
}
