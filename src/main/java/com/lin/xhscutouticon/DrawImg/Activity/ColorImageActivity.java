/*
 * Editing screen fed through ColorImageViewSDK's static fields. It copies
 * ColorImageViewSDK.mBitmap into a mutable ARGB_8888 bitmap, shows it, and on each finger lift
 * flood-fills from the touched pixel with the colour returned by ColorImageViewSDK.getColor. The
 * colour can be changed with YYSDK's colour chooser. Save passes the edited bitmap to
 * mOnBitmapListener with true; the on-screen back and the system back pass false and null. The
 * screen finishes in every case.
 */
package com.lin.xhscutouticon.DrawImg.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lin.xhscutouticon.DrawImg.ChangeColor.floodfill.FloodFillTool;
import com.lin.xhscutouticon.DrawImg.SDK.ColorImageViewSDK;
import com.lin.xhscutouticon.R;
import com.youyi.yyviewsdklibrary.YYSDK;

/**
 * Colour change screen: a tap fills the touched region of ColorImageViewSDK.mBitmap with the
 * current colour; the outcome goes back through ColorImageViewSDK.mOnBitmapListener.
 */
public class ColorImageActivity extends Activity implements View.OnClickListener {
    private ImageView mIdImg;
    /**
     * The only bitmap that fills write to; the one the SDK holds is left unchanged.
     */
    private Bitmap mBitmap;
    private final FloodFillTool mFloodFillTool = new FloodFillTool();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_image);
        mIdImg = findViewById(R.id.id_img);
        // The copy must be mutable because FloodFillTool writes its result back with setPixels.
        mBitmap = ColorImageViewSDK.mBitmap.copy(Bitmap.Config.ARGB_8888, true);
        mIdImg.setImageBitmap(mBitmap);
        mIdImg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP fills, so a drag fills once where the finger lifts; returning
                // true keeps the rest of the gesture coming to this listener.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    fill(event.getX(), event.getY());
                }
                return true;
            }
        });
        findViewById(R.id.id_back).setOnClickListener(this);
        findViewById(R.id.id_color).setOnClickListener(this);
        findViewById(R.id.id_save).setOnClickListener(this);
    }

    /**
     * The view point is mapped onto the bitmap through the inverse of the image matrix; the tool
     * leaves points off the picture alone.
     */
    private void fill(float x, float y) {
        Matrix inverse = new Matrix();
        mIdImg.getImageMatrix().invert(inverse);
        // Touch points are in view coordinates, but the image matrix maps drawable pixels into the
        // area inside the padding, so the padding is removed first.
        float[] point = {x - mIdImg.getPaddingLeft(), y - mIdImg.getPaddingTop()};
        // For example, under a matrix that only scales by 2, a tap at (41, 41) maps to (20.5,
        // 20.5), which the tool truncates to pixel (20, 20).
        inverse.mapPoints(point);
        // The colour is read on every fill, so a colour picked in the chooser applies from the
        // next tap; Color.parseColor throws on a string it cannot parse.
        mFloodFillTool.getPaint().setColor(Color.parseColor(ColorImageViewSDK.getColor(this)));
        // Taps off the picture, or on a pixel that already equals the fill colour, report no
        // change and skip the redraw.
        if (mFloodFillTool.start(mBitmap, new PointF(point[0], point[1])).isChanged()) {
            mIdImg.invalidate();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back goes through the same path as the on-screen back button, so the listener
        // always hears false.
        onClick(findViewById(R.id.id_back));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                // Skipped when no listener is set; the screen still closes.
                if (ColorImageViewSDK.mOnBitmapListener != null) {
                    ColorImageViewSDK.mOnBitmapListener.result(false, null);
                }
                finish();
                break;
            case R.id.id_color:
                YYSDK.getInstance().choseColor(this, ColorImageViewSDK.getColor(this), null, new YYSDK.OnColorListener() {
                    @Override
                    public void result(boolean isSuccess, String color) {
                        if (isSuccess) {
                            // Stored through the SDK, so the next getColor call in fill returns
                            // the chosen colour.
                            ColorImageViewSDK.setColor(ColorImageActivity.this, color);
                        }
                    }
                });
                break;
            case R.id.id_save:
                if (ColorImageViewSDK.mOnBitmapListener != null) {
                    ColorImageViewSDK.mOnBitmapListener.result(true, mBitmap);
                }
                finish();
                break;
        }
    }
}
