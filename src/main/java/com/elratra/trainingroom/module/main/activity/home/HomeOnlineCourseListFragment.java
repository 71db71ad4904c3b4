/*
 * Shows a paged, pull-to-refresh list of courses, filtered by a horizontal row of category tabs.
 * Setup builds both lists and asks the classify presenter for categories. getDataSuccess fills the
 * tabs, selects the first one and requests the first course page. getTrainRoomListSuccess then
 * replaces or appends items, works out maxPager from the returned count and advances pageCurrent,
 * and the load-more footer keeps requesting while pageCurrent is at most maxPager. Tab clicks and
 * pull-to-refresh reset pageCurrent to 1 and reuse the shared filter fields categorId, classId,
 * sort and is_free.
 */
package com.elratra.trainingroom.module.main.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.course.entity.TeacherEntity;
import com.elratra.trainingroom.module.course.iview.IHTrainRoomListView;
import com.elratra.trainingroom.module.course.presenter.HLCourseListPresenter;
import com.elratra.trainingroom.module.main.activity.ClassifyIndexActivity;
import com.elratra.trainingroom.module.main.entity.TabClassifyModel;
import com.elratra.trainingroom.module.main.iview.BaseModelInterface;
import com.elratra.trainingroom.module.main.presenter.HLTabClassifyPresenter;
import com.elratra.trainingroom.module.mine.model.WorkTypeModel;
import com.elratra.trainingroom.module.xiaoke.SmallShellVideoCourseActivity;
import com.elratra.trainingroom.network.course.response.CourseListResponse;
import com.elratra.trainingroom.network.course.response.CourseModel;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.VipOriginalPriceView;
import com.elratra.trainingroom.widget.ZhiYueLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//在线课程列表
public class HomeOnlineCourseListFragment extends BaseFragment implements IHTrainRoomListView, BaseModelInterface
{

    private Context mContext;
    private View rootView;
    /*在线课程列表*/
    @BindView(R.id.online_courselist_recycleview)
    RecyclerView onlineCourselistRecycleview;
    @BindView(R.id.online_courselist_swiperelayout)
    SwipeRefreshLayout onlineCourselistSwiperelayout;
    private CommonAdapter commonAdapter;
    /**
     * Backing list for commonAdapter, whose bind step reads it by index; it is cleared on a
     * first-page success and appended to on later pages.
     */
    private List<CourseModel> modeList;
    private HLCourseListPresenter mCourseListPresenter;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Kept as a string because the presenter takes it that way; the paging maths parses it with
     * Integer.valueOf.
     */
    private String pageSize = "15";
    /**
     * Holds the next page to request, not the last one shown; it only advances after a successful
     * response.
     */
    private int pageCurrent = 1;//当前加载页数 默认第一页
    /**
     * Stays 0 until the first success, so a load-more request before then goes straight to
     * setNoMoreData.
     */
    private int maxPager = 0;//最大页数 根据总数和pageSize 计算
    /**
     * Replaced by the id of whichever tab is selected; every course request sends its current
     * value.
     */
    private String categorId = "0";//分类ID
    private String classId = "0";//班级ID
    private String sort = "0";
    private int is_free = 0;

    @BindView(R.id.tabhome_select_class_btn)
    ImageView tabhome_select_class_btn;

    private Drawable normalTopDrawable, upTopDrawable;

    //获取课程分类
    private HLTabClassifyPresenter classifyPresenter;

    @BindView(R.id.tabflowlayout)
    RecyclerView mFlowLayout;

    private CommonAdapter horizontalAdapter;

