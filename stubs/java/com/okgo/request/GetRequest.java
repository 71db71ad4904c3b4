/* Stand-in for OkGo 2.x (com.okgo fork; not served by the registry): small working replacement on OkHttp 3, written from the app's calls. */
package com.okgo.request;

import com.okgo.callback.AbsCallback;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** GET request: the string params are appended to the URL as its query (URL-encoded). */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest(AbsCallback<?> callback) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("unexpected url: " + url);
        }
        HttpUrl.Builder ub = parsed.newBuilder();
        for (Map.Entry<String, List<String>> e : urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                ub.addQueryParameter(e.getKey(), value);
            }
        }
        return requestBuilder().url(ub.build()).get().build();
    }
}
