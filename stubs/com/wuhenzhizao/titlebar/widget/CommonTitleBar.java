package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the CommonTitleBar library (not served): back (action 2), rightText (3).
 */
public class CommonTitleBar extends LinearLayout {
    private OnTitleBarListener listener;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        addText("返回", 2);
        // This stub reads only the rightText attribute and ignores every other one the library
        // supports.
        addText(attrs.getAttributeValue(null, "rightText"), 3);
    }

    private void addText(String text, int action) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setOnClickListener(v -> listener.onClicked(v, action, null));
        addView(view);
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }
}
