/*
 * Binds SelectClassActivity's close image, save button and recycler, and routes both buttons' taps
 * to the one onViewClicked, which receives the tapped view. The binder keeps each button's View so
 * unbind can remove the listeners after clearing the activity's fields.
 */
package com.elratra.trainingroom.module.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;

/**
 * ButterKnife binder for SelectClassActivity, written by hand in the generated style (no annotation processor
 * runs): wires its 3 view fields and 2 click targets. unbind() clears them again.
 */
public class SelectClassActivity_ViewBinding implements Unbinder {
    private SelectClassActivity target;

    /**
     * The same view as target.cloaseImg, kept as a plain View for unbind.
     */
    private View cloaseImgView;

    private View saveBtnView;

    public SelectClassActivity_ViewBinding(SelectClassActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public SelectClassActivity_ViewBinding(final SelectClassActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type.
        View view;
        // Lookup and cast are split so the raw view can also get a listener; the message names
        // both the field and the method for the error text.
        view = Utils.findRequiredView(source, R.id.cloase_img, "field 'cloaseImg' and method 'onViewClicked'");
        target.cloaseImg = Utils.castView(view, R.id.cloase_img, "field 'cloaseImg'", ImageView.class);
        cloaseImgView = view;
        // The debouncing listener lets a burst of taps reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Uses the captured final parameter, not this.target, so the listener keeps the
                // activity reachable until unbind removes it.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
        target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", TextView.class);
        saveBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The recycler gets no click handler, so no View is saved for it.
        target.selectclasssRecycle = Utils.findRequiredViewAsType(source, R.id.selectclasss_recycle, "field 'selectclasssRecycle'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectClassActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared before listeners, which still works because the buttons are reached
        // through the binder's own saved views.
        target.cloaseImg = null;
        target.saveBtn = null;
        target.selectclasssRecycle = null;

        // Listeners are detached so the views stop holding the target.
        cloaseImgView.setOnClickListener(null);
        cloaseImgView = null;
        saveBtnView.setOnClickListener(null);
        saveBtnView = null;
    }
}
