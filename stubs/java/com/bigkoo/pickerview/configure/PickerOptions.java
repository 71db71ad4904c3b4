/* Stand-in for Android-PickerView (not served by the registry): small working replacement, written from the app's calls. */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** Everything the builders collect for a picker. */
public class PickerOptions {
    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public String textContentTitle = "";
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    /** Submit/cancel text size, sp. */
    public int textSizeSubmitCancel = 17;
    /** Wheel text size, sp. */
    public int textSizeContent = 18;
    public boolean cancelable = true;
    public boolean isDialog;
    public boolean isRestoreItem;
    public ViewGroup decorView;

    public int option1;
    public int option2;
    public int option3;

    /** year, month, day, hours, minutes, seconds. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};

    public PickerOptions(Context context) {
        this.context = context;
    }
}
