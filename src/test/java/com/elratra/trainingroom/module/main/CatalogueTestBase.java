/*
 * Static helpers shared by the catalogue tests, built on AppTestBase's settle and nextScreen. row
 * forces RecyclerView layout so rows exist under the test runner, and rowsToTheEnd scrolls so a
 * list can page. click, withText and topIn find views, act on them and measure them. latestPopup
 * and screenOf read Robolectric's record of the last popup and the last started activity. The
 * helpers that act on views settle afterwards, so callers can check results at once.
 */
package com.elratra.trainingroom.module.main;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.AppTestBase;

/** Helpers for the catalogue jobs' tests: rows of a list and clicks on them. */
public abstract class CatalogueTestBase extends AppTestBase {

    /** Lays the list out at a phone's size so its rows exist, and returns the row at this position. */
    protected static View row(RecyclerView list, int position) {
        // Scrolling first moves the position into the range the layout manager binds.
        list.scrollToPosition(position);
        settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // At most four rounds: a holder that is missing or stale triggers a re-measure and layout.
        // After the last round the holder is looked up once more and asserted.
        for (int i = 0; i < 4; i++) {
            if (holder != null) {
                // what a device runs right after a layout pass (e.g. a load-more row asking for its page)
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                // A holder is returned only when no adapter updates are pending and it is still at
                // the asked position, because idling may insert a page of rows that shifts it.
                if (!list.hasPendingAdapterUpdates() && holder.getAdapterPosition() == position) {
                    return holder.itemView;
                }
            }
            // An exact width of 1080 px and an unspecified height let the list take the height its
            // rows need, so far positions get bound too.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            holder = list.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Scrolls the list to its end as a user does (where it learns there is no next page) and counts its rows. */
    protected static int rowsToTheEnd(RecyclerView list) {
        // Scrolling to the last item lets the list ask for its next page. The count is read after
        // settle, so rows that arrived are counted and a list without a next page keeps its count.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        return list.getAdapter().getItemCount();
    }

    protected static void click(View view) {
        view.performClick();
        settle();
    }

    /** The first view under root whose text is exactly this. */
    protected static View withText(View root, String text) {
        // The search is depth-first with the parent checked before its children, so the first
        // match in child order wins; null means no view has exactly this text.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** How far below the top of row the view starts, in pixels. */
    protected static int topIn(View row, View view) {
        int[] rowAt = new int[2];
        int[] viewAt = new int[2];
        row.getLocationInWindow(rowAt);
        view.getLocationInWindow(viewAt);
        // Both positions are window coordinates, so their difference is the view's y offset inside
        // the row; it is negative if the view starts above the row.
        return viewAt[1] - rowAt[1];
    }

    protected static android.widget.PopupWindow latestPopup() {
        // This is the last PopupWindow that Robolectric's shadow of the application recorded as
        // shown.
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static String screenOf(Activity activity) {
        android.content.Intent next = nextScreen(activity);
        // Null when the activity started nothing; otherwise the class name of the started
        // activity.
        return next == null ? null : next.getComponent().getClassName();
    }
}
