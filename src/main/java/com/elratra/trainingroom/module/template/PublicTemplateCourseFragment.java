/*
 * Shows one CooperateModel (passed in the fragment arguments) as a vertical list of category tabs
 * on the left and a paged course list on the right. onCreateView builds the presenter, then
 * initView picks the selected tab's class and category ids, wires both lists and asks the
 * presenter for page 1. The presenter answers through getTrainRoomListSuccess or
 * getTrainRoomListFail, which fill datas and update pageNo and maxPager. A swipe refresh, a tap on
 * an unselected tab, and the load-more footer all request pages using the shared pageNo, class_Id
 * and categorId.
 */
package com.elratra.trainingroom.module.template;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.cooperate.model.CooperateChilModel;
import com.elratra.trainingroom.module.cooperate.model.CooperateModel;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.course.entity.TeacherEntity;
import com.elratra.trainingroom.module.course.iview.IHTrainRoomListView;
import com.elratra.trainingroom.module.course.presenter.HLCourseListPresenter;
import com.elratra.trainingroom.module.main.widget.CoureLiveView;
import com.elratra.trainingroom.module.xiaoke.SmallShellVideoCourseActivity;
import com.elratra.trainingroom.network.course.response.CourseListResponse;
import com.elratra.trainingroom.network.course.response.CourseModel;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.VipOriginalPriceView;
import com.elratra.trainingroom.widget.ZhiYueLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

/**
 * Of the IHTrainRoomListView callbacks, only the train-room list results and getCurrentContext do
 * anything here.
 */
public class PublicTemplateCourseFragment extends BaseFragment implements IHTrainRoomListView {
    @BindView(R.id.left_recyclerview)
    RecyclerView leftRecyclerview;
    @BindView(R.id.right_recyclerview)
    RecyclerView rightRecyclerview;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    private Unbinder unbinder;
    /**
     * Class id of the selected tab, sent with every list request; stays 0 when the model has no
     * children.
     */
    private int class_Id;
    /**
     * Category id of the selected tab, sent with every list request; also 0 when there are no
     * children.
     */
    private int categorId;
    private Context mContext;
    private View baseView;
    /**
     * Next page to request: reset to 1 by setFilterData and by a tab change, and advanced only
     * after a successful response.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Page count derived from the last response; while it is 0, the first load-more call gets "no
     * more data".
     */
    private int maxPager = 0;
    private CooperateModel cooperateModel;
    /**
     * Backing list shared by commonAdapter and loadMoreWrapper; it is cleared only when page 1
     * arrives.
     */
    private ArrayList<CourseModel> datas;
    private CommonAdapter horizontalAdapter;
    private CommonAdapter commonAdapter;

    private HLCourseListPresenter mCourseListPresenter;
    private LoadMoreWrapper loadMoreWrapper;

    /**
     * Only cooperateModel goes into the bundle, under the key that initView reads back.
     */
    public static PublicTemplateCourseFragment newInstance(CooperateModel cooperateModel, int type, String id) {
        PublicTemplateCourseFragment learnExamFragment = new PublicTemplateCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cooperateModel", cooperateModel);
        learnExamFragment.setArguments(bundle);
        return learnExamFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only on the first call and reused after that, but ButterKnife binds
        // it again every time.
        if (baseView == null)
            baseView = inflater.inflate(R.layout.fragment_template_course, container, false);
        unbinder = ButterKnife.bind(this, baseView);
        mContext = this.getContext();
        // Must exist before initView, because initView ends up calling setFilterData, which uses
        // the presenter.
        mCourseListPresenter = new HLCourseListPresenter(this, getActivity());
        initView();
        return baseView;
    }

