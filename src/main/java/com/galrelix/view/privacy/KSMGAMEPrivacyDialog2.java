/*
 * Shows an overlay holding a web view that loads a given URL, titled as terms of service or
 * privacy policy according to the type argument, with one button that dismisses it. A single
 * instance keeps its view, last URL and close callback between calls. Repeated showDialog calls
 * therefore reuse the inflated view, reattach it when needed, and reload the page only when the
 * URL changes. The accept button hides the web view, detaches the overlay and fires the most
 * recently passed callback. Unlike the asset-based consent dialog, it writes no setting.
 */
package com.galrelix.view.privacy;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrelix.cinterface.KSMGAMECallBackAlert;
import com.galrelix.common.core.R;
import com.galrelix.util.KSMGAMEString;
import com.galrelix.util.debug.KSMGAMEDebug;
import com.galrelix.view.webView.KSMGAMEMyWebView;

import java.util.Objects;

public class KSMGAMEPrivacyDialog2 {
    FrameLayout mDialogView;
    private KSMGAMEMyWebView mWebView;
    /**
     * Replaced on every showDialog call. The accept listener reads this field rather than the
     * parameter, so it always fires the latest caller's callback.
     */
    private KSMGAMECallBackAlert mOnCloseCallback;
    /**
     * Last URL loaded. Each new request is compared against it to avoid reloading the same page.
     */
    private String mOpenUrl;
    public void showDialog(Activity activity, String openfilePath, String type, final KSMGAMECallBackAlert callBack)
    {
        mOnCloseCallback = callBack;
        try {
            // The view is inflated only on the first call; later calls reuse it and attach it
            // again when accept has removed it.
            if(mDialogView== null) {
                mDialogView = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.ksm_custom_privacy2, null);
                mDialogView.setBackground(new ColorDrawable(Color.argb(140, 0, 0, 0)));
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                activity.addContentView(mDialogView, lp);
            }
            else if(mDialogView.getParent() == null) {
                // Reattaching uses the view's existing layout params, so the overlay keeps its
                // full-screen size without building new params.
                activity.addContentView(mDialogView, mDialogView.getLayoutParams());
            }
            TextView title2 = mDialogView.findViewById(R.id.privacyTitle2);
            // For any type other than "subscribe" or "privacy", the title keeps whatever text it
            // already had.
            if(title2!=null) {
                if(KSMGAMEString.Equals(type,"subscribe"))
                    title2.setText( R.string.ksm_terms_of_service);
                else if(KSMGAMEString.Equals(type,"privacy"))
                    title2.setText( R.string.ksm_privacy_policy);
            }
            mWebView = mDialogView.findViewById(R.id.main_webView);
            mWebView.setBackgroundColor(Color.WHITE);
            WebSettings set = mWebView.getSettings();
            // Wide viewport plus overview mode fits the page width to the screen. Pinch zoom stays
            // on, but the on-screen zoom buttons are hidden.
            set.setUseWideViewPort(true);
            set.setLoadWithOverviewMode(true);
            set.setBuiltInZoomControls(true);
            set.setDisplayZoomControls(false);
            set.setSupportZoom(true);
            // Needed on repeat calls because accept sets the web view to GONE.
            mWebView.setVisibility(View.VISIBLE);

            // Objects.equals handles null on either side. For example, the first call has mOpenUrl
            // null and a non-null path, so it loads. A second call with the same path leaves the
            // current page as it is.
            if(!Objects.equals(mOpenUrl, openfilePath))
            {
            mOpenUrl = openfilePath;
            // Clearing history keeps back navigation from returning to the previous document.
            mWebView.clearHistory();
            mWebView.loadUrl(mOpenUrl);
            }

            mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links clicked in the page load in this same web view. Returning true tells
                    // the web view the load was handled here.
                    view.loadUrl(url);
                    return true;
                }
            });

            mWebView.setOnScrollChangedCallback(new KSMGAMEMyWebView.OnScrollChangedCallback() {
                @Override
                public void onScroll(int dx, int dy) {
                }
            });

            Button btnAccept2 = mDialogView.findViewById(R.id.btnAccept2);
            btnAccept2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // showDialog sets the web view back to VISIBLE on the next call.
                    mWebView.setVisibility(View.GONE);
                    // The parent check keeps a second tap, after the overlay is already detached,
                    // from throwing.
                    if(mDialogView.getParent() != null)
                        ((ViewGroup) mDialogView.getParent()).removeView(mDialogView);
                    if(mOnCloseCallback!=null)
                        mOnCloseCallback.onClickSure();
                }
            });        }catch(Exception e) {
            // Failures while building or wiring are logged under "ksm_common". The overlay may
            // then be attached but only partly set up.
            KSMGAMEDebug.LogE("ksm_common", e);
        }
    }
}
