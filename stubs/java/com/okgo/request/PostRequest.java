/* Stand-in for OkGo 2.x (com.okgo fork; not served by the registry): small working replacement on OkHttp 3, written from the app's calls. */
package com.okgo.request;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.okgo.callback.AbsCallback;

import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * POST request. The body is, in this order of precedence: the JSON text given to {@link #upJson};
 * a multipart form (string params and files) when {@link #isMultipart} is on or files were added;
 * otherwise a url-encoded form of the string params. Upload progress goes to the callback's upProgress.
 */
public class PostRequest extends BaseRequest<PostRequest> {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    private boolean isMultipart;
    private String json;
    private final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    public PostRequest(String url) {
        super(url);
    }

    /** Sends the params as multipart/form-data even without files. */
    public PostRequest isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return this;
    }

    /** Adds a file part under {@code key}. */
    public PostRequest params(String key, File file) {
        if (key != null && file != null) {
            files(key).add(file);
        }
        return this;
    }

    /** Adds one file part under {@code key} for each file. */
    public PostRequest addFileParams(String key, List<File> files) {
        if (key != null && files != null) {
            for (File f : files) {
                if (f != null) {
                    files(key).add(f);
                }
            }
        }
        return this;
    }

    /** Sends {@code json} as the whole body (application/json). */
    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    private List<File> files(String key) {
        List<File> list = fileParamsMap.get(key);
        if (list == null) {
            list = new ArrayList<>();
            fileParamsMap.put(key, list);
        }
        return list;
    }

    private RequestBody generateRequestBody() {
        if (json != null) {
            return RequestBody.create(MEDIA_TYPE_JSON, json);
        }
        if (!isMultipart && fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : urlParamsMap.entrySet()) {
                for (String value : e.getValue()) {
                    form.add(e.getKey(), value);
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> e : urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                multipart.addFormDataPart(e.getKey(), value);
            }
        }
        for (Map.Entry<String, List<File>> e : fileParamsMap.entrySet()) {
            for (File file : e.getValue()) {
                multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(mediaTypeOf(file), file));
            }
        }
        if (urlParamsMap.isEmpty() && fileParamsMap.isEmpty()) {
            // OkHttp refuses an empty multipart body; an empty form says the same thing
            return new FormBody.Builder().build();
        }
        return multipart.build();
    }

    private static MediaType mediaTypeOf(File file) {
        FileNameMap map = URLConnection.getFileNameMap();
        String type = map.getContentTypeFor(file.getName().replace("#", ""));
        MediaType mt = type == null ? null : MediaType.parse(type);
        return mt == null ? MEDIA_TYPE_STREAM : mt;
    }

    @Override
    protected Request generateRequest(AbsCallback<?> callback) {
        RequestBody body = new ProgressRequestBody(generateRequestBody(), callback);
        return requestBuilder().url(url).post(body).build();
    }

    /** Counts the bytes written and reports them to the callback on the main thread (at most every 100 ms, and at the end). */
    private static final class ProgressRequestBody extends RequestBody {
        private static final long REFRESH_MS = 100;

        private final RequestBody delegate;
        private final AbsCallback<?> callback;
        private final Handler main = new Handler(Looper.getMainLooper());

        ProgressRequestBody(RequestBody delegate, AbsCallback<?> callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                long written;
                long lastTime = SystemClock.elapsedRealtime();
                long lastWritten;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastTime >= REFRESH_MS || (total > 0 && written >= total)) {
                        long ms = now - lastTime;
                        long speed = ms <= 0 ? written - lastWritten : (written - lastWritten) * 1000 / ms;
                        report(written, total, speed);
                        lastTime = now;
                        lastWritten = written;
                    }
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            buffered.flush();
        }

        private void report(final long written, final long total, final long speed) {
            final float progress = total > 0 ? Math.min(1f, written * 1f / total) : 0f;
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.upProgress(written, total, progress, speed);
                }
            });
        }
    }
}
