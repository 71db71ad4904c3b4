/*
 * Binds three views from the fragment's layout to its fields in the constructor, and unbind() sets
 * those fields back to null. The binder keeps its reference to the fragment only until unbind
 * runs.
 */
package com.elratra.trainingroom.module.mine.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;

/**
 * ButterKnife binder for InvitationRecordFragment, written by hand in the generated style (no annotation processor
 * runs): wires its 3 view fields. unbind() clears them again.
 */
public class InvitationRecordFragment_ViewBinding implements Unbinder {
    /**
     * The fragment is set in the constructor and nulled by unbind, which is how a repeated unbind
     * is detected.
     */
    private InvitationRecordFragment target;

    public InvitationRecordFragment_ViewBinding(InvitationRecordFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        // empty_view is bound as a plain View, so any widget type in the layout is accepted.
        target.emptyview = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyview'");
        target.mine_Number_invitations = Utils.findRequiredViewAsType(source, R.id.mine_Number_invitations, "field 'mine_Number_invitations'", TextView.class);
    }

    @Override
    public void unbind() {
        InvitationRecordFragment target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the binder no longer holds the fragment.
        this.target = null;

        target.recyclerview = null;
        target.emptyview = null;
        target.mine_Number_invitations = null;
    }
}
