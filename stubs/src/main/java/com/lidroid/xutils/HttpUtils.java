/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves. Real HTTP with
 * HttpURLConnection on a worker thread (so the JVM's proxy settings apply); the callbacks run on
 * the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final int timeout;
	private String charset = "UTF-8";

	public HttpUtils() {
		this(15 * 1000);
	}

	public HttpUtils(int connTimeout) {
		this.timeout = connTimeout;
	}

	public HttpUtils configResponseTextCharset(String charset) {
		this.charset = charset;
		return this;
	}

	/** Responses are not cached, so the expiry has nothing to act on. */
	public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
		return this;
	}

	public <T> void send(HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		start(callBack, new Request<T>() {
			@SuppressWarnings("unchecked")
			@Override
			public T run(HttpURLConnection conn) throws IOException {
				// Always POST, whatever method is passed, while xUtils sends the request with the
				// given method.
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(params == null ? new byte[0] : params.getBody());
				out.close();
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				copy(in, body, -1, null);
				return (T) new String(body.toByteArray(), charset);
			}
		}, url);
	}

	public void download(String url, final String target, boolean autoResume, boolean autoRename,
			final RequestCallBack<File> callBack) {
		// autoResume and autoRename are ignored, so the file is always written from the start
		// under target, while xUtils can resume with a Range request and rename the file from the
		// response.
		start(callBack, new Request<File>() {
			@Override
			public File run(HttpURLConnection conn) throws IOException {
				File file = new File(target);
				if (file.getParentFile() != null) {
					file.getParentFile().mkdirs();
				}
				OutputStream out = new FileOutputStream(file);
				try {
					copy(conn.getInputStream(), out, conn.getContentLength(), callBack);
				} finally {
					out.close();
				}
				return file;
			}
		}, url);
	}

	private interface Request<T> {
		T run(HttpURLConnection conn) throws IOException;
	}

	private <T> void start(final RequestCallBack<T> callBack, final Request<T> request, final String url) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		new Thread("HttpUtils") {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(timeout);
					conn.setReadTimeout(timeout);
					final T result = request.run(conn);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<T>(result));
						}
					});
				} catch (IOException e) {
					int code = 0;
					try {
						code = conn == null ? 0 : conn.getResponseCode();
					} catch (IOException ignored) {
					}
					final HttpException error = new HttpException(code < 0 ? 0 : code, String.valueOf(e));
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(error, error.getMessage());
						}
					});
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}.start();
	}

	private static void copy(InputStream in, OutputStream out, final long total, final RequestCallBack<?> progress)
			throws IOException {
		byte[] buffer = new byte[8192];
		long current = 0;
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
			current += n;
			if (progress != null) {
				final long done = current;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						progress.onLoading(total, done, false);
					}
				});
			}
		}
		in.close();
	}
}
