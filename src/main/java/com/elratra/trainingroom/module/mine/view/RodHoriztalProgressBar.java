/*
 * Draws a horizontal progress track with a gradient-filled bar, evenly spaced number labels above
 * it, grade labels below it, and a bitmap plus value text that follow the bar's end. onSizeChanged
 * builds the gradient shader from the view width and the colors array. onDraw shifts the canvas
 * down 40dp, then paints background, bar, labels, bitmap and text in that order, so later items
 * overlap earlier ones. Every horizontal position comes from the track width, which is the view
 * width minus alightLeft and alightRight, and mProgress is read as a percentage of that track.
 * Most setters store a value and call invalidate; setProgressColor also rebuilds the shader, and
 * setProgressWithAnim drives setProgress through an animator.
 */
package com.elratra.trainingroom.module.mine.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.kproduce.roundcorners.util.DensityUtil;
import com.elratra.trainingroom.R;

/**
 * 横向渐变进度条，带刻度数值和等级文字
 */
public class RodHoriztalProgressBar extends View {

    private Context mContext;
    private int mWidth;
    private int mHeight;
    /**
     * Size of the bitmap decoded in drawPicture, refreshed on every draw.
     */
    private int mPicWidth, mPicHeight;


    /**
     * 背景颜色
     */
    private int mBackgroundColor;
    /**
     * 文字颜色
     */
    private int mTextColor;

    /**
     * 文字大小
     */
    private int mTextSize;
    /**
     * 进度条高度
     */
    private int mProgressHeight;
    /**
     * 圆角半径数组
     */
    private float[] mRadiusArr;
    /**
     * 进度
     */
    private float mProgress = 0.0f;
    /**
     * 文字
     */
    private String mText;

    /**
     * 左右间距
     */
    private int alightLeft, alightRight;

    private int maxNum = 1000;
    private int curNum = 200;
    /**
     * Drawn by drawTextNum at equal spacing from track start to track end; the spacing divides by
     * length minus one, so a replacement array needs at least two entries.
     */
    public String[] numStr = {"0", "200", "400", "600", "800", "1000"};
    /**
     * Drawn by drawTextGrade, one label centered in each of gradeStr.length equal segments; an
     * empty array would divide by zero.
     */
    public String[] gradeStr = {"登堂", "进阶", "优秀", "卓越", "超凡"};
    /**
     * 背景画笔
     */
    private Paint mBackgroundPaint;
    /**
     * 进度画笔
     */
    private Paint mProgressPaint;
    /**
     * 文字画笔
     */
    private Paint mTextPaint;
    private Paint mTextNumPaint;
    private Paint mTextGradePaint;

    private Paint mPicturePaint;


    /**
     * Gradient stops for the bar; static, so every instance shares it, and each initView writes
     * four color resources into entries 0 to 3 of whatever array it currently references.
     */
    private static int[] colors = {0xff00ff00, 0xffffff00, 0xffff0000, 0xff000000};

    public RodHoriztalProgressBar(Context context) {
        super(context);
        initView(context);
    }

