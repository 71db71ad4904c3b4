/*
 * Looks up the fragment's two RecyclerViews and its SwipeRefreshLayout under a given root view and
 * stores them in the fragment's fields, then nulls those fields on a single unbind() call. The
 * constructor must run after that root has been inflated, because every lookup is required and
 * fails otherwise.
 */
package com.elratra.trainingroom.module.template;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;

/**
 * ButterKnife binder for PublicTemplateCourseFragment, written by hand in the generated style (no annotation processor
 * runs): wires its 3 view fields. unbind() clears them again.
 */
public class PublicTemplateCourseFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), which uses null to detect that the bindings were
     * already cleared.
     */
    private PublicTemplateCourseFragment target;

    public PublicTemplateCourseFragment_ViewBinding(PublicTemplateCourseFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type.
        target.leftRecyclerview = Utils.findRequiredViewAsType(source, R.id.left_recyclerview, "field 'leftRecyclerview'", RecyclerView.class);
        target.rightRecyclerview = Utils.findRequiredViewAsType(source, R.id.right_recyclerview, "field 'rightRecyclerview'", RecyclerView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // Copied into a local so the field can be nulled first; any later unbind then fails before
        // touching the fragment's fields.
        PublicTemplateCourseFragment target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftRecyclerview = null;
        target.rightRecyclerview = null;
        target.swiperefreshlayout = null;
    }
}
