/*
 * Connects an IntegralDetailsActivity to its layout: the constructors look up the swipe-refresh
 * container, the list and the title bar by id and store them in the activity's fields. Later,
 * unbind clears those fields and this object's own target reference.
 */
package com.elratra.trainingroom.module.mine.info;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;

public class IntegralDetailsActivity_ViewBinding implements Unbinder {
    private IntegralDetailsActivity target;

    public IntegralDetailsActivity_ViewBinding(IntegralDetailsActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public IntegralDetailsActivity_ViewBinding(IntegralDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type; the quoted
        // string names the field in that error.
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.mine_coupon_swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.mine_coupon_recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.mViewTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mViewTitleBar'", ViewTitleBar.class);
    }

    @Override
    public void unbind() {
        IntegralDetailsActivity target = this.target;
        // A second unbind fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swiperefreshlayout = null;
        target.recyclerview = null;
        target.mViewTitleBar = null;
    }
}
