/*
 * Holds one implicitly public string key whose value equals its field name.
 */
package com.galrelix.constant;

public @interface KSMGAMEConstant {
    final static String KSMGAMETermsPrivacyDialog = "KSMGAMETermsPrivacyDialog";
}
