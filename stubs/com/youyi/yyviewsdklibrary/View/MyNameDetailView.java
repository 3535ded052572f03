// Stand-in for the maker's view SDK: a settings row that shows its android:text.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class MyNameDetailView extends TextView {
    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(final onItemClickListener listener) {
        setOnClickListener(listener::onItemClick);
    }

    public interface onItemClickListener {
        void onItemClick(View view);

        void onChecked(boolean b);
    }
}
