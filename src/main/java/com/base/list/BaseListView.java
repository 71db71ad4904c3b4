/*
 * A ListView that turns off the over-scroll effect, the cache colour hint and the fading edges in
 * every constructor.
 */
package com.base.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list used inside the pull-to-refresh wrapper: no over-scroll glow and no cache colour
 * hint, so the pull header stays the only feedback at the edges.
 */
public class BaseListView extends ListView {

    public BaseListView(Context context) {
        this(context, null);
    }

    public BaseListView(Context context, AttributeSet attrs) {
        // Passes the platform list style so the list looks like a plain ListView when no style is
        // given.
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public BaseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setCacheColorHint(0);
        setFadingEdgeLength(0);
    }
}
