/*
 * Shows coupon groups one at a time in a centered, full-width dialog. setListData resets the
 * cursor and shows the first group. Each tap on the close text or the button advances to the next
 * group, and the dialog dismisses once the cursor passes the last group or the list is null. Each
 * group's coupons replace the contents of the list the adapter holds. The background image, list
 * height and title margin are then chosen from the coupon count. setListData does not call show,
 * so showing is left to the caller.
 */
package com.elratra.trainingroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.mine.adapter.DialogCouponAdapter;
import com.elratra.trainingroom.module.mine.model.DialogGouponBean;
import com.elratra.trainingroom.module.mine.model.MyCouponListModel;
import com.elratra.trainingroom.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CouponWelfareDialog extends Dialog implements View.OnClickListener {


    private ImageView imgBg, imgBtn;
    private TextView txvClose,  txvTitleName;
    private RecyclerView rvCoupon;
    private DialogCouponAdapter mDialogCouponAdapter;

    /**
     * This list is handed to the adapter once and afterwards only cleared and refilled, never
     * replaced, so notifyDataSetChanged makes the adapter see each new group.
     */
    private List<MyCouponListModel> mCouponList=new ArrayList<>();
    private Context mContext;
    /**
     * Index of the next group to display, advanced after each group is shown.
     */
    private int curPosition;
    private List<DialogGouponBean> mBaseList;

    public CouponWelfareDialog(Context context) {
        super(context, R.style.loading_dialog_style);
        mContext = context;

        setContentView(R.layout.dialog_coupon_welfare);

        imgBg = findViewById(R.id.img_bg);
        imgBtn = findViewById(R.id.img_btn);
        txvClose = findViewById(R.id.txv_close);
        txvTitleName = findViewById(R.id.txv_title_name);
        rvCoupon = findViewById(R.id.rv_coupon);

        initValue();
        windowDeploy(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    private void initValue() {
        txvClose.setOnClickListener(this);
        imgBtn.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCoupon.setLayoutManager(layoutManager);
        mDialogCouponAdapter = new DialogCouponAdapter(mCouponList);

        rvCoupon.setAdapter(mDialogCouponAdapter);
    }
    /**
     * 设置Dialog的显示位置
     *
     * @param x 跟显示位置最左侧的偏移量
     * @param y 跟显示位置最上侧的偏移量
     */
    public void windowDeploy(int x, int y) {
        Window window = getWindow(); // 得到对话框
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.x = x; // 设置横坐标
        wl.y = y; // 设置纵坐标
        wl.gravity = Gravity.CENTER;

        wl.width = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(wl);
    }


    public void setListData(List<DialogGouponBean> _mList){
        mBaseList = _mList;
        // Resetting to 0 lets a new list start again from its first group.
        curPosition=0;
        setCouponData();
    }

    private void setCouponData(){
        // For example, with 2 groups the first call shows index 0, the first tap shows index 1,
        // and the second tap finds size 2 <= 2 and dismisses.
        if(mBaseList==null||mBaseList.size()<=curPosition){
            dismiss();
        }else {
            DialogGouponBean successBean = mBaseList.get(curPosition);
            mCouponList.clear();

            txvTitleName.setText(successBean.getName());
            mCouponList.addAll(successBean.getCoupons_list());
            mDialogCouponAdapter.notifyDataSetChanged();

            setDialogBg();
            // Incremented after displaying, so the next call shows the following group.
            curPosition++;
        }
    }


    private void setDialogBg(){
        if(mCouponList!=null){
            // Count to style mapping: 1 gives bg_1; 2 and 3 give bg_3; 0 or 4 and more give bg_4
            // with a fixed-height list.
            if(mCouponList.size()==1){
                imgBg.setBackgroundResource(R.mipmap.ic_coupon_dialog_bg_1);
                setRecyclerViewHeight(1);
            }else if(mCouponList.size()==2){
                imgBg.setBackgroundResource(R.mipmap.ic_coupon_dialog_bg_3);
                setRecyclerViewHeight(2);
            }else if(mCouponList.size()==3){
                imgBg.setBackgroundResource(R.mipmap.ic_coupon_dialog_bg_3);
                setRecyclerViewHeight(3);
            }else {
                imgBg.setBackgroundResource(R.mipmap.ic_coupon_dialog_bg_4);
                setRecyclerViewHeight(4);
            }
        }else {
            imgBg.setImageResource(R.mipmap.ic_coupon_dialog_bg_1);
            setRecyclerViewHeight(1);
        }
    }

    private void setRecyclerViewHeight(int size){
        // Both casts assume the list and the title sit directly in a RelativeLayout. Any other
        // parent throws a ClassCastException.
        RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams) rvCoupon.getLayoutParams();
        RelativeLayout.LayoutParams titleLayoutParams =(RelativeLayout.LayoutParams) txvTitleName.getLayoutParams();
        // Lists of 1 to 3 coupons wrap their content. The title's top margin shrinks from 124 to
        // 117 to 105 to 100 dp as the count grows, and at 4 the list is capped at 230 dp, so more
        // coupons scroll inside it.
        if(size==1){
            layoutParams.height=RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.topMargin=Utils.dip2px(mContext, 30);
            titleLayoutParams.topMargin=Utils.dip2px(mContext, 124);
        }else if(size==2){
            layoutParams.height=RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.topMargin=Utils.dip2px(mContext, 10);
            titleLayoutParams.topMargin=Utils.dip2px(mContext, 117);
        }else if(size==3){
            layoutParams.height=RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.topMargin=Utils.dip2px(mContext, 4);
            titleLayoutParams.topMargin=Utils.dip2px(mContext, 105);
        }else if(size==4){
            layoutParams.height=Utils.dip2px(mContext, 230);
            layoutParams.topMargin=0;
            titleLayoutParams.topMargin=Utils.dip2px(mContext, 100);
        }
        rvCoupon.setLayoutParams(layoutParams);
        txvTitleName.setLayoutParams(titleLayoutParams);
    }

    private void setBgHeight(int size) {
        int imgWidth = Utils.dip2px(mContext, 225);
        int imgHeight = 0;
        // For size 3, imgHeight is 306 * imgWidth / 225 in pixels, and that result is passed
        // through dip2px again on assignment. Any other size leaves imgHeight at 0.
        if (size == 3) {
            imgHeight = 306 * imgWidth / 225;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgBg.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = Utils.dip2px(mContext, imgHeight);
        imgBg.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both ids fall through to the same action: show the next group, or dismiss after the
            // last one.
            case R.id.img_btn:
            case R.id.txv_close:
                setCouponData();
                break;
        }
    }
}
