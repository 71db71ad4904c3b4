package com.elratra.trainingroom.windows;

/**
 * Fixed addresses of pages outside the app's own backend.
 */
public class ContentConfig {

    /** The certificate page of the partner course shop (XiaoE-Tong), opened in XETongWebActivity. */
    public static final String X_E_TONG_CERTIFICATE = "https://xiaoe.example/p/certificate/list";
}
