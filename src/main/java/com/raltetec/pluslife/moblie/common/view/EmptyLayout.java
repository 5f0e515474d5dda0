/*
 * White overlay with one centered grey label: it starts in the loading state, setErrorType makes
 * it visible and picks the text, dismiss hides it, and a click listener on the whole layout serves
 * retry.
 */
package com.raltetec.pluslife.moblie.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltetec.pluslife.R;

/**
 * 盖住网页的空白页：1 加载失败（点击重试），2 加载中
 */
public class EmptyLayout extends FrameLayout {
    private TextView tvInfo;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFFFFFFF);
        tvInfo = new TextView(context);
        tvInfo.setTextColor(0xFF616161);
        addView(tvInfo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setErrorType(2);
    }

    public void setErrorType(int errorType) {
        setVisibility(VISIBLE);
        // Only 1 shows the load-failed text; 2 or any other value shows the loading text.
        tvInfo.setText(errorType == 1 ? R.string.load_failed : R.string.loading);
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
