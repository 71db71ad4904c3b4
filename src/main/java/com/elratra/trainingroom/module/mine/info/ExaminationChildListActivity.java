/*
 * Shows the child exams of one exam group as a vertical list, with a four-column grid of status
 * tabs above it. onCreate reads the group from the "examModel" extra, titles the bar with its
 * name, builds both adapters and asks the presenter for the children by the group id. The
 * presenter answers through the IHExaminationView callbacks below, which append rows or show a
 * message. Tapping a row opens ExaminationWebviewActivity for that row's paper. Tapping a tab
 * makes it the single selected tab, records its id in categorId and resets pageCurrent to 1.
 */
package com.elratra.trainingroom.module.mine.info;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kproduce.roundcorners.util.DensityUtil;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.module.mine.iview.IHExaminationView;
import com.elratra.trainingroom.module.mine.model.ExamAppLoginModel;
import com.elratra.trainingroom.module.mine.model.ExaminationModel;
import com.elratra.trainingroom.module.mine.model.WorkTypeModel;
import com.elratra.trainingroom.module.mine.presenter.HLExaminationPresenter;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.TimeUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.view.GridDecoration;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ExaminationChildListActivity extends BaseActivity implements IHExaminationView {
    /**
     * Filled by ButterKnife.bind in onCreate; the binding sets these views back to null on unbind.
     */
    @BindView(R.id.titleview)
    ViewTitleBar titleview;
    @BindView(R.id.examinationchild_recycler)
    RecyclerView examinationchildRecycler;
    private LoadingDialog loadingDialog;
    private Context mContext;
    /**
     * Backing list shared with commonAdapter; examinationChildListSuccess only ever appends to it,
     * so rows from repeated responses accumulate.
     */
    private ArrayList<ExaminationModel> datas;
    private CommonAdapter commonAdapter;
    private CommonAdapter horizontalAdapter;

    private HLExaminationPresenter examinationPresenter;
    private ExaminationModel examinationModel;
    /**
     * titleName and h5Url hold the name and address of the last tapped row;
     * examinationAppLoginSuccess reuses both when it builds its URL.
     */
    private String titleName = "";
    private String h5Url;
    /**
     * Tab models for the grid; the click handler keeps exactly one of them selected.
     */
    private List<WorkTypeModel> titles = new ArrayList<>();
    private int pageCurrent = 1;
    /**
     * Starts at 1, matching the id of the tab that is preselected in initialize.
     */
    private int categorId = 1;
    @BindView(R.id.tabflowlayout)
    RecyclerView mFlowLayout;

    @Override
    protected void initialize(int layoutResID) {
        // The layoutResID argument is ignored; this layout is always passed up.
        super.initialize(R.layout.activity_examinationchilde_layout);
        // Four tabs with ids 1 to 4; only the first starts selected.
        titles.add(new WorkTypeModel(1, "全部", true));
        titles.add(new WorkTypeModel(2, "未做", false));
        titles.add(new WorkTypeModel(3, "考试中", false));
        titles.add(new WorkTypeModel(4, "已完成", false));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before titleview and the two recyclers are touched below.
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        examinationPresenter = new HLExaminationPresenter(this, this);

        mContext = this;


        // The launcher must supply this extra, because getName and getId are called on it
        // directly.
        examinationModel = (ExaminationModel) getIntent().getParcelableExtra("examModel");

        titleview.setTitle(examinationModel.getName());
        titleview.setBackFinish(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        examinationchildRecycler.setLayoutManager(layoutManager);
        //  设置适配器
        datas = new ArrayList<ExaminationModel>();
        // convert is left empty because onBindViewHolder is overridden to hand the typed row from
        // datas to setConvert.
        commonAdapter = new CommonAdapter(mContext, R.layout.item_examination_child_layout, datas) {

            @Override
            protected void convert(ViewHolder holder, Object item, int position) {

            }

            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                setConvert(holder, datas.get(position), position);
            }
        };
        commonAdapter
                .setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        int index = datas.get(position).getAddress().lastIndexOf("id=");
                        ExaminationModel examModel = datas.get(position);
                        titleName = datas.get(position).getName();
                        h5Url = datas.get(position).getAddress();
                        String sub = h5Url.substring(index + 3, h5Url.length());
                        Intent intent = new Intent(mContext, ExaminationWebviewActivity.class);
                        intent.putExtra("titleName", titleName);
                        // The target is the server domain plus a fixed path and the row's paper
                        // id; for a paper id of 57 it ends in
                        // "wrPaperStatus/index?paperDetail_id=57".
                        intent.putExtra("url", HLServerRootPath.getWenRuoDomain() + "wrPaperStatus/index?paperDetail_id=" + examModel.getPaper_id());
                        startActivity(intent);

                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
        examinationchildRecycler.setAdapter(commonAdapter);

        // Sent once per creation; the reply arrives in examinationChildListSuccess or
        // examinationChildFails.
        examinationPresenter.getExamChildListDatas(examinationModel.getId());


        // Four columns, so each of the four tabs gets its own cell in a single row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 4);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mFlowLayout.setLayoutManager(mLayoutManager);
        mFlowLayout.addItemDecoration(new GridDecoration(4, Utils.dip2px(mContext, 10), Utils.dip2px(mContext, 0)));
        mFlowLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        horizontalAdapter = new CommonAdapter(mContext, R.layout.item_worktype_select, titles) {

            @Override
            protected void convert(ViewHolder holder, Object item, int position) {

            }

            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                setBindViewHolderData(holder, titles.get(position));
            }
        };

        mFlowLayout.setAdapter(horizontalAdapter);

        horizontalAdapter
                .setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Tapping the tab that is already selected does nothing. Otherwise the
                        // tapped tab is selected and every other tab is cleared; for example,
                        // tapping index 2 while index 0 is selected sets categorId to 3 and clears
                        // index 0.
                        if (!titles.get(position).isSelected()) {
                            pageCurrent = 1;
                            titles.get(position).setSelected(true);
                            categorId = titles.get(position).getId();
                            for (int i = 0; i < titles.size(); i++) {
                                if (position != i) {
                                    if (titles.get(i).isSelected()) {
                                        titles.get(i).setSelected(false);
                                    }
                                }
                            }
                            horizontalAdapter.notifyDataSetChanged();
                            //菜单改变的时候，重置页数
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });

    }


    private void setConvert(ViewHolder holder, ExaminationModel item, int postion) {
        TextView titlenametv = (TextView) holder.getView(R.id.titlenametv);
        TextView duration = (TextView) holder.getView(R.id.examination_duration);
        TextView time = (TextView) holder.getView(R.id.examination_time);
        // Caps the name at 12 characters and adds "..." only when it was longer: a 15-character
        // name shows its first 12 characters plus "...", while a 12-character name is shown
        // unchanged.
        titlenametv.setText(item.getName().substring(0, Math.min(item.getName().length(), 12)) + (item.getName().length() > 12 ? "..." : ""));
        // A duration of zero or less is shown as unlimited; otherwise TimeUtils formats it.
        if (item.getDuration() <= 0) {
            duration.setText("考试时长：不限      共" + item.getTotal_num() + "道题");
        } else {
            duration.setText("考试时长：" + TimeUtils.getLTimeToSTime(Long.valueOf(item.getDuration())) + "      共" + item.getTotal_num() + "道题");
        }

        // Both times must be positive for a range to be shown. They are multiplied by 1000L to
        // turn seconds into milliseconds as a long.
        if (item.getStart_time() > 0 && item.getEnd_time() > 0) {
            time.setText("有效时间：" + TimeUtils.getTimeStr(item.getStart_time() * 1000L, TimeUtils.TimeFormat.YYYY_MM_DD_HH_MM) + "至" + TimeUtils.getTimeStr(item.getEnd_time() * 1000L, TimeUtils.TimeFormat.YYYY_MM_DD_HH_MM));
        } else {
            time.setText("有效时间：不限");
        }

        // Puts the status icon to the right of the title; the drawable comes with its bounds
        // already set, which setCompoundDrawables relies on.
        titlenametv.setCompoundDrawables(null, null, getMipmapData(item.getStatus()), null);
    }

    private void setBindViewHolderData(ViewHolder holder, WorkTypeModel item) {
        TextView workType = (TextView) holder.getView(R.id.item_worktype_select);
        // New full-width params on every bind, with no right margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.rightMargin = 0;
        workType.setLayoutParams(layoutParams);
        workType.setText(item.getTitle());
        if (item.isSelected()) {
            workType.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_work_type_select_bg));
            workType.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            workType.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_work_type_white_bg));
            workType.setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));
        }
    }

    // 移动到中间
    public void moveToMiddle(View clkView) {
        //clkView：当前点击的菜单项
        int clkWidth = clkView.getWidth();
        // Scrolls the tab grid so the tapped view is centred. For example, with a 1080 px screen
        // and a 200 px view, the target left edge is 440; a view whose left edge is at 600 scrolls
        // by 160.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        //计算：让View显示在正中间的左坐标 --- 即：要移动到的位置
        int left = screenWidth / 2 - clkWidth / 2;

        int l = clkView.getLeft();


        //进行差值处理
        int offset = l - left;
        mFlowLayout.scrollBy(offset, 0);
    }

    /**
     * Status 2 and status 3 each get their own icon, 46 dp and 34 dp wide. Any other status falls
     * back to the not-done icon, 34 dp wide. All three are 15 dp tall and start 2 px from the top.
     */
    private Drawable getMipmapData(int status) {
        Drawable drawable;
        if (status == 2) {//进行中状态
            drawable = ContextCompat.getDrawable(mContext, R.mipmap.exam_center);
            drawable.setBounds(0, 2, DensityUtil.dip2px(mContext, 46), DensityUtil.dip2px(mContext, 15));
        } else if (status == 3) {
            drawable = ContextCompat.getDrawable(mContext, R.mipmap.exam_completed);
            drawable.setBounds(0, 2, DensityUtil.dip2px(mContext, 34), DensityUtil.dip2px(mContext, 15));
        } else {
            drawable = ContextCompat.getDrawable(mContext, R.mipmap.not_done);
            drawable.setBounds(0, 2, DensityUtil.dip2px(mContext, 34), DensityUtil.dip2px(mContext, 15));
        }
        return drawable;
    }


    /**
     * Only closes the loading dialog; the list is not changed.
     */
    @Override
    public void examinationSuccess(List<ExaminationModel> model, int pageTotal) {
        if (this.isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public void examinationFails(String message) {
        if (this.isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        StringToast.alert(mContext, message);
    }

    @Override
    public void examinationChildListSuccess(List<ExaminationModel> model) {

        // An empty response leaves the list and adapter untouched.
        if (model.size() > 0) {
            datas.addAll(model);
            commonAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void examinationChildFails(String message) {

        // Shows the presenter's message as a toast.
        StringToast.alert(mContext, message);
    }

    @Override
    public void examinationAppLoginSuccess(ExamAppLoginModel model) {
        if (this.isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // An isPass of "0" shows a limit-reached dialog whose button only dismisses it. "1" opens
        // the web page. Any other value, a null model or an empty value does nothing beyond
        // closing the loading dialog.
        if (model != null && !TextUtils.isEmpty(model.getIsPass())) {
            if (model.getIsPass().equals("0")) {
                ToastDialog toastDialog = new ToastDialog(mContext);
                toastDialog.setTitleString("温馨提示");
                toastDialog.setMessage("考生你好,考试次数已达上限,如有\n疑问请联系客服");
                toastDialog.addOkBtn("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                toastDialog.show();

            } else if (model.getIsPass().equals("1")) {
                Intent intent = new Intent(mContext, ExaminationWebviewActivity.class);
                intent.putExtra("titleName", titleName);
                // Unlike the row tap, this joins the stored h5Url with a hash route and the paper
                // id of the group passed in the intent, not of the tapped row.
                intent.putExtra("url", h5Url + "/#/pages/wrPaperStatus/index?paperDetail_id=" + examinationModel.getPaper_id());
                startActivity(intent);
            }
        }
    }

    @Override
    public void examinationAppLoginFails(String message) {
        // As in the other failure callbacks, it does nothing once the activity is finishing;
        // otherwise it closes the loading dialog and toasts the message.
        if (this.isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        StringToast.alert(mContext, message);
    }
}
