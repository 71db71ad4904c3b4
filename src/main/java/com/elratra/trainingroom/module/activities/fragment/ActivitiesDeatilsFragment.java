/*
 * Shows the details of one activity and a list of related activities, and lets the user move
 * between them without leaving the screen. The host hands in the model through
 * initDatasAndBindView, and bingView copies its fields into the views and asks
 * HLActivitiesDeatilsPresenter for related activities. The presenter answers through
 * getActivitiesListSucess or getActivitiesListFail, which rebuild the related rows and stop the
 * swipe-refresh spinner. Tapping a related row swaps mActivitiesModel in place and binds again.
 * addJoinListLayout changes the local participant avatars and count so the header can reflect a
 * join or cancel without a reload.
 */
package com.elratra.trainingroom.module.activities.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.activities.activity.JoinDeatilsActivity;
import com.elratra.trainingroom.module.activities.iview.IHActivitiesDeatilsView;
import com.elratra.trainingroom.module.activities.presenter.HLActivitiesDeatilsPresenter;
import com.elratra.trainingroom.network.activities.response.ActivitiesModel;
import com.elratra.trainingroom.network.activities.response.MyActivitiesListModelResponse;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.ViewPageSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment view and click listener for the detail screen. It also serves as the view the presenter
 * reports to. mActivitiesModel is the one piece of state every bind, click and join update reads.
 */