    //初始化控件
    private void initView() {
        // Assumes the fragment was built with newInstance; without arguments, getArguments() is
        // null and this line throws a NullPointerException.
        cooperateModel = (CooperateModel) getArguments().getSerializable("cooperateModel");
        // A null or empty child list is replaced by an empty list, so the tab adapter always gets
        // a non-null list and the ids stay 0.
        if (cooperateModel.getChildren() == null || cooperateModel.getChildren().size() <= 0) {
            cooperateModel.setChildren(new ArrayList<CooperateChilModel>());
        } else {
            class_Id = Integer.parseInt(cooperateModel.getChildren().get(0).getClass_id());
            categorId = Integer.parseInt(cooperateModel.getChildren().get(0).getCategor_id());
            // The ids come from the child already marked selected; when none is, the first child
            // is marked selected and its ids are kept. Non-numeric ids throw NumberFormatException
            // here.
            boolean hasSelected = false;
            for (CooperateChilModel cooperateChilModel : cooperateModel.getChildren()) {
                if (cooperateChilModel.isSelcted()) {
                    class_Id = Integer.parseInt(cooperateChilModel.getClass_id());
                    categorId = Integer.parseInt(cooperateChilModel.getCategor_id());
                    hasSelected = true;
                    break;
                }
            }
            if (!hasSelected)
                cooperateModel.getChildren().get(0).setSelcted(true);
        }
        // A pull-to-refresh reloads page 1 for the current ids.
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setFilterData();
            }
        });
        LinearLayoutManager linearLayoutManager_class = new LinearLayoutManager(mContext);
        linearLayoutManager_class.setSmoothScrollbarEnabled(true);
        linearLayoutManager_class.setAutoMeasureEnabled(true);
        rightRecyclerview.setLayoutManager(linearLayoutManager_class);
        datas = new ArrayList();
        // Binding is routed through onBindViewHolder to setConvert with the row's position, so
        // convert is left empty.
        commonAdapter = new CommonAdapter<CourseModel>(mContext, R.layout.item_tab_classify_right, datas) {
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                setConvert(holder, datas.get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, CourseModel courseModel, int position) {

            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent;
                // partner_type 为 0 打开普通课程页，其它为合作方课程
                if (datas.get(position).getPartner_type() == 0) {
                    intent = new Intent(mContext, VideoCourseActivity.class);
                } else {
                    intent = new Intent(mContext, SmallShellVideoCourseActivity.class);
                }
                // Both course screens get the course id under the same "id_course" key.
                intent.putExtra("id_course", datas.get(position).getId());
                startActivity(intent);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The RecyclerView is given the wrapper, not commonAdapter, so all change notifications go
        // through loadMoreWrapper.
        loadMoreWrapper = new LoadMoreWrapper(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with pageNo 3 and maxPager 3, page 3 is requested; after it succeeds,
                // pageNo becomes 4 and the next call marks no more data.
                if (pageNo <= maxPager)
                    mCourseListPresenter.getDataList(pageNo + "", pageSize + "", categorId, class_Id, 0);
                else {
                    loadMoreWrapper.setNoMoreData(pageSize);
                }
            }
        });
        rightRecyclerview.setAdapter(loadMoreWrapper);
        // The first request is sent before the tab list has its adapter; it uses whichever ids
        // initView chose.
        setFilterData();

        ZhiYueLayoutManager layoutManager = new ZhiYueLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        leftRecyclerview.setLayoutManager(layoutManager);
        leftRecyclerview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter holds the model's own children list, so isSelcted changes show up after
        // notifyDataSetChanged.
        horizontalAdapter = new CommonAdapter<CooperateChilModel>(mContext, R.layout.item_tab_classify, cooperateModel.getChildren()) {

            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                setBindViewHolderData(holder, cooperateModel.getChildren().get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, CooperateChilModel cooperateChilModel, int position) {

            }
        };
        horizontalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                moveToMiddle(view);
                // Tapping the tab that is already selected only scrolls; it does not reload.
                if (!cooperateModel.getChildren().get(position).isSelcted()) {
                    // class_Id and categorId both follow the tapped tab.
                    pageNo = 1;
                    cooperateModel.getChildren().get(position).setSelcted(true);
                    class_Id = Integer.parseInt(cooperateModel.getChildren().get(position).getClass_id());
                    categorId = Integer.parseInt(cooperateModel.getChildren().get(position).getCategor_id());
                    //清除其它的状态
                    for (int i = 0; i < cooperateModel.getChildren().size(); i++) {
                        if (position != i) {
                            if (cooperateModel.getChildren().get(i).isSelcted()) {
                                cooperateModel.getChildren().get(i).setSelcted(false);
                            }
                        }
                    }
                    // Reloads page 1 with the new ids, then redraws every tab so only the tapped
                    // one looks selected.
                    setFilterData();
                    horizontalAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        leftRecyclerview.setAdapter(horizontalAdapter);
    }

    /**
     * Setting pageNo to 1 before the request is what makes getTrainRoomListSuccess clear the old
     * rows.
     */
    public void setFilterData() {
        pageNo = 1;
        mCourseListPresenter.getDataList(pageNo + "", pageSize + "", categorId, class_Id, 0);
    }

    //滑动到中间
    public void moveToMiddle(View view) {
        int clkItemWidth = view.getWidth();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Example: on a 1080-pixel-wide screen a 200-pixel item gives itemSpace 540 - 100 = 440;
        // an item whose left edge is at 600 scrolls by 160.
        int itemSpace = screenWidth / 2 - clkItemWidth / 2;
        int moveLenth = view.getLeft() - itemSpace;
        leftRecyclerview.scrollBy(moveLenth, 0);
    }

    //设置item局部刷新
    private void setConvert(ViewHolder holder, CourseModel courseModel, int postion) {
        //直播类型
        if (courseModel.getCourses_type() != null && courseModel.getCourses_type() == 1) {
            // For live courses, the live badge is drawn from webcast_status together with the
            // row's gary view.
            CoureLiveView coureLiveView = holder.getView(R.id.item_classify_right_type);
            coureLiveView.setVisibility(View.VISIBLE);
            coureLiveView.setCourseLiveType(courseModel.getWebcast_status(), holder.getView(R.id.item_classify_right_gary));
        } else {
            holder.setVisibility(R.id.item_classify_right_type, View.GONE);
        }
        holder.getView(R.id.item_classify_right_btmline).setVisibility(View.VISIBLE);
        TextView textViewName = holder.getView(R.id.item_classify_right_author);
        // Only the first teacher is shown: both the name and the portrait come from it.
        if (courseModel.getTeacher_arr() != null && courseModel.getTeacher_arr().size() > 0) {
            textViewName.setText(courseModel.getTeacher_arr().get(0).getName());
            GlideUtils.setHttpImg(mContext, courseModel.getTeacher_arr().get(0).getPortrait(), (ImageView) holder.getView(R.id.tabhome_course_headimage), R.mipmap.head_default_image, 1);
        } else {
            textViewName.setText("");
            // null URL: Glide cancels the row's previous load and shows the default
            GlideUtils.setHttpImg(mContext, null, (ImageView) holder.getView(R.id.tabhome_course_headimage), R.mipmap.head_default_image, 1);
        }
        ImageView imageView_portrait = holder.getView(R.id.tabhome_course_headimage);
        ((TextView) holder.getView(R.id.watch_see_people_number)).setText(Utils.getFilterNum(Integer.parseInt(courseModel.getVisit_num())) + "人观看");
        TextView textViewPrice = holder.getView(R.id.item_classify_right_price);//价格
        ImageView imageViewCover = holder.getView(R.id.item_classify_right_image);//封面
        VipOriginalPriceView vipOriginalPriceView = holder.getView(R.id.vipOriginalPrice);
        TextView tvVipLogo = holder.getView(R.id.tvVipLogo);
        //设置价格显示
        if (courseModel.getIs_member_watch() == 1) {//设置会员免费时间
            tvVipLogo.setVisibility(View.VISIBLE);
            // INVISIBLE, unlike GONE, keeps the price views' space in the layout, so rows stay
            // aligned.
            vipOriginalPriceView.setVisibility(View.INVISIBLE);
            textViewPrice.setVisibility(View.INVISIBLE);
        } else {
            tvVipLogo.setVisibility(View.GONE);
            textViewPrice.setVisibility(View.VISIBLE);

            // An empty price counts as 0.
            double doublePrice = TextUtils.isEmpty(courseModel.getDoublePrice()) ? 0 : Double.valueOf(courseModel.getDoublePrice());
            // Double.valueOf throws on a price that is non-empty but not numeric.
            StringUtils.getPriceColor(textViewPrice, doublePrice);
            //设置vip金额
            if (courseModel.getIs_show() == 1) {//显示vip
                vipOriginalPriceView.setVisibility(View.VISIBLE);
                vipOriginalPriceView.setVipOriginalPrice(courseModel.getMember_price());
            } else {
                vipOriginalPriceView.setVisibility(View.INVISIBLE);
            }
        }
        GlideUtils.setHttpImg(mContext, courseModel.getCover(), imageViewCover, R.drawable.no_banner, 2);//设置封面
        ImageSpan imgSpan = null;
        // Only tag_type 1 and 2 get an icon; null or any other value leaves the title plain.
        if (courseModel.getTag_type() != null) {
            if (courseModel.getTag_type() == 1)
                imgSpan = new ImageSpan(mContext, R.mipmap.img_big_new_icon);
            else if (courseModel.getTag_type() == 2)
                imgSpan = new ImageSpan(mContext, R.mipmap.img_big_hot_icon);
        }
        TextView textViewContext = holder.getView(R.id.item_classify_right_context);
        if (imgSpan != null) {
            // The ImageSpan replaces the first of the three leading spaces, and the other two
            // separate the icon from the name. For example, "ABC" becomes "   ABC" with the icon
            // at index 0.
            SpannableString spannableString = new SpannableString("   " + courseModel.getName());
            spannableString.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textViewContext.setText(spannableString);
        } else {
            textViewContext.setText(courseModel.getName());
        }
    }

    //设置分类item局部刷新
    private void setBindViewHolderData(ViewHolder holder, CooperateChilModel cooperateChilModel, int positon) {
        //课程父类点击item显示选中的状态
        if (cooperateChilModel.isSelcted()) {
            // The selected tab gets a white background and bold text; the others use the
            // font_F6F6F6 color and normal text.
            holder.getView(R.id.medical_parent_item_curentselect).setVisibility(View.INVISIBLE);
            holder.getView(R.id.item_tab_classify_layout).setBackgroundColor(getResources().getColor(R.color.white));
            ((TextView) holder.getView(R.id.medical_parent_item_context)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//设置加粗
        } else {
            holder.getView(R.id.medical_parent_item_curentselect).setVisibility(View.GONE);
            holder.getView(R.id.item_tab_classify_layout).setBackgroundColor(getResources().getColor(R.color.font_F6F6F6));
            ((TextView) holder.getView(R.id.medical_parent_item_context)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//设置正常
        }
        holder.setText(R.id.medical_parent_item_context, cooperateChilModel.getClass_name());
        if (positon == horizontalAdapter.getDatas().size() - 1) {
            holder.getView(R.id.medical_parent_item_btmline).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.medical_parent_item_btmline).setVisibility(View.GONE);
        }
    }

    /**
     * This callback and the payment, join and order callbacks below are intentionally empty in
     * this fragment.
     */
    @Override
    public void getDataSuccess(Object data) {

    }

    @Override
    public void getDataFail(String tag) {

    }

    @Override
    public void getPayInfo(String result) {

    }

    @Override
    public void getPayInfoFail(String tag) {

    }

    @Override
    public void createPayOrderSuccess(String data) throws JSONException {

    }

    @Override
    public void createPayOrderFail(String tag) {

    }

    @Override
    public void postJoinCourseSuccess() {

    }

    @Override
    public void postJoinCourseFail(String tag) {

    }

    @Override
    public void queryOrderStatusInfo(String data) {

    }

    @Override
    public void queryOrderStatusInfoFail(String error) {

    }

    @Override
    public void getTrainRoomListSuccess(CourseListResponse data) {
        // Any exception, such as a null list in the response, is only printed; in that case the
        // refresh spinner and pageNo are left unchanged.
        try {
            //刷新
            if (pageNo == 1) {
                datas.clear();
            }
            // Ceiling division of getPageCount by pageSize; for example, 25 with pageSize 10 gives
            // 2 + 1 = 3 pages.
            maxPager = data.getPageCount() / pageSize + ((data.getPageCount() % pageSize) > 0 ? 1 : 0);
            datas.addAll(data.getList());
            if (datas.size() == 0) {
                rightRecyclerview.setVisibility(View.GONE);
                // An empty result hides the list and passes 0 and the root view to BaseFragment's
                // switchDefaultView.
                switchDefaultView(0, baseView);
            } else {
                rightRecyclerview.setVisibility(View.VISIBLE);
                hideDefaultView(baseView);
            }
            // Notifying an adapter while the RecyclerView is computing layout throws an
            // IllegalStateException, so the call is posted to run afterwards.
            if (rightRecyclerview.isComputingLayout()) {
                rightRecyclerview.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreWrapper.notifyDataSetChanged();
                    }
                });
            } else {
                loadMoreWrapper.notifyDataSetChanged();
            }
            swiperefreshlayout.setRefreshing(false);
            // pageNo advances only here, so after a failure the next load-more asks for the same
            // page again.
            pageNo++;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getTrainRoomListFail(String error) {
        // On failure, rows already loaded stay on screen; the default view is shown only when
        // nothing has loaded yet.
        if (datas.size() == 0) {
            switchDefaultView(0, baseView);
        }
        swiperefreshlayout.setRefreshing(false);
        // The toast shows the presenter's error text followed by "失败".
        ToastUtils.showToast(mContext, error + "失败");
    }

    @Override
    public void updateNetworkData(Object... objects) {

    }

    @Override
    public Context getCurrentContext() {
        // Returns the context captured in onCreateView; it is null before the first onCreateView.
        return mContext;
    }
}
