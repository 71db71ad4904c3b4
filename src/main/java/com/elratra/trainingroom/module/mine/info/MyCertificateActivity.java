/*
 * Shows the user's certificates on two pager pages, one per tab (received and not received), under
 * a header with the user's name and avatar and a link to a web certificate page. The field
 * curePosition is shared state: tab clicks, page swipes and changeTab all read or write it, and
 * changeTab styles the tabs from it. findView builds the pager and calls the presenter, so
 * initialize, which creates that presenter, must run first. The presenter returns certificate
 * counts through getCertNumSuccess, which writes them into the tab labels.
 */
package com.elratra.trainingroom.module.mine.info;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.course.activity.MyCouponViewpageAdapter;
import com.elratra.trainingroom.module.main.activity.XETongWebActivity;
import com.elratra.trainingroom.module.main.iview.MyCertInterface;
import com.elratra.trainingroom.module.main.presenter.MyCertificatePresenter;
import com.elratra.trainingroom.module.mine.fragment.MyCertFragment;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.windows.ContentConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的证书 页面
 */

public class MyCertificateActivity extends BaseActivity implements MyCertInterface, View.OnClickListener {

    /**
     * List order sets the page index: page 0 matches the first tab label, page 1 the second.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private MyCertFragment mMyCertFragment1;
    private MyCertFragment mMyCertFragment2;
    private TextView txvTabGet;
    private TextView txvTabUnGet;
    private ImageView imgBack;
    private ViewPager vpMessage;

    //获奖证书和头像
    private ImageView imgMineHead;
    private TextView txvMineName;
    private TextView txvXetongCertificate;

    /**
     * Index of the selected tab and page, 0 or 1; changeTab styles the tabs from this value.
     */
    private int curePosition = 0;

    private MyCertificatePresenter mMyCertificatePresenter;

    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_my_certificate);
        mMyCertificatePresenter = new MyCertificatePresenter(this, this);
        isPermissionCallBackFlag = false;

    }

    @Override
    protected void findView() {
        txvXetongCertificate = findViewById(R.id.txv_xetong_certificate);

        imgMineHead = findViewById(R.id.img_mine_head);
        txvMineName = findViewById(R.id.txv_mine_name);
        imgBack = findViewById(R.id.img_back);
        vpMessage = findViewById(R.id.viewPager);
        txvTabGet = findViewById(R.id.txv_tab_get);
        txvTabUnGet = findViewById(R.id.txv_tab_unget);

        txvTabUnGet.setOnClickListener(this);
        txvTabGet.setOnClickListener(this);
        txvXetongCertificate.setOnClickListener(this);

        // Must come after the lookups above, because it uses the pager and, through changeTab,
        // both tab labels.
        initTabFragment();
        // Asks for the certificate counts; they arrive in getCertNumSuccess.
        getTatolCertNum();
    }

    /**
     * 获取获奖证书数量
     */
    public void getTatolCertNum() {
        mMyCertificatePresenter.getCertNum();
    }

    @Override
    protected void initView() {
        // Name and avatar come from the cached user info in UserHelper, with default_user_icon
        // shown when the image is missing.
        txvMineName.setText(UserHelper.getInstance().getUserInfo().getName());
        GlideUtils.setHttpImg(MyCertificateActivity.this,
                UserHelper.getInstance().getUserInfo().getImgUrl(),
                imgMineHead, R.mipmap.default_user_icon, 1);
    }

    private void setTitle() {

    }

    private void initTabFragment() {

        // Page 0 gets a fragment built with 1 and page 1 one built with 0.
        mMyCertFragment1 = MyCertFragment.newInstance(1);
        mMyCertFragment2 = MyCertFragment.newInstance(0);

        fragments.add(mMyCertFragment1);
        fragments.add(mMyCertFragment2);

        MyCouponViewpageAdapter adapter = new MyCouponViewpageAdapter(getSupportFragmentManager(), fragments);
        vpMessage.setAdapter(adapter);
        vpMessage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int pos) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe updates the shared index first, so changeTab highlights the label of the
                // page now shown.
                curePosition = position;
                changeTab();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // ViewPager does not report a page that is already current as newly selected, so changeTab
        // is called directly to style the tabs at start.
        vpMessage.setCurrentItem(curePosition);
        changeTab();
    }

    private void changeTab() {
        // The selected tab is drawn green and bold, the other grey and normal; an index other than
        // 0 or 1 leaves the styling untouched.
        if (curePosition == 0) {
            txvTabGet.setTextColor(ContextCompat.getColor(this, R.color.font_09D6A0));
            txvTabGet.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            txvTabUnGet.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
            txvTabUnGet.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (curePosition == 1) {

            txvTabGet.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
            txvTabGet.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            txvTabUnGet.setTextColor(ContextCompat.getColor(this, R.color.font_09D6A0));
            txvTabUnGet.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Override
    @OnClick({R.id.txv_tab_get, R.id.txv_tab_unget, R.id.txv_xetong_certificate})
    public void onClick(View v) {
        // A tab click sets the index, restyles and then moves the pager, and the pager's selection
        // callback restyles to the same result.
        switch (v.getId()) {
            case R.id.txv_tab_get:
                curePosition = 0;
                changeTab();
                vpMessage.setCurrentItem(curePosition);
                break;
            case R.id.txv_tab_unget:
                curePosition = 1;
                changeTab();
                vpMessage.setCurrentItem(curePosition);
                break;
            case R.id.txv_xetong_certificate: {
                // Opens the web screen with the certificate URL constant under the "url" extra.
                Intent intent = new Intent(this, XETongWebActivity.class);
                intent.putExtra("url", ContentConfig.X_E_TONG_CERTIFICATE);
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    protected void initEnvent() {
        // The back image only closes this screen.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * List and receive callbacks are not used on this screen; only the count callbacks have
     * effect.
     */
    @Override
    public void myCertListSuccess(String param) {
    }

    @Override
    public void myCertListFail(String err) {

    }

    @Override
    public void receiveCertSuccess(String param) {

    }

    @Override
    public void receiveCertFail(String err) {

    }

    /**
     * Expects "details" to hold the counts, e.g. {"receive_num":3,"no_receive_num":2}, which fills
     * the tab labels from my_cert_tab_1 with "3" and my_cert_tab_2 with "2".
     */
    @Override
    public void getCertNumSuccess(String param) {

        try {
            JSONObject object = new JSONObject(param);
            if (object.has("details") && !StringUtils.isEmpty(object.getString("details"))) {

                // getString yields the JSON text of "details", which is parsed again to read the
                // two counts.
                JSONObject detailsObject = new JSONObject(object.getString("details"));

                // A missing count key throws, and the catch below keeps the tab labels as they
                // were.
                int receiveNum = detailsObject.getInt("receive_num");
                int noReceiveNum = detailsObject.getInt("no_receive_num");

                txvTabGet.setText(getString(R.string.my_cert_tab_1,String.valueOf(receiveNum)));
                txvTabUnGet.setText(getString(R.string.my_cert_tab_2,String.valueOf(noReceiveNum)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCertNumFail(String err) {

    }
}
