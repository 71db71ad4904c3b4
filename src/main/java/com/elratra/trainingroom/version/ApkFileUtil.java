/*
 * Manages the local "apk" folder under the app's external files directory, which the update
 * download uses. createFile picks a timestamp-named "_temp" target and clears out other files. The
 * download writes into updateTempFile, and renameFile then strips the suffix and records the
 * finished file in updateFile. These static fields are shared state that UpdateService reads
 * between those calls. getFileNameFromDirectory and deleteAPKFile later find or purge finished
 * packages, and checkAndDeleteFile trims the folder by removing the oldest files until a size cap
 * is met.
 */
package com.elratra.trainingroom.version;

import android.content.Context;

import com.elratra.trainingroom.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * apk文件相关工具
 */
public class ApkFileUtil {

    /**
     * Byte cap that checkAndDeleteFile applies to the folder size plus the incoming file's length.
     */
    public static final long ONE_HUNDRED_MEGA_BYTE = 104875600L;// 下载的最大文件

    /**
     * 更新apk文件
     */
    public static File updateFile;

    /**
     * 更新apk文件夹
     */
    public static File updateDir;

    /**
     * 更新临时文件
     */
    public static File updateTempFile;

    /**
     * 获取apk下载路径
     *
     * @return
     */
    public static String getApkURL(Context context, String newfileName) {
        // Builds the final path without creating anything; for example, name "abc" gives the apk
        // folder plus "/abc.apk", which is the same name renameFile produces from the temp file.
        String apkURL = context.getExternalFilesDir("apk")
                + File.separator + newfileName + ".apk";
        return apkURL;
    }

