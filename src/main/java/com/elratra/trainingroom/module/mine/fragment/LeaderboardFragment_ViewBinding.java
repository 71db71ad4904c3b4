/*
 * Looks up the fragment's leaderboard list and empty-state view under the root view it is given,
 * and stores them in the fragment's fields. unbind detaches the binder and nulls those fields, so
 * the fragment must not use them after that.
 */
package com.elratra.trainingroom.module.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;

/**
 * ButterKnife binder for LeaderboardFragment, written by hand in the generated style (no annotation processor
 * runs): wires its 2 view fields. unbind() clears them again.
 */
public class LeaderboardFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private LeaderboardFragment target;

    public LeaderboardFragment_ViewBinding(LeaderboardFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        // Bound as a plain View, so any view type with this id is accepted here.
        target.emptyview = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyview'");
    }

    @Override
    public void unbind() {
        LeaderboardFragment target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.emptyview = null;
    }
}
