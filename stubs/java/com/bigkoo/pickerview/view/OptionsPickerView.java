/* Stand-in for Android-PickerView (not served by the registry): small working replacement, written from the app's calls. */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Up to three linked wheels: the second wheel shows options2.get(first index), the third
 * options3.get(first index).get(second index). A wheel with no items is hidden and reports 0.
 * Items show their getPickerViewText() when they have one, else their text.
 */
public class OptionsPickerView extends BasePickerView {
    private List<?> mOptions1;
    private List<? extends List<?>> mOptions2;
    private List<? extends List<? extends List<?>>> mOptions3;
    private NumberPicker mWheel1;
    private NumberPicker mWheel2;
    private NumberPicker mWheel3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        if (mWheel1 != null) {
            fillWheel1(mOptions.option1, mOptions.option2, mOptions.option3);
        }
    }

    @Override
    protected void initWheels(LinearLayout container) {
        mWheel1 = addWheel(container);
        mWheel2 = addWheel(container);
        mWheel3 = addWheel(container);
        mWheel1.setOnValueChangedListener((picker, oldVal, newVal) -> fillWheel2(
                mOptions.isRestoreItem ? 0 : index(mWheel2), mOptions.isRestoreItem ? 0 : index(mWheel3)));
        mWheel2.setOnValueChangedListener((picker, oldVal, newVal) ->
                fillWheel3(mOptions.isRestoreItem ? 0 : index(mWheel3)));
        fillWheel1(mOptions.option1, mOptions.option2, mOptions.option3);
    }

    private void fillWheel1(int selected1, int selected2, int selected3) {
        fill(mWheel1, mOptions1, selected1);
        fillWheel2(selected2, selected3);
    }

    private void fillWheel2(int selected2, int selected3) {
        int i1 = index(mWheel1);
        fill(mWheel2, mOptions2 != null && i1 < mOptions2.size() ? mOptions2.get(i1) : null, selected2);
        fillWheel3(selected3);
    }

    private void fillWheel3(int selected) {
        int i1 = index(mWheel1);
        int i2 = index(mWheel2);
        List<?> items = null;
        if (mOptions3 != null && i1 < mOptions3.size()) {
            List<? extends List<?>> level = mOptions3.get(i1);
            if (level != null && i2 < level.size()) {
                items = level.get(i2);
            }
        }
        fill(mWheel3, items, selected);
    }

    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = labelOf(items.get(i));
        }
        setRange(wheel, 0, labels.length - 1, labels, selected);
        wheel.setVisibility(View.VISIBLE);
    }

    private static int index(NumberPicker wheel) {
        return wheel == null || wheel.getVisibility() != View.VISIBLE ? 0 : wheel.getValue();
    }

    private static String labelOf(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof CharSequence) {
            return item.toString();
        }
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            Object text = method.invoke(item);
            if (text != null) {
                return text.toString();
            }
        } catch (ReflectiveOperationException ignored) {
            // No picker text: fall back to toString.
        }
        return item.toString();
    }

    @Override
    protected void returnData(View submitButton) {
        if (mOptions.optionsSelectListener != null) {
            mOptions.optionsSelectListener.onOptionsSelect(index(mWheel1), index(mWheel2), index(mWheel3), submitButton);
        }
    }
}
