/*
 * Runs one GET request on an AsyncTask: doGet stores the listener and starts the task,
 * doInBackground returns the body as UTF-8 text or null on any I/O error (an HTTP error status
 * included) or URI error, and the result or a cancellation reaches the listener on the main
 * thread.
 */
package utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * 在后台发送 GET 请求，在主线程回调结果
 */
public class SdkHttpTask extends AsyncTask<String, Void, String> {
	private SdkHttpListener mListener;

	/** context 仅为与调用方一致，请求本身不需要它 */
	public SdkHttpTask(Context context) {
	}

	public void doGet(SdkHttpListener listener, String url) {
		// The listener must be stored before execute, as both callbacks read it; an AsyncTask can
		// execute only once, so each request needs a new task.
		mListener = listener;
		execute(url);
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			// 与 Android 的网络库一样，发送前转义地址中的空格和中文
			URL u = new URL(params[0]);
			URI uri = new URI(u.getProtocol(), null, u.getHost(), u.getPort(), u.getPath(), u.getQuery(), null);
			HttpURLConnection conn = (HttpURLConnection) new URL(uri.toASCIIString()).openConnection();
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0; ) {
					out.write(buf, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				conn.disconnect();
			}
		} catch (IOException | URISyntaxException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(String response) {
		mListener.onResponse(response);
	}

	@Override
	protected void onCancelled() {
		mListener.onCancelled();
	}
}
