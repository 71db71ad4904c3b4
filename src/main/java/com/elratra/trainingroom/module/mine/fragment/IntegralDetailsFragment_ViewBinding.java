/*
 * Assigns the fragment's refresh layout and recycler view fields from the inflated view;
 * findRequiredViewAsType throws when an id is missing or of another type.
 */
package com.elratra.trainingroom.module.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;

public class IntegralDetailsFragment_ViewBinding implements Unbinder {
    private IntegralDetailsFragment target;

    public IntegralDetailsFragment_ViewBinding(IntegralDetailsFragment target, View source) {
        this.target = target;

        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.mine_coupon_swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.mine_coupon_recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        IntegralDetailsFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields again;
        // the fragment calls it from onDestroy.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swiperefreshlayout = null;
        target.recyclerview = null;
    }
}
