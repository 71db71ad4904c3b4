/*
 * Turns an on-screen view into a bitmap and writes bitmaps as full-quality JPEG files under the
 * public Pictures directory. The two capture methods measure or temporarily reconfigure the view's
 * drawing cache to get its pixels. The saveBitmap overloads create the target folder, write the
 * file and can ask the media scanner to index it, returning the file path or null on failure.
 * layoutToBitmap chains capture and save for a dialog's view, and zoomImg scales a bitmap toward a
 * target size.
 */
package com.elratra.trainingroom.module.mine.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 功能：View或layout保存成图片
 */

public class ImageSaveUtil {

    /**
     * 将一个控件转化为bitmap
     *
     */
    public static Bitmap getViewBitmapFromView(View view) {
        // A null view yields null rather than a bitmap.
        if (view == null) return null;

        // UNSPECIFIED specs let the view report its natural size, and the layout call at the
        // origin then gives it that size, so even a view that was never laid out produces a
        // non-empty cache.
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        //将缓存转换成bitmap
        view.buildDrawingCache();
        // The result is the view's own drawing-cache bitmap rather than a separate one, so later
        // cache rebuilds or destroys on this view affect it.
        return view.getDrawingCache();
    }

    /**
     * 将一个控件转化为bitmap
     *
     */
    public static Bitmap getViewBitmap(View addViewContent) {
        // Clearing focus and the pressed state keeps highlight drawables out of the captured
        // image.
        addViewContent.clearFocus();
        addViewContent.setPressed(false);

        // 能够future绘画的缓存
        boolean willNotCache = addViewContent.willNotCacheDrawing();
        // The original flag is saved so it can be restored at the end, and caching is forced on so
        // buildDrawingCache produces a bitmap.
        addViewContent.setWillNotCacheDrawing(false);

        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        int color = addViewContent.getDrawingCacheBackgroundColor();
        addViewContent.setDrawingCacheBackgroundColor(0);

        // A cache that may have been built with a non-transparent background is discarded, so the
        // rebuild below uses the transparent one.
        if (color != 0) {
            addViewContent.destroyDrawingCache();
        }
        addViewContent.buildDrawingCache();
        Bitmap cacheBitmap = addViewContent.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }

        // The bitmap is taken here, while the cache still exists, because destroyDrawingCache runs
        // next.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        // Restore the view
        addViewContent.destroyDrawingCache();
        addViewContent.setWillNotCacheDrawing(willNotCache);
        addViewContent.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }


    /**
     * 保存Bitmap到指定目录中,默认为图片目录中
     *
     */
    public static String saveBitmap(Context context, Bitmap bitmap, boolean isScan) {
        // A null folder with isTime true resolves to folder "JuXing" and a file named
        // "JuXing_<millis>.jpg".
        return saveBitmap(context, bitmap, null, true, isScan);
    }

    /**
     * 保存Bitmap到指定目录中,默认为图片目录中
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String floderName, String filename, boolean isScan) {
        // 首先保存图片
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        File mediaFile = new File(file, floderName);
        if (!mediaFile.exists()) {
            mediaFile.mkdirs();
        }
        // ".jpg" is always appended, so callers pass a bare name, and a null filename becomes
        // "null.jpg".
        filename += ".jpg";

        File mediaImageFile = new File(mediaFile, filename);
        FileOutputStream fos = null;
        // Any exception while opening, compressing or flushing returns null, and the finally block
        // closes the stream either way.
        try {
            fos = new FileOutputStream(mediaImageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        } finally {
            // 最终关闭IO流
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The scan broadcast lets the gallery index the new file, and the path is returned whether
        // or not it is sent.
        if (isScan) {
            // 然后发送广播，进行相册扫描
            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(mediaImageFile.getPath())));
            context.sendBroadcast(localIntent);
        }
        return mediaImageFile.getPath();
    }

    /**
     * 保存Bitmap到指定目录中,默认为图片目录中
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String floderName, boolean isTime, boolean isScan) {
        // 首先保存图片
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        // A null or empty folder name falls back to "JuXing", which is also the base of the file
        // name.
        if (TextUtils.isEmpty(floderName)) {
            floderName = "JuXing";
        }
        File mediaFile = new File(file, floderName);
        if (!mediaFile.exists()) {
            mediaFile.mkdirs();
        }

        String filename;
        // With isTime false every save to the same folder uses the same name and replaces the
        // previous file, and the millisecond suffix avoids that.
        if (isTime) {
            filename = floderName + "_" + System.currentTimeMillis() + ".jpg";
        } else {
            filename = floderName + ".jpg";
        }

        File mediaImageFile = new File(mediaFile, filename);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mediaImageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        } finally {
            // 最终关闭IO流
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (isScan) {
            // 然后发送广播，进行相册扫描
            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(mediaImageFile.getPath())));
            context.sendBroadcast(localIntent);
        }
        return mediaImageFile.getPath();
    }

    /**
     * Each axis gets its own ratio to the target, but when the source is larger on one or both
     * axes, one ratio is used for both so the aspect ratio is kept. When neither side is larger,
     * the two ratios stretch the image to exactly the target, so 50x50 toward 100x100 scales by 2
     * on each axis.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        float proportion1 = (float) width / (float) height;
        int hei = height;
        int wid = width;
        float scaleW = scaleWidth;
        float scaleH = scaleHeight;
        // For 400x200 toward 100x100 the proportion is 2, so both scales become 0.25 and the full
        // 400x200 source is kept, giving 100x50.
        if (width > newWidth && height > newHeight) {
            if (proportion1 == 1) {
                wid = (int) (newWidth / scaleWidth);
                hei = wid;
            } else if (proportion1 > 1) {
                scaleH = scaleWidth;
                wid = (int) (newWidth / scaleWidth);
                hei = Math.min(height, (int) (newHeight / scaleWidth));
            } else if (proportion1 < 1) {
                scaleW = scaleHeight;
                wid = Math.min(width, (int) (newWidth / scaleHeight));
                hei = (int) (newHeight / scaleHeight);
            }
        } else if (width > newWidth && height <= newHeight) {
            scaleH = scaleWidth;
            hei = (int) (width / proportion1);
            wid = width;
        } else if (width <= newWidth && height > newHeight) {
            scaleW = scaleHeight;
            hei = (int) (width / proportion1);
            wid = (int) (hei * proportion1);
        }
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleH);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, wid, hei, matrix, true);
    }

    /**
     * 布局保存
     *
     */
    public static void layoutToBitmap(Dialog mDialog, View mView, Context mContext) {
        // Without a dialog or a view nothing is captured or saved.
        if (null == mDialog || null == mView) {
            return;
        }
        // Because isTime is false, "zhiyue_cert_<millis>" names both the folder and the file, so
        // each save gets its own folder. A null capture makes compress throw inside the try block,
        // so the returned path is null.
        String imgFilePath = saveBitmap(mContext,
                ImageSaveUtil.getViewBitmap(mView),
                String.format("zhiyue_cert_%s", System.currentTimeMillis()), false, true);
        // The dialog is dismissed and the toast shown only when a path came back, so a failed save
        // leaves the dialog open with no message.
        if (!StringUtils.isEmpty(imgFilePath)) {
            ToastUtils.showToast(mContext, "图片保存成功!");
            mDialog.dismiss();
        }
    }
}
