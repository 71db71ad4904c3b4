/* Stand-in for the QQ open SDK (Tencent; not served by the registry): plain stand-in: QQ is not installed, so share and sign-in report an error through the IUiListener the app passes; written from the app's calls. */
package com.tencent.connect.share;

/** Keys and values of the Bundle given to Tencent.shareToQzone. */
public class QzoneShare {

    public static final String SHARE_TO_QZONE_KEY_TYPE = "req_type";
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    /** The target links, as an ArrayList of strings. */
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";

    /** Text-and-picture post. */
    public static final int SHARE_TO_QZONE_TYPE_IMAGE_TEXT = 1;

    private QzoneShare() {
    }
}
