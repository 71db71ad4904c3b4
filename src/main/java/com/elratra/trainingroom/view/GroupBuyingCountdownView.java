/*
 * Builds a row of TextViews in code and drives it with a main-looper Handler. addTime or
 * addTimeNoDay sets the end time and mode and paints the current value; start() then runs the tick
 * Runnable, which repaints and reschedules itself until no time is left. The pending tick is
 * removed on detach and rerun on attach while running, so the view does not keep posting while
 * detached. start() must follow addTime: with no end time set, endTimeMillis is 0 and the first
 * tick ends the countdown at once.
 */
package com.elratra.trainingroom.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Group-buying countdown: a title, the time left until an end time given in seconds since the
 * epoch ("d天 hh:mm:ss", or "hh:mm:ss" with hours past 24 for addTimeNoDay) and a closing text.
 * The digits sit in dark boxes unless setBgNull turns them into plain coloured text. When the end
 * time is reached (or has already passed at start) the listener is told once.
 */
public class GroupBuyingCountdownView extends LinearLayout {

    /** Told when the countdown reaches the end time. */
    public interface OnCountDownListener {
        void onCountDownListener(boolean isEnd);
    }

    private final TextView timeTitle;
    private final TextView dayTv;
    private final TextView dayUnitTv;
    private final TextView hourTv;
    private final TextView minuteTv;
    private final TextView secondTv;
    private final TextView colon1;
    private final TextView colon2;
    private final TextView endTv;

    /**
     * Later ticks run on the main thread; the first runs on whichever thread calls start(),
     * because start() calls tick.run() directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * End time in ms since the epoch; it is 0 until addTime or addTimeNoDay is called.
     */
    private long endTimeMillis;
    private boolean showDay = true;
    /**
     * Stays true across detach so that onAttachedToWindow can resume; only stop() and reaching the
     * end clear it.
     */
    private boolean running = false;
    private OnCountDownListener mListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Recomputed from the wall clock on every tick, so late or skipped posts cannot make
            // the display drift.
            long left = endTimeMillis - System.currentTimeMillis();
            showTime(left);
            if (left <= 0) {
                running = false;
                if (mListener != null) {
                    mListener.onCountDownListener(true);
                }
                return;
            }
            // Next tick on the next whole second of the time left.
            long delay = left % 1000;
            // Example: with 2300 ms left the display shows 3 s, because showTime rounds up. The
            // delay of 300 ms then lands at 2000 ms, where the display turns to 2. A time left
            // that is an exact multiple of 1000 waits a full second instead of 0.
            handler.postDelayed(this, delay == 0 ? 1000 : delay);
        }
    };

    public GroupBuyingCountdownView(Context context) {
        this(context, null);
    }

    public GroupBuyingCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        timeTitle = text(context, "", Color.parseColor("#333333"), 12, false);
        dayTv = text(context, "0", Color.WHITE, 12, true);
        dayUnitTv = text(context, "天", Color.parseColor("#333333"), 12, false);
        hourTv = text(context, "00", Color.WHITE, 12, true);
        colon1 = text(context, ":", Color.parseColor("#333333"), 12, false);
        minuteTv = text(context, "00", Color.WHITE, 12, true);
        colon2 = text(context, ":", Color.parseColor("#333333"), 12, false);
        secondTv = text(context, "00", Color.WHITE, 12, true);
        endTv = text(context, "", Color.parseColor("#333333"), 12, false);
        // A 3 dp gap in px, applied only after the title and before the closing text; the digits
        // and separators sit flush.
        int gap = Math.round(3 * getResources().getDisplayMetrics().density);
        addView(timeTitle);
        ((LayoutParams) timeTitle.getLayoutParams()).rightMargin = gap;
        addView(dayTv);
        addView(dayUnitTv);
        addView(hourTv);
        addView(colon1);
        addView(minuteTv);
        addView(colon2);
        addView(secondTv);
        addView(endTv);
        ((LayoutParams) endTv.getLayoutParams()).leftMargin = gap;
        // Paints a zero value, so the row reads 0天 00:00:00 before any end time is set.
        showTime(0);
    }

    /**
     * With box set, the view gets a rounded background with 2 dp padding on both sides; setBgNull
     * later removes both.
     */
    private TextView text(Context context, String value, int color, int sp, boolean box) {
        TextView tv = new TextView(context);
        tv.setText(value);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (box) {
            float density = getResources().getDisplayMetrics().density;
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#333333"));
            bg.setCornerRadius(2 * density);
            tv.setBackground(bg);
            int pad = Math.round(2 * density);
            tv.setPadding(pad, 0, pad, 0);
        }
        return tv;
    }

    /** Counts down to endTime (seconds since the epoch) showing days. */
    public void addTime(int endTime) {
        // The 1000L makes the product a long; epoch seconds times 1000 would overflow an int.
        endTimeMillis = endTime * 1000L;
        showDay = true;
        // Only paints the current value; counting down needs start().
        showTime(endTimeMillis - System.currentTimeMillis());
    }

    /** Counts down to endTime (seconds since the epoch) in hours, minutes and seconds only. */
    public void addTimeNoDay(int endTime) {
        endTimeMillis = endTime * 1000L;
        showDay = false;
        showTime(endTimeMillis - System.currentTimeMillis());
    }

    public TextView getTimeTitle() {
        return timeTitle;
    }

    public TextView getEndTv() {
        return endTv;
    }

    /** Plain digits: no boxes, the given colour and size (sp) for digits and separators. */
    public void setBgNull(int color, int textSize) {
        // The title and closing text are left out of the loop, so they keep their own style.
        for (TextView tv : new TextView[]{dayTv, dayUnitTv, hourTv, colon1, minuteTv, colon2, secondTv}) {
            tv.setBackground(null);
            tv.setPadding(0, 0, 0, 0);
            tv.setTextColor(color);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    /** Like setBgNull(color, size), with dayUnit as the text after the number of days. */
    public void setBgNull(int color, String dayUnit, int textSize) {
        setBgNull(color, textSize);
        dayUnitTv.setText(dayUnit);
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        this.mListener = listener;
    }

    /** Starts (or restarts) the countdown; an end time already past ends it at once. */
    public void start() {
        // Removing first keeps a restart from leaving two tick chains posted at once.
        handler.removeCallbacks(tick);
        running = true;
        tick.run();
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the pending post is dropped; running stays set, so reattaching resumes the
        // countdown.
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            handler.removeCallbacks(tick);
            // Runs at once to catch up on the time that passed while detached, then reschedules
            // itself.
            tick.run();
        }
    }

    private void showTime(long leftMillis) {
        // Rounds up to whole seconds, so 1 ms left still shows 00:00:01 and zero appears only at
        // the end. Negative values clamp to 0: for -2000 ms, (-1001)/1000 is -1, which becomes 0.
        long seconds = Math.max(0, (leftMillis + 999) / 1000);
        long days = seconds / 86400;
        // Without days, the hours take the whole count: 90000 s shows 25:00:00, while with days it
        // shows 1天 01:00:00.
        long hours = showDay ? (seconds % 86400) / 3600 : seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        dayTv.setVisibility(showDay ? VISIBLE : GONE);
        dayUnitTv.setVisibility(showDay ? VISIBLE : GONE);
        dayTv.setText(String.valueOf(days));
        hourTv.setText(String.format(Locale.getDefault(), "%02d", hours));
        minuteTv.setText(String.format(Locale.getDefault(), "%02d", minutes));
        secondTv.setText(String.format(Locale.getDefault(), "%02d", secs));
    }
}
