/*
 * Game activity built on the Unity player activity: on create it stores the application context in
 * a static field and initializes JniService. It also provides clipboard read and write helpers and
 * overridable stubs for the logo, SDK start-up and leaderboard ids.
 */
package com.galrelix.base;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.Window;
import android.widget.ImageView;

import com.galrelix.service.JniService;
import com.galrelix.util.debug.KSMGAMEDebug;

public class BaseAppActivity  extends UnityPlayerActivity {

    private ImageView imageView;

    private ClipboardManager m_clipboard;

    protected void onCreate(Bundle savedInstanceState) {
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The static application context is what both clipboard methods use to fetch the clipboard
        // service.
        m_instance = getApplicationContext();
        JniService.init(this);
    }
    public int isForeground = -1;

    public static Context m_instance = null;

    public void onResume()
    {
        super.onResume();

        KSMGAMEDebug.LogI(">>>>>>>>>>>>>>>>>>>>>>>>>>onResume");
    }

    public void onStop()
    {
        KSMGAMEDebug.LogI(">>>>>>>>>>>>>>>>>>>>>>>>>>onStop");
        super.onStop();
    }

    public void onDestroy()
    {
        super.onDestroy();
    }

    public void onPause()
    {
        super.onPause();
        KSMGAMEDebug.LogI(">>>>>>>>>>>>>>>>>>>>>>>>>>onPause");
    }

    public void hideLogo()
    {

    }

    public void initSdk() {

    }
    /**
     * Default for every grade is an empty string; subclasses supply real ids.
     */
    public String getLeaderBoardId(int grade)
    {
        return "";
    }

    public void copyTextToClipboard(String content)
    {
        // Gives the calling thread a Looper when it has none, before the clipboard service is
        // fetched; a thread that already has one keeps it.
        if( Looper.myLooper() == null )
        {
            Looper.prepare();
        }

        m_clipboard = (ClipboardManager)this.m_instance.getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clip = ClipData.newPlainText("data",content);
        // 把clip对象放在剪贴板中
        m_clipboard.setPrimaryClip(clip);
    }

    public String getTextFromClipboard()
    {
        // When the clipboard holds no plain-text clip, the literal string "null" is returned, not
        // a null reference, so callers must compare against that text.
        String data = "null";
        m_clipboard = (ClipboardManager)this.m_instance.getSystemService(Context.CLIPBOARD_SERVICE);
        if(m_clipboard != null && m_clipboard.hasPrimaryClip() && m_clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            ClipData clipData = m_clipboard.getPrimaryClip();
            // Only the first item of the clip is read.
            data = clipData.getItemAt(0).getText().toString();
        }
        return data;
    }
}
