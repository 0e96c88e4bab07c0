/*
 * Reads the input strictly as one JSON value with Gson and accepts it only when that value is an
 * object or an array with nothing after it; empty input and any parse error give false.
 */
package com.obvelix.NovelReader.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.StringReader;

/**
 * 解析前检查：文本是一个完整的JSON对象或数组时返回true
 */
public class JsonValidator {

    public boolean validate(String input) {
        if (StringUtils.isEmpty(input)) return false;
        try {
            JsonReader reader = new JsonReader(new StringReader(input));
            reader.setLenient(false);
            JsonElement element = new Gson().getAdapter(JsonElement.class).read(reader);
            return (element.isJsonObject() || element.isJsonArray()) && reader.peek() == JsonToken.END_DOCUMENT;
        } catch (Exception e) {
            return false;
        }
    }
}
