/*
 * Custom view that records each gesture as a DrawItem, either a Path with its own Paint or a text
 * at a position, keeps them in mItems, and draws them in order. Undo and redo move items between
 * mItems and mRedoItems. A touch-down starts an item with the current settings, and moves and the
 * lift reshape it through shape(). Text mode instead places one text item per tap and reports
 * through DrawViewSDK.mOnDrawTextUpListener. The setters only affect items started later, because
 * each item copies the settings into its own Paint. getImageBitmap replays the same items onto a
 * new bitmap the size of the view.
 */
package com.lin.xhscutouticon.DrawImg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lin.xhscutouticon.DrawImg.SDK.DrawViewSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing board. Modes: 1 freehand, 2 arrow, 3 line, 4 rectangle, 5 ellipse, 6 circle, 7 text
 * (placed at the next tap), 9 eraser.
 */
public class DrawBoardView extends View {
    /**
     * Drawing order: the last entry is drawn on top and is the one undo removes.
     */
    private final List<DrawItem> mItems = new ArrayList<>();
    /**
     * Undone items with the most recently undone last; emptied on every touch-down and by clear().
     */
    private final List<DrawItem> mRedoItems = new ArrayList<>();
    /**
     * The item the current gesture is shaping; null between gestures and right after a text tap.
     */
    private DrawItem mCurrent;
    /**
     * Touch-down point, used as the anchor for the arrow, line, rectangle, ellipse and circle.
     */
    private float mStartX, mStartY;
    private int mDrawMode = 1;
    private int mPaintColor = Color.RED;
    /**
     * Stroke width in pixels; it also sizes the arrow head.
     */
    private int mStrokeWidth = 25;
    private String mDrawText;
    private int mDrawTextColor = Color.BLACK;
    private int mDrawTextSize = 40;

    public DrawBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws its text when text is non-null, otherwise its path, never both.
     */
    private static class DrawItem {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Null for strokes; placeText copies mDrawText here, and if that is null the item falls
         * back to its empty path and draws nothing.
         */
        String text;
        float x, y;

