package com.galrelix.view.webView;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports its vertical scroll position to a callback.
 */
public class KSMGAMEMyWebView extends WebView {
    public interface OnScrollChangedCallback {
        /**
         * @param dx horizontal change since the last call
         * @param dy the current vertical scroll offset
         */
        void onScroll(int dx, int dy);
    }

    private OnScrollChangedCallback mOnScrollChangedCallback;

    public KSMGAMEMyWebView(Context context) {
        super(context);
    }

    public KSMGAMEMyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KSMGAMEMyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        mOnScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScroll(l - oldl, t);
        }
    }
}
