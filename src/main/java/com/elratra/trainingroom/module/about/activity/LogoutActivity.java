/*
 * The account-cancellation screen. A confirmation dialog calls presenter.logout, and the presenter
 * reports back through the two ILogoutView callbacks. showNewVersionProgress is the success path:
 * it clears the local session and opens the login screen, in the same steps as a normal logout
 * except for cookie removal. VersionComplete is the failure path and shows an error toast.
 */
package com.elratra.trainingroom.module.about.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.helper.JPushHelper;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.about.iview.ILogoutView;
import com.elratra.trainingroom.module.about.presenter.ALogoutPresenter;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.windows.HLApplicationManage;

import org.greenrobot.eventbus.EventBus;

public class LogoutActivity extends BaseActivity implements ILogoutView {
    private ViewTitleBar mViewTitleBar;
    /**
     * Created in findView with this activity as its view, so the clicks and callbacks below need
     * findView to have run.
     */
    private ALogoutPresenter presenter;

    @Override
    protected void initialize(int rootLayoutRsId) {
        // Always uses the cancellation layout, whatever the argument is.
        super.initialize(R.layout.activity_logout);
    }

    @Override
    protected void findView() {
        super.findView();

        mViewTitleBar = (ViewTitleBar) findViewById(R.id.title_bar);
        mViewTitleBar.setTitle("注销账号");
        mViewTitleBar.setTitleBoldText();
        mViewTitleBar.setBackFinish(this);
        presenter = new ALogoutPresenter(this, this);
    }

    /**
     * Nothing is sent until the user confirms. The OK button dismisses the dialog, then calls
     * presenter.logout.
     */
    public void onConfirmLogoutClick(View view) {
        ToastDialog toastDialog = new ToastDialog(this, "温馨提示", "确定是否注销当前账号?");
        toastDialog.setTitleBoldText();
        toastDialog.addOkBtn(R.string.chines_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                presenter.logout();
            }
        });
        toastDialog.addCancelBtn(R.string.chines_no, null);
        toastDialog.show();
    }

    /**
     * Success callback: toasts, clears the user info and push alias, resets the login type to 0,
     * posts event 120, starts the login screen and finishes all tracked activities.
     */
    @Override
    public void showNewVersionProgress() {
        ToastUtils.showToast(this, "注销成功！");
        UserHelper.getInstance().setUserInfo(null);
        UserHelper.getInstance().getUserInfo().clearData();
        JPushHelper.getInstance().removeAlias(HLApplicationManage.getInstance());
        HLApplicationManage.getInstance().setLoginType(0);
        EventBus.getDefault().post(new MyEvent<>(120));
        startActivity(new Intent(this, TRLoginActivity.class));
        HLApplicationManage.getInstance().finishAllActivity();
    }

    /**
     * Shows the server's message; a null or empty message falls back to the generic network-error
     * string.
     */
    @Override
    public void VersionComplete(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg))
            ToastUtils.showToast(this, errorMsg);
        else
            ToastUtils.showToast(this, getString(R.string.net_error));
    }
}
