/* Stand-in for Luban (not served by the registry): small working replacement, written from the app's calls. */
package top.zibin.luban;

import java.io.File;

/** Progress of one image's compression; called on the main thread. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