    public RodHoriztalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RodHoriztalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //设置参数
    private void initView(Context context) {
        this.mContext = context;
        this.mBackgroundColor = 0xffff0000;
        this.mTextColor = 0xFF000000;
        this.mTextSize = 40;
        // Raw pixels, not converted from dp; used as the bottom edge of both track and bar.
        this.mProgressHeight = 16;

        colors[0] = context.getResources().getColor(R.color.bg_progress_1);
        colors[1] = mContext.getResources().getColor(R.color.bg_progress_2);
        colors[2] = mContext.getResources().getColor(R.color.bg_progress_3);
        colors[3] = mContext.getResources().getColor(R.color.bg_progress_4);

        // Eight radii as x/y pairs for top-left, top-right, bottom-right and bottom-left, the
        // order Path.addRoundRect reads; drawBackgroud and drawProgress rewrite it before each
        // use.
        mRadiusArr = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        // Starts at 20 percent with text "200", which matches 200 of maxNum 1000 before any setter
        // runs.
        mProgress = 20.0f;
        mText = "200";


        //初始化背景画笔
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setStrokeWidth(1);
        mBackgroundPaint.setColor(mContext.getResources().getColor(R.color.bg_defualt));
        mBackgroundPaint.setAntiAlias(true);
        //初始化进度画笔
        mProgressPaint = new Paint();
        mProgressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mProgressPaint.setStrokeWidth(2);
        mProgressPaint.setColor(mContext.getResources().getColor(R.color.bg_progress_4));
        mProgressPaint.setAntiAlias(true);
        //初始化文字画笔
        mTextPaint = new Paint();
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(DensityUtil.sp2px(13));
        mTextPaint.setColor(0xffffffff);
        mTextPaint.setAntiAlias(true);
        //刻度文字画笔
        mTextNumPaint = new Paint();
        mTextNumPaint.setStyle(Paint.Style.FILL);
        mTextNumPaint.setTextSize(DensityUtil.sp2px(13));
        mTextNumPaint.setColor(mContext.getResources().getColor(R.color.txv_num_color));
        mTextNumPaint.setAntiAlias(true);
        //底部提示文字画笔
        mTextGradePaint = new Paint();
        mTextGradePaint.setStyle(Paint.Style.FILL);
        mTextGradePaint.setTextSize(DensityUtil.sp2px(13));
        mTextGradePaint.setColor(mContext.getResources().getColor(R.color.txv_grad_color));
        mTextGradePaint.setAntiAlias(true);
        //图片画笔
        mPicturePaint = new Paint();
        mPicturePaint.setStyle(Paint.Style.FILL);
        mPicturePaint.setAntiAlias(true);
        //使用软件图层绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        alightLeft = DensityUtil.dp2px(30);
        alightRight = DensityUtil.dp2px(30);
    }

    /**
     * 左右间距
     *
     * @param verticalSpace
     */
    public void setLeftAndRightMargin(int verticalSpace) {
        // The argument is in dp and applies to both sides, e.g. 20 at density 3 gives 60px per
        // side and shrinks the track by 120px.
        alightLeft = DensityUtil.dp2px(verticalSpace);
        alightRight = DensityUtil.dp2px(verticalSpace);

        invalidate();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // Four stops, so colors must hold exactly four entries or LinearGradient rejects the
        // arrays.
        float[] position = {0f, 0.33f, 0.66f, 1.0f};//四种颜色在渐变中的位置

        // The gradient spans the full view width in view coordinates, so the color at a given x is
        // fixed: a bar at 20 percent shows only the early colors, not the whole gradient squeezed
        // in.
        Shader shader = new LinearGradient(0, 0,
                getMeasuredWidth() * 1, 0,//x0,y0为渐变起点，x1,y1为渐变结束点
                colors, position, Shader.TileMode.CLAMP);//colors 为渐变颜色数组，tile：端模式
        mProgressPaint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Everything after the 40dp shift uses y=0 as the track top; the bitmap and upper labels
        // use negative y, and the grade text uses positive y.
        super.onDraw(canvas);
        //文字与底部间距
        canvas.translate(0, DensityUtil.dip2px(mContext, 40));
        //背景
        drawBackgroud(canvas);
        //进度
        drawProgress(canvas);
        //文字进度对应刻度
        drawTextNum(canvas);
        //刻线提示语
        drawTextGrade(canvas);
        //中心图层
        drawPicture(canvas);
        //文字
        drawText(canvas);
    }


