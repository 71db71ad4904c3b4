/*
 * Static helpers that turn views, list rows and drawables into bitmaps, save bitmaps as JPEG files
 * and register them with the media store, and shrink images. Shrinking works in two stages. A
 * bounds-only decode reads the image size, a sampling divisor is chosen against 720 wide or 1280
 * high (or a caller's box), and a second decode applies it. JPEG re-encoding then lowers the byte
 * size. The save methods rely on ExternalStorageUtils for the "/TourGuide/" folder and on
 * addPicturePath, which needs SessionUtils.appContext. The size helpers return "width;height"
 * strings, with "720;1280" as their fallback.
 */
package com.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.library.basicslibrary.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：图片处理
 */
public class BitmapHandleUtils {


    /**
     * 创建 ListView 的 bitmap
     *
     * @param listView 传入 Listview
     * @return
     */
    public static Bitmap createBitmap(ListView listView) {
        // The bitmap is as wide as SessionUtils.getRealWidthPixels(). Its height is the sum of the
        // rows' measured heights, found in this first pass before anything is drawn.
        int width = SessionUtils.getRealWidthPixels();
        int height = 0;
        Bitmap bitmap;
        ListAdapter adapter = listView.getAdapter();
        int count = adapter.getCount();
        ArrayList<View> cellList = new ArrayList<View>(count);
        // Each row view is built fresh from the adapter with no recycled view. It is measured at
        // the exact width with unbounded height, so it takes its natural height. The views are
        // kept so the second pass draws the same measured instances.
        for (int k = 0; k < count; k++) {
            View view = adapter.getView(k, null, listView);
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(width,
                            View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
            cellList.add(view);
            height = height + view.getMeasuredHeight();
        }
        // With rows of 100, 150 and 100 pixels the result is width by 350. An empty adapter gives
        // height 0, which Bitmap.createBitmap rejects with an exception.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int top = 0;
        int leng = cellList.size();
        // Rows are stacked top to bottom; for the heights above they are drawn at tops 0, 100 and
        // 250. A row whose drawing cache is null is not drawn, but its height still advances top,
        // leaving a blank band.
        for (int k = 0; k < leng; k++) {
            View view = cellList.get(k);
            int childHeight = view.getMeasuredHeight();
            Bitmap bit = viewToBitmap(view, width, childHeight);
            if (bit != null)
                canvas.drawBitmap(bit, 0, top, null);
            top += childHeight;
        }
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /**
     * Lays the row out at the given size so it can render without being attached, then returns its
     * drawing cache bitmap, which may be null.
     */
    private static Bitmap viewToBitmap(View listViewItem, int width, int height) {
        listViewItem.layout(0, 0, width, height);
        listViewItem.buildDrawingCache();
        return listViewItem.getDrawingCache();
    }

    /**
     * view转换为bitmap
     *
     * @param catView
     * @return
     */
    public static Bitmap convertViewToBitmap(View catView) {

        // Uses the view's current laid-out size, so the view must already have been measured and
        // laid out. A zero width or height makes Bitmap.createBitmap throw.
        int w = catView.getWidth();
        int h = catView.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        catView.draw(c);

        return bmp;
    }

    /**
     * Drawable转换为bitmap
     *
     * @param drawable
     * @return
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        // Drawables that are not opaque get ARGB_8888 to keep alpha; opaque ones use the smaller
        // RGB_565. The drawable must report a positive intrinsic size.
        Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                (drawable.getOpacity() != PixelFormat.OPAQUE) ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        // Bounds cover the full intrinsic size so the drawable fills the whole bitmap.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        return bmp;
    }

    /**
     * 保存方法
     */
    public static String saveImage2(Bitmap bm, String url, int mQuality) {
        // Returns the absolute path of the file, or "" when storage is not mounted or any step
        // throws.
        String path = "";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                // An empty url names the file after DateUtils.getTimeInMillis() plus ".jpg".
                // Otherwise url is used as the file name inside the same folder.
                if (TextUtils.isEmpty(url)) {
                    path = ExternalStorageUtils.getSDCardFile("/TourGuide/", DateUtils.getTimeInMillis() + ".jpg").getAbsolutePath();
                } else {
                    File f = ExternalStorageUtils.getSDCardFile("/TourGuide/", url);
                    // If a file with that name already exists, it is reported as saved and its
                    // path returned without writing, so repeated saves under one name write only
                    // once.
                    if (f.exists()) {
                        ToastUtils.showToast(R.string.save_success);
                        return f.getAbsolutePath();
                    }
                    path = f.getAbsolutePath();
                }
                // Opened with append false, so an existing file at path is overwritten.
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path, false));
                // Encodes at a fixed quality of 100.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                // Registers the written file with the media store so gallery apps can list it.
                addPicturePath(path);
                ToastUtils.showToast(R.string.save_success);
            } catch (Exception e) {
                e.printStackTrace();
                path = "";
            }
        } else {
            // Shows a storage prompt toast instead of writing.
            ToastUtils.showToast(R.string.prompt_statement_1);
            path = "";
        }
        return path;
    }

    /**
     * 保存方法
     */
    public static String saveImage3(Bitmap bm, String url) {
        // Unlike saveImage2, a non-empty url is taken as the full output path and an existing file
        // is overwritten. No success toast is shown.
        String path = "";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                if (TextUtils.isEmpty(url)) {
                    path = ExternalStorageUtils.getSDCardFile("/TourGuide/", DateUtils.getTimeInMillis() + ".jpg").getAbsolutePath();
                } else {
                    path = url;
                }
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path, false));
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                addPicturePath(path);
            } catch (Exception e) {
                e.printStackTrace();
                path = "";
            }
        } else {
            ToastUtils.showToast(R.string.prompt_statement_1);
            path = "";
        }
        return path;
    }

    /**
     * 保存方法
     */
    public static String saveImage(Bitmap bm, String url, int mQuality) {
        // Same flow as saveImage3, but the JPEG quality comes from mQuality, which Bitmap.compress
        // expects in the range 0 to 100.
        String path = "";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                if (TextUtils.isEmpty(url)) {
                    path = ExternalStorageUtils.getSDCardFile("/TourGuide/", DateUtils.getTimeInMillis() + ".jpg").getAbsolutePath();
                } else {
                    path = url;
                }
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path, false));
                bm.compress(Bitmap.CompressFormat.JPEG, mQuality, bos);
                bos.flush();
                bos.close();
                addPicturePath(path);
            } catch (Exception e) {
                e.printStackTrace();
                path = "";
            }
        } else {
            ToastUtils.showToast(R.string.prompt_statement_1);
            path = "";
        }
        return path;
    }

    /**
     * 添加照片到相册
     */
    public static void addPicturePath(String url) {
        // Without SessionUtils.appContext the insert is skipped silently.
        Context mContext = SessionUtils.appContext;
        if (mContext == null) return;
        ContentResolver localContentResolver = mContext.getContentResolver();
        Uri localUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ContentValues localContentValues = getImageContentValues(url);
        // Inserts a row into the external images table holding only the title and file path from
        // getImageContentValues.
        localContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentValues);
    }

    /**
     * 创建一个   ContentValues 的类，该类用于存储一些基本类型的键值对，有些像Map，通过key来存取相应的值。
     */
    private static ContentValues getImageContentValues(String paramString) {
        // The title is always "Camera", and the "_data" column holds the path exactly as passed
        // in.
        ContentValues localContentValues = new ContentValues();
        localContentValues.put(MediaStore.Audio.Media.TITLE, "Camera");
        localContentValues.put("_data", paramString);
        return localContentValues;
    }

    /**
     * An empty array returns null without decoding. Bytes that BitmapFactory cannot read also give
     * null.
     */
    public static Bitmap getBytes2Bimap(byte[] bit) {
        if (bit.length > 0) {
            return BitmapFactory.decodeByteArray(bit, 0, bit.length);
        } else {
            return null;
        }
    }

    /**
     * Re-encodes the bitmap as JPEG, lowering quality until the byte count divided by 1024
     * (integer division) is at most 100. It then decodes those bytes into a new bitmap.
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // The loop's first pass repeats quality 100, then steps to 90, 80 and so on. If 100 gives
        // 300 KB, 90 gives 150 KB and 80 gives 90 KB, the loop encodes at 100, 90 and 80 and stops
        // with the bytes from 80.
        while ( baos.toByteArray().length / 1024 > 100) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * 获取图片的原始宽高
     *
     * @param srcPath
     * @return
     */
    public static String getOriginallyImage(String srcPath) {
        // A missing file gives the fallback "720;1280".
        File file = new File(srcPath);
        if (!file.exists()) return "720;1280";
        try {
            FileInputStream fis = new FileInputStream(file);
            FileDescriptor fd = fis.getFD();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The bounds-only decode fills outWidth and outHeight without allocating pixels. When
            // decoding fails, the sizes come back negative and the method returns "".
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fd, null, opts);
            opts.inJustDecodeBounds = false;
            int w = opts.outWidth;
            int h = opts.outHeight;
            if (w < 0 || h < 0) {
                return "";
            }
            // For a 4000 by 3000 image the result is "4000;3000".
            return w + ";" + h;
        } catch (Exception e) {
            e.printStackTrace();
            return "720;1280";
        }
    }

    /**
     * 获取图片的原始宽高
     *
     * @param srcPath
     * @return
     */
    public static String getOriginallyNetworkImage(String srcPath) {
        // Decodes by path without first checking that the file exists, unlike getOriginallyImage.
        // Exceptions give "720;1280".
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcPath, opts);
            opts.inJustDecodeBounds = false;
            int w = opts.outWidth;
            int h = opts.outHeight;
            if (w < 0 || h < 0) {
                return "";
            }
            return w + ";" + h;
        } catch (Exception e) {
            e.printStackTrace();
            return "720;1280";
        }
    }

    /**
     * 对图片进行等比缩放处理
     */
    public static String getReduceImageWaH(String srcPath) {
        // Computes a display size: a landscape or square image is scaled to at most 720 wide, and
        // a portrait one to at most 1280 high. Only the bounds are decoded.
        File file = new File(srcPath);
        if (!file.exists()) {
            return "720;1280";
        }
        try {
            FileInputStream fis = new FileInputStream(file);
            FileDescriptor fd = fis.getFD();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fd, null, opts);

            float be = 1.0f;
            int w = opts.outWidth;
            int h = opts.outHeight;
            if (w < 0 || h < 0) {
                return "";
            }
            // Here be is a multiplier. A 3000 by 2000 image gives be of about 0.24 and a result of
            // about 720 by 480. A 2000 by 4000 image gives about 0.32, so about 640 by 1280.
            // Smaller images keep be at 1. The returned numbers are floats printed with decimals.
            if (w >= h && w > 720) {
                be = 720f / ((float) w);
            } else if (w < h && h > 1280) {
                be = 1280f / ((float) h);
            }
            if (be <= 0) {
                be = 1.0f;
            }
            opts.inJustDecodeBounds = false;
            return (w * be) + ";" + (h * be);
        } catch (Exception e) {
            e.printStackTrace();
            return "720;1280";
        }
    }

    /**
     * 图片转成流   bitmap
     */
    public static byte[] compressImageByteArray(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 图片转成流   bitmap
     */
    public static byte[] compressImageByteArray(Bitmap image, int m_quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, m_quality, baos);
        return baos.toByteArray();
    }

    /**
     * Returns null if the file is missing or any step throws.
     */
    public static Bitmap zoomBitmapURL(String srcPath) {
        Bitmap bitmap = null;
        File file = new File(srcPath);
        if (!file.exists()) return null;
        try {
            FileInputStream fis = new FileInputStream(file);
            FileDescriptor fd = fis.getFD();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first decode reads only the bounds. The RGB_565 setting applies to the later
            // full decode and uses less memory per pixel than ARGB_8888.
            opts.inJustDecodeBounds = true;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            BitmapFactory.decodeFileDescriptor(fd, null, opts);
            int w = opts.outWidth;
            int h = opts.outHeight;
            float be = 1.0f;
            // Here be is a downsampling divisor. 3000 by 2000 gives 4.17, truncated to
            // inSampleSize 4, for about 750 by 500. 1500 by 4000 gives 3.125, truncated to 3,
            // which BitmapFactory rounds down to a power of two, so it acts as 2.
            if (w >= h && w > 720) {//如果宽度大的话根据宽度固定大小缩放
                be = w / 720f;
            } else if (w < h && h > 1280) {//如果高度高的话根据高度固定大小缩放
                be = h / 1280f;
            }
            if (be <= 0) {
                be = 1;
            }
            if (be > 0) {
                opts.inSampleSize = (int) be;
            }
            opts.inJustDecodeBounds = false;
            // The second decode reads the same descriptor again. Its bitmap then goes through
            // compressImage's 100 KB quality loop.
            bitmap = BitmapFactory.decodeFileDescriptor(fd, null, opts);
            return compressImage(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 图片转成流   bitmap
     */
    public static byte[] zoomBitmapByteArrayURL(String srcPath) {
        // Samples exactly as zoomBitmapURL does, but returns the quality-100 JPEG bytes from
        // compressImageByteArray with no size-limiting loop. A missing file or an exception gives
        // null.
        Bitmap bitmap = null;
        File file = new File(srcPath);
        if (!file.exists()) return null;
        try {
            FileInputStream fis = new FileInputStream(file);
            FileDescriptor fd = fis.getFD();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            BitmapFactory.decodeFileDescriptor(fd, null, opts);
            int w = opts.outWidth;
            int h = opts.outHeight;
            float be = 1.0f;
            if (w >= h && w > 720) {//如果宽度大的话根据宽度固定大小缩放
                be = w / 720f;
            } else if (w < h && h > 1280) {//如果高度高的话根据高度固定大小缩放
                be = h / 1280f;
            }
            if (be <= 0) {
                be = 1;
            }
            if (be > 0) {
                opts.inSampleSize = (int) be;
            }
            opts.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFileDescriptor(fd, null, opts);
            return compressImageByteArray(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 压缩bitmap图片
     * 对尺寸很大的照片尤为合适
     */
    public static Bitmap zoomImageBitmap(Bitmap image) {
        // Bitmaps whose quality-100 JPEG exceeds 1024 KB are re-encoded once at 50. The size is
        // not checked again afterwards.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (baos.toByteArray().length / 1024 > 1024) {//判断如果图片大于1M，进行压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);//这里压缩50%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        // This bounds-only decode consumes the stream, so a new stream over the same bytes is
        // built before the full decode.
        BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 1280f;// 这里设置高度为1280f
        float ww = 720f;// 这里设置宽度为720f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        float be = 1f;// be=1表示不缩放
        // Uses the same truncated-divisor sampling as zoomBitmapURL. The RGB_565 result then goes
        // through compressImage to bring it near 100 KB.
        if (w >= h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = w / ww;
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = h / hh;
        }
        if (be <= 0) {
            be = 1;
        }
        //设置缩放比例
        newOpts.inSampleSize = (int) be;
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        return compressImage(bitmap);//压缩好比例大小后再进行质量压缩
    }

    /**
     * 压缩bitmap图片
     * 对尺寸很大的照片尤为合适
     */
    public static Bitmap zoomImageBitmap2(Bitmap image, int m_quality) {
        // Encodes once at m_quality with no size check and samples to the 720/1280 limits. It
        // returns the decoded RGB_565 bitmap without the compressImage loop.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, m_quality, baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(isBm, null, newOpts);
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 1280f;// 这里设置高度为1280f
        float ww = 720f;// 这里设置宽度为720f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        float be = 1f;// be=1表示不缩放
        if (w >= h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = w / ww;
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = h / hh;
        }
        if (be <= 0) {
            be = 1;
        }
        //设置缩放比例
        newOpts.inSampleSize = (int) be;
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        newOpts.inJustDecodeBounds = false;
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        isBm = new ByteArrayInputStream(baos.toByteArray());
        // Decodes from a fresh stream over the same bytes, because the bounds decode consumed the
        // first one.
        return BitmapFactory.decodeStream(isBm, null, newOpts);
    }

    /**
     * 图片转成流   bitmap
     */
    public static byte[] zoomBitmapByteArrayFormatURL(String srcPath, int m_quality) throws Exception {
        // Unlike the other file helpers, exceptions propagate to the caller; only a missing file
        // gives null.
        File file = new File(srcPath);
        if (!file.exists()) return null;
        FileInputStream fis = new FileInputStream(file);
        FileDescriptor fd = fis.getFD();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fd, null, opts);
        int w = opts.outWidth;
        int h = opts.outHeight;
        float be = 1.0f;
        if (w >= h && w > 720) {//如果宽度大的话根据宽度固定大小缩放
            be = w / 720f;
        } else if (w < h && h > 1280) {//如果高度高的话根据高度固定大小缩放
            be = h / 1280f;
        }
        if (be <= 0) {
            be = 1;
        }
        if (be > 0) {
            opts.inSampleSize = (int) be;
        }
        opts.inPreferredConfig = Bitmap.Config.RGB_565;

        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd, null, opts);
        // The sampled bitmap passes through zoomImageBitmap2, which may sample again against
        // 720/1280. That result is then JPEG-encoded a second time at m_quality.
        return compressImageByteArray(zoomImageBitmap2(bitmap, m_quality), m_quality);
    }

    /**
     * 图片转成流   bitmap
     */
    public static byte[] zoomBitmapByteArrayFormatURL(String srcPath, float width, float height, int m_quality) throws Exception {
        // Same pipeline as the overload above, but the first sampling step targets the caller's
        // width by height box instead of 720/1280.
        File file = new File(srcPath);
        if (!file.exists()) return null;
        FileInputStream fis = new FileInputStream(file);
        FileDescriptor fd = fis.getFD();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fd, null, opts);
        int w = opts.outWidth;
        int h = opts.outHeight;
        float be = 1.0f;
        // The branch depends on the orientation of both image and box. 4000 by 3000 into 1080 by
        // 1920 takes the first branch, giving be 3.7 and inSampleSize 3. 1000 by 3000 into the
        // same box takes the second, giving be 1.56 and sample 1. Only a square image in a square
        // box reaches the last two branches. An image inside the box keeps be at 1.
        if ((w > h || width > height) && w > width) {//如果宽度大的话根据宽度固定大小缩放
            be = w / width;
        } else if ((w < h || width < height) && h > height) {//如果高度高的话根据高度固定大小缩放
            be = h / height;
        } else if (w == h && width == height && w > width) {//正方形时根据宽度缩放
            be = w / width;
        } else if (w == h && width == height && h > height) {//正方形时根据高度缩放
            be = h / height;
        }
        if (be <= 0) {
            be = 1;
        }
        if (be > 0) {
            opts.inSampleSize = (int) be;
        }
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd, null, opts);
        return compressImageByteArray(zoomImageBitmap2(bitmap, m_quality), m_quality);
    }


    /**
     * 图片转成流   bitmap
     */
    public static byte[] zoomBitmapByteArrayURL(String srcPath, int m_quality) throws Exception {
        File file = new File(srcPath);
        if (!file.exists()) return null;
        FileInputStream fis = new FileInputStream(file);
        FileDescriptor fd = fis.getFD();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        BitmapFactory.decodeFileDescriptor(fd, null, opts);
        // The full decode uses sample size 1, so the image keeps its full resolution before it is
        // encoded at m_quality.
        opts.inSampleSize = 1;
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd, null, opts);
        return compressImageByteArray(bitmap, m_quality);
    }

    /**
     * 获取固定大小的bitmap
     *
     * @param bitmap
     * @param width
     * @param height
     * @return
     */
    public static Bitmap getBitmapThumbnail(Bitmap bitmap, int width, int height) {
        // Scales and center-crops to the pixel sizes that DisplayUtil.getDensityWidth and
        // getDensityHeight return for width and height.
        return ThumbnailUtils.extractThumbnail(bitmap, DisplayUtil.getDensityWidth(width),
                DisplayUtil.getDensityHeight(height));
    }

    /**
     * 放大缩小图片
     *
     * @param bitmap
     * @param w
     * @param h
     * @return
     */
    public static Bitmap getEnlargeScreenshot(Bitmap bitmap, int w, int h) {
        // The scale factors use the raw w and h, while the final crop uses DisplayUtil's values
        // for them.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidht = (float) w / width;
        float scaleHeight = (float) h / height;
        // When both targets are smaller than the bitmap, the thumbnail helper shrinks it directly.
        // Otherwise the larger factor scales the bitmap so it covers both target sides before the
        // crop. For example, 200 by 100 toward 400 by 400 gives factors 2 and 4, so scale 4 and
        // 800 by 400 before cropping.
        if (scaleWidht < 1 && scaleHeight < 1) {
            return getBitmapThumbnail(bitmap, w, h);
        } else {
            float scale = scaleWidht < scaleHeight ? scaleHeight : scaleWidht;
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return getBitmapThumbnail(resizedBitmap, w, h);
        }
    }


}
