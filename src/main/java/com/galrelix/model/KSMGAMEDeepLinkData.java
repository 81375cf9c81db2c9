/*
 * Pooled JSON model carrying a deep link string, a passthrough string and a deferred flag.
 */
package com.galrelix.model;

import com.alibaba.fastjson2.annotation.JSONField;

public class KSMGAMEDeepLinkData extends KSMGAMEModelBase {
    @JSONField(name = "mIsDeferred")
    public boolean mIsDeferred;

    @JSONField(name = "mDeeplink")
    public String mDeeplink;

    @JSONField(name = "mPassthrough")
    public String mPassthrough;
}
