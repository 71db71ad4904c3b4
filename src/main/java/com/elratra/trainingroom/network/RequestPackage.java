/*
 * Bundles one API call: the URL, a request body held either as a BaseRequest object or as a plain
 * map, the response class to parse into, and an optional attached object. It also carries the
 * flags isLoading, isNeedUserID and serviceVersion, which default to true, true and
 * ServiceVersion.ONE. The two setReqModel overloads keep the body sources mutually exclusive, so
 * getRequestMap and getRequestJSON each read whichever one is set and return null when neither is.
 * For an object body, getRequestMap goes through ConvertObjToMap, which reads the object's fields
 * by reflection.
 */
package com.elratra.trainingroom.network;

import com.elratra.trainingroom.utils.GsonUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络数据请求封装
 */
public class RequestPackage<T extends BaseResponse> {
    private String url;
    private BaseRequest reqModel;
    private Map<String, Object> reqMap;
    private Class<T> respondClass;
    private Object attachEvent;
    private boolean isLoading = true;
    private boolean isNeedUserID = true;
    private int serviceVersion = ServiceVersion.ONE;

    /**
     * Takes a raw Class so callers need no cast; it is stored unchecked as Class<T>.
     */
    public RequestPackage(String URL, BaseRequest req, Class respondClass) {
        setUrl(URL);
        setReqModel(req);
        this.respondClass = respondClass;
    }

    public RequestPackage(String URL, Map<String, Object> req, Class respondClass) {
        setUrl(URL);
        setReqModel(req);
        this.respondClass = respondClass;
    }


    public boolean isNeedUserID() {
        return isNeedUserID;
    }

    public void setNeedUserID(boolean needUserID) {
        isNeedUserID = needUserID;
    }

    /**
     * 封装请求API数据类
     */
    public static RequestPackage newSign(String URL, BaseRequest req, Class respondClass) {
        return new RequestPackage(URL, req, respondClass);
    }

    public static RequestPackage newMapSign(String URL, Map<String, Object> req, Class respondClass) {
        return new RequestPackage(URL, req, respondClass);
    }


    /**
     * 获取reqModel或者reqMap的map数据
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Map<String, String> getRequestMap() {
        // A raw Map lets the Map<String, Object> body be returned as Map<String, String>
        // unchecked; map values pass through as they are and are not turned into strings.
        Map bodyMap = null;
        // reqModel is checked first, though the setters never leave both bodies non-null.
        if (reqModel != null) {
            bodyMap = ConvertObjToMap(reqModel);
        } else if (reqMap != null) {
            bodyMap = reqMap;
        }
        return bodyMap;
    }
    /**
     * 获取reqModel或者reqMap的json数据
     */
    public String getRequestJSON() {
        String jsonBody = null;
        if (reqModel != null) {
            jsonBody = GsonUtils.getJsonString(reqModel);
        } else if (reqMap != null) {
            jsonBody = GsonUtils.getJsonString(reqMap);
        }
        return jsonBody;
    }
    /**
     * 反射获取对象属性转换为map类型
     */
    @SuppressWarnings({"rawtypes"})
    public static Map ConvertObjToMap(Object obj) {
        Map<String, String> map = new HashMap<String, String>();
        // A null object gives null, while an object with no non-null fields gives an empty map.
        if (obj == null) {
            return null;
        }
        Class cls = obj.getClass();
        // getDeclaredFields covers only the object's own class, so fields inherited from
        // BaseRequest or any other superclass are not included.
        Field[] field = cls.getDeclaredFields();
        Field f;
        String name;
        Object value;
        try {
            for (int i = 0; i < field.length; i++) {
                try {
                    // Fetches the same field again by name from the same class.
                    f = obj.getClass().getDeclaredField(field[i].getName());
                    // Skips synthetic fields, such as the hidden reference to an outer instance.
                    if (!f.isSynthetic()) {
                        f.setAccessible(true);
                        // Null fields are left out, so their key is absent rather than mapped to
                        // "null"; other values become their toString, e.g. an int 5 gives "5".
                        if (f.get(obj) != null) {
                            name = field[i].getName();
                            value = f.get(obj);
                            String result = value.toString();
                            map.put(name, result);
                        }
                    }
                } catch (NoSuchFieldException e) {
                    // A failing field is printed and skipped, so the other fields still go into
                    // the map.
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
     * API数据包的服务器地址Set Get
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * API数据包的参数Set Get
     */
    public Object getReqModel() {
        return reqModel;
    }

    /**
     * Setting a model clears the map, and the map overload clears the model, so at most one body
     * source is non-null.
     */
    public void setReqModel(BaseRequest reqModel) {
        this.reqModel = reqModel;
        this.reqMap = null;
    }

    public void setReqModel(Map<String, Object> reqMap) {
        this.reqMap = reqMap;
        this.reqModel = null;
    }

    /**
     * API数据返回包名Set Get
     */
    public Class<T> getRespondClass() {
        return respondClass;
    }

    public void setRespondClass(Class<T> respondClass) {
        this.respondClass = respondClass;
    }

    /**
     * 可携带额外参数类
     */
    public Object getAttachEvent() {
        return attachEvent;
    }

    public void setAttachEvent(Object attachEvent) {
        this.attachEvent = attachEvent;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public int getServiceVersion() {
        return serviceVersion;
    }

    public void setServiceVersion(int serviceVersion) {
        this.serviceVersion = serviceVersion;
    }


    /**
     * Kept in source only, not in class files, and declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface version {

    }
}
