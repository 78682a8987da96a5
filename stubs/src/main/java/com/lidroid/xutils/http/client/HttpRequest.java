/* Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: the request methods the app names. */
package com.lidroid.xutils.http.client;

public class HttpRequest {
	/**
	 * Only POST exists here, unlike xUtils, whose HttpMethod also lists GET and others.
	 */
	public enum HttpMethod {
		POST
	}
}
