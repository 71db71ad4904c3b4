/*
 * Looks up the dialog's three required views and assigns them to its package-private fields, which
 * is how ButterKnife.bind fills SelectionIdentityDialog. unbind nulls those fields again and
 * refuses a second call.
 */
package com.elratra.trainingroom.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;

public class SelectionIdentityDialog_ViewBinding implements Unbinder {
    private SelectionIdentityDialog target;

    public SelectionIdentityDialog_ViewBinding(SelectionIdentityDialog target) {
        // Searches the window's decor view, so the content view must already be set, as it is in
        // onCreate. A missing required view makes the lookup fail.
        this(target, target.getWindow().getDecorView());
    }

    public SelectionIdentityDialog_ViewBinding(SelectionIdentityDialog target, View source) {
        this.target = target;

        target.online_recycleview = Utils.findRequiredViewAsType(source, R.id.search_online_recycleview, "field 'online_recycleview'", RecyclerView.class);
        target.identity_submit = Utils.findRequiredViewAsType(source, R.id.identity_submit, "field 'identity_submit'", TextView.class);
        target.close_dialog_iv = Utils.findRequiredViewAsType(source, R.id.close_dialog_iv, "field 'close_dialog_iv'", ImageView.class);
    }

    @Override
    public void unbind() {
        SelectionIdentityDialog target = this.target;
        // A second unbind throws. SelectionIdentityDialog resets its unbinder to null after
        // unbinding so it never calls this twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.online_recycleview = null;
        target.identity_submit = null;
        target.close_dialog_iv = null;
    }
}
