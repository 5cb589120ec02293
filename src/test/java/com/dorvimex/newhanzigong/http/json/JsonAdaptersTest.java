package com.dorvimex.newhanzigong.http.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import java.util.List;

/** The lenient adapters of http/json, registered on a Gson as the app's request handler does. */
public class JsonAdaptersTest {

    static class Bean {
        int count;
        Integer total;
        long time;
        float score;
        double price;
        boolean vip;
        Boolean open;
        List<Item> list;
    }

    static class Item {
        String name;
    }

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
            .registerTypeAdapter(Boolean.class, new BooleanTypeAdapter())
            .registerTypeAdapter(int.class, new IntegerTypeAdapter())
            .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
            .registerTypeAdapter(long.class, new LongTypeAdapter())
            .registerTypeAdapter(Long.class, new LongTypeAdapter())
            .registerTypeAdapter(float.class, new FloatTypeAdapter())
            .registerTypeAdapter(Float.class, new FloatTypeAdapter())
            .registerTypeAdapter(double.class, new DoubleTypeAdapter())
            .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
            .registerTypeHierarchyAdapter(List.class, new ListTypeAdapter())
            .create();

    @Test
    public void numbersAcceptNumericStringsAndBadStringsGiveZero() {
        Bean b = gson.fromJson("{\"count\":\"12\",\"total\":2.9,\"time\":\"1600000000\","
                + "\"score\":\"3.5\",\"price\":\"abc\"}", Bean.class);
        assertEquals(12, b.count);
        assertEquals(Integer.valueOf(2), b.total);
        assertEquals(1600000000L, b.time);
        assertEquals(3.5f, b.score, 0f);
        assertEquals(0d, b.price, 0d);
    }

    @Test
    public void objectsInPlaceOfNumbersAreSkippedAsZero() {
        Bean b = gson.fromJson("{\"count\":{\"a\":1},\"total\":[1,2],\"time\":5}", Bean.class);
        assertEquals(0, b.count);
        assertEquals(Integer.valueOf(0), b.total);
        assertEquals(5L, b.time);
    }

    @Test
    public void booleansAcceptOneAndStrings() {
        assertTrue(gson.fromJson("{\"vip\":1}", Bean.class).vip);
        assertFalse(gson.fromJson("{\"vip\":2}", Bean.class).vip);
        assertTrue(gson.fromJson("{\"vip\":\"TRUE\"}", Bean.class).vip);
        assertFalse(gson.fromJson("{\"vip\":\"yes\"}", Bean.class).vip);
        assertNull(gson.fromJson("{\"open\":null}", Bean.class).open);
        assertNull(gson.fromJson("{\"open\":[true]}", Bean.class).open);
    }

    @Test
    public void listIsReadFromAnArrayAndIsNullOtherwise() {
        Bean b = gson.fromJson("{\"list\":[{\"name\":\"a\"},{\"name\":\"b\"}]}", Bean.class);
        assertEquals(2, b.list.size());
        assertEquals("b", b.list.get(1).name);
        assertNull(gson.fromJson("{\"list\":\"\"}", Bean.class).list);
        assertNull(gson.fromJson("{\"list\":{}}", Bean.class).list);
        assertEquals(0, gson.fromJson("{\"list\":[]}", Bean.class).list.size());
    }
}
