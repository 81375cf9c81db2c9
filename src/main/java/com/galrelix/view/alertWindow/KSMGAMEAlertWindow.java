/*
 * Shows a modal dialog that the back key cannot dismiss, built from a custom layout and set up
 * through the chainable NFAlertBuilder. The caller fills the builder with context, texts, flags
 * and callback, then passes it to ShowCustomAlert. ShowCustomAlert inflates the layout, fills in
 * the texts, and chooses between one button and two. It installs the layout as the window content
 * after show, then routes button clicks to the callback. The dialog closes only when the matching
 * close flag is set.
 */
package com.galrelix.view.alertWindow;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galrelix.cinterface.KSMGAMECallBackAlert;
import com.galrelix.common.core.R;

public class KSMGAMEAlertWindow {

    /**
     * context is needed to build the dialog and inflate the layout. callBackAlert is called
     * without a null check whenever a button is clicked.
     */
    public static void ShowCustomAlert(final NFAlertBuilder nfBuilder) {

        AlertDialog.Builder builder = new AlertDialog.Builder(nfBuilder.context);


        // Configurar el diálogo personalizado
        builder.setCancelable(false);
        // The layout is inflated with no parent, so it only gets real layout parameters once
        // setContentView places it in the window.
        final View customLayout = LayoutInflater.from(nfBuilder.context).inflate(R.layout.ksm_alert_dialog, null);
        TextView txtTitle = customLayout.findViewById(R.id.txtTitle);
        TextView txtContent = customLayout.findViewById(R.id.txtContent);
        Button btnAccept = customLayout.findViewById(R.id.btnAccept);
        Button btnAccept1 = customLayout.findViewById(R.id.btnAccept1);
        Button btnCancel = customLayout.findViewById(R.id.btnCancel);


        txtTitle.setText(nfBuilder.title);
        txtContent.setText(nfBuilder.content);

        // In one-button mode, btnAccept1 replaces the Cancel/Accept pair. It gets the same title
        // and the same click behaviour as btnAccept.
        if (nfBuilder.onlyBtn) {
            btnCancel.setVisibility(View.GONE);
            btnAccept.setVisibility(View.GONE);
            btnAccept1.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
            btnAccept.setVisibility(View.VISIBLE);
            btnAccept1.setVisibility(View.GONE);
        }

        // A null or empty title falls back to the default string resource. The same rule applies
        // to the accept title below.
        if (TextUtils.isEmpty(nfBuilder.cancelBtnTitle)) {
            btnCancel.setText(R.string.ksm_cancel_title);
        } else {
            btnCancel.setText(nfBuilder.cancelBtnTitle);
        }

        if (TextUtils.isEmpty(nfBuilder.sureBtnTitle)) {
            btnAccept.setText(R.string.ksm_sure_title);
            btnAccept1.setText(R.string.ksm_sure_title);
        } else {
            btnAccept.setText(nfBuilder.sureBtnTitle);
            btnAccept1.setText(nfBuilder.sureBtnTitle);
        }

        Dialog dialog = builder.create();
        dialog.show();
        // AlertDialog installs its own content layout the first time it is shown, so the custom
        // layout is set after show() to replace that content instead of being overwritten by it.
        dialog.getWindow().setContentView(customLayout);

        // The callback runs before any dismissal. With sureClose false the dialog stays open, and
        // the callback decides what happens next.
        btnAccept.setOnClickListener(v -> {
            nfBuilder.callBackAlert.onClickSure();
            if (nfBuilder.sureClose) {
                dialog.dismiss();
            }
        });

        btnAccept1.setOnClickListener(v -> {
            nfBuilder.callBackAlert.onClickSure();
            if (nfBuilder.sureClose) {
                dialog.dismiss();
            }
        });

        // Cancel works the same way, gated by cancelClose.
        btnCancel.setOnClickListener(v -> {
            nfBuilder.callBackAlert.onClickCancel();
            if (nfBuilder.cancelClose) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Every setter returns this so that calls can be chained. Fields left unset keep their
     * defaults: null texts pick resource titles, and two buttons are shown.
     */
    public static class NFAlertBuilder {
        public Context context;
        public String title;
        public String content;
        public String cancelBtnTitle;
        public String sureBtnTitle;
        public KSMGAMECallBackAlert callBackAlert;
        public boolean onlyBtn = false;
        /**
         * By default, each button closes the dialog after its callback runs.
         */
        public boolean sureClose = true, cancelClose = true;

        public NFAlertBuilder context(Context context) {
            this.context = context;
            return this;
        }

        public NFAlertBuilder title(String title) {
            this.title = title;
            return this;
        }

        public NFAlertBuilder content(String content) {
            this.content = content;
            return this;
        }

        /**
         * The boxed Boolean is unboxed on assignment, so passing null throws a
         * NullPointerException. The same holds for sureClose and cancelClose.
         */
        public NFAlertBuilder onlyBtn(Boolean onlyBtn) {
            this.onlyBtn = onlyBtn;
            return this;
        }

        public NFAlertBuilder sureClose(Boolean sureClose) {
            this.sureClose = sureClose;
            return this;
        }

        public NFAlertBuilder cancelClose(Boolean cancelClose) {
            this.cancelClose = cancelClose;
            return this;
        }

        public NFAlertBuilder cancelBtnTitle(String cancelBtnTitle) {
            this.cancelBtnTitle = cancelBtnTitle;
            return this;
        }

        public NFAlertBuilder sureBtnTitle(String sureBtnTitle) {
            this.sureBtnTitle = sureBtnTitle;
            return this;
        }

        public NFAlertBuilder callBackAlert(KSMGAMECallBackAlert callBackAlert) {
            this.callBackAlert = callBackAlert;
            return this;
        }
    }
}
