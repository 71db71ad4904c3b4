/* Stand-in for OkGo 2.x (com.okgo fork; not served by the registry): small working replacement on OkHttp 3, written from the app's calls. */
package com.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.okgo.callback.AbsCallback;
import com.okgo.model.HttpHeaders;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Common part of a request: URL, tag, headers and string params, and {@link #execute} which sends
 * it on OkHttp and drives the {@link AbsCallback}. As in OkGo 2, a response with code 404 or 5xx is
 * an error; any other response that arrives is handed to {@code convertSuccess} (so a 400 or 401 body
 * reaches the callback's own parsing).
 */
public abstract class BaseRequest<R extends BaseRequest> {

    private static final long TIMEOUT_MS = 60_000;
    private static volatile OkHttpClient client;

    protected final String url;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    /** String params by name; a name may carry several values. */
    protected final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    /**
     * Unlike OkGo 2, where a new request starts with the common headers and params set on the OkGo
     * instance, this stub starts with no headers or params.
     */
    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    /** Adds every entry of {@code params}; entries with a null name or value are left out. */
    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                addParam(e.getKey(), e.getValue());
            }
        }
        return (R) this;
    }

    private void addParam(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        List<String> values = urlParamsMap.get(key);
        if (values == null) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        values.add(value);
    }

    /** Builds the OkHttp request; the callback receives upload progress where there is a body. */
    protected abstract Request generateRequest(AbsCallback<?> callback);

    protected Request.Builder requestBuilder() {
        Headers.Builder hb = new Headers.Builder();
        for (Map.Entry<String, String> e : headers.getHeadersMap().entrySet()) {
            hb.set(e.getKey(), e.getValue());
        }
        Request.Builder builder = new Request.Builder().headers(hb.build());
        if (tag != null) {
            builder.tag(tag);
        }
        return builder;
    }

    /**
     * Sends the request. {@code onBefore} runs at once; conversion runs on the OkHttp thread; success,
     * error and {@code onAfter} are delivered on the Android main thread.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onBefore(this);
        final Call call;
        try {
            call = client().newCall(generateRequest(callback));
        } catch (RuntimeException e) {
            // e.g. a malformed URL or a header value OkHttp refuses
            deliverError(main, callback, null, null, e);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // Unlike OkGo 2, which retries a timed-out call (three times by default) before
                // reporting it, this stub reports the first failure at once.
                deliverError(main, callback, c, null, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    response.close();
                    deliverError(main, callback, c, response,
                            new IOException("服务器数据异常! HTTP " + code + " " + c.request().url()));
                    return;
                }
                final T data;
                try {
                    data = callback.convertSuccess(response);
                } catch (Exception e) {
                    deliverError(main, callback, c, response, e);
                    return;
                } finally {
                    response.close();
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(data, c, response);
                        callback.onAfter(data, null);
                    }
                });
            }
        });
    }

    private static <T> void deliverError(Handler main, final AbsCallback<T> callback, final Call call,
                                         final Response response, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }

    /** One shared client (60 s timeouts, as OkGo 2); its worker threads are daemons so they never hold the process. */
    static OkHttpClient client() {
        OkHttpClient c = client;
        if (c == null) {
            synchronized (BaseRequest.class) {
                c = client;
                if (c == null) {
                    ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                            new SynchronousQueue<Runnable>(), r -> {
                                Thread t = new Thread(r, "OkGo Dispatcher");
                                t.setDaemon(true);
                                return t;
                            });
                    c = new OkHttpClient.Builder()
                            .dispatcher(new Dispatcher(executor))
                            .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                            .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                            .writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                            .build();
                    client = c;
                }
            }
        }
        return c;
    }
}
