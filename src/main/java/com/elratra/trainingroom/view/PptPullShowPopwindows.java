/*
 * Full-screen popup that lists slide images, each row scaled to a fixed pixel width while keeping
 * the slide's aspect ratio. The constructor stores the model list, width and anchor view, then
 * initView builds the content view, adapter and PopupWindow once. show() toggles the window at the
 * bottom of the anchor's window; cancel() and the back text only dismiss it. Row sizes are
 * computed per bind in setConvert from each PptModel's file dimensions.
 */
package com.elratra.trainingroom.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.network.course.response.PptModel;
import com.elratra.trainingroom.utils.SpaceItemDecoration;
import com.elratra.trainingroom.utils.Utils;

import java.util.List;

public class PptPullShowPopwindows extends PopupWindow {
    private PopupWindow mPopWindow;
    private Context mContext;
    /**
     * Anchor view; showAtLocation uses its window token, and gravity BOTTOM positions the popup.
     */
    private View shareView;
    private CommonAdapter mCommonAdapter;
    /**
     * Holds the widthPix argument; setConvert uses it as every row's width in pixels.
     */
    private int mPixHeight;
    /*弹窗内容View*/
    private View contextView;
    private List<PptModel> datas;
    public PptPullShowPopwindows(Context context, List<PptModel> pptModels, int widthPix, View view){
        mContext = context;
        shareView = view;
        datas = pptModels;
        mPixHeight = widthPix;
        initView();
    }

    private void initView() {
        // Builds the content view and adapter only once, even if initView were called again.
        if (contextView == null){
            contextView = LinearLayout.inflate(mContext, R.layout.pptpullshowlayout,null);
            RecyclerView pptRecycle = contextView.findViewById(R.id.pptpullshow_recycleview);
            TextView backTv = contextView.findViewById(R.id.pptpullshow_back);
            backTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mPopWindow is created later in this same initView call, so it exists before
                    // the user can tap back.
                    mPopWindow.dismiss();
                }
            });
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            pptRecycle.setLayoutManager(linearLayoutManager);
            // Adds spacing between rows through SpaceItemDecoration, using 12 dp converted to
            // pixels.
            pptRecycle.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(mContext, 12)));
            mCommonAdapter = new CommonAdapter(mContext,R.layout.item_popwindows_pptshow,datas) {
                @Override
                protected void convert(ViewHolder holder, Object o, int position) {

                }
                // Binding bypasses the empty convert and reads the model from datas by position.
                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    PptModel pptModel = datas.get(position);
                    setConvert((ViewHolder)holder,pptModel,position);
                }
            };
            pptRecycle.setAdapter(mCommonAdapter);
        }

        if(mPopWindow == null) {
            // Fills the whole screen; the final true makes the window focusable so it receives
            // back and touch input.
            mPopWindow = new PopupWindow(contextView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
            mPopWindow.setFocusable(true);
            mPopWindow.setTouchable(true);
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Lets the window extend beyond the screen bounds rather than being clipped to them.
            mPopWindow.setClippingEnabled(false);
            mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
    /**
     * Acts as a toggle: opens when hidden and dismisses when already showing.
     */
    public void show(){
        if(mPopWindow != null) {
            if (!mPopWindow.isShowing()) {
                mPopWindow.showAtLocation(shareView, Gravity.BOTTOM, 0, 0);
            } else {
                mPopWindow.dismiss();
            }
        }
    }
    public void cancel(){
        if(mPopWindow != null) {
            mPopWindow.dismiss();
        }
    }
    /**
     * Row height scales the file height to mPixHeight, e.g. a 1600x900 slide at 1080 px gives
     * 900*1080/1600 = 607 after integer truncation; both sizes must be numeric strings and the
     * width non-zero.
     */
    private void setConvert(ViewHolder holder, PptModel pptModel, int position) {
        if (pptModel == null){
            return;
        }
        int width = Integer.valueOf(pptModel.getFile_width());
        int height = Integer.valueOf(pptModel.getFile_height());
        int myPixHeight = height*mPixHeight/width;
        // New layout params are set on every bind because recycled rows may have held a slide of
        // another shape.
        holder.getConvertView().setLayoutParams(new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(mPixHeight,myPixHeight)));
        ImageView imgView=holder.getView(R.id.item_pop_pptroom_img);
        // Glide loads the image from the file path asynchronously into the row's ImageView.
        Glide.with(mContext) .load(pptModel.getFile_path())
                .into(imgView);
    }
}
