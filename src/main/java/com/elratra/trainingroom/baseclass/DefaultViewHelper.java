/*
 * Builds and places an empty-state view for one root. show builds the image-and-text view on first
 * use, attaches it next to or over the root's first list whenever it has no parent, then sets its
 * text and image for the type. hide makes it gone and, if it was swapped in for a list, removes it
 * and shows the list again. currentType and swappedTarget keep that state between calls, so show
 * and hide may be called in any order and repeatedly; a hidden overlay stays attached and is only
 * made visible again.
 */
package com.elratra.trainingroom.baseclass;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elratra.trainingroom.R;

/**
 * The "default view" of a screen: the placeholder shown instead of a list when there is nothing to
 * show (types 0, 2-7: no data of a kind) or loading failed (type 1). It takes the place of the
 * screen's list (the first RecyclerView / ListView, with its pull-to-refresh wrapper): laid over it
 * when the list's parent can stack views (FrameLayout, RelativeLayout), or swapped in for it inside
 * a LinearLayout (a pull-to-refresh wrapper there is put in a frame and the placeholder laid over
 * it). A screen without a list shows it over its whole content. The placeholder does not
 * take touches, so pull-to-refresh under it keeps working.
 */
final class DefaultViewHelper {

    /** Types passed to switchDefaultView. */
    static final int TYPE_NO_DATA = 0;
    static final int TYPE_LOAD_FAIL = 1;

    /**
     * The view the placeholder is placed in or near; it is never replaced, so a new root needs a
     * new helper.
     */
    private final View root;
    private LinearLayout defaultView;
    private TextView textView;
    private ImageView imageView;
    /** The list hidden while the placeholder is swapped in for it (LinearLayout parents only). */
    private View swappedTarget;
    /**
     * -1 until the first show and after every hide.
     */
    private int currentType = -1;

    DefaultViewHelper(View root) {
        this.root = root;
    }

    View getRoot() {
        return root;
    }

    /** The type shown now, or -1 while the screen's own content shows. */
    int getCurrentType() {
        return currentType;
    }

    static String messageFor(int type) {
        // Any type outside 1 to 7, including negative ones, gets the same text as type 0.
        switch (type) {
            case 1:
                return "加载失败，请检查网络后下拉刷新";
            case 2:
                return "暂无收藏";
            case 3:
                return "暂无消息";
            case 4:
                return "暂无优惠券";
            case 5:
                return "暂无订单";
            case 6:
                return "暂无已领取的证书";
            case 7:
                return "暂无待领取的证书";
            case 0:
            default:
                return "暂无数据";
        }
    }

    void show(int type) {
        // A helper built with a null root does nothing.
        if (root == null) {
            return;
        }
        Context context = root.getContext();
        if (defaultView == null) {
            build(context);
        }
        currentType = type;
        textView.setText(messageFor(type));
        // Only type 1 uses its own image; every other type shows the same one.
        imageView.setImageResource(type == TYPE_LOAD_FAIL ? R.drawable.no_banner : R.mipmap.no_collected);
        // Attached only when it has no parent: on the first show, or after hide has removed a
        // swapped-in placeholder. If attach finds no place, it stays without a parent and the next
        // show tries again.
        if (defaultView.getParent() == null) {
            attach();
        }
        defaultView.setVisibility(View.VISIBLE);
        // In a LinearLayout, bringToFront would move the placeholder to the end of the row and
        // change the layout, so only stacking parents reorder it.
        if (!(defaultView.getParent() instanceof LinearLayout)) {
            // Stacked over the list: keep it on top of views added since.
            defaultView.bringToFront();
        }
    }

    void hide() {
        currentType = -1;
        if (defaultView != null) {
            defaultView.setVisibility(View.GONE);
        }
        // Only the swap case is undone by removal, which lets the list take its slot back. A
        // placeholder laid over a list, or inside the wrapper's frame, stays attached and is just
        // gone.
        if (swappedTarget != null) {
            swappedTarget.setVisibility(View.VISIBLE);
            if (defaultView != null && defaultView.getParent() instanceof ViewGroup) {
                ((ViewGroup) defaultView.getParent()).removeView(defaultView);
            }
            swappedTarget = null;
        }
    }

