/*
 * Builds Sina Weibo share requests through ShareSDK for videos, local images and link cards. Each
 * public method gets the Sina Weibo platform, fills a new ShareParams, attaches the listener given
 * to the constructor and then calls share. All results therefore go to that one listener. The
 * video methods pack title, text and URL into one text string. The link methods send a 120 by 120
 * JSON picture descriptor as the card image.
 */
package com.elratra.trainingroom.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.elratra.trainingroom.module.mine.model.PosteModel;
import com.elratra.trainingroom.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboShare {

	/**
	 * Set once in the constructor and reused by every share call; a null listener is stored as
	 * given.
	 */
	private PlatformActionListener platformActionListener;
	public WeiboShare(PlatformActionListener mListener) {
		this.platformActionListener = mListener;
	}

	/**
	 * 分享视频
	 * @param share_title 视频名称
	 * @param share_text 视频简介
	 * @param share_url 视频地址
	 * @param img_url 缩略图广告图
	 */
	public void shareVideo(String share_title, String share_text, String share_url, String img_url, Bitmap
			bitmap) {
		Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
		Platform.ShareParams sp = new Platform.ShareParams();
		// The parts are joined with a comma only after the title, e.g. title "A", text "B", url
		// "u" gives "A,Bu".
		sp.setText(share_title + "," + share_text + share_url);
		// The remote URL is always set, even if empty; the bitmap is added only when img_url is
		// null or empty, so a non-empty URL takes precedence.
		sp.setImageUrl(img_url);

		//如果网络分享图片为空 添加本地图片
		if (TextUtils.isEmpty(img_url) && bitmap != null)
			sp.setImageData(bitmap);

		sp.setShareType(4);
		sina.setPlatformActionListener(platformActionListener);
		sina.share(sp);
	}

	/**
	 * 分享视频
	 * @param share_title 视频名称
	 * @param share_text 视频简介
	 * @param share_url 视频地址
	 * @param img_url 缩略图广告图
	 */
	public void shareVideo(String share_title, String share_text, String share_url, String img_url) {
		Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
		Platform.ShareParams sp = new Platform.ShareParams();
		// Same text layout as the bitmap overload, but with no local image fallback.
		sp.setText(share_title + "," + share_text + share_url);
		sp.setImageUrl(img_url);
		sp.setShareType(4);
		sina.setPlatformActionListener(platformActionListener);
		sina.share(sp);
	}

	/**
	 * 分享图片
	 * @param path 图片的本地路径
	 * @param mModel 分享数据 标题 和介绍
	 */
	public void shareImage(String path,PosteModel mModel){
		// On a missing path or model it logs and returns before ShareSDK is touched, so the
		// listener receives no callback.
		if (TextUtils.isEmpty(path) || mModel == null){
			LogUtil.e("分享值不能为空");
			return;
		}
		Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setImagePath(path);
		sp.setText(mModel.getDesc());
		sp.setTitle(mModel.getTitle());
		sp.setShareType(2);
		sina.setPlatformActionListener(platformActionListener);
		sina.share(sp);
	}

	/**
	 * 分享链接
	 * @param share_title 标题
	 * @param share_text 简介
	 * @param share_url 链接地址
	 * @param img_url 广告图
	 */
	public void shareWebpager(String share_title, String share_text, String share_url, String img_url) {
		Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);

		//卡片小图 120*120
		JSONObject pic = new JSONObject();
		// A JSONException is only printed, so the card may be sent with an incomplete picture
		// object.
		try {
			pic.put("url", img_url);
			pic.put("width", 120);
			pic.put("height", 120);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Platform.ShareParams shareParams = new Platform.ShareParams();
		shareParams.setText(share_title);
		// The title serves as both the post text and the card display name.
		shareParams.setLcDisplayName(share_title);
		shareParams.setLcImage(pic);
		shareParams.setLcSummary(share_text);
		shareParams.setLcUrl(share_url);
		shareParams.setLcObjectType("webpage");

		sina.setPlatformActionListener(platformActionListener);
		sina.share(shareParams);
	}

	/**
	 * 分享链接文字
	 * @param share_title 标题
	 * @param share_text 简介
	 * @param share_url 链接地址
	 * @param img_url 广告图
	 */
	public void shareLinkCard(String share_title, String share_text, String share_url, String img_url) {
		JSONObject pic = new JSONObject();
		try {
			pic.put("url", img_url);
			pic.put("width", 120);
			pic.put("height", 120);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setText(share_title);
		// Unlike shareWebpager, the card display name here comes from share_text, not the title.
		sp.setLcDisplayName(share_text);
		sp.setLcImage(pic);
		sp.setLcSummary(share_text);
		sp.setLcUrl(share_url);
		sp.setLcObjectType("webpage");
		sina.setPlatformActionListener(platformActionListener);
		sina.share(sp);
	}

}
