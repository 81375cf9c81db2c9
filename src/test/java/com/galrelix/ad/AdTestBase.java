package com.galrelix.ad;

import android.app.Activity;
import android.view.View;


import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.galrelix.ad.base.KSMGAMEAdInterface;
import com.galrelix.applovin.core.KSMGAMEApplovinMaxMgr;
import com.galrelix.demo.GameStart;
import com.galrelix.demo.UnityMessages;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Starts the app as the host does and lets a test play the game's calls and read what Unity hears. */
public abstract class AdTestBase {
    protected UnityMessages mUnity;
    protected GameStart mStart;

    @Before
    public void launch() throws Exception {
        mUnity = UnityMessages.capture();
        System.setProperty("applovin.stub.revenue", "0.002");
        mStart = new GameStart();
        mStart.launch("");
        GameStart.runFor(3000);
    }

    @After
    public void close() throws Exception {
        System.clearProperty("applovin.stub.revenue");
        mUnity.close();
    }

    protected void play(String... lines) throws Exception {
        mStart.play(Arrays.asList(lines));
    }

    protected static Object call(String line) throws Exception {
        return GameStart.call(line.split("\\|"));
    }

    /** "type status" of each message to the Unity method about the placement. */
    protected List<String> heard(String method, String placeId) {
        List<String> found = new ArrayList<>();
        for (String message : mUnity.to(method)) {
            JSONObject info = JSON.parseObject(message);
            if (placeId.equals(info.getString("mPlaceId"))) {
                found.add(info.getIntValue("mType") + " " + info.getIntValue("mStatus"));
            }
        }
        return found;
    }

    protected static boolean logged(String tag, String part) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(part));
    }

    /** A view of the activity the ad units were built on (the first one started in this JVM). */
    protected static View unitView(int id) throws Exception {
        Field activity = KSMGAMEAdInterface.class.getDeclaredField("mActivity");
        activity.setAccessible(true);
        return ((Activity) activity.get(KSMGAMEApplovinMaxMgr.getInstance().getAdObj(2, 1))).findViewById(id);
    }
}
