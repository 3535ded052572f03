// Stand-in for the maker's permission SDK: answers a permission request.
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean isGranted, String msg);
}
