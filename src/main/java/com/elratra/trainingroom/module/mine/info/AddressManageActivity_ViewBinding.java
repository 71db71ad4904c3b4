/*
 * Finds the address screen's list, pull-to-refresh layout and title bar under a root view, and
 * writes them into the activity's fields. unbind later nulls those fields, so the activity must
 * not touch them afterwards. Both constructors need the layout already set, because the lookups
 * throw for views that are not there yet.
 */
package com.elratra.trainingroom.module.mine.info;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;

/**
 * ButterKnife binder for AddressManageActivity, written by hand in the generated style (no annotation processor
 * runs): wires its 3 view fields. unbind() clears them again.
 */
public class AddressManageActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the fields; it is null after unbind.
     */
    private AddressManageActivity target;

    /**
     * Must run after setContentView, since the lookups throw for views that are not yet in the
     * window.
     */
    public AddressManageActivity_ViewBinding(AddressManageActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public AddressManageActivity_ViewBinding(AddressManageActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type.
        target.listRecycler = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'listRecycler'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", ViewTitleBar.class);
    }

    @Override
    public void unbind() {
        AddressManageActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind stops at the null check above.
        this.target = null;

        target.listRecycler = null;
        target.swipeRefreshLayout = null;
        target.titleview = null;
    }
}
