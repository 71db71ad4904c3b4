/*
 * Finds the post screen's title bar, post list, title field and body field in the activity's view
 * tree and stores them in its fields; unbind() nulls them, once only. The one-argument constructor
 * searches the whole window, so it must be called after the activity's layout has been set as its
 * content. Lookups stop at the first missing view, which leaves the later fields unset.
 */
package com.elratra.trainingroom.module.xiaoke;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;

/**
 * ButterKnife binder for PublishCommunityPostActivity, written by hand in the generated style (no annotation processor
 * runs): wires its 4 view fields. unbind() clears them again.
 */
public class PublishCommunityPostActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), which uses null to detect a second call.
     */
    private PublishCommunityPostActivity target;

    public PublishCommunityPostActivity_ViewBinding(PublishCommunityPostActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public PublishCommunityPostActivity_ViewBinding(PublishCommunityPostActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type.
        target.titleview = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleview'", ViewTitleBar.class);
        target.commentRV = Utils.findRequiredViewAsType(source, R.id.commentRV, "field 'commentRV'", RecyclerView.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", EditText.class);
    }

    @Override
    public void unbind() {
        // Copied into a local so this.target is nulled before the fields are cleared; any later
        // unbind then fails before touching them.
        PublishCommunityPostActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleview = null;
        target.commentRV = null;
        target.etTitle = null;
        target.etComment = null;
    }
}
