/*
 * Two static entry points share keySpec and fit, which turn strings into AES key and IV bytes.
 * encrypt passes every failure to its caller, while Decrypt catches them and returns null.
 */
package com.elratra.trainingroom.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with Base64 text, as the server and the app exchange it:
 * <ul>
 * <li>encrypt: AES/CBC/PKCS5Padding with the given key and IV, Base64 (no line breaks) out. The
 * login screens send the password this way, with "prefix + seconds" as both key and IV.</li>
 * <li>Decrypt: AES/ECB/PKCS5Padding of Base64 text with one key, used for lesson content the
 * server sends encrypted with HLServerRootPath.AES.</li>
 * </ul>
 * Keys and IVs are the UTF-8 bytes of the strings. A key of 16, 24 or 32 bytes is used as is; any
 * other length is cut to, or padded with zero bytes up to, 16 bytes. The IV is always fitted to 16.
 */
public class Base64Util {

    private static final String CBC = "AES/CBC/PKCS5Padding";
    private static final String ECB = "AES/ECB/PKCS5Padding";

    public static String encrypt(String data, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(CBC);
        // The IV is fitted to exactly 16 bytes, the AES block size. For example, a 10-byte IV
        // gains 6 zero bytes, and a 20-byte one loses its last 4.
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), new IvParameterSpec(fit(iv.getBytes(StandardCharsets.UTF_8), 16)));
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * Decrypts Base64 text made with the key; null when the text is not valid for that key.
     */
    public static String Decrypt(String src, String key) {
        try {
            // DEFAULT accepts input with line breaks; text that is not Base64 throws and lands in
            // the catch, which returns null.
            byte[] encrypted = Base64.decode(src, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance(ECB);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            // A wrong key usually fails the padding check here and gives null; when it happens to
            // pass, garbled text is returned.
            byte[] original = cipher.doFinal(encrypted);
            return new String(original, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.e("Base64Util", "Decrypt failed: " + e.getMessage());
            return null;
        }
    }

    private static SecretKeySpec keySpec(String key) {
        byte[] raw = key.getBytes(StandardCharsets.UTF_8);
        // The check counts UTF-8 bytes, not characters. For example, eight Chinese characters make
        // 24 bytes and give an AES-192 key, while a 3-byte ASCII key becomes 16 bytes with 13 zero
        // bytes added.
        if (raw.length != 16 && raw.length != 24 && raw.length != 32) {
            raw = fit(raw, 16);
        }
        return new SecretKeySpec(raw, "AES");
    }

    private static byte[] fit(byte[] bytes, int length) {
        // An array that already has the exact length is returned as is, without a copy.
        return bytes.length == length ? bytes : Arrays.copyOf(bytes, length);
    }
}
