/*
 * Shows an exam result passed in as JSON through the launching intent, then lists courses below it
 * in a two-column grid. onCreate parses the result and wires the title bar, the grid,
 * pull-to-refresh and the adapter chain (CommonAdapter inside HeaderAndFooterWrapper inside
 * LoadMoreWrapper). It then adds a header holding the score ring and the correct/wrong counts for
 * each question type, and asks the presenter for courses. The presenter answers through getSuccess
 * or getFail; getSuccess fills modeList, which the adapter reads directly, and advances pageIndex.
 * A background thread animates the score ring using the shared currentProgress and endProgress
 * fields.
 */
package com.elratra.trainingroom.module.mine.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.HeaderAndFooterWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.main.entity.TabHomeCourseClassModel;
import com.elratra.trainingroom.module.mine.iview.IHExaminationResultView;
import com.elratra.trainingroom.module.mine.model.ExaminationResultModel;
import com.elratra.trainingroom.module.mine.presenter.HLExaminationReusltPresenter;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.SpaceItemDecoration;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.CircleProgressBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ExaminationResultActivity extends BaseActivity implements IHExaminationResultView {

    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.titleview)
    ViewTitleBar titleview;

    private Context mContext;
    @BindView(R.id.examination_result_recycler)
    RecyclerView examinationResultRecycler;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CommonAdapter commonAdapter;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private LoadMoreWrapper loadMoreWrapper;
    private View hearderView;
    private HLExaminationReusltPresenter examinationReusltPresenter;
    private CircleProgressBar circleProgressBarscore;
    /**
     * Page counter: reset to 1 on refresh so getSuccess replaces the list instead of appending,
     * and incremented after each batch is added.
     */
    private int pageIndex = 1;
    private ExaminationResultModel examinationResultModel;

    /**
     * Upper bound checked by the load-more listener; nothing in this class raises it above 0.
     */
    private int maxPager = 0;
    /**
     * Backing list shared by reference with commonAdapter and used for click lookups, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<TabHomeCourseClassModel> modeList;
    /**
     * Animation state for the score ring: currentProgress climbs from 0 to endProgress inclusive,
     * and endProgress is overwritten with the result score in initHeaderView before the thread
     * starts.
     */
    private int currentProgress = 0;
    private int endProgress = 60;

    /**
     * Steps the ring one point every 20 ms, so a score of 60 takes 61 steps, about 1.2 s. Each
     * step also passes the score as the ring's label, and the loop stops once currentProgress
     * passes endProgress.
     */
    private Thread ThreadCircleProgress = new Thread(new Runnable() {
        @Override
        public void run() {
            while (true) {
                if (currentProgress <= endProgress) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    circleProgressBarscore.setCurrentProgress(currentProgress, "",
                            examinationResultModel.getResultScore() + "", endProgress);
                    currentProgress++;

                } else {
                    break;
                }
            }
        }
    });

    @Override
    protected void initialize(int layoutResID) {
        // Ignores the passed ID and always supplies this screen's layout to the base class.
        super.initialize(R.layout.activity_examination_result_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any use of titleview or examinationResultRecycler, which are
        // filled by the generated binder.
        ButterKnife.bind(this);
        mContext = this;
        // When the extra is missing or empty the model stays null, and the header then shows no
        // scores and no animation.
        String resultData = getIntent().getStringExtra("resultDatas");
        if (!TextUtils.isEmpty(resultData))
            examinationResultModel = GsonUtils.fromJson(resultData, ExaminationResultModel.class);
        examinationReusltPresenter = new HLExaminationReusltPresenter(this, this);
        titleview.setTitle("考试结果");
        titleview.setBackFinish(this);
        // Spacing of 10 dp is converted to pixels for the current screen density.
        examinationResultRecycler.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(mContext, 10), true, false));
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);

        swipeRefreshLayout = findViewById(R.id.swipeview);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes getSuccess clear the old courses before it adds the
                // new batch.
                pageIndex = 1;
                examinationReusltPresenter.getRandCourse("4");
            }
        });
        examinationResultRecycler.setLayoutManager(manager);
        modeList = new ArrayList<>();
        commonAdapter = new CommonAdapter(mContext, R.layout.item_examination_result_layout, modeList) {
            @Override
            protected void convert(com.elratra.trainingroom.baseclass.adapter.base.ViewHolder holder, Object item, int position) {

            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConvertView(holder, modeList.get(position), position);
            }
        };


        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent detailIntent = new Intent(mContext, VideoCourseActivity.class);
                // Subtracts one before indexing modeList, so a click at position 1 opens the first
                // course (index 0), matching the single header view placed ahead of the items.
                detailIntent.putExtra("id_course", modeList.get(position - 1).getEdu_id());
                startActivity(detailIntent);
            }
        });
        // Wrapping order matters: the header wrapper sits inside the load-more wrapper, so the
        // header stays first and the load-more footer last. The outermost wrapper is the one the
        // RecyclerView gets and the one getSuccess notifies.
        headerAndFooterWrapper = new HeaderAndFooterWrapper(commonAdapter);
        loadMoreWrapper = new LoadMoreWrapper(headerAndFooterWrapper);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests no data itself; it only switches the footer to its no-more-data state
                // once pageIndex has reached maxPager, e.g. pageIndex 2 against maxPager 0.
                if (pageIndex >= maxPager) {
                    loadMoreWrapper.setNoMoreData();
                }
            }
        });
        examinationResultRecycler.setAdapter(loadMoreWrapper);
        // Must run after headerAndFooterWrapper exists, because initHeaderView adds the inflated
        // header to it.
        initHeaderView();
        examinationReusltPresenter.getRandCourse("4");
    }

    private void initHeaderView() {
        hearderView = getLayoutInflater().inflate(R.layout.header_examination_result_layout, null);
        TextView singleChoicetv = hearderView.findViewById(R.id.single_choicetv);
        TextView multipleChoicetv = hearderView.findViewById(R.id.multiple_choicetv);
        TextView judegtv = hearderView.findViewById(R.id.judgetv);
        circleProgressBarscore = hearderView.findViewById(R.id.circle_progress_barcompositescore);
        if (examinationResultModel != null) {
            currentProgress = 0;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String completion = decimalFormat.format((float) examinationResultModel.getResultScore() / examinationResultModel.getTotalScore());
            // The ring's maximum is the exam's total score and its target is the earned score, so
            // 72 of 100 fills 72 percent of the ring.
            endProgress = examinationResultModel.getResultScore();
            // The thread object is created once with the activity, so it is only started when it
            // is not already running.
            if (ThreadCircleProgress != null && !ThreadCircleProgress.isAlive()) {
                circleProgressBarscore.setMaxProgress(examinationResultModel.getTotalScore());
                ThreadCircleProgress.start();
            }
            int singeCorrect = examinationResultModel.getSingleTrue();
            String textContmultipleChoicetv = singeCorrect + " 正确/ " + examinationResultModel.getSingleError() + " 错误";
            SpannableString textspanner = new SpannableString(textContmultipleChoicetv);
            // Green covers the count plus the four characters of the correct label and slash, and
            // red covers the rest. For 12 correct and 3 wrong the text is "12 正确/ 3 错误": green
            // spans indices 0 to 6 and red runs from 6 to the end.
            textspanner.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.font_72B18B)), 0,
                    String.valueOf(singeCorrect).length() + 4, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            textspanner.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.font_FF574E)),
                    String.valueOf(singeCorrect).length() + 4, textContmultipleChoicetv.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            singleChoicetv.setText(textspanner);

            // Uses the same two-colour split for the multiple-choice counts.
            int multiCorrect = examinationResultModel.getMultipleTrue();
            String textContmultipleChoicetv2 = multiCorrect + " 正确/ " + examinationResultModel.getMultipleError() + " 错误";
            SpannableString textspanner2 = new SpannableString(textContmultipleChoicetv2);
            textspanner2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.font_72B18B)), 0,
                    String.valueOf(multiCorrect).length() + 4, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            textspanner2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.font_FF574E)),
                    String.valueOf(multiCorrect).length() + 4, textContmultipleChoicetv2.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            multipleChoicetv.setText(textspanner2);

            // Uses the same two-colour split again for the judgment counts.
            int judgeCorrect = examinationResultModel.getJudgmentTrue();
            String textContmultipleChoicetv3 = judgeCorrect + " 正确/ " + examinationResultModel.getJudgmentError() + " 错误";
            SpannableString textspanner3 = new SpannableString(textContmultipleChoicetv3);
            textspanner3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.font_72B18B)), 0,
                    String.valueOf(judgeCorrect).length() + 4, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            textspanner3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.font_FF574E)),
                    String.valueOf(judgeCorrect).length() + 4, textContmultipleChoicetv3.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            judegtv.setText(textspanner3);

        }
        // The header is added even when no result was passed, so item positions are always offset
        // by one.
        headerAndFooterWrapper.addHeaderView(hearderView);
    }

    /**
     * Binds one course card: the cover image with a fallback drawable, the title, the teacher name
     * and the price.
     */
    private void setConvertView(com.elratra.trainingroom.baseclass.adapter.base.ViewHolder holder, final TabHomeCourseClassModel model, int position) {
        RoundedImageView roundedImageView = holder.getView(R.id.know_layout_item_thumbnail);
        GlideUtils.setHttpImg(mContext, model.getCover(), roundedImageView,
                R.drawable.no_banner, 2, 8);
        holder.setText(R.id.know_layout_item_title, model.getName());
        holder.setText(R.id.know_layout_item_auther, model.getTeacher_name());
        TextView course_price = holder.getView(R.id.know_layout_item_price);
        // An empty price is treated as 0 before parsing, so unpriced courses still go through the
        // price colouring.
        String priceStr = TextUtils.isEmpty(model.getTotal_price()) ? "0" : model.getTotal_price();
        StringUtils.getPriceColor(course_price, Double.parseDouble(priceStr));
    }


    @Override
    public void getSuccess(List<TabHomeCourseClassModel> tab) {
        // Only the first page resets the list; later pages append.
        if (pageIndex == 1) {
            if (modeList != null && modeList.size() > 0) {
                modeList.clear();
            }
            // An empty first page shows the default empty view and returns before anything is
            // added or the page counter moves.
            if (tab == null || (tab != null && tab.size() == 0)) {
                switchDefaultView(0);
                return;
            }
            if (tab != null && tab.size() > 0) {
                hideDefaultView();
            }
        }
        if (null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        modeList.addAll(tab);
        // Notifies the outermost wrapper so that header and footer positions stay consistent with
        // the new items.
        loadMoreWrapper.notifyDataSetChanged();
        // Advancing only after a successful append means an empty first-page response leaves
        // pageIndex at 1.
        pageIndex++;
    }

    @Override
    public void getFail(String error) {
        // Failures only show a toast; the list and the page counter are left unchanged.
        StringToast.alert(mContext, error);
    }
}
