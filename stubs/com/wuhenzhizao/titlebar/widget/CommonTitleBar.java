package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the CommonTitleBar library, which no registry here serves: a back text (action 2),
 * the centerText title and the rightText text (action 3), both taken from the layout.
 */
public class CommonTitleBar extends LinearLayout {
    private OnTitleBarListener listener;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        addText("返回", 2);
        addText(attrs.getAttributeValue(null, "centerText"), 0).setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addText(attrs.getAttributeValue(null, "rightText"), 3);
    }

    private TextView addText(String text, int action) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setPadding(32, 32, 32, 32);
        if (action != 0) {
            view.setOnClickListener(v -> listener.onClicked(v, action, null));
        }
        addView(view);
        return view;
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }
}