    /**
     * 创建apk对应的文件夹和文件
     *
     * @param context
     */
    public static void createFile(Context context, String newfileName) {
        updateDir = context.getExternalFilesDir("apk");
        // The target is the final name plus "_temp", so an incomplete download never ends in
        // ".apk" and getFileNameFromDirectory keeps it but does not report it.
        updateTempFile = new File(updateDir + File.separator
                + newfileName + ".apk" + "_temp");
        if (!updateDir.exists()) {
            updateDir.mkdirs();
        }
        // A createNewFile failure is only logged; the download later opens the path with
        // FileOutputStream, which creates the file.
        if (!updateTempFile.exists()) {
            try {
                updateTempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Deletes every plain file except this run's temp file, so older packages and stale temp
        // files from earlier attempts are removed; subfolders are left alone.
        try {
            if (updateDir.isDirectory()) {
                String[] children = updateDir.list();
                if (children != null) {
                    // 清空多余的非这次更新的文件
                    for (int i = 0; i < children.length; i++) {
                        String newFileNameTemp = newfileName + ".apk"
                                + "_temp";
                        if (newFileNameTemp.equals(children[i])) {
                            continue;
                        } else {
                            File oldfile = new File(updateDir.toString()
                                    + File.separator + children[i]);
                            if (!oldfile.isDirectory()) {
                                oldfile.delete();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重命名文件
     *
     * @param oldfile
     */
    public static void renameFile(File oldfile) {

        // If the file is missing, nothing was downloaded and updateFile keeps its previous value.
        if (!oldfile.exists()) {
            return;
        }
        String oldName = oldfile.getAbsolutePath().toString();
        // Cuts at the last underscore, so "abc.apk_temp" becomes "abc.apk".
        String newName = oldName.substring(0, oldName.lastIndexOf("_"));
        File dstFile = new File(newName);
        oldfile.renameTo(dstFile);
        updateFile = dstFile;
    }


    /**
     * 检测存放apk的文件夹大小
     *
     * @param file                需要控制的文件
     * @param newApkVirtualLength 新下载的文件的虚拟大小
     * @return true 代表参数无效未检测，false代表检测完毕
     */
    public static boolean checkAndDeleteFile(File file, long newApkVirtualLength) throws Exception {
        // A null folder or a negative length returns true without deleting anything.
        if (file == null || newApkVirtualLength < 0) {
            return true;
        }
        // Each pass recomputes the total and deletes the oldest file found; e.g. a 90,000,000-byte
        // folder plus a 20,000,000-byte new file exceeds the cap, so one file is removed and the
        // sum is checked again.
        while ((getFolderSize(file) + newApkVirtualLength) > ONE_HUNDRED_MEGA_BYTE) {
            // 一直循环删除，直到文件夹的大小加上新下载文件的虚拟大小之和不超过上限
            File deleteTeamFile = deleteLastModifyFile(file);
            // Stops when nothing is left to pick or a delete fails, so the loop cannot spin
            // forever on a file that cannot be deleted.
            if (deleteTeamFile == null || !deleteTeamFile.delete()) {
                break;
            }
        }
        return false;
    }

    /**
     * 获取文件夹的大小
     *
     * @param file
     * @return
     */
    public static long getFolderSize(File file) throws Exception {
        // Sums file lengths recursively through subfolders; an empty folder gives 0.
        File[] fileList = file.listFiles();
        if (fileList.length < 1) {
            return 0;
        }
        long size = 0;
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                size = size + getFolderSize(fileList[i]);
            } else {
                size = size + fileList[i].length();
            }
        }
        return size;
    }

    /**
     * 获取文件夹内最后修改时间最早的文件
     *
     * @param file
     * @return
     */
    public static File deleteLastModifyFile(File file) throws Exception {
        // Only selects the oldest file and never deletes it; checkAndDeleteFile performs the
        // delete.
        List<File> fileList = new ArrayList<>();
        File[] children = file.listFiles();
        if (children.length < 1) {
            return null;
        }
        // 只有一个文件时直接返回
        if (children.length < 2 && !children[0].isDirectory()) {
            return children[0];
        }
        File updateFile = null;
        // Keeps the oldest plain file at this level in updateFile, and collects the oldest file
        // from each subfolder's recursion in fileList.
        for (int i = 0; i < children.length; i++) {
            // 如果是文件夹文件，递归
            if (children[i].isDirectory()) {
                File file1 = deleteLastModifyFile(children[i]);
                if (file1 != null) {
                    fileList.add(file1);
                }
            } else {
                if (updateFile == null) {
                    updateFile = children[i];
                } else {
                    // 与当前选中的文件做比较，选择更早的
                    if (children[i].lastModified() < updateFile.lastModified()) {
                        updateFile = children[i];
                    }
                }
            }
        }
        // Merges the local pick with the subfolder picks and keeps whichever has the smallest
        // lastModified.
        if (fileList.size() != 0) {
            fileList.add(updateFile);
            updateFile = fileList.get(0);
            if (fileList.size() > 1) {
                for (int i = 1; i < fileList.size(); i++) {
                    if (fileList.get(i).lastModified() < updateFile.lastModified()) {
                        updateFile = fileList.get(i);
                    }
                }
            }
        }
        return updateFile;
    }

    /**
     * 删除过期的apk文件
     *
     * @param fileUrl
     */
    public static void deleteAPKFile(String fileUrl) {
        // Walks the tree recursively and deletes only names ending in ".apk"; "_temp" files and
        // other files stay.
        try {
            File file = new File(fileUrl);
            if (file.isDirectory()) {
                String[] children = file.list();
                if (children != null) {
                    for (int i = 0; i < children.length; i++) {
                        File file1 = new File(fileUrl + File.separator + children[i]);
                        if (!file1.isDirectory()) {
                            if (children[i].endsWith(".apk")) {
                                file1.delete();
                            }
                        } else if (file1.isDirectory()) {
                            deleteAPKFile(fileUrl + File.separator + children[i]);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从文件夹中获取apk
     *
     * @param path
     * @return
     */
    public static String getFileNameFromDirectory(String path) {

        try {
            // An empty string means no finished package; if several ".apk" files exist, the last
            // one in listing order wins.
            String fileName = "";
            File file = new File(path);
            if (file.isDirectory()) {
                String[] children = file.list();
                if (children != null) {
                    for (int i = 0; i < children.length; i++) {
                        if (children[i].endsWith(".apk")) {
                            fileName = children[i];
                        } else if (!children[i].endsWith(".apk_temp")) {
                            FileUtils.deleteFile(new File(path + File.separator + children[i]));
                        }
                    }
                }
            }
            return fileName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
