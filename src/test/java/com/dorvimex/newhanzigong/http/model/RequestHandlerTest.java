package com.dorvimex.newhanzigong.http.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.reflect.TypeToken;
import com.hjq.http.exception.ResultException;

import org.junit.Test;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The app's reply handler: the lenient adapters of http/json it registers, and its success/failure split. */
public class RequestHandlerTest {

    static class Bean {
        int count;
        Integer total;
        long time;
        float score;
        Double price;
        boolean vip;
        Boolean open;
        List<Item> list;
    }

    static class Item {
        String name;
    }

    private static final Type BEAN = new TypeToken<HttpData<Bean>>() { }.getType();

    private final RequestHandler handler = new RequestHandler(null);

    private static Response reply(int status, String body) {
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(status).message("")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
    }

    @SuppressWarnings("unchecked")
    private Bean data(String json) throws Exception {
        return ((HttpData<Bean>) handler.requestSucceed(null, reply(200, "{\"code\":200,\"data\":" + json + "}"), BEAN)).getData();
    }

    @Test
    public void numbersAcceptNumericStringsAndBadValuesGiveZero() throws Exception {
        Bean b = data("{\"count\":\"12\",\"total\":2.9,\"time\":\"1600000000\",\"score\":\"3.5\",\"price\":\"abc\"}");
        assertEquals(12, b.count);
        assertEquals(Integer.valueOf(2), b.total);
        assertEquals(1600000000L, b.time);
        assertEquals(3.5f, b.score, 0f);
        assertEquals(Double.valueOf(0), b.price);
        b = data("{\"count\":{\"a\":1},\"total\":[1,2],\"price\":null}");
        assertEquals(0, b.count);
        assertEquals(Integer.valueOf(0), b.total);
        assertNull(b.price);
    }

    @Test
    public void booleansAcceptOneAndStrings() throws Exception {
        assertTrue(data("{\"vip\":1}").vip);
        assertFalse(data("{\"vip\":2}").vip);
        assertTrue(data("{\"vip\":\"TRUE\"}").vip);
        assertFalse(data("{\"vip\":\"yes\"}").vip);
        assertNull(data("{\"open\":[true]}").open);
    }

    @Test
    public void listIsReadFromAnArrayAndIsNullOtherwise() throws Exception {
        assertEquals("b", data("{\"list\":[{\"name\":\"a\"},{\"name\":\"b\"}]}").list.get(1).name);
        assertNull(data("{\"list\":\"\"}").list);
        assertNull(data("{\"list\":{}}").list);
        assertTrue(data("{\"list\":[]}").list.isEmpty());
    }

    @Test
    public void onlyCode200SucceedsAndStringListenersGetTheRawBody() throws Exception {
        try {
            handler.requestSucceed(null, reply(200, "{\"code\":1004,\"msg\":\"请先登录\",\"data\":null}"), BEAN);
            fail();
        } catch (ResultException e) {
            assertEquals("请先登录", e.getMessage());
        }
        String raw = "{\"code\":\"200\",\"data\":{\"app_response\":\"x\"}}";
        assertEquals(raw, handler.requestSucceed(null, reply(200, raw), String.class));
        try {
            handler.requestSucceed(null, reply(500, "oops"), BEAN);
            fail();
        } catch (ResultException e) {
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage().contains("500"));
        }
    }
}
