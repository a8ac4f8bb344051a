/*
 * Sets the inherited funcName to a getVersion call that carries version=android as a query
 * parameter.
 */
package com.dm0858.zhenshanyouhuo.http;

public class HttpGetVersion extends HttpRequest {
	public String port_type;

	
	

	public HttpGetVersion() {
		funcName = "getVersion" + "&version=android";
	}

	public String toString() {
		return "HttpGetVersion [version=android]";
	}

}
