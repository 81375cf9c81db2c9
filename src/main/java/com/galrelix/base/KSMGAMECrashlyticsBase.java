/*
 * Empty crash-reporting adapter base; everything comes from KSMGAMEBaseAdapter.
 */
package com.galrelix.base;

import com.galrelix.adapter.KSMGAMEBaseAdapter;

public class KSMGAMECrashlyticsBase extends KSMGAMEBaseAdapter {
}
