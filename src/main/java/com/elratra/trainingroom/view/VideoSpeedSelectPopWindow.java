/*
 * Shows a narrow list popup of string options with one marked as current, and reports the option
 * that is tapped. The constructor copies the strings into SortBean items and marks the one at
 * selectPostion. It then builds the adapter and the inner PopupWindow that show(), showCanter()
 * and hidePopWindow() act on. A tap moves the mark to that item, rebinds, calls
 * selectclickListener with its name and position, and dismisses. Every dismissal is forwarded to
 * the OnSDismissListener when one is set, and only the current item is drawn in the highlight
 * colour.
 */
package com.elratra.trainingroom.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kproduce.roundcorners.util.DensityUtil;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.course.entity.SortBean;
import com.elratra.trainingroom.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class VideoSpeedSelectPopWindow extends PopupWindow {
    /**
     * Inner window that all showing and dismissing in this class uses.
     */
    private PopupWindow popupWindow;
    private Context mContext;
    private View mContentView;
    private View mDownShowView;
    private RecyclerView recyclerView;
    private CommonAdapter commonAdapter;
    private List<SortBean> datas;
    /**
     * Used unchanged as the popup height in pixels.
     */
    private int parentViewHeight = 0;
    private String[] selectedDatas;
    /**
     * Index marked current at build time; -1 or any index outside the array marks no item.
     */
    private int selectPostion = -1;
    public SelectclickListener selectclickListener;
    public OnSDismissListener mOnSDismissListener;
    /**
     * Forwards the inner window's dismissal to the OnSDismissListener; initPopWindow registers it
     * once.
     */
    private PopupWindow.OnDismissListener mOnDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            if (null != mOnSDismissListener) {
                mOnSDismissListener.OnDismissListener();
            }
        }
    };

    //获取传递的参数
    public VideoSpeedSelectPopWindow(Context context, String[] selectedDatas, View parentView, int parentViewHeight, int selectPostion) {

        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        this.mDownShowView = parentView;
        this.selectedDatas = selectedDatas;
        this.parentViewHeight = parentViewHeight;
        this.selectPostion = selectPostion;
        // Inflated before initView runs, so initPopWindow takes the branch that wraps this view.
        mContentView = inflater.inflate(R.layout.layout_video_select, null, false);
        initView();
    }

    private void initView() {
        recyclerView = mContentView.findViewById(R.id.recycleview);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        datas = new ArrayList<>();

        // Example: three strings with selectPostion 1 give three beans, and only the second has
        // selectCurrent true.
        for (int i = 0; i < selectedDatas.length; i++) {
            SortBean sortBean = new SortBean();
            sortBean.setName(selectedDatas[i]);
            if (i == selectPostion) {
                sortBean.setSelectCurrent(true);
            }
            datas.add(sortBean);
        }
        commonAdapter = new CommonAdapter<SortBean>(mContext, R.layout.video_select_item, datas) {

            @Override
            protected void convert(ViewHolder viewHolder, SortBean sortBean, int i) {

            }

            @Override
            public void onBindViewHolder(ViewHolder viewHolder, int i) {
                SortBean bean = datas.get(i);
                TextView tv = viewHolder.getView(R.id.item_name);
                tv.setText(bean.getName());
                boolean selectCurrent = bean.isSelectCurrent();
                if (selectCurrent) {
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.font_72B18B));
                } else {
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                }

            }
        };

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Marks the tapped bean and clears every bean whose name differs, so beans sharing
                // its name keep their flag. Example: with names A, B, C and B current, tapping C
                // sets C and clears A and B.
                SortBean currentBean = datas.get(position);
                currentBean.setSelectCurrent(true);
                for (int i = 0; i < datas.size(); i++) {
                    SortBean sortBean = datas.get(i);
                    if (!currentBean.getName().equals(sortBean.getName())) {
                        sortBean.setSelectCurrent(false);
                    }
                }
                commonAdapter.notifyDataSetChanged();
                // The listener runs after the rebind and before dismiss, so the list already shows
                // the new selection.
                if (selectclickListener != null) {
                    selectclickListener.selectCode(currentBean.getName(), position);
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });

        recyclerView.setAdapter(commonAdapter);


        initPopWindow();
    }

    public interface SelectclickListener {
        void selectCode(String data, int position);
    }

    public interface OnSDismissListener {
        void OnDismissListener();
    }

    public void setSelectclickListener(SelectclickListener selectclickListener) {
        this.selectclickListener = selectclickListener;

    }

    private void initPopWindow() {
        if (this.popupWindow == null) {
            if (mContentView == null) {
                popupWindow = new PopupWindow();
            } else
                popupWindow = new PopupWindow(mContentView, Utils.dip2px(mContext, 120), parentViewHeight, true);
            popupWindow.setFocusable(false);
            popupWindow.setClippingEnabled(false);//设置弹窗超出屏幕部分可见
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);//点击弹出窗口外部自动关闭弹出窗口
            ColorDrawable dw = new ColorDrawable(0x00000000);//1.设置背景为空
            popupWindow.setBackgroundDrawable(dw);

            popupWindow.setOnDismissListener(mOnDismissListener);
        }
    }

    /**
     * Toggles the popup at the top-right corner of the window holding mDownShowView with no
     * offset; a call while it is showing dismisses it.
     */
    public void show() {
        if (popupWindow != null) {
            if (!popupWindow.isShowing()) {
                popupWindow.showAtLocation(mDownShowView, Gravity.RIGHT | Gravity.TOP, 0, 0);
            } else {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Same toggle, but with only right gravity, an x offset of 15dp in from the right edge and a y
     * offset of -38dp.
     */
    public void showCanter() {
        if (popupWindow != null) {
            if (!popupWindow.isShowing()) {
                popupWindow.showAtLocation(mDownShowView, Gravity.RIGHT, DensityUtil.dp2px(15), DensityUtil.dp2px(-38));
            } else {
                popupWindow.dismiss();
            }
        }
    }


    /**
     * Dismisses the inner window when it is showing, which also fires the forwarded dismiss
     * callback.
     */
    public void hidePopWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void setSDismissListener(OnSDismissListener onDismissListener) {
        this.mOnSDismissListener = onDismissListener;
    }


}
