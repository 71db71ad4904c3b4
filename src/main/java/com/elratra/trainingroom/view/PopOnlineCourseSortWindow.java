/*
 * Shows a full-width dropdown list of sort options under an anchor view and reports which option
 * the user tapped. The constructor inflates the layout and calls initView, which binds the
 * caller's SortBean list to the RecyclerView and then creates the inner popupWindow that actually
 * does the showing. Selection is kept as a flag on each SortBean in that shared list, and
 * setConvert colours each row from that flag. show() toggles that inner window, and its dismissal
 * is forwarded to an optional OnSDismissListener.
 */
package com.elratra.trainingroom.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.course.entity.SortBean;

import java.util.ArrayList;

public class PopOnlineCourseSortWindow extends PopupWindow {
    private View mContentView;//弹出窗口布局
    private Context mContext;
    /**
     * The window that show() opens and closes; the PopupWindow this class itself extends is not
     * set up with content here.
     */
    private PopupWindow popupWindow;
    private RecyclerView sortReycleView;
    private CommonAdapter commonAdapter;
    private ArrayList<SortBean> sortDatas;
    /**
     * Anchor view that the list drops down beneath in show().
     */
    private View mDownShowView;
    public OnSDismissListener mOnSDismissListener; // 监听popWindow消失的事件
    public SelectSortCourseclickListener selectSortCourseclickListener;

    /**
     * Implemented by callers to receive the tapped SortBean's id as key and its name as value.
     */
    public interface SelectSortCourseclickListener{
        public void sortChangeCode(String key ,String value);
    }

    // popupwindow 隐藏时的回调
    private PopupWindow.OnDismissListener mOnDismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            if (mOnSDismissListener != null) {
                mOnSDismissListener.OnDismissListener();
            }
        }
    };

    /**
     * sortListArr is kept by reference, so selection flags set on tap change the caller's own
     * SortBean objects.
     */
    public PopOnlineCourseSortWindow(Context context, ArrayList<SortBean> sortListArr, View  view) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        mDownShowView = view;
        sortDatas = sortListArr;
        mContentView = inflater.inflate(R.layout.onlinecourse_sort_selectlayout,null,false);
        // initView also creates the popup, so show() works as soon as the constructor returns.
        initView();
    }

    private void initView() {
        sortReycleView = mContentView.findViewById(R.id.online_course_sort_recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sortReycleView.setLayoutManager(linearLayoutManager);
        // convert is left empty because binding is done by overriding onBindViewHolder, which
        // reads sortDatas by position and hands the row to setConvert.
        commonAdapter = new CommonAdapter(mContext, R.layout.onlinecourse_sortselect_item, sortDatas) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                SortBean bean = sortDatas.get(position);
                setConvert((ViewHolder)holder, bean,position);
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Single selection: the tapped item is flagged, then every item whose id differs
                // is cleared, so two entries sharing one id would both stay selected.
                SortBean subject = sortDatas.get(position);
                subject.setSelectCurrent(true);
                for (int i = 0; i < sortDatas.size(); i++) {
                    SortBean subject_select = sortDatas.get(i);
                    if (!subject.getId().equals(subject_select.getId())){
                        subject_select.setSelectCurrent(false);
                    }
                }
                // A full refresh redraws every row's colour from the new flags, not only the
                // tapped row.
                commonAdapter.notifyDataSetChanged();
                // The listener runs after the list is redrawn; the window is not dismissed here
                // and stays open.
                if (selectSortCourseclickListener != null){
                    selectSortCourseclickListener.sortChangeCode(subject.getId(),subject.getName());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        sortReycleView.setAdapter(commonAdapter);
        initPopWindow();
    }
    /**
     * Selected rows get font_72B18B, others font_666666; the bottom divider is hidden only for the
     * last position, e.g. position 2 of a three-item list.
     */
    private void setConvert(ViewHolder holder, SortBean sortBean,int position) {
        TextView tv = holder.getView(R.id.sort_item_nametv);
        tv.setText(sortBean.getName());
        View lineView = holder.getView(R.id.sort_item_btmline);
        if(sortBean.isSelectCurrent()){
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.font_72B18B));
        }else {
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));
        }
        if (position == sortDatas.size()-1){
            lineView.setVisibility(View.GONE);
        }
    }
    public void setSortChangeListener(SelectSortCourseclickListener listener){
        selectSortCourseclickListener = listener;
    }
    private void initPopWindow() {
        // Guards creation so only one inner window is ever built, however often this is called.
        if(popupWindow == null) {
            if (mContentView == null) {
                popupWindow = new PopupWindow();
            } else {
                // Full width and content height; the final true makes the window focusable.
                popupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            }
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            // Outside touches together with a background drawable let a tap outside the list close
            // the window, which then triggers mOnDismissListener.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOnDismissListener(mOnDismissListener);
        }
    }

    /**
     * Acts as a toggle: hidden means drop down under the anchor, showing means dismiss, so one
     * button can both open and close the list.
     */
    public void show() {
        if(popupWindow != null) {
            if (!popupWindow.isShowing()) {
                popupWindow.showAsDropDown(mDownShowView);
            } else {
                popupWindow.dismiss();
            }
        }
    }
    public void setSDismissListener(OnSDismissListener listener) {
        mOnSDismissListener = listener;
    }
    /**
     * Implemented by callers that need to know when the dropdown closes, whether by an outside tap
     * or by show() toggling it shut.
     */
    public interface OnSDismissListener {
        public void OnDismissListener();
    }
}
