/* Stand-in for the QQ open SDK (Tencent; not served by the registry): plain stand-in: QQ is not installed, so share and sign-in report an error through the IUiListener the app passes; written from the app's calls. */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/** Reads the signed-in QQ user's profile. */
public class UserInfo {

    /** Error code given when there is no valid session. */
    public static final int ERROR_NO_SESSION = -4;
    /** Error code given when QQ's server cannot be reached. */
    public static final int ERROR_NETWORK = -2;

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * Answers {@code listener} on the main thread: without a signed-in session, onError(no session);
     * with one, onError(network), since QQ's server cannot be reached from here.
     */
    public void getUserInfo(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        // Unlike the QQ SDK, which fetches the profile and answers onComplete, this stub only ever
        // answers onError, even with a valid session.
        final UiError error = token == null || !token.isSessionValid()
                ? new UiError(ERROR_NO_SESSION, "not signed in to QQ", null)
                : new UiError(ERROR_NETWORK, "QQ server is not reachable", null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
