package com.dorvimex.newhanzigong.http.json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 *    desc   : 适配 Float 类型数据
 */
public class FloatTypeAdapter extends DoubleTypeAdapter {

    @Override
    public Number read(JsonReader jsonReader) throws IOException {
        // Base parsing applies first, so the string "3.5" gives 3.5f and a bad string gives 0f.
        Number number = super.read(jsonReader);
        if (number != null) {
            // 转化 Double 类型为 Float，一定要加 Nullable 检查，否则会抛出空指针异常
            number = number.floatValue();
        }
        return number;
    }
}
