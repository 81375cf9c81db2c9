/*
 * Shows a full-screen privacy consent overlay on an activity, unless consent was stored earlier.
 * When the "PrivacyAccept" setting is already true, it skips building any view and goes straight
 * to onCompliance and the callback. Otherwise it inflates the layout, dims it, fills the body with
 * HTML read from an asset, and wires two buttons. Cancel finishes the activity. Accept stores the
 * flag, detaches the overlay, then runs onCompliance and the callback. The stored flag is what
 * makes later calls take the early path.
 */
package com.galrelix.view.privacy;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrelix.cinterface.KSMGAMECallBackAlert;
import com.galrelix.common.core.R;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.util.KSMGAMESetting;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class KSMGAMEPrivacyDialog {
    FrameLayout mDialogView;
    TextView mTextView;
    private Activity mActivity = null;

    public void showDialog(Activity activity, String assetFile, final KSMGAMECallBackAlert callback)
    {
        mActivity = activity;
        // The early path runs the same two follow-up calls as accept, in the same order, so
        // callers get one outcome whether consent was given now or before.
        if(KSMGAMESetting.GetBool("PrivacyAccept")) {
            KSMGAMEGameEntry.KSMGAMEActivityMgr().onCompliance();
            if (callback != null)
                callback.onClickSure();
            return;
        }

        mDialogView = (FrameLayout) LayoutInflater.from(mActivity).inflate(R.layout.ksm_custom_privacy, null);
        // Alpha 140 of 255 gives roughly 55% opaque black, which dims the activity content under
        // the overlay.
        mDialogView.setBackground(new ColorDrawable(Color.argb(140, 0, 0, 0)));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        // addContentView layers the overlay over the activity's existing content instead of
        // replacing it.
        mActivity.addContentView(mDialogView, lp);

        TextView textTitle = mDialogView.findViewById(R.id.privacyTitle);
        textTitle.setText(R.string.ksm_privacy_policy);

        mTextView = mDialogView.findViewById(R.id.privacyText);

        // Any failure while opening or decoding the asset is only printed. The overlay still shows
        // with empty body text, and the buttons below are still wired.
        try {
            InputStream is = mActivity.getAssets().open(assetFile);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // The bytes are decoded as UTF-8 and then parsed as HTML, so tags in the asset render
            // as styled text.
            Spanned spanned = Html.fromHtml((new String(buffer, StandardCharsets.UTF_8)),Html.FROM_HTML_MODE_LEGACY);
            mTextView.setText(spanned);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        Button btnCancel = mDialogView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Declining closes the host activity without writing the flag, so the overlay
                    // appears again on the next call.
                    mActivity.finish();
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Button btnAccept = mDialogView.findViewById(R.id.btnAccept);
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The flag is written first, so if a later step throws, the next showDialog
                    // still takes the early path.
                    KSMGAMESetting.SetBool("PrivacyAccept", true);
                    ((ViewGroup) mDialogView.getParent()).removeView(mDialogView);
                    KSMGAMEGameEntry.KSMGAMEActivityMgr().onCompliance();
                    if (callback != null)
                        callback.onClickSure();
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
