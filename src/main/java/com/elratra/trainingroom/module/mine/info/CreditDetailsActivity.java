/*
 * Shows the user's credit breakdown: a header with a five-axis radar chart, a progress bar, grade
 * text and last-update text, above a paged list of credit history entries. The presenter is asked
 * for the summary and the first history page when the view is set up, and again on
 * pull-to-refresh. Both answers come back through seriesCursesSuccess, which tells them apart by
 * the request path in its first argument. Paging state (pagerNo, maxPager) is shared between the
 * load-more listener and the history branch of that callback, which advances pagerNo only when a
 * page brings items.
 */
package com.elratra.trainingroom.module.mine.info;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kproduce.roundcorners.util.DensityUtil;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.HeaderAndFooterWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.model.CreditDetailsModel;
import com.elratra.trainingroom.module.mine.model.CreditHistoryModel;
import com.elratra.trainingroom.module.mine.view.RodHoriztalProgressBar;
import com.elratra.trainingroom.module.mine.view.radarview.RadarData;
import com.elratra.trainingroom.module.mine.view.radarview.RadarView;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.ResourceUtils;
import com.elratra.trainingroom.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 学分详情
 */
public class CreditDetailsActivity extends BaseActivity implements SeriesCursesInterface {

    private RecyclerView recyclerview;
    private CommonAdapter mCommonAdapter;

    private SwipeRefreshLayout swiperelayout;
    private ImageView user_icon;

    private View credit_details_header;
    private RadarView mRadarView;
    private RodHoriztalProgressBar progressBar;
    private TextView credit_details_update_time;
    private TextView credit_details_grade;
    private TextView credit_details_update_frequency;

    private SeriesCursesPresenter cursesPresenter;

    /**
     * Backing list handed to the adapter by reference; the history callback changes it in place
     * and then notifies the outermost wrapper, so the field must not be reassigned.
     */
    private List<CreditHistoryModel> modeList = new ArrayList<>();
    /**
     * pagerNo is the next page to request, starting at 1; maxPager is the page count derived from
     * the server's total and stays 0 until the first history answer arrives.
     */
    private int pagerNo = 1, pagerSize = 10, maxPager = 0;
    private LoadMoreWrapper moreWrapper;

    public CreditDetailsActivity() {
    }

    /**
     * The layout id passed in is ignored and this screen's layout is always used; the presenter is
     * built here with the activity passed for both arguments.
     */
    @Override
    protected void initialize(int contentLayoutId) {
        super.initialize(R.layout.activity_credit_details);
        cursesPresenter = new SeriesCursesPresenter(this, this);
    }

    @Override
    protected void findView() {
        user_icon = findViewById(R.id.title_left);
        swiperelayout = findViewById(R.id.swiperelayout);
        recyclerview = findViewById(R.id.credit_details_credit_record);
    }

    /**
     * Opens the share-poster screen; the public View parameter is the shape a layout's onClick
     * attribute needs.
     */
    public void onCreditShareOnClick(View view) {
        startActivity(new Intent(this, CreditShareActivity.class));
    }

    @Override
    protected void initView() {
        user_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A refresh restarts paging at page 1, so the next non-empty history answer clears the old
        // rows instead of appending to them; the summary is fetched again too.
        swiperelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pagerNo = 1;
                cursesPresenter.getCreditDetails();
                cursesPresenter.getCreditHistory(pagerNo, pagerSize);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);


        // Binding goes through onBindViewHolder to setConvert with the typed list item at that
        // position, so the generic convert hook is left empty.
        mCommonAdapter = new CommonAdapter(this, R.layout.item_credit_details, modeList) {
            @Override
            protected void convert(ViewHolder holder, Object item, int position) {
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                setConvert((ViewHolder) holder, modeList.get(position), position);
            }
        };

