/*
 * Keeps a registry of ad objects keyed by type and placement index, built by reflection from a
 * JSON config section, and drives them through delayed handler messages. setParaObject loads the
 * config section, creatorAd makes one object per config entry into mAdMap, initSubSdK posts "Init"
 * messages, and myHandleMessage sends each action back to the object named by the key in the
 * message bundle. Lookups for some types fall back to index 1 of a bottom or top banner or of an
 * interstitial. Placement ids asked for before their object exists can be replayed once by
 * initNewObjEnd. Lifecycle calls reach every object in the map, and trackAdRevenue forwards
 * revenue to analytics and event tracking.
 */
package com.galrelix.ad.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONReader;
import com.galrelix.ad.KSMGAMEAdListener;
import com.galrelix.ad.KSMGAMEAdsStatus;
import com.galrelix.ad.KSMGAMEAdsType;
import com.galrelix.ad.data.KSMGAMEAdInfo;
import com.galrelix.ad.data.KSMGAMEAdParamUnit;
import com.galrelix.ad.data.KSMGAMEAdRevenueData;
import com.galrelix.ad.data.KSMGAMEAdSceneParam;
import com.galrelix.analytics.KSMGAMEAnalyticsBase;
import com.galrelix.constant.KSMGAMECallBackStatus;
import com.galrelix.constant.KSMGAMEMessageType;
import com.galrelix.constant.KSMGAMEParamValues;
import com.galrelix.entry.KSMGAMEGameEntry;
import com.galrelix.event.KSMGAMEEventTrack;
import com.galrelix.util.KSMGAMEAppInfoUtil;
import com.galrelix.util.KSMGAMEBundlePool;
import com.galrelix.util.debug.KSMGAMEDebug;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class KSMGAMEAdBase extends KSMGAMEAdSimpleBase
{
	//-----------------------protected variable -------------------------
	//Map key is adType + "_" + idx
	protected Map<String , KSMGAMEAdInterface> mAdMap = null;
	//the default first scene
	protected Map<String , String> mFirstShowScene = null;
	protected KSMGAMEAdListener mListener = null;
	/**
	 * Once set by initNewObjEnd, addFirstShowScene stops recording scenes.
	 */
	private boolean isNewObjEnd = false;
	protected boolean mIsDebug = false;
	protected String mTagName = "ksm_ad";
	protected boolean mIsLowEndDevice = false;
	protected boolean mIsAmazon = false;

	private boolean checkFirstAdInterface(String key)
	{
		// mFirstShowScene is null before init and after initNewObjEnd, so no replay can happen
		// then.
		if(mFirstShowScene == null)
		{
			return false;
		}
		KSMGAMEAdInterface adObj = getAdObj(key);
		if(adObj != null)
		{
			// Replays the stored placement only while the object exists and is still in Ad_None;
			// returns true only when showAd was called.
			if(adObj.mAdStatus == KSMGAMEAdsStatus.Ad_None)
			{
				if(mFirstShowScene.containsKey(key))
				{
					adObj.showAd(mFirstShowScene.get(key));
					return  true;
				}
			}
		}
		return  false;
	}
	//------- call from ad interface -------------
	public void OnFailed(int type, String placeId )
	{
		// Uses the base registered as "ksm_ad", not this instance, so the failure reaches that
		// base's listener; it is reported through onVideoAdReward with CALL_FAILED status.
		KSMGAMEAdBase sdk = KSMGAMEGameEntry.Adapter().getAdBase("ksm_ad");
		if(sdk != null && sdk.getListener() != null)
		{
			KSMGAMEAdInfo info = KSMGAMEAdInfo.Create();
			info.mType = type;
			info.mStatus = KSMGAMECallBackStatus.CALL_FAILED.intValue();
			info.mPlaceId = placeId;
			sdk.getListener().onVideoAdReward(info);
			// The info object goes back to its pool as soon as the callback returns.
			KSMGAMEAdInfo.Recycle(info);
		}
	}

	public void enterForeground() {

	}

	protected void addFirstShowScene(String key, String placeId)
	{
		// The first placeId recorded for a key wins; later ones for the same key are ignored.
		if(!isNewObjEnd && mFirstShowScene != null && !mFirstShowScene.containsKey(key))
		{
			KSMGAMEDebug.LogD(mTagName, "AddFirstShowScene()=> ", key, placeId);
			mFirstShowScene.put(key, placeId);
		}
	}
	/**
	 *  Banner_Native not loaded => show Banner_Bottom instead
	 */
	public void changeScene(KSMGAMEAdInterface adObj)
	{
		if(adObj == null)return;
		// Acts only when the native banner is not loaded and the bottom banner at index 1 is
		// loaded: the native object is marked closed and the bottom banner is shown with the
		// native placement id; in every other case nothing changes.
		if(adObj.mType == KSMGAMEAdsType.AT_Banner_Native && !adObj.mIsLoaded)
		{
			//now will make type to bottom
			KSMGAMEAdInterface bottomObj = getAdObj(KSMGAMEAdsType.AT_Banner_Bottom, 1);
			if(bottomObj != null && bottomObj.mIsLoaded)
			{
				adObj.mAdStatus = KSMGAMEAdsStatus.Ad_Close;
				KSMGAMEDebug.LogW(mTagName, "ChangeScene()=> Banner_Native change Banner_Bottom");
				bottomObj.showAd(adObj.mPlaceId);
			}
		}
	}
	public <T extends KSMGAMEAdInterface> void creatorAd(String alias, Class<T> cls, int type , KSMGAMEAdBase base)
	{
		// An empty second alias means no paired second config is read.
		creatorAd(alias, "", cls, type, base);
	}
	/**
	 * creator ad objects from the config
	 * @param alias1 ad param key
	 * @param alias2 second ad param key
	 * @param cls ad class
	 * @param type ad type
	 * @param base ad base
	 */
	public <T extends KSMGAMEAdInterface> void creatorAd(String alias1, String alias2, Class<T> cls, int type , KSMGAMEAdBase base)
	{
		try
		{
			// setParaObject must have found a config section before any objects can be built.
			if(mParaObject == null)
			{
				KSMGAMEDebug.LogE(mTagName, new Exception("CreatorAd  mParaObject id is null"));
				return;
			}
			JSONObject paraAd  = mParaObject.getJSONObject(alias1);
			JSONArray array2 = null;
			// alias2 must not be null; isEmpty on null throws and is caught below, so no objects
			// are made.
			if(!alias2.isEmpty())
			{
				JSONObject paraAd2  = mParaObject.getJSONObject(alias2);
				if(paraAd2 != null)
				{
					array2 = paraAd2.getJSONArray(KSMGAMEParamValues.Values);
				}
			}
			if(paraAd == null)
			{
				KSMGAMEDebug.LogW(mTagName, "CreatorAd()=> ", KSMGAMEDebug.LogAdType(type), " is not creator, param id is null");
				return;
			}
			// A group without a values array throws here and is caught, so no objects are created
			// for it.
			JSONArray array = paraAd.getJSONArray(KSMGAMEParamValues.Values);
			int count = array.size();
			for(int i = 0; i < count; i++)
			{
				KSMGAMEAdParamUnit value = array.getObject(i, KSMGAMEAdParamUnit.class, new JSONReader.Feature[0]);
				// cls needs a public constructor taking (Activity, KSMGAMEAdParamUnit, int); if it
				// has none the exception ends the loop, keeping the objects already added.
				Constructor<?> constructor = cls.getConstructor(Activity.class, KSMGAMEAdParamUnit.class, int.class);
				@SuppressWarnings("unchecked")
				T adObj = (T)constructor.newInstance(getActivity(), value, type);
				// Indices are 1-based: entry i = 0 gets idx 1, so for type 3 its key is "3_1".
				adObj.SetIdx(i + 1);
				adObj.AutoInit = paraAd.getInteger(KSMGAMEParamValues.AutoInt);
				// LoadingTiming is read from the group, not the entry, and is only written when
				// present, so otherwise the object keeps its own value.
				if(paraAd.getInteger(KSMGAMEParamValues.LoadingTiming) != null)
				{
					adObj.mLoadingTiming = paraAd.getInteger(KSMGAMEParamValues.LoadingTiming);
				}
				adObj.setAdBase(base);
				String key = getAdKey(type, adObj.mIdx) ;
				adObj.SetMapKey(key);
				// Calling creatorAd again for the same type replaces the entries at matching
				// indices.
				mAdMap.put(key,  adObj);
				// Second-config entries pair with first-config entries by position; a missing
				// partner leaves mParamAd2 untouched.
				if(array2 != null && i < array2.size()) {
					adObj.mParamAd2 = array2.getObject(i, KSMGAMEAdParamUnit.class, new JSONReader.Feature[0]);
				}
				KSMGAMEDebug.LogD(mTagName, "CreatorAd()=> ", KSMGAMEDebug.LogAdType(adObj.mType), ": value:", value.Value, ": otherValue:", value.OtherValue);
			}
		}catch (Exception e)
		{
			KSMGAMEDebug.LogE(mTagName, e);
		}
	}

	protected String getAdKey(int type, int idx)
	{
		// For example type 2 and idx 1 give "2_1", one of the keys initNewObjEnd checks.
		return type + "_" + idx;
	}

	public Map<String , KSMGAMEAdInterface> getAdMap() {
		return  mAdMap;
	}
	/**
	 * get ad interface obj
	 * @param type ad type
	 * @param idx ad placement
	 */
	public KSMGAMEAdInterface getAdObj(int type, int idx)
	{
		// Enables the type fallbacks of the boolean overload.
		return getAdObj(type, idx, true);
	}

	protected KSMGAMEAdInterface getAdObj(int type, int idx, String placeId)
	{
		String id = getAdKey(type, idx);
		KSMGAMEAdInterface res = getAdObj(id);
		if(res == null)
		{
			// A miss records placeId as the first-show scene for the missing key, so it may be
			// replayed when the object appears.
			addFirstShowScene(id, placeId);
		}
		if(res == null)
		{
			// The retry is recursive, so if the fallback object is also missing, its key records
			// the same placeId too.
			if(type == KSMGAMEAdsType.AT_Banner_Native)
			{
				res = getAdObj(KSMGAMEAdsType.AT_Banner_Bottom, 1, placeId);
			}else if(type == KSMGAMEAdsType.AT_IntGraphic)
			{
				res = getAdObj(KSMGAMEAdsType.AT_Interstitial, 1, placeId);
			}
		}
		return res;
	}

	protected KSMGAMEAdInterface getAdObj(int type, int idx, boolean bGetBanner2Native)
	{
		String id = getAdKey(type, idx);
		KSMGAMEAdInterface res = getAdObj(id);
		// Fallbacks always go to index 1 of the substitute type, whatever idx was asked for, and
		// pass through the same method so a missing substitute can fall back again.
		if(res == null && bGetBanner2Native)
		{
			if(type == KSMGAMEAdsType.CollapsibleBanner)
			{
				KSMGAMEDebug.LogD(mTagName, "GetAdObj()=>", KSMGAMEDebug.LogAdType(type) , " to Banner_Bottom");
				res = getAdObj(KSMGAMEAdsType.AT_Banner_Bottom, 1);
			}else if(type == KSMGAMEAdsType.CollapsibleBannerTop )
			{
				KSMGAMEDebug.LogD(mTagName, "GetAdObj()=>", KSMGAMEDebug.LogAdType(type) , " to Banner_Bottom");
				res = getAdObj(KSMGAMEAdsType.AT_Banner_Top, 1);
			}
			else if(type == KSMGAMEAdsType.AT_Banner_Native )
			{
				KSMGAMEDebug.LogD(mTagName, "GetAdObj()=>", KSMGAMEDebug.LogAdType(type) , " to Banner_Bottom");
				res = getAdObj(KSMGAMEAdsType.AT_Banner_Bottom, 1);
			}
			else if(type == KSMGAMEAdsType.AT_IntGraphic)
			{
				KSMGAMEDebug.LogD(mTagName, "GetAdObj()=>", KSMGAMEDebug.LogAdType(type), " to Interstitial");
				res = getAdObj(KSMGAMEAdsType.AT_Interstitial, 1);
			}
		}
		return  res;
	}

	protected KSMGAMEAdInterface getAdObj(String key)
	{
		KSMGAMEAdInterface adObj = null;
		// Returns null both before init has created the map and when the key is absent.
		if(mAdMap != null && mAdMap.containsKey(key))
		{
			adObj = mAdMap.get(key);
		}
		return  adObj;
	}
	protected String getAppId()
	{
		// Needs mParaObject to be set; unlike getApplovinSdkKeyHere there is no null guard here or
		// in getAppKey.
		return mParaObject.getString("lib_app_id");
	}

	protected String getAppKey()
	{
		return mParaObject.getString("lib_app_key_id");
	}

	protected String getApplovinSdkKeyHere()
	{
		if(mParaObject != null)
		{
			return mParaObject.getString("lib_applovin_sdk_key_here");
		}
		return "";
	}
	public boolean getIsLowEndDevice()
	{
		return mIsLowEndDevice;
	}

	public KSMGAMEAdListener getListener()
	{
		return mListener;
	}
	public int getPlaceIdx(String sceneId)
	{
		// A null or unknown scene id both give the default index 1.
		if(sceneId == null)
		{
			return 1;
		}
		KSMGAMEAdSceneParam scene = KSMGAMEGameEntry.KSMGAMEAdManager().getParamIdx(sceneId);
		if(scene == null)
		{
			KSMGAMEDebug.LogW(mTagName, "GetPlaceIdx()=> KSMGAMEAdBase GetPlaceIdx scene id ", sceneId, " is null , return default 1");
			return 1;
		}else
		{
			return scene.Idx;
		}
	}

	public String getPlaceScene(String placeId)
	{
		// An unknown placement id is logged as an error and gives an empty string.
		KSMGAMEAdSceneParam scene = KSMGAMEGameEntry.KSMGAMEAdManager().getParamIdx(placeId);
		if(scene == null)
		{
			KSMGAMEDebug.LogE(mTagName, "GetPlaceScene()=> scene id " + placeId + " is null");
			return "";
		}else
		{
			return scene.Value;
		}
	}

	public String getTagName()
	{
		return  mTagName;
	}

	protected int getWhatValue(String name)
	{
		// Names not listed give AdDefault. Callers add the ad type to the result, so each action
		// and type pair has its own what code; objects of the same type with different indices
		// share it.
		int res = KSMGAMEMessageType.AdDefault;
		switch (name)
		{
			case "Init":
			{
				res = KSMGAMEMessageType.AdInit;
				break;
			}
			case "Load":
			{
				res = KSMGAMEMessageType.AdLoad;
				break;
			}
			case "Status":
			{
				res = KSMGAMEMessageType.AdStatus;
				break;
			}
			case "CheckStatus":
			{
				res = KSMGAMEMessageType.AdCheckStatus;
				break;
			}
			case "CloseTip":
			{
				res = KSMGAMEMessageType.AdCheckCloseTip;
				break;
			}
		}
		return res;
	}
	
	@Override
	protected void initActivity()
	{
		// init must run before scene data is set so the map exists for later steps.
		init();
		KSMGAMEGameEntry.KSMGAMEAdManager().setAdSceneData();
		if(KSMGAMEDebug.IsDebug())
		{
			KSMGAMEDebug.LogD(mTagName, "Init()=> admob id:", KSMGAMEAppInfoUtil.GetMetaStr("com.google.android.gms.ads.APPLICATION_ID"));
		}
	}

	@Override
	protected void init()
	{
		// Repeat calls do nothing, so the map and scene table are made only once; creatorAd and
		// the lifecycle methods need this to have run.
		if(isInit)return;
		isInit = true;
		mAdMap = new HashMap<String, KSMGAMEAdInterface>();
		mFirstShowScene = new HashMap<>();
	}

	protected void init( Activity activity, boolean init)
	{

	}

	protected void initMain()
	{
	}

	protected void initNewObjEnd()
	{
		// The flag is set before replay so showing an ad cannot record new scenes. "8_1" is tried
		// first and "2_1" only if nothing was shown, then the table is dropped so no later replay
		// can happen.
		isNewObjEnd = true;
		if(!checkFirstAdInterface("8_1"))
		{
			checkFirstAdInterface("2_1");
		}
		if(mFirstShowScene != null)
		{
			mFirstShowScene.clear();
			mFirstShowScene = null;
		}
	}

	protected void initAd(Activity activity)
	{}

	protected void initSubSdK()
	{
		KSMGAMEDebug.LogD(mTagName, "InitSubSdK()=> Start the initial scene SDK.");

		// Objects with AutoInit 1 are always initialized; with AutoInit 0 only if the manager
		// holds a pending load param for the key, which is then removed so it is used once; others
		// are skipped.
		Iterator<Entry<String, KSMGAMEAdInterface>> it = mAdMap.entrySet().iterator();
		while(it.hasNext())
		{
			Entry<String, KSMGAMEAdInterface> entry = it.next();
			String key = entry.getKey();
			KSMGAMEAdInterface adObj = entry.getValue();
			if(KSMGAMEGameEntry.KSMGAMEAdManager().getLoadAdParam(key) != null && adObj.AutoInit == 0)
			{
				// Delay is in seconds and is widened to long before multiplying, so Delay 3 gives
				// 3000 ms.
				sendMessageDelayed(key, "Init", adObj.mType, (long)adObj.mParamAd.Delay * 1000);
				KSMGAMEGameEntry.KSMGAMEAdManager().deleLoadAdParam(key);
			}else if(adObj.AutoInit == 1)
			{
				sendMessageDelayed(key, "Init", adObj.mType, (long)adObj.mParamAd.Delay * 1000 );
			}
		}
		KSMGAMEGameEntry.KSMGAMEActivityMgr().setInspectorButton(true);
	}
	public boolean isAmazon() {
		return mIsAmazon;
	}

	public boolean isInterstitial()
	{
		return false;
	}

	public boolean isShowAds()
	{
		return false;
	}

	@Override
	public void myHandleMessage(Message message)
	{
		Bundle data = message.getData();
		if(data != null)
		{
			if(message.what == KSMGAMEMessageType.InitMainToAdBaseSdk )
			{
				initMain();
			}else
			{
				// The action key, not the what code, chooses the target object; unknown keys or
				// actions are ignored.
				String actionName = data.getString(KSMGAMEParamValues.ActionName);
				String key = data.getString(KSMGAMEParamValues.ActionKey);
				KSMGAMEAdInterface adObj = getAdObj(key);
				if(adObj != null && actionName != null)
				{
					switch (actionName)
					{
						case "Init":
						{
							adObj.initAd();
							break;
						}
						case "Load":
						{
							// Loading before initAd has run is refused and logged instead.
							if(adObj.mIsInit)
							{
								adObj.loadAd();
							}else
							{
								//在没有初始化的情况下调用加载
								KSMGAMEDebug.LogE("ksm_ad", new Exception(adObj.mMapKey + " Not initialized yet"));
							}
							break;
						}
						case "CheckStatus":
						{
							adObj.CheckStatus();
							break;
						}
						case "Status":
						{
							// "Status" resets the object to Ad_None so it can be shown again.
							adObj.setAdStatus(KSMGAMEAdsStatus.Ad_None);
							break;
						}
						case "CloseTip":
						{
							adObj.OnAdShowFailed();
							break;
						}
					}
				}
			}
			// Every bundle that reaches here goes back to the pool after dispatch, so nothing may
			// hold on to it.
			KSMGAMEBundlePool.Recycle(data);
		}
	}
	
	@Override
	public void onDestroy()
	{
		// Each object is destroyed, then the map is emptied, before the parent teardown.
		Iterator<Entry<String, KSMGAMEAdInterface>> it = mAdMap.entrySet().iterator();
		while(it.hasNext())
		{
			Entry<String, KSMGAMEAdInterface> entry = it.next();
			KSMGAMEAdInterface adObj = entry.getValue();
			if(adObj != null)
			{
				adObj.onDestroy();
			}
		}
		mAdMap.clear();
		super.onDestroy();
	}
	
	@Override
	public void onPause()
	{
		// onPause, onResume and onStop pass the call to each object in the map and skip null
		// values.
		Iterator<Entry<String, KSMGAMEAdInterface>> it = mAdMap.entrySet().iterator();
		while(it.hasNext())
		{
			Entry<String, KSMGAMEAdInterface> entry = it.next();
			KSMGAMEAdInterface adObj = entry.getValue();
			if(adObj != null)
			{
				adObj.onPause();
			}
		}
	}
	
	@Override
	public void onResume()
	{
		Iterator<Entry<String, KSMGAMEAdInterface>> it = mAdMap.entrySet().iterator();
		while(it.hasNext())
		{
			Entry<String, KSMGAMEAdInterface> entry = it.next();
			KSMGAMEAdInterface adObj = entry.getValue();
			if(adObj != null)
			{
				adObj.onResume();
			}
		}
	}
	
	@Override
	public void onStop()
	{
		Iterator<Entry<String, KSMGAMEAdInterface>> it = mAdMap.entrySet().iterator();
		while(it.hasNext())
		{
			Entry<String, KSMGAMEAdInterface> entry = it.next();
			KSMGAMEAdInterface adObj = entry.getValue();
			if(adObj != null)
			{
				adObj.onStop();
			}
		}
	}
	public void removeMessages(String action, int type)
	{
		// For example removeMessages("Load", type) cancels every pending message with what AdLoad
		// plus type, for all indices of that type.
		int what = getWhatValue(action) + type;
		KSMGAMEGameEntry.Handler().removeMessages(what);
	}

	public void sendMessageDelayed(int what, long time)
	{
		KSMGAMEGameEntry.Handler().sendEmptyMessageDelayed(what, time);
	}

	public void sendMessageDelayed(Bundle data, int type, long time)
	{
		if(data != null)
		{
			Message msg = Message.obtain();
			String action = data.getString(KSMGAMEParamValues.ActionName);
			if(action != null)
			{
				// The what code is action plus type, matching removeMessages, so those messages
				// can be cancelled as a group.
				msg.what = getWhatValue(action) + type;
				msg.setData(data);
				KSMGAMEGameEntry.Handler().sendMessageDelayed(msg, time);
			}else
			{
				KSMGAMEDebug.LogE("ksm_ad", new Exception("SendMessageDelayed actionName is null"));
			}
		}
	}

	public void sendMessageDelayed(String key, String action, int type, long time)
	{
		// The pooled bundle carries the real map key; myHandleMessage returns it to the pool after
		// handling.
		Bundle data = KSMGAMEBundlePool.Obtain();
		//真正的关键key
		data.putString(KSMGAMEParamValues.ActionKey, key);
		data.putString(KSMGAMEParamValues.ActionName, action);
		data.putInt("Type", type);
		sendMessageDelayed(data, type, time);
	}

	public void setListener(KSMGAMEAdListener listener)
	{
		mListener = listener;
	}

	protected void setParaObject(String actName)
	{
		// With no config, mParaObject keeps its earlier value; a config without the named section
		// sets it to null, which is logged below.
		if(KSMGAMEGameEntry.KSMGAMEConfigService().getConfig() != null)
		{
			mParaObject = KSMGAMEGameEntry.KSMGAMEConfigService().getConfig().getJSONObject(actName);
		}else
		{
			KSMGAMEDebug.LogE(mTagName, "Init()=> para object is null");
		}
		if(mParaObject == null)
		{
			KSMGAMEDebug.LogE(mTagName, new Exception("set para object in null"));
		}
	}
	public void showAdInspector()
	{

	}

	/**
	 * type 1,2=> banner 3=> interstitial 4=> rewarded 5,8=> native 7=> app open
	 */
	protected void trackAdRevenue(String adPlatform, int type , String currency, String currency_micro ,  double revenue ,
								  long revenue_micro, String adUnitId  , String networkName , String placeId)
	{
		KSMGAMEAdRevenueData revenueData =  KSMGAMEAdRevenueData.Create();
		revenueData.eventType = "AdRevenue";
		revenueData.adPlatform = adPlatform;
		revenueData.currency = currency;
		revenueData.currency_micro = currency_micro;
		revenueData.revenue = revenue;
		revenueData.revenue_micro = revenue_micro;
		revenueData.adUnitId = adUnitId;
		// Types not listed here leave adFormat as Create set it.
		switch (type)
		{
			case KSMGAMEAdsType.AT_Banner_Bottom:
			case KSMGAMEAdsType.AT_Banner_Top:
				revenueData.adFormat = "Banner";
				break;
			case KSMGAMEAdsType.AT_RewardVideo:
				revenueData.adFormat = "Rewarded";
				break;
			case KSMGAMEAdsType.AT_Interstitial:
				revenueData.adFormat = "Interstitial";
				break;
			case KSMGAMEAdsType.AT_Banner_Native:
			case KSMGAMEAdsType.AT_Native:
				revenueData.adFormat = "Native";
				break;
			case KSMGAMEAdsType.AT_Splash:
				revenueData.adFormat = "App Open";
				break;
		}
		// Logged before placeId and networkName are filled in, so the log line lacks them.
		KSMGAMEDebug.LogD(mTagName, "trackAdRevenue = ", KSMGAMEDebug.LogStr(revenueData));
		revenueData.mAdPlaceId = placeId;
		revenueData.networkName = networkName;
		// Revenue goes to the "ksm_singular" analytics base only when one is registered, always to
		// the event tracker, and the data object is then recycled.
		KSMGAMEAnalyticsBase singular = KSMGAMEGameEntry.Adapter().analyticsBase("ksm_singular");
		if(singular != null)
		{
			singular.onEvent(revenueData);
		}
		KSMGAMEGameEntry.Event().push(KSMGAMEEventTrack.OppoTrackMgr, "AdRevenue" , revenueData);
		revenueData.Recycle();
	}
}
