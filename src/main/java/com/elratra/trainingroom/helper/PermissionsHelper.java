/*
 * Checks Android runtime permissions for an activity, sends requests with fixed request codes and
 * handles the results the activity forwards back. Each result ends as either a success callback or
 * a dialog that leads to the app's settings page. The single-permission checks use codes 501 to
 * 504 and are answered through the int-result overload of onRequestPermissionsResult.
 * CheckPermission uses code 505 and is answered through the array overload. Both overloads route
 * each result through PermissonResults, which shares the listener, the dialog flag and mActivity
 * held in this one instance; the listener must be set before any granted result arrives, since it
 * is called without a null check.
 */
package com.elratra.trainingroom.helper;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ==============权限的分类================
 * 分组:1.相机
 * 权限名字：CAMERA
 * 请求码：PERMISSION_REQUEST_CAMERA = 501;
 * ==============end================
 *
 * ==============权限的分类================
 * 2.存储SD读取
 * 需要申请两个权限
 * <p>
 * 权限名字：READ_EXTERNAL_STORAGE
 * WRITE_EXTERNAL_STORAGE
 * 申请码：PERMISSION_REQUEST_EXTERNAL_STORAGE = 502;
 * ==============end================
 *
 * ==============权限的分类================
 * 3.位置定位（前台）
 * 权限名字：ACCESS_COARSE_LOCATION
 * 申请码：PERMISSION_REQUEST_LOCATION = 503;
 * ==============end================
 * <p>
*/

/**
 * 获取权限助手类的代码通用方法
 * 该类封装的目的是判断我们所请求的权限是否已经授权
 * 清晰化请求状态，并且回调接口状态，通知我们当前请求的权限状态如何
 */

public class PermissionsHelper {

    /**
     * Lazily created on the first getInstance call; all screens share it, so they also share its
     * listener and dialog flag.
     */
    private static PermissionsHelper mPermissionsHelper;

    public static synchronized PermissionsHelper getInstance() {
        if (mPermissionsHelper == null) {
            mPermissionsHelper = new PermissionsHelper();
        }
        return mPermissionsHelper;
    }

    /**
     * Set to true at the start of each result callback and cleared once a denial dialog is shown,
     * so one callback shows at most one dialog even when several permissions are denied.
     */
    private boolean showMissingPermissionDialog;//判断是否需要提示去手动打开权限的方法

    /**
     * Codes 501 to 504 are matched only by the single-result onRequestPermissionsResult; any other
     * code falls through its switch with no effect.
     */
    private final int PERMISSION_REQUEST_CAMERA = 501;
    private final int PERMISSION_REQUEST_LOCATION = 503;
    private final int PERMISSION_REQUEST_EXTERNAL_STORAGE = 502;
    private final int PERMISSION_REQUEST_PHONE = 504;
    /**
     * Public so callers can match it when forwarding results; the array overload of
     * onRequestPermissionsResult handles only this code.
     */
    public final int PERMISSION_REQUEST = 505;
    /**
     * Set in CheckPermission and when a denial dialog is shown. The cancel toast and
     * startAppSettings use it.
     */
    private Activity mActivity;

