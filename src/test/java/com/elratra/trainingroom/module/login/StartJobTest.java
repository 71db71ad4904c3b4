/*
 * Tests the welcome screen on a first launch, where the agreement has not yet been accepted. Each
 * test opens WelcomeActivity, answers the agreement dialog, and calls settle so the posted work
 * runs. It then reads nextScreen to see which activity was started, if any, and where needed
 * checks the requests recorded by backend.calls. The last test opens the screen twice, so the
 * start ads cached in SPUtil by the first launch shape the second.
 */
package com.elratra.trainingroom.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elratra.trainingroom.AppTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.dialog.ProtocolDialog;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.login.activity.WelcomeActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;

import com.elratra.trainingroom.utils.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartJobTest extends AppTestBase {

    /**
     * Returning false makes every test start as though the agreement was never accepted, which is
     * why each one first answers the dialog.
     */
    @Override
    protected boolean agreementAccepted() {
        return false;
    }

    @Test
    public void firstLaunchShowsTheAgreementAndAgreeingOpensLogin() {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProtocolDialog);
        // The text is read from the whole decor view, so the agreement title only has to appear
        // somewhere in the dialog.
        assertTrue(textOf(dialog.getWindow().getDecorView()).contains("《用户协议》"));
        // on its panel the title comes first, then the text, then the buttons
        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.toast_title)).getText().toString());
        // top gives screen y values, so the title must sit above the content and the content above
        // the ok button.
        assertTrue(top(dialog.findViewById(R.id.toast_title)) < top(dialog.findViewById(R.id.content))
                && top(dialog.findViewById(R.id.content)) < top(dialog.findViewById(R.id.ok_btn)));

        dialog.findViewById(R.id.ok_btn).performClick();
        // Without settle, the activity start and banner request triggered by agreeing would not
        // have run when the checks below read them.
        settle();

        Intent next = nextScreen(welcome);
        assertNotNull(next);
        assertEquals(TRLoginActivity.class.getName(), next.getComponent().getClassName());
        // backend.calls records each request as its method and path.
        assertTrue(backend.calls().contains("GET edu/zy-app/banner/list"));
    }

    /**
     * Returns only the y value, index 1 of the pair getLocationOnScreen fills; x is ignored.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    @Test
    public void savedUserGoesStraightToTheHomeTabs() {
        // With a saved login, the same agreeing click leads to the home activity instead of the
        // login screen.
        loginAs("13800000001");
        WelcomeActivity welcome = open(WelcomeActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        settle();

        assertEquals(TRHomeActivity.class.getName(), nextScreen(welcome).getComponent().getClassName());
    }

    @Test
    public void refusingTheAgreementCloses() {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.canel_btn).performClick();
        settle();
        // Refusing finishes the welcome activity and starts nothing, so nextScreen returns null.
        assertTrue(welcome.isFinishing());
        assertNull(nextScreen(welcome));
    }

    @Test
    public void theStartAdsFromTheBackendAreKeptForTheNextLaunch() {
        WelcomeActivity first = open(WelcomeActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        settle();
        assertNotNull(nextScreen(first));
        // The first launch stored the backend's start ads under "startAd": one title must be in
        // the cache and another must not, so not every backend ad is kept.
        String cached = SPUtil.getStringKeyValue("startAd");
        assertTrue(cached.contains("新学期课程上线"));
        assertFalse(cached.contains("执业兽医考试冲刺班"));

        // the next launch shows the ad image the stand-in serves, under its skip countdown
        WelcomeActivity next = open(WelcomeActivity.class);
        TextView skip = next.findViewById(R.id.welcome_jump_over);
        assertEquals(View.VISIBLE, next.findViewById(R.id.ll_click_layout).getVisibility());
        // The countdown must read the skip word with a single digit from 1 to 5 in brackets; the
        // actual text doubles as the failure message.
        assertTrue(skip.getText().toString(), skip.getText().toString().matches("跳过\\([1-5]\\)"));
        assertTrue(backend.calls().contains("GET static/banner1.png"));
        // While the countdown runs, nothing is started; only the skip click moves on, here to
        // login because no user is saved.
        assertNull(nextScreen(next));
        skip.performClick();
        settle();
        assertEquals(TRLoginActivity.class.getName(), nextScreen(next).getComponent().getClassName());
    }
}
