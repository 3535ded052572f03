/*
 * Robolectric tests for the drawing board, opened through DrawViewSDK.startDraw with a callback
 * that records its two arguments in answer. next() then builds the started DrawPngActivity, and
 * board is its DrawBoardView. Tests tap tool buttons, send drags and taps to the board, and read
 * board.getImageBitmap to see what was drawn. Mode, colour and width are checked again after
 * reopening, and the save and back buttons are checked for what they hand to the callback.
 */
package com.lin.xhscutouticon;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.lin.xhscutouticon.Activity.DrawPngActivity;
import com.lin.xhscutouticon.DrawImg.SDK.DrawViewSDK;
import com.lin.xhscutouticon.DrawImg.view.DrawBoardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lin.xhscutouticon.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawing board, opened as a caller opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawBoardTest {
    /**
     * answer[0] holds the result flag and answer[1] the bitmap that the startDraw callback
     * received last.
     */
    private final Object[] answer = new Object[2];
    private DrawPngActivity screen;
    private DrawBoardView board;

    private void open() {
        DrawViewSDK.getInstance().startDraw(RuntimeEnvironment.getApplication(), (result, bitmap) -> {
            answer[0] = result;
            answer[1] = bitmap;
        });
        screen = (DrawPngActivity) next();
        board = screen.findViewById(R.id.drawBoardView);
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /**
     * Any pixel with non-zero alpha counts as drawn. A board with nothing on it returns a null
     * bitmap, as undoRedoAndClear shows, and that counts as not drawn.
     */
    private boolean drawn(int x, int y) {
        Bitmap drawing = board.getImageBitmap();
        return drawing != null && Color.alpha(drawing.getPixel(x, y)) > 0;
    }

    /**
     * Relies on PorterDuffColorFilter equality comparing colour and mode, so it checks that the
     * icon is tinted with exactly that resource colour using SRC_ATOP.
     */
    private boolean tinted(int id, int color) {
        return new PorterDuffColorFilter(screen.getColor(color), PorterDuff.Mode.SRC_ATOP).equals(((ImageView) screen.findViewById(id)).getColorFilter());
    }

    @Test
    public void drawnLineIsHandedToTheCaller() throws Exception {
        open();
        click(R.id.shape_line);
        // A horizontal line from (20, 20) to (200, 20) in the default colour. Its midpoint (100,
        // 20) must come back red, and (100, 100), which is off the line, must stay fully
        // transparent.
        drag(board, 20, 20, 200, 20);
        click(R.id.vv_save);
        assertTrue(screen.isFinishing());
        assertEquals(true, answer[0]);
        Bitmap drawing = (Bitmap) answer[1];
        assertTrue(same(Color.RED, drawing.getPixel(100, 20)));
        assertEquals(Color.TRANSPARENT, drawing.getPixel(100, 100));
    }

    @Test
    public void eachToolHighlightsItselfAndDrawsItsShape() throws Exception {
        open();
        // tool, mode, a pixel that its drag from (50, 50) to (150, 120) covers, and one it leaves
        int[][] tools = {
                {R.id.shape_draw, 1, 100, 85, 60, 110}, {R.id.shape_where, 2, 80, 113, 60, 110},
                {R.id.shape_line, 3, 100, 85, 60, 110}, {R.id.shape_rect, 4, 100, 50, 100, 85},
                {R.id.shape_tuo, 5, 100, 50, 52, 52}, {R.id.shape_circle, 6, 172, 50, 100, 85}};
        // shape_clear is in this list, so the eraser icon must also turn gray while any drawing
        // tool is active.
        int[] icons = {R.id.shape_draw, R.id.shape_where, R.id.shape_line, R.id.shape_rect, R.id.shape_tuo, R.id.shape_circle, R.id.shape_clear};
        // For each tool, the click sets the mode number DrawViewSDK reports and tints only that
        // icon with the accent colour. For the circle, (172, 50) lies about 122 px from the start
        // point (50, 50), which is the distance to the end point (150, 120), so the circle is
        // centred on the start point. The rect and oval keep their insides empty.
        for (int[] tool : tools) {
            click(tool[0]);
            assertEquals(tool[1], DrawViewSDK.getDrawMode(screen));
            for (int icon : icons) {
                assertTrue(tinted(icon, icon == tool[0] ? R.color.colorAccent : R.color.drawgray));
            }
            drag(board, 50, 50, 150, 120);
            assertTrue("mode " + tool[1], drawn(tool[2], tool[3]));
            assertFalse("mode " + tool[1], drawn(tool[4], tool[5]));
            // Clearing after each tool means the next tool's pixels are judged on an empty board.
            click(R.id.vv_del);
        }
        click(R.id.shape_line);
        drag(board, 50, 50, 150, 120);
        // The eraser is dragged along the same path as the line, so the line's midpoint (100, 85)
        // must be gone.
        click(R.id.shape_clear);
        assertTrue(tinted(R.id.shape_clear, R.color.colorAccent));
        drag(board, 50, 50, 150, 120);
        assertFalse(drawn(100, 85));
    }

    @Test
    public void colourAndWidthApplyAndComeBackWithTheMode() throws Exception {
        open();
        click(R.id.vv_color);
        // Colour item 4 gives blue, as the pixel check below proves, and a width progress of 4
        // keeps the stroke from reaching 5 px below the rectangle's top edge at y = 50.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        ((SeekBar) screen.findViewById(R.id.vv_seekbar)).setProgress(4);
        click(R.id.shape_rect);
        drag(board, 50, 50, 150, 120);
        assertTrue(same(Color.BLUE, board.getImageBitmap().getPixel(100, 50)));
        assertFalse(drawn(100, 55));
        // Back closes the board. On reopening, the width, the rectangle tool and the blue colour
        // swatch must come back, so these settings outlive the activity.
        click(R.id.vv_back);

        open();
        assertEquals(4, ((SeekBar) screen.findViewById(R.id.vv_seekbar)).getProgress());
        assertTrue(tinted(R.id.shape_rect, R.color.colorAccent));
        assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_ATOP), ((ImageView) screen.findViewById(R.id.vv_color_src)).getColorFilter());
    }

    @Test
    public void undoRedoAndClear() throws Exception {
        open();
        // Two lines are drawn. Undo removes only the later one at y = 100, redo restores it, and
        // vv_del leaves the board with no bitmap at all.
        drag(board, 20, 20, 200, 20);
        drag(board, 20, 100, 200, 100);
        click(R.id.vv_undo);
        assertTrue(drawn(100, 20));
        assertFalse(drawn(100, 100));
        click(R.id.vv_redo);
        assertTrue(drawn(100, 100));
        click(R.id.vv_del);
        assertNull(board.getImageBitmap());
    }

    @Test
    public void textIsRefusedEmptyAndPlacedAtTheNextTap() throws Exception {
        open();
        // The text tool opens a dialog. Confirming with empty text shows the toast and keeps the
        // dialog open.
        click(R.id.shape_text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.id_sure).performClick();
        assertEquals("文字不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.id_edit)).setText("HI");
        dialog.findViewById(R.id.color_blue).performClick();
        dialog.findViewById(R.id.id_sure).performClick();
        assertFalse(dialog.isShowing());
        // Confirmed text is placed only at the next tap. The scan looks at x 100..139 and y
        // 120..149, the area just above and to the right of the tap at (100, 150).
        tap(board, 100, 150);
        Bitmap drawing = board.getImageBitmap();
        boolean blue = false;
        for (int x = 100; x < 140; x++) {
            for (int y = 120; y < 150; y++) {
                blue |= same(Color.BLUE, drawing.getPixel(x, y));
            }
        }
        assertTrue(blue);
        // The blue chosen for the text does not carry over to later strokes, which are still drawn
        // in the default red.
        drag(board, 20, 20, 200, 20);
        assertTrue(same(Color.RED, board.getImageBitmap().getPixel(100, 20)));
    }

    @Test
    public void emptyBoardAndBackAnswerFalse() throws Exception {
        // Both saving an empty board and pressing back must answer false with no bitmap.
        for (int button : new int[]{R.id.vv_save, R.id.vv_back}) {
            open();
            // Preset to true so that a false can only come from the callback running again.
            answer[0] = true;
            click(button);
            assertTrue(screen.isFinishing());
            assertEquals(false, answer[0]);
            assertNull(answer[1]);
        }
    }
}
