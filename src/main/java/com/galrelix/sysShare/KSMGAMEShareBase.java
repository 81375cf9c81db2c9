/*
 * Shares either plain text through the system chooser or a media item that the user first picks
 * with the Android photo picker. share() routes TEXT to shareText and every other type to the
 * picker; setPickerMedia must have supplied a launcher beforehand or the picker is never opened.
 * The picked Uri is expected to reach the lazily created callback returned by getShareCallBack,
 * which clears the not-enter-background flag and hands the Uri to KSMGAMEShareSys as an image
 * share.
 */
package com.galrelix.sysShare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.galrelix.ad.KSMGAMEAdAdapter;
import com.galrelix.entry.KSMGAMEGameEntry;

public class KSMGAMEShareBase extends KSMGAMEAdAdapter {
    /**
     * Launcher registered elsewhere and injected through setPickerMedia; while it is null,
     * choose() skips the launch.
     */
    protected ActivityResultLauncher<PickVisualMediaRequest> mPickerMedia;
    /**
     * Kind chosen by the most recent share() call; shareImage reads it to decide which picker
     * filter to open.
     */
    protected  MediaType mMediaType;
     public enum MediaType{
        ImageAndVideo,
        ImageOnly,
        VideoOnly,
        ImageGif,
        TEXT
    }
    public interface KSMGAMEShareCallBack {
        void onCallBack(Uri uri);
    }
    /**
     * Created on the first non-text share and then reused, so getShareCallBack returns null until
     * share() has been called with a media type.
     */
    private KSMGAMEShareCallBack mShareCallBack;
    public KSMGAMEShareBase(){
    }
    public KSMGAMEShareCallBack getShareCallBack() {
        return mShareCallBack;
    }

    /**
     * Does nothing in this class; share() calls it first, before any other step.
     */
    public void initActivity( Activity activity){

    }

    public void share(Activity activity, MediaType type, String content) {
        initActivity(activity);
        mMediaType = type;
        if(type == MediaType.TEXT){
            shareText(activity, content, "");
        }else{
            shareImage();
        }
    }


    private void shareImage() {
        if(mShareCallBack == null){
            mShareCallBack = new KSMGAMEShareCallBack() {
                @Override
                public void onCallBack(Uri uri) {
                    // The flag was set to true just before the picker launched; it is reset here
                    // whether or not the user picked anything.
                    KSMGAMEGameEntry.KSMGAMEActivityMgr().setNotEnterBackground(false);
                    // A null uri (picker cancelled) ends the flow without sharing; the activity
                    // comes from the inherited getActivity().
                    if (uri != null) {
                        KSMGAMEShareSys sys = new KSMGAMEShareSys.Builder(getActivity()).setContentType(KSMGAMEShareType.IMAGE).setShareFileUri(uri).setTitle("Share Image").build();
                        sys.shareBySystem();
                    }
                }
            };
        }
        // mMediaType is a MediaType, so this resolves to the protected switch overload, not the
        // private VisualMediaType one.
        choose(mMediaType);
    }
    private void choose(ActivityResultContracts.PickVisualMedia.VisualMediaType type){
        // The launch is posted to the main thread, and the background flag is set before the
        // picker takes the foreground.
        KSMGAMEGameEntry.Handler().postMain(new Runnable() {
            @Override
            public void run() {
                KSMGAMEGameEntry.KSMGAMEActivityMgr().setNotEnterBackground(true);
                if(mPickerMedia != null){
                    mPickerMedia.launch(new PickVisualMediaRequest.Builder().setMediaType(type).build());
                }
            }
        });
    }
    protected void choose(MediaType type){
        // TEXT has no case, so calling this directly with TEXT does nothing; share() never sends
        // TEXT here.
        switch (type) {
            case  ImageAndVideo:
                chooseImageAndVideo();
                break;
            case ImageGif:
                chooseImageGif();
                break;
            case ImageOnly:
                chooseImageOnly();
                break;
            case VideoOnly:
                chooseVideoOnly();
                break;

        }
    }


    public void setPickerMedia(ActivityResultLauncher<PickVisualMediaRequest> mPickerMedia) {
        this.mPickerMedia = mPickerMedia;
    }
    public void chooseImageAndVideo(){
        choose(ActivityResultContracts.PickVisualMedia.ImageAndVideo.INSTANCE);
    }
    public void chooseImageOnly(){
        choose(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE);
    }
    public void chooseVideoOnly(){
        choose(ActivityResultContracts.PickVisualMedia.VideoOnly.INSTANCE);
    }
    public void chooseImageGif() {
        choose(new ActivityResultContracts.PickVisualMedia.SingleMimeType("image/gif"));
    }
    /**
     * The content argument becomes the shared text body; imgUri is put in as a plain string.
     */
    public void shareText(Context activity, final String content, String imgUri) {
        Intent share_intent = new Intent();//创建Intent对象
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        share_intent.setType(KSMGAMEShareType.TEXT.getType());//设置分享内容的类型
        share_intent.putExtra(Intent.EXTRA_SUBJECT, "test");//添加分享内容标题
        share_intent.putExtra(Intent.EXTRA_TEXT, content);//添加分享内容
        share_intent.putExtra(Intent.EXTRA_STREAM, imgUri);//添加分享内容的uri
        // Wrapping in a chooser makes the system show an app list even if the user has a default
        // target.
        share_intent = Intent.createChooser(share_intent, "Share");
        activity.startActivity(share_intent);
    }
}
