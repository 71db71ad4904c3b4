/*
 * Finds the leaderboard screen's list, refresh layout and empty-state view, plus the back button,
 * title text and title background of its own title area, and assigns them to the activity's
 * fields. unbind drops the target first and then nulls every field, so the activity must not use
 * them afterwards.
 */
package com.elratra.trainingroom.module.mine.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;

/**
 * ButterKnife binder for LeaderboardActivity, written by hand in the generated style (no annotation processor
 * runs): wires its 6 view fields. unbind() clears them again.
 */
public class LeaderboardActivity_ViewBinding implements Unbinder {
    private LeaderboardActivity target;

    /**
     * Must run after setContentView, because every lookup throws when its view is not yet in the
     * window.
     */
    public LeaderboardActivity_ViewBinding(LeaderboardActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public LeaderboardActivity_ViewBinding(LeaderboardActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
        // emptyview and title_context_bg are bound as plain Views, so the layout may use any view
        // type for them.
        target.emptyview = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyview'");
        target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.title_context_bg = Utils.findRequiredView(source, R.id.title_context_bg, "field 'title_context_bg'");
    }

    @Override
    public void unbind() {
        LeaderboardActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind fails at the null check.
        this.target = null;

        target.recyclerview = null;
        target.swiperefreshlayout = null;
        target.emptyview = null;
        target.img_back = null;
        target.tv_title = null;
        target.title_context_bg = null;
    }
}
