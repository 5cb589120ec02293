/*
 * Gson adapter that reads a Boolean from a JSON boolean, string or number, turns JSON null and any
 * other token into null, and writes the value back as a JSON boolean.
 */
package com.dorvimex.newhanzigong.http.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 *    desc   : 用于将某些子类自定义的 boolean 为自定义类型时使用
 */
public class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public Boolean read(JsonReader jsonReader) throws IOException {
        switch (jsonReader.peek()) {
            case BOOLEAN:
                return jsonReader.nextBoolean();
            case STRING:
                // parseBoolean ignores case and is true only for "true", so "TRUE" gives true
                // while "yes" or "1" gives false.
                return Boolean.parseBoolean(jsonReader.nextString());
            case NUMBER:
                // Only 1 counts as true: 0 or 2 give false, and a non-integer such as 1.5 makes
                // nextInt throw.
                return jsonReader.nextInt() == 1;
            case NULL:
                jsonReader.nextNull();
                return null;
            default:
                // An array or object is skipped whole so the reader moves past it, and it is read
                // as null.
                jsonReader.skipValue();
                return null;
        }
    }

    @Override
    public void write(JsonWriter jsonWriter, Boolean value) throws IOException {
        jsonWriter.value(value);
    }
}
