/*
 * A reusable title bar: a FrameLayout that inflates its own child layout and exposes setters for
 * the back arrow, title, right-hand text or icon, and divider. All constructors chain to the
 * three-argument one, which inflates the layout attached to this view and then caches the child
 * views once. The setters only change those cached views, so they are safe to call any time after
 * construction. Showing a right-hand view is a side effect of giving it content.
 */
package com.elratra.trainingroom.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elratra.trainingroom.R;

/**
 * The screens' title bar, placed in layouts as com.elratra.trainingroom.utils.ViewTitleBar. It
 * inflates R.layout.view_title_bar, which holds:
 * <ul>
 * <li>img_back: back arrow on the left;</li>
 * <li>tv_title: the centred title;</li>
 * <li>tv_right: a text button on the right, hidden until it gets text;</li>
 * <li>img_right: an icon button on the right, hidden until it gets an image;</li>
 * <li>bottom_line: the divider under the bar.</li>
 * </ul>
 * The right-hand views keep these ids, so screens that handle clicks in one onClick can switch on
 * R.id.tv_right / R.id.img_right.
 */
public class ViewTitleBar extends FrameLayout {

    /**
     * Looked up once in the constructor; every setter depends on these being non-null, so the
     * layout must keep all five ids.
     */
    private ImageView backImage;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightImage;
    private View bottomLine;

    public ViewTitleBar(Context context) {
        this(context, null);
    }

    public ViewTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true puts the inflated children directly inside this FrameLayout, so
        // findViewById can find them below.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        backImage = findViewById(R.id.img_back);
        titleText = findViewById(R.id.tv_title);
        rightText = findViewById(R.id.tv_right);
        rightImage = findViewById(R.id.img_right);
        bottomLine = findViewById(R.id.bottom_line);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitle(int titleRes) {
        titleText.setText(titleRes);
    }

    /**
     * Changes only the typeface style; the size and colour stay as in the layout.
     */
    public void setTitleBoldText() {
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * The back arrow closes the given screen.
     */
    public void setBackFinish(final Activity activity) {
        // The listener keeps a reference to the activity for as long as the view exists.
        backImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * The back arrow runs the listener instead of closing the screen.
     */
    public void setBackClickListener(OnClickListener listener) {
        backImage.setOnClickListener(listener);
    }

    public void setBottomLineVisibility(int visibility) {
        bottomLine.setVisibility(visibility);
    }

    /**
     * Shows the right-hand text button with this text.
     */
    public void setRightText(String text) {
        rightText.setText(text);
        // Setting text also shows the button; hiding it again needs setRightTextisShow.
        rightText.setVisibility(VISIBLE);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setRightTextisShow(int visibility) {
        rightText.setVisibility(visibility);
    }

    /**
     * Both right-hand views get the same listener, replacing any listener set earlier on either
     * view.
     */
    public void setRightClickedLisener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
        rightImage.setOnClickListener(listener);
    }

    public void setRightTextClickedLisener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    /**
     * The right-hand text button, made visible, for screens that style it themselves.
     */
    public TextView getTitleRightText() {
        // Calling this getter also makes the text visible, even when the caller only wanted to
        // read it.
        rightText.setVisibility(VISIBLE);
        return rightText;
    }

    /**
     * Shows the right-hand icon button with this image.
     */
    public void setRightImageRes(int resId) {
        // Setting the image also shows the icon, in the same way that setRightText shows the text.
        rightImage.setImageResource(resId);
        rightImage.setVisibility(VISIBLE);
    }

    public void setRightImgVisiblity(int visibility) {
        rightImage.setVisibility(visibility);
    }

    public void setRightImgOnlickListener(OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }
}
