/*
 * Shows a paged, pull-to-refresh list of study courses and opens H5StudyDetailActivity for a
 * tapped entry. Each row has a cover, an optional new or hot badge, a viewer count, a time range,
 * a price or VIP mark, and an enrolment status. Pages come from
 * SeriesCursesPresenter.getCourseStudyListData and arrive through seriesCursesSuccess or
 * seriesCursesFail. pagerIndex, maxPager and searchLiveCourseEntities are shared between the
 * refresh listener, the load-more listener and these callbacks: page 1 replaces the list, later
 * pages append, and pagerIndex moves on only when a reply carries items.
 */
package com.elratra.trainingroom.module.main.activity.home;

import android.content.Context;
import android.content.Intent;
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

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.activities.activity.H5StudyDetailActivity;
import com.elratra.trainingroom.module.main.entity.CursesStudyModel;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.utils.ColorDecoration;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.VipOriginalPriceView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeStudyCursesFragment extends BaseFragment implements SeriesCursesInterface {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Next page to request; seriesCursesSuccess increments it after adding a non-empty page.
     */
    private int pagerIndex = 1;
    private int pagerSize = 15;
    /**
     * Page count derived from total_count in the latest reply; it is 0 before any reply, so
     * load-more then reports no more data.
     */
    private int maxPager = 0;
    private Context mContext;
    private CommonAdapter commonAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Backing list handed to commonAdapter and indexed by row position in binding and click
     * handling.
     */
    private List<CursesStudyModel> searchLiveCourseEntities;
    private SeriesCursesPresenter presenter;
    private View mRootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Everything is built once per fragment instance; later calls return the cached root view
        // with its list and paging state.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.home_series_courses_fragment, null);
            mContext = getContext();
            presenter = new SeriesCursesPresenter(this, getActivity());
            initView();
        }
        return mRootView;
    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

    private void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.search_online_swiperelayout);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.search_online_recycleview);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.black, android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 1, so the next successful reply clears the list before adding rows.
                pagerIndex = 1;
                presenter.getCourseStudyListData(pagerIndex, pagerSize);
            }
        });

        if (searchLiveCourseEntities == null) {
            searchLiveCourseEntities = new ArrayList<>();
        }
        LinearLayoutManager linearLayout = new LinearLayoutManager(mContext);
        linearLayout.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayout);
        ColorDecoration colorDecoration = new ColorDecoration();
        colorDecoration.setColor(ContextCompat.getColor(mContext, R.color.white)).setDividerHeight(Utils.dip2px(mContext, 0));
        recyclerView.addItemDecoration(colorDecoration);
        // Rows are bound in onBindViewHolder from the fragment's list with the typed model, which
        // is why convert stays empty.
        commonAdapter = new CommonAdapter(mContext, R.layout.item_curses_study, searchLiveCourseEntities) {

            @Override
            public void onBindViewHolder(final ViewHolder holder, final int position) {
                setConvertView(holder, searchLiveCourseEntities.get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CursesStudyModel searchLiveCourseEntity = searchLiveCourseEntities.get(position);
                Intent intent = new Intent(mContext, H5StudyDetailActivity.class);
                // The tapped course id is passed as a string under the key id_course.
                intent.putExtra("id_course", String.valueOf(searchLiveCourseEntity.getId()));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        loadMoreWrapper = new LoadMoreWrapper(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With 16 items maxPager is 2: after page 2 arrives pagerIndex is 3, so the next
                // load-more calls setNoMoreData instead of requesting.
                if (pagerIndex <= maxPager) {
                    presenter.getCourseStudyListData(pagerIndex, pagerSize);
                } else {
                    loadMoreWrapper.setNoMoreData(Integer.valueOf(pagerSize));
                }
            }
        });
        recyclerView.setAdapter(loadMoreWrapper);
        // Initial request for page 1 after the adapter is attached.
        presenter.getCourseStudyListData(pagerIndex, pagerSize);
    }

    private void setConvertView(ViewHolder convertView, CursesStudyModel content, int position) {
        ImageView mIvCover = (ImageView) convertView.getView(R.id.item_series_courses_image);
        GlideUtils.setHttpImg(mContext, content.getCover(), mIvCover, R.drawable.no_banner, 2, 8);
        ImageSpan imgSpan = null;
        // tag_type 1 selects the new badge and 2 the hot badge; any other value leaves the name
        // without a badge.
        if (content.getTag_type() == 1) {
            imgSpan = new ImageSpan(mContext, R.mipmap.img_big_new_icon, 2);
        } else if (content.getTag_type() == 2) {
            imgSpan = new ImageSpan(mContext, R.mipmap.img_big_hot_icon, 2);
        }
        TextView txv_name = (TextView) convertView.getView(R.id.txv_name);

        if (imgSpan != null) {
            // The three leading spaces give the span a character to replace: the span covers index
            // 0 only, so the badge takes the first space and the other two separate it from the
            // name.
            SpannableString spannableString = new SpannableString("   " + content.getName());
            spannableString.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txv_name.setText(spannableString);
        } else {
            txv_name.setText(content.getName());
        }

        // The visit count goes through Utils.getFilterNum before it is put into the viewer text;
        // the time range is shown as given.
        convertView.setText(R.id.txv_num, String.format("%s人观看", Utils.getFilterNum(content.getVisit_num())))
                .setText(R.id.txv_open_time, content.getTime_range());
        TextView itemCursesStudyPrice = (TextView) convertView.getView(R.id.txv_price);
        VipOriginalPriceView vipOriginalPrice = (VipOriginalPriceView) convertView.getView(R.id.vipOriginalPrice);
        TextView txv_vip_logo = (TextView) convertView.getView(R.id.txv_vip_logo);
        // The price text is set before the branch, so it is filled even when the member branch
        // hides it.
        StringUtils.getPriceColorYun(itemCursesStudyPrice, content.getPrice(), true);
        // is_member_watch 1 shows only the VIP mark; any other value shows the price, and also the
        // member price when is_show is 1.
        if (content.getIs_member_watch() == 1) {
            txv_vip_logo.setVisibility(View.VISIBLE);
            vipOriginalPrice.setVisibility(View.GONE);
            itemCursesStudyPrice.setVisibility(View.GONE);
        } else {
            txv_vip_logo.setVisibility(View.GONE);
            itemCursesStudyPrice.setVisibility(View.VISIBLE);
            StringUtils.getPriceColorYun(itemCursesStudyPrice, content.getPrice(), true);
            if (content.getIs_show() == 1) {
                vipOriginalPrice.setVisibility(View.VISIBLE);
                vipOriginalPrice.setVipOriginalPrice(content.getMember_price());
            } else {
                vipOriginalPrice.setVisibility(View.GONE);
            }
        }

        //1为报名中 2为已开营 3为已结营
        if (content.getStatus() == 1) {
            // Status values outside 1 to 3 set no text here, leaving txv_status_name as it was.
            convertView.setText(R.id.txv_status_name, "报名中");
        } else if (content.getStatus() == 2) {
            convertView.setText(R.id.txv_status_name, "已开营");
        } else if (content.getStatus() == 3) {
            convertView.setText(R.id.txv_status_name, "已结营");
        }
    }

    @Override
    public void seriesCursesSuccess(String... mResultData) {
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setRefreshing(false);
        }
        try {
            // The JSON body is the second element; shorter replies only stop the spinner.
            if (mResultData.length > 1) {
                if (pagerIndex == 1) {
                    // The list is cleared before parsing, so a failed parse on page 1 leaves it
                    // empty, and the catch below redraws it.
                    searchLiveCourseEntities.clear();
                }
                JSONObject jsonObject = new JSONObject(mResultData[1]);
                int total = jsonObject.getInt("total_count");
                // Ceiling division: 31 items at 15 per page give 2 + 1 = 3 pages, 30 give 2, and 0
                // give 0.
                maxPager = total / Integer.valueOf(pagerSize) + (total % Integer.valueOf(pagerSize) > 0 ? 1 : 0);

                // Without a non-empty details field nothing is added and pagerIndex stays put, so
                // the same page is requested on the next load-more.
                if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                    List<CursesStudyModel> searchLiveCourseEntities = GsonUtils.jsonToList(jsonObject.getString("details"), CursesStudyModel.class);
                    this.searchLiveCourseEntities.addAll(searchLiveCourseEntities);
                    pagerIndex++;
                }
                // The default view is hidden, then shown again below if the list is still empty.
                hideDefaultView(mRootView);
                loadMoreWrapper.notifyDataSetChanged();
                if (searchLiveCourseEntities.size() == 0) {
                    switchDefaultView(0, mRootView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadMoreWrapper.notifyDataSetChanged();
            // Parse errors go to seriesCursesFail with no message, so they stop the spinner and
            // show the default view on an empty list without any toast.
            seriesCursesFail(null);
        }

    }

    @Override
    public void seriesCursesFail(String msg) {
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A failure only swaps in the default view when no rows are listed; existing rows stay on
        // screen.
        if (searchLiveCourseEntities.size() == 0) {
            switchDefaultView(0, mRootView);
        }
        // Null or empty messages, such as the one passed from the parse-error path, show no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(mContext, msg);
        }
    }

    /**
     * Returns the context captured when the root view was first built.
     */
    @Override
    public Context getCurrentContext() {
        return mContext;
    }
}
