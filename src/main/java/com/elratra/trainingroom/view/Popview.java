/*
 * Bottom-anchored dialog that spans the screen width and grows one tappable row per addItem call.
 * Both constructors inflate view_popup, keep its container LinearLayout and then configure the
 * window in setWidthAndHeight. Rows are appended to that container in call order, each inflated
 * from view_popup_item and sized to the screen width minus a side margin. A row with no click
 * listener closes the dialog when tapped; addBottomContentView appends any other view to the same
 * container.
 */
package com.elratra.trainingroom.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.Utils;

public class Popview extends Dialog {
    private LinearLayout rootView;
    private Context mContext;
    /**
     * Read by setWidthAndHeight to choose whether the bottom slide animation style is applied;
     * defaults to on.
     */
    private boolean animations = true;
    private LinearLayout llContain;    //弹窗字view

    public static final int NORMAL = 0x11;//一般色
    public static final int CANCEL = 0x22;

    public Popview(Context context) {
        super(context, R.style.loading_dialog_style);
        this.mContext = context;
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_popup, null);
        setContentView(rootView);
        llContain = (LinearLayout) rootView.findViewById(R.id.container);
        setWidthAndHeight();
    }

    /**
     * Same as the single-argument constructor, except animations is assigned before
     * setWidthAndHeight runs so the caller's choice takes effect.
     */
    public Popview(Context context, boolean animations) {
        super(context, R.style.loading_dialog_style);
        this.mContext = context;
        this.animations = animations;
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_popup, null);
        setContentView(rootView);
        llContain = (LinearLayout) rootView.findViewById(R.id.container);
        setWidthAndHeight();
    }

    /**
     * Pins the window to the bottom centre with zero offset and stretches it to the full display
     * width.
     */
    private void setWidthAndHeight() {
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        // When animations is false, -1 is passed in place of a style resource.
        win.setWindowAnimations(animations ? R.style.popwindowsbottom_anim_style : -1);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = 0;//新位置X坐标
        lp.y = 0;//新位置Y坐标
        // Width in pixels equals the display width, e.g. 1080 on a 1080-pixel-wide screen.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;//宽度
        rootView.measure(0, 0);//高度
        lp.alpha = 6f;    //透明度
        win.setAttributes(lp);
        // Outside taps do not close the dialog, so it closes through a row tap or an explicit
        // dismiss.
        setCanceledOnTouchOutside(false);
    }


    /**
     * 添加条目
     *
     * @param content
     * @param color
     * @param onItemClickListener
     */
    public void addItem(String content, int color, View.OnClickListener onItemClickListener) {
        // Each call appends one more row below the earlier ones; rows are never removed by this
        // class.
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.view_popup_item,
                null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Row width is the screen width minus 20 dp on each side; if Utils.dip2px returns 120 for
        // 40 dp, a 1080-pixel screen gives 960-pixel rows.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels - Utils.dip2px(mContext, 20 * 2);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        itemView.setLayoutParams(lp);
        TextView tvTemp = (TextView) itemView
                .findViewById(R.id.content);
        tvTemp.setText(content);
        llContain.addView(itemView);
        // The click is attached to the text view only; a caller-supplied listener replaces the
        // default, so the dialog stays open unless that listener dismisses it.
        if (onItemClickListener != null) {
            tvTemp.setOnClickListener(onItemClickListener);
        } else {
            tvTemp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
    /**
     * 添加条目
     *
     * @param content 条目内容
     * @param color 条目颜色色值
     * @param onItemClickListener 点击事件回调
     * @param res 图标
     */
    public void addItem(String content, int color, View.OnClickListener onItemClickListener, int res) {
        // Builds the same row as the other addItem overload, with the drawable res shown to the
        // left of the text.
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.view_popup_item,
                null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels - Utils.dip2px(mContext, 20 * 2);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        itemView.setLayoutParams(lp);
        TextView tvTemp = (TextView) itemView
                .findViewById(R.id.content);
        Drawable drawable = ContextCompat.getDrawable(mContext,res);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's own
        // intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvTemp.setCompoundDrawables(drawable,null,null,null);
        tvTemp.setText(content);
        llContain.addView(itemView);
        if (onItemClickListener != null) {
            tvTemp.setOnClickListener(onItemClickListener);
        } else {
            tvTemp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Appends the view after any existing rows, with no width adjustment or click handling.
     */
    public void addBottomContentView(View contentView){
        llContain.addView(contentView);
    }
}
