/*
 * Holds the settings for one opening of the picker, built once through the nested Builder and then
 * only read. The builder starts from defaults: a single pick, up to 9 files once multi-select is
 * on, a 1:1 crop scaled to 500 x 500, no camera, and the folder /Gallery/Pictures. Each setter
 * returns the builder, so calls chain before build(). The picker reads the result through the
 * getters, and getMaxSize folds the multi-select flag into the limit, so callers need not check
 * both.
 */
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * What one opening of the picker does: how to draw cells, where the result goes, how many files
 * may be chosen, whether a camera shot is offered, whether a single image is cropped, and the
 * folder (under the app's storage) where taken, cropped and copied files are kept.
 */
public class GalleryConfig {

    private ImageLoader imageLoader;
    private IHandlerCallBack iHandlerCallBack;
    private boolean multiSelect;
    /**
     * The limit as set. It only takes effect while multiSelect is true; see getMaxSize.
     */
    private int maxSize;
    private boolean crop;
    private float aspectRatioX;
    private float aspectRatioY;
    private int maxWidth;
    private int maxHeight;
    private boolean isShowCamera;
    /**
     * When null or empty, the picker offers no camera.
     */
    private String provider;
    private String filePath;
    /**
     * The earlier selection, with nulls and repeats already removed by the builder. The picker
     * puts it before new picks.
     */
    private List<String> pathList;

    private GalleryConfig(Builder builder) {
        this.imageLoader = builder.imageLoader;
        this.iHandlerCallBack = builder.iHandlerCallBack;
        this.multiSelect = builder.multiSelect;
        this.maxSize = builder.maxSize;
        this.crop = builder.crop;
        this.aspectRatioX = builder.aspectRatioX;
        this.aspectRatioY = builder.aspectRatioY;
        this.maxWidth = builder.maxWidth;
        this.maxHeight = builder.maxHeight;
        this.isShowCamera = builder.isShowCamera;
        this.provider = builder.provider;
        this.filePath = builder.filePath;
        // A copy: callers pass the very list they clear and refill in onSuccess.
        this.pathList = new ArrayList<>(builder.pathList);
    }

    public static class Builder {
        private ImageLoader imageLoader;
        private IHandlerCallBack iHandlerCallBack;
        private boolean multiSelect = false;
        private int maxSize = 9;
        private boolean crop = false;
        private float aspectRatioX = 1;
        private float aspectRatioY = 1;
        private int maxWidth = 500;
        private int maxHeight = 500;
        private boolean isShowCamera = false;
        private String provider;
        /**
         * Resolved under the app's storage directory. java.io.File(parent, child) treats the
         * leading slash as part of the child path, not as the filesystem root.
         */
        private String filePath = "/Gallery/Pictures";
        /**
         * Stays an empty list unless pathList is called, so the constructor's copy never receives
         * null.
         */
        private List<String> pathList = new ArrayList<>();

        public Builder imageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public Builder iHandlerCallBack(IHandlerCallBack iHandlerCallBack) {
            this.iHandlerCallBack = iHandlerCallBack;
            return this;
        }

        /** FileProvider authority used to hand the camera a file to write. */
        public Builder provider(String provider) {
            this.provider = provider;
            return this;
        }

        /** The files already chosen; the result starts from them. */
        public Builder pathList(List<String> pathList) {
            // Builds a new list instead of keeping the caller's. Null gives an empty selection,
            // null entries are dropped, and a repeated path keeps only its first place: [a, null,
            // b, a] becomes [a, b].
            this.pathList = new ArrayList<>();
            if (pathList != null) {
                for (String path : pathList) {
                    if (path != null && !this.pathList.contains(path)) {
                        this.pathList.add(path);
                    }
                }
            }
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            // Leaves maxSize as it was, which is 9 unless set earlier.
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder multiSelect(boolean multiSelect, int maxSize) {
            this.multiSelect = multiSelect;
            this.maxSize = maxSize;
            return this;
        }

        /** How many files the selection may hold. */
        public Builder maxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder crop(boolean crop) {
            this.crop = crop;
            return this;
        }

        /**
         * Crop a single picked image to aspectRatioX : aspectRatioY (centre) and scale it to at
         * most maxWidth x maxHeight.
         */
        public Builder crop(boolean crop, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight) {
            this.crop = crop;
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder isShowCamera(boolean isShowCamera) {
            this.isShowCamera = isShowCamera;
            return this;
        }

        /** Folder, under the app's storage, for camera shots, crops and copies. */
        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public GalleryConfig build() {
            return new GalleryConfig(this);
        }
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public IHandlerCallBack getIHandlerCallBack() {
        return iHandlerCallBack;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    /** Largest selection: 1 unless multi-select is on. */
    public int getMaxSize() {
        // With multiSelect false and maxSize 9 this gives 1. With multiSelect true and maxSize 0
        // or -2 it also gives 1, so the picker always allows at least one file.
        return multiSelect ? Math.max(1, maxSize) : 1;
    }

    public boolean isCrop() {
        return crop;
    }

    public float getAspectRatioX() {
        return aspectRatioX;
    }

    public float getAspectRatioY() {
        return aspectRatioY;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public boolean isShowCamera() {
        return isShowCamera;
    }

    public String getProvider() {
        return provider;
    }

    public String getFilePath() {
        return filePath;
    }

    public List<String> getPathList() {
        // Returns the config's own list, not a copy, so a caller's changes show up in the next
        // merge.
        return pathList;
    }
}
