/*
 * Loads an encoded JSON config from an asset file, decodes it and keeps the parsed object for
 * lookups. onCreate must run before the getters. The getters lazily cache the "Other" and
 * "ParamKeyValue" sub-objects from the parsed JSON and fall back to defaults when that JSON is
 * absent. findConfig and _testIdx record how far loading got, and findConfigErrorLog reports them
 * afterwards.
 */
package com.galrelix.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.galrelix.util.KSMGAMEAESUtil;
import com.galrelix.util.KSMGAMEFilesUtil;
import com.galrelix.util.KSMGAMETimes;
import com.galrelix.util.debug.KSMGAMEDebug;

public class KSMGAMEConfigService {
    private String jsonFileName;
    /**
     * Progress marker for onCreate: 1 once the asset was read and 2 after a successful parse; it
     * keeps its earlier value if the read throws.
     */
    private int _testIdx;
    public boolean findConfig = false;

    private JSONObject mConfigJson;
    protected JSONObject mOtherObject;
    protected JSONObject mParamObject;

    public void onCreate(Context context, String fileName) {
        findConfig = false;
        jsonFileName = fileName;
        try {
            double time = KSMGAMETimes.CurrentTimeMillis();
            //读取对应的json文件内容
            String jsonStr = KSMGAMEFilesUtil.readAssetConfigJson(context, jsonFileName);
            _testIdx = 1;
            // An empty result is only logged. The substring calls below then throw, the catch logs
            // that too, and findConfig stays false with _testIdx at 1.
            if (TextUtils.isEmpty(jsonStr)) {
                KSMGAMEDebug.LogE("ksm_common", new Exception("config json parse error content is empty"));
            }
            //去掉第11位和最后一位字符后Base64解码，再去掉前8位
            jsonStr = KSMGAMEAESUtil.Base64Decode(jsonStr.substring(0, 10) + jsonStr.substring(11, jsonStr.length() - 1));
            jsonStr = jsonStr.substring(8);

            //转为json对象
            mConfigJson = JSON.parseObject(jsonStr);
            // time becomes the elapsed milliseconds for read, decode and parse, logged at debug
            // level.
            time = KSMGAMETimes.CurrentTimeMillis() - time;
            KSMGAMEDebug.LogD("ksm_common", "time=", String.valueOf(time));
            findConfig = true;
            _testIdx = 2;
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_common", new Exception("config json parse error:" + e.getMessage()));
        }

        // Checked outside the try, so a missing parsed object is logged whether parsing threw or
        // returned nothing.
        if (mConfigJson == null){
            KSMGAMEDebug.LogE("ksm_common", new Exception("config json parse error is null"));
        }
    }

    public void findConfigErrorLog() {
        if (!findConfig) {
            String error = "read String From Asset error:" + jsonFileName + ", _testIdx = " + _testIdx;
            KSMGAMEDebug.LogE("ksm_common", new Exception(error));
        }
    }

    public void setOtherConfig() {
        // The sub-object is cached on first success and not re-read afterwards. A missing "Other"
        // section leaves it null, so the lookup is retried on the next call.
        if (mOtherObject == null) {
            if (mConfigJson != null) {
                mOtherObject = mConfigJson.getJSONObject("Other");
            } else {
                KSMGAMEDebug.LogE("other object is null");
            }
        }
    }

    public int getOtherInteger(String key) {
        setOtherConfig();
        if (mOtherObject != null) {
            return mOtherObject.getIntValue(key);
        }
        return 0;
    }

    public boolean getOtherBool(String key) {
        setOtherConfig();
        String value = getOtherString(key);
        // True only for a value equal to "true" ignoring case; a missing key or missing section
        // gives false.
        return value != null ? Boolean.parseBoolean(value) : false;
    }

    public int getOtherStrToInt(String key) {
        String value = getOtherString(key);
        try {
            // For example "12" gives 12, while "abc", "" or a missing key gives 0.
            return value != null ? Integer.parseInt(value) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getOtherString(String key) {
        setOtherConfig();
        if (mOtherObject != null) {
            return mOtherObject.getString(key);
        }
        // Without the section the result is ""; with the section, an absent key gives whatever
        // getString returns for it.
        return "";
    }

    public String getParam(String key) {
        if (mParamObject == null) {
            if (mConfigJson != null) {
                mParamObject = mConfigJson.getJSONObject("ParamKeyValue");
            } else {
                KSMGAMEDebug.LogE("param object is null");
            }
        }
        if (mParamObject != null && mParamObject.containsKey(key)) {
            return mParamObject.getString(key);
        } else {
            KSMGAMEDebug.LogW("ksm_common", key, " is not found!");
        }
        // Falls back to the key itself, so getParam("abc") returns "abc" when the key is absent,
        // after a warning is logged.
        return key;
    }

    public JSONObject getConfig() {
        return mConfigJson;
    }
}
