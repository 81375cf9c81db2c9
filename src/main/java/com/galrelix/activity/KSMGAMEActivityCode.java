package com.galrelix.activity;

/**
 * Request codes that onActivityResult checks. Keep them distinct from other request codes.
 */
public @interface KSMGAMEActivityCode {
    /**
     * request codes used in onActivityResult
     */
    int UPDATE_REQUEST_CODE = 99007;
    int READ_MEDIA_IMAGES = 99008;
}
