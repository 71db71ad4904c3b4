package com.elratra.trainingroom.baseclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elratra.trainingroom.AppTestBase;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.windows.HLApplicationManage;
import com.elratra.trainingroom.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class H5PageJobTest extends AppTestBase {

    @Before
    public void setUpSdks() {
        // What WelcomeActivity does once the user accepts the agreement.
        HLApplicationManage.getInstance().initSDK();
    }

    private BaseWebViewActivity.JavascriptInterface bridge(BaseWebViewActivity page) {
        return (BaseWebViewActivity.JavascriptInterface) shadowOf((WebView) page.findViewById(R.id.id_base_web_view_activity_webview))
                .getJavascriptInterface("android");
    }

    @Test
    public void activityPageSharesThroughTheSheetAndRecordsTheLotteryShare() {
        loginAs("13800000001");
        String url = backend.url() + "/h5/activity/index.html";
        BaseWebViewActivity page = open(BaseWebViewActivity.class, new Intent()
                .putExtra("webUrl", url).putExtra("title", "邀请有赏").putExtra("isActivity", true));
        assertEquals("邀请有赏", ((TextView) page.findViewById(R.id.top_center)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.id_base_web_view_activity_webview)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.share_icon).getVisibility());
        assertTrue(backend.calls().contains("GET edu/zy-app/card-activity/wv-config"));

        // The page asks for a lottery share: the sheet opens; QQ is not installed.
        bridge(page).wshare("{\"title\":\"抽奖\",\"text\":\"分享得抽奖机会\",\"link\":\"" + url + "\",\"shareType\":3,\"lottery_id\":7}");
        settle();
        PopupWindow sheet = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        sheet.getContentView().findViewById(R.id.share_qq).performClick();
        settle();
        assertEquals("分享失败~~~~", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.table("lottery_shares").size() == 0);

        // A share the platform reports done records the lottery share.
        page.onComplete(null, 0, null);
        settle();
        assertEquals("7", backend.find("lottery_shares", "user_id", "1").get("lottery_id").getAsString());

        bridge(page).appShowRule("每周一更新排名");
        assertTrue(textOf(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("每周一更新排名"));

        bridge(page).goToLogin("");
        assertEquals(TRLoginActivity.class.getName(), nextScreen(page).getComponent().getClassName());
    }

    @Test
    public void webFragmentShowsThe404PageWhenLoadingFails() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseWebFragment fragment = new BaseWebFragment();
        Bundle args = new Bundle();
        args.putString("url", backend.url() + "/h5/missing.html");
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView web = fragment.webView.getWebView();
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net error", backend.url() + "/h5/missing.html");
        assertEquals("file:///android_asset/404.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void weChatShareSuccessIsBroadcast() {
        List<Intent> heard = new ArrayList<>();
        context().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter("wxshare"));
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        Robolectric.buildActivity(WXEntryActivity.class).get().onResp(resp);
        settle();
        assertEquals(1, heard.get(0).getIntExtra("weixinShareResult", 0));
    }
}
