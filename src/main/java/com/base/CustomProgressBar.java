/*
 * A progress bar drawn straight onto a Canvas as three horizontal strokes: a full-width
 * background, an interval fill and a main progress fill, each as long as value/max of the
 * inherited viewWidth. The constructor reads the same CustomProgressBar attributes and builds one
 * stroke Paint per part. onMeasure sets each stroke width to viewHeight, and onDraw draws the
 * lines along the vertical center, so each band spans that height. Setters clamp values, update
 * the stored pixel length and call invalidate, and onDraw recomputes both lengths from progress,
 * intervaProgress and max on every pass.
 */
package com.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.base.baseparent.BaseParentClass;
import com.library.basicslibrary.R;

/**
 * 自绘制的ProgressBar
 *
 */
public class CustomProgressBar extends BaseParentClass {
    protected static final int DEFAULT_PROGRESS_RADIUS = 30;
    private double max = 0;
    private double progress = 0;
    private double intervaProgress = 0;  //本区域已完成的进度
    private int colorProgress = 0xEE1B23;
    private int intervaColorProgress = 0xEE1B23;
    private int colorBackground = 0xEBEBEB;
    private Context context = null;
    private RelativeLayout relativeLayout = null;
    private View linearLayout = null;
    private View intervalinearLayout = null;
    private double totalWidth = 0;
    private double intervaValue = 0;  //本区域进度的具体值（宽度）
    private double copingValue = 0;  //进度值（宽度）


    private Paint backgroundPaint = null;  //背景画笔
    private Paint intervaPaint = null;  //本区范围内的画笔
    private Paint copingPaint = null; //已完成画笔

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressBar);
        try {
            // Values are read as float and widened to double; defaults are max 100 and progress 0.
            max = ta.getFloat(R.styleable.CustomProgressBar_customMax, 100);
            progress = ta.getFloat(R.styleable.CustomProgressBar_customProgress, 0);
            intervaProgress = ta.getFloat(R.styleable.CustomProgressBar_intervaProgress, 0);
            colorProgress = ta.getColor(R.styleable.CustomProgressBar_customProgressColor, Color.parseColor("#ee1b23"));
            intervaColorProgress = ta.getColor(R.styleable.CustomProgressBar_intervaProgressColor, Color.parseColor("#ee1b23"));
            colorBackground = ta.getColor(R.styleable.CustomProgressBar_customBackgroundColor, Color.parseColor("#ebebeb"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses viewWidth as it stands during construction; onDraw recomputes both lengths, so
        // these early values do not decide what is drawn.
        copingValue = (progress / max) * viewWidth;
        intervaValue =  (intervaProgress / max) * viewWidth;

        //设置背景画笔
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // STROKE with a width equal to viewHeight makes drawLine paint a band the height of the
        // view, and the default butt cap ends each band exactly at its x value.
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(colorBackground);

        //本区间范围画笔
        intervaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        intervaPaint.setStyle(Paint.Style.STROKE);
        intervaPaint.setColor(intervaColorProgress);

        //进度画笔
        copingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        copingPaint.setStyle(Paint.Style.STROKE);
        copingPaint.setColor(colorProgress);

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

        // Stroke widths follow viewHeight on each measure, so a resized view draws bands of the
        // new height.
        backgroundPaint.setStrokeWidth(viewHeight);
        intervaPaint.setStrokeWidth(viewHeight);
        copingPaint.setStrokeWidth(viewHeight);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        int saveCount = canvas.save();

        // 画背景色
        canvas.drawLine(0, viewHeight / 2.0F, viewWidth, viewHeight / 2.0F, backgroundPaint);

        //画本范围内的百分比
        intervaValue = intervaProgress * viewWidth/max;
        // A zero length is skipped, so nothing is drawn for empty progress.
        if(intervaValue > 0) {
            canvas.drawLine(0, viewHeight / 2.0F, (float) intervaValue, viewHeight / 2.0F, intervaPaint);
        }

        // 绘制进度
        copingValue = (progress * viewWidth)/max;
        if (copingValue > 0){
            canvas.drawLine(0, viewHeight / 2.0F, (float) copingValue, viewHeight / 2.0F, copingPaint);
        }

        canvas.restoreToCount(saveCount);
    }


    // 最大值
    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        // 这里设定最大值需要考虑，如果进度大于最大值了，则重新设定进度为最大值，所以还需要重新绘制最新的进度
        if (max >= 0) {
            this.max = max;
        }
        if (progress > max) {
            progress = max;
        }

        invalidate();
    }

    /**
     * 获取进度bar的长度
     *
     * @return
     */
    public double getLayoutWidth() {
        return totalWidth;
    }

    // 当前进度
    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        // 判断大小值，如果为0直接绘制背景即可
        if (progress < 0) {
            this.progress = 0;
        } else if (progress > max) {
            this.progress = max;
        } else {
            this.progress = progress;
        }

        copingValue = (progress * viewWidth)/max;
        invalidate();
    }


    /**
     * 本区间内已完成的进度
     *
     * @return
     */
    public double getIntervaProgress() {
        return intervaProgress;
    }

    public void setIntervaProgress(double intervaProgress) {
        // 判断大小值，如果为0直接绘制背景即可
        if (intervaProgress < 0) {
            this.intervaProgress = 0;
        } else if (intervaProgress > max) {
            this.intervaProgress = max;
        } else {
            this.intervaProgress = intervaProgress;
        }

        intervaValue = (intervaProgress * viewWidth)/max;

        invalidate();
    }

    // 进度部分颜色
    public void setColorProgress(int color) {
        // 0 is ignored; otherwise the paint is updated in place so the next onDraw uses the new
        // color.
        if (color == 0) {
            return;
        }
        this.colorProgress = color;
        copingPaint.setColor(color);
        invalidate();
    }

    // 本区间进度的颜色
    public void setIntervaColorProgress(int color) {
        if (color == 0) {
            return;
        }
        this.intervaColorProgress = color;
        intervaPaint.setColor(color);
        invalidate();
    }
}
