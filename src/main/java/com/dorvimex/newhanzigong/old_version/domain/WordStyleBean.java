/*
 * Carries a single public string field, wordStyleUrl, which is null until assigned.
 */
package com.dorvimex.newhanzigong.old_version.domain;

/**
 * 生字笔顺实体类
 */

public class WordStyleBean {
    public String wordStyleUrl;//生字笔顺链接
}
