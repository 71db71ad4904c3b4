/* Stand-in for ShareSDK (Mob; not served by the registry): plain stand-in: no platform client is installed, so share and sign-in report an error or cancel through the listener the app set; written from the app's calls. */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

/** The QQ Zone platform. */
public class QZone extends Platform {

    public static final String NAME = "QZone";

    @Override
    public String getName() {
        return NAME;
    }
}
