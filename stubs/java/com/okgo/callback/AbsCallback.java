/* Stand-in for OkGo 2.x (com.okgo fork; not served by the registry): small working replacement on OkHttp 3, written from the app's calls. */
package com.okgo.callback;

import android.util.Log;

import com.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of one request. Order of the calls, as in OkGo 2:
 * {@link #onBefore} (on the thread that calls execute, before the request is sent),
 * {@link #convertSuccess} (on the OkHttp thread, for every response that arrived except 404 and 5xx),
 * then on the Android main thread either {@link #onSuccess} (converted value) or {@link #onError}
 * (network failure, 404/5xx, or convertSuccess threw), and finally {@link #onAfter}.
 * Progress ({@link #upProgress}, {@link #downloadProgress}) is reported on the main thread.
 */
public abstract class AbsCallback<T> {

    private static final String TAG = "OkGo";

    /** Called before the request is sent. */
    public void onBefore(BaseRequest request) {
    }

    /** Turns the response into the result; runs on the background thread. Throwing leads to onError. */
    public abstract T convertSuccess(Response response) throws Exception;

    /** The converted result; main thread. */
    public abstract void onSuccess(T t, Call call, Response response);

    /** The request failed (response is null when none arrived); main thread. */
    public void onError(Call call, Response response, Exception e) {
        Log.w(TAG, "request failed" + (call != null ? ": " + call.request().url() : "")
                + (response != null ? " (HTTP " + response.code() + ")" : ""), e);
    }

    /** Last call of every request: (result, null) after success, (null, error) after failure; main thread. */
    public void onAfter(T t, Exception e) {
    }

    /** Upload progress of a request body: bytes written, total bytes, fraction 0..1, bytes per second. */
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    /** Download progress of a response body: bytes read, total bytes (-1 if unknown), fraction 0..1, bytes per second. */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
