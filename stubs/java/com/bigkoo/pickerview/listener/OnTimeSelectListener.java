/* Stand-in for Android-PickerView (not served by the registry): small working replacement, written from the app's calls. */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** The chosen date and the submit button. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
