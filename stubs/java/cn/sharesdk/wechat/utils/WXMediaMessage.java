/* Stand-in for ShareSDK (Mob; not served by the registry): plain stand-in: no platform client is installed, so share and sign-in report an error or cancel through the listener the app set; written from the app's calls. */
package cn.sharesdk.wechat.utils;

/** A message WeChat hands to the app; mediaObject carries its content. */
public class WXMediaMessage {

    /** Content of a message. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
