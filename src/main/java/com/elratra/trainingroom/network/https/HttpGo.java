/*
 * Sends the app's HTTP requests through OkGo and turns every reply into calls on an HttpCallback.
 * Each request method first builds headers with Md5AndBase32, appends the path to a base URL from
 * HLServerRootPath, tags the request with the caller's object, and executes it with a
 * DialogCallback that JsonCallback parses into an LzyResponse. A code of 200 goes to request; any
 * other code, or a transport error, goes to fail and then failMessage. The download methods use a
 * FileCallback instead and report to an HttpDownCallBack, and ConvertObjToMap turns an object's
 * fields into a parameter map.
 */
package com.elratra.trainingroom.network.https;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import com.okgo.OkGo;
import com.okgo.callback.FileCallback;
import com.okgo.model.HttpHeaders;
import com.okgo.request.GetRequest;
import com.okgo.request.PostRequest;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.windows.HLApplicationManage;

import java.io.File;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class HttpGo {

    /**
     * Posts form params as multipart to the default domain with old-style signed headers. clazz is
     * handed to DialogCallback so JsonCallback can map the data field to that type. The
     * DialogCallback(Class) constructor builds no dialog, so no progress dialog appears for this
     * call.
     */
    public static void http(String URL, Map<String, String> params, Class clazz, final HttpCallback back, Object object) {
        // Passing false selects the sign, timestamp and token headers rather than the Accept and
        // JWT set.
        HttpHeaders headers = Md5AndBase32(URL, new HttpHeaders(), false);
        try {
            PostRequest postRequest = OkGo.
                    post(HLServerRootPath.getDomain() + URL)
                    .tag(object)
                    .headers(headers);

            // Any exception while building or queuing the request is caught below and only
            // printed, so back receives no callback in that case.
            postRequest.params(params).isMultipart(true)
                    .execute(new DialogCallback<LzyResponse<Object>>(clazz) {
                        @Override
                        public void onSuccess(LzyResponse<Object> result, Call call, Response response) {
                            // result.code comes from the Code or code field of the JSON body, not
                            // from the HTTP status; any value other than 200 is routed to the
                            // failure callbacks.
                            if (result.code == 200) {
                                back.request(result, call);
                            } else {
                                // Both failure callbacks fire, always in this order, and both
                                // carry the server's message.
                                back.fail(response, call, result.message);
                                back.failMessage(result, response, call, result.message);
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // super.onError runs first. Callers then get a fixed retry message
                            // through fail, and through failMessage they get an empty LzyResponse
                            // (code 0, null result and message) with an empty message.
                            super.onError(call, response, e);
                            back.fail(response, call, "网络错误 请重试");

                            back.failMessage(new LzyResponse<>(), response, call, "");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow as the first http overload, but the caller chooses whether the body is
     * multipart, and there is no try/catch, so exceptions while building the request reach the
     * caller.
     */
    public static void http(String URL, Map<String, String> params, Class clazz, boolean isMulti, final HttpCallback back, Object object) {
        HttpHeaders headers = Md5AndBase32(URL, new HttpHeaders(), false);
        PostRequest postRequest = OkGo.
                post(HLServerRootPath.getDomain() + URL)
                .tag(object)
                .headers(headers);

        postRequest.isMultipart(isMulti).params(params)
                .execute(new DialogCallback<LzyResponse<Object>>(clazz) {
                    @Override
                    public void onSuccess(LzyResponse<Object> result, Call call, Response response) {

                        if (result.code == 200) {
                            back.request(result, call);
                        } else {
                            back.fail(response, call, result.message);
                            back.failMessage(result, response, call, result.message);

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        back.fail(response, call, "网络错误 请重试");
                        back.failMessage(new LzyResponse<>(), response, call, "");
                    }
                });
    }

    /**
     * Uses new-style headers with service version 2, which means Accept plus the stored JWT when
     * the user is logged in. The request still goes to the default domain rather than to a
     * versioned URL.
     */
    public static void httpNew(String URL, Map<String, String> params, Class clazz, boolean isMulti, final HttpCallback back, Object object) {
        HttpHeaders headers = Md5AndBase32(URL, new HttpHeaders(), true, 2);
        PostRequest postRequest = OkGo.
                post(HLServerRootPath.getDomain() + URL)
                .tag(object)
                .headers(headers);

        postRequest.isMultipart(isMulti).params(params)
                .execute(new DialogCallback<LzyResponse<Object>>(clazz) {
                    @Override
                    public void onSuccess(LzyResponse<Object> result, Call call, Response response) {
                        if (result.code == 200) {
                            back.request(result, call);
                        } else {
                            back.fail(response, call, result.message);
                            back.failMessage(result, response, call, result.message);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        back.fail(response, call, "网络错误 请重试");
                        back.failMessage(new LzyResponse<>(), response, call, "");
                    }
                });
    }

    /**
     * GET counterpart of http: it uses old-style signed headers, OkGo attaches params to the GET
     * request, and success and failure are routed the same way.
     */
    public static void httpGet(String URL, Map<String, String> params, Class clazz, final HttpCallback back, Object object) {
        HttpHeaders headers = Md5AndBase32(URL, new HttpHeaders(), false);

        GetRequest getRequest = OkGo.
                get(HLServerRootPath.getDomain() + URL)
                .tag(object)
                .headers(headers);
        getRequest.params(params)
                .execute(new DialogCallback<LzyResponse<Object>>(clazz) {
                    @Override
                    public void onSuccess(LzyResponse<Object> result, Call call, Response response) {

                        if (result.code == 200) {
                            back.request(result, call);
                        } else {
                            back.fail(response, call, result.message);
                            back.failMessage(result, response, call, result.message);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        back.fail(response, call, "网络错误 请重试");

                        back.failMessage(new LzyResponse<>(), response, call, "");

                    }
                });
    }


    /**
     * 按服务版本对应的地址发送 GET 请求
     */
    public static void newHttpGet(String URL, Map<String, String> params, Class clazz, final HttpCallback back, Object object, int serviceVersion) {
        // With new-style headers, version 1 gets no Authorization header; any other version adds
        // the stored JWT, but only while loginType is not 0.
        HttpHeaders headers = Md5AndBase32(URL, new HttpHeaders(), true, serviceVersion);
        // The base URL is chosen per service version, unlike the older methods, which always use
        // getDomain.
        GetRequest getRequest = OkGo.
                get(HLServerRootPath.getNewHttpUrl(serviceVersion) + URL)
                .tag(object)
                .headers(headers);
        getRequest.params(params)
                .execute(new DialogCallback<LzyResponse<Object>>(clazz) {
                    @Override
                    public void onSuccess(LzyResponse<Object> result, Call call, Response response) {

                        if (result.code == 200) {
                            back.request(result, call);
                        } else {
                            back.fail(response, call, result.message);
                            back.failMessage(result, response, call, result.message);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        back.fail(response, call, "网络错误 请重试");

                        back.failMessage(new LzyResponse<>(), response, call, "");

                    }
                });
    }

    /**
     * 按服务版本对应的地址以 JSON 请求体发送 POST 请求
     */
    public static void newHttpPost(String URL, String params, Class clazz, final HttpCallback back, Object object, int serviceVersion) {
        HttpHeaders headers = Md5AndBase32(URL, new HttpHeaders(), true, serviceVersion);

        try {
            PostRequest postRequest = OkGo.
                    post(HLServerRootPath.getNewHttpUrl(serviceVersion) + URL)
                    .tag(object)
                    .headers(headers);

            // params must already be serialized JSON text; upJson sends it as the request body
            // instead of form fields.
            postRequest.upJson(params)
                    .isMultipart(true)
                    .execute(new DialogCallback<LzyResponse<Object>>(clazz) {
                        @Override
                        public void onSuccess(LzyResponse<Object> result, Call call, Response response) {
                            if (result.code == 200) {
                                back.request(result, call);
                            } else {
                                back.fail(response, call, result.message);
                                back.failMessage(result, response, call, result.message);
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            back.fail(response, call, "网络错误 请重试");
                            back.failMessage(new LzyResponse<>(), response, call, "");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 按服务版本对应的地址以表单参数发送 POST 请求
     */
    public static void newHttpMultipartPost(String URL, Map<String, String> params, Class clazz, final HttpCallback back, Object object, int serviceVersion) {
        HttpHeaders headers = Md5AndBase32(URL, new HttpHeaders(), true, serviceVersion);

        try {
            PostRequest postRequest = OkGo.
                    post(HLServerRootPath.getNewHttpUrl(serviceVersion) + URL)
                    .tag(object)
                    .headers(headers);

            // isMultipart(false) sends the map as an ordinary form body rather than as multipart
            // parts.
            postRequest.params(params)
                    .isMultipart(false)
                    .execute(new DialogCallback<LzyResponse<Object>>(clazz) {
                        @Override
                        public void onSuccess(LzyResponse<Object> result, Call call, Response response) {
                            if (result.code == 200) {
                                back.request(result, call);
                            } else {
                                back.fail(response, call, result.message);
                                back.failMessage(result, response, call, result.message);
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            back.fail(response, call, "网络错误 请重试");

                            back.failMessage(new LzyResponse<>(), response, call, "");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Downloads url with a FileCallback built with no arguments, so the target folder and file
     * name come from OkGo's defaults. Progress goes to downPercent, and the result goes to
     * downcomplete or downErr. tag must not be null, because it is logged through toString before
     * the request is built.
     */
    public static void downfile(String url, Object tag, final Activity mActivity, final HttpDownCallBack callBack) {
        LogUtil.e("下载文件开始==" + "+" + tag.toString());

        GetRequest getRequest = OkGo.get(url).tag(tag);

        getRequest.execute(new FileCallback() {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                callBack.downcomplete(file, call, response);
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                callBack.downPercent(progress);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                LogUtil.e("下载文件失败==" + "+" + e.getMessage());
                callBack.downErr(call, response, e);
            }

            @Override
            public void onAfter(File file, Exception e) {
                LogUtil.e("下载文件失败==");
            }
        });
    }

    /**
     * Works like downfile but saves the file under directory Path with the given file name, and it
     * logs nothing.
     */
    public static void downPic(String url, Object tag, String Path, String name, final HttpDownCallBack callBack) {
        GetRequest getRequest = OkGo.get(url).tag(tag);

        getRequest.execute(new FileCallback(Path, name) {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                callBack.downcomplete(file, call, response);
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                callBack.downPercent(progress);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                callBack.downErr(call, response, e);
            }
        });
    }


    /**
     * Builds a String map from obj's public fields that have non-null values, using toString for
     * each value. A null obj returns null rather than an empty map. Example: a class declaring
     * public String name = "a" and public Integer age = null yields {name=a}.
     */
    public static Map<String, String> ConvertObjToMap(Object obj) {

        Map<String, String> map = new HashMap<>();
        if (obj == null) {
            return null;
        }
        Field[] fields = obj.getClass().getFields();

        try {
            for (int i = 0; i < fields.length; i++) {
                try {
                    // Each public field is looked up again among the runtime class's own declared
                    // fields. An inherited public field therefore throws NoSuchFieldException,
                    // which is printed and skipped, so only fields declared directly on obj's
                    // class reach the map.
                    Field f = obj.getClass().getDeclaredField(fields[i].getName());
                    if (!f.isSynthetic()) {

                        f.setAccessible(true);
                        // Null values are left out entirely, so their key is absent instead of
                        // being mapped to the text "null".
                        if ((f.get(obj)) != null) {
                            String value = f.get(obj).toString();
                            map.put(fields[i].getName(), value);
                        }
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * @param URL
     * @param httpHeaders
     * @param isNew
     * @param serviceVersion 此处为可变参数
     * @return
     */
    public static HttpHeaders Md5AndBase32(String URL, HttpHeaders httpHeaders, boolean isNew, Integer... serviceVersion) {
        int type = HLServerRootPath.httpType;

        // Every request carries the client type and the app version name, whichever branch
        // follows.
        httpHeaders.put("ReqClient", "android");
        httpHeaders.put("ClientVersion", Utils.getVersionName(HLApplicationManage.getInstance()));

        // roleIdentity is added only for a positive identity. For example, identity 3 sends
        // roleIdentity: 3, and identity 0 adds nothing.
        if (UserHelper.getInstance().getUserInfo().getIdentity() > 0) {
            httpHeaders.put("roleIdentity", UserHelper.getInstance().getUserInfo().getIdentity() + "");
        }

        if (isNew) {
            httpHeaders.put("Accept", "application/json");
            //服务版本为1或未登录时不带授权头
            if (serviceVersion.length > 0) {
                // serviceVersion is a varargs parameter. If isNew is true but no version is
                // passed, this length check also skips the Authorization header.
                if (serviceVersion[0] != 1) {
                    // loginType 0 is treated as logged out; JsonCallback sets it back to 0 when
                    // the session-expired dialog is confirmed.
                    if (HLApplicationManage.getInstance().getLoginType() != 0) {
                        // The token comes from getJWT, which reads the app_jwt key of the
                        // app_config preferences.
                        httpHeaders.put("Authorization", "Bearer " + getJWT(HLApplicationManage.getInstance().getApplicationContext()));
                    }
                }
            }
        } else {
            //用当前时间戳生成签名，并将时间戳编码后传给服务器
            long timestamp = System.currentTimeMillis();
            String time = String.valueOf(timestamp);
            // The signed text is the path followed by the millisecond string; for example, URL
            // /user/info at millis 123 gives "/user/info123".
            String str = URL + time;

            // sign is the lowercase hex MD5 of that text, always 32 characters when MD5 is
            // available.
            String flag = getMd5Value(str);
            String token = getToken(HLApplicationManage.getInstance().getApplicationContext());
            // Base64.DEFAULT ends its output with a newline, which OkHttp rejects inside a header
            // value, so newlines are removed before the encoded time is sent as the timestamp
            // header.
            String md = Base64.encodeToString(time.getBytes(), Base64.DEFAULT).replace("\n", "");
            httpHeaders.put("sign", flag);
            httpHeaders.put("timestamp", md);

            // Logged-out requests still send an Authorization header, containing only the Bearer
            // prefix; in every other case the app_token value read above follows it.
            if (HLApplicationManage.getInstance().getLoginType() == 0) {
                httpHeaders.put("Authorization", "Bearer ");
            } else {
                httpHeaders.put("Authorization", "Bearer " + token);
            }
        }
        // The HttpHeaders instance passed in is filled and returned, so every caller here passes a
        // fresh one.
        return httpHeaders;
    }

    /**
     * Hex-encodes the MD5 digest of the string's default-charset bytes. Each signed byte is
     * shifted into 0..255 and zero-padded to two digits, so byte -1 becomes 255, giving "ff", and
     * byte 10 gives "0a". It returns an empty string only when MD5 is unavailable.
     */
    private static String getMd5Value(String sSecret) {
        try {
            MessageDigest bmd5 = MessageDigest.getInstance("MD5");
            bmd5.update(sSecret.getBytes());
            int i;
            StringBuffer buf = new StringBuffer();
            byte[] b = bmd5.digest();// 计算摘要
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取登录token
     */
    private static String getToken(Context context) {
        // Reads app_token from the private app_config preferences and returns an empty string when
        // none is stored.
        return context.getSharedPreferences("app_config", Context.MODE_PRIVATE).getString("app_token", "");
    }


    //获取JWT
    public static String getJWT(Context context) {
        // Uses the same preference file as getToken but the app_jwt key; it is public and feeds
        // the new-style Authorization header.
        return context.getSharedPreferences("app_config", Context.MODE_PRIVATE).getString("app_jwt", "");
    }

}
