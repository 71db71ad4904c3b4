/*
 * Covers the mine tab and settings screens. A guest tapping mine-tab entries is sent to login,
 * except for settings. Logging out clears the server session, login type, stored user and push
 * alias, and finishes the open screens. Deactivating deletes the user row. Confirmation dialogs go
 * through confirm, which checks the question text before pressing OK.
 */
package com.elratra.trainingroom.module.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.elratra.trainingroom.AppTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.about.activity.AboutUsActivity;
import com.elratra.trainingroom.module.about.activity.LogoutActivity;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.windows.HLApplicationManage;
import com.google.android.material.tabs.TabLayout;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mine hub gate, settings, log out and deactivate. */
public class SettingsJobTest extends AppTestBase {

    /**
     * Selects the bottom tab at index 4 and settles, so that tab's views are built before the
     * tests click into it.
     */
    private TRHomeActivity mineTab() {
        TRHomeActivity home = open(TRHomeActivity.class);
        ((TabLayout) home.findViewById(R.id.bottom_tab_layout)).getTabAt(4).select();
        settle();
        return home;
    }

    private static void confirm(String question) {
        // Takes whichever dialog was shown last, so confirm must be called right after the action
        // that opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(textOf(dialog.getWindow().getDecorView()).contains(question));
        dialog.findViewById(R.id.ok_btn).performClick();
        settle();
    }

    @Test
    public void aGuestOnTheMineTabIsSentToLoginExceptForSettings() {
        TRHomeActivity home = mineTab();
        home.findViewById(R.id.tab_mine_order).performClick();
        assertEquals(TRLoginActivity.class.getName(), nextScreen(home).getComponent().getClassName());
        settle(); // the click listener takes one tap at a time
        home.findViewById(R.id.tab_mine_setting).performClick();
        assertEquals(AboutUsActivity.class.getName(), nextScreen(home).getComponent().getClassName());
    }

    @Test
    public void logOutFromSettings() {
        loginAs("13800000001");
        TRHomeActivity home = mineTab();
        // Logging in registers a push alias built from user id 1, which log out must clear.
        assertEquals("trainingRoom_1", JPushInterface.recordedAlias());
        home.findViewById(R.id.tab_mine_setting).performClick();
        // Settings is opened with the intent the mine tab started, as the app would open it.
        AboutUsActivity settings = open(AboutUsActivity.class, nextScreen(home));

        settings.findViewById(R.id.account_exitlogin).performClick();
        confirm("确定要退出登录？");
        assertEquals(TRLoginActivity.class.getName(), nextScreen(settings).getComponent().getClassName());
        // The log out is reported to the server with the user's id.
        assertEquals("1", backend.table("logouts").get(0).getAsJsonObject().get("user_id").getAsString());
        assertEquals(0, HLApplicationManage.getInstance().getLoginType());
        // The stored user keeps no id afterwards; null and empty both count as logged out.
        assertTrue(UserHelper.getInstance().getUserInfo().getId() == null || UserHelper.getInstance().getUserInfo().getId().isEmpty());
        assertNull(JPushInterface.recordedAlias());
        // Both the home screen underneath and settings itself are finishing.
        assertTrue(home.isFinishing() && settings.isFinishing());
    }

    @Test
    public void deactivateTheAccount() {
        loginAs("13800000001");
        AboutUsActivity settings = open(AboutUsActivity.class);
        // onLogoutClick is invoked directly with a null view, so it must not depend on its
        // argument.
        settings.onLogoutClick(null);
        LogoutActivity logout = open(LogoutActivity.class, nextScreen(settings));
        logout.findViewById(R.id.btn_confirm_logout).performClick();
        confirm("确定是否注销当前账号?");
        assertEquals("注销成功！", ShadowToast.getTextOfLatestToast());
        // Deactivation removes the user row itself, not only the session.
        assertNull(backend.find("users", "mobile", "13800000001"));
        assertEquals(TRLoginActivity.class.getName(), nextScreen(logout).getComponent().getClassName());
        assertEquals(0, HLApplicationManage.getInstance().getLoginType());
    }
}
