/*
 * Shares one file through the Android share chooser. A Builder gathers the activity, content type,
 * file uri and title, and build() copies them into final fields. shareBySystem turns those fields
 * into a single ACTION_SEND intent, so what it sends is fixed once the object is built.
 */
package com.galrelix.sysShare;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares one file through the system chooser. Build it with {@link Builder}.
 */
public class KSMGAMEShareSys {
    private final Activity mActivity;
    private final KSMGAMEShareType mContentType;
    private final Uri mShareFileUri;
    private final String mTitle;

    private KSMGAMEShareSys(Builder builder) {
        mActivity = builder.mActivity;
        mContentType = builder.mContentType;
        mShareFileUri = builder.mShareFileUri;
        mTitle = builder.mTitle;
    }

    /**
     * Opens the chooser with an ACTION_SEND of the file; does nothing without an activity or uri.
     */
    public void shareBySystem() {
        if (mActivity == null || mShareFileUri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mContentType.getType());
        intent.putExtra(Intent.EXTRA_STREAM, mShareFileUri);
        // The read grant lets the app picked in the chooser open the uri. Without it, a content
        // uri belonging to this app could not be read by the receiving app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mActivity.startActivity(Intent.createChooser(intent, mTitle));
    }

    public static class Builder {
        private final Activity mActivity;
        /**
         * This is the default, so a builder that never calls setContentType shares the file as an
         * image.
         */
        private KSMGAMEShareType mContentType = KSMGAMEShareType.IMAGE;
        private Uri mShareFileUri;
        private String mTitle;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setContentType(KSMGAMEShareType contentType) {
            mContentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            mShareFileUri = shareFileUri;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public KSMGAMEShareSys build() {
            return new KSMGAMEShareSys(this);
        }
    }
}
