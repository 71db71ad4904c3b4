/* Stand-in for the QQ open SDK (Tencent; not served by the registry): plain stand-in: QQ is not installed, so share and sign-in report an error through the IUiListener the app passes; written from the app's calls. */
package com.tencent.connect.share;

/** Keys and values of the Bundle given to Tencent.shareToQQ. */
public class QQShare {

    public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
    public static final String SHARE_TO_QQ_IMAGE_LOCAL_URL = "imageLocalUrl";
    public static final String SHARE_TO_QQ_APP_NAME = "appName";
    public static final String SHARE_TO_QQ_EXT_INT = "cflag";

    /** Text-and-picture share with a link. */
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    /** Picture-only share of a local image. */
    public static final int SHARE_TO_QQ_TYPE_IMAGE = 5;

    private QQShare() {
    }
}
