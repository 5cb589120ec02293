/*
 * Holds one token String; with no setter, only reflection can fill it.
 */
package com.dorvimex.newhanzigong.http.response;

public final class LoginBean {


    private String token;


    public String getToken() {
        return token;
    }

}
