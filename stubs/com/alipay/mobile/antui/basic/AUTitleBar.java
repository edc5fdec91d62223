/*
 * Stand-in for the AntUI title bar (the mPaaS UI library is not here): a plain horizontal bar whose right
 * button shows once it is given a text.
 */
package com.alipay.mobile.antui.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AUTitleBar extends LinearLayout {
    private final TextView mRightButton;

    public AUTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        mRightButton = new TextView(context);
        mRightButton.setPadding(32, 0, 32, 0);
        mRightButton.setVisibility(GONE);
        addView(mRightButton);
    }

    public void setRightButtonText(String text) {
        mRightButton.setText(text);
        mRightButton.setVisibility(VISIBLE);
    }

    public View getRightButton() {
        return mRightButton;
    }
}
