/*
 * Wraps Firebase Remote Config. initFirebaseRemoteConfig applies fetch settings and defaults, then
 * fetchWelcome fetches and activates values, retries a failed fetch, and registers a realtime
 * update listener. Both the first load and each realtime update end in remoteConfig. That method
 * sends selected keys to the ad manager, the user manager or event tracks, and passes the rest to
 * the shared static callback as a list. Only the first load also triggers the app update check,
 * while the getters read activated values and return fallbacks before the Firebase instance
 * exists.
 */
package com.galrelix.firebase.core;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.galrelix.analytics.KSMGAMEFBBase;
import com.galrelix.cinterface.KSMGAMECallBackFireBase;
import com.galrelix.constant.KSMGAMEParamValues;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.event.KSMGAMEEventTrack;
import com.galrelix.model.KSMGAMEFBCData;
import com.galrelix.model.KSMGAMEList;
import com.galrelix.util.KSMGAMEAppInfoUtil;
import com.galrelix.util.KSMGAMEString;
import com.galrelix.util.debug.KSMGAMEDebug;

import java.util.Map;
import java.util.Set;

//远程服务
public class KSMGAMEFBRemoteConfig extends KSMGAMEFBBase {
    private static final String WELCOME_MESSAGE_KEY = "welcome_message";
    private static final String WELCOME_MESSAGE_CAPS_KEY = "welcome_message_caps";

    /**
     * Null until initFirebaseRemoteConfig runs; every getter checks it and returns its fallback
     * while it is null.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig = null;
    /**
     * Counts failed fetches and only ever grows. Once it is non-zero, fetchWelcome no longer
     * registers the update listener.
     */
    private int mReconnectTimes = 0;
    /**
     * Fetch timeout in seconds, read once in initFirebaseRemoteConfig, so any change must come
     * before that call.
     */
    protected int mReconnectTimeout = 60;
    /**
     * Static, so one callback is shared by all instances; while it is null, remoteConfig does
     * nothing at all, including key routing and the update check.
     */
    protected static KSMGAMECallBackFireBase mCallBack;

