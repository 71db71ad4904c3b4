/*
 * Lists the tools of one cooperate item and opens a tapped tool's URL in BaseWebViewActivity.
 * setFilterData asks SeriesCursesPresenter.getAppTool for the item's id, and the reply comes back
 * in seriesCursesSuccess as a request path followed by a JSON body. Only a reply for the
 * get-app-tools path is parsed into datas, which the adapter reads by position. Pull-to-refresh
 * and a return from another activity reload from the start, and the load-more footer only marks
 * the end of the list.
 */
package com.elratra.trainingroom.module.xiaoke;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.cooperate.model.CooperateModel;
import com.elratra.trainingroom.module.cooperate.model.CooperateToolModel;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class SmallShellComponentToolActivity extends BaseActivity implements SeriesCursesInterface {

    @BindView(R.id.titleview)
    ViewTitleBar titleview;
    @BindView(R.id.examination_list_recycler)
    RecyclerView examinationListRecycler;
    /**
     * Bound by position in onBindViewHolder and the item click; mutate it, then notify
     * loadMoreWrapper.
     */
    private ArrayList<CooperateToolModel> datas;    //工具列表数据源
    private Context mContext;
    private CommonAdapter commonAdapter;
    private int pageNo = 1;           //用于记录加载到那一页
    private int pageSize = 10;        //每页展示多少条数据
    private int maxPager = 0; //接口返回的最大页数（根据数据总数和每页展示的数量计算得出）
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    private LoadMoreWrapper loadMoreWrapper;
    private CooperateModel cooperateModel;
    private SeriesCursesPresenter cursesPresenter;

    /**
     * Views are bound and the presenter created here rather than in initView; initView uses
     * titleview, swiperefreshlayout and cursesPresenter and relies on this having run first. The
     * argument is ignored in favour of this screen's layout.
     */
    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_xiaoke_tool_list);
        ButterKnife.bind(this);
        cursesPresenter=new SeriesCursesPresenter(this,this);
        mContext = this;
    }

    @Override
    protected void initView() {
        // The launching intent must carry a CooperateModel under this key; its id selects the
        // tools and its name becomes the title.
        cooperateModel = (CooperateModel) getIntent().getSerializableExtra("cooperateModel");
        if(cooperateModel.getChildren() == null){
            cooperateModel.setChildren(new ArrayList<>());
        }
        titleview.setTitle(cooperateModel.getName());
        titleview.setBackFinish(this);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setFilterData();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        examinationListRecycler.setLayoutManager(layoutManager);

        datas = new ArrayList<>();
        // onBindViewHolder is overridden to pass setConvert the typed CooperateToolModel, so
        // convert is left empty.
        commonAdapter = new CommonAdapter(mContext, R.layout.item_comon_cooperate_tool, datas) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConvert(holder,datas.get(position),position);
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int positon) {

            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The web screen gets the tool's name as its title and the tool's URL to load.
                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                intent.putExtra("title",datas.get(position).getName());
                intent.putExtra("webUrl",datas.get(position).getUrl());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        loadMoreWrapper=new LoadMoreWrapper(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // get-app-tools takes no page: the first reply already holds every tool, so
                // asking again would only append duplicates.
                loadMoreWrapper.setNoMoreData(pageSize);
            }
        });
        examinationListRecycler.setAdapter(loadMoreWrapper);
        setFilterData();

    }

    // 获取过滤条件
    public void setFilterData() {
        pageNo = 1;//重置到第一页再加载
        // Only the model id is sent; pageNo is reset so the reply handler replaces the list
        // instead of appending.
        cursesPresenter.getAppTool(cooperateModel.getId());
    }
    private void setConvert(ViewHolder holder, CooperateToolModel cooperateToolModel,int postion) {
        ImageView imgavar = holder.getView(R.id.cooperate_tool_image);
        holder.setText(R.id.cooperate_tool_name,cooperateToolModel.getName());
        GlideUtils.setHttpImg(mContext, cooperateToolModel.getIcon(),imgavar,0,2,0);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setFilterData();
    }

    @Override
    public void seriesCursesSuccess(String... url) {
        try {
            // The presenter reports every request through this callback with url[0] as the request
            // path and url[1] as the response body; replies for other paths are ignored.
            if(url[0].equals("edu/zy-app/operate/get-app-tools")){
                // Stopped before parsing so a malformed body, whose exception is caught below,
                // still ends the spinner.
                swiperefreshlayout.setRefreshing(false);
                JSONObject jsonObject = new JSONObject(url[1]);
                // getInt throws if total_count is missing, skipping the rest of this block.
                int count=jsonObject.getInt("total_count");
                // Ceiling division. 25 tools give 3 pages and 0 gives 0.
                maxPager = count / pageSize + (count % pageSize > 0 ? 1 : 0);
                // When details is absent or empty the list is left untouched, but the empty-view
                // check below still runs.
                if(jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                    String datasString = jsonObject.optString("details");
                    // Page 1 replaces the rows; a later page would be appended.
                    if(pageNo==1){
                        datas.clear();
                    }
                    datas.addAll(GsonUtils.jsonToList(datasString, CooperateToolModel.class));
                    // RecyclerView rejects notifications during a layout pass, so the refresh is
                    // posted until that pass ends.
                    if (examinationListRecycler.isComputingLayout()) {
                        examinationListRecycler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadMoreWrapper.notifyDataSetChanged();
                            }
                        });
                    } else {
                        loadMoreWrapper.notifyDataSetChanged();
                    }
                    pageNo++;
                }
                // Unlike the course list, the RecyclerView keeps its visibility here; only the
                // default view is shown or hidden.
                if (datas.size() == 0) {
                    switchDefaultView(0);
                } else {
                    hideDefaultView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seriesCursesFail(String message) {
        swiperefreshlayout.setRefreshing(false);
        // The default view appears only when no tools are loaded; rows already shown remain after
        // a failed reload.
        if (datas.size() == 0) {
            switchDefaultView(0);
        }
        ToastUtils.showToast(this, message + "失败");
    }
}
