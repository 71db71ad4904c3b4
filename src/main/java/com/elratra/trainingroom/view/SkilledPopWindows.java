/*
 * Shows a bottom sheet of skill labels in a four-column grid, where each tap toggles a
 * SkillModel's selectTag, and hands the whole list back on submit. The constructor stores the list
 * and zeroes the bottom offset when no navigation bar view is found. It then builds the content
 * view and an inner PopupWindow, each only once. show() dims the host Activity and toggles that
 * inner window. The models are shared state: taps change them directly, submitDatas receives the
 * same list with its flags, and clearSelectState resets them and rebinds. The Context passed in
 * must be an Activity, because it is cast both for the navigation bar check and for dimming.
 */
package com.elratra.trainingroom.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.mine.model.SkillModel;
import com.elratra.trainingroom.utils.Utils;

import java.util.List;

public class SkilledPopWindows extends PopupWindow implements View.OnClickListener {

    /**
     * All showing and dismissing in this class goes through this inner window rather than through
     * the PopupWindow methods this class inherits.
     */
    private PopupWindow mPopWindow;
    private View contextView;
    private View shareView;
    /**
     * Pixel offset from the bottom edge passed to showAtLocation; the constructor forces it to 0
     * when no navigation bar view is detected.
     */
    private int barBottomHeight = 0;
    private Context mContext;
    private RecyclerView recyclerView;
    private CommonAdapter commonAdapter;
    private List<SkillModel> skillModels;
    public SubmitListener submitListener;

    public SkilledPopWindows(Context activty, List<SkillModel> skillLables, View shareView, int navBarBottomHeight) {

        this.mContext = activty;
        this.shareView = shareView;
        this.barBottomHeight = navBarBottomHeight;
        this.skillModels = skillLables;
        // The cast requires an Activity; when no navigation bar view is found the caller's height
        // is dropped, so the sheet sits at the very bottom.
        if (!isNavigationBarShow((Activity) activty)) {
            barBottomHeight = 0;
        }
        initView();
    }

    /**
     * Scans only the decor view's direct children and returns true on the first one whose resource
     * entry name is navigationBarBackground, otherwise false.
     */
    private boolean isNavigationBarShow(Activity activity) {
        boolean show = false;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        if (decorView != null) {
            int childCount = decorView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = decorView.getChildAt(i);
                child.getContext().getPackageName();
                int id = child.getId();
                // -1 is View.NO_ID, so children without an id are skipped before their resource
                // name is looked up.
                if (id != -1) {
                    if ("navigationBarBackground".equals(activity.getResources().getResourceEntryName(id))) {
                        return true;
                    }
                }
            }
        }
        return show;
    }

    private void initView() {

        // The null checks mean a repeated call keeps the existing grid, adapter and window instead
        // of rebuilding them.
        if (contextView == null) {

            contextView = LinearLayout.inflate(mContext, R.layout.popwindow_skilled_layout, null);
            GridLayoutManager flexboxLayoutManager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
            recyclerView = contextView.findViewById(R.id.skilled_recycleview);
            contextView.findViewById(R.id.cancele).setOnClickListener(this);
            contextView.findViewById(R.id.submit).setOnClickListener(this);
            recyclerView.setLayoutManager(flexboxLayoutManager);
            // Both convert and onBindViewHolder route to setConvert with the item read from
            // skillModels by position, so binding does not depend on how the base adapter
            // dispatches.
            commonAdapter = new CommonAdapter<SkillModel>(mContext, R.layout.item_skilled_layout, skillModels) {
                @Override
                protected void convert(ViewHolder viewHolder, SkillModel skillModel, int i) {
                    setConvert(viewHolder, skillModels.get(i), i);
                }

                @Override
                public void onBindViewHolder(ViewHolder viewHolder, int i) {
                    setConvert(viewHolder, skillModels.get(i), i);
                }
            };
            recyclerView.setAdapter(commonAdapter);

        }
        if (mPopWindow == null) {
            // Full screen width and 262dp tall; the transparent background and outside-touchable
            // flag let a tap outside the sheet close it.
            mPopWindow = new PopupWindow(contextView, ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(mContext, 262), true);
            mPopWindow.setFocusable(true);
            mPopWindow.setTouchable(true);
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            mPopWindow.setClippingEnabled(false);
            // Every dismissal passes through here and restores full window opacity, whether it
            // comes from cancel, submit, an outside tap or a second show() call.
            mPopWindow.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1.0f);
                }
            });
            mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

    }

    /**
     * Changes the alpha of the host Activity's whole window: 0.6 dims everything behind the sheet
     * and 1.0 restores it.
     */
    private void setBackgroundAlpha(float v) {

        //设置背景的透明度
        WindowManager.LayoutParams layoutParams = ((Activity) mContext).getWindow().getAttributes();
        layoutParams.alpha = v;
        ((Activity) mContext).getWindow().setAttributes(layoutParams);

    }

    /**
     * Toggles: a call while hidden dims the window and shows the sheet at the bottom, lifted by
     * barBottomHeight; a call while showing dismisses it.
     */
    public void show() {

        if (mPopWindow != null) {
            if (!mPopWindow.isShowing()) {
                setBackgroundAlpha(0.6f);
                mPopWindow.showAtLocation(shareView, Gravity.BOTTOM, 0, barBottomHeight);
            } else {
                mPopWindow.dismiss();
            }
        }
    }

    /**
     * Binds one grid cell from its model and installs a tap handler that flips the model's
     * selectTag, the label colour and the selected state in place, without notifying the adapter.
     */
    private void setConvert(ViewHolder viewHolder, final SkillModel skillModel, final int position) {

        viewHolder.getConvertView().setSelected(skillModel.isSelectTag());
        final TextView showSkilledTv = viewHolder.getView(R.id.contextshow);
        showSkilledTv.setText(skillModel.getName());
        showSkilledTv.setTextColor(ContextCompat.getColor(mContext, skillModel.isSelectTag() ? R.color.white : R.color.font_333333));
        showSkilledTv.setSelected(skillModel.isSelectTag());
        // The model travels in the tag, so the handler toggles whichever model this recycled view
        // was last bound to.
        showSkilledTv.setTag(skillModel);
        showSkilledTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SkillModel model = (SkillModel) view.getTag();
                if (model.isSelectTag()) {
                    model.setSelectTag(false);
                    showSkilledTv.setTextColor(ContextCompat.getColor(mContext, R.color.font_333333));
                    showSkilledTv.setSelected(false);
                } else {
                    model.setSelectTag(true);
                    showSkilledTv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    showSkilledTv.setSelected(true);
                }
            }
        });

    }

    /**
     * Both buttons dismiss the sheet; only submit then reports, passing the full list, so the
     * listener must pick out the entries whose selectTag is true.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cancele) {
            mPopWindow.dismiss();
        } else if (view.getId() == R.id.submit) {

            mPopWindow.dismiss();
            if (submitListener != null) {
                submitListener.submitDatas(skillModels);
            }

        }
    }


    public interface SubmitListener {
        void submitDatas(List<SkillModel> skillModels);
    }

    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * Clears every model's selectTag and rebinds so the grid shows no selection; it does nothing
     * on a null or empty list.
     */
    public void clearSelectState(){

        if (skillModels != null && skillModels.size() > 0) {
            for (SkillModel model : skillModels) {
                model.setSelectTag(false);
            }
            if (commonAdapter != null) {
                commonAdapter.notifyDataSetChanged();
            }
        }

    }
}
