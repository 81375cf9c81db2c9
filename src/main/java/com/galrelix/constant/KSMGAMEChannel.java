/*
 * Distribution channels, each carrying a key string. value() does not return that key; it looks
 * the key up through the config service's getParam, so its result depends on the loaded
 * configuration.
 */
package com.galrelix.constant;

import com.galrelix.entry.KSMGAMEGameEntry;

public enum KSMGAMEChannel {
    C9APP("9app")
    ,GP("GooglePlay")
    , MiGP("GP_MI")
    , GP_MI("GP_MI")
    , GP_LITE("GP_Lite")
    , GP_TP("GP_TP"),
    GP_ADMOB("GP_ADMOB"),
    GP_MAX("GP_MAX"),
    OPPO("oppo"),
    OPPO_INDIA("oppoIndia")
    ,@Deprecated CHANNEL_MI("MISTROE")
    , MI_NEW("minew")
    , MI_AndroidGo("MISTROE_AndroidGo")
    , MiStore("MiStore")
    , SANSUNG("SanSung")
    , HUAWEI("Huawei")
    , IRONSOURCE("IRONSOURCE"),
    TapTap("TapTap"),
    BI_HP("BI_HP")
    , BI_MI("BI_MI")
    , TCL_MAX("TCL_MAX")
    , TCLPad("TCLPad")
    , WhitePackage("WhitePackage")
    ;


    private final String _value;
    KSMGAMEChannel(String n){
        this._value=n;
    }

    public String value() {
        // MiGP and GP_MI share the key GP_MI, so both resolve to the same parameter.
        return KSMGAMEGameEntry.KSMGAMEConfigService().getParam(_value);
    }
}
