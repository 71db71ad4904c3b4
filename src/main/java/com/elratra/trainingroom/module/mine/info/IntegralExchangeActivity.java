/*
 * Screen where the user types a points-card code to redeem it. findView sets up the title bar and
 * a text watcher that styles the submit button as active once the input is long enough.
 * onExchangeClick hands the entered text to the presenter, which answers through getSuccess, which
 * opens an exchange dialog, or through getFail, which shows the message as a toast.
 */
package com.elratra.trainingroom.module.mine.info;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.dialog.ExchangeDialog;
import com.elratra.trainingroom.module.mine.iview.ExchangeInterface;
import com.elratra.trainingroom.module.mine.presenter.IntegralExchangePresenter;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.ViewTitleBar;

public class IntegralExchangeActivity extends BaseActivity implements ExchangeInterface {

    private ViewTitleBar mViewTitleBar;
    private EditText exchange_tv;
    private TextView submitBtn;
    private IntegralExchangePresenter presenter;
    @Override
    protected void initialize(int layoutResID) {
        // The layoutResID argument is ignored and this screen's own layout is always passed up.
        // The presenter receives this activity for both of its constructor arguments.
        super.initialize(R.layout.activity_integral_exchange);
        presenter = new IntegralExchangePresenter(this, this);
    }

    @Override
    protected void findView() {
        mViewTitleBar = findViewById(R.id.title_bar);
        exchange_tv = findViewById(R.id.exchange_tv);
        submitBtn = findViewById(R.id.submitbtn);
        exchange_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is yellow and clickable only for more than four characters. For
                // example, typing "1234" leaves it grey and unclickable, the fifth character
                // enables it, and deleting back to four disables it again.
                if (s.length() > 4) {
                    submitBtn.setBackground(ContextCompat.getDrawable(IntegralExchangeActivity.this, R.drawable.yellow_solid_bg_24));
                    submitBtn.setClickable(true);
                } else {
                    submitBtn.setBackground(ContextCompat.getDrawable(IntegralExchangeActivity.this, R.drawable.no_click_bg));
                    submitBtn.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mViewTitleBar.setTitle("兑换积分");
        mViewTitleBar.setBackFinish(this);
    }
    /**
     * Rejects an empty field with a toast and returns. Any non-empty text, whatever its length, is
     * sent unchanged to the presenter.
     */
    public void onExchangeClick(View v){
        if (TextUtils.isEmpty(exchange_tv.getText().toString())){
            ToastUtils.showToast(this,"请输入积分卡卡密");
            return;
        }
        presenter.getExchangeIntegralData(exchange_tv.getText().toString());
    }

    /**
     * The response content is not read; every success opens a new exchange dialog.
     */
    @Override
    public void getSuccess(BaseResponse msg) {
        new ExchangeDialog(this).show();
    }

    @Override
    public void getFail(String msg) {
        ToastUtils.showToast(this,msg);
    }
}
