/*
 * Gson deserializer for List types. It builds an ArrayList by deserializing each array element as
 * the list's first type argument, and it returns null whenever the JSON value is not an array.
 */
package com.dorvimex.newhanzigong.http.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 用于将 List 类型转换成空时，返回 null 问题
 */
public class ListTypeAdapter implements JsonDeserializer<List> {

    @Override
    public List deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        // A JSON object such as {} or a plain string is not an array, so the field ends up null
        // instead of causing a parse error.
        if (json.isJsonArray()) {
            // 如果类型为 JsonArray 的话直接拿到数组类型
            JsonArray jsonArray = json.getAsJsonArray();
            // 获取集合的第一个泛型参数，即子项类型
            Type itemType = ((ParameterizedType) type).getActualTypeArguments()[0];

            List list = new ArrayList<>();
            // Elements keep their order, and each passes through the context so registered
            // adapters apply to it. For example, [1, 2] read as List<Integer> gives [1, 2].
            for (int i = 0; i < jsonArray.size(); i++) {
                // 反序列化子项并将其添加到集合中
                Object item = context.deserialize(jsonArray.get(i), itemType);
                list.add(item);
            }
            return list;
        } else {
            return null;
        }
    }
}
