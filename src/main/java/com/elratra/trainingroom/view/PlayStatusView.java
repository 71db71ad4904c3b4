/*
 * Status widget for a course or video child row. It inflates its own layout into itself at
 * construction, and setContextShow switches among three display states by a position code,
 * toggling a GIF, a lock icon, a divider line and a text badge.
 */
package com.elratra.trainingroom.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elratra.trainingroom.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * 课程或视频子项的状态布局
 * trainingRoom
 */
public class PlayStatusView extends LinearLayout {

    private GifImageView gifImageView;
    private TextView playStatusTv;
    private ImageView ivLock;
    private Context mContext;
    private View line;


    public PlayStatusView(Context context) {
        super(context);
        initView(context);
    }

    public PlayStatusView(Context context,AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PlayStatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Every constructor calls this, so the child views exist whichever constructor the layout
     * inflater uses.
     */
    private void initView(Context context){
        mContext = context;
        inflate(context, R.layout.layout_playstatus,this);
        gifImageView = findViewById(R.id.item_coursechild_playimg);
        gifImageView.setBackground(null);
        playStatusTv = findViewById(R.id.item_coursechild_status_tv);
        ivLock = findViewById(R.id.iv_unfree);
        line =findViewById(R.id.line_vertical);
    }

    /**
     * Codes 0, 1 and 2 are handled and any other value leaves the views as they were. The divider
     * line is hidden in all three states.
     */
    public void setContextShow(int position,String freeStr){
        if(position==0){
            gifImageView.setVisibility(GONE);
            ivLock.setVisibility(GONE);
            line.setVisibility(GONE);
            playStatusTv.setText(freeStr);
            // With empty text only the background is dropped, and the text colour stays whatever
            // an earlier call set.
            if(!TextUtils.isEmpty(freeStr)){
                playStatusTv.setTextColor(ContextCompat.getColor( mContext,R.color.white));
                playStatusTv.setBackground(ContextCompat.getDrawable(mContext,R.drawable.videochilditem_freebg));
            }else{
                playStatusTv.setBackground(null);
            }
        }else if(position == 1){
            ivLock.setVisibility(GONE);
            line.setVisibility(GONE);
            // Code 1 shows the animated GIF beside plainly coloured text, with no badge
            // background.
            gifImageView.setVisibility(VISIBLE);
            playStatusTv.setTextColor(ContextCompat.getColor( mContext,R.color.font_72B18B));
            playStatusTv.setText(freeStr);
            playStatusTv.setBackground(null);
        }else if(position == 2){
            ivLock.setVisibility(VISIBLE);
            line.setVisibility(View.GONE);
            // When freeStr is empty the text is not reset, so text from an earlier call stays in
            // the view.
            if (TextUtils.isEmpty(freeStr)) {
                playStatusTv.setBackground(null);
            } else {
                playStatusTv.setText(freeStr);
                playStatusTv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                playStatusTv.setBackground(ContextCompat.getDrawable( mContext, R.drawable.videochilditem_freebg));
            }
            gifImageView.setVisibility(View.GONE);
        }
    }
}
