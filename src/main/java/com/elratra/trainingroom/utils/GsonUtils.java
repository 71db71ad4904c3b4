/*
 * Wraps one Gson instance for parsing objects and lists and for serialising, plus a reader for
 * text files bundled in assets. Gson is thread-safe, so the static instance is shared by all
 * callers.
 */
package com.elratra.trainingroom.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON helpers on one shared Gson.
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    /**
     * Parses json into an object of cls; null for empty text.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Malformed text is not caught here; Gson's exception reaches the caller.
        return gson.fromJson(json, cls);
    }

    /**
     * Parses a JSON array into a list of cls, element by element. Empty text, "null" or text that
     * is not an array gives an empty list.
     */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        // Parsing to a tree first lets the element type be given as a Class, which a List<T>
        // target would lose to type erasure.
        JsonElement root;
        try {
            root = JsonParser.parseString(json);
        } catch (JsonParseException e) {
            LogUtil.e("GsonUtils", "jsonToList: malformed json: " + e.getMessage());
            return list;
        }
        // The text "null" parses to JsonNull and an object parses to JsonObject; both end here
        // with an empty list.
        if (!root.isJsonArray()) {
            LogUtil.e("GsonUtils", "jsonToList: not an array: " + json);
            return list;
        }
        JsonArray array = root.getAsJsonArray();
        for (JsonElement element : array) {
            // Each element is converted with cls. An element that does not fit cls throws, and
            // that is not caught; a JSON null element becomes a null entry in the list.
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }

    public static String getJsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * Reads a text file from the app's assets, e.g. a bundled city list; "" when it can't be read.
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try (InputStream in = context.getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks, so the lines are joined directly. JSON is
                // unaffected, but multi-line text loses its newlines.
                builder.append(line);
            }
        } catch (IOException e) {
            LogUtil.e("GsonUtils", "getJson " + fileName + ": " + e.getMessage());
        }
        return builder.toString();
    }
}
