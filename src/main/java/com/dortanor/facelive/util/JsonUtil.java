/*
 * Reads one top-level value of a JSON object as text: from {"a":1,"b":[2]}, key a gives "1" and
 * key b gives "[2]".
 */
package com.dortanor.facelive.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class JsonUtil {
    /**
     * 取出 json 第一层 key 的值; 对象和数组返回其 json 文本, 失败返回 ""
     */
    public static String getjsonitem(String json, String key) {
        try {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            JsonElement element = object.get(key);
            // A missing key and a JSON null both give "".
            if (element == null || element.isJsonNull()) {
                return "";
            }
            return element.isJsonPrimitive() ? element.getAsString() : element.toString();
        } catch (RuntimeException e) {
            return "";
        }
    }
}
