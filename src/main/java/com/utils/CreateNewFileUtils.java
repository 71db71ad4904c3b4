/*
 * Creates an image folder nested under the shared Pictures directory and checks whether external
 * storage is mounted. createFile builds the outer folder first, then the inner one, and leaves the
 * inner folder's File in the static imagedir for later callers.
 */
package com.utils;

import android.os.Environment;

import java.io.File;

/**
 * 创建文件夹
 */
public class CreateNewFileUtils {

    /**
     * Assigned only inside createFile, and only once the outer folder exists; it stays null until
     * then.
     */
    public static File imagedir;

    /**
     * 创建目录
     */
    public static boolean createFile(){

        // 获取公共图片目录
        File sdcard =    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        // 创建dir目录
        File dirFile = new File(sdcard  + "/imagedir");


        // mkdir creates a single level, so the Pictures directory itself must already exist; if
        // the outer folder cannot be made the method stops with false.
        if(!dirFile.exists()){
            if (dirFile.mkdir()) {
                Logger.Info("文件建成：",dirFile.getAbsolutePath());
            } else {
                Logger.Info("文件没建成：",dirFile.getAbsolutePath());
                return false;
            }
        }

        // 创建dir/image 目录
        if (dirFile.exists() && !(imagedir = new File(dirFile, "image")).exists()) {
            // 创建文件，将图片存储
            if(imagedir.mkdir()) {
                Logger.Info("图片文件夹建成",dirFile.getAbsolutePath());
                return true;
            }
        }

        return false;
    }

    /**
     * 判断sdcard存储是否可用
     */
    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

}
