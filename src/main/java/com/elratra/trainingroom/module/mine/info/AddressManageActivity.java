/*
 * Shows the user's addresses as a paged list pulled through the presenter, and, when the caller
 * asks for it, lets one address be picked and returned. A swipe refresh or an OK result from the
 * edit screen sets pageCurrent back to 1 and asks for page 1 again. The load-more footer asks for
 * the next page only while pageCurrent is at most maxPager. The success callback parses the reply,
 * works out maxPager, clears the list on page 1, appends rows and moves pageCurrent on.
 * pageCurrent, maxPager and addressManageList are shared by all these paths.
 */
package com.elratra.trainingroom.module.mine.info;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.model.AddressManageModel;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.ViewTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址管理
 */
public class AddressManageActivity extends BaseActivity implements SeriesCursesInterface {

    private Context mContext;
    private SeriesCursesPresenter cursesPresenter;
    /**
     * Next page to request, counted from 1; the success handler raises it after each non-empty
     * page.
     */
    private int pageCurrent = 1;
    private int pageSize = 15;
    /**
     * Page count worked out from the last reply's total_count; while it is still 0, load more asks
     * for nothing.
     */
    private int maxPager = 0;
    private ArrayList<AddressManageModel> addressManageList;
    private LoadMoreWrapper loadMoreWrapper;
    private CommonAdapter commonAdapter;
    /**
     * When true, tapping a row sends that address back to the caller instead of only listing it.
     */
    private boolean isSelectAddress = false;
    @BindView(R.id.list_recycler)
    RecyclerView listRecycler;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.titleview)
    ViewTitleBar titleview;

    @Override
    protected void initialize(int resId) {
        // The resId argument is not used; this screen always inflates activity_address_manage.
        super.initialize(R.layout.activity_address_manage);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Callers that do not send this extra get the plain list, where tapping a row does
        // nothing.
        isSelectAddress = getIntent().getBooleanExtra("isSelectAddress", false);
        mContext = this;
        titleview.setTitle("地址管理");
        titleview.setBackFinish(this);
        titleview.setRightText("新增地址");
        titleview.setRightClickedLisener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same request code as the per-row edit button, so onActivityResult
                // reloads the list after an add or an edit.
                startActivityForResult(new Intent(AddressManageActivity.this, AddressEditActivity.class), 10007);
            }
        });
        cursesPresenter = new SeriesCursesPresenter(this, this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the success handler clear the list, so the refresh
                // replaces rows and does not add them twice.
                pageCurrent = 1;
                cursesPresenter.getIntergralAddressList(pageCurrent, pageSize);
            }
        });
        addressManageList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listRecycler.setLayoutManager(linearLayoutManager);
        listRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Rows are bound by the overridden onBindViewHolder through setConvertView, which is why
        // convert stays empty.
        commonAdapter = new CommonAdapter(mContext, R.layout.item_address_manage, addressManageList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                setConvertView(holder, addressManageList.get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, Object item, int position) {

            }
        };
        // The wrapper, not commonAdapter, is set on the RecyclerView, so the list is refreshed
        // through loadMoreWrapper.notifyDataSetChanged.
        loadMoreWrapper = new LoadMoreWrapper<>(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With 3 pages, page 3 loaded leaves pageCurrent at 4, which is more than 3, so
                // the footer switches to no more data.
                if (pageCurrent <= maxPager) {
                    cursesPresenter.getIntergralAddressList(pageCurrent, pageSize);
                } else {
                    loadMoreWrapper.setNoMoreData();
                }
            }
        });
        listRecycler.setAdapter(loadMoreWrapper);

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // The position indexes addressManageList directly, since the row adapter sees that
                // same list.
                if (isSelectAddress) {
                    Intent intent = new Intent();
                    // Putting the model into the Intent needs AddressManageModel to be
                    // Serializable or Parcelable.
                    intent.putExtra("AddressModel", addressManageList.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        cursesPresenter.getIntergralAddressList(pageCurrent, pageSize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit screen leaves the list as it is.
        if (requestCode == 10007 && resultCode == RESULT_OK) {
            pageCurrent = 1;
            cursesPresenter.getIntergralAddressList(pageCurrent, pageSize);
        }
    }

    private void setConvertView(ViewHolder holder, final AddressManageModel model, final int postion) {
        TextView phoneTV = holder.getView(R.id.item_shipping_address_phone);
        holder.setText(R.id.item_shipping_address_name, model.getName());
        // Province, city, district and street are joined with no separator between them.
        holder.setText(R.id.item_shipping_address, model.getProvince() + model.getCity() + model.getDistrict() + model.getAddress());
        phoneTV.setText(model.getMobile());
        holder.getView(R.id.udpada_edit_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit screen for this row, with isAddAddress set to false and the row's
                // model passed under the key AdressModel.
                startActivityForResult(new Intent(AddressManageActivity.this, AddressEditActivity.class).putExtra("isAddAddress", false).putExtra("AdressModel", model), 10007);
            }
        });


    }

    @Override
    public void seriesCursesSuccess(String... result) {
        // The spinner stops on every reply, before the endpoint is checked.
        swipeRefreshLayout.setRefreshing(false);
        // result[0] names the endpoint and result[1] carries the JSON body; replies from other
        // endpoints are ignored.
        if (result[0].equals("edu/zy-app/course/points-address-list")) {
            try {
                JSONObject jsonObject = new JSONObject(result[1]);
                // A missing or empty details field leaves the list unchanged and only brings up
                // the empty view when the list holds nothing.
                if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                    int totalCount = jsonObject.optInt("total_count");
                    List<AddressManageModel> curseSeriesList = GsonUtils.jsonToList(jsonObject.optString("details"), AddressManageModel.class);
                    // Rounds up: a total_count of 31 with pageSize 15 gives 31 / 15 = 2, plus 1
                    // for the remainder of 1, so 3 pages.
                    maxPager = totalCount / pageSize + (totalCount % pageSize > 0 ? 1 : 0);
                    if (pageCurrent == 1) {
                        addressManageList.clear();
                    }
                    // pageCurrent moves on only when the page brought rows, so after an empty page
                    // the next load asks for the same page again.
                    if (curseSeriesList.size() > 0) {
                        hideDefaultView();
                        pageCurrent++;
                        addressManageList.addAll(curseSeriesList);
                    }
                    if (addressManageList.size() == 0) {
                        //暂无数据
                        switchDefaultView(0);
                    }
                    loadMoreWrapper.notifyDataSetChanged();
                } else {
                    if (addressManageList.size() == 0) {
                        //暂无数据
                        switchDefaultView(0);
                    }
                }

            } catch (JSONException e) {
                // A parse error is only printed; the spinner is already stopped and the list stays
                // as it was.
                e.printStackTrace();
            }

        }
    }

    @Override
    public void seriesCursesFail(String msg) {
        swipeRefreshLayout.setRefreshing(false);
        // If rows are already shown they stay, and only the toast reports the failure.
        if (addressManageList.size() == 0) {
            //暂无数据
            switchDefaultView(0);
        }
        ToastUtils.showToast(this, msg);
    }


}
