// Stand-in for the maker's view SDK: answers a popup choice.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int pos, String text);
}
