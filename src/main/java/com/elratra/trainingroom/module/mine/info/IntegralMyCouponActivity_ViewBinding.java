/*
 * Attaches IntegralMyCouponActivity.onClick to its three tab views. The constructor finds each
 * view by id, keeps it in a field and gives it a debouncing listener that forwards the click.
 * unbind removes those listeners and clears the references.
 */
package com.elratra.trainingroom.module.mine.info;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;

public class IntegralMyCouponActivity_ViewBinding implements Unbinder {
    private IntegralMyCouponActivity target;

    private View view7f09083e;
    private View view7f09083c;
    private View view7f09083b;

    public IntegralMyCouponActivity_ViewBinding(IntegralMyCouponActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be in
        // place.
        this(target, target.getWindow().getDecorView());
    }

    public IntegralMyCouponActivity_ViewBinding(final IntegralMyCouponActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing. The local variable is reused for each tab,
        // and the field keeps the view so unbind can reach it.
        view = Utils.findRequiredView(source, R.id.txv_tab_unserd, "method 'onClick'");
        view7f09083e = view;
        // DebouncingOnClickListener calls doClick and suppresses rapid repeat clicks, so a quick
        // double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txv_tab_serd, "method 'onClick'");
        view7f09083c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txv_tab_have_expired, "method 'onClick'");
        view7f09083b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener releases the anonymous listener, which holds a reference to the
        // activity.
        view7f09083e.setOnClickListener(null);
        view7f09083e = null;
        view7f09083c.setOnClickListener(null);
        view7f09083c = null;
        view7f09083b.setOnClickListener(null);
        view7f09083b = null;
    }
}
