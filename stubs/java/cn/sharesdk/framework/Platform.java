/* Stand-in for ShareSDK (Mob; not served by the registry): plain stand-in: no platform client is installed, so share and sign-in report an error or cancel through the listener the app set; written from the app's calls. */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

/**
 * One share/sign-in platform (WeChat, QQ, Weibo ...). No platform's client app is installed here, so
 * {@link #isClientValid()} is false, nothing is authorized, and {@link #share} / {@link #showUser}
 * answer through the listener's onError with a "client not installed" error, delivered on the main
 * thread as the SDK delivers its later callbacks.
 */
public abstract class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_MUSIC = 5;
    public static final int SHARE_VIDEO = 6;
    public static final int SHARE_WXMINIPROGRAM = 11;

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    /** The platform's name, the same string as its class's NAME constant. */
    public abstract String getName();

    /** Whether the platform's client app is installed: never, in this stand-in. */
    public boolean isClientValid() {
        return false;
    }

    /** Whether a stored authorization (user id and token) exists. */
    public boolean isAuthValid() {
        return db.isValid();
    }

    /** The stored authorization data of this platform. */
    public PlatformDb getDb() {
        return db;
    }

    /** Forgets the stored authorization. */
    public void removeAccount(boolean removeCookie) {
        // removeCookie is ignored here, while ShareSDK also clears the web sign-in cookies when it
        // is true.
        db.removeAccount();
    }

    /** true: authorize through the web page instead of the client app (single sign-on off). */
    public void SSOSetting(boolean disable) {
        // In this stub the setting only adds a note to the error text. In ShareSDK, true makes
        // authorization go through the platform's web page instead of its client app.
        ssoDisabled = disable;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Shares {@code params}; without the client the listener gets onError(ACTION_SHARE). */
    public void share(ShareParams params) {
        if (params == null) {
            reportError(ACTION_SHARE, new IllegalArgumentException("share params are missing"));
            return;
        }
        Log.i("ShareSDK", getName() + " share: " + params);
        reportError(ACTION_SHARE, notInstalled());
    }

    /**
     * Authorizes (when not yet authorized) and reads the user's profile ({@code account} null = the
     * signed-in user). Without the client, and without a web sign-in here, the listener gets
     * onError(ACTION_USER_INFOR).
     */
    public void showUser(String account) {
        reportError(ACTION_USER_INFOR, notInstalled());
    }

    private Throwable notInstalled() {
        return new IllegalStateException(getName() + " client is not installed"
                + (ssoDisabled ? " (web sign-in is not available)" : ""));
    }

    private void reportError(final int action, final Throwable t) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, action, t);
            }
        });
    }

    @Override
    public String toString() {
        return getName();
    }

    /** What to share: text, title, link, image (URL, local path or bitmap) and the share type. */
    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String imageUrl;
        private String imagePath;
        private Bitmap imageData;
        private int shareType;
        private String wxUserName;
        private String wxPath;
        private int wxMiniProgramType;
        private String lcDisplayName;
        private JSONObject lcImage;
        private String lcSummary;
        private String lcUrl;
        private String lcObjectType;

        public void setTitle(String title) { this.title = title; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public void setText(String text) { this.text = text; }
        public void setUrl(String url) { this.url = url; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public void setImagePath(String imagePath) { this.imagePath = imagePath; }
        public void setImageData(Bitmap imageData) { this.imageData = imageData; }
        public void setShareType(int shareType) { this.shareType = shareType; }
        public void setWxUserName(String wxUserName) { this.wxUserName = wxUserName; }
        public void setWxPath(String wxPath) { this.wxPath = wxPath; }
        public void setWxMiniProgramType(int wxMiniProgramType) { this.wxMiniProgramType = wxMiniProgramType; }
        public void setLcDisplayName(String lcDisplayName) { this.lcDisplayName = lcDisplayName; }
        public void setLcImage(JSONObject lcImage) { this.lcImage = lcImage; }
        public void setLcSummary(String lcSummary) { this.lcSummary = lcSummary; }
        public void setLcUrl(String lcUrl) { this.lcUrl = lcUrl; }
        public void setLcObjectType(String lcObjectType) { this.lcObjectType = lcObjectType; }

        @Override
        public String toString() {
            return "type=" + shareType + ", title=" + title + ", text=" + text
                    + ", url=" + (url != null ? url : titleUrl != null ? titleUrl : lcUrl)
                    + ", image=" + (imageUrl != null ? imageUrl : imagePath != null ? imagePath
                    : imageData != null ? "bitmap" : lcImage)
                    + (wxUserName != null ? ", mini program=" + wxUserName + wxPath + " (" + wxMiniProgramType + ")" : "")
                    + (lcDisplayName != null ? ", card=" + lcDisplayName + "/" + lcSummary + "/" + lcObjectType : "");
        }
    }
}
