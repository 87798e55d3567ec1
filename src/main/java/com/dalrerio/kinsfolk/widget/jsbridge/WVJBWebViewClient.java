/*
 * Messages are JSONObjects that carry optional data, callbackId and handlerName; answers carry
 * responseId and responseData instead. Outgoing messages wait in startupMessageQueue until
 * onPageFinished injects the script, sets the queue to null and dispatches them; after that they
 * go to the page at once. Java callbacks are kept by id until the page answers with that id, and
 * every script run is posted to the WebView's thread.
 */
package com.dalrerio.kinsfolk.widget.jsbridge;

import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The message bridge between a page and the app. The page's script (the asset
 * {@value #BRIDGE_SCRIPT}, injected when a page finishes) queues its messages and loads
 * {@code wvjbscheme://__WVJB_QUEUE_MESSAGE__}; the app then fetches the queue and hands each
 * message to the handler, with a callback that answers the page. {@link #send} and
 * {@link #callHandler} reach the page; what they send before the first page has finished waits.
 */
public class WVJBWebViewClient extends WebViewClient {
	private static final String TAG = "WVJBWebViewClient";
	private static final String BRIDGE_SCRIPT = "WebViewJavascriptBridge.js";
	private static final String SCHEME = "wvjbscheme://";
	private static final String QUEUE_HAS_MESSAGE = "__WVJB_QUEUE_MESSAGE__";

	protected final WebView webView;
	private final WVJBHandler messageHandler;
	/**
	 * Pending answers, keyed by the java_cb_ id sent with each message; an entry is removed when
	 * its answer arrives.
	 */
	private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<String, WVJBResponseCallback>();
	/**
	 * Non-null until the first onPageFinished; once it is null, queueMessage sends at once.
	 */
	private List<JSONObject> startupMessageQueue = new ArrayList<JSONObject>();
	/**
	 * Incremented before use, so the first callback id is java_cb_1.
	 */
	private long uniqueId = 0;
	private boolean logging = false;

	public interface WVJBHandler {
		void request(Object data, WVJBResponseCallback callback);
	}

	public interface WVJBResponseCallback {
		void callback(Object data);
	}

	public WVJBWebViewClient(WebView webView, WVJBHandler messageHandler) {
		this.webView = webView;
		this.messageHandler = messageHandler;
		webView.getSettings().setJavaScriptEnabled(true);
	}

	public void enableLogging() {
		logging = true;
	}

	public void send(Object data, WVJBResponseCallback responseCallback) {
		sendData(data, responseCallback, null);
	}

	public void callHandler(String handlerName, Object data, WVJBResponseCallback responseCallback) {
		sendData(data, responseCallback, handlerName);
	}

	private void sendData(Object data, WVJBResponseCallback responseCallback, String handlerName) {
		JSONObject message = new JSONObject();
		try {
			if (data != null) {
				message.put("data", data);
			}
			if (responseCallback != null) {
				String callbackId = "java_cb_" + (++uniqueId);
				responseCallbacks.put(callbackId, responseCallback);
				message.put("callbackId", callbackId);
			}
			if (handlerName != null) {
				message.put("handlerName", handlerName);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		queueMessage(message);
	}

	private void queueMessage(JSONObject message) {
		// Before the first page has finished, messages are held here in the order of the calls.
		if (startupMessageQueue != null) {
			startupMessageQueue.add(message);
		} else {
			dispatchMessage(message);
		}
	}

	private void dispatchMessage(JSONObject message) {
		log("SEND", message);
		// quote turns the message's JSON text into a JavaScript string literal, so the page
		// function receives a string.
		executeJavascript("WebViewJavascriptBridge._handleMessageFromJava(" + JSONObject.quote(message.toString()) + ");", null);
	}

	private void flushMessageQueue() {
		executeJavascript("WebViewJavascriptBridge._fetchQueue();", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String value) {
				try {
					processQueue(value);
				} catch (JSONException e) {
					Log.e(TAG, "bad message queue: " + value, e);
				}
			}
		});
	}

	/** The page's queue arrives as the JSON text of a string that holds the array of messages. */
	private void processQueue(String value) throws JSONException {
		// A null value, or a result that is not a JSON string (such as the text null), ends
		// processing with no messages handled.
		Object queue = value == null ? null : new JSONTokener(value).nextValue();
		if (!(queue instanceof String)) {
			return;
		}
		JSONArray messages = new JSONArray((String) queue);
		for (int i = 0; i < messages.length(); i++) {
			JSONObject message = messages.getJSONObject(i);
			log("RECEIVE", message);
			// A responseId answers an earlier send: its callback is removed and called with
			// responseData, and an unknown or repeated id is ignored.
			if (message.has("responseId")) {
				WVJBResponseCallback callback = responseCallbacks.remove(message.getString("responseId"));
				if (callback != null) {
					callback.callback(message.opt("responseData"));
				}
				continue;
			}
			// Otherwise the message is a request from the page; without a callbackId, the
			// handler's answer is dropped.
			final String callbackId = message.optString("callbackId", null);
			messageHandler.request(message.opt("data"), new WVJBResponseCallback() {
				@Override
				public void callback(Object data) {
					if (callbackId == null) {
						return;
					}
					JSONObject response = new JSONObject();
					try {
						response.put("responseId", callbackId);
						response.put("responseData", data);
					} catch (JSONException e) {
						throw new IllegalArgumentException(e);
					}
					// The answer goes through queueMessage, so it is held like any other message
					// until the first page has finished.
					queueMessage(response);
				}
			});
		}
	}

	private void executeJavascript(final String script, final ValueCallback<String> callback) {
		// Posting runs the script on the WebView's thread, whatever thread sendData or a callback
		// was called from.
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.evaluateJavascript(script, callback);
			}
		});
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// The script is injected on every page finish, and the queued messages are posted after
		// it, so the bridge object exists when they run.
		executeJavascript(readBridgeScript(), null);
		if (startupMessageQueue != null) {
			// The queue is detached before dispatching, so only the first finish replays it.
			List<JSONObject> queued = startupMessageQueue;
			startupMessageQueue = null;
			for (JSONObject message : queued) {
				dispatchMessage(message);
			}
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith(SCHEME)) {
			// > 0 is enough, because the marker always follows the scheme prefix.
			if (url.indexOf(QUEUE_HAS_MESSAGE) > 0) {
				flushMessageQueue();
			}
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}

	private String readBridgeScript() {
		try {
			InputStream in = webView.getContext().getAssets().open(BRIDGE_SCRIPT);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				// The asset is read whole and decoded as UTF-8; a missing asset becomes an
				// unchecked exception inside onPageFinished.
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("missing asset " + BRIDGE_SCRIPT, e);
		}
	}

	private void log(String action, JSONObject message) {
		if (logging) {
			Log.i(TAG, action + ": " + message);
		}
	}
}
