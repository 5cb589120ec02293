package com.dorvimex.newhanzigong.http.json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 *    desc   : 用于将某些子类自定义的 long 为自定义类型时使用
 */
public class LongTypeAdapter extends DoubleTypeAdapter {

    @Override
    public Number read(JsonReader jsonReader) throws IOException {
        Number number = super.read(jsonReader);
        if (number != null) {
            // 转化 Double 类型为 Long，一定要加 Nullable 检查，否则会抛出空指针异常
            number = number.longValue();
        }
        return number;
    }
}
