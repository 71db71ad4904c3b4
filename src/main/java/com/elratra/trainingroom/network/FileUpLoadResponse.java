/*
 * Wraps the text returned by a file upload. The constructor parses it as JSON with a url field and
 * stores that as imageUrl; if parsing throws, it stores the raw text instead. getImageUrlList then
 * splits imageUrl on pipe characters.
 */
package com.elratra.trainingroom.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.elratra.trainingroom.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Data;

/**
 * 文件上传返回的数据模型
 */
public class FileUpLoadResponse extends BaseResponse {


    private String imageUrl;

    private int index;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIndex() {
        return index;
    }

    public FileUpLoadResponse(String result) {
        LogUtil.e(result + ",FileUpLoadResponse");
        try {
            Gson gson = new Gson();
            FileUrlData data = gson.fromJson(result, FileUrlData.class);
            // Gson returns null for an empty result, which leaves imageUrl null.
            if (data != null) {
                setImageUrl(data.getUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Text that is not valid JSON is kept whole as the URL.
            setImageUrl(result);
        }
    }

    @Data
    class FileUrlData {
        private String url;
        private String thumb_url;
    }

    public List<String> getImageUrlList() {
        if (TextUtils.isEmpty(imageUrl))
            return new ArrayList<>();
        // split takes a regex, so the pipe is escaped; "a|b" yields [a, b]. The list from
        // Arrays.asList has a fixed size.
        return Arrays.asList(imageUrl.split("\\|"));
    }
}
