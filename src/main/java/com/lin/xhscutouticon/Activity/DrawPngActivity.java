/*
 * Runs a drawing screen on a DrawBoardView and hands the finished picture back through the static
 * DrawViewSDK.mOnBitmapListener. Tool mode, stroke width and paint colour are kept through
 * DrawViewSDK, which takes a Context. Every change is written there first and then read back into
 * the board, and onResume applies all three again whenever the screen returns. Saving sends
 * result(true, bitmap) when the board gives a bitmap. Back, or a save that gets no bitmap, sends
 * result(false, ...). The screen closes in every one of these cases. Text is placed through a
 * dialog that puts the board into mode 7 for a while and restores the stored mode afterwards.
 */
package com.lin.xhscutouticon.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lin.xhscutouticon.DrawImg.SDK.DrawViewSDK;
import com.lin.xhscutouticon.DrawImg.view.DrawBoardView;
import com.lin.xhscutouticon.R;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

public class DrawPngActivity extends Activity implements View.OnClickListener {
    /**
     * Holds the strokes and the undo/redo history, and produces the bitmap that the save button
     * hands back.
     */
    DrawBoardView mDrawBoardView;
    ImageView  mVvBack;
    ImageView mVvUndo;
    ImageView mVvRedo;
    RelativeLayout mVvColor;
    ImageView  mVvDel;
    ImageView  mVvSave;
    ImageView mVvColorSrc;
    ImageView  mShapeLine ;
    ImageView  mShapeDraw ;
    ImageView  mShapeWhere ;
    ImageView  mShapeRect ;
    ImageView  mShapeCircle ;
    ImageView  mShapeClear ;
    ImageView  mShapeText ;
    ImageView  mShapeTuo ;
    private SeekBar mSeekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_drawview);
        mDrawBoardView = findViewById(R.id.drawBoardView);
        mVvBack=findViewById(R.id.vv_back);
        mVvUndo=findViewById(R.id.vv_undo);
        mVvRedo=findViewById(R.id.vv_redo);
        mVvColor=findViewById(R.id.vv_color);
        mVvDel=findViewById(R.id.vv_del);
        mVvSave=findViewById(R.id.vv_save);
        mVvColorSrc=findViewById(R.id.vv_color_src);
        mShapeLine =findViewById(R.id.shape_line);
        mShapeDraw =findViewById(R.id.shape_draw);
        mShapeWhere =findViewById(R.id.shape_where);
        mShapeRect =findViewById(R.id.shape_rect);
        mShapeCircle =findViewById(R.id.shape_circle);
        mShapeClear =findViewById(R.id.shape_clear);
        mShapeText =findViewById(R.id.shape_text);
        mShapeTuo =findViewById(R.id.shape_tuo);
        mSeekBar = findViewById(R.id.vv_seekbar);
        // Each progress change stores the width and then reads it back through getBig, so the
        // board takes the stored value and not the raw progress. This includes the setProgress
        // call in onResume.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                DrawViewSDK.setBig(DrawPngActivity.this,progress);
                mDrawBoardView.setLineStrokeWidth(DrawViewSDK.getBig(DrawPngActivity.this));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The toast comes only when the drag ends, not once for each step of progress.
                ToastUtil.info("大小" +DrawViewSDK.getBig(DrawPngActivity.this));
            }
        });
        mVvBack.setOnClickListener(this);
        mVvUndo.setOnClickListener(this);
        mVvRedo.setOnClickListener(this);
        mVvColor.setOnClickListener(this);
        mVvDel.setOnClickListener(this);
        mVvSave.setOnClickListener(this);
        mShapeLine.setOnClickListener(this);
        mShapeDraw.setOnClickListener(this);
        mShapeWhere.setOnClickListener(this);
        mShapeRect.setOnClickListener(this);
        mShapeCircle.setOnClickListener(this);
        mShapeClear.setOnClickListener(this);
        mShapeText.setOnClickListener(this);
        mShapeTuo.setOnClickListener(this);
    }

    /**
     * Runs on first start and on every return, for example after the colour chooser. It puts the
     * stored mode, colour and width back onto the board and the controls.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showNowModel();
        showNowColor();
        mDrawBoardView.setLineStrokeWidth(DrawViewSDK.getBig(this));
        mSeekBar.setProgress(DrawViewSDK.getBig(this));
    }

    /**
     * The system back key takes the same path as the on-screen back icon, so the listener still
     * hears result(false, null) before the screen closes.
     */
    @Override
    public void onBackPressed() {
        onClick(mVvBack);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.vv_back:
                // The listener is static and may never have been set, so each call to it is
                // guarded.
                if (DrawViewSDK.mOnBitmapListener!=null){
                    DrawViewSDK.mOnBitmapListener.result(false,null);
                }
                finish();
                break;
            case R.id.vv_undo:
                mDrawBoardView.undo();
                break;
                 case R.id.vv_redo:
                mDrawBoardView.redo();
                break;
            case R.id.vv_color:
                // The chooser opens on the stored colour. Only a successful pick is stored and
                // applied, so a cancelled chooser leaves both the icon and the paint as they were.
                YYSDK.getInstance().choseColor(this, DrawViewSDK.getColor(this), null, new YYSDK.OnColorListener() {
                    @Override
                    public void result(boolean isSuccess, String color) {
                        if (isSuccess){
                            DrawViewSDK.setColor(DrawPngActivity.this,color);
                            showNowColor();
                        }
                    }
                });
                break;
            case R.id.vv_del:
                mDrawBoardView.clear();
                break;
            // The result depends only on whether the board gives a bitmap. Non-null sends true
            // with the bitmap, null sends false with null, and the screen closes either way.
            case R.id.vv_save:
                Bitmap b = mDrawBoardView.getImageBitmap();
                if (b!=null){
                    if (DrawViewSDK.mOnBitmapListener!=null){
                        DrawViewSDK.mOnBitmapListener.result(true,b);
                    }
                }else {
                    if (DrawViewSDK.mOnBitmapListener!=null){
                        DrawViewSDK.mOnBitmapListener.result(false,b);
                    }
                }
                finish();


                break;
            case R.id.shape_line:
                ToastUtil.info("线条");
                setMode(3);
                break;
            case R.id.shape_draw:
                ToastUtil.info("手绘");
             setMode(1);
                break;
            case R.id.shape_where:
                ToastUtil.info("箭头");
             setMode(2);
                break;
            case R.id.shape_rect:
                ToastUtil.info("方框");
            setMode(4);
                break;
            case R.id.shape_circle:
                ToastUtil.info("圆形");
              setMode(6);
                break;
            case  R.id.shape_clear:
                ToastUtil.info("橡皮擦");
                setMode(9);

                break;
            case R.id.shape_text:
                ToastUtil.info("文字");
                showTextDialog();
                break;
            case  R.id.shape_tuo:
                ToastUtil.info("椭圆");
              setMode(5);
                break;
        }
    }
    /**
     * Builds the text dialog. On confirm it reads the typed text, the checked colour and the size,
     * and puts the board into text mode so the text can be placed.
     */
    private void showTextDialog(){

        final Dialog dialog = createDialog(this, R.layout.draw_text_dialog);
        // With cancelling turned off, only the cancel and confirm buttons close the dialog.
        dialog.setCancelable(false);
        final EditText editText = dialog.findViewById(R.id.id_edit);

        final RadioButton rBlack = dialog.findViewById(R.id.color_black) ;
        final RadioButton rBlue = dialog.findViewById(R.id.color_blue) ;
        final RadioButton rGray = dialog.findViewById(R.id.color_gray) ;
        final RadioButton rGreen = dialog.findViewById(R.id.color_green) ;
        final RadioButton rYellow = dialog.findViewById(R.id.color_yellow) ;

        final RadioButton rRed = dialog.findViewById(R.id.color_red) ;
        final RadioButton rCyan = dialog.findViewById(R.id.color_cyan) ;
        final RadioButton rMage = dialog.findViewById(R.id.color_mage) ;
        final SeekBar seekBar = dialog.findViewById(R.id.vv_seekbar);
        editText.setFocusable(true);

        editText.requestFocus();

        // The delay lets the dialog's window finish showing before the keyboard is asked for,
        // since the request needs a focused view on screen.
        editText.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 50);

           TextView cancel = dialog.findViewById(R.id.id_cancel);
           TextView sure = dialog.findViewById(R.id.id_sure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String s = editText.getText().toString();
                // Empty input keeps the dialog open and leaves the board unchanged.
                if (TextUtils.isEmpty(s)){
                    Toast.makeText(DrawPngActivity.this, "文字不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The checks run in a fixed order, so if more than one button were checked the
                // last in that order would win. If none is checked, the board keeps the text
                // colour it had before.
                if (rBlack.isChecked()){
                    mDrawBoardView.setDrawTextColor(Color.BLACK);
                }
                if (rBlue.isChecked()){
                    mDrawBoardView.setDrawTextColor(Color.BLUE);
                }
                if (rGray.isChecked()){
                    mDrawBoardView.setDrawTextColor(Color.GRAY);
                }
                if (rGreen.isChecked()){
                    mDrawBoardView.setDrawTextColor(Color.GREEN);
                }
                if (rYellow.isChecked()){
                    mDrawBoardView.setDrawTextColor(Color.YELLOW);
                }
                if (rRed.isChecked()){
                    mDrawBoardView.setDrawTextColor(Color.RED);
                }
                if (rCyan.isChecked()){
                    mDrawBoardView.setDrawTextColor(Color.CYAN);
                }
                if (rMage.isChecked()){
                    mDrawBoardView.setDrawTextColor(Color.MAGENTA);
                }
                // The raw progress of the dialog's own seek bar becomes the text size, unscaled.
                int progress = seekBar.getProgress();
                mDrawBoardView.setDrawTextSize(progress);
                // Mode 7 is set on the board only and is never stored, so the tool highlight
                // ignores it. A successful placement puts the stored mode back on the board; a
                // failed one leaves the board in mode 7.
                mDrawBoardView.setDrawMode(7);
                mDrawBoardView.setDrawText(s, new DrawViewSDK.OnDrawTextUpListener() {
                    @Override
                    public void result(boolean isSuccess) {
                       if (isSuccess){
                           mDrawBoardView.setDrawMode(DrawViewSDK.getDrawMode(DrawPngActivity.this));
                       }
                    }
                });
                dialog.dismiss();
            }
        });


    }

