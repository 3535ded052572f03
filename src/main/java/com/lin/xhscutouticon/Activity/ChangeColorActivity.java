/*
 * Has no layout: it decodes the file named by the imgPath extra, hands it to ColorImageViewSDK's
 * editing screen, and in the callback saves a PNG copy, notifies the gallery through
 * IconActivity.noticeSystem and records a DrawBean row before finishing.
 */
package com.lin.xhscutouticon.Activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.lin.xhscutouticon.Bean.SQL.DrawBean;
import com.lin.xhscutouticon.Bean.SQL.DrawBeanSqlUtil;
import com.lin.xhscutouticon.DrawImg.SDK.ColorImageViewSDK;
import com.lin.xhscutouticon.Util.ImgUtil;
import com.lin.xhscutouticon.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

/**
 * Hands the "imgPath" picture to the colour change screen and saves what comes back, as
 * IconActivity saves.
 */
public class ChangeColorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String imgPath = getIntent().getStringExtra("imgPath");
        ColorImageViewSDK.getInstance().startDraw(this, BitmapFactory.decodeFile(imgPath), (result, bitmap) -> {
            if (result) {
                // An empty string means the write failed, which the next check catches.
                String savePath = ImgUtil.saveBitmapToAppFile(bitmap, TimeUtils.createID());
                if (savePath.isEmpty()) {
                    ToastUtil.err("保存失败！");
                    finish();
                    return;
                }
                IconActivity.noticeSystem(savePath);
                ToastUtil.success("已保存到系统相册");
                // imgPath and srcPath both point at the saved file; createID is called again here,
                // so it can differ from the file name by a millisecond.
                DrawBeanSqlUtil.getInstance().add(new DrawBean(null, TimeUtils.createID(), savePath, savePath));
            }
            // Reached both after a save and after the editor reports false.
            finish();
        });
    }
}
