/*
 * Keeps the user's orders in the local user_order table and refreshes their status from the
 * server. Rows are loaded newest first, deleted by id, inserted field by field, and updated by
 * order number. refreshStatus runs fetchOrderStatus and parseOrderStatus on a StatusFetchThread. A
 * StatusResultHandler then writes the text back through updateOrderStatus and calls the caller's
 * callback.
 */
package com.sytetec.hotel.base.hotel;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.sytetec.hotel.base.db.DatabaseHelper;
import com.sytetec.hotel.base.util.AppSettings;

public class OrderRepository {
	DatabaseHelper dbHelper = null;

	public OrderRepository(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	List<Map<String, Object>> loadOrders() {
		// Rows come back newest first by id, with every column that OrderListAdapter reads.
		String sql = "select id,orderno,username,usermobile,useridcard,arrivetime,ordermemo,hotelid,hotelname,hoteladdr,hotellat,hotellng,roomname,roomcount,indate,indaycount,outdate,orderdate,totalprice,pricecode,zhuangtai from user_order order by id desc ";
		return dbHelper.query(sql, null);
	}

	public void refreshStatus(String orderNo, TextView text,
			OrderStatusCallback cb) {
		// A null or empty order number starts no request, so such a row keeps its stored status.
		if (orderNo != null && !"".equals(orderNo)) {
			// The handler is created on the calling thread, so that thread needs a Looper, such as
			// the UI thread, and results arrive there.
			StatusResultHandler handler = new StatusResultHandler(this, orderNo, cb, text);
			new StatusFetchThread(this, orderNo, handler).start();
		}
	}

	boolean deleteOrder(String id) {
		boolean ret = false;
		// Returns false without touching the table when there is no helper; otherwise returns
		// execSql's result.
		if (dbHelper != null) {
			String sql = "delete from user_order  where id= ? ";
			String[] params = { id };
			ret = dbHelper.execSql(sql, params);
		}
		return ret;
	}

	boolean updateOrderStatus(String orderno, String orderstatus) {
		boolean ret = false;
		// An empty status, which fetch or parse failures produce, never overwrites the stored one.
		if (orderno != null && !"".equals(orderno) && orderstatus != null
				&& !"".equals(orderstatus)) {
			if (dbHelper != null) {
				String sql = "update  user_order set  zhuangtai= ? where orderno= ? ";
				String[] params = { orderstatus, orderno };
				ret = dbHelper.execSql(sql, params);
			}
		}
		return ret;
	}

	boolean insertOrder(String orderno, String username, String usermobile,
			String useridcard, String arrivetime, String ordermemo,
			String hotelid, String hotelname, String hoteladdr,
			String hotellat, String hotellng, String roomname,
			String roomcount, String indate, String indaycount, String outdate,
			String orderdate, String totalprice, String pricecode,
			String zhuangtai) {
		boolean ret = false;
		if (dbHelper != null) {
			String sql = "insert into user_order (orderno,username,usermobile,useridcard,arrivetime,ordermemo,hotelid,hotelname,hoteladdr,hotellat,hotellng,roomname,roomcount,indate,indaycount,outdate,orderdate,totalprice,pricecode,zhuangtai) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
			// The values must follow the column list in order; the id column is not set here.
			String[] params = { orderno, username, usermobile, useridcard,
					arrivetime, ordermemo, hotelid, hotelname, hoteladdr,
					hotellat, hotellng, roomname, roomcount, indate,
					indaycount, outdate, orderdate, totalprice, pricecode,
					zhuangtai };
			ret = dbHelper.execSql(sql, params);
		}
		return ret;
	}

	protected String fetchOrderStatus(String orderNo) {
		String res = "";
		HttpGet get = null;
		HttpResponse resp = null;
		try {
			// Login and client identifiers travel as query parameters, and the order number is
			// appended as given.
			String url = AppSettings.getServerUrl() + "/getOrderStatus?"
					+ "loginName=" + AppSettings.getLoginName()
					+ "&loginPassword=" + AppSettings.getLoginPassword()
					+ "&mobileClientApp=" + AppSettings.getClientId()
					+ "&orderid=" + orderNo + "&unionid="
					+ AppSettings.getChannel() + "&unionagent="
					+ AppSettings.getAppSecret();
			// credentials are left out of the log
			Log.v("url:", AppSettings.getServerUrl()
					+ "/getOrderStatus?orderid=" + orderNo);
			get = new HttpGet(url);
			HttpClient client = new DefaultHttpClient();
			resp = client.execute(get);
			// Non-200 responses and IO failures both leave "", which parseOrderStatus treats as no
			// status.
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				res = EntityUtils.toString(resp.getEntity());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return res;
	}

	protected String parseOrderStatus(String apiResp) {
		String res = "";
		// Only a reply whose status is "OK" yields text, taken from orderInfo.zhuangtai. A missing
		// key or malformed JSON throws JSONException and leaves "".
		if (!"".equals(apiResp) && apiResp != null) {
			try {
				JSONObject json = new JSONObject(apiResp);
				String status = json.getString("status");
				if ("OK".equals(status)) {
					JSONObject orderInfo = json.getJSONObject("orderInfo");
					if (orderInfo != null) {
						res = orderInfo.getString("zhuangtai");
						if (res == null) {
							res = "";
						}
						if ("新订单".equals(res)) { // 如果为“新订单”则改显示为“处理中”
							res = "处理中";
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return res;
	}
}