public class ActivitiesDeatilsFragment extends Fragment implements IHActivitiesDeatilsView, View.OnClickListener {
    private View mRootView;
    private Context mContext;
    private ActivitiesModel mActivitiesModel;
    private TextView mActivitiesTitleName;
    private TextView mActivitiesExplain;
    private TextView mActivitiesPrice;
    private TextView mTopStatusTv;
    private TextView mActivitiesNitiator;
    private TextView mActivitiesRegistration_time;
    private TextView mActivities_time;
    private TextView mActivities_address;
    private TextView mActivities_info;
    private ImageView mActivities_imageView;
    private LinearLayout mActivitiesListLayout;
    private WebView mWebView;
    private HLActivitiesDeatilsPresenter mActivitiesDeatilsPresenter;
    private List<ActivitiesModel> mActivitiesModelList;
    private LinearLayout mActivitiesListLayoutContent;
    private ViewPageSwipeRefreshLayout mSwipeRefreshLayout;
    private String mActivitiesId = "";
    private LinearLayout mJoinUserListsLinlayout;
    private LinearLayout mJoinContentLayout;
    private TextView mJoinCountTv;
    private LinearLayout.LayoutParams layoutParams;
    private ViewPager mViewPager;
    private LinearLayout mMoreDeatilsLayout;
    /**
     * Set only when a related-activity row is tapped, so the next bind posts an event for the
     * newly shown activity. bingView clears it after that check.
     */
    private boolean reloadReply = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in mRootView, so when the fragment view is created again the
        // same views are returned and initView, with its presenter and WebView setup, runs only
        // once.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_activities_deatils, null);
            mContext = getContext();
            initView();
        }
        return mRootView;
    }

    /**
     * Stores the model in every case but binds it only when isLoad is true, which is meant for
     * when the views already exist. Otherwise the stored model is bound later by the bingView call
     * at the end of initView.
     */
    public void initDatasAndBindView(ActivitiesModel activitiesModel, boolean isLoad) {
        mActivitiesModel = activitiesModel;
        if (isLoad) {
            bingView();
        }
    }

    /**
     * The presenter callbacks call setRefreshing on this layout, so it has to be set before any
     * related-list response arrives. A pull to refresh repeats the same presenter request that
     * bingView makes, using the activity id from the last bind.
     */
    public void setSwipeRefreshLayout(ViewPageSwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mActivitiesDeatilsPresenter.getActivitiesListDatas("1", "2", mActivitiesId);
            }
        });
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    /**
     * Creates the presenter first, looks up every view used by later binds, and configures the
     * WebView for the detail page. It then binds whatever model was already handed in.
     */
    private void initView() {
        mActivitiesDeatilsPresenter = new HLActivitiesDeatilsPresenter(this, getActivity());
        mActivitiesTitleName = mRootView.findViewById(R.id.fragment_activitiesdeatils_title);
        mActivitiesExplain = mRootView.findViewById(R.id.fragment_activitiesdeatils_explain);
        mActivitiesPrice = mRootView.findViewById(R.id.fragment_activitiesdeatils_price);
        mTopStatusTv = mRootView.findViewById(R.id.fragment_activitiesdeatils_status_img);
        mActivitiesNitiator = mRootView.findViewById(R.id.fragment_activitiesdeatils_nitiator);
        mActivitiesRegistration_time = mRootView.findViewById(R.id.fragment_activitiesdeatils_registration_time);
        mActivities_time = mRootView.findViewById(R.id.fragment_activitiesdeatils_activities_time);
        mActivities_address = mRootView.findViewById(R.id.fragment_activitiesdeatils_address);
        mActivities_info = mRootView.findViewById(R.id.fragment_activitiesdeatils_context);
        mActivitiesListLayoutContent = mRootView.findViewById(R.id.fragment_activitieslist_contentlayout);
        mJoinUserListsLinlayout = mRootView.findViewById(R.id.fragment_activitiesdeatils_imglistlayout);
        mJoinCountTv = mRootView.findViewById(R.id.fragment_activitiesdeatils_joincounttextview);
        mJoinContentLayout = mRootView.findViewById(R.id.fragment_activitiesdeatils_imglistcontent);
        mJoinContentLayout.setOnClickListener(this);
        mJoinUserListsLinlayout.setOnClickListener(this);
        mActivities_imageView = mRootView.findViewById(R.id.fragment_activitiesdeatils_img);
        mActivitiesListLayout = mRootView.findViewById(R.id.fragment_activitieslist_layout);
        mWebView = mRootView.findViewById(R.id.fragment_activitiesdeatils_webView);
        mMoreDeatilsLayout = mRootView.findViewById(R.id.fragment_activitiesdeatils_morecontentlayout);
        //初始化WebView
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setSupportMultipleWindows(true);    //多窗口
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Mixed-content mode exists only from Lollipop on, so older devices skip this setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        bingView();
    }

    /**
     * Does nothing until a model is set. Each call re-requests the related list for the current
     * activity id and rewrites status, title, price, organiser, times, address, participants, the
     * detail page and the remaining-quota text.
     */
    private void bingView() {
        if (mActivitiesModel != null) {
            if (reloadReply) {
                // The event carries code 700 and the new model so that subscribers learn which
                // activity is now shown. It fires only for in-place switches from the related
                // list.
                EventBus.getDefault().post(new MyEvent<ActivitiesModel>(700, mActivitiesModel));
            }
            reloadReply = false;
            mActivitiesId = mActivitiesModel.getId_activity();
            mActivitiesDeatilsPresenter.getActivitiesListDatas("1", "2", mActivitiesId);
            // The status string must parse as an integer. Values outside 0 to 7 match no case and
            // leave the badge as it was.
            int statusInt = Integer.valueOf(mActivitiesModel.getStatus());
            switch (statusInt) {
                case 0:
                    //待审核
                    mTopStatusTv.setText("待审核");
                    mTopStatusTv.setSelected(true);
                    break;
                case 1:
                    //报名中
                    mTopStatusTv.setText("报名中");
                    mTopStatusTv.setSelected(true);
                    break;
                case 2:
                    //未通过
                    mTopStatusTv.setText("未通过");
                    // Statuses 2 and 3 replace the badge background with their own drawable. The
                    // other cases only toggle the selected state.
                    mTopStatusTv.setBackground(ContextCompat.getDrawable(mContext,R.drawable.no_pas_bg));
                    break;
                case 3:
                    //已中断
                    mTopStatusTv.setText("已中断");
                    mTopStatusTv.setBackground(ContextCompat.getDrawable(mContext,R.drawable.stop_bg));
                    break;
                case 4:
                    //已结束
                    mTopStatusTv.setText("已结束");
                    mTopStatusTv.setSelected(false);
                    break;
                case 5:
                    //待报名
                    mTopStatusTv.setText("待报名");
                    mTopStatusTv.setSelected(true);
                    break;
                case 6:
                    //待开始
                    mTopStatusTv.setText("待开始");
                    mTopStatusTv.setSelected(true);
                    break;
                case 7:
                    //进行中
                    mTopStatusTv.setText("进行中");
                    mTopStatusTv.setSelected(true);
                    break;
            }
            mActivitiesTitleName.setText(mActivitiesModel.getTitle());
            mActivitiesExplain.setText(mActivitiesModel.getIntroduction());
            // Expense type "3" is a coupon price, "4" is an integral amount, "1" is a cash price,
            // and any other type shows the free text. For a coupon, the span covers just the unit:
            // coupon "50" with a one-character unit gives a span from 2 to 3, so only the unit is
            // drawn at 70% size before the coupon title.
            if (mActivitiesModel.getExpense_type().equals("3")) {
                SpannableString str = new SpannableString(mActivitiesModel.getCoupon() + mActivitiesModel.getCoupon_info().getUnit() + " " + mActivitiesModel.getCoupon_info().getTitle());
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
                str.setSpan(sizeSpan, mActivitiesModel.getCoupon().length(), mActivitiesModel.getCoupon().length() + mActivitiesModel.getCoupon_info().getUnit().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mActivitiesPrice.setText(str);
            } else if (mActivitiesModel.getExpense_type().equals("4")) {
                // The expense is parsed as a double and truncated, so "12.5" becomes 12. An empty
                // expense counts as 0 before StringUtils.getIntergralColor formats the view.
                int integral = TextUtils.isEmpty(mActivitiesModel.getExpense()) ? 0 : Double.valueOf(mActivitiesModel.getExpense()).intValue();
                StringUtils.getIntergralColor(mActivitiesPrice, integral);
            } else {
                mActivitiesPrice.setText(mActivitiesModel.getExpense_type().equals("1") ? "¥" + mActivitiesModel.getExpense() : "免费");
            }
            mActivitiesNitiator.setText("发起机构：" + mActivitiesModel.getUsername());
            mActivitiesRegistration_time.setText("报名时间：" + mActivitiesModel.getJoin_time());
            mActivities_time.setText("活动时间：" + mActivitiesModel.getActivity_time());
            // An empty address hides both the address row and its separator line, so no blank row
            // is left behind.
            if (!TextUtils.isEmpty(mActivitiesModel.getAddress())) {
                mActivities_address.setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.fragment_activitiesdeatils_line).setVisibility(View.VISIBLE);
                mActivities_address.setText("活动地址：" + mActivitiesModel.getAddress());
            } else {
                mActivities_address.setVisibility(View.GONE);
                mRootView.findViewById(R.id.fragment_activitiesdeatils_line).setVisibility(View.GONE);
            }
            updataJoinUserListView();
            // A has_info of "0" hides the more-details section and skips loading the page. Any
            // other value shows the section and loads getInfoUrl in the WebView.
            if (mActivitiesModel.getHas_info().equals("0")) {
                mMoreDeatilsLayout.setVisibility(View.GONE);
            } else {
                mMoreDeatilsLayout.setVisibility(View.VISIBLE);
                mWebView.loadUrl(mActivitiesModel.getInfoUrl());
            }
            // The remaining quota is limit minus joined, and an empty join count counts as 0. For
            // example, limit "20" and join "5" give 15. When limit_num is empty the remaining
            // quota stays 0.
            int leftNumber = 0;
            if (!TextUtils.isEmpty(mActivitiesModel.getLimit_num())) {
                leftNumber = Integer.valueOf(mActivitiesModel.getLimit_num()) - Integer.valueOf(TextUtils.isEmpty(mActivitiesModel.getJoin_num()) ? "0" : mActivitiesModel.getJoin_num());
            }
            TextView residualquota = mRootView.findViewById(R.id.fragment_offlincourse_residualquota);
            // Only a limited activity with a negative remaining count shows the no-quota text. A
            // count of exactly 0 still goes to the highlighted form.
            if (!mActivitiesModel.getIs_limit().equals("0") && leftNumber < 0) {
                residualquota.setText("无剩余名额");
            } else {
                String moneyStr = "剩余" + leftNumber + "个名额";
                // The coloured span starts at index 2, after the two leading characters, and
                // covers the digits. For 15, moneyLength is 2 + 2 = 4, so the span is 2 to 4. For
                // an unlimited activity the text becomes the fixed 99+ form, and 5 makes the span
                // cover the three characters of "99+".
                int moneyLength = String.valueOf(leftNumber).length() + 2;
                if (mActivitiesModel.getIs_limit().equals("0")) {
                    moneyStr = "剩余99+个名额";
                    moneyLength = 5;
                }
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(moneyStr);
                stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.font_72B18B)), 2, moneyLength, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                residualquota.setText(stringBuilder);
            }
        }
    }

    @Override
    public void updateNetworkData(Object... objects) {

    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_activitiesdeatils_imglistcontent:
            case R.id.fragment_activitiesdeatils_imglistlayout:
                Intent it = new Intent(mContext, JoinDeatilsActivity.class);
                it.putExtra("activities_id", mActivitiesModel.getId_activity());
                startActivity(it);
                break;
        }
    }

    //更新本地活动数据
    public void addJoinListLayout(boolean isCancl) {
        if (isCancl) {
            // The container may have been hidden while the list was empty. It is shown before the
            // avatar is added, and updataJoinUserListView keeps it visible as long as the list is
            // non-empty.
            if (!mJoinContentLayout.isShown()) {
                mJoinContentLayout.setVisibility(View.VISIBLE);
            }
            mActivitiesModel.getUserAvatar().add(UserHelper.getInstance().getUserInfo().getImgUrl());
            int joinCount = Integer.valueOf(TextUtils.isEmpty(mActivitiesModel.getJoin_num().trim()) ? "0" : mActivitiesModel.getJoin_num());
            mActivitiesModel.setJoin_num((joinCount + 1) + "");
        } else {
            mActivitiesModel.getUserAvatar().remove(UserHelper.getInstance().getUserInfo().getImgUrl());
            int joinCount = Integer.valueOf(mActivitiesModel.getJoin_num());
            mActivitiesModel.setJoin_num((joinCount - 1) + "");
        }
        updataJoinUserListView();
    }

    /*刷新显示参与列表*/
    private void updataJoinUserListView() {
        // Visibility depends on the size of the avatar list, but the count label shows join_num,
        // so the two can differ. Old avatars are removed first so that rebinding or a join update
        // does not duplicate them.
        int joinCount = mActivitiesModel.getUserAvatar().size();
        if (joinCount > 0) {
            mJoinContentLayout.setVisibility(View.VISIBLE);
            // A single LayoutParams of 30dp by 30dp with a 10dp left margin is shared by every
            // avatar added in this pass.
            layoutParams = new LinearLayout.LayoutParams(Utils.dip2px(mContext, 30), Utils.dip2px(mContext, 30));
            layoutParams.setMargins(Utils.dip2px(mContext, 10), 0, 0, 0);
            if (mJoinUserListsLinlayout.getChildCount() > 0) {
                mJoinUserListsLinlayout.removeAllViews();
            }
            for (int i = 0; i < joinCount; i++) {
                ImageView image = new ImageView(mContext);
                image.setLayoutParams(layoutParams);
                GlideUtils.setHttpImg(mContext, mActivitiesModel.getUserAvatar().get(i), image, R.mipmap.default_user_icon,1);
                mJoinUserListsLinlayout.addView(image);
            }
            // An unlimited activity (is_limit "0") shows the joined count with the participation
            // suffix. A limited one shows "joined / limit", for example "6 / 20 > ".
            mJoinCountTv.setText(mActivitiesModel.getIs_limit().equals("0") ? mActivitiesModel.getJoin_num() + "人参与 > " : mActivitiesModel.getJoin_num() + " / " + mActivitiesModel.getLimit_num() + " > ");
        } else {
            mJoinContentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void getActivitiesListSucess(MyActivitiesListModelResponse response) {
        if (response != null && response.getList().size() > 0) {
            mActivitiesListLayoutContent.setVisibility(View.VISIBLE);
            mActivitiesModelList = new ArrayList<>();
            mActivitiesModelList.addAll(response.getList());
            addActivitiesListLayout();
        } else {
            mActivitiesListLayoutContent.setVisibility(View.GONE);
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Clears the old rows so a refresh or a rebind replaces the list instead of adding to it. Each
     * row keeps its model in the view tag, and the click handler reads it back from there.
     */
    private void addActivitiesListLayout() {
        mActivitiesListLayout.removeAllViews();
        for (int i = 0; i < mActivitiesModelList.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_myactivities_layout, null);
            ActivitiesModel mActivitiesModel2 = mActivitiesModelList.get(i);
            view.setTag(mActivitiesModel2);
            view.setOnClickListener(new View.OnClickListener() {
                // Shows the tapped related activity in this same fragment. It replaces
                // mActivitiesModel and sets reloadReply so the rebind announces the switch.
                @Override
                public void onClick(View v) {
                    //相关活动列表跳转
                    mActivitiesModel = (ActivitiesModel) v.getTag();
                    reloadReply = true;
                    bingView();
                }
            });
            ImageView mInstitutions_details_leftimg = view.findViewById(R.id.item_myactivities_leftimg);
            TextView mInstitutions_details_name = view.findViewById(R.id.item_myactivities_name);
            TextView mInstitutions_details_address = view.findViewById(R.id.item_myactivities_time);
            TextView mInstitutions_value_type_f_tv = view.findViewById(R.id.item_myactivities_address);

            // The thumbnail is the first entry of the related activity's banner list.
            Glide.with(this)
                    .load(mActivitiesModel2.getBanner().get(0))
                    .into(mInstitutions_details_leftimg);
            mInstitutions_details_name.setText(mActivitiesModel2.getTitle());
            // The layout ids do not match the variable names: the activity time goes into
            // item_myactivities_time and the address into item_myactivities_address.
            mInstitutions_details_address.setText(mActivitiesModel2.getActivity_time());
            mInstitutions_value_type_f_tv.setText(mActivitiesModel2.getAddress());
            mActivitiesListLayout.addView(view);
        }
    }

    @Override
    public void getActivitiesListFail(String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
