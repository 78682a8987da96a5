/* Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: body parameters, form-encoded in their charset. */
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RequestParams {
	private final String charset;
	private final StringBuilder body = new StringBuilder();

	public RequestParams() {
		this("UTF-8");
	}

	public RequestParams(String charset) {
		this.charset = charset;
	}

	public void addBodyParameter(String name, String value) {
		try {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(name, charset)).append('=')
					.append(URLEncoder.encode(value == null ? "" : value, charset));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** The form-encoded body. */
	public byte[] getBody() {
		return body.toString().getBytes();
	}
}
