/*
 * Wraps the Tencent QQ SDK in one shared instance: init creates the static Tencent client, and the
 * static share and logout methods use that client, so init must run first. QQshare builds a share
 * Bundle for one of three share types and hands it to the client together with the static
 * listener. BaseUiListener handles completed SDK calls by scope. A login result stores the openid
 * and access token on the client and then requests the user's profile; a second listener with the
 * user-info scope parses that profile.
 */
package com.elratra.trainingroom.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.UserInfo;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * QQ 相关SDK ，封装运行时候一些配置信息
 */

public class QQHelper {
    private static QQHelper instance;
    // QQ互联应用ID
    private static final String APP_ID = "YOUR_QQ_APP_ID";

    /**
     * Static, so logout and QQshare can use it without an instance; it stays null until init runs.
     */
    public static Tencent mTencent;

    /**
     * 单例
     *
     * @return
     */
    public static synchronized QQHelper getInstance() {
        if (instance == null) {
            instance = new QQHelper();
        }
        return instance;
    }

    private Context mContext;
    public static BaseUiListener mBaseUiListener;
    /**
     * Scope strings that decide how BaseUiListener reads a completed response.
     */
    private final String APPCONFIG_LOGIN = "all";
    private final String APPCONFIG_USERINFO = "get_user_info";
    /**
     * Overwritten by the login callback with the openid from a successful response.
     */
    private String openID = "";

    public void init(Context context) {
        mContext = context;
        mTencent = Tencent.createInstance(APP_ID, mContext.getApplicationContext());
    }

    public static void logout(Activity context) {
        mTencent.logout(context);
    }

    /**
     * 用户请求分享到QQ并不要求登录或授权，其中分享的图片、音乐等内容是需要URL的，
     */

    public static void QQshare(Activity activity, int ShareType, String DefaultShare, String title, String imaUrl, String summary) {

        // ShareType 1 shares a web link to QQ friends, 2 an image and text post to Qzone, and 3 a
        // local image to QQ friends; any other value sends nothing.
        Bundle params = new Bundle();
        /**
         * 分享让好友看到的内容，如商城
         * 分享给QQ好友时，点击后转到指定页面，故targetUrl为必填项
         */
        //分享到QQ好友
        if (ShareType == 1) {
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, DefaultShare);
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
            // The image URL is optional for friend shares and is left out of the Bundle when
            // empty.
            if (!TextUtils.isEmpty(imaUrl)) {
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imaUrl);
            }
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
            mTencent.shareToQQ(activity, params, mBaseUiListener);

            /**
             * 分享到QQ空间，目标链接以ArrayList传入
             */

        } else if (ShareType == 2) {

            params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
            /*
             * SHARE_TO_QZONE_KEY_TYPE	必填	int	选填字段。分享的类型。
             * 图文分享(普通分享)填Tencent.SHARE_TO_QZONE_TYPE_IMAGE_TEXT
             */
            params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title); //必填
            /*
             * SHARE_TO_QZONE_TITLE	必填	String	标题，最多200个字符。
             */
            params.putString(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imaUrl);
            // Qzone takes the target URL as a list, so the single link is wrapped in a one-element
            // ArrayList.
            ArrayList<String> arrayList1 = new ArrayList<>();
            arrayList1.add(DefaultShare);
            params.putStringArrayList(QzoneShare.SHARE_TO_QQ_TARGET_URL, arrayList1);
            params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, summary); //选填
            /*
             * SHARE_TO_QZONE_SUMMARY	选填	String	摘要，最多600个字符。
             */
            mTencent.shareToQzone(activity, params, mBaseUiListener);

            /**
             * 分享本地图片到QQ好友
             */

        } else if (ShareType == 3) {

            // Local image shares send only the file path, app name, image type and extra flag;
            // title, summary and link are not used.
            Bundle params2 = new Bundle();
            params2.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imaUrl);
            params2.putString(QQShare.SHARE_TO_QQ_APP_NAME, "知跃");
            params2.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            params2.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 0x02);//分享时隐藏分享到QZone的选项。
            mTencent.shareToQQ(activity, params2, mBaseUiListener);

        }
    }

    /**
     * An inner, non-static class so its callbacks can reach mContext and openID of the enclosing
     * helper.
     */
    class BaseUiListener implements IUiListener {

        private String Scope;

        public BaseUiListener(String Scope) {
            this.Scope = Scope;
        }

        protected void doComplete(Object values) {

            // Only the two known scopes are handled; a response under any other scope is ignored.
            if (Scope.equals(APPCONFIG_LOGIN)) {

                try {
                    JSONObject jsonObject = new JSONObject(values.toString());
                    int ret = jsonObject.getInt("ret");
                    // ret 0 marks success; any other value leaves the client state unchanged.
                    if (ret == 0) {
                        String ACCESS_TOKEN_VALUE = jsonObject.getString("access_token");
                        String EXPIRES_IN_VALUE = jsonObject.getString("expires_in");
                        openID = jsonObject.getString("openid");
                        /**保存OpenId作为登录凭证*/
                        mTencent.setOpenId(openID);
                        /*
                         * 保存access_token
                         */
                        mTencent.setAccessToken(ACCESS_TOKEN_VALUE, EXPIRES_IN_VALUE);

                        Long current_time = System.currentTimeMillis();

                        Long Long_EXPIRES_IN_VALUE = Long.parseLong(EXPIRES_IN_VALUE);

                        // Absolute expiry in milliseconds, with expires_in read as seconds: for
                        // expires_in 7776000 this is the current time plus 7,776,000,000 ms.
                        Long EXPIRES_IN_Long = current_time + Long_EXPIRES_IN_VALUE * 1000;

                        /**
                         * 请求QQ用户信息
                        */

                        UserInfo userInfo = new UserInfo(mContext, mTencent.getQQToken());
                        // Chains the profile request; its answer arrives in a new listener with
                        // the user-info scope.
                        userInfo.getUserInfo(new BaseUiListener(APPCONFIG_USERINFO));
                    }

                } catch (Exception e) {
                    // Parsing failures, such as a missing field, only print the stack trace.
                    e.printStackTrace();
                }

            } else if (Scope.equals(APPCONFIG_USERINFO)) {

                try {
                    JSONObject jsonObject = new JSONObject(values.toString());
                    int userinfo_ret = jsonObject.getInt("ret");

                    if (userinfo_ret == 0) {
                        String user_photo = jsonObject.getString("figureurl_qq_2");
                        String user_name = jsonObject.getString("nickname");
                        String user_sex = jsonObject.getString("gender");
                        String user_sex_value;
                        // Gender maps to 1 or 2, and any value other than the two known ones falls
                        // back to 1.
                        if (user_sex.equals("男")) {
                            user_sex_value = "1";
                        } else if (user_sex.equals("女")) {
                            user_sex_value = "2";
                        } else {
                            user_sex_value = "1";
                        }
                    }
                } catch (Exception e) {

                }
            }
        }

        /**
         * Cancel and error callbacks take no action.
         */
        @Override
        public void onCancel() {// 取消
        }

        @Override
        public void onError(UiError arg0) {//错误时
        }

        /**
         * Every completed response goes to doComplete, which decides from Scope how to read it.
         */
        public void onComplete(Object values) {
            doComplete(values);
        }

    }
}
