/*
 * Shows the course label tags in a two-column grid and lets the user tick any number of them, then
 * saves the ticked set for the current user. Tags come from the presenter through
 * upCourseLableTags. A tag starts ticked when its name is in the "classTagDatas" list passed in
 * the Intent. Tapping a cell flips its selectTag between 0 and 1. Saving rewrites that same name
 * list and sends the ticked names to the presenter. On success, addCourseLableTagsSuccess returns
 * the list under "classTagDatas" with result code 1023 and finishes.
 */
package com.elratra.trainingroom.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.main.entity.CourseLableTagsEntity;
import com.elratra.trainingroom.module.main.entity.SelectClassModel;
import com.elratra.trainingroom.module.main.entity.UpdateSelectModel;
import com.elratra.trainingroom.module.main.iview.ISelectClassView;
import com.elratra.trainingroom.module.main.presenter.SelectClassPresenter;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.SpaceItemDecoration;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 选择课程 标签
 */
public class SelectClassActivity extends BaseActivity implements ISelectClassView {

    @BindView(R.id.cloase_img)
    ImageView cloaseImg;
    @BindView(R.id.save_btn)
    TextView saveBtn;
    @BindView(R.id.selectclasss_recycle)
    RecyclerView selectclasssRecycle;
    private SelectClassPresenter presenter;
    private Context mContext;
    private CommonAdapter commonAdapter;
    /**
     * Backing list handed to the adapter as this same instance, so it is cleared and refilled in
     * place rather than replaced; otherwise the adapter would keep showing the old list.
     */
    private List<SelectClassModel> selectClassModels;
    /**
     * Names of the tags selected before this screen opened. On save it is emptied and refilled
     * with the newly ticked names, and that same list is what gets returned to the caller.
     */
    private ArrayList<String> listPre;
    private LoadingDialog loadingDialog;

    /**
     * The layoutResID argument is ignored; this screen always passes its own layout up.
     */
    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_selectclass_layout);
    }

    /**
     * A selectTag of 0 draws the cell unselected with dark text; any other value draws it selected
     * with white text.
     */
    private void setConvert(final ViewHolder viewHolder, final SelectClassModel care, final int postion) {
        TextView titleNameTv = viewHolder.getView(R.id.selectclass_item_titlename);
        titleNameTv.setText(care.getTitleName());
        if (care.getSelectTag() == 0) {
            titleNameTv.setSelected(false);
            titleNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.font_333333));
        } else {
            titleNameTv.setSelected(true);
            titleNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        presenter = new SelectClassPresenter(this, this);
        listPre = getIntent().getStringArrayListExtra("classTagDatas");
        selectClassModels = new ArrayList<>();
        presenter.getCourseLableTags();
        mContext = this;

        selectclasssRecycle.addItemDecoration(new SpaceItemDecoration(true, Utils.dip2px(SelectClassActivity.this, 10)));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        selectclasssRecycle.setLayoutManager(gridLayoutManager);
        // onBindViewHolder is overridden so binding reads straight from selectClassModels by
        // position; the empty convert is never reached through this path.
        commonAdapter = new CommonAdapter(mContext, R.layout.select_class_item_layout, selectClassModels) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                setConvert(holder, selectClassModels.get(position), position);
            }

            @Override
            protected void convert(ViewHolder viewHolder, Object item, int position) {

            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Flips the tapped tag between 0 and 1, then rebinds every cell so the new state
                // is drawn.
                if (selectClassModels.get(position).getSelectTag() == 0) {//未选中
                    selectClassModels.get(position).setSelectTag(1);
                } else {//选中
                    selectClassModels.get(position).setSelectTag(0);
                }
                commonAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        selectclasssRecycle.setAdapter(commonAdapter);

    }

    @OnClick({R.id.cloase_img, R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cloase_img:
                finish();
                break;
            case R.id.save_btn:
                // The list is emptied before collecting, so the result holds only what is ticked
                // now and not the earlier selection.
                if (listPre != null)
                    if (listPre.size() > 0) {
                        listPre.clear();
                    }

                UpdateSelectModel updateSelectModel = new UpdateSelectModel();
                ArrayList<CourseLableTagsEntity> arrayList = new ArrayList<>();
                // Each model with selectTag 1 goes into two lists: an entity carrying only its
                // name for the request, and its name into listPre for the result. For example,
                // with A and C ticked out of A, B and C, both lists hold A and C.
                for (int i = 0; i < selectClassModels.size(); i++) {
                    if (selectClassModels.get(i).getSelectTag() == 1) {
                        CourseLableTagsEntity courseLableTagsEntity = new CourseLableTagsEntity();
                        courseLableTagsEntity.setName(selectClassModels.get(i).getTitleName());
                        arrayList.add(courseLableTagsEntity);
                        listPre.add(selectClassModels.get(i).getTitleName());
                    }
                }
                // When nothing is ticked, a toast is shown and no request is made; listPre stays
                // empty.
                if (listPre.size() == 0) {
                    StringToast.alert(mContext, "请选择后再保存");
                    return;
                }
                updateSelectModel.setLable(arrayList);
                LogUtil.e("save_lable", new Gson().toJson(updateSelectModel));
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(mContext);
                }
                loadingDialog.show();
                // The user id is held as text and parsed with Integer.valueOf, which throws
                // NumberFormatException if it is not numeric. The loading dialog stays up until
                // one of the two add callbacks dismisses it.
                presenter.courseLableUpdateTags(arrayList, Integer.valueOf(UserHelper.getInstance().getUserInfo().getId()));
                break;
        }
    }

    /**
     * Rebuilds the grid from the server tags. Each tag is ticked when its name equals any entry in
     * listPre. For example, with listPre holding "A" and tags "A" and "B", only A starts ticked.
     * The adapter is notified only when at least one tag arrives.
     */
    @Override
    public void upCourseLableTags(List<CourseLableTagsEntity> courseLableTagsEntities) {
        if (selectClassModels != null && selectClassModels.size() > 0) {
            selectClassModels.clear();
        }

        if (courseLableTagsEntities != null && courseLableTagsEntities.size() > 0) {
            for (int i = 0; i < courseLableTagsEntities.size(); i++) {
                SelectClassModel selectClassModel = new SelectClassModel();
                selectClassModel.setTitleName(courseLableTagsEntities.get(i).getName());
                selectClassModel.setSelectTag(0);

                for (int j = 0; j < listPre.size(); j++) {
                    if (courseLableTagsEntities.get(i).getName().equals(listPre.get(j))) {//选中之前
                        selectClassModel.setSelectTag(1);
                    }
                }
                selectClassModels.add(selectClassModel);
            }
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void upCourseLableTagsFail(String message) {

    }


    /**
     * isFinishing stops the dialog and result handling once the activity is already closing.
     * Otherwise the saved names go back to the caller with result code 1023.
     */
    @Override
    public void addCourseLableTagsSuccess() {
        if (isFinishing()) return;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("classTagDatas", listPre);
        setResult(1023, intent);
        finish();
    }

    /**
     * On failure only the dialog is closed; the screen stays open with the ticks intact, so the
     * user can save again.
     */
    @Override
    public void addCourseLableTagsFails(String message) {
        if (isFinishing()) return;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
