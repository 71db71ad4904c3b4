/*
 * Subclasses pass a ShareSDK platform name and a listener. Their public methods build ShareParams
 * through textParams or webPage, or by hand, and all of them end in share, which looks the
 * platform up by name, attaches the listener and sends. setLink is the one hook that subclasses
 * override to move the web-page link into another field.
 */
package com.elratra.trainingroom.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.elratra.trainingroom.utils.LogUtil;

/**
 * What the ShareSDK platform shares (WeChat, Moments, WeCom, QQ, QQ Zone) have in common: the
 * share parameters they build and the platform they send them to. Every share reports to the single
 * listener passed to the constructor.
 */
abstract class PlatformShare {

	/**
	 * Text sent by the shareText methods, which take no arguments.
	 */
	static final String DEFAULT_TEXT = "我正在这里学习专业课程，一起来提升吧！";

	private final String platformName;
	private final PlatformActionListener platformActionListener;

	PlatformShare(String platformName, PlatformActionListener mListener) {
		this.platformName = platformName;
		this.platformActionListener = mListener;
	}

	/**
	 * 分享图片
	 * @param path 图片的本地路径
	 */
	public void shareImage(String path) {
		// Returns without calling the listener when there is no picture, as WeiboShare does.
		if (TextUtils.isEmpty(path)) {
			LogUtil.e("分享图片路径不能为空");
			return;
		}
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setImagePath(path);
		// 2: image
		sp.setShareType(2);
		share(sp);
	}

	/**
	 * Plain text (share type 1).
	 */
	Platform.ShareParams textParams(String text) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setText(text);
		// For ShareSDK, 1 marks plain text; only the text and the type are set.
		sp.setShareType(1);
		return sp;
	}

	/**
	 * Web-page card: title, description and link, with the remote thumbnail, or the
	 * local bitmap when no thumbnail URL is given.
	 */
	Platform.ShareParams webPage(String share_title, String share_text, String share_url, String img_url,
								 Bitmap thumb) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(share_title);
		sp.setText(share_text);
		// Goes through setLink so that QQ and QQ Zone can put the link in titleUrl instead of url.
		setLink(sp, share_url);
		// img_url wins when both are given, and with neither the card carries no picture. For
		// example, an img_url of "" with a bitmap sends the bitmap.
		if (!TextUtils.isEmpty(img_url)) {
			sp.setImageUrl(img_url);
		} else if (thumb != null) {
			sp.setImageData(thumb);
		}
		// 4: web page
		sp.setShareType(4);
		return sp;
	}

	/**
	 * Where the platform reads a web page's link from.
	 */
	void setLink(Platform.ShareParams sp, String share_url) {
		sp.setUrl(share_url);
	}

	void share(Platform.ShareParams sp) {
		// Looked up on every call rather than kept in a field.
		Platform platform = ShareSDK.getPlatform(platformName);
		// Attached before sending, so the outcome of this share reaches the listener given to the
		// constructor.
		platform.setPlatformActionListener(platformActionListener);
		platform.share(sp);
	}
}
