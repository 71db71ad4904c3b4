/*
 * Two-column category picker shown as a drop-down below an anchor view. The left list holds the
 * caller's top-level categories and the right list holds the children of the chosen one. A parent
 * click copies that parent's getSon entries into childClassDatas, the list behind the child
 * adapter. It then updates selection flags and either reports at once or waits for a child click,
 * which reports with the stored parentId. The class extends PopupWindow, but the shown window is
 * the inner popupWindow: show toggles it, and its dismissal is passed on to OnSDismissListener.
 */
package com.elratra.trainingroom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.main.entity.TabClassifyModel;
import com.elratra.trainingroom.utils.Utils;

import java.util.ArrayList;

/**
 * @描述 创建一个自定义的弹出框内容是一个recycleviewview,
 */

public class PopOnlineCourseSelectWindow extends PopupWindow {

    private Context mContext;
    private View mDownShowView;
    private View mContentView;
    private PopupWindow popupWindow;
    private RecyclerView parentClassRcview;
    /**
     * Held by reference, not copied, so setUpdateUi can redraw after the caller changes this list.
     */
    private ArrayList<TabClassifyModel> parentClassDatas;
    private CommonAdapter childClassAdapter;
    private RecyclerView childClassRcview;
    /**
     * Owned here and cleared and refilled in place, so the child adapter built on it keeps seeing
     * the current children.
     */
    private ArrayList<TabClassifyModel> childClassDatas;
    public PopOnlineCourseSelectWindow.OnSDismissListener mOnSDismissListener;
    private CommonAdapter parentClassAdapter;
    /**
     * Set on each parent click. Child rows exist only after a parent click fills childClassDatas,
     * so a child click always has a parentId.
     */
    private String parentId;
    public PopOnlineCourseSelectWindow.SelectClassCourseclickListener selectClassCourseOnclickListener;

