/*
 * Base for Facebook event reporting, with a static delegate that subclasses set and two empty
 * onEvent overloads, with and without a value, for them to override.
 */
package com.galrelix.base;

import android.os.Bundle;

public class KSMGAMEFacebookBase {
    static KSMGAMEFacebookBase mDelegate;

    protected void setDelegate(KSMGAMEFacebookBase facebookDelegate) {
        mDelegate = facebookDelegate;
    }

    public void onEvent(final String eventTag, final Bundle bundle) {}
    public void onEvent(final String eventTag, final Double value, final Bundle bundle) {}
}
