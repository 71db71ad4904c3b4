/*
 * Shows a paged, pull-to-refresh vertical list of course series and opens a detail screen for a
 * tapped entry. The fragment asks SeriesCursesPresenter for a page and gets the answer back
 * through seriesCursesSuccess or seriesCursesFail, which fill searchLiveCourseEntities and refresh
 * loadMoreWrapper. pagerIndex, maxPager and the list are shared by the refresh listener, the
 * load-more listener and these callbacks. pagerIndex is the next page to ask for; a reply for page
 * 1 replaces the list, and later replies append to it.
 */
package com.elratra.trainingroom.module.main.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.elratra.trainingroom.module.main.activity.SeriesCursesDetailsActivity;
import com.elratra.trainingroom.module.main.entity.SeriesOursesModel;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.utils.ColorDecoration;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeSeriesCursesFragment extends BaseFragment implements SeriesCursesInterface {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Next page to request, starting at 1; it advances only after a reply that carries items.
     */
    private int pagerIndex = 1;
    private int pagerSize = 15;
    /**
     * Page count taken from the last reply's total_count; it stays 0 until the first reply, so a
     * load-more before then reports no more data.
     */
    private int maxPager = 0;
    private Context mContext;
    private CommonAdapter commonAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Backing list shared with commonAdapter, which binds rows from it by position.
     */
    private List<SeriesOursesModel> searchLiveCourseEntities;
    private SeriesCursesPresenter presenter;
    private View mRootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across calls, so inflation, presenter creation and initView run
        // once per fragment instance, and the list and paging state are reused when the view is
        // requested again.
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
                // Resetting to page 1 makes the success callback clear the list before adding the
                // new reply.
                pagerIndex = 1;
                presenter.getCourseSeriesListData(pagerIndex, pagerSize);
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
        // Rows are bound in onBindViewHolder straight from the fragment's list with the typed
        // model, so convert is left empty.
        commonAdapter = new CommonAdapter(mContext, R.layout.item_series_courses, searchLiveCourseEntities){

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
                SeriesOursesModel searchLiveCourseEntity = searchLiveCourseEntities.get(position);
                Intent intent = new Intent(mContext, SeriesCursesDetailsActivity.class);
                // The id goes to the detail screen as a string under the key courseId.
                intent.putExtra("courseId", String.valueOf(searchLiveCourseEntity.getId()));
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
                // pagerIndex is the next page, so it may equal maxPager: with maxPager 3, pages 1
                // to 3 are requested and the call after page 3 arrives reports no more data.
                if (pagerIndex <= maxPager) {
                    presenter.getCourseSeriesListData(pagerIndex, pagerSize);
                } else {
                    loadMoreWrapper.setNoMoreData(Integer.valueOf(pagerSize));
                }
            }
        });
        recyclerView.setAdapter(loadMoreWrapper);
        // Initial load of page 1 once the adapter is attached.
        presenter.getCourseSeriesListData(pagerIndex, pagerSize);
    }

    private void setConvertView(ViewHolder convertView, SeriesOursesModel content, int position) {
        convertView.setText(R.id.item_series_courses_count, String.format("包含%s门课程",content.getCourse_number()));
        // Price arrives as a string in hundredths: "1990" becomes 19.9, and an empty or null
        // string is read as 0.
        double price = Double.parseDouble(TextUtils.isEmpty(content.getPrice()) ? "0" : content.getPrice()) / 100;
        TextView itemSeriesCoursePrice = (TextView) convertView.getView(R.id.item_series_courses_price);
        StringUtils.getPriceColor(itemSeriesCoursePrice, price);
        TextView itemSeriesCourseTitle = (TextView) convertView.getView(R.id.item_series_courses_title);
        itemSeriesCourseTitle.setText(content.getName());
        ImageView itemSeriesCourseImage = (ImageView) convertView.getView(R.id.item_series_courses_image);
        GlideUtils.setHttpImg(mContext, content.getCover(), itemSeriesCourseImage,R.drawable.no_banner,2,8 );
    }

    @Override
    public void seriesCursesSuccess(String... mResultData) {
        // The spinner is stopped first, whatever the reply holds.
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setRefreshing(false);
        }
        try {
            // The JSON body is the second element; a reply with fewer elements changes nothing
            // besides the spinner.
            if (mResultData.length > 1) {
                if (pagerIndex == 1) {
                    // The list is cleared before parsing, so a failed parse on page 1 leaves it
                    // empty and the catch below redraws it.
                    searchLiveCourseEntities.clear();
                }
                JSONObject jsonObject = new JSONObject(mResultData[1]);
                int total = jsonObject.getInt("total_count");
                // Ceiling division of total by page size: 31 items at 15 per page give 2 + 1 = 3
                // pages, 30 give 2, and 0 give 0.
                maxPager = total / Integer.valueOf(pagerSize) + (total % Integer.valueOf(pagerSize) > 0 ? 1 : 0);

                // Items are added and the page advanced only when details is present and
                // non-empty; otherwise the same page is asked for again on the next load-more.
                if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                    List<SeriesOursesModel> searchLiveCourseEntities = GsonUtils.jsonToList(jsonObject.getString("details"), SeriesOursesModel.class);
                    this.searchLiveCourseEntities.addAll(searchLiveCourseEntities);
                    pagerIndex++;
                }
                // The default view is hidden, then shown again if the list ended up empty.
                hideDefaultView(mRootView);
                loadMoreWrapper.notifyDataSetChanged();
                if (searchLiveCourseEntities.size() == 0) {
                    switchDefaultView(0, mRootView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadMoreWrapper.notifyDataSetChanged();
            if (searchLiveCourseEntities.size() == 0) {
                switchDefaultView(0, mRootView);
            }
        }

    }

    @Override
    public void seriesCursesFail(String msg) {
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The default view replaces the list only when nothing is listed; rows already shown stay
        // when a later page fails.
        if (searchLiveCourseEntities.size() == 0) {
            switchDefaultView(0, mRootView);
        }
        // A toast appears only for a non-empty message.
        if(!TextUtils.isEmpty(msg)){
            ToastUtils.showToast(mContext,msg);
        }
    }

    /**
     * Returns the context captured in the first onCreateView call.
     */
    @Override
    public Context getCurrentContext() {
        return mContext;
    }
}
