/*
 * Lists the user's coupons page by page with pull-to-refresh and load-more, and a coupon's use
 * button opens the course or activity list. initialize sets the layout, binds the views and
 * registers with EventBus. findView creates the HLMineCouponPresenter, and initView builds the
 * adapter, wraps it in a LoadMoreWrapper and requests page one. pageNo is shared by refresh,
 * load-more, the event handler and getDataSuccess, which advances it after each response. A
 * MyEvent with code 500 restarts the list from page one, and onDestroy unregisters and unbinds.
 */
package com.elratra.trainingroom.module.mine.info;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.activities.activity.ActivitiesListActivity;
import com.elratra.trainingroom.module.course.activity.OnlineCourseListActivity;
import com.elratra.trainingroom.module.main.iview.BaseModelInterface;
import com.elratra.trainingroom.module.mine.model.CouPonModel;
import com.elratra.trainingroom.module.mine.model.MineCouponModel;
import com.elratra.trainingroom.module.mine.presenter.HLMineCouponPresenter;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.ViewTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineCouponActivity extends BaseActivity implements BaseModelInterface {

    private Unbinder unbinder;

    private HLMineCouponPresenter mineCouponPresenter;
    private int pageNo = 1;
    /**
     * Kept as a string because getDataList takes its paging values as strings; it is parsed back
     * to 10 for setNoMoreData.
     */
    private String pageSize = "10";
    private List<CouPonModel> modeList = new ArrayList<>();
    /**
     * Page count from the last response; it starts at 1, so the first load-more check passes
     * before any data arrives.
     */
    private int totalCount = 1;
    private CommonAdapter mCommonAdapter;
    private LoadMoreWrapper moreWrapper;

    @BindView(R.id.mine_coupon_title)
    ViewTitleBar mine_coupon_title;
    @BindView(R.id.mine_coupon_recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.mine_coupon_swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_mine_coupon);
        // Views are bound right after the layout is set and released in onDestroy.
        unbinder = ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void findView() {
        super.findView();
        mine_coupon_title.setBackFinish(this);
        mine_coupon_title.setTitle("优惠劵");
        mineCouponPresenter = new HLMineCouponPresenter(this,this);
    }

    @Override
    protected void initView() {
        super.initView();
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                // Refresh resets paging, and getDataSuccess clears modeList because pageNo is 1.
                mineCouponPresenter.getDataList(pageNo+"",pageSize);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);//线性显示
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        mCommonAdapter = new CommonAdapter<CouPonModel>(MineCouponActivity.this, R.layout.item_mine_coupon, modeList) {

            @Override
            protected void convert(ViewHolder holder, CouPonModel o, int position) {
                setConvert(holder,o,position);
            }

            // Binding goes through setConvert, with the row taken from modeList.
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ViewHolder h = (ViewHolder)holder;
                setConvert(h,modeList.get(position),position);
            }
        };
        moreWrapper = new LoadMoreWrapper(mCommonAdapter);
        moreWrapper.setLoadMoreView(R.layout.layout_load_more);
        moreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {//加载
                // Example: with a page count of 3, pages 1, 2 and 3 load; after the third success
                // pageNo is 4, so the footer switches to no more data.
                if (pageNo <= totalCount) {
                    mineCouponPresenter.getDataList(pageNo+"",pageSize);
                }else {
                    moreWrapper.setNoMoreData(Integer.valueOf(pageSize));
                }
            }
        });
        recyclerview.setAdapter(moreWrapper);
        mineCouponPresenter.getDataList(pageNo+"",pageSize);
    }

    private void setConvert(ViewHolder holder,final CouPonModel model,int position) {
        Spannable WordtoSpan;
        // Type 1 shows the price with a half-size currency sign as its first character. Any other
        // type shows the remaining number followed by its unit, with only the unit at half size.
        if (model.getType().equals("1")) {
            WordtoSpan = new SpannableString("¥"+model.getPrice());
            WordtoSpan.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            WordtoSpan = new SpannableString(model.getSurplus_number() +""+ model.getUnit());
            // The span covers the last unit-length characters: a remaining number of 3 with a
            // two-character unit gives a three-character text spanned from 1 to 3.
            WordtoSpan.setSpan(new RelativeSizeSpan(0.5f), WordtoSpan.length()-model.getUnit().length(), WordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView price = (TextView) holder.getView(R.id.item_coupon_price);
        price.setText(WordtoSpan);

        LinearLayout mine_coupon_layout = (LinearLayout) holder.getView(R.id.mine_coupon_layout);
        // is_used 2 selects the greyed background, and the use button below is hidden for it.
        mine_coupon_layout.setBackgroundResource(model.getIs_used()==2? R.mipmap.mine_coupon_bgimg_false : R.mipmap.mine_coupon_bgimg);
        final CheckBox rule = (CheckBox) holder.getView(R.id.item_coupon_rule);
        final TextView rule_details = (TextView) holder.getView(R.id.item_coupon_rule_details);
        holder.setText(R.id.item_coupon_title,model.getTitle());
        holder.setText(R.id.item_coupon_time,"有效期至"+model.getInactived_at());
        String details = "";
        // Rules are joined with newlines and no trailing newline: rules a and b give a, newline,
        // b. An empty rule list leaves the text empty.
        for (int i = 0; i < model.getRule().size() ; i++) {
            if (i == model.getRule().size()-1) {
                details += model.getRule().get(i);
            }else {
                details += model.getRule().get(i)+"\n";
            }
        }
        rule_details.setText(details);
        rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already reflects the toggled state when onClick runs, so checking the
                // box shows the rule details and unchecking it hides them.
                rule_details.setVisibility(rule.isChecked()?View.VISIBLE:View.GONE);
            }
        });
        final TextView use = (TextView) holder.getView(R.id.item_coupon_use);
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        use.setVisibility(model.getIs_used()==2?View.INVISIBLE:View.VISIBLE);
        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (model.getType().equals("1")){//优惠券适用范围 1:课程 2:活动
                    intent  = new Intent(MineCouponActivity.this, OnlineCourseListActivity.class);
                }else {
                    intent  = new Intent(MineCouponActivity.this, ActivitiesListActivity.class);
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Being sticky, the subscription also receives the latest sticky MyEvent when register runs in
     * initialize, besides events posted later.
     */
    @Subscribe(
            sticky = true
    )
    public void refreshCouponListChange(MyEvent<String> event) {
        // The first page load in initView covers an event delivered before the presenter exists.
        if(event.getCode() == 500 && mineCouponPresenter != null){
            pageNo = 1;
            mineCouponPresenter.getDataList(pageNo+"",pageSize);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops event deliveries to the destroyed activity, and unbinding clears the
        // bound view fields before super.onDestroy runs.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void getDataSuccess(Object model) {
        // Page one clears the old coupons first, so a refresh or an event reload replaces the
        // list.
        if (pageNo == 1){
            modeList.clear();
        }
        MineCouponModel courseListModel = (MineCouponModel) model;
        // totalCount is replaced by each response's page count, and pageNo advances even when the
        // page holds no coupons.
        totalCount = courseListModel.getPageCount();
        List<CouPonModel> dataDetails = courseListModel.getList();
        modeList.addAll(dataDetails);
        pageNo ++;
        // This runs after the list is updated, so a page one with no coupons switches to the empty
        // view.
        defaultView();
        moreWrapper.notifyDataSetChanged();
        swiperefreshlayout.setRefreshing(false);
    }

    @Override
    public void getDataFail(String msg) {
        // Any failure shows default view 1, whichever page failed. pageNo is left as is, so the
        // next request asks for the same page.
        StringToast.alert(this, msg);
        switchDefaultView(1);
        swiperefreshlayout.setRefreshing(false);
    }

    private void defaultView() {
        if (modeList.size() == 0) {
            //切换默认布局为4（无数据）
            switchDefaultView(4);
        } else {
            hideDefaultView();
        }
    }

}
