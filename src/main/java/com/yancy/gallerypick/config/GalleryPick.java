/*
 * Starts the system content picker for images or videos on behalf of an activity and returns the
 * chosen file paths through the callback in the shared GalleryConfig. setGalleryConfig must come
 * before open or openVideo. start then calls onStart and adds a view-less PickFragment, which
 * launches the chooser, optionally with a camera intent whose output file it remembers across
 * recreation. When the answer arrives, the fragment copies each picked uri into the config's
 * folder on a worker thread, crops a single image if asked, and merges the paths behind the
 * earlier selection. It then posts success, cancel or error back to the main thread and removes
 * itself.
 */
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the picker: keep a GalleryConfig, then open(activity) for images or
 * openVideo(activity) for videos. The system picker (and the camera, when the config shows one)
 * is started from a small fragment added to the activity; the chosen files are copied into the
 * config's folder and their paths, after the earlier selection, go to the config's
 * IHandlerCallBack.
 */
public class GalleryPick {

    private static final String TAG = "GalleryPick";
    private static final String FRAGMENT_TAG = "com.yancy.gallerypick.PickFragment";
    /**
     * One instance per process. The fragment reads the config from it, so a pending result is
     * handled with whichever config was set last.
     */
    private static GalleryPick galleryPick;

    private GalleryConfig galleryConfig;

    private GalleryPick() {
    }

    public static GalleryPick getInstance() {
        if (galleryPick == null) {
            galleryPick = new GalleryPick();
        }
        return galleryPick;
    }

    public GalleryConfig getGalleryConfig() {
        return galleryConfig;
    }

    public GalleryPick setGalleryConfig(GalleryConfig config) {
        this.galleryConfig = config;
        return this;
    }

    /** Lets the user choose images (or take a photo). */
    public void open(Activity activity) {
        start(activity, false);
    }

    /** Lets the user choose videos (or record one). */
    public void openVideo(Activity activity) {
        start(activity, true);
    }

