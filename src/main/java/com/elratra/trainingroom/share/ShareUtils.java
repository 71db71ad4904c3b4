/*
 * Offers two helpers: opening the one-key share UI with a caller-supplied local image, and copying
 * text to the system clipboard.
 */
package com.elratra.trainingroom.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.elratra.trainingroom.R;

public class ShareUtils {
    private static ShareUtils shareUtils;
    private OnekeyShare oks;
    private ClipboardManager cm;

    /**
     * Builds a new instance on every call and overwrites the static field, so the lazily cached
     * share object and clipboard manager live only as long as the returned instance.
     */
    public static ShareUtils getInstance() {
        shareUtils = new ShareUtils();
        return shareUtils;
    }

    /**
     * 快速分享
     */
    public void showShare(Context context, String path) {
        if (oks == null) {
            oks = new OnekeyShare();
        }
        // title标题
        oks.setTitle(context.getString(R.string.share_title));
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本
        oks.setText("我是分享文本");
        // imagePath是图片的本地路径
        oks.setImagePath(path);
        oks.setUrl("http://sharesdk.cn");

        // 启动分享GUI
        oks.show(context);
    }

    /**
     * 复制文本到粘贴板
     *
     * @param strContent
     */
    public void copyText(Context context, String strContent) {
        if (cm == null) {
            // Fetched from the first context passed in and reused for later copies on this
            // instance.
            cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        ClipData mClipData = ClipData.newPlainText("Label", strContent);
        cm.setPrimaryClip(mClipData);
    }
}
