package com.dorvimex.newhanzigong.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.dorvimex.newhanzigong.Backend;
import com.dorvimex.newhanzigong.old_version.global.Constant;
import com.dorvimex.newhanzigong.utils.SPUtil;
import com.hjq.http.EasyConfig;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The common params MyApplication's interceptor adds to every new-style request. */
@RunWith(RobolectricTestRunner.class)
public class CommonParamsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.consent();
        Constant.TOKEN = "";
        Constant.UID = null;
    }

    private static HttpParams intercept(HttpParams params) {
        EasyConfig.getInstance().getInterceptor().intercept("http://127.0.0.1/api/v1/x", "x", params, new HttpHeaders());
        return params;
    }

    @Test
    public void storedTokenAndUidFillTheRequest() {
        SPUtil.putString(app, "login_token_key", "tok-9");
        SPUtil.putString(app, "uid", "9");
        HttpParams params = new HttpParams();
        params.put("uid", "null");
        params.put("page", "2");
        Map<String, Object> sent = intercept(params).getParams();
        assertEquals("tok-9", sent.get("token"));
        assertEquals("tok-9", Constant.TOKEN);
        assertEquals("9", sent.get("uid"));
        assertEquals("0", sent.get("platform"));
        assertEquals("Android", sent.get("device_system"));
        assertEquals("1.0.0", sent.get("app_version"));
    }

    @Test
    public void loggedOutRequestsCarryNoTokenAndKeepTheirUid() {
        HttpParams params = new HttpParams();
        params.put("uid", "");
        Map<String, Object> sent = intercept(params).getParams();
        assertFalse(sent.containsKey("token"));
        assertEquals("", sent.get("uid"));
    }
}
