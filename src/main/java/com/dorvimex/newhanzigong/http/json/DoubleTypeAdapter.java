/*
 * Gson adapter that reads any JSON value as a Number holding a double. Numeric text is parsed,
 * while unparsable text, arrays and objects fall back to 0, and JSON null stays null. The Integer,
 * Float and Long adapters extend it and narrow its result.
 */
package com.dorvimex.newhanzigong.http.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 *    desc   : 适配 Double 类型数据
 */
public class DoubleTypeAdapter extends TypeAdapter<Number> {

    @Override
    public Number read(JsonReader jsonReader) throws IOException {
        Number number;
        switch (jsonReader.peek()) {
            case NUMBER:
                number = jsonReader.nextDouble();
                break;
            case STRING:
                try {
                    // A string such as "3.5" gives 3.5. Text such as "abc" fails to parse and
                    // gives 0 instead of an error.
                    number = Double.parseDouble(jsonReader.nextString());
                } catch (NumberFormatException e) {
                    number = 0d;
                }
                break;
            case NULL:
                jsonReader.nextNull();
                number = null;
                break;
            default:
                // A skipped array or object becomes 0, unlike JSON null, which stays null.
                jsonReader.skipValue();
                number = 0d;
                break;
        }
        return number;
    }

    @Override
    public void write(JsonWriter jsonWriter, Number value) throws IOException {
        jsonWriter.value(value);
    }
}