    /**
     * Forces a fresh installation auth token and only logs it. Init calls this when the
     * lib_firebase_config_token resource flag is true.
     */
    public void GetTestToken() {
        FirebaseInstallations.getInstance().getToken(true)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful() && task.getResult() != null) {
                        //Log the Installation auth token.
                        KSMGAMEDebug.LogD("ksm_firebase", "FirebaseRemoteConfig Installation auth token: ", task.getResult().getToken());
                    } else {
                        KSMGAMEDebug.LogD("ksm_firebase", "FirebaseRemoteConfig Unable to get Installation auth token");
                    }
                });
    }

    /**
     * Only logs the long value of arcade_value, and does nothing before the instance is set.
     */
    protected void displayWelcomeMessage() {
        if (mFirebaseRemoteConfig != null) {
            String welcomeMessage = mFirebaseRemoteConfig.getString(WELCOME_MESSAGE_KEY);
            boolean welcomeCaps = mFirebaseRemoteConfig.getBoolean(WELCOME_MESSAGE_CAPS_KEY);

            KSMGAMEDebug.LogD("ksm_firebase","FirebaseRemoteConfig="+getLongValue("arcade_value"));
        }
    }

    /**
     * A null updatedKeys means the first full load, which walks every key from getAll. A non-null
     * set means a realtime update, which walks only those keys. Keys routed elsewhere leave the
     * callback list through continue.
     */
    private void remoteConfig(Set<String> updatedKeys) {
        boolean isUpdate = updatedKeys != null;
        if (mCallBack != null) {
            KSMGAMEList<KSMGAMEFBCData> data = null;
            // With this flag false, no keys are read and the callback receives null, but the
            // first-load update check below still runs.
            if (KSMGAMEAppInfoUtil.GetResBool(R.bool.lib_firebase_auto_config_list)) {
                data = new KSMGAMEList<>();
                Map<String, FirebaseRemoteConfigValue> all = mFirebaseRemoteConfig.getAll();

                Set<String> keys = updatedKeys != null ? updatedKeys : all.keySet();
                for (String key : keys) {
                    // An updated key missing from getAll leaves value null. It is then logged
                    // without a value and added with only its key set.
                    FirebaseRemoteConfigValue value = all.get(key);
                    String tempValue = "";
                    int source = 0;
                    if (value != null) {
                        tempValue = value.asString();
                        source = value.getSource();
                        KSMGAMEDebug.LogToast("ksm_firebase",
                                "FirebaseRemoteConfig key:", key,
                                "=", tempValue, ",source=", KSMGAMEDebug.LogSource(source));
                    } else {
                        KSMGAMEDebug.LogToast("ksm_firebase", "FirebaseRemoteConfig key:", key);
                    }
                    // keys handled here are not passed on to the callback list, except the pay platform
                    if (key.endsWith(KSMGAMEParamValues.Remote_Ad_json)) {
                        if (!isUpdate) {
                            KSMGAMEGameEntry.KSMGAMEAdManager().AddAdObject(tempValue);
                        }
                        continue;
                    } else if (key.endsWith(KSMGAMEParamValues.Remote_EventJson)) {
                        if (!isUpdate) {
                            KSMGAMEGameEntry.KSMGAMEUserMgr().checkRemoteConfig(tempValue);
                        }
                        continue;
                    } else if (key.equals(KSMGAMEParamValues.Remote_MoreGameList)) {
                        continue;
                    } else if (key.equals(KSMGAMEParamValues.Remote_MediatedPlatform)) {
                        continue;
                    } else if (key.equals(KSMGAMEParamValues.Remote_StarFavorSplash)) {
                        KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.StarFavorSplash,
                                "customize", tempValue);
                        continue;
                    } else if (key.equals(KSMGAMEParamValues.Remote_AppLuckPlacement)) {
                        KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.AppLuck,
                                "customize", tempValue);
                        continue;
                    } else if (key.equals(KSMGAMEParamValues.Remote_AdMediatedPlatform)) {
                        KSMGAMEGameEntry.KSMGAMEAdManager().paraAdMediatedPlatformData(tempValue);
                        continue;
                    } else if (key.equals(KSMGAMEParamValues.Remote_PAM_Ad_Mediation_android_unit)) {
                        KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.AdmobMgr, "remoteConfig", KSMGAMEParamValues.Remote_PAM_Ad_Mediation_android_unit,
                                tempValue);
                        continue;
                    } else if (key.equals(KSMGAMEParamValues.Remote_MixJsonData)) {
                        KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.MaxMgr, "remoteConfig", KSMGAMEParamValues.Remote_MixJsonData,
                                tempValue);
                        continue;
                    } else if (key.equals(KSMGAMEParamValues.Remote_PayPlatform)) {
                        KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.MorePayMgr, "remoteConfig", KSMGAMEParamValues.Remote_PayPlatform,
                                tempValue);
                    }
                    KSMGAMEFBCData fbData = new KSMGAMEFBCData();
                    fbData.mKey = key;
                    if (value != null) {
                        fbData.mSource = source;
                        fbData.mDataType = KSMGAMEString.CheckDataType(key);
                        fbData.mValue = tempValue;
                    }
                    data.addData(fbData);
                }
            }
            // Called once per load or update with the whole collected list.
            mCallBack.onCallBack(data);
            if (!isUpdate) {
                // On the first load only, a value of 3 starts the custom upgrade; any other value
                // pushes "appUpdate" to the GooglePlayCore track.
                if (GetLongValue(KSMGAMEParamValues.FB_APP_UPDATE) == 3L) {
                    KSMGAMEGameEntry.KSMGAMEActivityMgr().customUpgrade();
                } else {
                    KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.GooglePlayCore,
                            "appUpdate");
                }
            }
        }
    }

    /**
     * Needs both the instance and an activity, because the completion listener is bound to the
     * activity's lifecycle; otherwise it returns without fetching.
     */
    protected void fetchWelcome() {
        if (mFirebaseRemoteConfig != null && getActivity() != null) {
            mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(getActivity(), task -> {
                        if (task.isSuccessful()) {
                            // The updated flag is only logged; remoteConfig runs whether or not
                            // new values were activated.
                            boolean updated = task.getResult();
                            KSMGAMEDebug.LogD("ksm_firebase", "FirebaseRemoteConfig Config params updated: ",
                                    KSMGAMEDebug.LogStr(updated));
                            remoteConfig(null);
                        } else {
                            // A failure retries while the incremented counter is at most 3, giving
                            // up to four attempts. After the last failure, remoteConfig(null)
                            // still runs on whatever values are active or default.
                            if (++mReconnectTimes <= 3) {
                                fetchWelcome();
                                KSMGAMEDebug.LogD("ksm_firebase", "FirebaseRemoteConfig Config params updated: Fetch failed" +
                                        " reconnect times ", KSMGAMEDebug.LogStr(mReconnectTimes));
                            } else {
                                KSMGAMEDebug.LogD("ksm_firebase", "FirebaseRemoteConfig Config params updated: Fetch failed");
                                remoteConfig(null);
                            }
                        }
                    });

            // Registered on the first fetch only; a retry adds no second listener.
            if (mReconnectTimes == 0) {
                mFirebaseRemoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener() {
                    @Override
                    public void onUpdate(ConfigUpdate configUpdate) {
                        KSMGAMEDebug.LogD("ksm_firebase", "Updated keys: ", KSMGAMEDebug.LogStr(configUpdate.getUpdatedKeys()));

                        // Realtime updates arrive fetched but not yet active, so activate runs
                        // first. remoteConfig then receives only the updated keys, and it runs on
                        // completion whether or not activation succeeded.
                        mFirebaseRemoteConfig.activate().addOnCompleteListener(new OnCompleteListener() {
                            @Override
                            public void onComplete(Task task) {
                                remoteConfig(configUpdate.getUpdatedKeys());
                            }
                        });
                    }

                    @Override
                    public void onError(FirebaseRemoteConfigException error) {
                        // Update errors are only logged.
                        KSMGAMEDebug.LogD("ksm_firebase", "Updated onError: ", error.toString());

                    }
                });
            }
        }
    }

    @Override
    public double getDouble(String key) {
        // Returns 0 before initialization.
        double value = 0;
        if (mFirebaseRemoteConfig != null) {
            value = mFirebaseRemoteConfig.getDouble(key);
        }
        return value;
    }

    @Override
    public long getLongValue(String key) {
        return getLongValue(key,0L);
    }

    /**
     * Once the instance exists, defValue is ignored and Firebase's own value is returned, which is
     * 0 for an unknown key. Before that, InterstitialCd gives 300, BackToMainAd gives 1 and any
     * other key gives defValue; for example, getLongValue("x") before init is 0.
     */
    @Override
    public long getLongValue(String key, long defValue) {
        if (mFirebaseRemoteConfig != null) {
            long value = mFirebaseRemoteConfig.getLong(key);
            return value;
        } else {
            // fallbacks used before remote config is available
            if (key.equals("InterstitialCd")) {
               return 300L;
            } else if (key.equals("BackToMainAd")) {
               return 1L;
            }
        }
        return defValue;
    }

    @Override
    public String getStrValue(String strKey) {
        // Returns an empty string before initialization.
        if (mFirebaseRemoteConfig != null) {
            return mFirebaseRemoteConfig.getString(strKey);
        }
        return "";
    }

    /**
     * ResId names the defaults resource. Settings and defaults are applied asynchronously, and
     * fetchWelcome starts right after without waiting for them. In debug builds the minimum fetch
     * interval is 10 seconds; otherwise the library default applies. Any exception during setup is
     * logged, and the remaining steps are skipped.
     */
    protected void initFirebaseRemoteConfig(int ResId) {
        try {
            boolean isToken = KSMGAMEAppInfoUtil.GetResBool(R.bool.lib_firebase_config_token);
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

            FirebaseRemoteConfigSettings.Builder mWelcomeSettings = new FirebaseRemoteConfigSettings.Builder();
            if (KSMGAMEDebug.IsDebug()) {
                // 速度更快
                mWelcomeSettings.setMinimumFetchIntervalInSeconds(10);
            }
            FirebaseRemoteConfigSettings configSettings = mWelcomeSettings
                    .setFetchTimeoutInSeconds(mReconnectTimeout)
                    .build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

            // Set default Remote Config parameter values.
            mFirebaseRemoteConfig.setDefaultsAsync(ResId);

            // Fetch welcome message.
            fetchWelcome();

            if (isToken) {
                GetTestToken();
            }

        } catch (Exception error) {
            KSMGAMEDebug.LogE("ksm_firebase", error);
        }
    }
}