        // Adapters are layered: the header wrapper puts the summary header above the rows, and the
        // load-more wrapper adds the load-more view and trigger around it; the outermost wrapper
        // is the one set on the RecyclerView and notified of changes.
        HeaderAndFooterWrapper mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mCommonAdapter);
        mHeaderAndFooterWrapper.addHeaderView(getHearderView());
        moreWrapper = new LoadMoreWrapper(mHeaderAndFooterWrapper);
        moreWrapper.setLoadMoreView(R.layout.layout_load_more);
        moreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // More pages are requested only while pagerNo has not passed maxPager; e.g.
                // total_count 25 gives maxPager 3, so once pages 1 to 3 have each brought items
                // pagerNo is 4 and the wrapper is told there is no more data. Before the first
                // history answer maxPager is 0, so a load-more request then ends paging at once.
                if (pagerNo <= maxPager) {
                    cursesPresenter.getCreditHistory(pagerNo, pagerSize);
                } else {
                    moreWrapper.setNoMoreData();
                }
            }
        });
        recyclerview.setAdapter(moreWrapper);

        cursesPresenter.getCreditDetails();
        cursesPresenter.getCreditHistory(pagerNo, pagerSize);
    }

    /**
     * Inflates the header with no parent because the header wrapper attaches it, and caches the
     * header's child views in fields that seriesCursesSuccess fills later, so it must run before
     * any summary answer is handled.
     */
    private View getHearderView() {
        credit_details_header = getLayoutInflater().inflate(R.layout.activity_credit_details_header, null);

        mRadarView = credit_details_header.findViewById(R.id.radarView);
        progressBar = credit_details_header.findViewById(R.id.progressBar);
        credit_details_update_time = credit_details_header.findViewById(R.id.credit_details_update_time);
        credit_details_grade = credit_details_header.findViewById(R.id.credit_details_grade);
        credit_details_header.findViewById(R.id.credit_details_structure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CreditDetailsActivity.this, CreditStructureActivity.class));
            }
        });

        credit_details_update_frequency = credit_details_header.findViewById(R.id.credit_details_update_frequency);
        SpannableStringBuilder builder = new SpannableStringBuilder("学分每周更新1次");
        // Colors one character, from length minus 2 to length minus 1, which in this fixed string
        // is the digit just before the last character.
        builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.font_72B18B)), builder.length() - 2, builder.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        credit_details_update_frequency.setText(builder);

        mRadarView.setEmptyHint("无数据");
        List<Integer> layerColors = new ArrayList<>();
        // Five layer colors here, and below five vertex labels and five transparent vertex icons,
        // one per radar axis; the padding spaces and leading newlines in two labels offset where
        // those labels are drawn.
        Collections.addAll(layerColors, 0xFF93E1C9, 0xFFA9EAD6, 0xFFC7F4E6, 0xFFDFFAF2, 0xFFF0FFFB);
        mRadarView.setLayerColor(layerColors);
        List<String> vertexText = new ArrayList<>();
        Collections.addAll(vertexText, "              持续学习", "考试测试", "社区发帖", "\n\n\n知识分享                ", "知识学习");
        mRadarView.setVertexText(vertexText);
        mRadarView.setVertexTextColor(ResourceUtils.getColor(R.color.font_5E5E5E));
        List<Integer> datalist = new ArrayList<>();
        Collections.addAll(datalist, R.mipmap.transparent_icon, R.mipmap.transparent_icon, R.mipmap.transparent_icon, R.mipmap.transparent_icon, R.mipmap.transparent_icon);
        mRadarView.setVertexIconResid(datalist);

        mRadarView.setVertexLineWidth(0);
        mRadarView.setLayerLineWidth(0);
        mRadarView.setRotationEnable(false);
        return credit_details_header;
    }

    /**
     * Fills one history row: creation time and total as plain text, and the change text with every
     * occurrence of the increase value colored.
     */
    private void setConvert(ViewHolder viewHolder, CreditHistoryModel model, int position) {
        viewHolder.setText(R.id.item_credit_details_time, model.getCreated_at());
        viewHolder.setText(R.id.item_credit_details_number, model.getTotal());
        TextView item_credit_details_title = viewHolder.getView(R.id.item_credit_details_title);
        item_credit_details_title.setText(changeText(model.getChange(), model.getIncrease()));
    }

    /**
     * Colors every position where redTag starts inside allText, case-sensitively and with
     * overlapping matches included; e.g. allText "abab" with redTag "ab" gets spans 0 to 2 and 2
     * to 4. An empty allText returns an empty string without building a span.
     */
    private CharSequence changeText(String allText, String redTag) {
        if (TextUtils.isEmpty(allText)) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(allText);
        for (int i = 0; i < allText.length(); i++) {
            boolean flag = allText.regionMatches(false, i, redTag, 0, redTag.length());
            if (flag) {
                builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.font_FF9B60)), i, i + redTag.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return builder;
    }

    @Override
    public void seriesCursesSuccess(String... args) {
        if (swiperelayout != null) {
            swiperelayout.setRefreshing(false);
        }
        // Summary answer: the details object becomes the model, whose five scores are fed to the
        // radar in the same order as the vertex labels, against a maximum of 200.
        if (args[0].equals("edu/zy-app/promote/user-credit-data")) {
            try {
                JSONObject strjo = new JSONObject(args[1]);
                if (strjo.has("details") && !StringUtils.isEmpty(strjo.getString("details"))) {
                    CreditDetailsModel detailsModel = GsonUtils.fromJson(strjo.getString("details"), CreditDetailsModel.class);


                    //set radar chart data
                    List<Float> dataSet1 = new ArrayList<>();
                    Collections.addAll(dataSet1, (float) detailsModel.getContinue_learn(), (float) detailsModel.getExam(), (float) detailsModel.getCommunity(), (float) detailsModel.getShare_learn(), (float) detailsModel.getKnowledge_learn());
                    RadarData mRadarData1 = new RadarData(dataSet1, ResourceUtils.getColor(R.color.font_009162));
                    mRadarData1.setValueTextEnable(false);
                    mRadarData1.setValueFilletEnable(true);
                    mRadarData1.setFilletSize(8);
                    mRadarData1.setVauleTextColor(ResourceUtils.getColor(R.color.font_FF9B60));
                    mRadarData1.setValueTextSize(DensityUtil.dp2px(10f));
                    mRadarData1.setLineWidth(0.1f);
                    mRadarView.addData(mRadarData1, 0);
                    mRadarView.setMaxValue(200);

                    progressBar.setMaxNum(100);
                    progressBar.setTextValue(String.valueOf(detailsModel.getTotal()));
                    // The bar's maximum is 100 and progress is total divided by 10, e.g. a total
                    // of 500 fills 50 of 100, while the bar's text shows the raw total.
                    progressBar.setProgress(detailsModel.getTotal() / 10f);

                    SpannableStringBuilder builder = new SpannableStringBuilder(String.format("知跃学分分为5个等级，您目前处于%s!", StringUtils.getCreditRankValue(detailsModel.getTotal())));
                    // Colors the last three characters of the formatted sentence, which end with
                    // its closing exclamation mark after the rank text.
                    builder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.font_72B18B)), builder.length() - 3, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    credit_details_grade.setText(builder);
                    credit_details_update_time.setText(String.format("最近更新 %s", detailsModel.getUpdate_time()));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (args[0].equals("edu/zy-app/promote/credit-week-log")) {
            try {
                JSONObject object = new JSONObject(args[1]);
                int total = object.optInt("total_count");
                maxPager = total / pagerSize + ((total % pagerSize > 0) ? 1 : 0);
                if (object.has("details") && !StringUtils.isEmpty(object.getString("details"))) {
                    List<CreditHistoryModel> list = GsonUtils.jsonToList(object.getString("details"), CreditHistoryModel.class);
                    if (list != null && list.size() > 0) {
                        // Only page 1 replaces the list; later pages append. pagerNo moves on only
                        // when a page is non-empty, so after an empty page the next load-more asks
                        // for the same page again.
                        if (pagerNo == 1) {
                            modeList.clear();
                        }
                        pagerNo++;
                        modeList.addAll(list);
                    }
                }
                moreWrapper.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A failure only stops the refresh spinner; the list and paging state are left as they were.
     */
    @Override
    public void seriesCursesFail(String reason) {
        if (swiperelayout != null) {
            swiperelayout.setRefreshing(false);
        }
    }
}
