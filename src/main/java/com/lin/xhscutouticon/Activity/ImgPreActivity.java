/*
 * Shows one stored picture chosen by index from the DrawBean rows.
 */
package com.lin.xhscutouticon.Activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.lin.xhscutouticon.Bean.SQL.DrawBean;
import com.lin.xhscutouticon.Bean.SQL.DrawBeanSqlUtil;
import com.lin.xhscutouticon.R;

import java.util.Collections;
import java.util.List;

/**
 * Shows the picture at the "position" extra, counted newest first as the main grid shows them.
 */
public class ImgPreActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_pre);
        // Rows come back in ascending id order, so after the reversal position 0 is the newest
        // row.
        List<DrawBean> drawBeans = DrawBeanSqlUtil.getInstance().searchAllRange();
        Collections.reverse(drawBeans);
        // Position defaults to 0; an index past the row count throws IndexOutOfBoundsException.
        DrawBean drawBean = drawBeans.get(getIntent().getIntExtra("position", 0));
        ((ImageView) findViewById(R.id.id_img)).setImageBitmap(BitmapFactory.decodeFile(drawBean.getImgPath()));
    }
}
