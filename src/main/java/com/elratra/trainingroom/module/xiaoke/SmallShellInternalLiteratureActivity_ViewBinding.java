/*
 * Connects SmallShellInternalLiteratureActivity's four @BindView fields to views found by id under
 * a given root view, and clears them again on unbind. The one-argument constructor uses the
 * activity window's decor view as that root.
 */
package com.elratra.trainingroom.module.xiaoke;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;

public class SmallShellInternalLiteratureActivity_ViewBinding implements Unbinder {
    private SmallShellInternalLiteratureActivity target;

    public SmallShellInternalLiteratureActivity_ViewBinding(SmallShellInternalLiteratureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SmallShellInternalLiteratureActivity_ViewBinding(SmallShellInternalLiteratureActivity target, View source) {
        this.target = target;

        // Each lookup is required and type-checked; a missing id or a wrong view type fails here,
        // with the field name in the message.
        target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", ViewTitleBar.class);
        target.examinationListRecycler = Utils.findRequiredViewAsType(source, R.id.examination_list_recycler, "field 'examinationListRecycler'", RecyclerView.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.tabflowlayout, "field 'mFlowLayout'", RecyclerView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SmallShellInternalLiteratureActivity target = this.target;
        // A second unbind throws because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleview = null;
        target.examinationListRecycler = null;
        target.mFlowLayout = null;
        target.swiperefreshlayout = null;
    }
}