        void draw(Canvas canvas) {
            if (text != null) {
                canvas.drawText(text, x, y, paint);
            } else {
                canvas.drawPath(path, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mRedoItems.clear();
                mCurrent = new DrawItem();
                // Text mode is done on touch-down; the moves and the lift that follow find
                // mCurrent null and only invalidate.
                if (mDrawMode == 7) {
                    placeText(x, y);
                    return true;
                }
                mStartX = x;
                mStartY = y;
                mCurrent.paint.setStyle(Paint.Style.STROKE);
                mCurrent.paint.setStrokeCap(Paint.Cap.ROUND);
                mCurrent.paint.setStrokeJoin(Paint.Join.ROUND);
                mCurrent.paint.setStrokeWidth(mStrokeWidth);
                mCurrent.paint.setColor(mPaintColor);
                // With CLEAR, the stroke wipes earlier items to transparent inside the layer that
                // onDraw opens.
                if (mDrawMode == 9) {
                    mCurrent.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                }
                mCurrent.path.moveTo(x, y);
                // Added at once, so the stroke shows while the finger is still moving.
                mItems.add(mCurrent);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Null after a text tap, so those moves change nothing.
                if (mCurrent != null) {
                    shape(mCurrent.path, x, y);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Cleared on the lift, so stray moves before the next touch-down can't extend
                    // a finished item.
                    mCurrent = null;
                }
                break;
        }
        invalidate();
        return true;
    }

    private void shape(Path path, float x, float y) {
        // Freehand and eraser keep appending to the path; every other mode resets the path and
        // rebuilds it from the anchor to the finger on each event.
        if (mDrawMode == 1 || mDrawMode == 9) {
            path.lineTo(x, y);
            return;
        }
        // A mode outside 2–6 that is not 1 or 9 leaves the path empty after this reset.
        path.reset();
        switch (mDrawMode) {
            case 2:
                // Both sides of the head run back from the tip at ±30° (π/6) from the shaft. With
                // stroke width 25 the head is max(75, 30) = 75 px; with width 5 it is 30 px.
                double angle = Math.atan2(y - mStartY, x - mStartX);
                float head = Math.max(3 * mStrokeWidth, 30);
                path.moveTo(mStartX, mStartY);
                path.lineTo(x, y);
                path.lineTo((float) (x - head * Math.cos(angle - Math.PI / 6)), (float) (y - head * Math.sin(angle - Math.PI / 6)));
                path.moveTo(x, y);
                path.lineTo((float) (x - head * Math.cos(angle + Math.PI / 6)), (float) (y - head * Math.sin(angle + Math.PI / 6)));
                break;
            case 3:
                path.moveTo(mStartX, mStartY);
                path.lineTo(x, y);
                break;
            case 4:
                // min and max let a drag go in any direction: dragging from (100, 100) to (40, 60)
                // gives the rectangle from (40, 60) to (100, 100).
                path.addRect(Math.min(mStartX, x), Math.min(mStartY, y), Math.max(mStartX, x), Math.max(mStartY, y), Path.Direction.CW);
                break;
            case 5:
                path.addOval(new RectF(Math.min(mStartX, x), Math.min(mStartY, y), Math.max(mStartX, x), Math.max(mStartY, y)), Path.Direction.CW);
                break;
            case 6:
                // The anchor is the centre and the drag distance is the radius: a drag from (0, 0)
                // to (30, 40) gives radius 50.
                path.addCircle(mStartX, mStartY, (float) Math.hypot(x - mStartX, y - mStartY), Path.Direction.CW);
                break;
        }
    }

    private void placeText(float x, float y) {
        // Takes the text, colour and size current at this tap; the paint keeps its default fill
        // style, so the text is drawn filled.
        mCurrent.text = mDrawText;
        mCurrent.x = x;
        mCurrent.y = y;
        mCurrent.paint.setColor(mDrawTextColor);
        mCurrent.paint.setTextSize(mDrawTextSize);
        mItems.add(mCurrent);
        mCurrent = null;
        invalidate();
        // Called with true after every placed text, if a listener has been set.
        if (DrawViewSDK.mOnDrawTextUpListener != null) {
            DrawViewSDK.mOnDrawTextUpListener.result(true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A layer of its own, so the eraser clears to transparent and not through the window.
        int layer = canvas.saveLayer(null, null);
        for (DrawItem item : mItems) {
            item.draw(canvas);
        }
        canvas.restoreToCount(layer);
    }

    public void undo() {
        if (!mItems.isEmpty()) {
            // Moves the newest item onto the redo list; with nothing drawn it does nothing.
            mRedoItems.add(mItems.remove(mItems.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (!mRedoItems.isEmpty()) {
            // Restores the item undone most recently.
            mItems.add(mRedoItems.remove(mRedoItems.size() - 1));
            invalidate();
        }
    }

    public void clear() {
        // Both lists are emptied, so a clear can't be undone or redone.
        mItems.clear();
        mRedoItems.clear();
        invalidate();
    }

    public void setPaintColor(int color) {
        mPaintColor = color;
    }

    public void setLineStrokeWidth(int width) {
        mStrokeWidth = width;
    }

    public void setDrawMode(int mode) {
        mDrawMode = mode;
    }

    /**
     * The listener goes into DrawViewSDK's static field, which every board shares, so the latest
     * call decides who hears about placed text.
     */
    public void setDrawText(String text, DrawViewSDK.OnDrawTextUpListener listener) {
        mDrawText = text;
        DrawViewSDK.mOnDrawTextUpListener = listener;
    }

    public void setDrawTextColor(int color) {
        mDrawTextColor = color;
    }

    public void setDrawTextSize(int size) {
        mDrawTextSize = size;
    }

    /**
     * The drawing on a transparent background, or null when nothing is drawn.
     */
    public Bitmap getImageBitmap() {
        if (mItems.isEmpty()) {
            return null;
        }
        // Uses the view's current size, so before layout the width and height are 0 and
        // createBitmap throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawn without a layer; the bitmap starts transparent, so eraser items clear its pixels
        // back to transparent, just as they do on screen.
        for (DrawItem item : mItems) {
            item.draw(canvas);
        }
        return bitmap;
    }
}