    /**
     * 申请Camera单个权限
     *
     * @return
     */
    public boolean CheckPermissionCamera(Activity activity) {
        // Returns true at once when the camera permission is granted; otherwise it starts an
        // asynchronous request with code 501 and returns false, and the answer comes later through
        // onRequestPermissionsResult.
        String[] premisson_names = new String[]{Manifest.permission.CAMERA};
        if (!TextUtils.isEmpty(premisson_names[0])) {
            //查询该权限是否已经授权，PERMISSION_GRANTED该权限已经授权了，返回-1表示没有授权
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_DENIED) {
                LogUtil.e("单独申请Camera权限时权限已经授权过了", "单独申请Camera权限时权限已经申请通过了");
                return true;
            } else {
                //没有授权的时候，去申请，申请该权限的请求码=》PERMISSION_REQUEST_CAMERA
                LogUtil.e("单独申请Camera权限时权限未授权", "正准备申请该权限");
                ActivityCompat.requestPermissions(activity, premisson_names, PERMISSION_REQUEST_CAMERA);
            }
            return false;
        }
        return true;
    }

    /**
     * 申请Storage单个权限
     *
     * @return
     */
    public boolean CheckPermissionExterNalStorage(Activity activity) {

        // Only READ_EXTERNAL_STORAGE is checked, so a granted read permission returns true
        // whatever the write state; when read is missing, both are requested together under code
        // 502.
        String[] premisson_names = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!TextUtils.isEmpty(premisson_names[0])) {
            //查询该权限是否已经授权，PERMISSION_GRANTED该权限已经授权了，返回-1表示没有授权
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                LogUtil.e("单独申请Storage权限时权限已经授权过了", "单独申请Storage权限时权限已经申请通过了");
                return true;
            } else {
                //没有授权的时候，去申请，申请该权限的请求码=》PERMISSION_REQUEST_EXTERNAL_STORAGE
                LogUtil.e("单独申请Storage权限时权限未授权", "正准备申请该权限");
                ActivityCompat.requestPermissions(activity, premisson_names, PERMISSION_REQUEST_EXTERNAL_STORAGE);
            }
            return false;
        }
        return true;
    }

    /**
     * 申请Location单个权限
     *
     * @return
     */
    public boolean CheckLocationPermission(Activity activity) {
        // Requested with code 503, so the String overload reports its outcome.
        String[] premisson_names = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
        // Same pattern as the camera check: true when granted, otherwise a request under code 503
        // and false.
        if (!TextUtils.isEmpty(premisson_names[0])) {
            //查询该权限是否已经授权，PERMISSION_GRANTED该权限已经授权了，返回-1表示没有授权
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_DENIED) {
                LogUtil.e("单独申请Location权限时权限已经授权过了", "单独申请Location权限时权限已经申请通过了");
                return true;
            } else {
                //没有授权的时候，去申请，申请该权限的请求码=》PERMISSION_REQUEST_LOCATION
                LogUtil.e("单独申请Location权限时权限已经授权过了", "单独申请Location权限时权限已经申请通过了");
                ActivityCompat.requestPermissions(activity, premisson_names, PERMISSION_REQUEST_LOCATION);
            }
            return false;
        }
        return true;
    }

    /**
     * 申请Phone单个权限
     *
     * @return
     */
    public boolean CheckPhonePermission(Activity activity) {
        // Checks and requests CALL_PHONE the same way, with code 504; false means the answer is
        // still pending.
        String[] premisson_names = new String[]{Manifest.permission.CALL_PHONE};
        if (!TextUtils.isEmpty(premisson_names[0])) {
            //查询该权限是否已经授权，PERMISSION_GRANTED该权限已经授权了，返回-1表示没有授权
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_DENIED) {
                LogUtil.e("单独申请拨打phone权限时权限已经授权过了", "单独申请拨打phone权限时权限已经申请通过了");
                return true;
            } else {
                //没有授权的时候，去申请，申请该权限的请求码=》PERMISSION_REQUEST_PHONE
                LogUtil.e("单独申请拨打phone权限时权限已经授权过了", "单独申请拨打phone权限时权限已经申请通过了");
                ActivityCompat.requestPermissions(activity, premisson_names, PERMISSION_REQUEST_PHONE);
            }
            return false;
        }
        return true;
    }

    /**
     * Returns true only when at least one named permission was missing and, with
     * isRequesPermission set, a request for the missing ones has been sent. If all are granted it
     * returns false, and with isRequesPermission false the first missing permission returns false
     * at once. The caller's array is changed in place: granted entries are overwritten with empty
     * strings.
     */
    public boolean CheckPermission(Activity activity, String[] premisson_names, boolean isRequesPermission) {
        mActivity = activity;
        LogUtil.e("checkPermission", "准备开始检查危险权限");

/*
  查询该权限是否已经授权，PERMISSION_GRANTED该权限已经授权了，数值为0，返回-1表示没有授权
  需要对权限进行反空处理
*/

        //已授权或为空的权限个数
        int flag = 0;
        // Example: for {CAMERA, CALL_PHONE} with only the camera granted, the array becomes {"",
        // CALL_PHONE} and flag ends at 1, which differs from the length 2, so CALL_PHONE alone is
        // requested and true is returned.
        for (int i = 0; i < premisson_names.length; i++) {

            if (!TextUtils.isEmpty(premisson_names[i])) {
                if (ActivityCompat.checkSelfPermission(activity, premisson_names[i]) == PackageManager.PERMISSION_GRANTED) {
                    LogUtil.e("已经授权的权限", premisson_names[i]);
                    premisson_names[i] = "";
                    flag++;
                    continue;
                }
                LogUtil.e("没有授权的权限", premisson_names[i]);
                if (!isRequesPermission) {
                    //不申请权限时直接返回
                    return false;
                }
                continue;
            }
            // Empty entries count like granted ones, so an array holding only empty names makes
            // flag equal its length and gives false.
            flag++;
        }
        // The request goes out with only the non-empty names, so already-granted permissions get
        // no second success callback.
        if (flag != premisson_names.length) {
            if (isRequesPermission) {
                LogUtil.e("正准备请求未授权的权限", "正准备请求未授权的权限");
                List<String> missing = new ArrayList<>();
                for (String name : premisson_names) {
                    if (!TextUtils.isEmpty(name)) {
                        missing.add(name);
                    }
                }
                // Code 505 sends the answer to the array overload of onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSION_REQUEST);
            }
            return true;
        }
        return false;
    }

    /**
     * Removes every fragment held by the support fragment manager, committing one transaction per
     * fragment. Commit schedules each removal on the main thread, so it does not happen at once.
     * Activities that are not a FragmentActivity are left untouched.
     */
    public void clearFragmentManagerInsideFragments(Activity activity) {
        if (activity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.remove(fragment).commit();
                }
            }
        }
    }

    /**
     * Handles answers to the single-permission checks: the request code picks a fixed permission
     * and label, and the single grant result goes to PermissonResults. The rationale flag is taken
     * from premisson_name as given, not from the permission that the code maps to.
     */
    public void onRequestPermissionsResult(int requestCode, String premisson_name, int grantResults, Activity activity) {
        boolean isTip = ActivityCompat.shouldShowRequestPermissionRationale(activity, premisson_name);
        showMissingPermissionDialog = true;
        switch (requestCode) {

            case PERMISSION_REQUEST_CAMERA:
                if (!TextUtils.isEmpty(Manifest.permission.CAMERA)) {
                    String NoPermissionName = "相机拍照";
                    PermissonResults(activity, Manifest.permission.CAMERA, grantResults, isTip, NoPermissionName);
                }
                break;
            case PERMISSION_REQUEST_EXTERNAL_STORAGE:
                if (!TextUtils.isEmpty(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    String NoPermissionName = "存储读写";
                    PermissonResults(activity, Manifest.permission.READ_EXTERNAL_STORAGE, grantResults, isTip, NoPermissionName);
                }
                break;
            // PermissonResults uses the permission name only in its log line, so the name passed
            // in this case affects only logging.
            case PERMISSION_REQUEST_LOCATION:
                if (!TextUtils.isEmpty(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)) {
                    String NoPermissionName = "位置定位";
                    PermissonResults(activity, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, grantResults, isTip, NoPermissionName);
                }
                break;
            case PERMISSION_REQUEST_PHONE:
                if (!TextUtils.isEmpty(Manifest.permission.CALL_PHONE)) {
                    String NoPermissionName = "拨打电话";
                    PermissonResults(activity, Manifest.permission.CALL_PHONE, grantResults, isTip, NoPermissionName);
                }
                break;
        }
    }

    /**
     * 重写复写类中的检查权限方法，验证权限的反馈情况
     *
     * @param requestCode
     * @param premisson_names
     * @param grantResults
     */

    /*通过grantResults的数组值判定授权是否彻底成功，
     * 数组[0] = -1(拒绝授权)
     * 数组[0] = 0 (允许授权)
     */

    public void onRequestPermissionsResult(int requestCode, String[] premisson_names, int[] grantResults, Activity activity) {
        boolean isTip;//用于判定是否点击了不再提示
        // Only code 505 is handled here; other codes are ignored. grantResults is indexed by
        // position in premisson_names, so both arrays are expected to be the same length.
        if (requestCode == PERMISSION_REQUEST) {
            LogUtil.e("请求权限后的回调方法处理", "授权的个数=" + premisson_names.length + "??" + grantResults.length);
            showMissingPermissionDialog = true;
            // Android delivers an empty result array when the request is interrupted. In that case
            // a single denial dialog with a fixed combined label is shown instead of
            // per-permission handling.
            if (grantResults.length > 0) {
                String currentPermission;//当前的权限名字

                int currentgrantResult;//当前权限的授权的结果
                for (int i = 0, len = premisson_names.length; i < len; i++) {
                    currentPermission = premisson_names[i];
                    isTip = false;//判断是否是点击了不再提醒
                    LogUtil.e("for-currentPermission", "premisson_name=" + currentPermission + "for-i=" + i + "??" + grantResults[i]);
                    currentgrantResult = grantResults[i];
                    if (!TextUtils.isEmpty(currentPermission)) {
                        // After a denial, shouldShowRequestPermissionRationale is false when the
                        // user chose not to be asked again, and PermissonResults opens the dialog
                        // only in that false case.
                        isTip = ActivityCompat.shouldShowRequestPermissionRationale(activity, currentPermission);
                        switch (currentPermission) {
                            //存储读写
                            case Manifest.permission.READ_EXTERNAL_STORAGE:
                                String NoPermissionName = "存储读写";
                                PermissonResults(activity, currentPermission, currentgrantResult, isTip, NoPermissionName);
                                break;
                            //拍照
                            case Manifest.permission.CAMERA:
                                NoPermissionName = "相机拍照";
                                PermissonResults(activity, currentPermission, currentgrantResult, isTip, NoPermissionName);
                                break;
                            //写入存储
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                // Read and write storage share one label, so granting both calls
                                // onPermissionSuccess twice with the same label.
                                NoPermissionName = "存储读写";
                                PermissonResults(activity, currentPermission, currentgrantResult, isTip, NoPermissionName);
                                break;
                            //定位
                            case Manifest.permission.ACCESS_COARSE_LOCATION:
                                NoPermissionName = "位置定位";
                                PermissonResults(activity, currentPermission, currentgrantResult, isTip, NoPermissionName);
                                break;
                            //打电话
                            case Manifest.permission.CALL_PHONE:
                                NoPermissionName = "拨打电话";
                                PermissonResults(activity, currentPermission, currentgrantResult, isTip, NoPermissionName);
                                break;
                            // Permissions not listed here get neither a success callback nor a
                            // dialog.
                            default:
                                break;
                        }
                    }
                }
            } else {
                LogUtil.e("grantResults.length=0", "grantResults=0");
                String NoPermissionName = "定位,存储sd卡读取";
                showMissingPermissionDialog(activity, NoPermissionName);
            }
        }
    }

    /**
     * 授权后的结果在此处进戒得到反馈
     *
     * @param activity
    */

    private void PermissonResults(Activity activity, String currentPermission, int currentgrantResult, boolean isTip, String NoPermissionName) {

        // A denial with the rationale flag still true only logs, so the system prompt can appear
        // on a later request. A denial without the rationale flag, while the dialog flag is still
        // set, opens the dialog.
        if (currentgrantResult != PackageManager.PERMISSION_GRANTED) {
            LogUtil.e(NoPermissionName + "权限未授权时", currentPermission + "检查是否拒绝并点击了不再提示=" + isTip);
            if (!isTip && showMissingPermissionDialog) {
                // Cleared before showing, so further denials in the same callback do not open more
                // dialogs.
                showMissingPermissionDialog = false;
                showMissingPermissionDialog(activity, NoPermissionName);
            }
        } else {
            LogUtil.e("PermissionSuccess", "PermissionSuccess");
            // The listener receives the label, not the permission name, and is called only on
            // success.
            heplerOnchangeListener.onPermissionSuccess(NoPermissionName);
        }
    }

    /**
     * One listener for the whole singleton; each call to setPermissionHelperResult replaces the
     * previous one.
     */
    public PermissionsHeplerOnResultListener heplerOnchangeListener;

    public void setPermissionHelperResult(PermissionsHeplerOnResultListener permissionsHeplerOnResultListener) {
        heplerOnchangeListener = permissionsHeplerOnResultListener;
    }

    /**
     * 显示拒绝权限的提示框（自定义的dialog 提示用户为什么要点击）
     *
     * @param activity
     */

    private void showMissingPermissionDialog(Activity activity, final String NoPermissionName) {

        // Stored so the cancel toast and startAppSettings can reach the activity after this method
        // returns.
        mActivity = activity;
        ToastDialog dialog = new ToastDialog(activity);
        dialog.setTitleString(R.string.warm_tips);
        dialog.setMessage("为了保证APP的正常使用,请点击\"设置\"-\"权限\"-打开所需权限:  " + NoPermissionName + "  最后点击两次后退按钮，即可返回");
        // Cancel only dismisses the dialog and shows a long toast naming the missing permission;
        // no new request is made.
        dialog.addCancelBtn(R.string.chines_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Toast.makeText(mActivity, "为了保证APP的正常使用，请到设置-应用-知跃APP中开启-" + NoPermissionName + "-权限", Toast.LENGTH_LONG).show();
            }
        });
        // The settings button dismisses the dialog and opens the system details page for this app.
        dialog.addOkBtn("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startAppSettings();
            }
        });
        dialog.show();
    }

    /*
      打开本应用的详情设置页
    */

    private static final String PACKAGE_URL_SCHEME = "package:"; // 方案

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: scheme followed by this package name points the settings screen at this
        // app. mActivity here is the activity that last showed the dialog or ran CheckPermission.
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + mActivity.getPackageName()));
        mActivity.startActivity(intent);
    }
}
