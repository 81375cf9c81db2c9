/*
 * Shows a terms-and-privacy overlay on the activity held by the game entry's activity manager. It
 * has two links that open configured URLs through an external viewer and one accept button. Accept
 * writes the "KSMGAMETermsPrivacyDialog" setting, detaches the overlay and calls back with null.
 * It reads no setting itself, so each showPrivacy call inflates and attaches a new overlay.
 */
package com.galrelix.view.privacy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrelix.cinterface.KSMGAMECallBackObj;
import com.galrelix.common.core.R;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.util.KSMGAMESetting;
import com.galrelix.util.debug.KSMGAMEDebug;

public class KSMGAMETermsPrivacyDialog {
    FrameLayout mDialogView;

    public void showPrivacy(final KSMGAMECallBackObj callBack)
    {
        try {
            // The activity comes from the activity manager rather than a parameter. It is held
            // final so the click listeners below can use it.
            final Activity activity = KSMGAMEGameEntry.KSMGAMEActivityMgr().getActivity();
            mDialogView = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.ksm_terms_privacy, null);
            mDialogView.setBackground(new ColorDrawable(Color.argb(140, 0, 0, 0)));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            activity.addContentView(mDialogView, lp);

            TextView termsOfService = mDialogView.findViewById(R.id.ksm_terms_of_service);
            termsOfService.setOnClickListener((v)->{
                // The URL is read from the "lib_subscribe_url" config entry at click time, not
                // when the dialog opens. ACTION_VIEW hands it to whichever app handles that URI.
                Uri uri = Uri.parse(KSMGAMEGameEntry.KSMGAMEConfigService().getOtherString("lib_subscribe_url"));
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            });
            TextView privacyPolicy = mDialogView.findViewById(R.id.ksm_privacy_policy);
            privacyPolicy.setOnClickListener((v)->{
                // Same pattern as the terms link, using the "lib_privacy_policy" config entry.
                Uri uri = Uri.parse(KSMGAMEGameEntry.KSMGAMEConfigService().getOtherString("lib_privacy_policy"));
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            });

            Button btnAccept = mDialogView.findViewById(R.id.btnAccept);
            btnAccept.setOnClickListener((v)->{
                try {
                    // The flag is written before detaching, so it is stored even if a later step
                    // throws.
                    KSMGAMESetting.SetBool("KSMGAMETermsPrivacyDialog", true);
                    ((ViewGroup) mDialogView.getParent()).removeView(mDialogView);
                    // Accept is the only path that calls back, and it passes null as the result.
                    if (callBack!=null)callBack.onCallBack(null);
                }
                catch(Exception e) {
                    KSMGAMEDebug.LogE("ksm_common", e);
                }
            });
        }catch(Exception e) {
            KSMGAMEDebug.LogE("ksm_common", e);
        }

    }
}
