/*
 * Builds GET URLs from parameter maps and fetches a URL's body with a new Apache HttpClient per
 * call, reporting the outcome as a map.
 */
package com.sytetec.hotel.base.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
	public static String buildUrl(String url,Map<String,String> map){
		StringBuffer sb = new StringBuffer();
		String params = buildQueryString(map);
		if(!isBlank(params))
		{
			// Joins with & when the URL already has a ? and with ? otherwise, so /list?a=1 plus
			// {b: x y} gives /list?a=1&b=x+y.
			sb.append(url+(url.indexOf("?")>-1?"&":"?")+params);
			return sb.toString();
		}
		else
		{
			return url;
		}
	}
	public static boolean isBlank(String str) {
		// Treats null and whitespace-only text as blank.
		return (str == null || (str.trim()).equals(""));
	}
	public static boolean isEmptyMap(Map map)
	{
		return map==null || map.size()==0;
	}
	/*
	 * 将map转换为URL请求的查询串参数
	 */
	public static String buildQueryString(Map<String, String> map) {
		String qs = "";
		if (isEmptyMap(map))
			return qs;
		StringBuffer sb = new StringBuffer();
		// Keys are appended as given, and values are UTF-8 URL-encoded with null sent as empty;
		// the order follows the map's iteration order.
		Iterator<String> it = map.keySet().iterator();
		while(it.hasNext()) {
			String key = it.next();
			String tval = map.get(key);
			try {
				if (sb.length() > 0) {
					sb.append("&");
				}
				if(tval==null)
				{
					tval ="";
				}
				sb.append(key + "=" + URLEncoder.encode(tval,"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		qs = sb.toString();
		return qs;
	}
	
	/*
	 * 传入url得到json数据字符串
	 */
	public static Map fetchContent(String url) {
		Map map = new HashMap();
		int code = 1;
		String content = null;
		HttpGet httpget = new HttpGet(url.toString());
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(httpget);
			// Code 0 and the body are set only for HTTP 200; any other status or an IOException
			// leaves code 1 and content null.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				code = 0;
				content = EntityUtils.toString(response.getEntity());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		map.put("content", content);
		map.put("code", code);
		return map;
	}
}
