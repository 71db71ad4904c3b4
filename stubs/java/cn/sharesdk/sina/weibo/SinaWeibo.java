/* Stand-in for ShareSDK (Mob; not served by the registry): plain stand-in: no platform client is installed, so share and sign-in report an error or cancel through the listener the app set; written from the app's calls. */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

/** The Sina Weibo platform. */
public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }
}
