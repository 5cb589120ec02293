/*
 * Reads through DoubleTypeAdapter, then truncates to int, so 3.9 becomes 3, "abc" becomes 0 and
 * null stays null.
 */
package com.dorvimex.newhanzigong.http.json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 *    desc   : 适配 Integer 类型数据
 */
public class IntegerTypeAdapter extends DoubleTypeAdapter {

    @Override
    public Number read(JsonReader jsonReader) throws IOException {
        Number number = super.read(jsonReader);
        // Without this check a JSON null would throw when intValue is called.
        if (number != null) {
            number = number.intValue();
        }
        return number;
    }
}
