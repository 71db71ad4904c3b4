/*
 * Collects a real name and submits it through HLMineInfoPresenter.AlterUserInfoRequest. On success
 * it updates the cached user info in UserHelper and reports the name through InputNameInterface.
 * The constructor makes the dialog cancellable by the back key and by outside touch. onCreate
 * builds the presenter, focuses the text field and wires the close and OK buttons. show() resizes
 * the window each time it is shown. The presenter answers through UpUserInfoSuccess or
 * UpUserInfoFail; the remaining view callbacks are left empty here.
 */
package com.elratra.trainingroom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.mine.iview.IHMineInfoView;
import com.elratra.trainingroom.module.mine.presenter.HLMineInfoPresenter;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.FileUpLoadResponse;
import com.elratra.trainingroom.network.mine.request.HLAlterUseInfoRequest;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;

/**
 *
 *  输入姓名
 */
public class InputNameDialog extends Dialog implements IHMineInfoView {
    private EditText et_input_name;
    private HLMineInfoPresenter mMineInfoPresenter;
    /**
     * 显示dialog的context
     */
    private Activity mContext;
    private InputNameDialog.InputNameInterface inputNameInterface;

    public interface InputNameInterface{
        // 提交姓名成功
        void onSubmitName(String name);
    }

    /**
     * 创建一个新的实例 InputNameDialog.
     *
     * @param context
     */
    public InputNameDialog(Activity context, InputNameInterface inputNameInterface) {
        super(context, R.style.loading_dialog_style);
        this.mContext = context;
        this.inputNameInterface = inputNameInterface;
        // Unlike the activity dialogs, this one may be dismissed by back or by touching outside,
        // and then no callback fires.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_name_layout);
        mMineInfoPresenter = new HLMineInfoPresenter(this,mContext);
        et_input_name = (EditText)findViewById(R.id.et_input_name);
        et_input_name.setEnabled(true);
        //设置EditText可获取焦点
        et_input_name.setFocusable(true);
        et_input_name.setFocusableInTouchMode(true);
        et_input_name.requestFocus();
        findViewById(R.id.input_layout_colse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.input_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is checked with StringUtils.isEmpty before any request. When it counts
                // as empty, a toast asks for a name and nothing is sent.
                if (StringUtils.isEmpty(et_input_name.getText().toString())){
                    ToastUtils.showToast(mContext,"请输入姓名");
                    return;
                }

                // Only real_name is set on the request, so this dialog changes no other profile
                // field.
                HLAlterUseInfoRequest request = new HLAlterUseInfoRequest();
                request.setReal_name(et_input_name.getText().toString());
                // The dialog stays open until the presenter answers. Tapping again meanwhile sends
                // another request.
                mMineInfoPresenter.AlterUserInfoRequest(request);

            }
        });
    }

    /**
     * 显示dialog并设置窗口大小
     */
    @Override
    public void show() {
        // The sizing runs after super.show(), so it overrides the size the window takes when
        // shown, and every later show() applies it again.
        super.show();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 17 is Gravity.CENTER.
        lp.gravity = 17;
        Point outSize = new Point();
        // The width is 70% of the display width, truncated by the int cast. For example, a 1080 px
        // display gives 756 px.
        getWindow().getWindowManager().getDefaultDisplay().getSize(outSize);
        //设置dialog占屏幕宽度的0.7
        lp.width = (int) (outSize.x * 0.7);
        // 设置弹窗的高度为自适应
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

    @Override
    public Context getCurrentContext() {
        return null;
    }

    @Override
    public void UpUserInfoSuccess() {
        // The cached name and the callback both read the field's text when this callback runs, not
        // a copy taken at submit time.
        dismiss();
        UserHelper.getInstance().getUserInfo().setReal_name(et_input_name.getText().toString());
        if (inputNameInterface != null){
            inputNameInterface.onSubmitName(et_input_name.getText().toString());
        }
    }

    @Override
    public void fileUpLoadSuccess(FileUpLoadResponse response) {

    }

    @Override
    public void UpUserInfoFail(String msg) {
        // On failure the dialog stays open with the typed text, so the user can correct it and
        // submit again.
        ToastUtils.showToast(mContext,msg);
    }

    @Override
    public void getUserInfoSuccess(String result) {

    }

    @Override
    public void getUserInfoFail(String message) {

    }

    @Override
    public void weChatBindSuccess(BaseResponse result) {

    }

    @Override
    public void weChatBindSuccessFail(String message) {

    }

    @Override
    public void weChatUNBindSuccess(String... result) {

    }

    @Override
    public void weChatUNBindFail(String message) {

    }

    @Override
    public void weChatBindCheckSuccess(String result) {

    }

    @Override
    public void weChatBindCheckFail(String message) {

    }

    @Override
    public void ExitLoginSuccess() {

    }
}
