/*
 * Builds WeChat share requests for text, video, music, a local picture or a web page, and sends
 * them through one IWXAPI held by a lazily created singleton. init must run with a Context before
 * any share method, because regToWX creates and registers api there and every share method ends in
 * api.sendReq. Each share method wraps a media object in a WXMediaMessage, puts it in a
 * SendMessageToWX.Req with a transaction id from buildTransaction, and picks the scene from
 * sendWay. The two static share methods reach api through getInstance().
 */
package com.elratra.trainingroom.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.Utils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxHelper {

    /**
     * The one shared instance, created by the first getInstance call and kept for the life of the
     * process.
     */
    private static WxHelper instance;

    private SharedPreferences share;

    public IWXAPI api;
    private Context mContext;

    /**
     * Synchronized so that two threads calling at the same moment cannot each create an instance.
     */
    public synchronized static WxHelper getInstance() {
        if (instance == null) {
            instance = new WxHelper();
        }

        return instance;
    }

    /**
     * Must be called before any share method. A later call replaces mContext, but api keeps the
     * one created first.
     */
    public void init(Context context) {
        mContext = context;
        regToWX();
    }

    // 把微信APP_ID注册到微信里面去
    private void regToWX() {
        // The null check makes repeated init calls reuse the first api instead of creating and
        // registering it again.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
            api.registerApp("YOUR_WECHAT_APP_ID");//生效
        }
    }


    /**
     * The full text goes into both the text object and the description. The title is a fixed
     * string.
     */
    public void shareText2Circle(String textValue, int sendWay) {
        // 初始化一个 WXTextObject 对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = textValue;

        // 用 WXTextObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.title = "分享文字标题";
        msg.description = textValue;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        // sendWay 1 targets a chat session; any other value, for example 0 or 2, targets Timeline.
        // The other share methods use the same rule.
        if (sendWay == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * 分享视频到微信
     * @param videoPath
     * @param context
     */
    public void shareVideo2Circle(String videoPath, Context context, int sendWay) {
        WXVideoObject video = new WXVideoObject();
        // The path is passed on as a URL exactly as given, with no check.
        video.videoUrl = videoPath;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = video;
        msg.title = "分享视频标题";
        msg.description = "视频描述：简述";
        // 这里替换一张自己工程里的图片资源
        Bitmap bmp = BitmapFactory.decodeResource(
                context.getApplicationContext().getResources(),
                R.mipmap.app_icon);

        // The app icon becomes the thumbnail, so every shared video shows the same picture.
        byte[] bmToByteArray = Utils.bmpToByteArray(bmp, true);
        msg.thumbData = bmToByteArray;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.transaction = buildTransaction("video");
        if (sendWay == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * 分享音乐到微信
     * @param musicPath
     * @param context
     */
    public void shareMusic2Circle(String musicPath, Context context, int sendWay) {

        // 初始化一个WXMusicObject，填写url
        WXMusicObject music = new WXMusicObject();
        // Music is shared by URL only; the title and description that follow are fixed strings.
        music.musicUrl = musicPath;

        // 用WXMusicObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = "分享音乐标题";
        msg.description = "音乐描述：这是一首非常流行的音乐";

        // 这里替换一张自己工程里的图片资源
        Bitmap thumb = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.mipmap.app_icon);
        byte[] thumbData = Utils.bmpToByteArray(thumb, true);
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.transaction = buildTransaction("music");
        if (sendWay == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * The id is the type followed by the current time in milliseconds, so "video" at millisecond
     * 12345 gives "video12345". A null type gives only the digits.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * Width and height in pixels of the square thumbnail made for local pictures.
     */
    protected static final int THUMB_SIZE = 150;

    /**
     * 分享本地图片到微信
     */
    public static void shareLocalPic2Cir(String filePath, int sendWay) {
        // 初始化一个WXImageObject对象
        WXImageObject imgObj = new WXImageObject();
        // The picture itself is referenced by its file path; only the thumbnail is built from
        // decoded pixels.
        imgObj.setImagePath(filePath);
        // 用WXImageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();

        msg.mediaObject = imgObj;

        // 设置缩略图
        Bitmap bmp = BitmapFactory.decodeFile(filePath);
        // If the file cannot be decoded, bmp is null and the request is still sent, without a
        // thumbnail.
        if (bmp != null) {
            // Scaled to exactly 150 by 150, ignoring the aspect ratio.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE,
                    THUMB_SIZE, true);

            bmp.recycle();
            msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();

        req.transaction = buildTransaction("img");
        req.message = msg;
        if (sendWay == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        // This static method uses the singleton's api, so init must have run first.
        getInstance().api.sendReq(req);
    }

    /**
     * 分享URL到微信
     *
     * @param url
     * @param context
     */
    public static void shareUrl2Circle(final String url, Context context, int sendWay,
                                       String title, String summary, String des, Bitmap thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = des;

        // The thumbnail is optional. When given, it is scaled to a 120 by 120 square before
        // encoding.
        if (thumb != null) {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
            msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        if (sendWay == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        getInstance().api.sendReq(req);
    }
}