    /**
     * 中心图
     *
     * @param canvas
     */
    private void drawPicture(Canvas canvas) {
        //边框文字进度等值
        int textProgress = (int) (mProgress / 100.0f * 1 * (mWidth - alightLeft - alightRight));
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.bg_zs);
        mPicHeight = bitmap.getHeight();
        mPicWidth = bitmap.getWidth();
        // The bitmap is centered on the bar end: with a 90px left margin, 20 percent of a 900px
        // track and a 60px-wide bitmap, x = 90 + 180 - 30 = 240; its top sits 30dp above the
        // track.
        canvas.drawBitmap(bitmap, alightLeft + textProgress - (mPicWidth / 2), DensityUtil.dip2px(mContext, -30), mPicturePaint);
    }


    /**
     * 绘制文字
     *
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        //边框文字进度等值
        int textProgress = (int) (mProgress / 100.0f * (mWidth - alightLeft - alightRight));
        float textSize = mTextPaint.measureText(mText);//获取文字长度
        // Centered on the bar end like the bitmap, with its baseline 13dp above the track so it
        // lands over the bitmap.
        canvas.drawText(mText, alightLeft + textProgress - (textSize / 2), DensityUtil.dip2px(mContext, -13), mTextPaint);

    }

    /**
     * 绘制进度
     *
     * @param canvas 画布
     */
    private void drawProgress(Canvas canvas) {
        //绘制进度
        if (mProgress == 0) {
            // At zero progress nothing is drawn and only the background track shows.
            return;
        }
        // Worked example: a 1080px view with 90px margins gives a 900px track, and 20 percent
        // yields 180px, so the bar runs from x=90 to x=270.
        int textProgress = (int) (mProgress / 100.0f * 1 * (mWidth - alightRight - alightLeft));//进度像素
        RectF progressRectF = new RectF();
        progressRectF.left = alightLeft;
        progressRectF.top = 0;
        progressRectF.right = alightLeft + textProgress;
        progressRectF.bottom = mProgressHeight;
        //绘制进度圆角路径
        Path progressPath = new Path();
        // Below 100 only the left corners are rounded, so the bar's leading edge is square; at 100
        // or more all corners round to match the track, and values above 100 extend the bar past
        // the track's right end.
        if (mProgress < 100) {
            //左边圆角
            mRadiusArr[0] = 20;
            mRadiusArr[1] = 20;
            mRadiusArr[2] = 0;
            mRadiusArr[3] = 0;
            mRadiusArr[4] = 0;
            mRadiusArr[5] = 0;
            mRadiusArr[6] = 20;
            mRadiusArr[7] = 20;
        } else {
            //四个角全都为圆角
            allRoundRadius();
        }
        progressPath.addRoundRect(progressRectF, mRadiusArr, Path.Direction.CW);
        canvas.drawPath(progressPath, mProgressPaint);
    }

    /**
     * 背景底图
     *
     * @param canvas
     */
    private void drawBackgroud(Canvas canvas) {
        //绘制背景
        RectF backgroundRectF = new RectF();
        backgroundRectF.left = alightLeft;
        backgroundRectF.top = 0;
        // The track ends alightRight before the view's right edge, mirroring the left margin.
        backgroundRectF.right = mWidth - alightRight;
        backgroundRectF.bottom = mProgressHeight;
        //绘制背景圆角路径
        //四个角全都为圆角
        allRoundRadius();
        Path backgroundPath = new Path();
        backgroundPath.addRoundRect(backgroundRectF, mRadiusArr, Path.Direction.CW);
        canvas.drawPath(backgroundPath, mBackgroundPaint);
    }

    /**
     * 单刻度文字显示
     *
     * @param canvas
     */
    private void drawTextNum(Canvas canvas) {
        int split = numStr.length;
        // Integer division, e.g. 900 / 5 = 180px between labels; x starts from alightRight, which
        // equals alightLeft because every assignment in this class sets both to the same value.
        int wordPixel = (mWidth - alightRight - alightLeft) / (split - 1);
        int wordSplit_left = wordPixel;
        for (int i = 0; i < split; i++) {
            float charLen = mTextNumPaint.measureText(numStr[i]);//一个数字的像素
            // Subtracting half the measured width centers each label on its tick, e.g. a 30px-wide
            // "200" at tick 270 starts at 255.
            canvas.drawText(numStr[i], alightRight + (wordSplit_left * i) - (charLen / 2), DensityUtil.dip2px(mContext, -10), mTextNumPaint);
        }
    }

    /**
     * 刻度线提示语
     * @param canvas
     */
    private void drawTextGrade(Canvas canvas) {
        int split = gradeStr.length;
        // Five segments of a 900px track are 180px each, so label centers fall at 90, 270, 450,
        // 630 and 810 from the margin.
        int wordPixel = (mWidth - alightRight - alightLeft) / split;
        int wordSplit_left = wordPixel;
        for (int i = 0; i < split; i++) {
            float charLen = mTextGradePaint.measureText(gradeStr[i]);
            // The baseline is 20dp below the track's bottom edge.
            canvas.drawText(gradeStr[i], alightRight + (wordSplit_left * i) + (wordSplit_left / 2) - (charLen / 2), mProgressHeight + DensityUtil.dip2px(mContext, 20), mTextGradePaint);
        }
    }

    /**
     * A 20px radius for every corner, used by the track and by a bar at 100 percent or more.
     */
    private void allRoundRadius() {
        mRadiusArr[0] = 20;
        mRadiusArr[1] = 20;
        mRadiusArr[2] = 20;
        mRadiusArr[3] = 20;
        mRadiusArr[4] = 20;
        mRadiusArr[5] = 20;
        mRadiusArr[6] = 20;
        mRadiusArr[7] = 20;
    }

    /**
     * 设置四个角是否有圆角
     *
     * @param isAllRound true：为设置四个圆角，false：保持当前圆角不变
     */
    public void setFourRoundRect(boolean isAllRound) {
        if (isAllRound) {
            allRoundRadius();
        }
        invalidate();
    }

    /***
     * 设置进度
     * @param progress 进度
     *
     */
    public void setProgress(float progress) {
        this.mProgress = progress;
        invalidate();
    }

    public void setTextValue(String textValue) {
        this.mText = textValue;
        invalidate();
    }

    /**
     * 动效设置进度
     * @param progress
     */
    public void setProgressWithAnim(float progress) {
        // ObjectAnimator finds setProgress by reflection from the name "progress" and calls it
        // each frame from 0 to the target over 2000ms; each call invalidates, so every frame
        // redraws, while mText stays unchanged.
        ObjectAnimator progressAnim = ObjectAnimator.ofFloat(this, "progress", 0, progress);
        progressAnim.setDuration(2000);
        progressAnim.start();
    }

    /***
     * 设置最大值
     *
     * @param MaxNum 最大值
     */
    public void setMaxNum(int MaxNum) {
        this.maxNum = MaxNum;
        invalidate();
    }

    /***
     * 设置当前值
     *
     * @param CurNum
     */
    public void setCurNum(int CurNum) {
        this.curNum = CurNum;
        invalidate();
    }


    /***
     * 设置文字
     *
     * @param Text 文字
     */
    public void setText(String Text) {
        this.mText = Text;
        invalidate();
    }

    /***
     * 设置背景颜色
     *
     * @param BackgroundColor 背景颜色
     */
    @Override
    public void setBackgroundColor(int BackgroundColor) {
        // super is not called, so the View's own background stays as it was.
        this.mBackgroundColor = BackgroundColor;
        invalidate();
    }

    /**
     * 设置进度颜色
     *
     * @param progressColor
     */
    public void setProgressColor(int[] progressColor) {
        // Replaces the static array for every instance; it must hold four entries to match the
        // gradient stops.
        this.colors = progressColor;
        // Rebuilds the shader at the current size so the new colors show without a resize.
        onSizeChanged(mWidth, mHeight, mWidth, mHeight);
        invalidate();
    }

    /***
     * 设置文字颜色
     *
     * @param TextColor 文字颜色
     */
    public void setTextColor(int TextColor) {
        this.mTextColor = TextColor;
        invalidate();
    }

}
