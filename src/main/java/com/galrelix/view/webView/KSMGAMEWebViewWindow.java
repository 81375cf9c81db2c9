/*
 * Shows a reusable full-screen web view window over an activity, with a close button and a
 * back-to-top button that appears on scrolling. The first showWebView call builds the views and
 * settings, and the instance keeps them together with the last loaded URL. Later calls reattach
 * the window and load a page only when the URL differs. The scroll callback shows or hides the top
 * button, and tapping it jumps to the top. Close hides all three views, detaches the window and
 * fires the callback set through setOnCloseCallback.
 */
package com.galrelix.view.webView;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.galrelix.common.core.R;

import java.util.Objects;

public class KSMGAMEWebViewWindow {
    private View mMainView;
    private KSMGAMEMyWebView mWebView;
    private Button mWebViewTop;
    private Button mWebViewClose;
    /**
     * Read at click time, so it can be set or replaced any time before close is pressed.
     */
    private OnCloseCallback mOnCloseCallback;
    /**
     * Last URL loaded. A repeat call with an equal URL skips the reload.
     */
    private String mOpenUrl;

    public interface OnCloseCallback
    {
        public void onClick();
    }

    public OnCloseCallback getOnCloseCallback()
    {
        return mOnCloseCallback;
    }

    public void setOnCloseCallback(final OnCloseCallback onCloseCallback)
    {
        mOnCloseCallback = onCloseCallback;
    }

    public void showWebView(Activity act, String openfilePath) {
        // The first call builds the views. Later calls reuse them, attach the main view again
        // when close has removed it, and re-show the close button that the close handler hid.
        if(mWebView == null){
            mMainView = LayoutInflater.from(act).inflate(R.layout.ksm_mywebview_activity, null);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            act.addContentView(mMainView, lp);
            mWebView = mMainView.findViewById(R.id.main_webView);
            mWebViewTop = mMainView.findViewById(R.id.webViewTop);
            mWebViewClose = mMainView.findViewById(R.id.webViewCloseBtn);
            WebSettings set = mWebView.getSettings();
            set.setUseWideViewPort(true);
            set.setLoadWithOverviewMode(true);
            set.setBuiltInZoomControls(true);
            set.setDisplayZoomControls(false);
            set.setSupportZoom(true);
        }
        else {
            if(mMainView.getParent() == null)
                act.addContentView(mMainView, mMainView.getLayoutParams());
            // The close handler hides this button, so it must be shown again on reuse.
            mWebViewClose.setVisibility(View.VISIBLE);
        }
        mWebView.setVisibility(View.VISIBLE);
        // The top button starts hidden on every show, and only the scroll callback reveals it.
        mWebViewTop.setVisibility(View.GONE);

        if(!Objects.equals(mOpenUrl, openfilePath))
        {
            mOpenUrl = openfilePath;
            mWebView.clearHistory();
            // Clearing history keeps back navigation from returning to the previous document.
            mWebView.loadUrl(mOpenUrl);
        }

        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Each call replaces the client and the listeners rather than adding to them, so repeat
        // calls do not stack handlers.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        mWebView.setOnScrollChangedCallback(new KSMGAMEMyWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int dx, int dy) {
                // The button shows when dy is 30 or more and hides for any smaller value. For
                // example, dy 45 shows it and dy 10 hides it.
                if (dy >= 30) {
                    if (mWebViewTop.getVisibility() == View.GONE)
                        mWebViewTop.setVisibility(View.VISIBLE);
                } else {
                mWebViewTop.setVisibility(View.GONE);
                }
            }
        });

        mWebViewTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page jumps straight to the top, and the button hides itself.
                mWebView.setScrollY(0);
                mWebViewTop.setVisibility(View.GONE);
            }
        });
        mWebViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three views are hidden so the next showWebView starts from a known state. It
                // restores each one.
                mWebView.setVisibility(View.GONE);
                mWebViewTop.setVisibility(View.GONE);
                mWebViewClose.setVisibility(View.GONE);
                // The parent check keeps a repeat close, after the window is already detached,
                // from throwing.
                if(mMainView.getParent() != null)
                    ((ViewGroup) mMainView.getParent()).removeView(mMainView);
                if(mOnCloseCallback != null)
                    mOnCloseCallback.onClick();
            }
        });
    }
}
