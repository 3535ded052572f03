/*
 * Takes an image path from the "imgPath" intent extra and shows the original picture. On a
 * background thread it then cuts out the subject against white, with a loading dialog up until the
 * result is back. The cut-out is kept in mBitmapResult, and every button works on that one bitmap.
 * Share and edit write it to a file first. Rotate turns it in memory. Background replacement crops
 * a picked photo to the bitmap's size and merges the two. Save writes the file, tells the system
 * gallery and records the path before closing. If the cut-out fails, the screen closes.
 */
package com.lin.xhscutouticon.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.lin.xhscutouticon.AD.MyApp;
import com.lin.xhscutouticon.Bean.SQL.DrawBean;
import com.lin.xhscutouticon.Bean.SQL.DrawBeanSqlUtil;
import com.lin.xhscutouticon.R;
import com.lin.xhscutouticon.Util.ImgUtil;
import com.lin.xhscutouticon.Util.TimeUtils;
import com.youyi.imgeditlibrary.YYImgEditSDK;
import com.youyi.peoplemattinglibrary.YYPeopleMattingSDK;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.io.File;
import java.util.ArrayList;

public class IconActivity  extends BaseActivity implements View.OnClickListener {
    private TitleBarView mIdTitleBar;
    private PhotoView mIdPhotoView;
    private LinearLayout mBtShare;
    private LinearLayout mBtEdit;
    private LinearLayout mBtRotate;
    private LinearLayout mBtBg;
    private LinearLayout mBtSave;
    /**
     * The source path is used three times: decoded for display and matting, turned into the base
     * of output file names, and deleted by the title bar menu.
     */
    private String mImgPath;
    /**
     * The working image. It stays null until the cut-out succeeds, and edit, rotate and background
     * replacement each swap in a new bitmap.
     */
    private Bitmap mBitmapResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icon);
        initView();
         mImgPath = getIntent().getStringExtra("imgPath");
        // The original is shown at once, so it stays visible while the cut-out runs.
        mIdPhotoView.setImageBitmap(BitmapFactory.decodeFile(mImgPath));
        resolveData();
    }

    private void resolveData() {
        LoadingDialog.show(this, LoadingDialog.DialogType.CENTER, false, "自动抠图中……");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The file is decoded again on the worker thread. View work in the callback is
                // posted to the UI thread because the callback may arrive off it.
                YYPeopleMattingSDK.getInstance().startMattingByColor(IconActivity.this, BitmapFactory.decodeFile(mImgPath), Color.WHITE, new YYPeopleMattingSDK.OnMattingResult() {
                    @Override
                    public void result(boolean isSuccess, float score, Bitmap bitmap, String msg) {
                        if (isSuccess){
                            // Assigned before the post, so the UI runnable reads the new bitmap.
                            mBitmapResult =bitmap;
                            IconActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.hidden();
                                    mIdPhotoView.setImageBitmap(mBitmapResult);
                                }
                            });

                        } else {
                            IconActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.hidden();
                                    ToastUtil.err("抠图失败");
                                    // Closing on failure means the buttons, which all depend on
                                    // the cut-out, are never shown to the user without one.
                                    finish();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdPhotoView = findViewById(R.id.id_photo_view);
        mBtShare = findViewById(R.id.bt_share);
        mBtEdit = findViewById(R.id.bt_edit);
        mBtRotate = findViewById(R.id.bt_rotate);
        mBtBg = findViewById(R.id.bt_bg);
        mBtSave = findViewById(R.id.bt_save);
        mBtShare.setOnClickListener(this);
        mBtEdit.setOnClickListener(this);
        mBtRotate.setOnClickListener(this);
        mBtBg.setOnClickListener(this);
        mBtSave.setOnClickListener(this);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {
                //删除
               new File(mImgPath).delete();
               // The result of the delete is not checked; the screen closes either way.
               finish();
            }

            @Override
            public void onTitleClick(View v) {

            }
        });


    }

    private int mRotation;
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.bt_share:
                // Writes under the source name without its extension. share handles an empty path
                // by showing an error toast.
                String path = ImgUtil.saveBitmapToAppFile(mBitmapResult, getFileName(new File(mImgPath)));
                share(path);
                break;
            case R.id.bt_edit:
               // Every edit reuses the fixed name "temp", so each one overwrites the last. Only a
               // successful edit replaces the working image.
               String pathEdit = ImgUtil.saveBitmapToAppFile(mBitmapResult, "temp");
                YYImgEditSDK.Edit(this,pathEdit , new YYImgEditSDK.OnEditCallback() {
                    @Override
                    public void result(boolean isSuccess, Bitmap bitmap) {
                        if (isSuccess){
                            mBitmapResult =bitmap;
                            mIdPhotoView.setImageBitmap(mBitmapResult);
                        }else {
                           ToastUtil.err("编辑出错了");
                        }
                    }
                });
                break;
            case R.id.bt_rotate:
                // mRotation counts the total turn through 90, 180, 270 and then 0. The picture
                // shown is already turned, so each press turns it a further 90 degrees.
                mRotation+=90;
                if (mRotation>=360){
                    mRotation=0;
                }
                mBitmapResult = ImgUtil.rotateBitmap(mBitmapResult,90);
                mIdPhotoView.setImageBitmap(mBitmapResult);
                break;
            case R.id.bt_bg:
                // After the storage permission is granted, the first picked photo is cropped to
                // exactly the current image's width and height, so the two bitmaps match in size
                // for the merge in resolveBg.
                YYPerUtils.sd(IconActivity.this, "选择本地图片需要申请存储权限哦", new OnPerListener() {
                    @Override
                    public void result(boolean isSuccess, String s) {
                        if (isSuccess) {
                            YYChoseSDK.getInstance(IconActivity.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                @Override
                                public void onResult(ArrayList<Photo> arrayList, boolean b) {
                                    YYCutSDK.getInstance(IconActivity.this).cutBySize(arrayList.get(0).path
                                            , true,
                                            mBitmapResult.getWidth(),
                                            mBitmapResult.getHeight(), new YYCutSDK.OnYYCutListener() {
                                        @Override
                                        public void result(boolean isSuccess, String cutPath, Bitmap bm) {
                                            Log.d("MainActivity","isSuccess123:"+isSuccess);
                                            if (isSuccess) {
                                              resolveBg(bm);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }
                });

                break;
            case R.id.bt_save:
               // A fresh ID is put in front of the name so that saving the same source again does
               // not reuse a file. For example, "cat.png" is written as createID()+"cat". An empty
               // path shows an error and keeps the screen open.
               String savePath = ImgUtil.saveBitmapToAppFile(mBitmapResult, TimeUtils.createID()+getFileName(new File(mImgPath)));
               if (TextUtils.isEmpty(savePath)) {
                   ToastUtil.err("保存失败！");
                   break;
               }
               noticeSystem(savePath);
               ToastUtil.success("已保存到系统相册");

                // A new record is stored with the saved path in both path fields, and then the
                // screen closes.
                DrawBeanSqlUtil.getInstance().add(new DrawBean(null,TimeUtils.createID(),savePath,savePath));
                finish();
                break;
            default:break;

        }
    }
    /**
     * Inserts the file into MediaStore and then broadcasts a media scan for it. Each step catches
     * its own exceptions, so a failed insert does not stop the broadcast.
     */
    public static void noticeSystem(String path){
        try {
            File file = new File(path);
            try {
                MediaStore.Images.Media.insertImage(MyApp.getContext().getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The scanner reads only file URIs, on every version.
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            MyApp.getContext().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Drops only the last extension, so "a.b.png" gives "a.b". The name must contain a dot:
     * without one, lastIndexOf gives -1 and substring throws.
     */
    public String getFileName(File file) {
        String name = file.getName();
        return name.substring(0, name.lastIndexOf("."));
    }

    /**
     * 分享
     */
    private void share(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            ToastUtil.err("分享失败！");
            return;
        }
        Uri u;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果是7.0及以上版本 uri需要通过FileProvider（内容提供者）来获取
            // The authority, package name plus ".fileprovider", has to match the provider declared
            // in the manifest, or getUriForFile throws.
            u = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(filePath));
        } else {//6.0及6.0以下uri可通过文件路径解析
            u = Uri.fromFile(new File(filePath));
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, u);
        shareIntent.setType("image/*");
        // Both intents need FLAG_ACTIVITY_NEW_TASK because they are started from the application
        // context, not from an activity.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent pickIntent = Intent.createChooser(shareIntent, "分享到");
        pickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.getContext().startActivity(pickIntent);
    }


    /**
     * Merges the current cut-out onto the cropped background on a worker thread. The loading
     * dialog is hidden on both outcomes, and a failure leaves the working image unchanged without
     * a message.
     */
    private void resolveBg(final Bitmap bitmap) {
        LoadingDialog.show(this, LoadingDialog.DialogType.CENTER, false, "背景合并中……");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                YYPeopleMattingSDK.getInstance().startMattingByBg(IconActivity.this, mBitmapResult, bitmap, new YYPeopleMattingSDK.OnMattingResult() {
                    @Override
                    public void result(final boolean isSuccess, float score, final Bitmap result, String msg) {
                        IconActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.hidden();
                                if (isSuccess){
                                    mBitmapResult =result;
                                    mIdPhotoView.setImageBitmap(mBitmapResult);
                                }
                            }
                        });

                    }
                });
            }
        });

    }


}
