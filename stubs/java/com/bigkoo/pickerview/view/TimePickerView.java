/* Stand-in for Android-PickerView (not served by the registry): small working replacement, written from the app's calls. */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Year, month, day, hour, minute and second wheels (each shown or hidden by the type), kept
 * within the range dates: the months of the first and last year and the days of the first and last
 * month are cut to the range, and the days follow the month's length. Hidden wheels keep the value
 * of the start date given to the builder.
 */
public class TimePickerView extends BasePickerView {
    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    private static final int HOUR = 3;
    private static final int MINUTE = 4;
    private static final int SECOND = 5;

    private final NumberPicker[] mWheels = new NumberPicker[6];
    /** year, month 1-12, day, hour, minute, second. */
    private final int[] mValues = new int[6];
    private final Calendar mStart;
    private final Calendar mEnd;

    public TimePickerView(PickerOptions options) {
        super(options);
        mStart = options.startDate != null ? (Calendar) options.startDate.clone()
                : new GregorianCalendar(1900, Calendar.JANUARY, 1);
        Calendar end = options.endDate != null ? (Calendar) options.endDate.clone()
                : new GregorianCalendar(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        mEnd = end.before(mStart) ? (Calendar) mStart.clone() : end;
        Calendar date = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        if (date.before(mStart)) {
            date = (Calendar) mStart.clone();
        } else if (date.after(mEnd)) {
            date = (Calendar) mEnd.clone();
        }
        mValues[YEAR] = date.get(Calendar.YEAR);
        mValues[MONTH] = date.get(Calendar.MONTH) + 1;
        mValues[DAY] = date.get(Calendar.DAY_OF_MONTH);
        mValues[HOUR] = date.get(Calendar.HOUR_OF_DAY);
        mValues[MINUTE] = date.get(Calendar.MINUTE);
        mValues[SECOND] = date.get(Calendar.SECOND);
    }

    @Override
    protected void initWheels(LinearLayout container) {
        for (int i = 0; i < mWheels.length; i++) {
            final int field = i;
            NumberPicker wheel = addWheel(container);
            wheel.setVisibility(mOptions.type[i] ? View.VISIBLE : View.GONE);
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                mValues[field] = newVal;
                updateRanges();
            });
            mWheels[i] = wheel;
        }
        updateRanges();
    }

    /** Recomputes every wheel's range from the values above it and clamps the values. */
    private void updateRanges() {
        int startYear = mStart.get(Calendar.YEAR);
        int endYear = mEnd.get(Calendar.YEAR);
        apply(YEAR, startYear, endYear);

        boolean firstYear = mValues[YEAR] == startYear;
        boolean lastYear = mValues[YEAR] == endYear;
        apply(MONTH, firstYear ? mStart.get(Calendar.MONTH) + 1 : 1, lastYear ? mEnd.get(Calendar.MONTH) + 1 : 12);

        boolean firstMonth = firstYear && mValues[MONTH] == mStart.get(Calendar.MONTH) + 1;
        boolean lastMonth = lastYear && mValues[MONTH] == mEnd.get(Calendar.MONTH) + 1;
        int daysInMonth = new GregorianCalendar(mValues[YEAR], mValues[MONTH] - 1, 1)
                .getActualMaximum(Calendar.DAY_OF_MONTH);
        apply(DAY, firstMonth ? mStart.get(Calendar.DAY_OF_MONTH) : 1,
                lastMonth ? Math.min(daysInMonth, mEnd.get(Calendar.DAY_OF_MONTH)) : daysInMonth);
        apply(HOUR, 0, 23);
        apply(MINUTE, 0, 59);
        apply(SECOND, 0, 59);
    }

    private void apply(int field, int min, int max) {
        if (max < min) {
            max = min;
        }
        mValues[field] = Math.max(min, Math.min(max, mValues[field]));
        String label = mOptions.labels != null && field < mOptions.labels.length && mOptions.labels[field] != null
                ? mOptions.labels[field] : "";
        String[] labels = new String[max - min + 1];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (min + i) + label;
        }
        NumberPicker wheel = mWheels[field];
        if (wheel.getMinValue() != min || wheel.getMaxValue() != max || wheel.getValue() != mValues[field]
                || wheel.getDisplayedValues() == null) {
            setRange(wheel, min, max, labels, mValues[field]);
        }
    }

    @Override
    protected void returnData(View submitButton) {
        if (mOptions.timeSelectListener == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mValues[YEAR], mValues[MONTH] - 1, mValues[DAY], mValues[HOUR], mValues[MINUTE], mValues[SECOND]);
        mOptions.timeSelectListener.onTimeSelect(calendar.getTime(), submitButton);
    }
}
