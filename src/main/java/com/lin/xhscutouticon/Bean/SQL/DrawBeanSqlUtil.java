/*
 * SQLite helper over a single DrawBean table, kept as a singleton tied to the current application
 * object. add and delAll post a ChangDrawBean on EventBus's default bus after they write, so
 * subscribers can reload. searchAllRange reads every row into new DrawBean objects.
 */
package com.lin.xhscutouticon.Bean.SQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lin.xhscutouticon.AD.MyApp;
import com.lin.xhscutouticon.Bean.ChangDrawBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DrawBeanSqlUtil extends SQLiteOpenHelper {
    /**
     * Rebuilt whenever MyApp.getContext() returns a different object from the one this helper was
     * built with.
     */
    private static DrawBeanSqlUtil sInstance;
    private final Context mContext;

    private DrawBeanSqlUtil(Context context) {
        // Version 1 with an empty onUpgrade, so a schema change needs both a higher version and
        // upgrade code.
        super(context, "DrawBean.db", null, 1);
        mContext = context;
    }

    /**
     * One helper for each application object, so it always works on the running app's files.
     */
    public static synchronized DrawBeanSqlUtil getInstance() {
        if (sInstance == null || sInstance.mContext != MyApp.getContext()) {
            sInstance = new DrawBeanSqlUtil(MyApp.getContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // searchAllRange reads the columns by position, getLong(0) through getString(3), so this
        // column order must stay as it is.
        db.execSQL("CREATE TABLE DrawBean (id INTEGER PRIMARY KEY AUTOINCREMENT, createID TEXT, imgPath TEXT, srcPath TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void add(DrawBean drawBean) {
        ContentValues values = new ContentValues();
        values.put("createID", drawBean.createID);
        values.put("imgPath", drawBean.imgPath);
        values.put("srcPath", drawBean.srcPath);
        // insert returns the new row id, or -1 on failure, and that value is written back into the
        // bean.
        drawBean.id = getWritableDatabase().insert("DrawBean", null, values);
        EventBus.getDefault().post(new ChangDrawBean());
    }

    /**
     * All rows in insertion order.
     */
    public List<DrawBean> searchAllRange() {
        List<DrawBean> list = new ArrayList<>();
        // The cursor is closed by try-with-resources; with AUTOINCREMENT, ids never go down, so
        // ascending id is insertion order.
        try (Cursor cursor = getReadableDatabase().query("DrawBean", null, null, null, null, null, "id ASC")) {
            while (cursor.moveToNext()) {
                list.add(new DrawBean(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        }
        return list;
    }

    public void delAll() {
        // A null where clause deletes every row; AUTOINCREMENT ids carry on from the last one
        // rather than restarting.
        getWritableDatabase().delete("DrawBean", null, null);
        EventBus.getDefault().post(new ChangDrawBean());
    }
}
