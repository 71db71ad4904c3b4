/*
 * Routes a share request to the helper class for the platform whose NAME constant equals the given
 * name string. Each call builds a new helper and hands it the listener stored by
 * setPlatformActionListener, so set the listener before sharing if callbacks are wanted. A name
 * that matches no branch does nothing.
 */
package com.elratra.trainingroom.share;

import android.graphics.Bitmap;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wework.Wework;

import com.elratra.trainingroom.module.mine.model.PosteModel;

public class PlatformShareManager {

    /**
     * Passed unchanged to every helper created below; stays null until the setter is called.
     */
    private PlatformActionListener platformActionListener;

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    /**
     * 微信小程序分享
     */
    public void shareWeChatApplets(String name, String share_title, String share_text, String share_url, String img_url,
                                   String wxUserNam, String wxPath) {
        // Only the WeChat friends platform handles mini-program shares; for any other name this
        // method does nothing. The helper takes the URL first, then text, then title.
        if (name.equals(Wechat.NAME)) {
            new WechatShare(platformActionListener).shareWeChatApplets(share_url, share_text, share_title, img_url, wxUserNam, wxPath);
        }
    }

    /**
     * 文字分享
     */
    public void shareText(String name) {
        if (name.equals(SinaWeibo.NAME)) {
            new WeiboShare(platformActionListener);
        } else if (name.equals(QZone.NAME)) {
            // The name is matched with equals on the caller's string, so a null name throws
            // NullPointerException. QQ.NAME has no branch here and does nothing.
            new QQZoneShare(platformActionListener).shareText();
        } else if (name.equals(Wechat.NAME)) {
            new WechatShare(platformActionListener).shareText();
        } else if (name.equals(WechatMoments.NAME)) {
            new WechatMomentsShare(platformActionListener).shareText();
        } else if (name.equals(Wework.NAME)) {
            new WeworkShare(platformActionListener).shareText();
        }
    }

    /**
     * 图片分享
     */
    public void shareImage(String name, String path, PosteModel shareType) {
        if (name.equals(SinaWeibo.NAME)) {
            // Only the Weibo helper receives the PosteModel; every other platform gets just the
            // local image path.
            new WeiboShare(platformActionListener).shareImage(path, shareType);
        } else if (name.equals(QQ.NAME)) {
            new QQShare(platformActionListener).shareImage(path);
        } else if (name.equals(QZone.NAME)) {
            new QQZoneShare(platformActionListener).shareImage(path);
        } else if (name.equals(Wechat.NAME)) {
            new WechatShare(platformActionListener).shareImage(path);
        } else if (name.equals(WechatMoments.NAME)) {
            new WechatMomentsShare(platformActionListener).shareImage(path);
        } else if (name.equals(Wework.NAME)) {
            new WeworkShare(platformActionListener).shareImage(path);
        }
    }

    /**
     * 网页分享
     */
    public void shareWebPager(String name, String share_title, String share_text,
                              String share_url, String img_url, Bitmap thumb) {
        // QQ and Qzone are checked in one chain and the remaining platforms in a second chain, so
        // both chains are evaluated for every call.
        if (name.equals(QQ.NAME)) {
            new QQShare(platformActionListener).shareWebPager(share_title, share_text, share_url, img_url, thumb);
        } else if (name.equals(QZone.NAME)) {
            new QQZoneShare(platformActionListener).shareWebPager(share_title, share_text, share_url, img_url, thumb);
        }

        if (name.equals(Wechat.NAME)) {
            // The WeChat helpers take arguments in the order url, text, title, unlike the QQ
            // helpers, which take title, text, url.
            new WechatShare(platformActionListener).shareWebpager(share_url, share_text, share_title, img_url, thumb);
        } else if (name.equals(WechatMoments.NAME)) {
            new WechatMomentsShare(platformActionListener).shareWebpager(share_url, share_text, share_title, img_url, thumb);
        } else if (name.equals(SinaWeibo.NAME)) {
            // Weibo receives the page data through its shareVideo method rather than a web-page
            // method.
            new WeiboShare(platformActionListener).shareVideo(share_title, share_text, share_url, img_url, thumb);
        } else if (name.equals(Wework.NAME)) {
            new WeworkShare(platformActionListener).shareWebPage(share_title, share_text, share_url, img_url, thumb);
        }
    }

    /**
     * 网页分享
     */
    public void shareWebPager(String name, String share_title, String share_text, String share_url, String img_url) {
        // Same routing as the overload above, without a thumbnail bitmap, calling each helper's
        // matching overload.
        if (name.equals(QQ.NAME)) {
            new QQShare(platformActionListener).shareWebPager(share_title, share_text, share_url, img_url);
        } else if (name.equals(QZone.NAME)) {
            new QQZoneShare(platformActionListener).shareWebPager(share_title, share_text, share_url, img_url);
        }

        if (name.equals(Wechat.NAME)) {
            new WechatShare(platformActionListener).shareWebpager(share_url, share_text, share_title, img_url);
        } else if (name.equals(WechatMoments.NAME)) {
            new WechatMomentsShare(platformActionListener).shareWebpager(share_url, share_text, share_title, img_url);
        } else if (name.equals(SinaWeibo.NAME)) {
            new WeiboShare(platformActionListener).shareVideo(share_title, share_text, share_url, img_url);
        } else if (name.equals(Wework.NAME)) {
            new WeworkShare(platformActionListener).shareWebPage(share_title, share_text, share_url, img_url);
        }
    }
}
