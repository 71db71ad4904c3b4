/* Stand-in for ShareSDK (Mob; not served by the registry): plain stand-in: no platform client is installed, so share and sign-in report an error or cancel through the listener the app set; written from the app's calls. */
package cn.sharesdk.wechat.utils;

/** App-defined content of a WeChat message: extInfo is the text the app put in it. */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
