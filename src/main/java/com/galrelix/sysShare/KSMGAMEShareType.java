package com.galrelix.sysShare;

/**
 * Content types for the system share sheet, each with its MIME type.
 */
public enum KSMGAMEShareType {
    TEXT("text/plain"),
    IMAGE("image/*");

    private final String mType;

    KSMGAMEShareType(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }
}
