/*
 * Records a library's name and version code through logVersionName, but only when debug is on;
 * otherwise both getters return null.
 */
package com.galrelix.adapter;

import com.galrelix.util.KSMGAMEFactory;
import com.galrelix.util.debug.KSMGAMEDebug;

public class KSMGAMEVersionAdapter {

    private String libVersionCode;
    private String mLibName;

    public KSMGAMEVersionAdapter(){

    }

    public String getLibName() {
        return mLibName;
    }

    public String getLibVersionCode() {
        return libVersionCode;
    }

    public void logVersionName(String libName, String className){
        if (KSMGAMEDebug.IsDebug()) {
            mLibName = libName;
            libVersionCode = KSMGAMEFactory.LogVersionName(libName,className);
        }
    }

}
