package com.galrelix.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.galrelix.cinterface.KSMGAMECallBackObj;
import com.galrelix.util.debug.KSMGAMEDebug;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 注册权限
 * <p>
 *
 * @ClassName: KSMGAMEPermissionMgr
 */
public class KSMGAMEPermissionMgr {
    /**
     * Launcher for the system permission dialog. needPermission only launches when this is set, by
     * registerPermissions or setRequestMultiplePermissions.
     */
    protected ActivityResultLauncher<String[]> mRequestMultiplePermissions;
    /**
     * Pending requests in arrival order. The head is the request in flight, and each delivered
     * result completes and removes the head.
     */
    private final List<PermissionObj> permissionList = new ArrayList<>();

    /**
     * @param context:
     * @param permission:
     * @return boolean
     * @Title: checkSelfPermission
     */
    public boolean checkSelfPermission(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            KSMGAMEDebug.LogE("KSMGAMEPermissionUtils checkSelfPermission miss " + permission + " permission.");
            return false;
        }
        return true;
    }

    /**
     * @param context:
     * @return void
     * @Title: gotoPermissionSetting
     */
    public void gotoPermissionSetting(Context context) {
        Intent intent = new Intent();
        // Needed when the context is not an Activity, since starting an activity from such a
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * @param permission: 权限
     * @param result:     回调
     * @return void
     * @Title: needPermission
     */
    public void needPermission(String permission, KSMGAMECallBackObj result) {
        needPermission(new String[]{permission}, result);
    }

    /**
     * @param permissions: 权限
     * @param result:      回调
     * @return void
     * @Title: needPermission
     */
    public void needPermission(String[] permissions, KSMGAMECallBackObj result) {
        PermissionObj tPermission = new PermissionObj();
        tPermission.mPermissions = permissions;
        tPermission.mCallBackObj = result;
        permissionList.add(tPermission);
        // Launch only when this request is the sole entry, so one dialog runs at a time; the rest
        // are launched in turn as each result arrives. With no launcher, the request stays queued
        // until setCallBackObj delivers a result.
        if (permissionList.size() == 1 && null != mRequestMultiplePermissions) mRequestMultiplePermissions.launch(permissions);
    }

    /**
     * @param activity:
     * @return void
     * @Title: registerPermissions
     */
    protected void registerPermissions(ComponentActivity activity) {
        try {
            if (mRequestMultiplePermissions == null) {
                // AndroidX requires registration before the activity is started; a late call
                // throws, which the catch below only logs.
                // The result always belongs to the head, because requests are launched in queue
                // order.
                mRequestMultiplePermissions = activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::setCallBackObj);
            }
        } catch (Exception ex) {
            KSMGAMEDebug.LogE("ksm_common", ex);
        }
    }

    /**
     * @param result:
     * @return void
     * @Title: setCallBackObj
     */
    public void setCallBackObj(Map<String, Boolean> result) {
        // Completes the head request with an externally obtained result; does nothing when the
        // queue is empty.
        if (!permissionList.isEmpty()) {
            PermissionObj tPermission = permissionList.get(0);
            if (null != tPermission.mCallBackObj) {
                tPermission.mCallBackObj.onCallBack(result);
            }
            permissionList.remove(tPermission);
            // The next queued request gets its dialog now that the head is done.
            if (!permissionList.isEmpty() && null != mRequestMultiplePermissions) mRequestMultiplePermissions.launch(permissionList.get(0).mPermissions);
        }
    }

    /**
     * @param requestMultiplePermissions:
     * @return void
     * @Title: setRequestMultiplePermissions
     */
    public void setRequestMultiplePermissions(ActivityResultLauncher<String[]> requestMultiplePermissions) {
        this.mRequestMultiplePermissions = requestMultiplePermissions;
    }

    /**
     * @ClassName: PermissionObj
     */
    protected static class PermissionObj {
        /**
         * mPermissions
         */
        String[] mPermissions;
        /**
         * mCallBackObj
         */
        KSMGAMECallBackObj mCallBackObj;
    }
}
