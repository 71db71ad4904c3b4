/*
 * Shows a countdown as separate day, hour, minute and second digit TextViews inflated into this
 * LinearLayout. addTime and addTimeNoDay split a count of seconds into units, and setTime or
 * setTimeNoDay split those into tens and ones digits written to the views. start runs a Timer that
 * signals the handler every second, and countDown then decrements the digits by reading and
 * rewriting their own text, borrowing from higher digits. The views' text is therefore the running
 * state, so the digits must hold numbers before start. When every digit has run out, the listener
 * is told and the timer is stopped.
 */
package com.elratra.trainingroom.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.ResourceUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ExamReminderCountdownView extends LinearLayout {
    private Context context;
    private TextView tv_time_title;
    private TextView tv_hour_decade;
    private TextView tv_hour_unit;
    private TextView tv_day_decade;
    private TextView tv_day_unit;
    private TextView tv_min_decade;
    private TextView tv_min_unit;
    private TextView tv_sec_decade;
    private TextView tv_sec_unit;
    private Timer timer;
    /**
     * Built with the constructing thread's Looper, so countDown runs there and not on the Timer's
     * background thread that sends the messages.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            countDown();
        }

        ;
    };
    private TextView tv_sec;

    public TextView getTimeTitle() {
        return tv_time_title;
    }

    public TextView getEndTv() {
        return tv_sec;
    }


    /**
     * Keeps ":" as the day separator; the int size goes to setTextSize, whose plain-number form is
     * read as scaled pixels.
     */
    public void setBgNull(int textColor, int textSzie) {
        setBgNull(textColor, ":", textSzie);
    }

    /**
     * Uses a text size of 14.
     */
    public void setBgNull(int textColor, String dayTxt) {
        setBgNull(textColor, dayTxt, 14);
    }

    /**
     * Removes the title's and each digit's background, drops the title's right margin and applies
     * one color and size. It then sets the day separator to dayTxt and the other two separators to
     * ":".
     */
    public void setBgNull(int textColor, String dayTxt, int textSzie) {
        tv_time_title.setBackground(null);
        tv_hour_decade.setBackground(null);
        tv_hour_unit.setBackground(null);
        tv_day_decade.setBackground(null);
        tv_day_unit.setBackground(null);
        tv_min_decade.setBackground(null);
        tv_min_unit.setBackground(null);
        tv_sec_decade.setBackground(null);
        tv_sec_unit.setBackground(null);
        // The cast expects the title to carry LinearLayout parameters, as it does inside a
        // LinearLayout parent.
        LayoutParams layoutParams = (LayoutParams) tv_time_title.getLayoutParams();
        layoutParams.rightMargin = 0;
        tv_time_title.setLayoutParams(layoutParams);
        tv_time_title.setTextColor(textColor);
        tv_hour_decade.setTextColor(textColor);
        tv_hour_unit.setTextColor(textColor);
        tv_day_decade.setTextColor(textColor);
        tv_day_unit.setTextColor(textColor);
        tv_min_decade.setTextColor(textColor);
        tv_min_unit.setTextColor(textColor);
        tv_sec_decade.setTextColor(textColor);
        tv_sec_unit.setTextColor(textColor);
        tv_time_title.setTextSize(textSzie);
        tv_hour_decade.setTextSize(textSzie);
        tv_hour_unit.setTextSize(textSzie);
        tv_day_decade.setTextSize(textSzie);
        tv_day_unit.setTextSize(textSzie);
        tv_min_decade.setTextSize(textSzie);
        tv_min_unit.setTextSize(textSzie);
        tv_sec_decade.setTextSize(textSzie);
        tv_sec_unit.setTextSize(textSzie);
        ((TextView) findViewById(R.id.tv_day)).setTextColor(textColor);
        ((TextView) findViewById(R.id.tv_day)).setText(dayTxt);
        ((TextView) findViewById(R.id.tv_time)).setText(":");
        ((TextView) findViewById(R.id.tv_min)).setText(":");
        ((TextView) findViewById(R.id.tv_time)).setTextColor(textColor);
        ((TextView) findViewById(R.id.tv_min)).setTextColor(textColor);
    }

    public ExamReminderCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this as the root attaches the layout's views to this view, so the lookups
        // below find them under it.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_exam_reminder_countdowntimer, this);
        tv_time_title = (TextView) view.findViewById(R.id.tv_time_title);
        tv_hour_decade = (TextView) view.findViewById(R.id.tv_hour_decade);
        tv_hour_unit = (TextView) view.findViewById(R.id.tv_hour_unit);
        tv_day_decade = (TextView) view.findViewById(R.id.tv_day_decade);
        tv_day_unit = (TextView) view.findViewById(R.id.tv_day_unit);
        tv_min_decade = (TextView) view.findViewById(R.id.tv_min_decade);
        tv_min_unit = (TextView) view.findViewById(R.id.tv_min_unit);
        tv_sec_decade = (TextView) view.findViewById(R.id.tv_sec_decade);
        tv_sec_unit = (TextView) view.findViewById(R.id.tv_sec_unit);
        tv_sec = (TextView) view.findViewById(R.id.tv_sec);
    }

    /**
     * Filled by setTime or setTimeNoDay and then copied into the views; countDown works only from
     * the views' text, not from these fields.
     */
    private int day_decade, day_unit, hour_unit, hour_decade, min_unit, min_decade, sec_unit, sec_decade;
    private int day = 0, hour = 0, min = 0, sec = 0;
    /**
     * Set by addTimeNoDay and never cleared; it switches the hour and day digits in countDown to
     * the no-day wrapping rules.
     */
    private boolean isNoDay = false;

    /**
     * Does nothing if a timer is already running. The first tick fires at once, so the display
     * drops one second as soon as counting starts and then once per 1000 ms.
     */
    public void start() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 0, 1000);
        }
    }

    /**
     * Nulls the field because a cancelled Timer cannot be scheduled again; start then builds a
     * fresh one.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Takes a count of seconds; zero or less returns early and leaves the display unchanged.
     * Example: 90061 gives 1501 minutes and 25 hours, so day 1, hour 25 % 24 = 1, minute 1501 % 60
     * = 1 and second 90061 % 60 = 1, shown as 01 days 01:01:01.
     */
    public void addTime(int time) {
        if (time <= 0) {
            return;
        }
        int minutes = time / 60;
        int hour1 = minutes / 60;
//        Now you have hours & minutes;
        int day1 = hour1 / 24;
        LogUtil.e("小时", day1 + "");
        int hour = time % 24;
        LogUtil.e("小时", hour + "");
        int mins = time % 60;
        int minutes2 = minutes % 60;
        setTime(day1, hour1 % 24, minutes2, mins);
    }

    /**
     * Throws a RuntimeException for any negative value, for hours of 24 or more and for minutes or
     * seconds of 60 or more; days have no upper bound. Each unit is split by integer division, so
     * 7 seconds gives tens 0 and ones 7, and 37 minutes gives 3 and 7.
     */
    public void setTime(int day, int hour, int min, int sec) {
        if ((hour >= 24) || (min >= 60) || (sec >= 60) || (day < 0) || (hour < 0) || (min < 0) || (sec < 0)) {
            throw new RuntimeException("Time format is error,please check out your code");
        }

        this.day_decade = day / 10;
        this.day_unit = day - day_decade * 10;

        this.hour_decade = hour / 10;
        this.hour_unit = hour - hour_decade * 10;

        this.min_decade = min / 10;
        this.min_unit = min - min_decade * 10;

        this.sec_decade = sec / 10;
        this.sec_unit = sec - sec_decade * 10;
        timeClean();
    }


    /**
     * Keeps all whole hours instead of folding them into days, so 90061 seconds shows 25:01:01
     * with the day digits hidden. Unlike addTime there is no early return: zero shows all zeros,
     * and a negative input always leaves some part negative, which setTimeNoDay rejects by
     * throwing.
     */
    public void addTimeNoDay(int time) {
        isNoDay = true;
        int minutes = time / 60;
        int hour1 = minutes / 60;
        int day1 = hour1 / 24;
        LogUtil.e("小时", day1 + "");
        int hour = time % 24;
        LogUtil.e("小时", hour + "");
        int mins = time % 60;
        int minutes2 = minutes % 60;
        setTimeNoDay(hour1, minutes2, mins);
    }

    /**
     * Has no upper limit on hours, so a large hour count gives a tens value of more than one
     * digit, e.g. 125 hours shows tens 12 and ones 5.
     */
    public void setTimeNoDay(int hour, int min, int sec) {
        if ((min >= 60) || (sec >= 60) || (day < 0) || (hour < 0) || (min < 0) || (sec < 0)) {
            throw new RuntimeException("Time format is error,please check out your code");
        }
        this.hour_decade = hour / 10;
        this.hour_unit = hour - hour_decade * 10;
        this.min_decade = min / 10;
        this.min_unit = min - min_decade * 10;
        this.sec_decade = sec / 10;
        this.sec_unit = sec - sec_decade * 10;
        timeCleanNoDai();
    }

    /**
     * Writes the digits straight to the views on the caller's thread, unlike the posted updates in
     * countDown, so callers must be on the UI thread.
     */
    private void timeClean() {
        tv_day_decade.setText(day_decade + "");
        tv_day_unit.setText(day_unit + "");
        tv_hour_decade.setText(hour_decade + "");
        tv_hour_unit.setText(hour_unit + "");
        tv_min_decade.setText(min_decade + "");
        tv_min_unit.setText(min_unit + "");
        tv_sec_decade.setText(sec_decade + "");
        tv_sec_unit.setText(sec_unit + "");
    }

    /**
     * Hides both day digits and the day separator, then writes only the hour, minute and second
     * digits.
     */
    private void timeCleanNoDai() {
        tv_day_decade.setVisibility(GONE);
        tv_day_unit.setVisibility(GONE);
        ((TextView) findViewById(R.id.tv_day)).setVisibility(GONE);
        tv_hour_decade.setText(hour_decade + "");
        tv_hour_unit.setText(hour_unit + "");
        tv_min_decade.setText(min_decade + "");
        tv_min_unit.setText(min_unit + "");
        tv_sec_decade.setText(sec_decade + "");
        tv_sec_unit.setText(sec_unit + "");
    }

    /**
     * Each call subtracts one second. The && chain stops at the first digit that does not borrow,
     * so a digit changes only when every lower digit wrapped. For 01:00 the seconds digits go 0 to
     * 9 and 0 to 5, both borrow, and the minute ones digit goes 1 to 0 and ends the chain. The
     * block runs only when every digit borrowed, which means all were zero before this tick. Its
     * zeros are posted after the wrapped values, so they are the ones shown.
     */
    public Boolean countDown() {
        Boolean isOver = false;
        if (isCarry4Unit(tv_sec_unit) && isCarry4Decade(tv_sec_decade) && isCarry4Unit(tv_min_unit) && isCarry4Decade(tv_min_decade)
                && isDay4Unit(tv_hour_unit) && isDay4Decade(tv_hour_decade)
                && isDay4Unit(tv_day_unit) && isDay4Decade(tv_day_decade)) {
            if (null != onCountDownListener) {
                onCountDownListener.onCountDownListener(true);
            }
            setText(tv_day_decade, "0");
            setText(tv_day_unit, "0");
            setText(tv_hour_decade, "0");
            setText(tv_hour_unit, "0");
            setText(tv_min_decade, "0");
            setText(tv_min_unit, "0");
            setText(tv_sec_decade, "0");
            setText(tv_sec_unit, "0");
            stop();
        }
        return isOver;
    }

    /**
     * 秒、分十位
     */
    private boolean isCarry4Decade(TextView tv) {
        // Parses the digit's current text, so it must be a number. Going below zero wraps to 5 and
        // reports a borrow, giving the tens of seconds and minutes the range 0 to 5.
        Integer cache = Integer.valueOf(tv.getText().toString()) - 1;
        if (cache < 0) {
            int time = 5;
            setText(tv, time + "");
            return true;
        }
        setText(tv, cache + "");
        return false;
    }

    /**
     * 秒、分个位
     */
    private boolean isCarry4Unit(TextView tv) {
        // setText only posts the change, so the check below still reads the old digit and reports
        // a borrow exactly when that digit was 0 and is about to wrap to 9.
        setText(tv, (Integer.valueOf(tv.getText().toString()) - 1) < 0 ? 9 + "" : (Integer.valueOf(tv.getText().toString()) - 1) + "");
        if (Integer.valueOf(tv.getText().toString()) - 1 < 0) {
            return true;
        }
        return false;
    }

    /**
     * Posting queues the change on the view's message queue, so reads later in the same countDown
     * call still see the previous text.
     */
    private void setText(final TextView tv, final String time) {
        tv.post(new Runnable() {

            @Override
            public void run() {
                tv.setText(time);
            }
        });
    }

    /**
     * 时、天个位
     */
    private boolean isDay4Unit(TextView tv) {
        // Parses the old text like the other digits, since earlier changes in this tick are only
        // posted.
        int time = Integer.valueOf(tv.getText().toString());
        time = time - 1;
        // In no-day mode this digit wraps 0 to 9. Otherwise it wraps to 3 for hour 00, else to 9.
        if (isNoDay) {
            if (time < 0) {
                time = 10 - 1;
                setText(tv, time + "");
                return true;
            }
            setText(tv, time + "");
            return false;
        }
        if (time < 0) {
            // The hour ones digit wraps to 3 when the tens digit reads 0, so together with the
            // tens wrapping to 2 the hour goes from 00 to 23, while 10 becomes 09. Day ones digits
            // wrap to 9 because tv is then not tv_hour_unit.
            time = (tv == tv_hour_unit && "0".equals(tv_hour_decade.getText().toString())) ? 3 : 9;
            setText(tv, time + "");
            return true;
        }
        setText(tv, time + "");
        return false;
    }

    /**
     * 时、天十位
     */
    private boolean isDay4Decade(TextView tv) {
        // Serves both the hour tens and the day tens digits, depending on the view passed in.
        int time = Integer.valueOf(tv.getText().toString());
        time = time - 1;
        // Each call that reaches this digit paints its background white.
        tv.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        if (isNoDay) {
            if (time < 0) {
                time = 60 + 9;
                setText(tv, time + "");
                return true;
            }
            setText(tv, time + "");
            return false;
        }
        // Outside no-day mode a borrow sets this digit to 2, which the hour tens digit needs for
        // 00 to become 23.
        if (time < 0) {
            time = 2;
            setText(tv, time + "");
            return true;
        }
        setText(tv, time + "");
        return false;
    }

    /**
     * Called with true when the countdown runs out, before the digits are reset and the timer
     * stopped; it may be left null.
     */
    private OnCountDownListener onCountDownListener;

    public void setOnCountDownListener(OnCountDownListener onCountDownListener) {
        this.onCountDownListener = onCountDownListener;
    }

    public interface OnCountDownListener {
        void onCountDownListener(boolean isOver);
    }
}
