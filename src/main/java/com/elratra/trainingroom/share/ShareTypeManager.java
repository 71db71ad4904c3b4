/*
 * Wraps platform sharing for an Activity: each public share call builds a fresh
 * PlatformShareManager, attaches one shared internal listener and hands it the arguments. That
 * internal listener relays results to the listener given through setPlatFormActionListener, which
 * should be set before sharing because every callback dereferences it. Completion and error
 * results are posted to the Activity's UI thread, while cancellation is relayed on whichever
 * thread delivers it.
 */
package com.elratra.trainingroom.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.elratra.trainingroom.module.mine.model.PosteModel;
import com.elratra.trainingroom.utils.LogUtil;

import java.util.HashMap;

public class ShareTypeManager {
    /**
     * Used only to post callbacks onto the UI thread through runOnUiThread.
     */
    private Activity context = null;
    /**
     * Created once in the constructor and shared by every manager this class creates, so all
     * shares report through the same relay.
     */
    private MyPlatformActionListener myPlatformActionListener = null;
    /**
     * Caller's listener; stays null until setPlatFormActionListener is called.
     */
    private PlatformActionListener platformActionListener;

    public ShareTypeManager(Activity context) {
        this.context = context;
        this.myPlatformActionListener = new MyPlatformActionListener();
    }

    public void setPlatFormActionListener(PlatformActionListener platFormActionListener) {
        this.platformActionListener = platFormActionListener;
    }

    public void shareWebPage(String name, String share_title, String share_text, String share_url, String img_url) {
        // A new manager per call, so no manager state carries over between shares.
        PlatformShareManager manager = new PlatformShareManager();
        manager.setPlatformActionListener(myPlatformActionListener);
        manager.shareWebPager(name, share_title, share_text, share_url, img_url);
    }


    public void shareWeChatApplets(String name, String share_title, String share_text, String share_url, String img_url,String wxUserNam,String wxPath) {
        PlatformShareManager manager = new PlatformShareManager();
        manager.setPlatformActionListener(myPlatformActionListener);
        manager.shareWeChatApplets(name, share_title, share_text, share_url, img_url,wxUserNam,wxPath);
    }

    /**
     * Same flow as the other shareWebPage, additionally passing a Bitmap to the manager.
     */
    public void shareWebPage(String name, String share_title, String share_text, String share_url, String img_url, Bitmap bitmap) {
        PlatformShareManager manager = new PlatformShareManager();
        manager.setPlatformActionListener(myPlatformActionListener);
        manager.shareWebPager(name, share_title, share_text, share_url, img_url, bitmap);
    }

    public void shareImage(String name, String path, PosteModel bean) {
        PlatformShareManager manager = new PlatformShareManager();
        manager.setPlatformActionListener(myPlatformActionListener);
        manager.shareImage(name, path, bean);
    }

    /**
     * Anything the caller's listener throws is caught and logged, including the
     * NullPointerException raised when no listener was set.
     */
    class MyPlatformActionListener implements PlatformActionListener {
        @Override
        public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Forwards only the fact of success: the platform, action code and result
                        // map are replaced with null, 0 and null.
                        platformActionListener.onComplete(null, 0, null);
                        LogUtil.i("share", "分享成功");
                    } catch (Throwable t) {
                        Log.e("QQQ", " ShareTypeManager  onComplete===> " + t);
                    }
                }
            });

        }

        @Override
        public void onError(final Platform platform, final int i, final Throwable throwable) {
            throwable.printStackTrace();
            final String error = throwable.toString();
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtil.e("分享操作失败" + error);
                        platformActionListener.onError(platform, i, throwable);
                    } catch (Throwable t) {
                        Log.e("QQQ", " ShareTypeManager  onError===> " + t);
                    }
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int i) {
            // Not posted to the UI thread, unlike the other two callbacks, so the caller's
            // onCancel runs on the SDK's calling thread.
            try {

                LogUtil.i("share", "分享取消");
                platformActionListener.onCancel(platform, i);
            } catch (Throwable t) {
                Log.e("QQQ", " ShareTypeManager  onCancel===> " + t);
            }
        }
    }

}