    private void build(Context context) {
        defaultView = new LinearLayout(context);
        defaultView.setOrientation(LinearLayout.VERTICAL);
        defaultView.setGravity(Gravity.CENTER);
        defaultView.setBackgroundColor(Color.WHITE);
        defaultView.setClickable(false);
        defaultView.setFocusable(false);

        imageView = new ImageView(context);
        int size = dp(context, 120);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(size, size);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        defaultView.addView(imageView, imageParams);

        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(context, 12);
        defaultView.addView(textView, textParams);
    }

    private void attach() {
        View target = findList(root);
        // A list inside a SwipeRefreshLayout is replaced by the wrapper, so the placeholder covers
        // the whole pull area.
        if (target != null && target.getParent() instanceof SwipeRefreshLayout) {
            target = (View) target.getParent();
        }
        // When the list is the root itself, or has no parent ViewGroup, the fallbacks below cover
        // the root instead.
        if (target != null && target != root && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            int index = parent.indexOfChild(target);
            if (parent instanceof LinearLayout && lp instanceof LinearLayout.LayoutParams) {
                if (target instanceof SwipeRefreshLayout) {
                    // Keep the pull-to-refresh wrapper usable: stack the placeholder over it in a frame.
                    FrameLayout frame = new FrameLayout(target.getContext());
                    // The wrapper is removed first because a view can have only one parent. The
                    // frame then takes its slot and a copy of its LinearLayout params, such as its
                    // weight, so the layout does not shift.
                    parent.removeViewAt(index);
                    frame.addView(target, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    parent.addView(frame, index, new LinearLayout.LayoutParams((LinearLayout.LayoutParams) lp));
                    frame.addView(defaultView, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return;
                }
                // Inserted right after the list with a copy of its params, so it gets the same
                // weight and margins; the list is then made gone, which hide undoes.
                parent.addView(defaultView, index + 1, new LinearLayout.LayoutParams((LinearLayout.LayoutParams) lp));
                target.setVisibility(View.GONE);
                swappedTarget = target;
                return;
            }
            // The copy keeps the rules of the parent's own params type: for example, a
            // RelativeLayout list placed below a header keeps the placeholder below that header
            // too.
            ViewGroup.LayoutParams copy = copyOf(lp);
            if (copy != null) {
                // Laid over the list, in the same place (same layout rules) within its parent.
                try {
                    parent.addView(defaultView, copy);
                    return;
                } catch (IllegalStateException e) {
                    // A parent that holds one child only (a scroll view): cover the root instead.
                }
            }
        }
        // No list to take the place of: cover the content of the root.
        if (root instanceof FrameLayout || root instanceof RelativeLayout) {
            ((ViewGroup) root).addView(defaultView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (root instanceof LinearLayout) {
            // Height 0 with weight 1 gives the placeholder the space left after the root's other
            // children.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
            ((LinearLayout) root).addView(defaultView, lp);
        } else if (root instanceof ViewGroup && !(root instanceof SwipeRefreshLayout)
                && !(root instanceof RecyclerView) && !(root instanceof AbsListView)) {
            ((ViewGroup) root).addView(defaultView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (root.getParent() instanceof FrameLayout) {
            ((ViewGroup) root.getParent()).addView(defaultView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * A copy of the list's layout params of the parent's own type (each of them has a copy
     * constructor), so the placeholder gets the same size and position rules; null if none fits.
     */
    private static ViewGroup.LayoutParams copyOf(ViewGroup.LayoutParams lp) {
        if (lp == null) {
            return null;
        }
        try {
            // Calls the copy constructor of the exact params class; a class without one throws,
            // and null is returned.
            return lp.getClass().getConstructor(lp.getClass()).newInstance(lp);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /** The first list of the tree, searched breadth-first so the screen's main list wins. */
    private static View findList(View root) {
        // Searching breadth-first finds a list directly in the root before one nested deeper, and
        // among lists at the same depth the earlier child wins.
        java.util.ArrayDeque<View> queue = new java.util.ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof RecyclerView || v instanceof AbsListView) {
                return v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    queue.add(g.getChildAt(i));
                }
            }
        }
        return null;
    }

    private static int dp(Context context, int dp) {
        // Rounds to the nearest pixel: 12 dp at density 2.625 is 31.5, and adding 0.5 gives 32.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
