/*
 * Each dispatch submits {context, spec, handler} to RequestManager. execute runs on a pool thread
 * and returns an array whose length tells onMessage which path to take. It checks connectivity,
 * lets the handler prepare, posts the spec's entity and parses the reply. Only on OK does it
 * deserialize the content into handler.type and ask the handler for an extra value. Any exception
 * becomes a two-element result.
 */
package com.norvania.dianju.sdk.other;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Sends each request on a pool thread as an HTTP POST of the packet's bytes and parses the reply
 * there (ResponseHandler.onRequest and onResponse run on that thread). onError, onResult (any code
 * other than OK) and onSuccess then run on the thread that built the dispatcher, which must be the
 * main thread.
 */
public class EventDispatcher<T> extends RequestManager {

	/**
	 * The task id names the request; a non-null tag is attached to its thread.
	 */
	public void dispatch(int taskId, T tag, Context context, RequestSpec spec, ResponseHandler<?> handler) {
		// The tag is attached by the id submitTask returns, after the task is already queued.
		String id = submitTask(String.valueOf(taskId), true, new Object[] { context, spec, handler });
		if (tag != null) {
			setTaskTag(id, tag);
		}
	}

	public void dispatch(T tag, Context context, RequestSpec spec, ResponseHandler<?> handler) {
		// With a null name the id comes wholly from submitTask.
		String id = submitTask(null, true, new Object[] { context, spec, handler });
		if (tag != null) {
			setTaskTag(id, tag);
		}
	}

	/**
	 * Returns {handler, exception} on failure, else {handler, data, packet, extra}.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object execute(Object... args) {
		ResponseHandler<Object> handler = (ResponseHandler<Object>) args[2];
		try {
			Context context = (Context) args[0];
			NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			// Fails before onRequest and before anything is sent, so onError receives
			// NetworkErrorException.
			if (info == null || !info.isConnected()) {
				throw new NetworkErrorException();
			}
			handler.onRequest(context, (AdRequestPacket) args[1]);
			AdResponsePacket packet = new AdResponsePacket();
			packet.setResponseData(post(((RequestSpec) args[1]).toHttpEntity()));
			packet.parseResponse();
			Object data = null;
			Object extra = null;
			// For any other code, data and extra stay null and the packet carries the result to
			// onResult.
			if (packet.resultCode == ResultCode.OK) {
				data = new JsonSerializer().fromJson(packet.getContent(), handler.type);
				extra = handler.onResponse(data, packet);
			}
			return new Object[] { handler, data, packet, extra };
		} catch (Exception e) {
			DebugLog.logException(this, e, "request failed");
			return new Object[] { handler, e };
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onMessage(Object result, String taskID) {
		Object[] r = (Object[]) result;
		ResponseHandler<Object> handler = (ResponseHandler<Object>) r[0];
		// Two elements mean execute caught an exception; four mean a parsed reply.
		if (r.length == 2) {
			handler.onError((Exception) r[1]);
		} else {
			// An empty reply leaves resultCode null, which counts as a failure too.
			AdResponsePacket packet = (AdResponsePacket) r[2];
			if (packet.resultCode == ResultCode.OK) {
				handler.onSuccess(r[1], packet, r[3]);
			} else {
				handler.onResult(r[1], packet, packet.resultCode);
			}
		}
	}

	private byte[] post(HttpEntity entity) throws IOException {
		// toHttpEntity gives null when the packet could not be built (no key, no client id).
		if (entity == null) {
			throw new IOException("request entity is null");
		}
		HttpPost post = new HttpPost(SdkConfig.getInstance().getRequestHost() + SdkConfig.getInstance().getRequestPath());
		post.setHeader("Content-Type", "application/octet-stream");
		post.setEntity(entity);
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(post);
			int status = response.getStatusLine().getStatusCode();
			if (status != HttpStatus.SC_OK) {
				throw new IOException("HTTP " + status);
			}
			// A reply without an entity yields null, passed on to setResponseData as is.
			return response.getEntity() == null ? null : EntityUtils.toByteArray(response.getEntity());
		} finally {
			// A new client per request, shut down in finally so its connections close even when
			// the status check throws.
			client.getConnectionManager().shutdown();
		}
	}
}
