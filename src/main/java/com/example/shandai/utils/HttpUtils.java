/*
 * doGetAsyn runs doGet on a new thread for each call and posts the outcome as one Message to the
 * handler, which reads it on its own thread. doGet opens the connection, rejects non-HTTP URLs and
 * non-2xx codes, and reads the whole body as UTF-8 text. A caller that passes 1 or 2 as what
 * cannot tell success from those errors.
 */
package com.example.shandai.utils;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 异步 GET 请求。结果以 Message 发回 handler：成功时 what 为调用方给的值，obj 为响应正文；
 * url 错误时 what=1，网络错误或非 2xx 响应时 what=2，obj 为错误说明（不为 null）。
 */
public class HttpUtils {
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 15000;

	public static void doGetAsyn(final String url, final Handler handler, final int what) {
		new Thread() {
			@Override
			public void run() {
				// Message.obtain takes a message from the shared pool rather than allocating a new
				// one.
				Message msg = Message.obtain();
				try {
					msg.obj = doGet(url);
					msg.what = what;
				} catch (MalformedURLException e) {
					msg.what = 1;
					msg.obj = text(e);
				} catch (IOException e) {
					msg.what = 2;
					msg.obj = text(e);
				} catch (RuntimeException e) {
					// 如主机名非法等
					msg.what = 2;
					msg.obj = text(e);
				}
				// Sent from the worker thread; the handler's own thread runs the callback.
				handler.sendMessage(msg);
			}
		}.start();
	}

	private static String text(Exception e) {
		return e.getMessage() == null ? "" : e.getMessage();
	}

	/** 同步 GET，返回 UTF-8 正文 */
	private static String doGet(String url) throws IOException {
		URLConnection c = new URL(url).openConnection();
		// For example, a file: URL opens a non-HTTP connection and is reported as what=1.
		if (!(c instanceof HttpURLConnection)) {
			throw new MalformedURLException("not http: " + url);
		}
		HttpURLConnection conn = (HttpURLConnection) c;
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		try {
			int code = conn.getResponseCode();
			// For example, a 404 becomes IOException("HTTP 404") and reaches the handler as
			// what=2.
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int len;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				// The whole body is held in memory before it is decoded, so a multi-byte character
				// split across reads stays intact.
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} finally {
			// Runs on success, on a bad status and on read errors alike.
			conn.disconnect();
		}
	}
}