    private void start(Activity activity, boolean video) {
        // Without a config nothing starts and no callback is made, because the callback lives in
        // the config.
        if (galleryConfig == null) {
            Log.e(TAG, "GalleryConfig is not set");
            return;
        }
        IHandlerCallBack callBack = galleryConfig.getIHandlerCallBack();
        if (callBack != null) {
            callBack.onStart();
        }
        FragmentManager fm = activity.getFragmentManager();
        Fragment old = fm.findFragmentByTag(FRAGMENT_TAG);
        // Drops a fragment left from an earlier open, so only one pick waits for a result.
        // commitAllowingStateLoss lets this run even after the activity has saved its state.
        if (old != null) {
            fm.beginTransaction().remove(old).commitAllowingStateLoss();
        }
        PickFragment fragment = new PickFragment();
        Bundle args = new Bundle();
        args.putBoolean(PickFragment.ARG_VIDEO, video);
        fragment.setArguments(args);
        // The fragment has no view; it launches the picker from its own onCreate.
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Invisible fragment that starts the system picker and receives its answer.
     */
    public static class PickFragment extends Fragment {

        static final String ARG_VIDEO = "video";
        private static final String STATE_CAMERA_FILE = "cameraFile";
        /**
         * Checked in onActivityResult so that results for other requests are ignored.
         */
        private static final int REQUEST_PICK = 0x6A11;

        private boolean video;
        /**
         * The file the camera was told to write to. It is null when no camera intent was offered.
         */
        private File cameraFile;

        /**
         * Android recreates fragments through this public no-argument constructor, so state comes
         * only from the arguments and the saved state.
         */
        public PickFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            video = getArguments() != null && getArguments().getBoolean(ARG_VIDEO);
            // After recreation the picker is already showing, so only the camera file is restored
            // and its result can still be recognised. Launching again here would open a second
            // picker.
            if (savedInstanceState != null) {
                String camera = savedInstanceState.getString(STATE_CAMERA_FILE);
                cameraFile = camera == null ? null : new File(camera);
            } else {
                launch();
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            if (cameraFile != null) {
                outState.putString(STATE_CAMERA_FILE, cameraFile.getAbsolutePath());
            }
        }

        private void launch() {
            GalleryConfig config = GalleryPick.getInstance().getGalleryConfig();
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.setType(video ? "video/*" : "image/*");
            // Multiple choice is requested only when more than one further file fits. For example,
            // maxSize 9 with 8 kept leaves room for 1, so a single-choice picker is shown. The
            // system picker does not enforce the count; merge trims any excess.
            if (config.getMaxSize() - selectionKept(config) > 1) {
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            Intent chooser = Intent.createChooser(pick, video ? "选择视频" : "选择图片");
            Intent camera = config.isShowCamera() ? cameraIntent(config) : null;
            if (camera != null) {
                // The camera appears as an extra entry beside the content pickers in the chooser.
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
            }
            try {
                startActivityForResult(chooser, REQUEST_PICK);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "no picker", e);
                // No app can handle the chooser. This is reported as an error, which also removes
                // the fragment.
                deliverError();
            }
        }

        /** How many earlier picks stay when new ones come: none for a single pick. */
        private static int selectionKept(GalleryConfig config) {
            // A single pick replaces the earlier one, so nothing is kept. This matches merge,
            // which adds the earlier selection only when maxSize is above 1.
            return config.getMaxSize() <= 1 ? 0 : config.getPathList().size();
        }

        /** Camera intent writing into a new file of the config's folder, or null if impossible. */
        private Intent cameraIntent(GalleryConfig config) {
            // Without a FileProvider authority there is no uri to give the camera, so no camera
            // entry is offered.
            if (TextUtils.isEmpty(config.getProvider())) {
                return null;
            }
            try {
                File dir = storageDir(getActivity(), config);
                cameraFile = new File(dir, (video ? "VID_" : "IMG_") + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
                // getUriForFile throws IllegalArgumentException when the folder lies outside the
                // provider's configured paths. That case is caught below as a RuntimeException.
                Uri output = FileProvider.getUriForFile(getActivity(), config.getProvider(), cameraFile);
                Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
                // These flags let the camera app write the file through the content uri.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                return intent;
            } catch (RuntimeException e) {
                Log.e(TAG, "camera not offered", e);
                // Cleared so that a later empty result is not mistaken for a camera shot.
                cameraFile = null;
                return null;
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_PICK) {
                return;
            }
            if (resultCode != Activity.RESULT_OK) {
                deliverCancel();
                return;
            }
            final List<Uri> uris = new ArrayList<>();
            // Several picks arrive as ClipData and a single one as the data uri. Items without a
            // uri are skipped.
            if (data != null && data.getClipData() != null) {
                ClipData clip = data.getClipData();
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            } else if (data != null && data.getData() != null) {
                uris.add(data.getData());
            }
            // The camera writes to EXTRA_OUTPUT and may return no uri. So an empty answer with a
            // non-empty camera file counts as a photo or video taken, while an empty file means
            // nothing was captured.
            final boolean fromCamera = uris.isEmpty() && cameraFile != null && cameraFile.length() > 0;
            if (uris.isEmpty() && !fromCamera) {
                deliverCancel();
                return;
            }
            // Everything the worker needs is captured here on the main thread, including the
            // application context, so the thread holds no activity.
            final Context context = getActivity().getApplicationContext();
            final GalleryConfig config = GalleryPick.getInstance().getGalleryConfig();
            final File picked = cameraFile;
            // Copying (and cropping) may take a while for big files: done off the main thread,
            // the answer is handed back on it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<String> result = new ArrayList<>();
                    boolean failed = false;
                    try {
                        List<String> paths = new ArrayList<>();
                        if (fromCamera) {
                            paths.add(picked.getAbsolutePath());
                        } else {
                            for (Uri uri : uris) {
                                paths.add(toFile(context, config, uri).getAbsolutePath());
                            }
                        }
                        // Only a lone picked image is cropped. With several files, or for video,
                        // the files stay as they are.
                        if (!video && config.isCrop() && paths.size() == 1) {
                            paths.set(0, crop(context, config, paths.get(0)));
                        }
                        result.addAll(merge(config, paths));
                    } catch (IOException | RuntimeException e) {
                        Log.e(TAG, "reading the picked files failed", e);
                        failed = true;
                    }
                    final boolean error = failed;
                    // Callbacks always run on the main thread, however the work ended.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (error) {
                                deliverError();
                            } else {
                                deliverSuccess(result);
                            }
                        }
                    });
                }
            }).start();
        }

        /** Earlier selection first, then the new files; the oldest drop out beyond maxSize. */
        private static List<String> merge(GalleryConfig config, List<String> picked) {
            // Example with maxSize 3, earlier [a, b] and picked [d, e]: the list grows to [a, b,
            // d, e], and the oldest entry, a, drops out, giving [b, d, e]. A picked path that is
            // already present moves to the end instead of appearing twice.
            List<String> all = new ArrayList<>();
            if (config.getMaxSize() > 1) {
                all.addAll(config.getPathList());
            }
            for (String path : picked) {
                all.remove(path);
                all.add(path);
            }
            while (all.size() > config.getMaxSize()) {
                all.remove(0);
            }
            return all;
        }

        /**
         * onFinish follows the outcome immediately, and the fragment is removed even when there is
         * no callback; the cancel and error paths work the same way.
         */
        private void deliverSuccess(List<String> paths) {
            IHandlerCallBack callBack = GalleryPick.getInstance().getGalleryConfig().getIHandlerCallBack();
            if (callBack != null) {
                callBack.onSuccess(paths);
                callBack.onFinish();
            }
            removeSelf();
        }

        private void deliverCancel() {
            IHandlerCallBack callBack = GalleryPick.getInstance().getGalleryConfig().getIHandlerCallBack();
            if (callBack != null) {
                callBack.onCancel();
                callBack.onFinish();
            }
            removeSelf();
        }

        private void deliverError() {
            IHandlerCallBack callBack = GalleryPick.getInstance().getGalleryConfig().getIHandlerCallBack();
            if (callBack != null) {
                callBack.onError();
                callBack.onFinish();
            }
            removeSelf();
        }

        private void removeSelf() {
            // If the fragment is no longer attached there is nothing to remove it from.
            if (isAdded() && getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    /** The config's folder under the app's external files (internal files if there are none). */
    static File storageDir(Context context, GalleryConfig config) {
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback
        // to internal files.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        // A null filePath means files go directly into the base directory.
        String sub = config.getFilePath() == null ? "" : config.getFilePath();
        File dir = new File(base, sub);
        // If the folder cannot be created, files go into the base directory instead.
        if (!dir.exists() && !dir.mkdirs()) {
            dir = base;
        }
        return dir;
    }

    /** A readable file for the picked uri: the file itself, else a copy in the config's folder. */
    static File toFile(Context context, GalleryConfig config, Uri uri) throws IOException {
        // A file uri already names a readable file. It is returned without copying, so a later
        // crop reads the original.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath());
        }
        ContentResolver resolver = context.getContentResolver();
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        // The name is PICK_, the time, the uri's hash and the extension for the MIME type, or jpg
        // when there is none. The hash keeps copies of different uris made in the same millisecond
        // from sharing a name.
        File out = new File(storageDir(context, config),
                "PICK_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + "." + (ext == null ? "jpg" : ext));
        InputStream in = resolver.openInputStream(uri);
        // openInputStream can return null, and that is treated as a failure to read.
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        // try-with-resources closes both streams, even when the copy throws.
        try (InputStream input = in; OutputStream output = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
        }
        return out;
    }

    /**
     * Cuts the largest centred area of the configured aspect ratio out of the image and scales
     * it to at most maxWidth x maxHeight; the JPEG goes into the config's folder.
     */
    static String crop(Context context, GalleryConfig config, String path) throws IOException {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            // A file that cannot be decoded as a bitmap is returned uncropped.
            return path;
        }
        // Turning the image upright first makes the ratio and the centring apply to the picture as
        // it is seen.
        source = applyOrientation(source, path);
        // A ratio of zero or less falls back to the image's own ratio, so then only scaling
        // happens.
        float ratio = config.getAspectRatioX() > 0 && config.getAspectRatioY() > 0
                ? config.getAspectRatioX() / config.getAspectRatioY() : (float) source.getWidth() / source.getHeight();
        // Example, a 4000 x 3000 image at 1:1: the full width would need a height of 4000, more
        // than 3000, so the area becomes 3000 x 3000 at left 500, top 0. With a 500 x 500 limit
        // the scale is 500/3000 and the output is 500 x 500.
        int cropWidth = source.getWidth();
        int cropHeight = Math.round(cropWidth / ratio);
        if (cropHeight > source.getHeight()) {
            cropHeight = source.getHeight();
            cropWidth = Math.round(cropHeight * ratio);
        }
        int left = (source.getWidth() - cropWidth) / 2;
        int top = (source.getHeight() - cropHeight) / 2;
        float scale = 1f;
        if (config.getMaxWidth() > 0 && config.getMaxHeight() > 0) {
            // Capped at 1 so that a small crop is never enlarged. A limit of zero or less turns
            // scaling off.
            scale = Math.min(1f, Math.min((float) config.getMaxWidth() / cropWidth, (float) config.getMaxHeight() / cropHeight));
        }
        // Rounding down can never leave a side of zero pixels, which createBitmap would reject.
        int outWidth = Math.max(1, Math.round(cropWidth * scale));
        int outHeight = Math.max(1, Math.round(cropHeight * scale));
        Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        // Draws the source area into the whole output; FILTER_BITMAP_FLAG smooths the scaling.
        new Canvas(result).drawBitmap(source, new Rect(left, top, left + cropWidth, top + cropHeight),
                new Rect(0, 0, outWidth, outHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
        source.recycle();
        File out = new File(storageDir(context, config), "CROP_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream output = new FileOutputStream(out)) {
            // Saved as JPEG at quality 90, whatever the format of the source.
            result.compress(Bitmap.CompressFormat.JPEG, 90, output);
        } finally {
            // The output bitmap is released even when writing fails.
            result.recycle();
        }
        return out.getAbsolutePath();
    }

    /** The bitmap turned upright according to the file's orientation metadata. */
    private static Bitmap applyOrientation(Bitmap bitmap, String path) {
        int orientation;
        try {
            // A file whose metadata cannot be read is returned unchanged.
            orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(270);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                // Transpose and transverse are each a quarter turn followed by a mirror.
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            default:
                // Normal or unknown orientations need no change.
                return bitmap;
        }
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the same bitmap when the matrix changes nothing. Only a new
        // bitmap allows the old one to be recycled.
        if (turned != bitmap) {
            bitmap.recycle();
        }
        return turned;
    }
}
