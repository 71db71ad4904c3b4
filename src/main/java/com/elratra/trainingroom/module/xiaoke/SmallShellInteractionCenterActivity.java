/*
 * Shows the community interaction centre as swipeable tabs. initView takes a category id from the
 * intent "tid", or from the first child of the serialized CooperateModel, and asks
 * SeriesCursesPresenter for the community templates. seriesCursesSuccess parses the "details" JSON
 * and passes the children of the first template to initDatas. initDatas builds one ViewPager page
 * per child and a MagicIndicator tab strip, and keeps the two in sync both ways. The refresh and
 * publish buttons act on the current fragment only once the tabs exist.
 */
package com.elratra.trainingroom.module.xiaoke;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.XiaoKeMagicAdapter;
import com.elratra.trainingroom.module.cooperate.model.CooperateChilModel;
import com.elratra.trainingroom.module.cooperate.model.CooperateModel;
import com.elratra.trainingroom.module.main.entity.CommunityTemplateModel;
import com.elratra.trainingroom.module.main.entity.TabClassifyModel;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.xiaoke.adapter.InteractionCenterFragmentPagerAdapter;
import com.elratra.trainingroom.module.xiaoke.fagment.SmallShellInteractionCenterFragment;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ViewTitleBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.json.JSONObject;

/**
 * 小壳社区 互动中心列表
 */
