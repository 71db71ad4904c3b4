package com.elratra.trainingroom.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.elratra.trainingroom.utils.LogUtil;

/**
 * Shares to WeChat sessions (friends and groups) through ShareSDK. Every method reports to the
 * single listener passed to the constructor.
 */
public class WechatShare {

	/**
	 * Text sent by shareText, which takes no arguments.
	 */
	private static final String DEFAULT_TEXT = "我正在这里学习专业课程，一起来提升吧！";

	private PlatformActionListener platformActionListener;

	public WechatShare(PlatformActionListener mListener) {
		this.platformActionListener = mListener;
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
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setText(DEFAULT_TEXT);
		// 1: plain text
		sp.setShareType(1);
		share(sp);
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
	 * 分享链接
	 * @param share_url 链接地址
	 * @param share_text 简介
	 * @param share_title 标题
	 * @param img_url 缩略图
	 */
	public void shareWebpager(String share_url, String share_text, String share_title, String img_url) {
		share(webPage(share_title, share_text, share_url, img_url, null));
	}

	/**
	 * 分享链接；网络缩略图为空时使用本地 bitmap
	 */
	public void shareWebpager(String share_url, String share_text, String share_title, String img_url, Bitmap thumb) {
		share(webPage(share_title, share_text, share_url, img_url, thumb));
	}

	/**
	 * Web-page card: title, description and link, with the remote thumbnail, or the
	 * local bitmap when no thumbnail URL is given.
	 */
	private Platform.ShareParams webPage(String share_title, String share_text, String share_url, String img_url,
										 Bitmap thumb) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(share_title);
		sp.setText(share_text);
		sp.setUrl(share_url);
		if (!TextUtils.isEmpty(img_url)) {
			sp.setImageUrl(img_url);
		} else if (thumb != null) {
			sp.setImageData(thumb);
		}
		// 4: web page
		sp.setShareType(4);
		return sp;
	}

	private void share(Platform.ShareParams sp) {
		Platform platform = ShareSDK.getPlatform(Wechat.NAME);
		platform.setPlatformActionListener(platformActionListener);
		platform.share(sp);
	}
}
