/*
 * A bare holder with one public, mutable funcName string.
 */
package com.dm0858.zhenshanyouhuo.http;

public class HttpRequest {
	public String funcName;
}
