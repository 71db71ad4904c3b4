/*
 * Shows text collapsed to a line limit, 3 by default, ending in "..." and a tappable expand label,
 * or shows it in full with a tappable collapse label. setText(String, Boolean) stores the text and
 * mode and calls notifyRefreshView, which sets the superclass line limit and builds the shown text
 * from trial StaticLayouts. Those layouts use the width recorded in onMeasure, so the first
 * measure after new text triggers another refresh at the real width. Tapping a label switches mode
 * through the same builders.
 */
package com.elratra.trainingroom.view;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.elratra.trainingroom.R;

public class ExpandTextView extends AppCompatTextView {

    /*原始文本内容*/
    private String originText = "";
    private int initWidth = 0;  // 控件实际展示的宽度：非屏幕宽度
    /*收起状态下的最大行数*/
    private int mMaxLines;
    /**
     * Checked by the constructors because the overridden setMaxLines can run during superclass
     * construction; a limit stored then is kept, and 3 is used otherwise.
     */
    private boolean mMaxLinesSet;
    /**
     * Label shown while collapsed; it holds TEXT_EXPAND and expands the text on tap.
     */
    private Spannable SPAN_CLOSE = null;
    /**
     * Label shown while expanded; it holds TEXT_CLOSE and collapses the text on tap.
     */
    private Spannable SPAN_EXPAND = null;
    private String TEXT_EXPAND = " 更多";
    private String TEXT_CLOSE = " 收起";
    /**
     * When false, taps on either label do nothing.
     */
    private boolean isClick = true;
    /**
     * A color resource id, resolved each time a label is drawn.
     */
    private int SPAN_COLOR = R.color.font_4A90E2;

    /**
     * Mode used by notifyRefreshView: true shows the collapsed text, false the full text.
     */
    private boolean isClose = true;
    /**
     * Set by setText so the next onMeasure rebuilds the text with the measured width.
     */
    private boolean isWidthModify = true;

