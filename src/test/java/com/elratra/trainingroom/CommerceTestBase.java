/*
 * Shared helpers for the buying, points and mine tests, built on AppTestBase's screen opening,
 * settle() and backend. Text lookups walk the live view tree. The click helpers call settle()
 * afterwards so the next assertion sees what the click caused. The user helpers read backend rows
 * by mobile number.
 */
package com.elratra.trainingroom;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowToast;

/** Helpers for the buying, points and mine jobs' tests. */
public abstract class CommerceTestBase extends AppTestBase {

    /**
     * The mobile number these tests log in with and look users up by.
     */
    protected static final String DOCTOR = "13800000001";

    /** The visible TextView whose text is exactly this (or contains it), or null. */
    protected static TextView findText(View root, String text) {
        // A view that is not visible hides its whole subtree, so nothing under it can match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matching is by substring, not equality: the first visible TextView in depth-first child
        // order whose text contains the argument wins, so searching for one word can hit a longer
        // label holding it.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing this text, or its nearest clickable parent. */
    protected static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        // A label is often a plain TextView inside a clickable row, so the walk climbs until it
        // reaches a clickable view or the topmost View, which is then clicked even if it is not
        // clickable.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * Unlike click, this does not call settle(), so nothing queued by the text change has run when
     * it returns.
     */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected JsonObject user(String mobile) {
        return backend.find("users", "mobile", mobile);
    }

    /**
     * Throws when no user has this mobile, since user() then gets null from backend.find.
     */
    protected int points(String mobile) {
        return user(mobile).get("points").getAsInt();
    }

    /** Opens the screen the activity started last, as the app started it. */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = nextScreen(from);
        assertNotNull("no screen started", next);
        // The started class is checked before opening, so a wrong screen fails here. The intent is
        // handed on unchanged, so its extras reach the new screen.
        org.junit.Assert.assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }
}
