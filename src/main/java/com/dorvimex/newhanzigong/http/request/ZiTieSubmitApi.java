/*
 * Describes the "/word/zitie/print" request, built from five string fields: email, template_id,
 * bi_hua_type, rows and words. Each setter returns this, so a caller can set any of them in one
 * chained expression.
 */
package com.dorvimex.newhanzigong.http.request;

import com.hjq.http.config.IRequestApi;

public final class ZiTieSubmitApi implements IRequestApi {

    private String email;
    public ZiTieSubmitApi setEmail(String email) {
        this.email = email;
        return this;
    }
    private String template_id;
    public ZiTieSubmitApi setTemplate_id(String template_id) {
        this.template_id = template_id;
        return this;
    }
    private String bi_hua_type;
    public ZiTieSubmitApi setBi_hua_type(String bi_hua_type) {
        this.bi_hua_type = bi_hua_type;
        return this;
    }
    /**
     * Rows is held as a string, so a count is passed as text, for example "10".
     */
    private String rows;
    public ZiTieSubmitApi setRows(String rows) {
        this.rows = rows;
        return this;
    }
    private String words;
    public ZiTieSubmitApi setWords(String words) {
        this.words = words;
        return this;
    }

    @Override
    public String getApi() {
        return "/word/zitie/print";
    }
}
