/*
 * Shows one top-level course category as a left list of its subcategories and a paged right list
 * of courses, with sort buttons, pull-to-refresh and load-more. initView reads the arguments,
 * builds both presenters and adapters, and requests the category tree first. getDataSuccess then
 * picks the category at index, puts an "全部" entry with id 0 at the head of each subcategory list,
 * marks the preselected subcategory, and calls setFilterData. setFilterData always restarts at
 * page one; getTrainRoomListSuccess appends each page and advances pageNo, which the load-more
 * listener compares with totalCount. The course callbacks return early when replies reports a
 * stale reply; replies is marked before each course request.
 */
package com.elratra.trainingroom.module.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.course.iview.IHTrainRoomListView;
import com.elratra.trainingroom.module.course.presenter.HLCourseListPresenter;
import com.elratra.trainingroom.module.main.entity.TabClassifyModel;
import com.elratra.trainingroom.module.main.iview.BaseModelInterface;
import com.elratra.trainingroom.module.main.presenter.HLTabClassifyPresenter;
import com.elratra.trainingroom.module.main.widget.CoureLiveView;
import com.elratra.trainingroom.module.main.widget.WrapContentLinearLayoutManager;
import com.elratra.trainingroom.module.xiaoke.SmallShellVideoCourseActivity;
import com.elratra.trainingroom.network.course.response.CourseListResponse;
import com.elratra.trainingroom.network.course.response.CourseModel;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LateReplies;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.VipOriginalPriceView;
import com.elratra.trainingroom.widget.CustomPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link NewTabClassifyFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NewTabClassifyFragment extends BaseFragment implements BaseModelInterface, IHTrainRoomListView {
    /**
     * Set on every onCreateView and released in onDestroyView, which sets the bound view fields
     * back to null.
     */
    private Unbinder unbinder;
    private static final String ARG_POSITION = "position";
    @BindView(R.id.tab_classify_left_recyclerview)
    RecyclerView leftRecyclerview;
    /**
     * Next page to request: setFilterData resets it to 1, and only a successful page reply
     * increments it, so a failed load-more asks for the same page again.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Page count, not item count, derived in getTrainRoomListSuccess by ceiling division of the
     * server total by pageSize.
     */
    private int totalCount = 0;
    /**
     * Marked with pageOneSent before every first-page request and with sent before every load-more
     * request; both course callbacks return early when isStale reports true.
     */
    private final LateReplies replies = new LateReplies();
    private int curentSelected = -1;//-1表示 未选中；>=0表示已选中 的位置
    /**
     * Sort code sent to the course presenter: 0 composite, 1 hot, 2 new, 3 free, as mapped in
     * setBtnfilterData.
     */
    private int sort = 0;//排序
    //当前选择子分类的ID值
    private int selectId = 0;
    //是否是免费
    private boolean is_free = false;

    /**
     * Id of the top-level category at index, set from the category reply; it must be set before
     * the first course request.
     */
    private int categorId;
    /**
     * Id of the chosen subcategory; 0 selects the prepended "全部" entry.
     */
    private int classId;
    /**
     * Wraps rightCommonAdapter to add the load-more footer, so right-list changes are notified
     * through this wrapper.
     */
    private LoadMoreWrapper moreWrapper;

    private Context mContext;
    private View tabClassifyView;
    /**
     * Subcategories of the current top-level category shown in the left list, "全部" first.
     */
    private List<TabClassifyModel> topMediacalInfoModels;
    private CommonAdapter leftCommonAdapter;
    private CommonAdapter rightCommonAdapter;
    //课程列表数据
    private List<CourseModel> rightMediacalInfoModels;
    private CustomPopWindow popWindow;
    private HLTabClassifyPresenter presenter;
    private HLCourseListPresenter mCourseListPresenter;
    @BindView(R.id.tab_classify_right_recyclerview)
    RecyclerView rightRecyclerview;
    @BindView(R.id.tab_classify_swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.tab_filter_group)
    RadioGroup tab_filter_group;
    /**
     * Position of this fragment's top-level category within the category reply's "details" array.
     */
    private int index;

    /**
     * The root view is inflated only once and reused, but binding and initView run on every call,
     * so presenters, adapters and the category request are rebuilt each time the view is
     * recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (null == tabClassifyView) {
            tabClassifyView = inflater.inflate(R.layout.fragment_tab_classify_new, container, false);
        }
        unbinder = ButterKnife.bind(this, tabClassifyView);
        mContext = getContext();
        initView();
        return tabClassifyView;
    }

    @Override
    public void onDestroyView() {
        // Guards against a second unbind, which the binding class rejects with an exception.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * The framework needs a no-argument constructor to recreate the fragment; state arrives
     * through newInstance arguments.
     */
    public NewTabClassifyFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param position position
     * @param id       id
     * @return A new instance of fragment NewTabClassifyFragment.
     */
    public static NewTabClassifyFragment newInstance(int position, int id, boolean is_free) {
        // initView reads these three arguments back; is_free true starts the list sorted by the
        // free filter.
        NewTabClassifyFragment fragment = new NewTabClassifyFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putInt("selectId", id);
        args.putBoolean("is_free", is_free);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shared entry for every reload: radio changes, subcategory clicks, pull-to-refresh and the
     * first category reply. It needs mCourseListPresenter, which initView creates.
     */
    public void setFilterData(int filterIndex) {
        sort = filterIndex;
        pageNo = 1;
        replies.pageOneSent();
        mCourseListPresenter.getDataList(pageNo + "", pageSize + "", categorId, classId, sort);
    }

    private void initView() {
        // Arguments are expected to come from newInstance; without them getArguments returns null
        // here.
        index = getArguments().getInt(ARG_POSITION);
        selectId = getArguments().getInt("selectId");
        is_free = getArguments().getBoolean("is_free", false);
        // The radio listener is attached only at the end of initView, so checking the free button
        // here sends no request; sort 3 is used once the categories arrive.
        if (is_free) {
            sort = 3;
            RadioButton radioButton = tabClassifyView.findViewById(R.id.tab_filter_free);
            radioButton.setChecked(true);
        }

        presenter = new HLTabClassifyPresenter(this, getActivity());
        mCourseListPresenter = new HLCourseListPresenter(this, getActivity());
        // Courses cannot be loaded until the category reply supplies categorId, so this request
        // goes first.
        presenter.getDataList();
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(mContext);
        linearlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager linearlayoutmanager2 = new LinearLayoutManager(mContext);
        linearlayoutmanager2.setOrientation(LinearLayoutManager.VERTICAL);
        WrapContentLinearLayoutManager topLayoutManager = new WrapContentLinearLayoutManager(mContext);
        topLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        leftRecyclerview.setLayoutManager(linearlayoutmanager);
        rightRecyclerview.setLayoutManager(linearlayoutmanager2);
        rightMediacalInfoModels = new ArrayList<>();
        topMediacalInfoModels = new ArrayList<>();
        // Both adapters override onBindViewHolder so each row is bound straight from the backing
        // list by position.
        leftCommonAdapter = new CommonAdapter(mContext, R.layout.item_tab_classify, topMediacalInfoModels) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
                setParentConvert(holder, topMediacalInfoModels.get(position), position);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holderview, int positon) {
                ViewHolder holder = (ViewHolder) holderview;
                setParentConvert(holder, topMediacalInfoModels.get(positon), positon);
            }
        };
        leftCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Clicking the already-selected row does nothing; otherwise only rows whose id
                // matches are marked selected, the list is redrawn, and the courses reload from
                // page one for that subcategory.
                selectId = topMediacalInfoModels.get(position).getId();
                if (!topMediacalInfoModels.get(position).isSelcted()) {
                    for (int i = 0; i < topMediacalInfoModels.size(); i++) {
                        if (selectId == topMediacalInfoModels.get(i).getId()) {
                            //更新 子分类的选中状态
                            selectId = topMediacalInfoModels.get(i).getId();
                            topMediacalInfoModels.get(i).setSelcted(true);
                        } else {
                            topMediacalInfoModels.get(i).setSelcted(false);
                        }
                    }
                    leftCommonAdapter.notifyDataSetChanged();

                    // The right list may be hidden after an empty result, so it is shown again
                    // before new data arrives.
                    if (!rightRecyclerview.isShown()) {
                        rightRecyclerview.setVisibility(View.VISIBLE);
                    }
                    //更新数据
                    classId = topMediacalInfoModels.get(position).getId();
                    setFilterData(sort);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Pull-to-refresh reloads page one with the current sort; the spinner is stopped in the
        // course callbacks.
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setFilterData(sort);
            }
        });
        rightCommonAdapter = new CommonAdapter(mContext, R.layout.item_tab_classify_right, rightMediacalInfoModels) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
                setChildConvert(holder, rightMediacalInfoModels.get(position), position);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holderview, int positon) {
                ViewHolder holder = (ViewHolder) holderview;
                setChildConvert(holder, rightMediacalInfoModels.get(positon), positon);
            }
        };
        rightCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int viewPosition) {
                Intent intent = null;
                // partner_type 0 opens VideoCourseActivity; any other value opens
                // SmallShellVideoCourseActivity, and both receive the course id as "id_course".
                if (rightMediacalInfoModels.get(viewPosition).getPartner_type() == 0) {
                    intent = new Intent(mContext, VideoCourseActivity.class);
                } else {
                    intent = new Intent(mContext, SmallShellVideoCourseActivity.class);
                }
                intent.putExtra("id_course", rightMediacalInfoModels.get(viewPosition).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int viewPosition) {
                return false;
            }
        });
        leftRecyclerview.setAdapter(leftCommonAdapter);
        // The right RecyclerView gets the wrapper, not the raw adapter, so its footer can trigger
        // the next page.
        moreWrapper = new LoadMoreWrapper(rightCommonAdapter);
        moreWrapper.setLoadMoreView(R.layout.layout_load_more);
        moreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo is the next page to fetch: with totalCount 3, after page one succeeds
                // pageNo is 2, pages 2 and 3 are requested, then pageNo 4 exceeds 3 and the footer
                // switches to no more data.
                if (pageNo <= totalCount) {
                    replies.sent();
                    mCourseListPresenter.getDataList(pageNo + "", pageSize + "", categorId, classId, sort);
                } else {
                    moreWrapper.setNoMoreData(pageSize);
                }
            }
        });
        rightRecyclerview.setAdapter(moreWrapper);
        setBtnfilterData();
    }

    private void setBtnfilterData() {
        // Each checked button restarts the list at page one with its sort code; ids not listed in
        // the switch are ignored.
        tab_filter_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.tab_filter_composite:
                        setFilterData(0);
                        break;
                    case R.id.tab_filter_hot:
                        setFilterData(1);
                        break;
                    case R.id.tab_filter_new:
                        setFilterData(2);
                        break;
                    case R.id.tab_filter_free:
                        setFilterData(3);
                        break;
                }
            }
        });
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(float dpValue) {

        // Rounds half up for positive values: 10 dp at density 2.75 gives 27.5 + 0.5, cast to 28
        // px.
        final float scale = getResources().getDisplayMetrics().density;

        return (int) (dpValue * scale + 0.5f);

    }

    private void setParentConvert(ViewHolder holder, TabClassifyModel mediacalInfoModel, int positon) {
        // Selected rows get a white background and bold text, others a grey background and normal
        // text; the indicator view is hidden in both states.
        if (mediacalInfoModel.isSelcted()) {
            holder.getView(R.id.medical_parent_item_curentselect).setVisibility(View.INVISIBLE);
            holder.getView(R.id.item_tab_classify_layout).setBackgroundColor(getResources().getColor(R.color.white));
            TextView childTextView = holder.getView(R.id.medical_parent_item_context);
            childTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.getView(R.id.medical_parent_item_curentselect).setVisibility(View.GONE);
            holder.getView(R.id.item_tab_classify_layout).setBackgroundColor(getResources().getColor(R.color.font_F6F6F6));
            TextView childTextView = holder.getView(R.id.medical_parent_item_context);
            childTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        holder.setText(R.id.medical_parent_item_context, mediacalInfoModel.getName());
        if (positon == topMediacalInfoModels.size() - 1) {
            holder.getView(R.id.medical_parent_item_btmline).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.medical_parent_item_btmline).setVisibility(View.GONE);
        }
    }

    private void setChildConvert(ViewHolder holder, CourseModel model, int positon) {
        // Courses_type is null-checked before the comparison so a missing value does not fail on
        // unboxing; type 1 shows the live badge with the webcast status.
        if (model.getCourses_type() != null && model.getCourses_type() == 1) {
            CoureLiveView liveView = holder.getView(R.id.item_classify_right_type);
            liveView.setVisibility(View.VISIBLE);

            liveView.setCourseLiveType(model.getWebcast_status(), holder.getView(R.id.item_classify_right_gary));
        } else
            holder.setVisibility(R.id.item_classify_right_type, View.GONE);
        holder.getView(R.id.item_classify_right_btmline).setVisibility(View.VISIBLE);
        TextView classify_right_author = holder.getView(R.id.item_classify_right_author);
        // Only the first teacher is shown; with no teachers the recycled row keeps its previous
        // author text and image.
        if (model.getTeacher_arr() != null && model.getTeacher_arr().size() > 0) {
            classify_right_author.setText(model.getTeacher_arr().get(0).getName());
            GlideUtils.setHttpImg(mContext, model.getTeacher_arr().get(0).getPortrait(), (ImageView)holder.getView(R.id.tabhome_course_headimage), R.mipmap.head_default_image,1);
        }
        ImageView HeadImg = holder.getView(R.id.tabhome_course_headimage);
        TextView bottomNum = holder.getView(R.id.watch_see_people_number);
        // visit_num must be a numeric string, because parseInt throws on null or other text while
        // the row is bound.
        bottomNum.setText(Utils.getFilterNum(Integer.parseInt(model.getVisit_num())) + "人观看");
        TextView priceTextView = holder.getView(R.id.item_classify_right_price);
        ImageView priceImageView = holder.getView(R.id.item_classify_right_image);
        VipOriginalPriceView vipOriginalPrice = holder.getView(R.id.vipOriginalPrice);
        TextView tvVipLogo = holder.getView(R.id.tvVipLogo);
        // Member-watch courses show only the VIP logo; otherwise the price is shown, plus the
        // member price when is_show is 1.
        if (model.getIs_member_watch() == 1) {
            tvVipLogo.setVisibility(View.VISIBLE);
            vipOriginalPrice.setVisibility(View.INVISIBLE);
            priceTextView.setVisibility(View.INVISIBLE);
        }else {
            tvVipLogo.setVisibility(View.GONE);
            // An empty price counts as 0 and others are truncated, so "12.8" is passed as 12.
            StringUtils.getPriceColor(priceTextView, TextUtils.isEmpty(model.getDoublePrice()) ? 0 : Double.valueOf(model.getDoublePrice()).intValue());
            priceTextView.setVisibility(View.VISIBLE);

            if (model.getIs_show() == 1){
                vipOriginalPrice.setVisibility(View.VISIBLE);
                vipOriginalPrice.setVipOriginalPrice(model.getMember_price());
            }else {
                vipOriginalPrice.setVisibility(View.INVISIBLE);
            }
        }

        // The course cover is loaded into item_classify_right_image, with no_banner as the
        // fallback.
        GlideUtils.setHttpImg(mContext, model.getCover(), priceImageView, R.drawable.no_banner, 2);
        ImageSpan imgSpan = null;
        // tag_type 1 adds the new icon, 2 the hot icon; null or any other value leaves the title
        // plain.
        if (model.getTag_type() != null) {
            if(model.getTag_type() == 1)
                imgSpan = new ImageSpan(mContext, R.mipmap.img_big_new_icon);
            else if(model.getTag_type() == 2)
                imgSpan = new ImageSpan(mContext, R.mipmap.img_big_hot_icon);
        }
        TextView contextView = holder.getView(R.id.item_classify_right_context);
        if (imgSpan != null) {
            // The icon span replaces the first of the three leading spaces, so the other two keep
            // a gap between icon and name.
            SpannableString spanText = new SpannableString("   " + model.getName());
            spanText.setSpan(imgSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contextView.setText(spanText);
        } else
            contextView.setText(model.getName());
    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public void getDataSuccess(Object jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString.toString());
            List<TabClassifyModel> list = GsonUtils.jsonToList(jsonObject.getJSONArray("details").toString()  ,TabClassifyModel.class);
            // An empty category list stops here, and no course request is made.
            if (list.size() == 0)
                return;
            //一级分类
            categorId = list.get(index).getId();
            curentSelected=0;
            // The reply may arrive after the activity is gone or the views were unbound, so
            // nothing is touched then.
            if (getActivity() == null || getActivity().isDestroyed()||rightRecyclerview==null)
                return;
            if(rightRecyclerview!=null){
                if (!rightRecyclerview.isShown()) {
                    rightRecyclerview.setVisibility(View.VISIBLE);
                }
            }

            //二级分类
            if(list.get(index).getSon()==null)
                list.get(index).setSon(new ArrayList<TabClassifyModel>());
            // Records whether the preselected subcategory id occurs in this category's
            // subcategories.
            boolean isExit=false;
            for (int i = 0; i < list.get(index).getSon().size(); i++) {
                if (selectId == list.get(index).getSon().get(i).getId()){
                    list.get(index).getSon().get(i).setSelcted(true);
                    leftRecyclerview.scrollToPosition(i);
                    isExit=true;
                }else
                    list.get(index).getSon().get(i).setSelcted(false);
            }
            //是否存在
            if(!isExit){
                // An id that is not found falls back to 0, the "全部" entry.
                selectId = 0;
            }
            // Every category gets its own new "全部" entry at index 0, selected only when no
            // preselected id matched; for example selectId 57 with no match leaves "全部" selected
            // and classId 0.
            for (int i = 0; i < list.size(); i++) {
                TabClassifyModel mediacalInfoModel = new TabClassifyModel();
                mediacalInfoModel.setSelcted(!isExit);
                mediacalInfoModel.setName("全部");
                mediacalInfoModel.setId(0);
                if (null == list.get(i).getSon())
                    list.get(i).setSon(new ArrayList<TabClassifyModel>());
                list.get(i).getSon().add(0, mediacalInfoModel);
            }
            // Only the subcategories of the category at index go into the left list.
            topMediacalInfoModels.addAll(list.get(index).getSon());
            classId = selectId;
            setFilterData(this.sort);
            if (list.size() == 0) {
                leftRecyclerview.setVisibility(View.GONE);
                switchDefaultView(0, tabClassifyView);
            } else {
                leftRecyclerview.setVisibility(View.VISIBLE);
                hideDefaultView(tabClassifyView);
            }
            leftCommonAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scroll offset is the view's left edge minus half the screen height less half the view
     * height: left 500, screen height 1920 and height 100 give 500 − 910, a scroll of −410.
     */
    public void moveToMiddle(View clkView) {
        int itemWidth = clkView.getHeight();

        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int itemLeft = clkView.getLeft();
        int itemToCenter = screenHeight / 2 - itemWidth / 2;
        int s = itemLeft - itemToCenter;
        leftRecyclerview.scrollBy(s, 0);
    }

    /**
     * Only a failure while on page one replaces the left list with the error view; every failure
     * shows a toast and stops the refresh spinner.
     */
    @Override
    public void getDataFail(String message) {
        // Stops when the views were unbound, since onDestroyView leaves the bound fields null.
        if (leftRecyclerview == null)
            return;
        if (pageNo == 1) {
            leftRecyclerview.setVisibility(View.GONE);
            switchDefaultView(1, tabClassifyView);
        }
        ToastUtils.showToast(mContext, "获取数据失败");
        swiperefreshlayout.setRefreshing(false);
    }

    @Override
    public void getTrainRoomListSuccess(CourseListResponse jsonString) {
        // Replies marked stale by replies are dropped before they can change the list.
        if (replies.isStale()) {
            return;
        }
        try {
            // Page one replaces the list, while later pages append to it.
            if (pageNo == 1)
                rightMediacalInfoModels.clear();
            int viewTotalCount=jsonString.getPageCount();
            // Ceiling division: 23 items with pageSize 10 gives 2 + 1 = 3 pages, and 20 items
            // gives exactly 2.
            totalCount = viewTotalCount/pageSize+(viewTotalCount%pageSize>0?1:0);
            rightMediacalInfoModels.addAll(jsonString.getList());
            if (rightMediacalInfoModels.size() == 0) {
                rightRecyclerview.setVisibility(View.GONE);
                switchDefaultView(0, tabClassifyView);
            } else {
                rightRecyclerview.setVisibility(View.VISIBLE);
                hideDefaultView(tabClassifyView);
            }
            // RecyclerView rejects adapter notifications while it computes a layout, so the notify
            // is posted to run after the layout pass.
            if (rightRecyclerview.isComputingLayout()) {
                rightRecyclerview.post(new Runnable() {
                    @Override
                    public void run() {
                        moreWrapper.notifyDataSetChanged();
                    }
                });
            } else {
                moreWrapper.notifyDataSetChanged();
            }
            swiperefreshlayout.setRefreshing(false);
            // Advances only after a page has been applied, so the load-more listener asks for the
            // following page.
            pageNo++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getTrainRoomListFail(String message) {
        if (replies.isStale()) {
            return;
        }
        // The empty view replaces the list only when nothing is loaded; pages already shown stay
        // visible.
        if (rightMediacalInfoModels.size() == 0)
            switchDefaultView(0, tabClassifyView);
        ToastUtils.showToast(getContext(), message + "失败");
        // The bound views are null after onDestroyView, so the spinner is touched only while
        // bound.
        if (swiperefreshlayout != null)
            swiperefreshlayout.setRefreshing(false);
    }

    /**
     * The join, payment and order callbacks of the view interfaces have no effect in this
     * fragment.
     */
    @Override
    public void postJoinCourseSuccess() {
    }

    @Override
    public void postJoinCourseFail(String message) {
    }
    @Override
    public void createPayOrderSuccess(String jsonString) throws JSONException {

    }

    @Override
    public void createPayOrderFail(String message) {

    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

    @Override
    public void getPayInfo(String payInfo) {
    }

    @Override
    public void getPayInfoFail(String message) {
    }

    @Override
    public void queryOrderStatusInfo(String result) {
    }

    @Override
    public void queryOrderStatusInfoFail(String message) {
    }

}
