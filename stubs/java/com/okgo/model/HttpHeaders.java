/* Stand-in for OkGo 2.x (com.okgo fork; not served by the registry): small working replacement on OkHttp 3, written from the app's calls. */
package com.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

/** Request headers, in insertion order; a later put of the same name replaces the earlier value. */
public class HttpHeaders {

    private final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    /** Copies every header of {@code headers} into this one. */
    public void put(HttpHeaders headers) {
        if (headers != null) {
            headersMap.putAll(headers.headersMap);
        }
    }

    public Map<String, String> getHeadersMap() {
        return headersMap;
    }
}
