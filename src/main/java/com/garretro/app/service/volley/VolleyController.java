package com.garretro.app.service.volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garretro.app.common.STZApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends one request on the app's shared Volley queue and hands the reply text (decoded as UTF-8)
 * or the unchanged VolleyError to the callback, on the main thread.
 */
public class VolleyController {

	public interface VolleyCallback {
		void onResponse(String response);

		void onErrorResponse(VolleyError error);
	}

	/**
	 * Hands on to its callback only the reply to the latest request sent with next(); a reply
	 * overtaken by a later request (another list chosen meanwhile) is dropped.
	 */
	public static class LatestCallback {
		private final VolleyCallback callback;
		private int sent;

		public LatestCallback(VolleyCallback callback) {
			this.callback = callback;
		}

		public VolleyCallback next() {
			final int request = ++sent;
			return new VolleyCallback() {
				@Override
				public void onResponse(String response) {
					if (request == sent) callback.onResponse(response);
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					if (request == sent) callback.onErrorResponse(error);
				}
			};
		}
	}

	private static final String BOUNDARY = "----VolleyFormBoundary7MA4YWxkTrZu0gW";
	private static RequestQueue queue;
	private static Context queueContext;

	private final Context context;
	private final VolleyCallback callback;

	private final Response.Listener<String> listener = new Response.Listener<String>() {
		@Override
		public void onResponse(String response) {
			callback.onResponse(response);
		}
	};

	private final Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			callback.onErrorResponse(error);
		}
	};

	/** context may be null (a detached fragment); the application is used then. */
	public VolleyController(Context context, VolleyCallback callback) {
		this.context = context != null ? context.getApplicationContext() : STZApplication.application;
		this.callback = callback;
	}

	public void requestGetAction(String url) {
		add(new TextRequest(Request.Method.GET, url, null, null));
	}

	public void requestPostAction(String url, Map<String, String> body, Map<String, String> headers) {
		add(new TextRequest(Request.Method.POST, url, body, headers));
	}

	/** A multipart/form-data POST of the string params and the files. */
	public void requestUpLoadFileAction(String url, final Map<String, File> files,
			final Map<String, String> params, Map<String, String> headers) {
		add(new TextRequest(Request.Method.POST, url, params, headers) {
			@Override
			public String getBodyContentType() {
				return "multipart/form-data; boundary=" + BOUNDARY;
			}

			@Override
			public byte[] getBody() throws AuthFailureError {
				try {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					if (params != null) {
						for (Map.Entry<String, String> e : params.entrySet()) {
							write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
									+ e.getKey() + "\"\r\n\r\n" + e.getValue() + "\r\n");
						}
					}
					if (files != null) {
						for (Map.Entry<String, File> e : files.entrySet()) {
							write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
									+ e.getKey() + "\"; filename=\"" + e.getValue().getName()
									+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
							InputStream in = new FileInputStream(e.getValue());
							try {
								byte[] buf = new byte[8192];
								for (int n; (n = in.read(buf)) != -1;) {
									out.write(buf, 0, n);
								}
							} finally {
								in.close();
							}
							write(out, "\r\n");
						}
					}
					write(out, "--" + BOUNDARY + "--\r\n");
					return out.toByteArray();
				} catch (IOException e) {
					// Volley's network thread turns this into a VolleyError for onErrorResponse.
					throw new IllegalStateException(e);
				}
			}
		});
	}

	/** The JSON body is sent as is; the JSON reply goes to onResponse as text. */
	public void requestJsonAction(int method, String url, JSONObject body) {
		add(new JsonObjectRequest(method, url, body, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				callback.onResponse(response.toString());
			}
		}, errorListener));
	}

	private static void write(ByteArrayOutputStream out, String text) throws IOException {
		out.write(text.getBytes("UTF-8"));
	}

	private void add(Request<?> request) {
		// No retries: a repeated POST could, for example, place an order twice.
		request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		getQueue(context).add(request);
	}

	/** One queue per application instance, made on first use. */
	private static synchronized RequestQueue getQueue(Context context) {
		if (queue == null || queueContext != context) {
			if (queue != null) {
				queue.stop();
			}
			queue = Volley.newRequestQueue(context);
			queueContext = context;
		}
		return queue;
	}

	/** A form request whose reply is decoded as UTF-8 whatever the charset header says. */
	private class TextRequest extends StringRequest {
		private final Map<String, String> params;
		private final Map<String, String> headers;

		TextRequest(int method, String url, Map<String, String> params, Map<String, String> headers) {
			super(method, url, listener, errorListener);
			this.params = params;
			this.headers = headers;
		}

		@Override
		protected Map<String, String> getParams() {
			return params;
		}

		@Override
		public Map<String, String> getHeaders() throws AuthFailureError {
			return headers != null ? headers : super.getHeaders();
		}

		@Override
		protected Response<String> parseNetworkResponse(NetworkResponse response) {
			try {
				return Response.success(new String(response.data, "UTF-8"),
						HttpHeaderParser.parseCacheHeaders(response));
			} catch (UnsupportedEncodingException e) {
				return Response.error(new ParseError(e));
			}
		}
	}
}
