/*
 * Launches the camera or an image picker from one Activity or Fragment, and turns the returned
 * result into a local file path for an OnGetPhotoListener. get builds an instance bound to a
 * single host. callCamera or callGallery then fire an intent through startActivity with one of
 * this class's request codes. The host must forward its own onActivityResult here, where isMyCode
 * filters out foreign codes. For the camera, checkFilePath fixes filePath and fileName before
 * launch, and getFilePath reads the same fields when the result arrives, so the instance that
 * launched must also receive the result.
 */
package com.elratra.trainingroom.view;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoGetWay {

    private PhotoGetWay() {
    }

    public static PhotoGetWay get(Activity activity) {

        return createObject(activity, null);
    }

    public static PhotoGetWay get(Fragment fragment) {
        return createObject(null, fragment);
    }


    /**
     * The context is captured once here. For a fragment that is not yet attached, getContext
     * returns null, yet callCamera, the gallery result branches and checkFilePath (when no path
     * was set) all dereference mContext.
     */
    private static PhotoGetWay createObject(Activity activity, Fragment fragment) {
        PhotoGetWay photoUtils = new PhotoGetWay();
        photoUtils.mActivity = activity;
        photoUtils.mFragment = fragment;
        if (activity != null) {
            photoUtils.mContext = activity;
        } else if (fragment != null) {
            photoUtils.mContext = fragment.getContext();
        }else{
            photoUtils.mContext = null;
        }
        return photoUtils;
    }

    private Activity mActivity;
    private Fragment mFragment;
    private Context mContext;
    private OnGetPhotoListener mOnGetPhotoListener;

    //存储路径，不配置时的存储路径于 getExternalCacheDir目录下
    private String filePath;
    //存储名称，不配置时存储名称为 IMG+时间.jpg
    private String fileName;
    //拍照
    private final int CODE_CAMERA = 11100;
    //相册
    private final int CODE_GALLERY = 11201;
    //相册 for Android4.4
    private final int CODE_GALLERY_URI = 11202;
    //文件管理器
    private final int CODE_DOCUMENT_IMAGE = 11301;

    //手机版本
    private int currentapiVersion = 0;



    /**
     * The capture target is filePath/fileName, handed to the camera in a form chosen by Android
     * version. Below 24 it is a file Uri, from 24 to 29 a MediaStore content Uri, and from 30 on a
     * FileProvider Uri. For example, SDK_INT 28 takes the middle branch.
     */
    public void callCamera() {
        checkFilePath();
        //创建intent对象，并设置action：拍照
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File directory = new File(filePath);
        // The target directory must exist before the camera app writes into it.
        if (!directory.exists()){
            directory.mkdirs();
        }
        File file = new File(filePath, fileName);
        //intent设置存储路径及文件名称
        if (currentapiVersion == 0) {
            // SDK_INT is read once and kept in currentapiVersion, so later calls reuse it.
            currentapiVersion = android.os.Build.VERSION.SDK_INT;
        }
        // From API 24 the platform rejects file Uris handed to other apps, which is why only this
        // branch passes Uri.fromFile.
        if (currentapiVersion < 24) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            //自定义code跳转方式
            startActivity(intent, CODE_CAMERA);
        } else if (currentapiVersion < 30 && currentapiVersion >= 24) {
            // A MediaStore row is inserted whose DATA column holds the absolute file path, and its
            // content Uri becomes the camera's output.
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            //自定义code跳转方式
            startActivity(intent, CODE_CAMERA);
        } else {
            Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Only this branch checks that a camera activity resolves; if none does, nothing is
            // launched and no listener callback follows.
            if (takeIntent.resolveActivity(mContext.getPackageManager()) != null) {
                Uri photoUri = FileProvider.getUriForFile(mContext,
                        "com.elratra.trainingroom.fileprovider", file);
                takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivity(takeIntent, CODE_CAMERA);
            }
        }
    }

    /**
     * Asks for openable image/jpeg content. On KitKat and later the result is keyed
     * CODE_GALLERY_URI and resolved through UriToPath; before that it is keyed CODE_GALLERY and
     * resolved by a DATA column query.
     */
    public void callGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //自定义code跳转方式
            startActivity(intent, CODE_GALLERY_URI);
        } else {
            //自定义code跳转方式
            startActivity(intent, CODE_GALLERY);
        }
    }


    /**
     * get sets exactly one of mActivity and mFragment, so one launch happens, and the result
     * returns to that host's onActivityResult with the same code.
     */
    public void startActivity(Intent mIntent, int code) {
        if (mActivity != null) {
            mActivity.startActivityForResult(mIntent, code);
        }
        if (mFragment != null) {
            mFragment.startActivityForResult(mIntent, code);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning early lets the host forward every result here without filtering it first.
        if(!isMyCode(requestCode)){
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            String filePath = "";
            // Camera results carry no path in data, so the path is rebuilt from the fields set
            // before launch; it is null if the camera saved no file.
            if (requestCode == CODE_CAMERA) {
                filePath = getFilePath();
            } else if (requestCode == CODE_GALLERY) {
                Uri uri = data.getData();
                // The path is read from the DATA column of the first row the provider returns.
                Cursor cursor = mContext.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                cursor.moveToFirst();
                String imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                filePath = imgPath;
            } else if (requestCode == CODE_GALLERY_URI) {
                Uri uri = data.getData();
                String path = UriToPath.getPath(mContext, uri);
                filePath = path;
            }
            // CODE_DOCUMENT_IMAGE passes isMyCode but matches no branch above, so for it the
            // listener receives the empty string.
            if (mOnGetPhotoListener != null) {
                mOnGetPhotoListener.onGetPhoto(filePath);
            }
        } else {
            // Any result code other than RESULT_OK, including a user cancel, goes to onCanel.
            if (mOnGetPhotoListener != null) {
                mOnGetPhotoListener.onCanel();
            }
        }
    }

    /**
     * When no path was set, filePath defaults to a trainingRoom folder in the external cache if
     * external storage is mounted, and to the internal cache root otherwise. fileName is
     * regenerated on every call, so a name given through setFileName is replaced on each
     * callCamera.
     */
    private void checkFilePath() {
        if (TextUtils.isEmpty(filePath)) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                filePath = mContext.getExternalCacheDir().getAbsolutePath()+ "/trainingRoom";
            } else {
                filePath = mContext.getCacheDir().getAbsolutePath();
            }
        }
        Date dt = new Date();
        // The pattern gives IMG, fourteen digits down to the second, then .jpg, so two captures
        // within the same second get the same name.
        SimpleDateFormat matter = new SimpleDateFormat("yyyyMMddHHmmss");
        fileName = "IMG" + matter.format(dt) +".jpg" ;
    }

    /**
     * Returns a path only when both fields are set and the file exists, so a capture the camera
     * did not save yields null.
     */
    private String getFilePath() {
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(fileName)) {
            File file = new File(filePath, fileName);
            if (!file.exists()) {
                return null;
            } else {
                return file.getPath();
            }
        }
        return null;
    }

    //以下是所有可配置项内容的设置方法

    /**
     * 拍摄存储路径
     *
     * @param filePath
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 拍摄存储名称
     *
     * @param fileName
     */
    public void setFileName(String fileName) {
        // checkFilePath overwrites this on every callCamera, so a value set here is not the name
        // the camera writes to.
        this.fileName = fileName;
    }
    /**
     * 获取图片路径
     *
     * @param mOnGetPhotoListener
     */
    public void setOnGetPhotoListener(OnGetPhotoListener mOnGetPhotoListener) {
        this.mOnGetPhotoListener = mOnGetPhotoListener;
    }

    /**
     * Covers the four codes this class uses, so the host can route results here.
     */
    public boolean isMyCode(int requestCode){
        return requestCode==CODE_CAMERA||requestCode==CODE_GALLERY||requestCode==CODE_GALLERY_URI||requestCode == CODE_DOCUMENT_IMAGE;
    }
}
