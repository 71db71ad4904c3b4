/*
 * Binds the shared web-page and image helpers to QQ and overrides setLink so the link lands in
 * titleUrl. The four-argument shareWebPager is the five-argument one with no bitmap.
 */
package com.elratra.trainingroom.share;

import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;

/**
 * Shares to QQ friends through ShareSDK (see PlatformShare). QQ has no plain-text share, so there
 * is no shareText.
 */
public class QQShare extends PlatformShare {

	public QQShare(PlatformActionListener mListener) {
		super(QQ.NAME, mListener);
	}

	/**
	 * 分享链接
	 * @param share_title 标题
	 * @param share_text 简介
	 * @param share_url 链接地址
	 * @param img_url 缩略图
	 */
	public void shareWebPager(String share_title, String share_text, String share_url, String img_url) {
		// With no bitmap, a missing img_url leaves the card without a picture.
		share(webPage(share_title, share_text, share_url, img_url, null));
	}

	/**
	 * 分享链接；网络缩略图为空时使用本地 bitmap
	 */
	public void shareWebPager(String share_title, String share_text, String share_url, String img_url, Bitmap thumb) {
		share(webPage(share_title, share_text, share_url, img_url, thumb));
	}

	/**
	 * QQ reads the link from titleUrl.
	 */
	@Override
	void setLink(Platform.ShareParams sp, String share_url) {
		sp.setTitleUrl(share_url);
	}
}
