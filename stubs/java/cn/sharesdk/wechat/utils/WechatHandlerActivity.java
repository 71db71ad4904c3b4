/* Stand-in for ShareSDK (Mob; not served by the registry): plain stand-in: no platform client is installed, so share and sign-in report an error or cancel through the listener the app set; written from the app's calls. */
package cn.sharesdk.wechat.utils;

import android.app.Activity;

/**
 * The activity WeChat calls back into. Subclasses receive the messages WeChat sends to the app;
 * with no WeChat client installed none arrives, so both hooks do nothing unless overridden.
 */
public class WechatHandlerActivity extends Activity {

    /** WeChat asks the app for content (the user picked this app in WeChat). */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat asks the app to show a message the app sent earlier. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