public class SmallShellInteractionCenterActivity extends BaseActivity implements SeriesCursesInterface{
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.recharge_viewtitle)
    ViewTitleBar titleview;
    @BindView(R.id.refreshData)
    ImageView refreshData;
    @BindView(R.id.create_contextimg)
    ImageView create_contextimg;
    private InteractionCenterFragmentPagerAdapter adapter;
    private XiaoKeMagicAdapter magicAdapter;
    /**
     * Attached to the indicator in initDatas, where it is used only to mark index 0 as selected.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();//新的指示器工具
    /**
     * Stays null until the template request succeeds; onlick checks it to ignore taps made before
     * any tabs exist.
     */
    private List<TabClassifyModel> leftMediacalInfoModels;
    private Unbinder unbinder;
    /**
     * The category sent to the presenter. The first child class id of cooperateModel overrides the
     * intent's tid when that child is present.
     */
    private String categorId;
    private CooperateModel cooperateModel;//进入只需要 categorId  : tid  和 cooperateModel

    private SeriesCursesPresenter cursesPresenter;

    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_small_shell_interaction_center);
        // Binding runs after the layout is set, because the views must already be inflated to be
        // found.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void findView() {
        titleview.setTitle("互动中心");
        titleview.setBackFinish(this);
        titleview.setBottomLineVisibility(View.GONE);
        initImmersionBar();
    }
    @OnClick({R.id.refreshData,R.id.create_contextimg})
    public void onlick(View view){
        // adapter is assigned in initDatas together with this list, so a non-empty list means
        // getCurrentFragment can be called.
        if(leftMediacalInfoModels!=null && leftMediacalInfoModels.size()!=0 ) {//数据请求成功后才能点击
            SmallShellInteractionCenterFragment fragment = (SmallShellInteractionCenterFragment) adapter.getCurrentFragment();
            if (view.getId() == R.id.create_contextimg) {
                //        发布内容  类型不用传
                Intent it = new Intent(this, PublishCommunityPostActivity.class);
                // The post is published under the id selected in the fragment now on screen.
                it.putExtra("tid", fragment.getSelectId());
                it.putExtra("isSmallShell",true);
                startActivityForResult(it, 10007);
            } else {
                fragment.tabRefreshdata();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on the result code, so the current tab reloads whenever the publish screen
        // returns code 10007.
        if(resultCode==10007){
            SmallShellInteractionCenterFragment fragment = (SmallShellInteractionCenterFragment) adapter.getCurrentFragment();
            fragment.tabRefreshdata();
        }
    }

    /**
     * 初始化沉浸式状态栏
     */
    public void initImmersionBar() {
        View view = findViewById(R.id.view_status);
        if (view != null) {
            ImmersionBar.with(this)
                    .statusBarView(view)
                    .statusBarDarkFont(true, 0.5f)
                    .init();
        }
    }


    @Override
    protected void initView() {
        // An empty or missing tid leaves categorId null, unless cooperateModel supplies one below.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("tid"))){
            categorId=getIntent().getStringExtra("tid");
        }
        cooperateModel=(CooperateModel)getIntent().getSerializableExtra("cooperateModel");
        cursesPresenter = new SeriesCursesPresenter(this,this);
        // Example: if cooperateModel has children [A, B], A's class id is used, whatever tid was
        // passed.
        if(cooperateModel!=null && cooperateModel.getChildren()!=null && cooperateModel.getChildren().size()>0){
            categorId=cooperateModel.getChildren().get(0).getClass_id();
        }
        cursesPresenter.getCommunityTemplate(categorId);
    }

    private void initDatas(List<CommunityTemplateModel> answerListBeans) {
        leftMediacalInfoModels=new ArrayList<>();
        // Titles are built in the same order as the pages, so tab i and page i refer to the same
        // template.
        for(int i=0;i<answerListBeans.size();i++){
            TabClassifyModel model=new TabClassifyModel(answerListBeans.get(i).getType_name());
            leftMediacalInfoModels.add(model);
        }
        adapter=new InteractionCenterFragmentPagerAdapter(getSupportFragmentManager(),answerListBeans);
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setCurrentItem(0);
        int mLextSize=16;
        int initTextSize=15;
        int type=0;
        CommonNavigator navigator=new CommonNavigator(this);
        magicAdapter=new XiaoKeMagicAdapter(this, leftMediacalInfoModels, mLextSize, initTextSize,type);
        // Tapping a tab moves both the indicator and the pager to that position.
        magicAdapter.setSelectTitleOnListener(new XiaoKeMagicAdapter.SelectTitleOnListener() {
            @Override
            public void onSelectTitle(int position) {
                magicIndicator.onPageSelected(position);
                mViewPager.setCurrentItem(position);
            }
        });
        /*大于4，第一个与第二个中间有间隙，不足则绘占满屏幕*/
        if(leftMediacalInfoModels.size()<=4){
            navigator.setAdjustMode(true);
        }
        navigator.setAdapter(magicAdapter);
        magicIndicator.setNavigator(navigator);

        mFragmentContainerHelper.attachMagicIndicator(magicIndicator);//配置指示器工具

        // Matches setCurrentItem(0) above, so the first tab is highlighted before any swipe.
        mFragmentContainerHelper.handlePageSelected(0);//指示器跳转到 Index 位置
        // 切换下滑线切换到 Index 位置
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe reports the new page here, so the indicator follows the pager.
                magicIndicator.onPageSelected(position);
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    public void selectTabClass(int seleceId){
        // The page-change listener added in initDatas then moves the indicator to match.
        mViewPager.setCurrentItem(seleceId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields and click listeners once the activity is destroyed.
        unbinder.unbind();
    }



    @Override
    public void seriesCursesSuccess(String... results) {
        try {
            // results[0] is the request path and results[1] is the response body as JSON.
            if(results.length>1){
                JSONObject jsonObject = new JSONObject(results[1]);
                // Only the card-type-list response with a non-empty "details" field is handled;
                // any other response is ignored.
                if(results[0] == "edu/zy-app/card/card-type-list" && jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))){
                    List<CommunityTemplateModel> models = GsonUtils.jsonToList(jsonObject.getString("details"), CommunityTemplateModel.class);
                    if (models != null && models.size() > 0){
                        hideDefaultView();
                        /*类型选择*/
                        CommunityTemplateModel model = models.get(0);
                        // Only the first template's children become tabs. Example: for templates
                        // [T1, T2], the tabs are T1's children.
                        List<CommunityTemplateModel> datas = model.getChildren();
                        initDatas(datas);
                    }else {//显示默认提示
                        // Code 1 marks the empty-data state; the failure callback below uses 0.
                        switchDefaultView(1);
                    }

                }
            }
        } catch (Exception e) {
            // A parse error is only logged, so the screen stays in whatever state it was in.
            e.printStackTrace();
        }
    }

    @Override
    public void seriesCursesFail(String results) {
        switchDefaultView(0);
    }
}