    /**
     * Tab models for horizontalAdapter; after a load or a click, exactly one entry has selected
     * set to true.
     */
    private List<WorkTypeModel> titles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_online_courselist, null);
        // The guard stops a second register call, which EventBus rejects with an exception, if the
        // view is created again.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        // Must run after rootView is assigned, because initView binds views against it.
        initView();
        return rootView;
    }

    public void initView()
    {
        mContext = getContext();
        // Fills the @BindView fields, so it has to come before any of those views is touched
        // below.
        ButterKnife.bind(this, rootView);
        mCourseListPresenter = new HLCourseListPresenter(this, getActivity());
        classifyPresenter = new HLTabClassifyPresenter(this, getActivity());

        normalTopDrawable = ContextCompat.getDrawable(mContext, R.drawable.icon_up_more);
        normalTopDrawable.setBounds(0, 0, Utils.dip2px(mContext, 10), Utils.dip2px(mContext, 10)); //必须设置图片大小，否则不显示

        upTopDrawable = ContextCompat.getDrawable(mContext, R.drawable.icon_down_more);
        upTopDrawable.setBounds(0, 0, Utils.dip2px(mContext, 10), Utils.dip2px(mContext, 10)); //必须设置图片大小，否则不显示

        onlineCourselistSwiperelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Resetting to page 1 makes the success callback clear the old items instead of
                // appending to them.
                pageCurrent = 1;
                mCourseListPresenter.getCourseListDatas(pageCurrent, pageSize, categorId, classId, sort, is_free);
            }
        });
        modeList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        onlineCourselistRecycleview.setLayoutManager(linearLayoutManager);
        // onBindViewHolder is overridden, so convert is never reached; binding goes through
        // setConvertView with the item taken from modeList.
        commonAdapter = new CommonAdapter(mContext, R.layout.item_online_course_frament, modeList)
        {
            @Override
            protected void convert(ViewHolder viewHolder, Object item, int position)
            {

            }

            @Override
            public void onBindViewHolder(ViewHolder holder, final int position)
            {
                setConvertView(holder, modeList.get(position), position);
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                // Skips positions that no longer map to an item, for example after the list was
                // cleared.
                if (position >= 0 && modeList.size() > position)
                {
                    Intent it = null;
                    // partner_type 0 opens VideoCourseActivity and any other value opens
                    // SmallShellVideoCourseActivity; both get the course id under "id_course".
                    if (modeList.get(position).getPartner_type() == 0)
                    {
                        it = new Intent(mContext, VideoCourseActivity.class);
                    } else
                    {
                        it = new Intent(mContext, SmallShellVideoCourseActivity.class);
                    }
                    it.putExtra("id_course", modeList.get(position).getId());
                    startActivity(it);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                return false;
            }
        });
        // The RecyclerView is given the wrapper, not commonAdapter, so the code below notifies
        // through the wrapper to keep the footer in step.
        loadMoreWrapper = new LoadMoreWrapper(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener()
        {
            @Override
            public void onLoadMoreRequested()
            {
                // Example: 32 courses with a page size of 15 gives maxPager 3; after three
                // successes pageCurrent is 4 and no further request is made.
                if (pageCurrent <= maxPager)
                {
                    mCourseListPresenter.getCourseListDatas(pageCurrent, pageSize, categorId, classId, sort, is_free);
                } else
                {
                    loadMoreWrapper.setNoMoreData();
                }
            }
        });
        onlineCourselistRecycleview.setAdapter(loadMoreWrapper);

        // The first course request waits for this result, because it needs the id of the first
        // category.
        classifyPresenter.getDataList();
        tabhome_select_class_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the category index screen with is_free set to true and the current
                // category id.
                startActivity(new Intent(mContext, ClassifyIndexActivity.class).putExtra("is_free", true).putExtra("categorId", categorId));
            }
        });

        //分类标签横向列表
        ZhiYueLayoutManager flowLayoutManager = new ZhiYueLayoutManager(mContext);
        flowLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFlowLayout.setLayoutManager(flowLayoutManager);
        mFlowLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);

        horizontalAdapter = new CommonAdapter(mContext, R.layout.item_worktype_select, titles)
        {
            @Override
            protected void convert(ViewHolder viewHolder, Object item, int position)
            {
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position)
            {

                setBindViewHolderData(holder, titles.get(position));
            }
        };
        mFlowLayout.setAdapter(horizontalAdapter);
        horizontalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                // Scrolls the strip even when the tapped tab is already selected.
                moveToMiddle(view);

                // Tapping the tab that is already selected does not reload the list.
                if (!titles.get(position).isSelected())
                {
                    pageCurrent = 1;
                    titles.get(position).setSelected(true);
                    // A tab whose id is 0 sends an empty category string; any other id is sent as
                    // its decimal text.
                    categorId = titles.get(position).getId() == 0 ? "" : String.valueOf(titles.get(position).getId());
                    // Clears every other selection so only one tab stays highlighted.
                    for (int i = 0; i < titles.size(); i++)
                    {
                        if (position != i && titles.get(i).isSelected())
                        {
                            titles.get(i).setSelected(false);
                        }
                    }

                    mCourseListPresenter.getCourseListDatas(pageCurrent, pageSize, categorId, classId,
                            sort, is_free);
                    // Rebinds the tabs so setBindViewHolderData restyles both the old and the new
                    // selection.
                    horizontalAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                return false;
            }
        });
    }

    /**
     * Gives the selected tab the highlighted background with white text, and every other tab the
     * plain background with grey text.
     */
    private void setBindViewHolderData(ViewHolder holder, WorkTypeModel worktypeModel)
    {
        TextView textView = holder.getView(R.id.item_worktype_select);
        textView.setText(worktypeModel.getTitle());
        if (worktypeModel.isSelected())
        {
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_work_type_select_bg));
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else
        {
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_work_type_bg));
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));
        }

    }

    /**
     * Scrolls the tab strip so the tapped tab ends up roughly centred, using the screen width as
     * the strip width.
     */
    public void moveToMiddle(View clkView)
    {
        int clkViewWidth = clkView.getWidth();
        int parentViewWidth = getResources().getDisplayMetrics().widthPixels;
        // distance是目标项居中时，其左边缘距屏幕左侧的距离
        int distance = parentViewWidth / 2 - clkViewWidth / 2;
        int rightMoveLen = clkView.getLeft() - distance;
        mFlowLayout.scrollBy(rightMoveLen, 0);
    }

    /**
     * Binds one course row: title with an optional badge icon, cover, first teacher, price or VIP
     * badge, and view count.
     */
    private void setConvertView(ViewHolder holder, final CourseModel choiceCourseEntity, int position)
    {
        //标签类别 1：最新级 2：热门级
        ImageSpan imgspan = null;
        // tag_type is a boxed value and may be null; only 1 and 2 produce an icon, and any other
        // value leaves the title plain.
        if (choiceCourseEntity.getTag_type() != null)
        {
            if (choiceCourseEntity.getTag_type() == 1)
            {
                imgspan = new ImageSpan(mContext, R.mipmap.img_big_new_icon, ImageSpan.ALIGN_CENTER);
            } else if (choiceCourseEntity.getTag_type() == 2)
            {
                imgspan = new ImageSpan(mContext, R.mipmap.img_big_hot_icon, ImageSpan.ALIGN_CENTER);
            }
        }

        TextView titleTv = holder.getView(R.id.tabhome_course_titletv);
        if (imgspan != null)
        {
            SpannableString sb = new SpannableString("   " + choiceCourseEntity.getName());  // 标题前留空格作为图标的占位符
            // Only index 0 is replaced by the icon, so the other two leading spaces stay as a gap
            // before the name.
            sb.setSpan(imgspan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //图标替换第一个字符
            titleTv.setText(sb);
        } else
        {
            titleTv.setText(choiceCourseEntity.getName());
        }

        View lineView = holder.getView(R.id.line_view);
        // Hides the divider under the last row only; INVISIBLE keeps the row height the same.
        lineView.setVisibility(position == modeList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        ImageView img = holder.getView(R.id.tabhome_course_img);
        GlideUtils.setHttpImg(mContext, choiceCourseEntity.getCover(), img, R.drawable.no_banner, 2, 8);

        // Only the first teacher in the list is shown; with no teachers, these two views are not
        // set here.
        if (choiceCourseEntity.getTeacher_arr() != null && choiceCourseEntity.getTeacher_arr().size() > 0)
        {
            ImageView headImg = holder.getView(R.id.tabhome_course_headimage);
            GlideUtils.setHttpImg(mContext, choiceCourseEntity.getTeacher_arr().get(0).getPortrait(), headImg, R.mipmap.head_default_image, 1);
            holder.setText(R.id.tabhome_course_contexttv, choiceCourseEntity.getTeacher_arr().get(0).getName());
        }
        TextView prictTxt = holder.getView(R.id.tabhome_course_pricetv);
        VipOriginalPriceView priceLl = holder.getView(R.id.vipOriginalPrice);

        TextView vipLogo = holder.getView(R.id.tvVipLogo);
        // A value of 1 shows the VIP badge in place of both prices; INVISIBLE keeps the price
        // space so the row layout does not shift.
        if (choiceCourseEntity.getIs_member_watch() == 1)
        {
            vipLogo.setVisibility(View.VISIBLE);
            priceLl.setVisibility(View.INVISIBLE);
            prictTxt.setVisibility(View.INVISIBLE);
        } else
        {
            vipLogo.setVisibility(View.GONE);
            prictTxt.setVisibility(View.VISIBLE);
            // An empty price is treated as "0"; the string from Utils.changeF2Y must parse as a
            // double, or Double.parseDouble throws.
            StringUtils.getPriceColor(prictTxt, Double.parseDouble(Utils.changeF2Y(TextUtils.isEmpty(choiceCourseEntity.getPrice()) ? "0" : choiceCourseEntity.getPrice())));
            // The member price is shown only when is_show is 1.
            if (choiceCourseEntity.getIs_show() == 1)
            {
                priceLl.setVisibility(View.VISIBLE);
                priceLl.setVipOriginalPrice(choiceCourseEntity.getMember_price());
            } else
            {
                priceLl.setVisibility(View.INVISIBLE);
            }
        }

        // visit_num must be an integer string, or Integer.parseInt throws while the row is being
        // bound.
        holder.setText(R.id.onlinecourse_item_seenum, Utils.getFilterNum(Integer.parseInt(choiceCourseEntity.getVisit_num())) + "人观看");

    }

    @Override
    public void getTrainRoomListSuccess(CourseListResponse response)
    {
        // Stops the refresh spinner whether this result came from a pull-to-refresh or from
        // load-more.
        if (onlineCourselistSwiperelayout != null)
        {
            onlineCourselistSwiperelayout.setRefreshing(false);
        }

        // A first-page result replaces the list; later pages are appended to it.
        if (pageCurrent == 1)
        {//刷新的时候清除数据
            if (modeList != null && modeList.size() > 0)
            {
                modeList.clear();
            }
            // An empty first page shows default view 0 and returns before the paging step, so
            // pageCurrent stays at 1.
            if (response.getList() == null || (response.getList() != null && response.getList().size() == 0))
            {
                loadMoreWrapper.notifyDataSetChanged();
                switchDefaultView(0, rootView);
                return;
            } else if (response.getList() != null && response.getList().size() > 0)
            {
                hideDefaultView(rootView);
            }
        }

        modeList.addAll(response.getList());
        loadMoreWrapper.notifyDataSetChanged();

        // Ceiling division that treats pageCount as the total number of items: 30 gives 2 pages,
        // 31 gives 3.
        if (response.getPageCount() % Integer.valueOf(pageSize) > 0)
        {
            maxPager = response.getPageCount() / Integer.valueOf(pageSize) + 1;
        } else
        {
            maxPager = response.getPageCount() / Integer.valueOf(pageSize);
        }
        // Moves to the next page only after the items are added, so a failed request retries the
        // same page.
        pageCurrent++;
    }


    @Override
    public void getTrainRoomListFail(String message)
    {
        // The error view replaces the list only on the first page; a failed later page keeps the
        // loaded items and only shows a toast.
        if (pageCurrent == 1)
        {
            switchDefaultView(1, rootView);
        }
        StringToast.alert(mContext, message);
        onlineCourselistSwiperelayout.setRefreshing(false);
    }

    /**
     * Parses the category JSON, takes its "details" array and turns each entry into an unselected
     * WorkTypeModel tab.
     */
    @Override
    public void getDataSuccess(Object jsonString)
    {
        try
        {
            JSONObject data = new JSONObject(jsonString.toString());
            JSONArray modeAry = data.optJSONArray("details");
            if (data.has("details") && modeAry != null)
            {
                // This local modeList hides the field of the same name; the course list itself is
                // not touched here.
                List<TabClassifyModel> modeList = GsonUtils.jsonToList(modeAry.toString(), TabClassifyModel.class);
                titles.clear();

                for (TabClassifyModel tabClassifyModel : modeList)
                {
                    WorkTypeModel toolMode = new WorkTypeModel(tabClassifyModel.getId(), tabClassifyModel.getName(), false);

                    titles.add(toolMode);
                }
                // Selects the first tab and loads its courses from the current pageCurrent, which
                // is 1 on the first load.
                if (titles.size() > 0)
                {
                    titles.get(0).setSelected(true);
                    categorId = String.valueOf(titles.get(0).getId());
                    mCourseListPresenter.getCourseListDatas(pageCurrent, pageSize, categorId, classId,
                            sort, is_free);
                }
                horizontalAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e)
        {
            // Malformed JSON is only logged, so the tabs and the course list stay empty.
            e.printStackTrace();
        }
    }

    @Override
    public void getDataFail(String msg)
    {
        // Only logs the failure; no course request is made, so the course list stays empty.
        LogUtil.e("获取分类数据失败");
    }

    @Override
    public Context getCurrentContext()
    {
        return mContext;
    }

    /**
     * These payment, order and join callbacks come from the implemented interfaces and do nothing
     * on this screen.
     */
    @Override
    public void getPayInfo(String s)
    {

    }

    @Override
    public void getPayInfoFail(String s)
    {

    }

    @Override
    public void queryOrderStatusInfo(String s)
    {

    }

    @Override
    public void queryOrderStatusInfoFail(String msg)
    {

    }

    @Override
    public void updateNetworkData(Object... obj)
    {

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Balances the registration done in onCreateView; it runs in onDestroy, so the fragment
        // stays registered while its view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent mEvent)
    {
        mEvent.getEventType();
    }

    @Override
    public void createPayOrderFail(String s)
    {

    }

    @Override
    public void createPayOrderSuccess(String s) throws JSONException
    {

    }

    @Override
    public void postJoinCourseSuccess()
    {

    }

    @Override
    public void postJoinCourseFail(String s)
    {

    }

}
