/*
 * Binds the shared helpers to WeChat Moments and keeps the base setLink, so the link goes into
 * url.
 */
package com.elratra.trainingroom.share;

import android.graphics.Bitmap;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Shares to WeChat Moments through ShareSDK (see PlatformShare).
 */
public class WechatMomentsShare extends PlatformShare {

	public WechatMomentsShare(PlatformActionListener mListener) {
		super(WechatMoments.NAME, mListener);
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
		// The URL comes first here, unlike in webPage; the arguments are reordered on this line,
		// so swapping them at a call site silently mixes up the title and the link.
		share(webPage(share_title, share_text, share_url, img_url, null));
	}

	/**
	 * 分享链接；网络缩略图为空时使用本地 bitmap
	 */
	public void shareWebpager(String share_url, String share_text, String share_title, String img_url, Bitmap thumb) {
		share(webPage(share_title, share_text, share_url, img_url, thumb));
	}
}
