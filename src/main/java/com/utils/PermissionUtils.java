/*
 * Checks runtime permissions for an Activity and opens the system request dialog when any are
 * missing. checkNeedSelfPermission asks only for the missing ones under code 100 and returns
 * nothing. checkPermission returns whether all were already granted and, if not, asks for the
 * whole list under code 200. The user's answer arrives later in the Activity's
 * onRequestPermissionsResult with the matching code.
 */
package com.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 100;

    /**
     * 检查android M 的运行权限
     */
    public static void checkNeedSelfPermission(Activity activity, String[] permissions) {
        int[] permissionResult = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            permissionResult[i] = PackageManager.PERMISSION_DENIED;
            permissionResult[i] = ContextCompat.checkSelfPermission(activity, permissions[i]);
        }
        // Collects only the permissions not yet granted, in input order; when none are missing, no
        // request is made.
        List<String> showList = new ArrayList<>();
        for (int i = 0; i < permissionResult.length; i++) {
            // 如果没有授权
            if (permissionResult[i] != PackageManager.PERMISSION_GRANTED) {
                showList.add(permissions[i]);
            }
        }
        if (showList.size() > 0) {
            String[] strings = new String[showList.size()];
            for (int i = 0; i < showList.size(); i++) {
                strings[i] = showList.get(i);
            }
            ActivityCompat.requestPermissions(activity, strings,
                    MY_PERMISSIONS_REQUEST_READ_CONTACTS);
        }
    }

    private static final int REQUEST_CAMERA_PERMISSION = 200;

    /**
     * 权限询问结果
     */
    public static boolean checkPermission(Activity activity, String[] needPermissions) {
        // A null activity or array returns false without a request; an empty array returns true.
        boolean hasAllAllowed = false;
        if (activity != null && needPermissions != null) {
            hasAllAllowed = true;
            for (String permission : needPermissions) {
                // Stops at the first missing permission, but the request below asks again for
                // every entry, including those already granted.
                boolean granted = checkSinglePermission(activity, permission);
                if (!granted) {
                    hasAllAllowed = false;
                    break;
                }
            }
            if (!hasAllAllowed) {
                ActivityCompat.requestPermissions(
                        activity, needPermissions, REQUEST_CAMERA_PERMISSION);
            }
        }
        // Also returns false when a request was just started, so callers must wait for the result
        // callback.
        return hasAllAllowed;
    }

    /**
     * 单个权限询问结果
     */
    private static boolean checkSinglePermission(Activity activity, String permissionName) {
        int permission = ContextCompat.checkSelfPermission(activity, permissionName);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The rationale result does not change the return value.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionName)) {
            //TODO: 提示用户去设置页面手动打开权限
        }
        return false;
    }

}
