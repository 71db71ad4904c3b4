/*
 * Base fragment that keeps one placeholder helper per root view, so a page can show and hide its
 * empty or failed state on any view it passes. When the page is a bus receiver, it unregisters
 * itself from the event bus on destroy.
 */
package com.elratra.trainingroom.baseclass;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.project.busEvent.BusManagerUtils;
import com.project.busEvent.IBusReceiver;

import java.util.WeakHashMap;

/**
 * Base of the app's fragment pages: the placeholder ("default view") shown in place of a page's
 * list when it has nothing to show or loading failed, and the bus registration released when the
 * page goes away.
 */
public class BaseFragment extends Fragment implements BaseViewInterface {

    /** One placeholder per root view the page passes in. */
    private final WeakHashMap<View, DefaultViewHelper> defaultViews = new WeakHashMap<>();

    /**
     * Shows the placeholder of the given type in the page's view (rootView: the page's inflated
     * root): 0 no data, 1 loading failed, 2 no favourites, 3 no messages, 4 no coupons, 5 no
     * orders, 6/7 no certificates.
     */
    public void switchDefaultView(int type, View rootView) {
        // A null rootView falls back to getView(). Before onCreateView, or after the view is
        // destroyed, both are null and nothing is shown.
        View root = rootView != null ? rootView : getView();
        if (root == null) {
            return;
        }
        // The helper is made once per root and reused, so hideDefaultView with the same root finds
        // it.
        DefaultViewHelper helper = defaultViews.get(root);
        if (helper == null) {
            helper = new DefaultViewHelper(root);
            defaultViews.put(root, helper);
        }
        helper.show(type);
    }

    /** Shows the page's own content again. */
    public void hideDefaultView(View rootView) {
        View root = rootView != null ? rootView : getView();
        if (root == null) {
            return;
        }
        DefaultViewHelper helper = defaultViews.get(root);
        if (helper != null) {
            helper.hide();
        }
    }

    @Override
    public void updateNetworkData(Object... data) {
    }

    @Override
    public Context getCurrentContext() {
        // May be null while the fragment is not attached to a context.
        return getContext();
    }

    @Override
    public void onDestroy() {
        if (this instanceof IBusReceiver) {
            // Unregistered before super.onDestroy, so no bus event reaches the page while it is
            // torn down.
            BusManagerUtils.unregister((IBusReceiver) this);
        }
        super.onDestroy();
    }
}
