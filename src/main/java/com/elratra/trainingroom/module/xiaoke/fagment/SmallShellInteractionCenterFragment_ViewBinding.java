/*
 * Finds the interaction-center fragment's refresh layout and post list under the given root and
 * stores them in its fields, then nulls both on a single unbind(). The root must be the fragment's
 * inflated view, so binding can happen only after that view exists.
 */
package com.elratra.trainingroom.module.xiaoke.fagment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;

/**
 * ButterKnife binder for SmallShellInteractionCenterFragment, written by hand in the generated style (no annotation processor
 * runs): wires its 2 view fields. unbind() clears them again.
 */
public class SmallShellInteractionCenterFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), which uses null to reject a second call.
     */
    private SmallShellInteractionCenterFragment target;

    public SmallShellInteractionCenterFragment_ViewBinding(SmallShellInteractionCenterFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type.
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
        target.interationCenterRecycler = Utils.findRequiredViewAsType(source, R.id.interation_center_recycler, "field 'interationCenterRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Copied into a local so this.target is cleared first; any repeated unbind then throws
        // before reaching the fields.
        SmallShellInteractionCenterFragment target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swiperefreshlayout = null;
        target.interationCenterRecycler = null;
    }
}
