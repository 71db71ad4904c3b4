/*
 * Binds the fragment's two RecyclerViews and SwipeRefreshLayout by id from the inflated root,
 * failing if one is missing or of another type, and clears them on unbind. The fragment calls
 * unbind from onDestroyView.
 */
package com.elratra.trainingroom.module.template;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;

public class PublicTemplateArticleFragment_ViewBinding implements Unbinder {
    private PublicTemplateArticleFragment target;

    public PublicTemplateArticleFragment_ViewBinding(PublicTemplateArticleFragment target, View source) {
        this.target = target;

        target.leftRecyclerview = Utils.findRequiredViewAsType(source, R.id.tab_classify_left_recyclerview, "field 'leftRecyclerview'", RecyclerView.class);
        target.rightRecyclerview = Utils.findRequiredViewAsType(source, R.id.tab_classify_right_recyclerview, "field 'rightRecyclerview'", RecyclerView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.tab_classify_swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PublicTemplateArticleFragment target = this.target;
        // A second unbind throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftRecyclerview = null;
        target.rightRecyclerview = null;
        target.swiperefreshlayout = null;
    }
}
