/* Stand-in for the QQ open SDK (Tencent; not served by the registry): plain stand-in: QQ is not installed, so share and sign-in report an error through the IUiListener the app passes; written from the app's calls. */
package com.tencent.tauth;

/** Result of a QQ call (share, sign-in, profile read). */
public interface IUiListener {

    /** Success; values is the JSON result. */
    void onComplete(Object values);

    void onError(UiError e);

    void onCancel();
}
