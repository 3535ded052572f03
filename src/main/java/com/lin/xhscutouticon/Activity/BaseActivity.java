/*
 * An empty subclass of Activity with no behaviour of its own.
 */
package com.lin.xhscutouticon.Activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
