/*
 * A FrameLayout with only the three standard view constructors, so it can be inflated from XML. It
 * adds no behaviour of its own; the stacking of its children comes from FrameLayout.
 */
package com.elratra.trainingroom.view.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of a list and the views standing in for it (empty page, load failure): they share
 * the same area, stacked, and the screen's default-view switch (BaseFragment.switchDefaultView /
 * hideDefaultView) shows one of them at a time.
 */
public class StatefulLayout extends FrameLayout {

    public StatefulLayout(Context context) {
        super(context);
    }

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatefulLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
