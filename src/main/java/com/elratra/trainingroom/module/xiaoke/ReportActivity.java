/*
 * Collects a report about a community item: the user picks one or more report types from a
 * three-column grid and types a description, then both are sent through SeriesCursesPresenter. The
 * activity owns the presenter and is also its callback. seriesCursesSuccess therefore receives two
 * kinds of result, told apart by the request path in data[0]. The type list refills the shared
 * datas list that the adapter draws, and the submit result closes the screen. A submit passes the
 * type check only after the types have loaded and at least one is selected.
 */
package com.elratra.trainingroom.module.xiaoke;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.xiaoke.model.ReportTypeModel;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.view.GridDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * ReportActivity 举报
 */
public class ReportActivity extends BaseActivity implements SeriesCursesInterface {
    @BindView(R.id.viewtitle)
    ViewTitleBar titleview;
    @BindView(R.id.report_rv)
    RecyclerView report_rv;
    @BindView(R.id.report_content)
    EditText report_content;

    /**
     * Set by ButterKnife.bind in initialize; onDestroy releases it, which clears the three bound
     * view fields.
     */
    Unbinder unbinder;

    /**
     * Shared by the adapter, the item click toggle and onReportClick; each entry's select flag is
     * the only record of what the user picked, and a type-list result replaces the whole list.
     */
    private List<ReportTypeModel> datas = new ArrayList<ReportTypeModel>();
    private CommonAdapter commonAdapter;
    private int replyId;//评论ID
    private int communityId;
    private int communityType;

    private SeriesCursesPresenter cursesPresenter;

    @Override
    protected void initialize(int layoutResID) {
        // The layout is always activity_report, whatever layoutResID is passed. Binding must come
        // after it so the annotated views exist, and findView and initView rely on these fields
        // being set.
        super.initialize(R.layout.activity_report);
        unbinder = ButterKnife.bind(this);

        cursesPresenter = new SeriesCursesPresenter(this, this);

    }

    @Override
    protected void findView() {
        titleview.setTitle("举报");
        titleview.setBackFinish(this);
        titleview.setBottomLineVisibility(View.GONE);

        // Ids of the reported item come from the launching Intent. Missing extras fall back to 0
        // for the two ids and 1 for communityType, and all three go unchanged into postReport.
        replyId = getIntent().getIntExtra("replyId", 0);
        communityId = getIntent().getIntExtra("communityId", 0);
        communityType = getIntent().getIntExtra("communityType", 1);


    }

    /**
     * Validates, then submits: an empty description or no selected type shows a toast and returns
     * without sending a request.
     */
    public void onReportClick(View view) {
        if (StringUtils.isEmpty(report_content.getText().toString())) {
            ToastUtils.showToast(this, "请输入举报描述");
            return;
        }
        StringBuilder sbSelect = new StringBuilder();
        // 查找选中的类型
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isSelect()) {
                sbSelect.append(datas.get(i).getTitle());
                sbSelect.append(",");
            }
        }
        if (StringUtils.isEmpty(sbSelect)) {
            ToastUtils.showToast(this, "请选择举报类型");
            return;
        }

        // Drops the trailing comma left by the loop: with "A" and "C" selected the builder holds
        // "A,C," and complainType becomes "A,C". The check above guarantees at least one comma, so
        // length - 1 is never negative.
        String complainType = sbSelect.substring(0, sbSelect.length() - 1);
        cursesPresenter.postReport(communityId, replyId, communityType, complainType, report_content.getText().toString());
    }

    @Override
    protected void initView() {
        final int SPAN_COUNT = 3;
        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        report_rv.setLayoutManager(layoutManager);
        report_rv.addItemDecoration(new GridDecoration(SPAN_COUNT, Utils.dip2px(this, 30), Utils.dip2px(this, 10)));
        report_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // convert stays empty because onBindViewHolder is overridden to draw each cell straight
        // from datas. Selected cells get the green border background with white text, and the
        // others get the gray background with gray text.
        commonAdapter = new CommonAdapter(this, R.layout.item_report, datas) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                TextView contentView = (TextView) holder.getView(R.id.tvContent);
                contentView.setText(datas.get(position).getTitle());

                if (datas.get(position).isSelect()) {
                    contentView.setBackgroundResource(R.drawable.green_border_bg_5);
                    contentView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    contentView.setTextColor(getResources().getColor(R.color.font_666666));
                    contentView.setBackgroundResource(R.drawable.background_gray_5_f2f2f2);
                }
            }
        };

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Each click flips that item's select flag, so any number of types can be chosen;
                // the full refresh redraws the colors of every cell.
                datas.get(position).setSelect(!datas.get(position).isSelect());
                commonAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        report_rv.setAdapter(commonAdapter);

        // Requested after the adapter is attached, so the result can be shown with
        // notifyDataSetChanged.
        cursesPresenter.getReportTypes();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void seriesCursesSuccess(String... data) {
        try {
            // data[0] is the request path and data[1] the JSON body; an array with fewer than two
            // entries is ignored. Any JSON failure lands in the catch below and leaves datas as it
            // was.
            if (data.length > 1) {
                JSONObject jsonObject = new JSONObject(data[1]);
                if (data[0] == "edu/zy-app/card/card-complain-type") {
                    if (!jsonObject.has("details") || StringUtils.isEmpty(jsonObject.getString("details"))) {
                        return;
                    }
                    LogUtil.e("msg", "====================" + jsonObject.getString("details"));
                    // The comma-separated details string becomes one model per entry, so "a,b,c"
                    // gives three types. String.split drops trailing empty entries, so "a,b,"
                    // gives two.
                    List<String> types = Arrays.asList(jsonObject.getString("details").split(","));
                    if (types != null && types.size() > 0) {
                        datas.clear();
                        for (int i = 0; i < types.size(); i++) {
                            datas.add(new ReportTypeModel(types.get(i)));
                        }

                    }
                    commonAdapter.notifyDataSetChanged();
                } else if (data[0] == "edu/zy-app/card/card-complain") {
                    // A successful submit shows a toast and closes the screen, so nothing needs
                    // resetting.
                    ToastUtils.showToast(this, "举报成功");
                    finish();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seriesCursesFail(String msg) {
        // A failure of either request only shows the message; the list and the typed text are
        // kept, so the user can retry.
        ToastUtils.showToast(this, msg);
    }
}
