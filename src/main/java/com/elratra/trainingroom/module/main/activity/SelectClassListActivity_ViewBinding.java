/*
 * Binds the four views of SelectClassListActivity by id: it looks each one up in a root view and
 * assigns it to the matching activity field. unbind nulls those fields again and may be called
 * only once.
 */
package com.elratra.trainingroom.module.main.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * @desc 选择系统化课程 - 目录
 */
public class SelectClassListActivity_ViewBinding implements Unbinder {
    private SelectClassListActivity target;

    /**
     * Uses the window's decor view as the root to search.
     */
    public SelectClassListActivity_ViewBinding(SelectClassListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectClassListActivity_ViewBinding(SelectClassListActivity target, View source) {
        this.target = target;

        // The findRequired lookups throw if a view with that id is missing or, for the typed ones,
        // is of another class.
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", ViewTitleBar.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.selectclassAutofitviewpage = Utils.findRequiredViewAsType(source, R.id.selectclass_autofitviewpage, "field 'selectclassAutofitviewpage'", ViewPager.class);
    }

    @Override
    public void unbind() {
        SelectClassListActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewStatus = null;
        target.titleview = null;
        target.magicIndicator = null;
        target.selectclassAutofitviewpage = null;
    }
}
