/*
 * Binds the grid and the two buttons of SelectionIdentityActivity by id: it looks each one up in a
 * root view and stores it in the matching activity field. unbind nulls those fields and throws if
 * it is called a second time.
 */
package com.elratra.trainingroom.module.main.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;

/**
 * @desc 选择身份
 */
public class SelectionIdentityActivity_ViewBinding implements Unbinder {
    private SelectionIdentityActivity target;

    /**
     * Uses the window's decor view as the root to search.
     */
    public SelectionIdentityActivity_ViewBinding(SelectionIdentityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectionIdentityActivity_ViewBinding(SelectionIdentityActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view is not of the requested class.
        target.online_recycleview = Utils.findRequiredViewAsType(source, R.id.search_online_recycleview, "field 'online_recycleview'", RecyclerView.class);
        target.back_iamge_iv = Utils.findRequiredViewAsType(source, R.id.back_iamge_iv, "field 'back_iamge_iv'", ImageView.class);
        target.colse_image_iv = Utils.findRequiredViewAsType(source, R.id.colse_image_iv, "field 'colse_image_iv'", ImageView.class);
    }

    @Override
    public void unbind() {
        SelectionIdentityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.online_recycleview = null;
        target.back_iamge_iv = null;
        target.colse_image_iv = null;
    }
}
