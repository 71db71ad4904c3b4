package com.elratra.trainingroom.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.elratra.trainingroom.dialog.ToastDialog;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Runtime permissions for a screen that implements PermissionCallback:
 * <pre>
 * PermissionUtils.with(activity).addRequestCode(10003).permissions(perms)
 *         .rationale("...").setOnCancelClickListener(...).request();
 * </pre>
 * request() reports at once when everything is already granted. Otherwise, when the user has
 * refused before, the rationale is shown first (cancel runs the OnCancelClickListener), then the
 * system dialog. The outcome goes to the activity's onPermissionGranted (the granted ones) and
 * onPermissionDenied (the refused ones) with the request code.
 *
 * Requests a screen makes itself with ActivityCompat.requestPermissions reach the same callbacks
 * when its onRequestPermissionsResult hands them to {@link #onRequestPermissionsResult}.
 */
public class PermissionUtils {

    /** Request code of the app settings page opened for permanently refused permissions. */
    public static final int SETTINGS_REQUEST_CODE = 10000;

    public interface PermissionCallback {
        void onPermissionGranted(int requestCode, List<String> perms);

        void onPermissionDenied(int requestCode, List<String> perms);
    }

    public interface OnCancelClickListener {
        void cancel();
    }

    /**
     * Last cancel listener set for each activity, until it is destroyed; also used by
     * checkDeniedPermissionsNeverAskAgain.
     */
    private static final Map<Activity, OnCancelClickListener> cancelListeners = new WeakHashMap<>();

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];
    private String rationale;

    private PermissionUtils(Activity activity) {
        this.activity = activity;
    }

    public static PermissionUtils with(Activity activity) {
        return new PermissionUtils(activity);
    }

    public PermissionUtils addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionUtils permissions(String... permissions) {
        this.permissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    public PermissionUtils rationale(String rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionUtils setOnCancelClickListener(OnCancelClickListener listener) {
        synchronized (cancelListeners) {
            if (listener == null) {
                cancelListeners.remove(activity);
            } else {
                cancelListeners.put(activity, listener);
            }
        }
        if (listener != null && activity instanceof LifecycleOwner) {
            // The listener may hold the activity, so the weak key alone never lets it go.
            ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        synchronized (cancelListeners) {
                            cancelListeners.remove(source);
                        }
                    }
                }
            });
        }
        return this;
    }

    public void request() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (hasPermissions(activity, permissions)) {
            notifyResult(activity, requestCode, Arrays.asList(permissions), new ArrayList<String>());
            return;
        }
        if (!TextUtils.isEmpty(rationale) && shouldShowRationale(activity, permissions)) {
            ToastDialog dialog = new ToastDialog(activity);
            dialog.setTitleString("温馨提示");
            dialog.setMessage(rationale);
            dialog.setCancelable(false);
            dialog.addOkBtn("去授权", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    d.dismiss();
                    requestNow();
                }
            });
            dialog.addCancelBtn("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    d.dismiss();
                    runCancel(activity);
                }
            });
            dialog.show();
            return;
        }
        requestNow();
    }

    private void requestNow() {
        if (activity instanceof FragmentActivity) {
            final int code = requestCode;
            PermissionX.init((FragmentActivity) activity)
                    .permissions(permissions)
                    .request(new RequestCallback() {
                        @Override
                        public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                            notifyResult(activity, code, grantedList, deniedList);
                        }
                    });
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public static boolean hasPermissions(Context context, String... perms) {
        if (context == null || perms == null) {
            return false;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * When some of deniedPerms were refused for good ("don't ask again"), explains with `message`
     * and offers the app's settings page (opened for result with SETTINGS_REQUEST_CODE); cancel runs
     * the OnCancelClickListener last set for this activity. Returns whether the dialog was shown.
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(final Activity activity, String message, List<String> deniedPerms) {
        if (activity == null || activity.isFinishing() || deniedPerms == null) {
            return false;
        }
        boolean permanentlyDenied = false;
        for (String perm : deniedPerms) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                permanentlyDenied = true;
                break;
            }
        }
        if (!permanentlyDenied) {
            return false;
        }
        ToastDialog dialog = new ToastDialog(activity);
        dialog.setTitleString("温馨提示");
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.addOkBtn("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, SETTINGS_REQUEST_CODE);
            }
        });
        dialog.addCancelBtn("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
                runCancel(activity);
            }
        });
        dialog.show();
        return true;
    }

    /**
     * Hands a system permission result to the receivers that implement PermissionCallback. Call it
     * from Activity.onRequestPermissionsResult. Results of requests made by fragments (request
     * codes above 0xffff, which carry the fragment index) are not the screen's own and are skipped.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        if ((requestCode & 0xffff0000) != 0 || permissions == null || grantResults == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (granted.isEmpty() && denied.isEmpty()) {
            // The request was interrupted (empty result): count every permission as refused.
            denied.addAll(Arrays.asList(permissions));
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallback) {
                deliver((PermissionCallback) receiver, requestCode, granted, denied);
            }
        }
    }

    private static void notifyResult(Activity activity, int requestCode, List<String> granted, List<String> denied) {
        if (activity instanceof PermissionCallback) {
            deliver((PermissionCallback) activity, requestCode,
                    granted == null ? new ArrayList<String>() : granted,
                    denied == null ? new ArrayList<String>() : denied);
        }
    }

    private static void deliver(PermissionCallback callback, int requestCode, List<String> granted, List<String> denied) {
        // nothing refused (also when nothing was asked, as FeedBackActivity asks) counts as granted
        if (!granted.isEmpty() || denied.isEmpty()) {
            callback.onPermissionGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callback.onPermissionDenied(requestCode, denied);
        }
    }

    private static boolean shouldShowRationale(Activity activity, String[] perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    private static void runCancel(Activity activity) {
        OnCancelClickListener listener;
        synchronized (cancelListeners) {
            listener = cancelListeners.get(activity);
        }
        if (listener != null) {
            listener.cancel();
        }
    }
}
