/*
 * Turns text into a QR code bitmap with ZXing: encode to a BitMatrix, map each module to a black
 * or white pixel, and copy the pixels into an ARGB_8888 bitmap. Bad sizes, empty text and encoding
 * failures all return null, so callers must check the result.
 */
package com.elratra.trainingroom.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR code pictures for the invite and share posters.
 */
public class ZXingCodeUtil {

    /**
     * A black-on-white QR code of `content`, `width` x `height` px; null for empty content or when
     * the text does not fit a QR code.
     */
    public static Bitmap createQRImage(String content, int width, int height) {
        // A non-positive size is refused before encoding.
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 is set explicitly so that non-Latin text is encoded correctly.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Level H is ZXing's highest error-correction level, which trades capacity for damage
        // tolerance.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A one-module quiet zone keeps the border thin on the posters.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major layout: pixel (x, y) sits at index y * width + x, e.g. (2, 1) in a
            // 300-wide image is index 302.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            LogUtil.e("ZXingCodeUtil", "createQRImage: " + e.getMessage());
            return null;
        }
    }
}
