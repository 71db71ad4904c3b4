/*
 * Binds the shared helpers to WeChat sessions and adds a mini-program card that is built by hand
 * rather than through webPage, with share type 11.
 */
package com.elratra.trainingroom.share;

import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Shares to WeChat sessions (friends and groups) through ShareSDK (see PlatformShare).
 */
public class WechatShare extends PlatformShare {

	public WechatShare(PlatformActionListener mListener) {
		super(Wechat.NAME, mListener);
	}

	/**
	 * 分享微信小程序（只能分享到微信好友）
	 * @param share_url 低版本微信打开的网页地址
	 * @param share_text 简介
	 * @param share_title 标题
	 * @param img_url 卡片封面图
	 * @param wxUserName 小程序原始ID
	 * @param wxPath 小程序页面路径
	 */
	public void shareWeChatApplets(String share_url, String share_text, String share_title, String img_url,
								   String wxUserName, String wxPath) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(share_title);
		sp.setText(share_text);
		sp.setUrl(share_url);
		// Unlike webPage, the image URL is set even when it is empty, and there is no bitmap
		// fallback.
		sp.setImageUrl(img_url);
		sp.setWxUserName(wxUserName);
		sp.setWxPath(wxPath);
		// 11: mini-program card
		sp.setShareType(11);
		share(sp);
	}

	/**
	 * 分享文字
	 */
	public void shareText() {
		share(textParams(DEFAULT_TEXT));
	}

	/**
	 * 分享链接
	 * @param share_url 链接地址
	 * @param share_text 简介
	 * @param share_title 标题
	 * @param img_url 缩略图
	 */
	public void shareWebpager(String share_url, String share_text, String share_title, String img_url) {
		// Same argument order as WechatMomentsShare (URL first, then text and title), reordered
		// here into webPage's order of title, text, URL.
		share(webPage(share_title, share_text, share_url, img_url, null));
	}

	/**
	 * 分享链接；网络缩略图为空时使用本地 bitmap
	 */
	public void shareWebpager(String share_url, String share_text, String share_title, String img_url, Bitmap thumb) {
		share(webPage(share_title, share_text, share_url, img_url, thumb));
	}
}
