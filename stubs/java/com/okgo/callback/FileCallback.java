/* Stand-in for OkGo 2.x (com.okgo fork; not served by the registry): small working replacement on OkHttp 3, written from the app's calls. */
package com.okgo.callback;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves the response body to {@code destFileDir/destFileName} and delivers the file. Without a
 * folder the file goes to "download" on external storage; without a name the name comes from the
 * Content-Disposition header or the last segment of the URL. Progress is reported through
 * {@link #downloadProgress} on the main thread while the body is written.
 */
public abstract class FileCallback extends AbsCallback<File> {

    private static final long REFRESH_MS = 100;

    private final String destFileDir;
    private final String destFileName;

    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        String dirPath = TextUtils.isEmpty(destFileDir)
                ? new File(Environment.getExternalStorageDirectory(), "download").getAbsolutePath()
                : destFileDir;
        String fileName = TextUtils.isEmpty(destFileName) ? fileNameOf(response) : destFileName;
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create folder " + dir);
        }
        File file = new File(dir, fileName);
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot replace " + file);
        }
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("response has no body");
        }
        final long total = body.contentLength();
        Handler main = new Handler(Looper.getMainLooper());
        byte[] buffer = new byte[8192];
        long done = 0;
        long lastTime = SystemClock.elapsedRealtime();
        long lastDone = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                long now = SystemClock.elapsedRealtime();
                if (now - lastTime >= REFRESH_MS) {
                    post(main, done, total, speed(done - lastDone, now - lastTime));
                    lastTime = now;
                    lastDone = done;
                }
            }
            out.flush();
        }
        long now = SystemClock.elapsedRealtime();
        post(main, done, total, speed(done - lastDone, now - lastTime));
        return file;
    }

    private void post(Handler main, final long done, final long total, final long speed) {
        final float progress = total > 0 ? Math.min(1f, done * 1f / total) : 0f;
        main.post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(done, total, progress, speed);
            }
        });
    }

    private static long speed(long bytes, long ms) {
        return ms <= 0 ? bytes : bytes * 1000 / ms;
    }

    private static String fileNameOf(Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            for (String part : disposition.split(";")) {
                String p = part.trim();
                if (p.toLowerCase().startsWith("filename=")) {
                    String name = p.substring("filename=".length()).replace("\"", "").trim();
                    if (!name.isEmpty()) {
                        return decode(name);
                    }
                }
            }
        }
        List<String> segments = response.request().url().pathSegments();
        for (int i = segments.size() - 1; i >= 0; i--) {
            if (!segments.get(i).isEmpty()) {
                return segments.get(i);
            }
        }
        return "nofilename";
    }

    private static String decode(String name) {
        try {
            return URLDecoder.decode(name, "UTF-8");
        } catch (Exception e) {
            return name;
        }
    }
}
