/*
 * Compound view for one day cell of the sign-in score strip, inflating its layout into itself. The
 * constructor fills the day and score texts from XML attributes of the ScoreSignInView styleable
 * and applies the signed flag. Setters change the texts at runtime, and setSignInState swaps only
 * the cell background.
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

public class ScoreSignInSevenView extends FrameLayout {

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
     * The only constructor takes an AttributeSet, so the view is meant to be created from layout
     * XML.
     */
    public ScoreSignInSevenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_score_sign_in_seven,this);
        mContext = context;
        txvDay = (TextView) findViewById(R.id.txv_day);
        imgScore = (ImageView) findViewById(R.id.img_score);
        txvScoreNum = (TextView) findViewById(R.id.txv_score_num);
        vwBg = findViewById(R.id.vw_bg);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ScoreSignInView);
        // Attributes are read by index within the ScoreSignInView styleable: 0 is the day text, 2
        // the score text and 1 the signed flag, which defaults to false.
        String str_day = ta.getString(0);
        String str_scoreNum = ta.getString(2);
        boolean isSign = ta.getBoolean(1,false);

        // An empty or missing attribute leaves the text already set in the inflated layout.
        if (!TextUtils.isEmpty(str_day)){
            txvDay.setText(str_day);
        }
        if (!TextUtils.isEmpty(str_scoreNum)){
            txvScoreNum.setText(str_scoreNum);
        }

        setSignInState(isSign);
    }

    /**
     * The null check keeps the setter from throwing, though the constructor sets txvDay.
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
     * Only replaces the field reference; the ImageView shown in the layout is not swapped or
     * changed.
     */
    public void setImgScore(ImageView imgScore) {
        this.imgScore = imgScore;
    }

    /**
     * true applies bg_fef3d3_4 and false applies bg_f6f5f5_4; the score icon is left unchanged in
     * both cases.
     */
    public void setSignInState(boolean state){
        if (state){
            vwBg.setBackground(mContext.getResources().getDrawable(R.drawable.bg_fef3d3_4));
        }else{
            vwBg.setBackground(mContext.getResources().getDrawable(R.drawable.bg_f6f5f5_4));
        }
    }
}
