// Stand-in for the maker's view SDK (com.youyi.yyviewsdklibrary). There is no maker key here, so
// the signature check always refuses; the popup and the colour list are plain platform dialogs.
package com.youyi.yyviewsdklibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

public class YYSDK {
    private static final YYSDK ourInstance = new YYSDK();
    private static final String[] COLOR_NAMES = {"黑色", "白色", "红色", "绿色", "蓝色", "黄色"};
    private static final String[] COLORS = {"#000000", "#FFFFFF", "#FF0000", "#00FF00", "#0000FF", "#FFFF00"};
    private static Context sContext;

    public static YYSDK getInstance() {
        return ourInstance;
    }

    /**
     * The application hands its context over once, for toasts and the main thread.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }

    /**
     * icons: the maker's item icons; this stand-in shows words only.
     */
    public void showPopup(Context context, final String[] items, int[] icons, View view, final OnSelectListener listener) {
        PopupMenu popupMenu = new PopupMenu(context, view);
        for (int i = 0; i < items.length; i++) {
            popupMenu.getMenu().add(0, i, i, items[i]);
        }
        popupMenu.setOnMenuItemClickListener(item -> {
            listener.onSelect(item.getItemId(), items[item.getItemId()]);
            return true;
        });
        popupMenu.show();
    }

    /**
     * option: the maker's extra setting; this stand-in offers its own short list.
     */
    public void choseColor(Context context, String nowColor, Object option, final OnColorListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("选择颜色")
                .setItems(COLOR_NAMES, (dialog, which) -> listener.result(true, COLORS[which]))
                .show();
    }

    public interface OnColorListener {
        void result(boolean isSuccess, String color);
    }
}
