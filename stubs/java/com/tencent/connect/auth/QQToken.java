/* Stand-in for the QQ open SDK (Tencent; not served by the registry): plain stand-in: QQ is not installed, so share and sign-in report an error through the IUiListener the app passes; written from the app's calls. */
package com.tencent.connect.auth;

/** The app id and the signed-in user's open id and access token. */
public class QQToken {

    private final String appId;
    private String openId;
    private String accessToken;
    private long expireTimeMillis;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** expiresIn: seconds from now, as text. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException | NullPointerException e) {
            seconds = 0;
        }
        this.expireTimeMillis = System.currentTimeMillis() + seconds * 1000;
    }

    /** A session exists when there is an open id and an unexpired token. */
    public boolean isSessionValid() {
        return openId != null && accessToken != null && System.currentTimeMillis() < expireTimeMillis;
    }

    @Override
    public String toString() {
        return "QQToken(app " + appId + ", user " + openId + ")";
    }
}
