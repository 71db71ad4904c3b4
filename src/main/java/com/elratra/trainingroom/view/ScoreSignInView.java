/*
 * Compound view for one sign-in score cell, inflating its layout into itself. The constructor
 * reads the day text, score text and signed flag from XML attributes of the ScoreSignInView
 * styleable, then applies the flag. setSignInState changes both the background and the score icon,
 * and is also called at runtime. Unlike ScoreSignInSevenView, the icon here follows the state.
 */
package com.elratra.trainingroom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elratra.trainingroom.R;

public class ScoreSignInView extends FrameLayout {

    private Context mContext;
    /*签到天数显示*/
    private TextView txvDay;
    /*积分图片*/
    private ImageView imgScore;
    /*分数*/
    private TextView txvScoreNum;
    /*签到没签到背景*/
    private View vwBg;

    /**
     * Built from layout XML through its AttributeSet; no code-only constructor exists.
     */
    public ScoreSignInView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_score_sign_in,this);
        mContext = context;
        txvDay = (TextView) findViewById(R.id.txv_day);
        imgScore = (ImageView) findViewById(R.id.img_score);
        txvScoreNum = (TextView) findViewById(R.id.txv_score_num);
        vwBg = findViewById(R.id.vw_bg);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ScoreSignInView);
        // Attribute indices: 0 is the day text, 2 the score text and 1 the signed flag, which
        // defaults to false when absent.
        String str_day = ta.getString(0);
        String str_scoreNum = ta.getString(2);
        boolean isSign = ta.getBoolean(1,false);

        // Empty or missing attributes keep whatever text the inflated layout already holds.
        if (!TextUtils.isEmpty(str_day)){
            txvDay.setText(str_day);
        }
        if (!TextUtils.isEmpty(str_scoreNum)){
            txvScoreNum.setText(str_scoreNum);
        }

        // Runs last, after the views are found, so both the background and the icon match the XML
        // flag from the start.
        setSignInState(isSign);

    }

    /**
     * Replaces the day label text at runtime.
     */
    public void setTxvDay(String other) {
        if (txvDay != null){
            txvDay.setText(other);
        }
    }

    public void setPointsNum(String other){
        if (txvScoreNum != null){
            txvScoreNum.setText(other);
        }
    }

    /**
     * true shows bg_fef3d3_4 with ic_integral_unreceived; false shows bg_f6f5f5_4 with
     * ic_integral_received.
     */
    public void setSignInState(boolean otherState){
        if (otherState){
            vwBg.setBackground(mContext.getResources().getDrawable(R.drawable.bg_fef3d3_4));
            imgScore.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_integral_unreceived));
        }else{
            vwBg.setBackground(mContext.getResources().getDrawable(R.drawable.bg_f6f5f5_4));
            imgScore.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_integral_received));
        }
    }
}
