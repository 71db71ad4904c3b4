/*
 * Robolectric tests for the home shell: its five bottom tabs, the mine tab's badge and rows, the
 * login gate for guests, and the start-up pop-ups. They also cover the H5 home page, loaded from a
 * bundled or downloaded package, whose JavaScript bridge opens native screens. Each test seeds the
 * backend first and then opens TRHomeActivity. Fragments are found by "tab" plus their index and
 * dialogs through ShadowDialog. Intents are checked with nextScreen in click order, and
 * backend.calls() confirms which requests were made.
 */
package com.elratra.trainingroom.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elratra.trainingroom.AppTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.dialog.CouponWelfareDialog;
import com.elratra.trainingroom.dialog.HomeActivityPopupDialog;
import com.elratra.trainingroom.dialog.MineActivityDialog;
import com.elratra.trainingroom.dialog.NewcomerPackDialog;
import com.elratra.trainingroom.dialog.ProtocolDialog;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.login.activity.WelcomeActivity;
import com.elratra.trainingroom.module.main.activity.CourseRecommendActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.module.main.fragment.TabHomeFragment;
import com.elratra.trainingroom.module.main.fragment.TabMineFragment;
import com.elratra.trainingroom.module.mine.info.IntegralCenterActivity;
import com.elratra.trainingroom.module.mine.info.IntegralMyCouponActivity;
import com.elratra.trainingroom.module.mine.info.IntegralShopActivity;
import com.elratra.trainingroom.module.mine.info.VipCenterActivity;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.utils.SPUtil;
import com.elratra.trainingroom.windows.AndroidInterface;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Main shell (tabs, pop-ups, badge) and the H5 home page with its bridge. */
public class HomeShellJobTest extends AppTestBase {

    /**
     * Selecting without settling would leave the new tab's fragment not yet shown.
     */
    private static void selectTab(TRHomeActivity home, int index) {
        ((TabLayout) home.findViewById(R.id.bottom_tab_layout)).getTabAt(index).select();
        settle();
    }

    @Test
    public void tabsSwitchAndTheMineTabShowsTheUnreadCount() {
        loginAs("13800000001");
        TRHomeActivity home = open(TRHomeActivity.class);
        // Opening home also asks the version endpoint.
        assertEquals(5, ((TabLayout) home.findViewById(R.id.bottom_tab_layout)).getTabCount());
        assertTrue(backend.calls().contains("GET edu/zy-app/operate/version-get-app"));

        selectTab(home, 4);
        TabMineFragment mine = (TabMineFragment) home.getSupportFragmentManager().findFragmentByTag("tab4");
        // The mine tab's fragment must be visible, not only added.
        assertFalse(mine.isHidden());
        assertTrue(textOf(mine.getView()).contains("张医生"));
        // two unread replies and two unread notices in the store
        assertEquals("4", ((TextView) mine.getView().findViewById(R.id.score_red_circle)).getText().toString());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theMineTabScrollsToThePointsShopCouponsAndPoints() {
        loginAs("13800000001");
        TRHomeActivity home = open(TRHomeActivity.class);
        selectTab(home, 4);
        // The mine tab's root view is the scroll view itself, so its rows can be scrolled into
        // view.
        android.widget.ScrollView column = (android.widget.ScrollView) home.getSupportFragmentManager().findFragmentByTag("tab4").getView();
        // Scrolls to the bottom so the last rows are on screen before their visibility is checked.
        column.fullScroll(View.FOCUS_DOWN);
        settle();
        // The rows and screens arrays pair by index: row i must open screen i.
        int[] rows = {R.id.rl_score_shop_layout, R.id.rl_coupon_mal_layout, R.id.txv_mine_integral};
        Class<?>[] screens = {IntegralShopActivity.class, IntegralMyCouponActivity.class, IntegralCenterActivity.class};
        for (int i = 0; i < rows.length; i++) {
            View row = column.findViewById(rows[i]);
            android.graphics.Rect shown = new android.graphics.Rect();
            // The visible rect's height equals the row's height only when no part of the row is
            // clipped off screen.
            assertTrue(row.getHeight() > 0 && row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight());
            row.performClick();
            settle();
            assertEquals(screens[i].getName(), nextScreen(home).getComponent().getClassName());
        }
    }

    @Test
    public void theCommunityTabSendsAGuestToLogin() {
        // No loginAs here, so home is opened as a guest.
        TRHomeActivity home = open(TRHomeActivity.class);
        selectTab(home, 2);
        assertEquals(TRLoginActivity.class.getName(), nextScreen(home).getComponent().getClassName());
        // Home finishes as it sends the guest to login.
        assertTrue(home.isFinishing());
    }

    @Test
    public void theHomePopupShowsOnceAndItsTapOpensItsTarget() {
        // jump_type 3 with jump_id 7 is a course jump. The test expects it to open course 7.
        JsonObject popup = JsonParser.parseString("{\"id\":100,\"status\":\"1\",\"popup_img\":\"/p.png\",\"float_img\":\"\","
                + "\"jump\":{\"jump_type\":3,\"jump_value\":\"\",\"jump_id\":\"7\",\"jump_title\":\"课程\"}}").getAsJsonObject();
        backend.table("popups").add(popup);
        loginAs("13800000001");
        TRHomeActivity home = open(TRHomeActivity.class);

        // The loop keeps the last popup dialog shown. If none was shown, dialog stays null and the
        // click below throws.
        HomeActivityPopupDialog dialog = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof HomeActivityPopupDialog) {
                dialog = (HomeActivityPopupDialog) shown;
            }
        }
        dialog.findViewById(R.id.rl_content_layout).performClick();
        settle();
        Intent next = nextScreen(home);
        assertEquals(VideoCourseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("id_course"));
        // The tap records a click for popup 100 with click_type 4.
        assertEquals("4", backend.find("banner_clicks", "id", "100").get("click_type").getAsString());
        // One popup_shown row marks it as shown.
        assertEquals(1, backend.table("popup_shown").size());

