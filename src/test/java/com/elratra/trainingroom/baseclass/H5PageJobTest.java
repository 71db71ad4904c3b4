/*
 * Exercises the app's in-app web pages under Robolectric: a page is opened with a URL, its
 * JavaScript bridge is called as the page's script would call it, and the results are checked on
 * screen, in the started intents, in cookies, on the clipboard and in the backend's tables. Most
 * bridge calls go through onBridgeThread, so they run off the main thread and their posted work is
 * then settled. The share tests follow a fixed order: open the sheet, tap a platform, then call
 * onComplete, and they check that nothing is recorded before onComplete. The last two tests cover
 * the web fragment's error page and the WeChat share broadcast.
 */
package com.elratra.trainingroom.baseclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elratra.trainingroom.AppTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.activities.activity.ActivitiesListActivity;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.mine.info.VipPayActivity;
import com.elratra.trainingroom.windows.AndroidInterface;
import com.elratra.trainingroom.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class H5PageJobTest extends AppTestBase {

    /**
     * Reads back the object the page registered on its web view under the name "android", which
     * the page's script calls; the cast expects BaseWebViewActivity's own JavascriptInterface.
     */
    private BaseWebViewActivity.JavascriptInterface bridge(BaseWebViewActivity page) {
        return (BaseWebViewActivity.JavascriptInterface) shadowOf((WebView) page.findViewById(R.id.id_base_web_view_activity_webview))
                .getJavascriptInterface("android");
    }

    /** The page's calls reach the bridge on the web view's own thread, not the main one. */
    private static void onBridgeThread(Runnable call) {
        // A lambda can only write to effectively final locals through an object, so a one-slot
        // array carries back whatever the call threw.
        Throwable[] thrown = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        thread.start();
        try {
            // join waits for the call to finish before the check. The AssertionError is then
            // raised on the test thread, where JUnit sees it; a throw on the worker thread alone
            // would be lost.
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (thrown[0] != null) {
            throw new AssertionError(thrown[0]);
        }
        // Lets whatever the bridge posted to the main looper (dialogs, sheets, requests) run
        // before the test looks.
        settle();
    }

    @Test
    public void activityPageSharesThroughTheSheetAndRecordsTheLotteryShare() {
        // Logging in gives the page the user's token and lets the backend tie records to user id
        // 1, which is read at the end.
        loginAs("13800000001");
        String url = backend.url() + "/h5/activity/index.html";
        BaseWebViewActivity page = open(BaseWebViewActivity.class, new Intent()
                .putExtra("webUrl", url).putExtra("title", "邀请有赏").putExtra("isActivity", true));
        assertEquals("邀请有赏", ((TextView) page.findViewById(R.id.top_center)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.id_base_web_view_activity_webview)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.share_icon).getVisibility());
        assertTrue(backend.calls().contains("GET edu/zy-app/card-activity/wv-config"));
        // the page loaded: its progress bar goes
        WebView web = page.findViewById(R.id.id_base_web_view_activity_webview);
        // Progress 100 marks a finished load; it is driven by hand because the shadow web view
        // does not run the page.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, page.findViewById(R.id.id_base_web_view_activity_progressbar).getVisibility());

        // The page asks for a lottery share: the sheet opens; QQ is not installed.
        onBridgeThread(() -> bridge(page).wshare("{\"title\":\"抽奖\",\"text\":\"分享得抽奖机会\",\"link\":\"" + url + "\",\"shareType\":3,\"lottery_id\":7}"));
        // The sheet is reached as the app's latest popup window, not through the page.
        PopupWindow sheet = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        // Per the asserts, a QQ tap ends in the failure toast and leaves no lottery record.
        sheet.getContentView().findViewById(R.id.share_qq).performClick();
        settle();
        assertEquals("分享失败~~~~", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.table("lottery_shares").size() == 0);

        // A share the platform reports done records the lottery share.
        page.onComplete(null, 0, null);
        settle();
        assertEquals("7", backend.find("lottery_shares", "user_id", "1").get("lottery_id").getAsString());

        onBridgeThread(() -> bridge(page).appShowRule("每周一更新排名"));
        // The rule text is found by gathering every visible text in the latest dialog.
        assertTrue(textOf(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("每周一更新排名"));

        // Called directly, without onBridgeThread; nextScreen reads the started intent at once,
        // and payId carries the JSON's id 401.
        bridge(page).zyAppPayVip("{\"id\":401,\"price\":3000}");
        Intent pay = nextScreen(page);
        assertEquals(VipPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(401, pay.getIntExtra("payId", 0));

        // nextScreen removes each intent it returns, so this one reads the login screen rather
        // than the pay screen again.
        bridge(page).goToLogin("");
        assertEquals(TRLoginActivity.class.getName(), nextScreen(page).getComponent().getClassName());
    }

    @Test
    public void aPageOpensAnAddressElsewhereWithoutTheUsersToken() {
        loginAs("13800000001");
        String url = backend.url() + "/h5/activity/index.html";
        BaseWebViewActivity page = open(BaseWebViewActivity.class, new Intent().putExtra("webUrl", url));
        // The page's own address carries the user's JWT as a zhiyue_jwt cookie with a Bearer
        // prefix.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("zhiyue_jwt=Bearer "));

        String elsewhere = "http://elsewhere.example/page";
        // With urlType 4, the intent the page starts is opened as a second web page. After that,
        // no zhiyue_jwt cookie may exist for the outside address; a null cookie also passes.
        onBridgeThread(() -> bridge(page).getPage("{\"urlType\":4,\"value\":\"" + elsewhere + "\"}"));
        open(BaseWebViewActivity.class, nextScreen(page));
        String cookie = CookieManager.getInstance().getCookie(elsewhere);
        assertFalse(cookie, cookie != null && cookie.contains("zhiyue_jwt"));
    }

    @Test
    public void wellActivityPageCountsTheVisitAndSharesItsAddress() {
        loginAs("13800000001");
        // No title extra is given, yet the page shows 活动详情. The query's type 3 is what the
        // po_lane_stats row records.
        String url = backend.url() + "/h5/pages/wellActivity/index?type=3";
        BaseWebViewActivity page = open(BaseWebViewActivity.class, new Intent().putExtra("webUrl", url));
        assertEquals("活动详情", ((TextView) page.findViewById(R.id.top_center)).getText().toString());
        assertEquals("3", backend.find("po_lane_stats", "user_id", "1").get("type").getAsString());

        page.findViewById(R.id.share_icon).performClick();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_friends_link).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aDoneShareOfAnOfflineCoursePageEarnsTheCourseTask() {
        loginAs("13800000001");
        ActivitiesListActivity page = open(ActivitiesListActivity.class, new Intent().putExtra("id_course", "685"));
        // This screen keeps its web view inside its layout, so webIn searches the view tree for
        // it. Its bridge is an AndroidInterface, not BaseWebViewActivity's.
        AndroidInterface bridge = (AndroidInterface) shadowOf(webIn(page.getWindow().getDecorView())).getJavascriptInterface("android");
        bridge.wshare("{\"id\":685,\"course_name\":\"犬猫超声实操班\",\"details\":\"线下小班\",\"cover\":\"\"}");
        settle();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_wx).performClick();
        settle();
        // Tapping WeChat alone earns nothing; rows in missions_done with jump_to 2 appear only
        // after onComplete.
        assertTrue(backend.where("missions_done", "jump_to", "2").isEmpty());

        // WeChat reports the share done: the course task is finished once and its points added.
        page.onComplete(null, 0, null);
        settle();
        assertEquals("分享成功~~~~", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.where("missions_done", "jump_to", "2").size());
        // After the one finished task the user has 125 points, counted from the balance in the
        // backend's users row.
        assertEquals(125, backend.find("users", "id", "1").get("points").getAsInt());
    }

    /**
     * Depth-first search that returns the first WebView it finds, or null when there is none.
     */
    private static WebView webIn(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        // The condition checks instanceof on each pass, so for a leaf view the loop runs zero
        // times.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            WebView w = webIn(((android.view.ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    @Test
    public void webFragmentShowsThe404PageWhenLoadingFails() {
        // A bare FragmentActivity hosts the fragment. commitNow builds the fragment's view before
        // webView is read.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseWebFragment fragment = new BaseWebFragment();
        Bundle args = new Bundle();
        args.putString("url", backend.url() + "/h5/missing.html");
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView web = fragment.webView.getWebView();
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, reported for the failing URL; the fragment
        // answers by loading the bundled 404 asset.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net error", backend.url() + "/h5/missing.html");
        assertEquals("file:///android_asset/404.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void weChatShareSuccessIsBroadcast() {
        List<Intent> heard = new ArrayList<>();
        // Registered on the application context for the action "wxshare"; the list keeps every
        // broadcast heard.
        context().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter("wxshare"));
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        // Without setup, buildActivity only constructs the activity, so onResp runs with no
        // lifecycle. errCode 0 is ERR_OK, and it arrives as weixinShareResult 1.
        Robolectric.buildActivity(WXEntryActivity.class).get().onResp(resp);
        settle();
        assertEquals(1, heard.get(0).getIntExtra("weixinShareResult", 0));
    }
}
