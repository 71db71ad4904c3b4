/*
 * A progress bar built from an inflated layout: a background container holding two child views
 * whose widths show the main progress and an interval progress, each as a fraction of max. The
 * constructor reads max, both progress values and three colors from the CustomProgressBar
 * attributes, then inflates the layout and paints the background. onMeasure stores the measured
 * width in totalWidth and redraws. Every setter also repaints the background and both fills, but
 * the fill widths come from totalWidth, which stays 0 until the first measure with a positive
 * width. Colors are applied as plain rectangle GradientDrawables.
 */
package com.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.library.basicslibrary.R;

/**
 * 自绘制的ProgressBar
 *
 */
public class CustomDrawProgressBar extends RelativeLayout {
    protected static final int DEFAULT_PROGRESS_RADIUS = 30;
    private float max = 0;
    private float progress = 0;
    private float intervaProgress = 0;
    private int colorProgress = 0xEE1B23;
    private int intervaColorProgress = 0xEE1B23;
    private int colorBackground = 0xEBEBEB;
    private Context context = null;
    private RelativeLayout relativeLayout = null;
    private View linearLayout = null;
    private View intervalinearLayout = null;
    /**
     * Measured width in pixels, set in onMeasure; both fill widths are scaled against it.
     */
    private int totalWidth = 0;


    public CustomDrawProgressBar(Context context) {
        this(context, null);
    }

    public CustomDrawProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 像素转换
     *
     * @param dpVal
     * @return
     */
    protected float dp2px(float dpVal) {
        return (float) Math.round(dpVal * (getContext().getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public CustomDrawProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Defaults when an attribute is absent: max 100, both progress values 0, both fills
        // #ee1b23 and background #ebebeb.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressBar);
        try {

            max = ta.getFloat(R.styleable.CustomProgressBar_customMax, 100);
            progress = ta.getFloat(R.styleable.CustomProgressBar_customProgress, 0);
            intervaProgress = ta.getFloat(R.styleable.CustomProgressBar_intervaProgress, 0);
            colorProgress = ta.getColor(R.styleable.CustomProgressBar_customProgressColor, Color.parseColor("#ee1b23"));
            intervaColorProgress = ta.getColor(R.styleable.CustomProgressBar_intervaProgressColor, Color.parseColor("#ee1b23"));
            colorBackground = ta.getColor(R.styleable.CustomProgressBar_customBackgroundColor, Color.parseColor("#ebebeb"));
            // Inside the try, so an exception while reading attributes skips inflation and the
            // three view references stay null.
            initUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化UI控件
     */
    private void initUI() {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_round_corner_progress_bar, null, false);
        relativeLayout = (RelativeLayout) v.findViewById(R.id.layout_round_corner_progress_bar_layout_background);
        linearLayout = v.findViewById(R.id.layout_round_corner_progress_bar_layout_progress);
        intervalinearLayout = v.findViewById(R.id.layout_round_corner_progress_bar_layout_interval_progress);
        // The inflated tree fills this layout, and the child views found above are then resized
        // directly.
        addView(v, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        drawBackgroundProgress();
    }

    /**
     * 绘制背景
     */
    private void drawBackgroundProgress() {
        GradientDrawable gradientDrawable = createGradientDrawable(colorBackground);
        relativeLayout.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * 绘制进度色块
     */
    private void drawPrimaryProgress() {
        GradientDrawable gradientDrawable = createGradientDrawable(colorProgress);
        linearLayout.setBackgroundDrawable(gradientDrawable);

        // Width is totalWidth divided by max/progress: max 100, progress 25 and totalWidth 400
        // give factor 4 and width 100. With progress 0 the factor is infinite and the width 0.
        float factor = max / progress;
        // The int cast truncates, so max 3, progress 1 over 400 px gives 133.
        int tempWidth = (int) (totalWidth / factor);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        params.width = tempWidth;
        linearLayout.setLayoutParams(params);

    }

    /**
     * 绘制本区间的进度
     */
    private void drawIntervaPrimaryProgress() {
        GradientDrawable gradientDrawable = createGradientDrawable(intervaColorProgress);
        intervalinearLayout.setBackgroundDrawable(gradientDrawable);

        // Same scaling for the interval fill: intervaProgress 60 of max 100 over 400 px gives 240
        // px.
        float factor = max / intervaProgress;
        int tempWidth = (int) (totalWidth / factor);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) intervalinearLayout.getLayoutParams();
        params.width = tempWidth;
        intervalinearLayout.setLayoutParams(params);
    }


    //创建 GradientDrawable 对象
    protected GradientDrawable createGradientDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * 设置自定义View的宽高值
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 重新绘制完成后需要按照最新的值处理宽高值
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // isInEditMode keeps the layout editor preview from redrawing; the width check skips
        // redraws before a real size is known.
        if (width > 0 && !isInEditMode()) {
            // 在View的大小发生了改变之后，重新绘制UI
            this.totalWidth = width;
            drawBackgroundProgress();
            drawPrimaryProgress();
            drawIntervaPrimaryProgress();
        }
    }

    // 最大值
    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        // 这里设定最大值需要考虑，如果进度大于最大值了，则重新设定进度为最大值，所以还需要重新绘制最新的进度
        if (max >= 0) {
            this.max = max;
        }
        if (progress > max) {
            progress = max;
        }
        drawBackgroundProgress();
        drawPrimaryProgress();
        drawIntervaPrimaryProgress();
    }

    /**
     * 获取进度bar的长度
     *
     * @return
     */
    public float getLayoutWidth() {
        return totalWidth;
    }

    // 当前进度
    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // 判断大小值，如果为0直接绘制背景即可
        if (progress < 0) {
            this.progress = 0;
        } else if (progress > max) {
            this.progress = max;
        } else {
            this.progress = progress;
        }
        drawBackgroundProgress();
        drawPrimaryProgress();
        drawIntervaPrimaryProgress();
    }


    /**
     * 本区间内已完成的进度
     *
     * @return
     */
    public float getIntervaProgress() {
        return intervaProgress;
    }

    public void setIntervaProgress(float intervaProgress) {
        // 判断大小值，如果为0直接绘制背景即可
        if (intervaProgress < 0) {
            this.intervaProgress = 0;
        } else if (intervaProgress > max) {
            this.intervaProgress = max;
        } else {
            this.intervaProgress = intervaProgress;
        }
        drawBackgroundProgress();
        drawPrimaryProgress();
        drawIntervaPrimaryProgress();
    }

    // 进度部分颜色
    public void setColorProgress(int color) {
        // 0 (fully transparent) is treated as no change; any other color repaints every part at
        // once.
        if (color == 0) {
            return;
        }
        int progressColor = color;
        this.colorProgress = progressColor;
        drawBackgroundProgress();
        drawPrimaryProgress();
        drawIntervaPrimaryProgress();
    }

    // 本区间进度的颜色
    public void setIntervaColorProgress(int color) {
        if (color == 0) {
            return;
        }
        this.intervaColorProgress = color;
        drawBackgroundProgress();
        drawPrimaryProgress();
        drawIntervaPrimaryProgress();
    }

}