        // shown once: the next arrival gets nothing to show and opens no pop-up
        long popups = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof HomeActivityPopupDialog).count();
        open(TRHomeActivity.class);
        assertEquals(popups, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof HomeActivityPopupDialog).count());
        // Two popup-get calls, one per arrival: the second arrival still asks, and gets nothing to
        // show.
        assertEquals(2, backend.calls().stream().filter(c -> c.endsWith("popup-get")).count());
    }

    @Test
    public void theH5HomeLoadsTheBundledPageAndItsBridgeOpensNativeScreens() throws java.io.IOException {
        loginAs("13800000001");
        TRHomeActivity home = open(TRHomeActivity.class);
        TabHomeFragment tab = (TabHomeFragment) home.getSupportFragmentManager().findFragmentByTag("tab0");
        WebView web = tab.getView().findViewById(R.id.webview_test);
        // The last load is either the page's refresh call carrying the bearer header, or the
        // bundled index page itself.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript:refeashDate('zhiyue_jwt=Bearer ")
                || shadowOf(web).getLastLoadedUrl().endsWith("h5_resources/h5/index.html"));

        // what the page's go(2, 16) sends: the VIP centre
        AndroidInterface bridge = (AndroidInterface) shadowOf(web).getJavascriptInterface("android");
        // urlType 2 with value 16 is the VIP centre.
        bridge.resultDatas("{\"urlType\":2,\"value\":16,\"name\":\"会员中心\"}");
        settle();
        assertEquals(VipCenterActivity.class.getName(), nextScreen(home).getComponent().getClassName());
        // the customer-service QR address came from the config endpoint
        assertTrue(com.elratra.trainingroom.helper.UserHelper.getInstance().getUserInfo().getCustomerServiceImgUrl().endsWith("/static/kefu.png"));

        // the 课程推荐 link of the page first start unpacked from the bundled zip: what its go(urlType, value, name, more) sends
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("go\\((\\d+), (\\d+), \"([^\"]*)\", (\\{[^}]*\\})\\)'>课程推荐<")
                .matcher(new String(java.nio.file.Files.readAllBytes(new File(home.getFilesDir(), "h5_resources/h5/index.html").toPath()), java.nio.charset.StandardCharsets.UTF_8));
        assertTrue(link.find());
        // The extra object is the base, and the three fields are added to it. For example, go(3,
        // 5, "a", {"b":1}) becomes {"b":1,"urlType":3,"value":5,"name":"a"}.
        JsonObject sent = JsonParser.parseString(link.group(4)).getAsJsonObject();
        sent.addProperty("urlType", Integer.parseInt(link.group(1)));
        sent.addProperty("value", Integer.parseInt(link.group(2)));
        sent.addProperty("name", link.group(3));
        bridge.resultDatas(sent.toString());
        settle();
        CourseRecommendActivity recommended = open(CourseRecommendActivity.class, nextScreen(home));
        assertTrue(textOf(recommended), textOf(recommended).contains("课程推荐") && textOf(recommended).contains("犬猫内科诊疗精讲"));

        // a link to the gratitude campaign offers its points; receiving them opens the points centre
        bridge.resultDatas("{\"urlType\":4,\"value\":\"" + backend.url() + "/h5/gratitudeActivities\"}");
        settle();
        shown(MineActivityDialog.class).findViewById(R.id.dialog_mine_activity_receive).performClick();
        settle();
        assertEquals(IntegralCenterActivity.class.getName(), nextScreen(home).getComponent().getClassName());
        // Receiving the campaign's points leaves user 1 with 220.
        assertEquals(220, backend.find("users", "id", "1").get("points").getAsInt());
    }

    /**
     * ShadowDialog lists every dialog shown so far, dismissed ones too, so isShowing picks one
     * still open. Returns null when none of that type is showing.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    @Test
    public void homeGreetsTheNewcomerAsksForTheNewAgreementAndShowsChannelCoupons() {
        // 50 gift points make the newcomer pack appear and show 50.
        backend.find("users", "id", "1").addProperty("gift_points", 50);
        // is_update_agree on version 100 makes home ask for the new agreement.
        backend.find("app_versions", "id", "100").addProperty("is_update_agree", 1);
        backend.table("channel_coupons").add(JsonParser.parseString("{\"id\":1,\"name\":\"渠道专享\",\"coupons_list\":[{\"id\":9,"
                + "\"coupons_name\":\"满100减20\",\"coupons_type\":1,\"coupons_type_name\":\"满减券\",\"coupons_full_amount\":10000,\"coupons_discount\":2000,\"num\":1}]}"));
        loginAs("13800000001");
        TRHomeActivity home = open(TRHomeActivity.class);

        NewcomerPackDialog pack = shown(NewcomerPackDialog.class);
        // The pack shows the user's 50 gift points.
        assertEquals("50", ((TextView) pack.findViewById(R.id.integer_num)).getText().toString());
        pack.findViewById(R.id.dlalog_signin_btn).performClick();
        assertEquals(IntegralCenterActivity.class.getName(), nextScreen(home).getComponent().getClassName());

        ProtocolDialog agreement = shown(ProtocolDialog.class);
        TextView terms = agreement.findViewById(R.id.content);
        ((android.text.Spanned) terms.getText()).getSpans(0, terms.length(), android.text.style.ClickableSpan.class)[1].onClick(terms);
        assertTrue(nextScreen(home).getStringExtra("webUrl").endsWith("agreement/privacy"));
        agreement.findViewById(R.id.ok_btn).performClick();
        settle();
        // Agreeing stores update_agreed_at on user 1.
        assertTrue(backend.find("users", "id", "1").has("update_agreed_at"));

        CouponWelfareDialog coupons = shown(CouponWelfareDialog.class);
        // The channel coupon's name appears in the welfare dialog.
        assertTrue(textOf(coupons.getWindow().getDecorView()).contains("满100减20"));
        coupons.findViewById(R.id.txv_close).performClick();
        assertFalse(coupons.isShowing());
    }

    @Test
    public void theHomeDownloadsTheH5PackageAndThenLoadsIt() {
        loginAs("13800000001");
        // Home is opened from the welcome screen's intent, the path on which the package is
        // fetched.
        WelcomeActivity welcome = open(WelcomeActivity.class);
        open(TRHomeActivity.class, nextScreen(welcome));
        // The unpacked index is expected at the download root plus h5/index.html.
        File index = new File(HLServerRootPath.DOWNH5FILESURL + "h5/index.html");
        assertTrue(backend.calls().contains("GET static/h5.zip"));
        assertTrue(index.getPath(), index.isFile());
        // in the app's own files, where no other app can change the pages
        assertTrue(index.getPath(), index.getPath().startsWith(context().getFilesDir().getPath()));
        // The stored package id becomes 1 after the download.
        assertEquals(1, SPUtil.getInteger("h5IdNew"));

        // the home opened again in this run loads the downloaded copy
        TRHomeActivity home = open(TRHomeActivity.class);
        TabHomeFragment tab = (TabHomeFragment) home.getSupportFragmentManager().findFragmentByTag("tab0");
        assertEquals("file://" + index.getPath(), ((WebView) tab.getView().findViewById(R.id.webview_test)).getUrl());
    }
}
