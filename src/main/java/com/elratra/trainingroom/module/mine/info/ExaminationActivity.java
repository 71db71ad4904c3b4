/*
 * Shows a paged list of exams that a row of four status tabs filters, with pull-to-refresh and
 * load-more. HLExaminationPresenter fetches each page and reports back through the
 * IHExaminationView callbacks. So pageNo, status, maxPager and datas are shared between the
 * listeners that start requests and examinationSuccess, which stores the results. A tab tap, a
 * refresh or the first load starts at page 1, and each non-empty response appends to datas and
 * advances pageNo. Tapping an exam opens ExaminationWebviewActivity on its paper page, asking for
 * a name first when needed.
 */
package com.elratra.trainingroom.module.mine.info;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kproduce.roundcorners.util.DensityUtil;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.InputNameDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.mine.iview.IHExaminationView;
import com.elratra.trainingroom.module.mine.model.ExamAppLoginModel;
import com.elratra.trainingroom.module.mine.model.ExaminationModel;
import com.elratra.trainingroom.module.mine.model.WorkTypeModel;
import com.elratra.trainingroom.module.mine.presenter.HLExaminationPresenter;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.TimeUtils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.widget.ZhiYueLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ExaminationActivity extends BaseActivity implements IHExaminationView{

    @BindView(R.id.titleview)
    ViewTitleBar titleview;
    @BindView(R.id.examination_list_recycler)
    RecyclerView examinationListRecycler;
    @BindView(R.id.tabflowlayout)
    RecyclerView mFlowLayout;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    private Context mContext;
    private HLExaminationPresenter hlExaminationPresenter;
    /**
     * Next page to request, counting from 1. It only advances after a non-empty response, so after
     * a failed request the same page is asked for again.
     */
    private int pageNo =1;
    private int pageSize = 10;
    /**
     * Status filter sent with every request. It equals the index of the selected tab, so it is 0
     * for the first tab.
     */
    private int status = 0;

    private LoadMoreWrapper loadMoreWrapper;
    private ArrayList<ExaminationModel> datas;
    /**
     * Page count taken from the latest non-empty response. Load-more stops requesting once pageNo
     * passes it.
     */
    private int maxPager = 0;
    private CommonAdapter commonAdapter;

    /**
     * Tab models for the filter row. The tab click handler keeps exactly one of them selected.
     */
    private List<WorkTypeModel> titles = new ArrayList<>();
    private CommonAdapter horizontalAdapter;
    @Override
    protected void initialize(int layoutResID) {
        // This screen's layout is passed up whatever id the caller gives.
        super.initialize(R.layout.activity_examination_layout);

        // The four tabs start with the first one selected. Their list positions, 0 to 3, become
        // the status values sent to the presenter.
        titles.add(new WorkTypeModel(1,"全部",true));
        titles.add(new WorkTypeModel(2,"未做",false));
        titles.add(new WorkTypeModel(3,"考试中",false));
        titles.add(new WorkTypeModel(4,"已完成",false));
    }

    @Override
    protected void initView() {
        // Binding must happen before any of the annotated view fields below are used.
        ButterKnife.bind(this);
        hlExaminationPresenter = new HLExaminationPresenter(this,this);
        mContext = this;
        titleview.setTitle("我的考试");
        titleview.setBackFinish(this);
        titleview.setBottomLineVisibility(View.GONE);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from page 1 with the current status, so examinationSuccess
                // replaces datas instead of appending to it.
                pageNo =1;
                hlExaminationPresenter.getExamDatas(pageNo,pageSize,status);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        examinationListRecycler.setLayoutManager(linearLayoutManager);

        datas = new ArrayList<>();
        // Items are bound in onBindViewHolder, so convert stays empty
        commonAdapter = new CommonAdapter(mContext,R.layout.item_examination_child_layout,datas) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // Reads the model from the shared datas list by position and hands it to
                // setConvert.
                setConvert(holder, datas.get(position),position);
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // A name is asked for first only when the user profile has no real name and the
                // exam requires one (is_need_name == 1). Otherwise the exam page opens at once.
                if (StringUtils.isEmpty(UserHelper.getInstance().getUserInfo().getReal_name()) && datas.get(position).getIs_need_name() == 1) {
                    new InputNameDialog(ExaminationActivity.this, new InputNameDialog.InputNameInterface() {
                        @Override
                        public void onSubmitName(String name) {
                            Intent intent = new Intent(mContext, ExaminationWebviewActivity.class);
                            intent.putExtra("titleName", datas.get(position).getName());
                            // The paper page URL is the server domain followed by the paper id,
                            // passed as paperDetail_id.
                            intent.putExtra("url", HLServerRootPath.getWenRuoDomain() + "wrPaperStatus/index?paperDetail_id=" + datas.get(position).getPaper_id());
                            startActivity(intent);
                        }
                    }).show();
                } else {
                    Intent intent = new Intent(mContext, ExaminationWebviewActivity.class);
                    intent.putExtra("titleName", datas.get(position).getName());
                    intent.putExtra("url", HLServerRootPath.getWenRuoDomain() + "wrPaperStatus/index?paperDetail_id=" + datas.get(position).getPaper_id());
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The wrapper adds a load-more footer around commonAdapter. So the RecyclerView gets the
        // wrapper, and change notifications go through it.
        loadMoreWrapper = new LoadMoreWrapper(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: total 23 with pageSize 10 gives maxPager 3. After pages 1 to 3 load,
                // pageNo is 4, so no request is made and the wrapper is told there is no more
                // data.
                if (pageNo <= maxPager) {
                    hlExaminationPresenter.getExamDatas(pageNo, pageSize,status);
                } else {
                    loadMoreWrapper.setNoMoreData(pageSize);
                }
            }
        });

        examinationListRecycler.setAdapter(loadMoreWrapper);
        // The first load uses status 0, which matches the first tab being selected at start.
        hlExaminationPresenter.getExamDatas(pageNo,pageSize,0);

        ZhiYueLayoutManager zhiYueLayoutManager = new ZhiYueLayoutManager(mContext);
        zhiYueLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFlowLayout.setLayoutManager(zhiYueLayoutManager);
        mFlowLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        horizontalAdapter = new CommonAdapter(mContext,R.layout.item_worktype_select,titles) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setBindViewHolderData(holder,titles.get(position));
            }
        };
        mFlowLayout.setAdapter(horizontalAdapter);
        horizontalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping the tab that is already selected does nothing. Any other tab becomes the
                // only selected one, and page 1 of its status is requested.
                if(!titles.get(position).isSelected()){
                    pageNo = 1;
                    titles.get(position).setSelected(true);
                    for(int i=0;i<titles.size();i++){
                        if(position != i && titles.get(i).isSelected()){
                            titles.get(i).setSelected(false);
                        }
                    }
                    // The tab index is used as the status filter
                    status = position;
                    hlExaminationPresenter.getExamDatas(pageNo,pageSize,position);
                    // Redraws the tabs so the selected and unselected styles swap.
                    horizontalAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Fills one exam row: the title, the duration with the question count, the valid period, and a
     * status badge to the right of the title.
     */
    private void setConvert(ViewHolder holder, ExaminationModel model,int postion) {
        TextView titlenametv = holder.getView(R.id.titlenametv);
        TextView examination_duration = holder.getView(R.id.examination_duration);
        TextView examination_time = holder.getView(R.id.examination_time);

        // Titles longer than 12 characters are shortened with an ellipsis
        int lengt = Math.min(model.getName().length(), 12);
        // Example: a 15-character name shows its first 12 characters plus "...", while a
        // 12-character name is shown unchanged.
        titlenametv.setText(model.getName().substring(0, lengt) + (model.getName().length() > 12 ? "..." : ""));
        // A zero or negative duration is shown as unlimited. Otherwise TimeUtils formats it.
        if(model.getDuration()<=0){
            examination_duration.setText("考试时长：不限"+"      共"+model.getTotal_num()+"道题");
        }else{
            examination_duration.setText("考试时长："+ TimeUtils.getLTimeToSTime(model.getDuration())+"      共"+model.getTotal_num()+"道题");
        }

        // The period counts as unlimited if either bound is zero or negative. Otherwise both
        // bounds are multiplied by 1000 before formatting.
        if(model.getStart_time() <= 0 || model.getEnd_time() <= 0){
            examination_time.setText("有效时间："+"不限");
        }else{
            examination_time.setText("有效时间："+ TimeUtils.getTimeStr(model.getStart_time()*1000, TimeUtils.TimeFormat.YYYY_MM_DD_HH_MM)+"至"+TimeUtils.getTimeStr(model.getEnd_time()*1000, TimeUtils.TimeFormat.YYYY_MM_DD_HH_MM));
        }
        // setCompoundDrawables draws the drawable with its own bounds, which getMipmapData sets.
        titlenametv.setCompoundDrawables(null, null, getMipmapData(model.getStatus()), null);
    }

    /**
     * Picks the status badge. Status 2 gives the in-exam image at 46dp wide, 3 gives the completed
     * image at 34dp, and any other value gives the not-done image at 34dp. Each badge spans from
     * 2px to 15dp vertically.
     */
    private Drawable getMipmapData(int status){
        Drawable drawable;
        if(status == 2){
            drawable= ContextCompat.getDrawable(mContext, R.mipmap.exam_center);
            drawable.setBounds(0,2,DensityUtil.dip2px(mContext,46),DensityUtil.dip2px(mContext,15));
            return drawable;
        }else if(status == 3){
            drawable= ContextCompat.getDrawable(mContext, R.mipmap.exam_completed);
            drawable.setBounds(0,2,DensityUtil.dip2px(mContext,34),DensityUtil.dip2px(mContext,15));
            return drawable;
        }else{
            drawable= ContextCompat.getDrawable(mContext, R.mipmap.not_done);
            drawable.setBounds(0,2,DensityUtil.dip2px(mContext,34),DensityUtil.dip2px(mContext,15));
            return drawable;
        }
    }

    /**
     * Styles one tab with fixed padding and a right margin, then applies the selected or grey
     * background and text colour according to isSelected.
     */
    private void setBindViewHolderData(ViewHolder holder,WorkTypeModel model){
        TextView tv = holder.getView(R.id.item_worktype_select);
        tv.setPadding(DensityUtil.dp2px(15),DensityUtil.dp2px(5),DensityUtil.dp2px(15),DensityUtil.dp2px(5));
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(0, 0, DensityUtil.dp2px(10), 0);
        tv.setLayoutParams(param);
        tv.setText(model.getTitle());
        if(model.isSelected()){
            tv.setBackground(ContextCompat.getDrawable(ExaminationActivity.this,R.drawable.item_work_type_select_bg));
            tv.setTextColor(ContextCompat.getColor(ExaminationActivity.this,R.color.white));
        }else{
            tv.setBackground(ContextCompat.getDrawable(ExaminationActivity.this,R.drawable.item_work_type_gray_bg));
            tv.setTextColor(ContextCompat.getColor(ExaminationActivity.this,R.color.font_666666));
        }
    }

    @Override
    public void examinationSuccess(List<ExaminationModel> model, int total) {
        // Stops the refresh spinner whichever branch runs.
        swiperefreshlayout.setRefreshing(false);
        if(model.size() > 0){
            hideDefaultView();
            // Number of pages, rounded up
            maxPager = total / pageSize + (total % pageSize > 0 ? 1 : 0);
            // Page 1 replaces the list, and later pages are appended to it.
            if (pageNo==1){
                datas.clear();
            }
            // Advances pageNo so the next load-more requests the following page.
            pageNo++;
            datas.addAll(model);
            loadMoreWrapper.notifyDataSetChanged();
        }else{
            // An empty first page clears the old rows and sets maxPager to 0, so later load-more
            // calls only mark that there is no more data. An empty later page keeps the existing
            // rows.
            if (pageNo==1){
                datas.clear();
                maxPager = 0;
                loadMoreWrapper.notifyDataSetChanged();
            }
            // Passes 0 for an empty result, unlike the 1 passed on failure.
            switchDefaultView(0);
        }

    }

    @Override
    public void examinationFails(String message) {
        // Failure leaves datas, pageNo and maxPager unchanged, so a later load-more asks for the
        // same page.
        swiperefreshlayout.setRefreshing(false);
        switchDefaultView(1);
        StringToast.alert(mContext,message);
    }

    @Override
    public void examinationAppLoginSuccess(ExamAppLoginModel model) {

    }

    @Override
    public void examinationAppLoginFails(String message) {

    }

    @Override
    public void examinationChildListSuccess(List<ExaminationModel> model) {

    }

    @Override
    public void examinationChildFails(String message) {

    }
}
