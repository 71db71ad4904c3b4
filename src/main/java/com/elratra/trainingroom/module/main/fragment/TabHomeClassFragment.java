/*
 * Shows a two-column grid of courses for one title label and opens the video course screen when an
 * item is tapped. onCreateView inflates once and keeps the root view, so initView and its first
 * request run only on the first creation; setCourseTitleName has to be called before then for that
 * request to carry the label. The presenter reports results through
 * getHomeCourseClassDatasSuccess, which fills the courseClassModels list that the adapter also
 * reads. setReshView sets pageIndex back to 1 and requests again, so the next result replaces the
 * list instead of extending it.
 */
package com.elratra.trainingroom.module.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.main.entity.CourseLableTagsEntity;
import com.elratra.trainingroom.module.main.entity.HomeDatasEntity;
import com.elratra.trainingroom.module.main.entity.MainChoiceCourseEntity;
import com.elratra.trainingroom.module.main.entity.MainHotKnowledEntity;
import com.elratra.trainingroom.module.main.entity.TabHomeCourseClassModel;
import com.elratra.trainingroom.module.main.iview.ITabHomeView;
import com.elratra.trainingroom.module.main.presenter.TabHomePresenter;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.SpaceItemDecoration;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * @Description: 课堂
 */
public class TabHomeClassFragment extends Fragment implements ITabHomeView {
    /**
     * Kept across view recreations so that a returning fragment reuses the same inflated tree,
     * adapter and data without requesting again.
     */
    private View mRootView;
    private Context mContext;
    private TabHomePresenter tabHomePresenter;//网络请求接口
    private List<TabHomeCourseClassModel> courseClassModels;
    private CommonAdapter courseClassCommonAdapter;
    /**
     * Compared with 1 in getHomeCourseClassDatasSuccess to decide whether a result replaces the
     * list or is appended to it.
     */
    private int pageIndex = 1;
    /**
     * Held as a string because getCourseLableDatas takes every paging argument as a string.
     */
    private String pageSize = "15";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A second onCreateView returns the cached view, so nothing below runs twice.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.tabhome_class_layout, container, false);
            mContext = getContext();
            tabHomePresenter = new TabHomePresenter(this, getActivity());
            initView();
        }
        return mRootView;
    }

    private void initView() {
        RecyclerView knowRecycleView = mRootView.findViewById(R.id.tabhome_class_recycleview);
        // The 10dp gap is converted to pixels for the current screen density before being handed
        // to the decoration.
        knowRecycleView.addItemDecoration(new SpaceItemDecoration(true, Utils.dip2px(mContext, 10)));
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        knowRecycleView.setLayoutManager(gridLayoutManager);
        courseClassModels = new ArrayList<>();
        // The adapter shares this exact list instance, so later clear and addAll calls on
        // courseClassModels show up after notifyDataSetChanged without passing a new list.
        courseClassCommonAdapter = new CommonAdapter(mContext, R.layout.know_layout_item, courseClassModels) {
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
               setKnowldeVertView(holder, courseClassModels.get(position), position);
            }

            @Override
            protected void convert(com.elratra.trainingroom.baseclass.adapter.base.ViewHolder holder, Object model, int position) {
            }
        };
        courseClassCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, VideoCourseActivity.class);
                // The clicked model's edu_id is passed to VideoCourseActivity under the
                // "id_course" extra.
                intent.putExtra("id_course", courseClassModels.get(position).getEdu_id());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        knowRecycleView.setAdapter(courseClassCommonAdapter);
        LogUtil.e("titleName",titleName);
        // Page 1 is requested with whatever titleName holds now, which is the empty string if
        // setCourseTitleName has not been called.
        tabHomePresenter.getCourseLableDatas(String.valueOf(pageIndex),pageSize,titleName);
    }
    private String titleName ="";
    public void setCourseTitleName(String name){
        titleName = name;
    }
    /**
     * Before onCreateView the presenter is null and nothing is sent; the first request in initView
     * then covers the load.
     */
    public void setReshView() {
        pageIndex = 1;
        if(tabHomePresenter!=null){
            tabHomePresenter.getCourseLableDatas(String.valueOf(1),pageSize,titleName);
        }
    }
    private void setKnowldeVertView(ViewHolder holder, TabHomeCourseClassModel listDataModel, int pos) {
        // The null check comes first because tag_type is compared as a boxed value, and unboxing a
        // null in == 1 would throw a NullPointerException.
        if (listDataModel.getTag_type() != null &&
                listDataModel.getTag_type() == 1) {//new标识
            holder.setVisibility(R.id.know_layout_item_type, View.VISIBLE);
            holder.setImageRes(R.id.know_layout_item_type, R.mipmap.img_new_icon);
        } else if (listDataModel.getTag_type() != null &&
                listDataModel.getTag_type() == 2) {//hot标识
            holder.setVisibility(R.id.know_layout_item_type, View.VISIBLE);
            holder.setImageRes(R.id.know_layout_item_type, R.mipmap.img_hot_icon);
        } else {
            // Any other tag_type, including null, hides the badge; a recycled holder would
            // otherwise keep the badge of the item it showed before.
            holder.setVisibility(R.id.know_layout_item_type, View.GONE);
        }
        RoundedImageView myImageView = holder.getView(R.id.know_layout_item_thumbnail);
        GlideUtils.setHttpImg(mContext, listDataModel.getCover(), myImageView,
                R.drawable.no_banner, 2, 8);
        holder.setText(R.id.know_layout_item_title, listDataModel.getName());
        holder.setText(R.id.know_layout_item_context, listDataModel.getTeacher_name());
    }
    private void upDataknowledgList(List<MainHotKnowledEntity> compoundList) {

    }
    @Override
    public void updateNetworkData(Object... obj) {

    }
    @Override
    public void updataHomeDatasList(HomeDatasEntity homeData, String isMustLogin) {
        upDataknowledgList(homeData.getHot());
    }

    @Override
    public void getDatasFail(Response failMsg) {

    }

    @Override
    public void getBannerData(String bannerString, boolean isSuccess) {

    }

    @Override
    public void getHomeCourseClassDatasSuccess(List<TabHomeCourseClassModel> compoundList) {
        // Example: after setReshView, pageIndex is 1 and the list holds 15 courses, so they are
        // cleared before the new 15 are added; with any other pageIndex the new courses would be
        // appended.
        if(pageIndex==1&&courseClassModels.size()>0){
            courseClassModels.clear();
        }
        // A null compoundList makes ArrayList.addAll throw a NullPointerException.
        courseClassModels.addAll(compoundList);
        courseClassCommonAdapter.notifyDataSetChanged();
    }

    @Override
    public void getHomeCourseClassDatasFails(String failMsg) {

    }

    @Override
    public Context getCurrentContext() {
        return null;
    }

    @Override
    public void upCourseLableTags(List<CourseLableTagsEntity> courseLableTagsEntities) {

    }

    @Override
    public void upCourseLableTagsFail(String failMsg) {

    }

    @Override
    public void upCourseLableSaveTags(List<CourseLableTagsEntity> courseLableTagsEntities) {

    }

    @Override
    public void upCourseLableSaveTagsFail(String failMsg) {

    }

    @Override
    public void updateCourseList(List<MainChoiceCourseEntity> courseEntity, int pageType) {

    }
}
