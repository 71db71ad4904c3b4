/*
 * Hosts the community tabs. It requests the list of card templates, builds one child fragment per
 * template inside a ViewPager (a CaseExchangeFragment for type 3, a CommunityFragment otherwise)
 * and links the pager to a MagicIndicator tab strip. The refresh and post buttons act on whichever
 * child the pager adapter reports as current, and posting needs a non-zero login type, otherwise a
 * login prompt is shown. dateList, fragmentList and both adapters exist only after initDatas has
 * run on a successful response. The fragment listens on EventBus between onCreateView and
 * onDestroyView, and event 100017 clears the tabs and requests the templates again.
 */
package com.elratra.trainingroom.module.main.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.ImmersionFragment;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.adapter.TabCommunityMagicAdapter;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.main.adapter.CommunityPagerAdapter;
import com.elratra.trainingroom.module.main.community.CaseExchangeFragment;
import com.elratra.trainingroom.module.main.community.CommunityFragment;
import com.elratra.trainingroom.module.main.entity.CommunityTemplateModel;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.info.CreatCommunityActivity;
import com.elratra.trainingroom.module.xiaoke.PublishCommunityPostActivity;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.windows.HLApplicationManage;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * @Description: 社区板块
 */
public class TabHomeCommunityFragment extends ImmersionFragment implements SeriesCursesInterface, View.OnClickListener {
    private Context mContext;
    private SeriesCursesPresenter cursesPresenter;//网络请求类
    private View rootView;
    private ToastDialog mLoginToast;
    private MagicIndicator magicIndicator;
    /**
     * Drives the indicator's selected tab; handlePageSelected(0) in initDatas marks the first one.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();

    private ViewPager mViewPager;
    /**
     * Filled in the same order as dateList, so index i of both lists describes the same tab.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private CommunityPagerAdapter adapter;
    private List<CommunityTemplateModel> dateList;

    private ImageView refreshData;
    private ImageView create_contextimg;
    private TabCommunityMagicAdapter magicAdapter;
    /**
     * Index of the page last selected in the pager, written by the page-change listener.
     */
    private int position = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tab_community_fragment, container, false);
        mContext = getContext();
        cursesPresenter = new SeriesCursesPresenter(this, getActivity());
        // onCreateView runs again whenever the view is recreated, and EventBus throws if the same
        // subscriber is registered twice, so registration is checked first.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in onCreateView, so no event reaches the fragment after its
        // views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void initImmersionBar() {
        View view = null;
        // The status bar setup is applied only when the view exists and the layout contains
        // view_status.
        if (getView() != null) {
            view = getView().findViewById(R.id.view_status);
            if (view != null) {
                ImmersionBar.with(this).statusBarView(view).statusBarDarkFont(true, 0.5f).init();
            }
        }
    }

    protected void initView() {
        magicIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator);
        mViewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        refreshData = (ImageView) rootView.findViewById(R.id.refreshData);
        create_contextimg = (ImageView) rootView.findViewById(R.id.create_contextimg);
        // Both views are looked up before the request is sent so the success and fail callbacks
        // can toggle them.
        topLine = rootView.findViewById(R.id.topLine);
        emptyLayout = rootView.findViewById(R.id.emptyLayout);
        refreshData.setOnClickListener(this);
        create_contextimg.setOnClickListener(this);
        // The response arrives in seriesCursesSuccess or seriesCursesFail, which build the tabs or
        // show the empty layout.
        cursesPresenter.getCommunityTemplate("0");
    }

    @Override
    public void onClick(View v) {
        // Before the templates load there is no pager adapter and no child fragment, so both
        // buttons do nothing.
        if (dateList == null || dateList.size() == 0) {
            return;
        }
        if (v.getId() == R.id.create_contextimg) {
            onViewPushPostClicked();
        } else {
            onRefreshDataClicked();
        }
    }

    public void onRefreshDataClicked() {
        Fragment fragment = adapter.getCurrentFragment();
        // Anything that is not a CaseExchangeFragment is cast to CommunityFragment; initDatas only
        // ever creates these two types.
        if (fragment instanceof CaseExchangeFragment) {
            ((CaseExchangeFragment) fragment).tabRefreshdata();
        } else {
            ((CommunityFragment) fragment).tabRefreshdata();
        }
    }

    public void onViewPushPostClicked() {//发帖子
        // A login type of 0 is treated as signed out.
        if (HLApplicationManage.getInstance().getLoginType() == 0) {
            showToastDialog();
            return;
        }
        Fragment fragment = adapter.getCurrentFragment();
        // Case exchange tabs open CreatCommunityActivity with the addCommunity flag. Other tabs
        // open the post screen with the tab's selected id as "tid". Both use request code 10007.
        if (fragment instanceof CaseExchangeFragment) {
            startActivityForResult(new Intent(getContext(), CreatCommunityActivity.class).putExtra("addCommunity", true), 10007);
        } else {
            CommunityFragment communityFragment = (CommunityFragment) fragment;
            Intent intent = new Intent(getContext(), PublishCommunityPostActivity.class);
            intent.putExtra("tid", communityFragment.getSelectId());
            startActivityForResult(intent, 10007);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The current child is refreshed only when the returned result code is 10007; requestCode
        // is not examined.
        if (resultCode == 10007) {
            onRefreshDataClicked();
        }
    }

    /**
     * 未登录提示登录
     */
    private void showToastDialog() {
        // The dialog is built once and reused, and the isShowing check keeps repeated taps from
        // showing it again while it is open.
        if (mLoginToast == null) {
            mLoginToast = new ToastDialog(mContext);
            mLoginToast.setTitleString("温馨提示:");
            mLoginToast.setMessage("您尚未登录，暂时无法使用此功能，请前往登录");
            mLoginToast.addCancelBtn("取消", null);
            mLoginToast.addOkBtn(R.string.chines_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(mContext, TRLoginActivity.class);
                    startActivity(intent);
                }
            });
        }
        if (!mLoginToast.isShowing()) {
            mLoginToast.show();
        }
    }

    //初始化内容数据
    private void initDatas() {
        for (int i = 0; i < dateList.size(); i++) {
            // Template type 3 gets the case exchange page; every other type gets the generic
            // community page.
            if(dateList.get(i).getType()==3){
                fragmentList.add(CaseExchangeFragment.newInstance(dateList.get(i)));
            }else{
                fragmentList.add(CommunityFragment.newInstance(dateList.get(i)));
            }
        }
        //实例化ViewPager适配器
        adapter = new CommunityPagerAdapter(getChildFragmentManager(), dateList,fragmentList);
        Log.e("msg", (adapter == null) + "===" + (mViewPager == null));
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setCurrentItem(0);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        magicAdapter = new TabCommunityMagicAdapter(mContext, dateList, 18, 16);
        // Tapping a title moves both the indicator and the pager to that index.
        magicAdapter.setSelectTitleOnListener(new TabCommunityMagicAdapter.SelectTitleOnListener() {// 设置回调接口的参数
            @Override
            public void onSelectTitle(int indexposition) {
                magicIndicator.onPageSelected(indexposition);
                mViewPager.setCurrentItem(indexposition);
            }
        });
        commonNavigator.setAdapter(magicAdapter);
        magicIndicator.setNavigator(commonNavigator);
        mFragmentContainerHelper.attachMagicIndicator(magicIndicator);
        mFragmentContainerHelper.handlePageSelected(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int i) {
                // A swipe updates the stored position and the indicator, so the strip follows the
                // pager as well as the other way round.
                position = i;
                magicIndicator.onPageSelected(i);
                mViewPager.setCurrentItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }
    /**
     * 代码设置选中标签
     */
    public void selectTabClass(int seleceId) {
        // The index follows dateList order, so 0 is the first template returned.
        mViewPager.setCurrentItem(seleceId);
    }
    @Override
    public void updateNetworkData(Object... obj) {

    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    private View topLine;
    private View emptyLayout;

    @Override
    public void seriesCursesSuccess(String... result) {
        try {
            if (result.length > 1) {
                JSONObject jsonObject = new JSONObject(result[1]);
                // The first element names the request and the second carries its JSON body; only
                // the card-type-list response is handled.
                if (result[0] == "edu/zy-app/card/card-type-list") {
                    // A non-empty "details" string is parsed into templates. A non-empty result
                    // builds the tabs, and an empty one hides topLine and shows the empty layout.
                    if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                        dateList = GsonUtils.jsonToList(jsonObject.getString("details"), CommunityTemplateModel.class);
                        if (dateList != null && dateList.size() > 0) {
                            emptyLayout.setVisibility(View.GONE);
                            topLine.setVisibility(View.VISIBLE);
                            initDatas();
                        } else {
                            topLine.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Without details, the visibility follows whatever dateList held before,
                        // so tabs that were already loaded stay on screen.
                        topLine.setVisibility(dateList != null && dateList.size() > 0 ? View.VISIBLE : View.GONE);
                        emptyLayout.setVisibility(dateList != null && dateList.size() > 0 ? View.GONE : View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            // A malformed body is only printed and leaves the views as they were.
            e.printStackTrace();
        }
    }

    @Override
    public void seriesCursesFail(String errorMsg) {
        // On failure the same rule applies: earlier tabs stay visible if there are any, and
        // otherwise the empty layout is shown.
        topLine.setVisibility(dateList != null && dateList.size() > 0 ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(dateList != null && dateList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // dateList, adapter and magicAdapter exist only after a successful load, so each is used
        // only when present. Both lists are cleared before notifying so the adapters do
        // not index removed entries, then the templates are requested again.
        if(messageEvent.getEventType()==100017) {
            if (dateList != null) {
                dateList.clear();
            }
            fragmentList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (magicAdapter != null) {
                magicAdapter.notifyDataSetChanged();
            }
            cursesPresenter.getCommunityTemplate("0");
        }
    }
}