    public ExpandTextView(Context context) {
        super(context);
        if (!mMaxLinesSet) mMaxLines = 3;
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!mMaxLinesSet) mMaxLines = 3;
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!mMaxLinesSet) mMaxLines = 3;
    }

    /*文本变更后，仅在首次测量时按实际宽度刷新显示*/
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        initWidth = getMeasuredWidth();
        if (isWidthModify) {
            notifyRefreshView();
            // Cleared after the refresh so the layout pass requested by the refresh's setText does
            // not rebuild the text again.
            isWidthModify = false;
        }
    }

    private void initCloseEnd() {
        SPAN_CLOSE = new SpannableString(TEXT_EXPAND);
        SPAN_CLOSE.setSpan(new NoRefCopySpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(SPAN_COLOR));
                ds.setUnderlineText(false);    //去除超链接的下划线
            }

            @Override
            public void onClick(View widget) {
                if (isClick) {
                    // Calls the superclass so the override does not overwrite mMaxLines, which the
                    // collapse label needs later.
                    ExpandTextView.super.setMaxLines(Integer.MAX_VALUE);
                    setExpandText(originText);
                }
            }
        }, 0, TEXT_EXPAND.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void initExpandEnd() {
        SPAN_EXPAND = new SpannableString(TEXT_CLOSE);
        SPAN_EXPAND.setSpan(new NoRefCopySpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(SPAN_COLOR));
                ds.setUnderlineText(false);    //去除超链接的下划线
            }

            @Override
            public void onClick(View widget) {
                if (isClick) {
                    ExpandTextView.super.setMaxLines(mMaxLines);
                    setCloseText(originText);
                }
            }
        }, 0, TEXT_CLOSE.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * @param text 原始的文本信息
     */
    private void setCloseText(CharSequence text) {
        // Builds the collapsed text; if the full text fits within the limit it is shown unchanged
        // and no label is added.
        if (SPAN_CLOSE == null) {
            initCloseEnd();
        }
        originText = text.toString();

        boolean needClose = false;
        String newText = "";
        int maxLine;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // getMaxLines returns -1 when the height limit is not set in lines, and then no
            // truncation is done.
            maxLine = getMaxLines();
        } else {
            maxLine = mMaxLines;
        }

        newText = new StringBuilder(originText).toString();

        Layout layout;
        if (maxLine != -1 && (layout = createWorkingLayout(newText)).getLineCount() > maxLine) {
            needClose = true;
            newText = originText.substring(0, layout.getLineEnd(maxLine - 1)).trim();
            layout = createWorkingLayout(originText.substring(0, layout.getLineEnd(maxLine - 1)).trim() + "..." + SPAN_CLOSE);
            while (layout.getLineCount() > maxLine) {
                int lastSpace = newText.length() - 1;
                // Stops once the text is used up, leaving only "..." and the label.
                if (lastSpace == -1) {
                    break;
                }
                newText = newText.substring(0, lastSpace);
                layout = createWorkingLayout(newText + "..." + SPAN_CLOSE);
            }
            newText = newText + "...";
        }

        this.setText(newText);
        if (needClose) {
            append(SPAN_CLOSE);
            // LinkMovementMethod routes taps on the text to the label's ClickableSpan.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * If appending the collapse label would add a line, a newline is inserted first so the label
     * starts a line of its own; otherwise it sits at the end of the last line.
     */
    private void setExpandText(String text) {
        if (SPAN_EXPAND == null) {
            initExpandEnd();
        }
        Layout layout = createWorkingLayout(text);
        int lineCount = layout.getLineCount();
        Layout layout1 = createWorkingLayout(text + TEXT_CLOSE);
        if (layout1.getLineCount() > lineCount) {
            setText(originText + "\n");
        } else {
            setText(originText);
        }
        append(SPAN_EXPAND);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private Layout createWorkingLayout(String workingText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Uses the width measured in onMeasure minus the horizontal padding, floored at 0
            // because initWidth is 0 before the first measure. Using the view's own line spacing
            // keeps the trial line counts in line with what is drawn.
            return new StaticLayout(workingText, getPaint(), Math.max(0, initWidth - getPaddingLeft() - getPaddingRight()),
                    Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(),
                    getLineSpacingExtra(), false);
        } else {
            // The line spacing getters need API 16, so older versions assume default spacing.
            return new StaticLayout(workingText, getPaint(), Math.max(0, initWidth - getPaddingLeft() - getPaddingRight()),
                    Layout.Alignment.ALIGN_NORMAL, 1.F, 0.0F, false);
        }
    }

    /**
     * Stores the collapsed limit used by notifyRefreshView and by the collapse label.
     */
    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        mMaxLinesSet = true;
        super.setMaxLines(maxLines);
    }

    /**
     * 设置“更多”/“收起”标签是否响应点击
     */
    public void setIsClick(boolean isClick){
        this.isClick = isClick;
    }

    /* 原始文本属性注入*/
    public void setText(String text, Boolean isClose) {
        this.originText = text;
        this.isClose = isClose;
        this.isWidthModify = true;
        notifyRefreshView();
    }

    /**
     * Can also be called on its own to rebuild the current text in the stored mode, e.g. after
     * changing a label.
     */
    public void notifyRefreshView() {
        if (isClose) {
            super.setMaxLines(mMaxLines);
            this.setCloseText(originText);
        } else {
            super.setMaxLines(Integer.MAX_VALUE);
            this.setExpandText(originText);
        }
    }

    /*可直接调用进行设值*/
    public void setLabelTextColor(int colorId) {
        this.SPAN_COLOR = colorId;
        initExpandEnd();
        initCloseEnd();
    }

    /**
     * The new label appears from the next refresh; the text already shown keeps the old one.
     */
    public void setExpandLabelText(String str) {
        this.TEXT_EXPAND = str;
        // TEXT_EXPAND is the label of SPAN_CLOSE
        initCloseEnd();
    }

    public void setCLOSELabelText(String str) {
        this.TEXT_CLOSE = str;
        // TEXT_CLOSE is the label of SPAN_EXPAND
        initExpandEnd();
    }

    /**
     * NoCopySpan marks these spans as not carried over when the text is copied into a new Spanned;
     * the label spans override both empty handlers.
     */
    public static class NoRefCopySpan extends ClickableSpan implements NoCopySpan {

        @Override
        public void onClick(View widget) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
        }
    }
}
