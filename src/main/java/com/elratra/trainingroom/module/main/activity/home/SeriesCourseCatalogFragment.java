/*
 * Shows a course series' catalog as a vertical list of sections, each with its own nested,
 * collapsible list of recordings. Loading starts only when the host passes in the series
 * introduction through setSeriesCourseIntroductionModel. That model is stored for the lock and
 * purchase checks, and the presenter is asked for the section data. seriesCursesSuccess then
 * refills the section list and refreshes the adapter. Each recording row works out whether it is
 * open from the stored introduction, and a tap either opens a video or exam screen or asks the
 * user to buy or claim the series.
 */
package com.elratra.trainingroom.module.main.activity.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.main.activity.SeriesCursesDetailsActivity;
import com.elratra.trainingroom.module.main.entity.SeriesCourseCatalogModel;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.main.widget.WrapContentLinearLayoutManager;
import com.elratra.trainingroom.module.mine.info.ExaminationWebviewActivity;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.course.response.SeriesCourseIntroductionModel;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SeriesCourseCatalogFragment extends BaseFragment implements SeriesCursesInterface {

    /**
     * Bundle key under which getInstance stores the series id that initView reads back into
     * courseId.
     */
    private static final String EXTRA_TYPE = "EXTRA_TYPE";

    private RecyclerView recyclerView;
    /**
     * Backing list shared by the outer adapter, the lock check in isPreviousComplete and the click
     * handler, which reads section ids from it by position.
     */
    private List<SeriesCourseCatalogModel> searchLiveCourseEntities = new ArrayList<>();
    private CommonAdapter commonAdapter;
    private LoadMoreWrapper loadMoreWrapper;

    /**
     * Stays at 1 in this class, so every section response clears the list before adding to it.
     */
    private int pagerIndex = 1;
    private View mRootView;
    private Context mContext;
    private SeriesCursesPresenter presenter;
    private String courseId;
    /**
     * Both open-index fields are only ever set to 0 in the first-row branch of setItemConvert.
     */
    private int curentParentOpenIndex = 0;
    private int currentChlidOpenIndex;
    private String identityStatus = "-1";
    private String identityId = "0";
    /**
     * Null until setSeriesCourseIntroductionModel runs; while null, every row is drawn locked.
     */
    private SeriesCourseIntroductionModel introductionModel;
    /**
     * Set on each allowed tap to the id of the tapped row's section, just before it is sent as an
     * extra by itemOnClickListener.
     */
    private int series_videotape_id;

    public static SeriesCourseCatalogFragment getInstance(String itemId) {
        SeriesCourseCatalogFragment fragment = new SeriesCourseCatalogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TYPE, itemId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated root is kept, so a recreated view reuses the same views and presenter, and
        // initView runs only once per fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragmnet_series_course_catalog, null);
            mContext = this.getContext();
            presenter = new SeriesCursesPresenter(this, getActivity());
            initView();
        }
        return mRootView;

    }

    private void initView() {
        if (getArguments() != null) {
            courseId = getArguments().getString(EXTRA_TYPE);
        }

        recyclerView = mRootView.findViewById(R.id.search_online_recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // convert is left empty because onBindViewHolder is overridden to bind through
        // setConvertView with the typed list item.
        commonAdapter = new CommonAdapter(mContext, R.layout.item_series_course_catalog, searchLiveCourseEntities) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConvertView(holder, searchLiveCourseEntities.get(position), position);
            }
        };
        // The wrapper adds a load-more footer. Its listener marks the list as finished right away,
        // because one request returns all sections.
        loadMoreWrapper = new LoadMoreWrapper(commonAdapter);
        loadMoreWrapper.setLoadMoreView(R.layout.layout_load_more);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreWrapper.setNoMoreData(); // 一次请求完成数据加载 无加载更多
            }
        });
        recyclerView.setAdapter(loadMoreWrapper);
    }

    /**
     * Binds one section row and builds a new adapter for its recordings on every bind. The section
     * position is captured so that each child row can run the ordering check against earlier
     * sections.
     */
    private void setConvertView(ViewHolder holder, SeriesCourseCatalogModel liveCourseEntity, int position) {
        ImageView tagTv = holder.getView(R.id.series_course_catalog_tag);
        TextView titleView = holder.getView(R.id.series_course_catalog_title);
        ImageView certView=holder.getView(R.id.cert_image);
        // A non-zero cert_id shows the certificate badge, and zero hides it.
        if(liveCourseEntity.getCert_id()!=0){//有证书
            certView.setVisibility(View.VISIBLE);
            certView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }else {
            certView.setVisibility(View.GONE);
        }

        titleView.setText(liveCourseEntity.getName());
        RecyclerView item_recyclerview = holder.getView(R.id.series_course_catalog_recyclerview);
        // The arrow's selected state decides the toggle: a tap on a selected arrow collapses the
        // child list and shows the image_on icon, and a tap on an unselected one expands it with
        // the image_under icon.
        tagTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tagTv.isSelected()) {
                    tagTv.setSelected(false);
                    tagTv.setImageDrawable(getResources().getDrawable(R.mipmap.image_on));
                    item_recyclerview.setVisibility(View.GONE);
                } else {
                    tagTv.setSelected(true);
                    tagTv.setImageDrawable(getResources().getDrawable(R.mipmap.image_under));
                    item_recyclerview.setVisibility(View.VISIBLE);
                }
            }
        });
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(mContext);
        wrapContentLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        item_recyclerview.setLayoutManager(wrapContentLinearLayoutManager);
        // The nested list is disabled, so the outer RecyclerView is the one that scrolls.
        item_recyclerview.setEnabled(false);
        // A null recordings list is swapped for an empty one that is stored back on the model, so
        // the child adapter and later getRecording calls have a list to work with.
        if (liveCourseEntity.getRecording() == null) {
            liveCourseEntity.setRecording(new ArrayList<>());
        }
        item_recyclerview.setAdapter(new CommonAdapter(mContext, R.layout.item_series_course_catalog_chil, liveCourseEntity.getRecording()) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int itemPosition) {
                // Passes the captured section position together with the child index, which
                // setItemConvert needs for the sequential unlock rule.
                setItemConvert((ViewHolder) holder, liveCourseEntity.getRecording(), position, itemPosition);
            }
        });

    }

    /**
     * Entry point that starts loading: it stores the purchase and lock data, redraws any rows
     * already shown, then asks the presenter for the sections. The response arrives in
     * seriesCursesSuccess.
     */
    public void setSeriesCourseIntroductionModel(SeriesCourseIntroductionModel introductionModel) {
        this.introductionModel = introductionModel;
        commonAdapter.notifyDataSetChanged();
        presenter.getCourseSeriesSectionData(courseId);
    }

    public void setEnabled(boolean isEnable) {
        recyclerView.setEnabled(isEnable);
    }

    @Override
    public void updateNetworkData(Object... value) {

    }

    /**
     * Binds one recording row. It works out whether the row may be opened, chooses the lock or
     * complete icon, and attaches the click routing.
     */
    private void setItemConvert(ViewHolder holder, List<SeriesCourseCatalogModel> childrenEntityList, final int position, final int itemPosition) {

        final SeriesCourseCatalogModel eduCourseVideotapeEntity = childrenEntityList.get(itemPosition);
        ImageView item_series_tips = holder.getView(R.id.item_series_tips);
        View item_series_line = holder.getView(R.id.item_series_line);
        ImageView item_series_lock = holder.getView(R.id.item_series_lock);
        holder.setText(R.id.item_series_title, eduCourseVideotapeEntity.getName());
        // The divider is hidden only under the last recording of a section.
        item_series_line.setVisibility(itemPosition == (childrenEntityList.size() - 1) ? View.INVISIBLE : View.VISIBLE);

        // The prefix is 3 characters long, which the span end below relies on. With ongoing 12 and
        // total 20 the text is the prefix plus "12/20", and the span covers 0 to 5, so the label
        // and "12" are colored. With ongoing 0 only the 3-character label is colored.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("进度：");
        String value = String.valueOf(eduCourseVideotapeEntity.getProgress_ongoing());
        spannableStringBuilder.append(value);
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.font_72B18B)), 0,
                eduCourseVideotapeEntity.getProgress_ongoing() > 0 ? value.length() + 3 : 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("/" + eduCourseVideotapeEntity.getProgress_total());
        ((TextView) holder.getView(R.id.item_series_progress)).setText(spannableStringBuilder);

        boolean isOperating = false;
        // A row can be opened only if the series is bought (is_buy > 0). Lock type 2 adds
        // sequential gating, while any other type opens every row and shows the complete icon when
        // ongoing equals total.
        if (introductionModel != null && introductionModel.getIs_buy() > 0) {
            if (introductionModel.getLock_type() == 2) {
                // 按顺序解锁：仅当前一节已完成时才可学习
                if (position == 0 && itemPosition == 0){
                    curentParentOpenIndex = 0;
                    currentChlidOpenIndex = 0;
                    isOperating = true;
                    item_series_lock.setImageDrawable(eduCourseVideotapeEntity.getProgress_ongoing()==eduCourseVideotapeEntity.getProgress_total()?getResources().getDrawable(R.mipmap.complete_icon):null);
                }else {
                    // A row is open only when every earlier recording, across the sections in
                    // order, is complete (ongoing equals total). Otherwise it shows the locked icon.
                    if (isPreviousComplete(position, itemPosition)) {
                        isOperating = true;
                        item_series_lock.setImageDrawable(eduCourseVideotapeEntity.getProgress_ongoing()==eduCourseVideotapeEntity.getProgress_total()?getResources().getDrawable(R.mipmap.complete_icon):null);
                    } else {
                        item_series_lock.setImageResource(R.drawable.img_unfree);
                    }
                }
            } else {
                isOperating = true;
                if (eduCourseVideotapeEntity.getProgress_ongoing() == eduCourseVideotapeEntity.getProgress_total()) {
                    item_series_lock.setImageResource(R.mipmap.complete_icon);
                } else {
                    item_series_lock.setImageDrawable(null);
                }
            }
        } else {
            isOperating = false;
            item_series_lock.setImageResource(R.drawable.img_unfree);
        }
        if (eduCourseVideotapeEntity.getType() == 2) {
            item_series_tips.setImageResource(R.mipmap.course_icon);
        } else if (eduCourseVideotapeEntity.getType() == 3) {
            item_series_tips.setImageResource(R.mipmap.examination_icon);
        } else {
            item_series_tips.setImageDrawable(null);
        }

        // The value is copied into a final local so the click listener can read the state computed
        // for this bind.
        final boolean finalIsOperating = isOperating;
        holder.getView(R.id.course_catalog_chil_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Purchase is checked again at tap time: a bought series either opens the row or
                // shows a toast asking for in-order study, and an unbought series opens the buy or
                // claim dialog.
                if (introductionModel.getIs_buy() > 0) {
                    if (finalIsOperating) {
                        series_videotape_id=searchLiveCourseEntities.get(position).getId();
                        itemOnClickListener(eduCourseVideotapeEntity);
                    } else {
                        ToastUtils.showToast(mContext, "该课程未解锁，请按照课程顺序进行学习");
                    }
                } else {
                    tipUserUnLogin(introductionModel.getPrice());
                }
            }
        });


    }

    /**
     * Walks sections 0 through position in order. Earlier sections are checked in full, and the
     * current section is checked only before itemPosition. Null recordings lists are skipped.
     * Example: section 0 holds A(3/3) and B(1/2); for section 1, row 0, B fails, so the method
     * returns false.
     */
    private boolean isPreviousComplete(int position, int itemPosition) {
        for (int i = 0; i <= position && i < searchLiveCourseEntities.size(); i++) {
            List<SeriesCourseCatalogModel> list = searchLiveCourseEntities.get(i).getRecording();
            if (list == null) {
                continue;
            }
            // Math.min keeps the scan inside the list if itemPosition is past its end.
            int end = i == position ? Math.min(itemPosition, list.size()) : list.size();
            for (int j = 0; j < end; j++) {
                if (list.get(j).getProgress_total() != list.get(j).getProgress_ongoing()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Routes by recording type: 2 opens the video course and 3 opens the exam web page. Any other
     * type does nothing.
     */
    private void itemOnClickListener(SeriesCourseCatalogModel listEntity) {
        switch (listEntity.getType()) {
            case 2:
                Intent intent = new Intent(mContext, VideoCourseActivity.class);
                intent.putExtra("id_course", String.valueOf(listEntity.getCourse_id()));
                intent.putExtra("series_videotape_id", series_videotape_id);
                startActivity(intent);
                break;
            case 3:
                try {
                    Intent weBintent = new Intent(mContext, ExaminationWebviewActivity.class);
                    weBintent.putExtra("titleName", listEntity.getName());
                    weBintent.putExtra("summaryId", "" + listEntity.getId());
                    weBintent.putExtra("courseId", courseId);
                    weBintent.putExtra("series_videotape_id", series_videotape_id);
                    // The exam URL is the service domain plus a fixed path, with the recording's
                    // course_id as paperDetail_id.
                    weBintent.putExtra("url", HLServerRootPath.getWenRuoDomain() + "wrPaperStatus/index?paperDetail_id=" + listEntity.getCourse_id());
                    startActivity(weBintent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * value[0] is the request path that selects the response, and value[1] is the JSON body whose
     * "details" string holds the section list. A missing or empty "details" leaves the list
     * cleared but still notifies the adapter. Any parse error is caught and printed, and the list
     * is left as it was at the point of failure.
     */
    @Override
    public void seriesCursesSuccess(String... value) {
        try {
            if (value.length > 0) {
                // Only the series-section response is handled here. Any other success is just
                // logged.
                if (value[0].equals("edu/zy-app/course/series-section")) {
                    if (value.length > 1) {
                        if (pagerIndex == 1) {
                            searchLiveCourseEntities.clear();
                        }
                        JSONObject jsonObject = new JSONObject(value[1]);
                        if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                            List<SeriesCourseCatalogModel> dataEntity = GsonUtils.jsonToList(jsonObject.getString("details"), SeriesCourseCatalogModel.class);
                            searchLiveCourseEntities.addAll(dataEntity);
                        }
                        loadMoreWrapper.notifyDataSetChanged();
                    }
                } else {
                    Log.i("zhiyue", "我完成了观看呀");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seriesCursesFail(String value) {
        if (!TextUtils.isEmpty(value)) {
            ToastUtils.showToast(mContext, value);
        }
    }

    @Override
    public Context getCurrentContext() {
        return getContext();
    }

    private ToastDialog mLoginToast;

    /**
     * The dialog is created once and reused. Its message and both button labels are reset on every
     * call, based on whether the parsed price is above zero (buy wording) or not (claim wording).
     * A price that is not numeric makes Double.parseDouble throw NumberFormatException.
     */
    private void tipUserUnLogin(String coursePrce) {

        if (mLoginToast == null) {
            mLoginToast = new ToastDialog(mContext);
            mLoginToast.setTitleString("温馨提示:");
        }
        mLoginToast.setMessage(Double.parseDouble(coursePrce) > 0d ? "您尚未购买课程，是否前往购买？" : "您尚未领取课程，是否领取课程？");
        mLoginToast.addCancelBtn(Double.parseDouble(coursePrce) > 0d ? "取消" : "不领取", null);
        mLoginToast.addOkBtn(Double.parseDouble(coursePrce) > 0d ? "前往" : "领取", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The OK button closes the dialog and hands off to the host activity's submit
                // action, so the host must be a SeriesCursesDetailsActivity.
                dialog.dismiss();
                ((SeriesCursesDetailsActivity) getActivity()).submitButtonClick();
            }
        });
        if (!mLoginToast.isShowing()) {
            mLoginToast.show();
        }

    }
}
