/*
 * The system CountDownTimer drives the callbacks: onTick repeats every interval until the time is
 * up, then onFinish runs once. Both callbacks only touch the button passed to the constructor, and
 * both do nothing when it is null.
 */
package com.elratra.trainingroom.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Resend countdown for the "get code" button: while it runs the button is not clickable and
 * shows the seconds left; at the end it is clickable again and offers to resend.
 */
public class CountTimer extends CountDownTimer {

    private final Button button;

    /**
     * @param millisInFuture    length of the countdown in ms, e.g. 60000
     * @param countDownInterval tick in ms, e.g. 1000
     */
    public CountTimer(Context context, long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (button == null) {
            return;
        }
        // The lock is reapplied on every tick. For the label, a 60000 ms countdown with 1000 ms
        // ticks first ticks at about 59990 ms left, and (59990 + 999) / 1000 = 60, so the label
        // starts at 60s.
        button.setClickable(false);
        // Rounded up, so a 60 s countdown reads 60 first.
        button.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        if (button == null) {
            return;
        }
        // The button becomes clickable again only here. Calling cancel() on the timer skips
        // onFinish and leaves the button locked.
        button.setClickable(true);
        button.setText("重新获取");
    }
}