    //popow消失监听
    private PopupWindow.OnDismissListener mOnDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Attached to the inner window, so this runs however that window closes, including a
            // second show call and outside touches.
            if (mOnSDismissListener != null) {
                mOnSDismissListener.OnDismissListener();
            }
        }
    };

    public PopOnlineCourseSelectWindow(Context mContext, ArrayList<TabClassifyModel> parentClassDatas, View downShowView) {
        this.mContext = mContext;
        this.parentClassDatas=parentClassDatas;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mDownShowView = downShowView;
        //主菜单
        mContentView = inflater.inflate(R.layout.onlinecourse_class_selectlayout, null, false);
        initView();
    }
    /**
     * Only the parent list is redrawn; the child list keeps its current children.
     */
    public void setUpdateUi(){
        parentClassAdapter.notifyDataSetChanged();
    }

    private void initView() {
        parentClassRcview = mContentView.findViewById(R.id.online_course_parentclass_recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        //使用linearLayout
        parentClassRcview.setLayoutManager(linearLayoutManager);
        // Rows are bound in onBindViewHolder through setConvert with level 1, reading
        // parentClassDatas by position, instead of through convert.
        parentClassAdapter = new CommonAdapter(mContext, R.layout.onlinecourse_classselect_item, parentClassDatas) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                TabClassifyModel bean = parentClassDatas.get(position);
                setConvert((ViewHolder)holder,bean,position,1);
            }
            @Override
            protected void convert(ViewHolder holder, Object bean, int position) {
            }
        };

        parentClassAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                TabClassifyModel selectClassifyModel = parentClassDatas.get(position);
                parentId = String.valueOf(selectClassifyModel.getId());
                // Clearing before addAll leaves only the clicked parent's children, while the list
                // object the child adapter holds stays the same.
                if (childClassDatas != null && childClassDatas.size() > 0) {
                    childClassDatas.clear();
                }
                childClassDatas.addAll(selectClassifyModel.getSon());
                // Each parent whose id equals the clicked one is flagged and every other flag is
                // cleared. For example, with ids 3, 5 and 7 and a click on 5, only the middle row
                // ends up true.
                for (int i = 0; i < parentClassDatas.size(); i++) {
                    TabClassifyModel bean = parentClassDatas.get(i);
                    if (selectClassifyModel.getId() == bean.getId()) {
                        bean.setSelcted(true);
                    } else {
                        bean.setSelcted(false);
                    }
                }
                parentClassAdapter.notifyDataSetChanged();
                // Row 0 has no second level. It reports at once with an empty child id and redraws
                // the child column from its own list. Other rows only reveal their children, and the
                // callback waits for a child click.
                if (position != 0) {
                    childClassRcview.setVisibility(View.VISIBLE);
                    childClassAdapter.notifyDataSetChanged();
                } else {
                    childClassAdapter.notifyDataSetChanged();
                    if (selectClassCourseOnclickListener != null) {
                        //调用接口回调返回对象 进行数据展示及修改
                        selectClassCourseOnclickListener.selectClassCourseCode(selectClassifyModel.getName(), String.valueOf(selectClassifyModel.getId()), "");
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        parentClassRcview.setAdapter(parentClassAdapter);

        // childClassDatas is created here, after the parent click listener is attached. That
        // listener runs only on a click, by which point the list exists.
        childClassRcview = (RecyclerView) mContentView.findViewById(R.id.online_course_childclass_recycleview);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
        linearLayoutManager1.setOrientation(OrientationHelper.VERTICAL);
        //使用linearLayout
        childClassRcview.setLayoutManager(linearLayoutManager1);
        childClassDatas = new ArrayList<>();
        childClassAdapter = new CommonAdapter(mContext, R.layout.onlinecourse_classselect_item, childClassDatas) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                TabClassifyModel bean = childClassDatas.get(position);
                setConvert((ViewHolder)holder,bean,position,2);
            }

            @Override
            protected void convert(ViewHolder holder, Object bean, int position) {
            }
        };
        childClassAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The child models are the same objects as the parent's getSon entries, so flags
                // set here are still there when that parent is picked again.
                TabClassifyModel selectClassifyModel = childClassDatas.get(position);
                for (int i = 0; i < childClassDatas.size(); i++) {
                    TabClassifyModel bean =  childClassDatas.get(i);
                    if (selectClassifyModel.getId() == bean.getId()) {
                        bean.setSelcted(true);
                    } else {
                        bean.setSelcted(false);
                    }
                }
                childClassAdapter.notifyDataSetChanged();
                // Reports the child's name, the parentId stored by the last parent click, and the
                // child's own id.
                if (selectClassCourseOnclickListener != null) {
                    //调用接口回调返回对象 进行数据展示及修改
                    selectClassCourseOnclickListener.selectClassCourseCode(selectClassifyModel.getName(), parentId, String.valueOf(selectClassifyModel.getId()));
                }
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        childClassRcview.setAdapter(childClassAdapter);
        initPopWindow();
    }

    // ClassType: 1 为一级分类, 2 为二级分类
    private void setConvert(ViewHolder holder,TabClassifyModel bean,int position,int ClassType ){
        holder.setText(R.id.classselect_item_nametv,bean.getName());
        TextView nameTV = (TextView) holder.getView(R.id.classselect_item_nametv);
        FrameLayout frameLayout = (FrameLayout) holder.getView(R.id.classselect_item_layout);
        if (ClassType == 2){
            frameLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            // The last-row test uses the size of childClassDatas, so it is valid only inside the
            // level 2 branch.
            if (position== childClassDatas.size()-1){
                holder.getView(R.id.classselect_item_btm).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.classselect_item_btm).setVisibility(View.VISIBLE);
            }
        }
        if (bean.isSelcted()){
            nameTV.setTextColor(ContextCompat.getColor(mContext, R.color.font_72B18B));
            if (ClassType == 1){
                frameLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            }
        }else{
            if (ClassType == 1){
                frameLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.font_F6F6F6));
            } else{
                frameLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            }
            nameTV.setTextColor(ContextCompat.getColor(mContext, R.color.font_333333));
        }

    }

    public void setClassCourseOnclickListener(PopOnlineCourseSelectWindow.SelectClassCourseclickListener selectClassCourseOnclickListener) {
        this.selectClassCourseOnclickListener = selectClassCourseOnclickListener;
    }

    public interface SelectClassCourseclickListener {
        void selectClassCourseCode(String onlineClassName,String onlineClassId,String onlineChildClassId);
    }

    /**
     * 初始化popwindow用以展示筛选条件内容
     */
    private void initPopWindow() {
        // Built once. mContentView is inflated in the constructor before initView runs, so the
        // window gets the content at full width and a height from Utils.dip2px with 275.
        if (popupWindow == null){
            if (mContentView == null) {
                popupWindow = new PopupWindow();
            } else {
                popupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT,
                        Utils.dip2px(mContext,275), true);
            }
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            // Outside touches close the window, which then fires mOnDismissListener.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOnDismissListener(mOnDismissListener);

        }

    }

    /**
     * @return void
     * @Title: show
     * @Description: 显示popwindow软件盘筛选条件
     */

    @SuppressLint("NewApi")
    public void show() {
        if (popupWindow != null) {
            if (!popupWindow.isShowing()) {
                // showAsDropDown places the window below mDownShowView, and a second call while it
                // is showing closes it.
                popupWindow.showAsDropDown(mDownShowView);
            } else {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * @return void
     * @Description: popwindow消失监听接口
     */
    public interface OnSDismissListener {
        /**
         * Called after the inner window closes, for any reason.
         */
        public void OnDismissListener();
    }

    /**
     * @param listener
     * @return void
     * @Description: 设置popwindow消失监听
     */
    public void setSDismissListener(PopOnlineCourseSelectWindow.OnSDismissListener listener) {
        mOnSDismissListener = listener;
    }
}
