/*
 * Looks up the seven views that TaskCenterActivity marks with @BindView and assigns them to its
 * fields, then clears them again on unbind. Each lookup fails if the id is missing from the layout
 * or the view is of another type. The one-argument constructor searches the activity window's
 * decor view; the two-argument form searches any given root view. A binding can be cleared only
 * once.
 */
package com.elratra.trainingroom.module.firstlesson;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;

public class TaskCenterActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null afterwards.
     */
    private TaskCenterActivity target;

    public TaskCenterActivity_ViewBinding(TaskCenterActivity target) {
        // Searches the whole window, so the layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public TaskCenterActivity_ViewBinding(TaskCenterActivity target, View source) {
        this.target = target;
        // The quoted text names the field in the error raised when the view cannot be found or
        // cast.
        target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", ViewTitleBar.class);
        target.examinationListRecycler = Utils.findRequiredViewAsType(source, R.id.examination_list_recycler, "field 'examinationListRecycler'", RecyclerView.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.tabflowlayout, "field 'mFlowLayout'", RecyclerView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
        target.etKeyword = Utils.findRequiredViewAsType(source, R.id.etKeyword, "field 'etKeyword'", EditText.class);
        target.ivContactCustomerService = Utils.findRequiredViewAsType(source, R.id.ivContactCustomerService, "field 'ivContactCustomerService'", ImageView.class);
        target.cloudHomeRegisterNow = Utils.findRequiredViewAsType(source, R.id.cloudHomeRegisterNow, "field 'cloudHomeRegisterNow'", TextView.class);
    }

    @Override
    public void unbind() {
        TaskCenterActivity target = this.target;
        // A second unbind on the same binding throws IllegalStateException instead of silently
        // clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the fields are cleared, so the binding no longer refers to the activity.
        this.target = null;

        target.titleview = null;
        target.examinationListRecycler = null;
        target.mFlowLayout = null;
        target.swiperefreshlayout = null;
        target.etKeyword = null;
        target.ivContactCustomerService = null;
        target.cloudHomeRegisterNow = null;
    }
}
