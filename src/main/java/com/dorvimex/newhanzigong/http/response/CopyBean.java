/*
 * Empty placeholder type with no fields or methods, so it carries no response data.
 */
package com.dorvimex.newhanzigong.http.response;

public final class CopyBean {
}
