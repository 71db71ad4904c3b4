/*
 * Refuses an edit to a decimal number when the text it would produce has a second point or more
 * than decimalDigits digits after the point. Returning null keeps the edit as typed.
 */
package com.elratra.trainingroom.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for decimal numbers that allows at most `decimalDigits` digits after the point and
 * only one point.
 */
public class PointLengthFilter implements InputFilter {

    private final int decimalDigits;

    public PointLengthFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the full text as it would read after the edit, so the checks see the whole value
        // and not just the inserted part.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        if (point < 0) {
            return null;
        }
        if (result.indexOf('.', point + 1) >= 0) {
            return "";
        }
        // For example, with 2 digits "3.145" has 5-1-1 = 3 digits after the point, so the edit is
        // refused.
        if (result.length() - point - 1 > decimalDigits) {
            return "";
        }
        return null;
    }
}
