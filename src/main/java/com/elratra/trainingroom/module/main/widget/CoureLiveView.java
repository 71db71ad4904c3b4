/*
 * Shows a small rounded label whose text and fill colour follow a numeric course status. Each
 * public setter maps its status code through a switch into the private show(), which sets the text
 * and recolours one shared GradientDrawable. Some setters also pass a caller's mask view to
 * showGray, which shows or hides it. The label's look is fixed once in the constructor: rounded
 * corners, white 10sp single-line centred text and small padding. Callers therefore only pass
 * status codes.
 */
package com.elratra.trainingroom.module.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Status badge on a course cover: a small coloured label for the state of a live course
 * (setCourseLiveData: 1 未开始, 2 已结束, 3 直播中, 4 已过期), a live lesson's broadcast state
 * (setCourseLiveType: 0 未开始, 1 直播中, 2 已结束) or an offline course (setCourseOfflineData:
 * 1 未开课, 2 已结课, 3 开课中, anything else 已过期). An optional grey mask view is shown over
 * the cover while the course is over.
 */
public class CoureLiveView extends AppCompatTextView {

    /**
     * The three fill colours are for live or in progress, waiting or not started, and over (ended,
     * finished or expired).
     */
    private static final int COLOR_LIVE = Color.parseColor("#FF5B45");
    private static final int COLOR_WAIT = Color.parseColor("#72B18B");
    private static final int COLOR_OVER = Color.parseColor("#999999");

    /**
     * One drawable serves every status, so a state change only recolours this instance instead of
     * building a new background.
     */
    private final GradientDrawable background = new GradientDrawable();

    public CoureLiveView(Context context) {
        this(context, null);
    }

    public CoureLiveView(Context context, AttributeSet attrs) {
        // Passing the platform text view style keeps the default TextView attributes when the view
        // is inflated from XML.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CoureLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Radius and padding are given in dp and scaled by density; e.g. at density 3 the radius
        // is 6px and the padding is 12px sideways and 3px vertically.
        float density = getResources().getDisplayMetrics().density;
        background.setCornerRadius(2 * density);
        // The badge starts in the waiting colour until a setter is called.
        background.setColor(COLOR_WAIT);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        int h = Math.round(4 * density);
        int v = Math.round(1 * density);
        setPadding(h, v, h, v);
    }

    /** Live course status: 1 not started, 2 ended, 3 live, 4 expired; others hide the badge. */
    public void setCourseLiveData(int status) {
        switch (status) {
            case 1:
                show("未开始", COLOR_WAIT);
                break;
            case 2:
                show("已结束", COLOR_OVER);
                break;
            case 3:
                show("直播中", COLOR_LIVE);
                break;
            case 4:
                show("已过期", COLOR_OVER);
                break;
            default:
                // A status outside 1..4, e.g. 0, hides the badge; a later valid status makes it
                // visible again through show().
                setVisibility(GONE);
                break;
        }
    }

    /** Broadcast state of a live lesson: 0 not started, 1 live, 2 ended; others hide the badge. */
    public void setCourseLiveType(int webcastStatus, View grayView) {
        boolean over = false;
        switch (webcastStatus) {
            case 0:
                show("未开始", COLOR_WAIT);
                break;
            case 1:
                show("直播中", COLOR_LIVE);
                break;
            case 2:
                show("已结束", COLOR_OVER);
                over = true;
                break;
            default:
                setVisibility(GONE);
                break;
        }
        // The mask is updated after the switch in every case, so an unknown status also hides it
        // because over stays false.
        showGray(grayView, over);
    }

    public void setCourseLiveType(Integer webcastStatus, View grayView) {
        // A null status maps to -1, which falls into the default branch: the badge and the mask
        // are both hidden.
        setCourseLiveType(webcastStatus == null ? -1 : webcastStatus.intValue(), grayView);
    }

    /** Offline course: 1 not started, 2 finished, 3 in progress, anything else expired. */
    public void setCourseOfflineData(int status) {
        switch (status) {
            case 1:
                show("未开课", COLOR_WAIT);
                break;
            case 2:
                show("已结课", COLOR_OVER);
                break;
            case 3:
                show("开课中", COLOR_LIVE);
                break;
            default:
                // Unlike the live setters, an unknown code here never hides the badge; e.g. 0 or 5
                // shows the expired label.
                show("已过期", COLOR_OVER);
                break;
        }
    }

    /** As setCourseOfflineData(status), greying the cover once the course is over. */
    public void setCourseOfflineData(int status, View grayView) {
        setCourseOfflineData(status);
        // Over means anything but 1 and 3, matching the labels: 2 and every unknown code (shown as
        // expired) grey the cover.
        showGray(grayView, status != 1 && status != 3);
    }

    private void show(String text, int color) {
        setText(text);
        background.setColor(color);
        setBackground(background);
        // Every shown label turns visibility back on, undoing an earlier GONE from a default
        // branch.
        setVisibility(VISIBLE);
    }

    private static void showGray(View grayView, boolean over) {
        // A null mask is allowed, and then only the badge changes.
        if (grayView != null) {
            grayView.setVisibility(over ? VISIBLE : GONE);
        }
    }
}