/**
 * Stores the mode before refreshing, because showNowModel reads the mode back from DrawViewSDK
 * rather than taking it as an argument.
 */
private void setMode(int mode){
    DrawViewSDK.setDrawMode(this,mode);
    showNowModel();
}


    /**
     * Pushes the stored mode onto the board, greys the seven tool icons, then tints the icon whose
     * mode matches. Mode 7 or an unknown code leaves them all grey, and the text icon is never
     * tinted.
     */
    private void showNowModel(){
        mDrawBoardView.setDrawMode(DrawViewSDK.getDrawMode(this));
        mShapeLine .setColorFilter(this.getResources().getColor(R.color.drawgray));
        mShapeDraw .setColorFilter(this.getResources().getColor(R.color.drawgray));
        mShapeWhere .setColorFilter(this.getResources().getColor(R.color.drawgray));
        mShapeRect .setColorFilter(this.getResources().getColor(R.color.drawgray));
        mShapeCircle .setColorFilter(this.getResources().getColor(R.color.drawgray));
        mShapeClear.setColorFilter(this.getResources().getColor(R.color.drawgray));
        mShapeTuo.setColorFilter(this.getResources().getColor(R.color.drawgray));
        switch (DrawViewSDK.getDrawMode(this)){
            case 1:
                mShapeDraw .setColorFilter(this.getResources().getColor(R.color.colorAccent));
                break;
            case 2:
                mShapeWhere .setColorFilter(this.getResources().getColor(R.color.colorAccent));
                break;

            case 3:
                mShapeLine .setColorFilter(this.getResources().getColor(R.color.colorAccent));
                break;
            case 4:
                mShapeRect .setColorFilter(this.getResources().getColor(R.color.colorAccent));
                break;
            case 5:
                mShapeTuo.setColorFilter(this.getResources().getColor(R.color.colorAccent));
                break;
            case 6:
                mShapeCircle .setColorFilter(this.getResources().getColor(R.color.colorAccent));
                break;
            case 9:
                mShapeClear.setColorFilter(this.getResources().getColor(R.color.colorAccent));
                break;
            default:break;

        }

    }

    /**
     * Applies the stored colour string to both the swatch icon and the paint. If Color.parseColor
     * rejects the string, the exception comes from the first call, so neither the icon nor the
     * paint changes.
     */
    private void showNowColor(){
       String color =  DrawViewSDK.getColor(this);
       try
       { mVvColorSrc.setColorFilter(Color.parseColor(color));
           mDrawBoardView.setPaintColor(Color.parseColor(color));
       }catch (Exception e){
           e.printStackTrace();
       }

    }

    /**
     * Returns a dialog that is already showing: no title, centred, sized to its content, with the
     * given layout. The title feature is requested before setContentView because Android rejects
     * feature requests once content has been added. Any exception is printed and the dialog is
     * still returned.
     */
    public static Dialog createDialog(Context context, int id) {
        Dialog dialog = new Dialog(context);
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(id);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(R.drawable.vvdiagbg);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
        return dialog;
    }
}
