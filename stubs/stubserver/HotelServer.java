// Stand-in for the hotel server (and the Amap place search /gss/simple), used by the start and the tests.
// A JDK HTTP server on 127.0.0.1 that answers every path the app calls, computed from the request and
// the data file hotels.json (cities with their hotels, rooms, comments and places; seed orders; the
// app version, service phone, ad switch and recommended apps). Orders, users, feedback and app clicks
// it is sent are kept in memory; feedback without an e-mail address is refused (400). Images are
// solid-colour PNGs drawn per name, APKs a small payload.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelServer {
	/** The data file as loaded; tests may change it (e.g. "version", "appAdvSwitch"). */
	public final JSONObject data;
	/** Orders: the seed orders of the data file, then each booked one (JSON objects, oldest first). */
	public final List<JSONObject> orders = new ArrayList<JSONObject>();
	/** Feedback sent with saveFanKui (its parameters). */
	public final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
	/** Registered users: openuuid to user id. */
	public final Map<String, String> users = new HashMap<String, String>();
	/** Clicks on recommended apps (advcode). */
	public final List<String> clicks = new ArrayList<String>();

	private final HttpServer http;

	private HotelServer(int port) throws IOException, JSONException {
		InputStream in = HotelServer.class.getResourceAsStream("hotels.json");
		data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		in.close();
		JSONArray seed = data.getJSONArray("orders");
		for (int i = 0; i < seed.length(); i++) {
			orders.add(seed.getJSONObject(i));
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
	}

	public static HotelServer start(int port) throws IOException, JSONException {
		HotelServer server = new HotelServer(port);
		server.http.start();
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The base the app puts before "/getHotelList?..." etc. (no trailing slash). */
	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws Exception {
		HotelServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("hotel.server=" + server.url());
		System.out.println("amap.server=127.0.0.1:" + server.port());
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			Map<String, String> q = params(ex.getRequestURI().getRawQuery());
			if (path.startsWith("/img/") && path.endsWith(".png")) {
				// Not "image/png": on a desktop JVM URL.getContent() (ImageLoader) turns that into an image source, not a stream.
				send(ex, "application/octet-stream", png(path.substring(5, path.length() - 4)));
				return;
			}
			if (path.startsWith("/apk/") && path.endsWith(".apk")) {
				send(ex, "application/vnd.android.package-archive",
						("stand-in apk " + path.substring(5)).getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (path.equals("/saveFanKui") && !get(q, "email").contains("@")) {
				ex.sendResponseHeaders(400, -1);
				ex.close();
				return;
			}
			JSONObject answer = answer(path, q);
			if (answer == null) {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			send(ex, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
			ex.close();
		}
	}

	private JSONObject answer(String path, Map<String, String> q) throws JSONException {
		switch (path) {
		case "/getVersionInfo":
			return new JSONObject().put("status", "OK").put("versionNum", data.getString("version"))
					.put("versionDescr", data.getString("versionDescr"))
					.put("versionUrl", url() + "/apk/" + data.getString("apk") + "-" + data.getString("version") + ".apk")
					.put("servicePhone", "tel:" + data.getString("servicePhone"))
					.put("servicePhoneShow", data.getString("servicePhoneShow"));
		case "/saveHotelUser":
			return new JSONObject().put("status", "OK").put("userid", user(q));
		case "/getOrderNoticeList":
			return orderNotices();
		case "/getAppAdvSwitch":
			return new JSONObject().put("status", data.getString("appAdvSwitch"));
		case "/getAppAdvList":
			return appList();
		case "/saveGuestAction":
			clicks.add(get(q, "advcode"));
			return new JSONObject().put("status", "OK");
		case "/getHotelList":
		case "/getNearHotelList":
			return hotelList(q, false);
		case "/getLiansuoHotelList":
			return hotelList(q, true);
		case "/getHotelListAudio":
			return audioSearch(q);
		case "/getHotelPrice":
			return hotelPrice(q);
		case "/getHotelInfo":
			return hotelInfo(q);
		case "/getHotelComment":
			return hotelComments(q);
		case "/getHotelPic":
			return hotelPics(q);
		case "/saveOrder":
			return saveOrder(q);
		case "/getOrderStatus":
			return orderStatus(q);
		case "/saveFanKui":
			q.remove("loginPassword");
			feedback.add(q);
			return new JSONObject().put("status", "OK");
		case "/gss/simple":
			return placeSearch(q);
		default:
			return null;
		}
	}

	// ---- start-up calls

	private String user(Map<String, String> q) {
		String id = get(q, "userIdMobile");
		if (!users.containsValue(id)) {
			id = users.get(get(q, "openuuid"));
		}
		if (id == null) {
			id = String.valueOf(10001 + users.size());
			users.put(get(q, "openuuid"), id);
		}
		return id;
	}

	private JSONObject orderNotices() throws JSONException {
		JSONArray list = new JSONArray();
		for (int i = orders.size() - 1; i >= 0 && list.length() < 10; i--) {
			JSONObject order = orders.get(i);
			list.put(new JSONObject().put("mobile", mask(order.getString("mobile"))).put("title", order.getString("hotelname")));
		}
		return new JSONObject().put("status", "OK").put("orders", list);
	}

	private static String mask(String mobile) {
		return mobile.length() < 8 ? "****" : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
	}

	private JSONObject appList() throws JSONException {
		JSONArray apps = data.getJSONArray("apps");
		JSONArray list = new JSONArray();
		for (int i = 0; i < apps.length(); i++) {
			JSONObject app = apps.getJSONObject(i);
			String code = app.getString("advcode");
			list.put(new JSONObject().put("appName", app.getString("appName")).put("appDescr", app.getString("appDescr"))
					.put("appImageUrl", url() + "/img/app" + code + "_72.png").put("appUrl", url() + "/apk/" + code + ".apk")
					.put("advcode", code).put("guesturl", url() + "/apk/" + code + ".apk"));
		}
		return new JSONObject().put("status", "OK").put("appList", list);
	}

	// ---- hotel lists

	/**
	 * getHotelList / getLiansuoHotelList / getNearHotelList. With cityid (or cityname) the city's hotels,
	 * else (near search) those of every city; lat/lng keep those within raidus metres (default 3000): of
	 * the map (Amap) point in a city search, of the Baidu point in a near search. A key naming a place of
	 * the city keeps the hotels within that distance of the place, any other key those that hold it.
	 */
	private JSONObject hotelList(Map<String, String> q, boolean chainsOnly) throws JSONException {
		String cityid = get(q, "cityid"), cityname = get(q, "cityname");
		double lat = number(get(q, "lat")), lng = number(get(q, "lng"));
		boolean byPoint = lat != 0 && lng != 0, near = cityid.isEmpty() && cityname.isEmpty();
		double radius = number(get(q, "raidus")) > 0 ? number(get(q, "raidus")) : 3000;
		String key = get(q, "key"), hn = get(q, "hn");
		double min = number(get(q, "minprice")), max = number(get(q, "maxprice"));
		List<JSONObject> found = new ArrayList<JSONObject>();
		final Map<JSONObject, Double> meters = new HashMap<JSONObject, Double>();
		JSONObject place = null;
		for (JSONObject city : cities()) {
			if (!near && !(cityid.isEmpty() ? city.getString("cityname").equals(cityname) : city.getString("cityid").equals(cityid))) {
				continue;
			}
			if (!byPoint && !key.isEmpty()) {
				place = placeNamed(city, key);
			}
			JSONArray hotels = city.getJSONArray("hotels");
			for (int i = 0; i < hotels.length(); i++) {
				JSONObject h = hotels.getJSONObject(i);
				if (chainsOnly && h.getString("lsid").isEmpty()) continue;
				if (byPoint || place != null) {
					double d = near ? distance(lat, lng, baidu(h)[0], baidu(h)[1]) : place != null
							? distance(place.getDouble("lat"), place.getDouble("lng"), h.getDouble("lat"), h.getDouble("lng"))
							: distance(lat, lng, h.getDouble("lat"), h.getDouble("lng"));
					if (d > radius) continue;
					meters.put(h, d);
				} else if (!key.isEmpty() && !matches(h, key)) continue;
				if (q.containsKey("areaid") && !h.getString("areaid").equals(get(q, "areaid"))) continue;
				if (q.containsKey("bid") && !h.getString("cbdid").equals(get(q, "bid"))) continue;
				if (q.containsKey("lsid") && !h.getString("lsid").equals(get(q, "lsid"))) continue;
				if (!hn.isEmpty() && !h.getString("name").contains(hn)) continue;
				if (q.containsKey("minprice") && price(h) < min) continue;
				if (!get(q, "maxprice").isEmpty() && price(h) > max) continue;
				found.add(h);
			}
		}
		String sort = q.containsKey("px") ? get(q, "px") : get(q, "sortby");
		if ("1".equals(sort)) {
			found.sort(Comparator.comparingInt((JSONObject h) -> -h.optInt("hot")));
		} else if ("2".equals(sort)) {
			found.sort(Comparator.comparingInt(HotelServer::price));
		} else if ("4".equals(sort)) {
			found.sort(Comparator.comparingInt((JSONObject h) -> -h.optInt("haoping")));
		} else if (!meters.isEmpty()) {
			found.sort(Comparator.comparingDouble(meters::get));
		}
		int size = (int) number(get(q, "limit")) > 0 ? (int) number(get(q, "limit")) : 10;
		int page = Math.max(1, (int) number(get(q, "pg")));
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
			JSONObject h = found.get(i);
			double[] bd = baidu(h);
			list.put(new JSONObject().put("id", h.getString("id")).put("name", h.getString("name"))
					.put("level", h.getString("level")).put("area", h.getString("area"))
					.put("price", String.valueOf(price(h))).put("image", url() + "/img/" + h.getString("id") + "_0_160.png")
					.put("juli", meters.containsKey(h) ? String.format(Locale.ROOT, "%.1f", meters.get(h) / 1000) : "")
					.put("mapX", h.getString("lng")).put("mapY", h.getString("lat"))
					.put("baiduLng", coordinate(bd[1])).put("baiduLat", coordinate(bd[0]))
					.put("address", h.getString("address")).put("df_haopingpercent", h.getInt("haoping") + "%")
					.put("telphone", h.getString("tel")));
		}
		JSONObject answer = new JSONObject().put("status", "OK").put("totalCount", String.valueOf(found.size()))
				.put("hotelList", list);
		if (byPoint) {
			answer.put("localinfo", new JSONObject().put("locallat", get(q, "lat")).put("locallng", get(q, "lng"))
					.put("localname", "").put("localaddress", ""));
		} else if (place != null) {
			answer.put("localinfo", new JSONObject().put("locallat", place.getString("lat"))
					.put("locallng", place.getString("lng")).put("localname", place.getString("name"))
					.put("localaddress", place.getString("address")));
		}
		return answer;
	}

	/** A hotel matches a keyword in its name, address, district, business area or metro stations. */
	private static boolean matches(JSONObject h, String key) throws JSONException {
		String stations = h.getJSONArray("stations").join(",");
		return h.getString("name").contains(key) || h.getString("address").contains(key) || h.getString("area").contains(key)
				|| h.getString("cbd").contains(key) || stations.contains(key)
				|| (key.endsWith("站") && stations.contains(key.substring(0, key.length() - 1)));
	}

	/** The lowest nightly price of the rooms not sold out (of all rooms when all are). */
	private static int price(JSONObject h) {
		JSONArray rooms = h.optJSONArray("rooms");
		int low = Integer.MAX_VALUE, all = Integer.MAX_VALUE;
		for (int i = 0; i < rooms.length(); i++) {
			JSONObject room = rooms.optJSONObject(i);
			all = Math.min(all, room.optInt("price"));
			if (!room.optBoolean("full")) low = Math.min(low, room.optInt("price"));
		}
		return low == Integer.MAX_VALUE ? all : low;
	}

	/** getHotelListAudio: the city (named in the sentence, else mobileCityName), chain and place named in it. */
	private JSONObject audioSearch(Map<String, String> q) throws JSONException {
		String text = get(q, "audioText");
		JSONObject city = null;
		for (JSONObject c : cities()) {
			if (text.contains(c.getString("cityname"))) city = c;
		}
		for (JSONObject c : cities()) {
			if (city == null && get(q, "mobileCityName").startsWith(c.getString("cityname"))) city = c;
		}
		String hotelname = "", keyname = "";
		JSONArray chains = data.getJSONArray("chains");
		for (int i = 0; i < chains.length() && hotelname.isEmpty(); i++) {
			if (text.contains(chains.getJSONObject(i).getString("name"))) hotelname = chains.getJSONObject(i).getString("name");
		}
		if (city != null) {
			for (String name : placeNames(city)) {
				if (keyname.isEmpty() && text.contains(name)) keyname = name;
			}
		}
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, text.contains("后天") ? 2 : text.contains("明天") ? 1 : 0);
		String tm1 = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
		day.add(Calendar.DATE, 1);
		String tm2 = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
		String total = "0";
		if (city != null) {
			Map<String, String> search = new HashMap<String, String>();
			search.put("cityid", city.getString("cityid"));
			search.put("key", keyname);
			search.put("hn", hotelname);
			total = hotelList(search, false).getString("totalCount");
		}
		return new JSONObject().put("status", "OK").put("totalCount", total).put("audioInfo", new JSONObject()
				.put("cityid", city == null ? "" : city.getString("cityid"))
				.put("cityname", city == null ? "" : city.getString("cityname")).put("keyname", keyname)
				.put("tm1", tm1).put("tm2", tm2).put("hotelname", hotelname));
	}

	/** The place, district, business area and station names of a city. */
	private static List<String> placeNames(JSONObject city) throws JSONException {
		List<String> names = new ArrayList<String>();
		JSONArray places = city.getJSONArray("places");
		for (int i = 0; i < places.length(); i++) {
			names.add(places.getJSONObject(i).getString("name"));
		}
		JSONArray hotels = city.getJSONArray("hotels");
		for (int i = 0; i < hotels.length(); i++) {
			JSONObject h = hotels.getJSONObject(i);
			names.add(h.getString("area"));
			names.addAll(Arrays.asList(h.getString("cbd").split("/")));
			for (int j = 0; j < h.getJSONArray("stations").length(); j++) {
				names.add(h.getJSONArray("stations").getString(j));
			}
		}
		names.removeIf(String::isEmpty);
		return names;
	}

	private static JSONObject placeNamed(JSONObject city, String name) throws JSONException {
		JSONArray places = city.getJSONArray("places");
		for (int i = 0; i < places.length(); i++) {
			if (places.getJSONObject(i).getString("name").equals(name)) return places.getJSONObject(i);
		}
		return null;
	}

	// ---- one hotel

	private JSONObject hotelPrice(Map<String, String> q) throws JSONException {
		JSONObject h = hotel(get(q, "hid"));
		JSONArray list = new JSONArray();
		if (h == null) {
			return new JSONObject().put("status", "NOTFOUND").put("roomList", list);
		}
		List<String> days = days(get(q, "tm1"), get(q, "tm2"));
		JSONArray rooms = h.getJSONArray("rooms");
		for (int i = 0; i < rooms.length(); i++) {
			JSONObject r = rooms.getJSONObject(i);
			boolean full = r.optBoolean("full");
			int price = r.getInt("price");
			StringBuilder detail = new StringBuilder();
			for (String day : days) {
				detail.append(detail.length() > 0 ? ";" : "").append(day).append(":").append(full ? "×" : price);
			}
			boolean card = !r.getString("carddesc").isEmpty()
					&& (r.getInt("cardrooms") > 0 || (";" + r.getString("cardtimeList")).contains(";1,"));
			list.put(new JSONObject().put("rid", r.getString("rid")).put("title", r.getString("title"))
					.put("adsl", r.getString("adsl")).put("bed", r.getString("bed")).put("area", r.getString("area"))
					.put("floor", r.getString("floor")).put("menshi", r.getString("menshi"))
					.put("price", full ? "×" : String.valueOf(price))
					.put("totalprice", full ? "0" : String.valueOf(price * days.size())).put("priceCode", "RMB")
					.put("priceDetail", detail.toString()).put("planid", "P" + r.getString("rid"))
					.put("planname", r.getString("planname")).put("iscard", card ? "1" : "0")
					.put("carddesc", r.getString("carddesc")).put("cardrooms", r.getString("cardrooms"))
					.put("cardtimeList", r.getString("cardtimeList")));
		}
		return new JSONObject().put("status", "OK").put("roomList", list);
	}

	private JSONObject hotelInfo(Map<String, String> q) throws JSONException {
		JSONObject h = hotel(get(q, "hid"));
		if (h == null) {
			return new JSONObject().put("status", "NOTFOUND").put("hotelInfo", new JSONObject());
		}
		double[] bd = baidu(h);
		StringBuilder stations = new StringBuilder();
		for (int i = 0; i < h.getJSONArray("stations").length(); i++) {
			stations.append(i > 0 ? "、" : "地铁：").append(h.getJSONArray("stations").getString(i)).append("站");
		}
		return new JSONObject().put("status", "OK").put("hotelInfo", new JSONObject().put("name", h.getString("name"))
				.put("addr", h.getString("address")).put("area", h.getString("area")).put("level", h.getString("level"))
				.put("mapX", h.getString("lng")).put("mapY", h.getString("lat"))
				.put("baiduLat", coordinate(bd[0])).put("baiduLng", coordinate(bd[1]))
				.put("trafficZhinan", h.getString("traffic")).put("traffice", stations.toString())
				.put("service", h.getString("service")).put("canyin", h.getString("canyin"))
				.put("card", h.getString("card")).put("descr", h.getString("descr")));
	}

	private JSONObject hotelComments(Map<String, String> q) throws JSONException {
		JSONObject h = hotel(get(q, "hid"));
		JSONArray list = new JSONArray();
		JSONArray comments = h == null ? new JSONArray() : h.getJSONArray("comments");
		for (int i = 0; i < comments.length(); i++) {
			JSONObject c = comments.getJSONObject(i);
			list.put(new JSONObject().put("time", c.getString("time")).put("username", c.getString("username"))
					.put("content", c.getString("content")).put("df_haoping", c.getString("haoping")));
		}
		return new JSONObject().put("status", h == null ? "NOTFOUND" : "OK").put("commentList", list);
	}

	private JSONObject hotelPics(Map<String, String> q) throws JSONException {
		JSONObject h = hotel(get(q, "hid"));
		JSONArray list = new JSONArray();
		JSONArray pics = h == null ? new JSONArray() : h.getJSONArray("pics");
		for (int i = 0; i < pics.length(); i++) {
			String name = h.getString("id") + "_" + i;
			list.put(new JSONObject().put("id", name).put("title", pics.getString(i))
					.put("pic160", url() + "/img/" + name + "_160.png").put("pic500", url() + "/img/" + name + "_500.png"));
		}
		return new JSONObject().put("status", h == null ? "NOTFOUND" : "OK").put("imgList", list);
	}

	// ---- orders

	private JSONObject saveOrder(Map<String, String> q) throws JSONException {
		JSONObject h = hotel(get(q, "hid")), room = null;
		for (int i = 0; h != null && i < h.getJSONArray("rooms").length(); i++) {
			if (h.getJSONArray("rooms").getJSONObject(i).getString("rid").equals(get(q, "rid"))) {
				room = h.getJSONArray("rooms").getJSONObject(i);
			}
		}
		int count = Math.max(1, (int) number(get(q, "roomCount")));
		String error = "";
		if (room == null) {
			error = "没有找到该酒店或房型";
		} else if (room.optBoolean("full")) {
			error = "该房型已满房，请选择其他房型";
		} else if (get(q, "oname").replace(",", "").isEmpty() || get(q, "mobile").isEmpty()) {
			error = "请填写入住人姓名和手机号码";
		} else if (needsCard(room, count, get(q, "arrive")) && get(q, "pucardno").isEmpty()) {
			error = "该房型需要信用卡担保";
		}
		String bookNum = "";
		if (error.isEmpty()) {
			bookNum = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format(Locale.ROOT, "%04d", orders.size() + 1);
			orders.add(new JSONObject().put("orderid", bookNum).put("hid", h.getString("id"))
					.put("hotelname", h.getString("name")).put("rid", room.getString("rid")).put("roomCount", count)
					.put("tm1", get(q, "tm1")).put("tm2", get(q, "tm2")).put("oname", get(q, "oname"))
					.put("mobile", get(q, "mobile")).put("arrive", get(q, "arrive")).put("remark", get(q, "remark"))
					.put("guaranteed", !get(q, "pucardno").isEmpty()).put("zhuangtai", "已确认"));
		}
		return new JSONObject().put("status", "OK").put("bookResult", new JSONObject().put("bookNum", bookNum).put("errorInfo", error));
	}

	/** A room with a guarantee asks for a card from cardrooms rooms up, or for an arrival time marked "1". */
	private static boolean needsCard(JSONObject room, int count, String arrive) throws JSONException {
		if (room.getString("carddesc").isEmpty()) return false;
		if (room.getInt("cardrooms") > 0 && count >= room.getInt("cardrooms")) return true;
		for (String time : room.getString("cardtimeList").split(";")) {
			String[] parts = time.split(",");
			if (parts.length > 1 && "1".equals(parts[0]) && parts[1].equals(arrive)) return true;
		}
		return false;
	}

	private JSONObject orderStatus(Map<String, String> q) throws JSONException {
		for (JSONObject order : orders) {
			if (order.getString("orderid").equals(get(q, "orderid"))) {
				return new JSONObject().put("status", "OK").put("orderInfo",
						new JSONObject().put("orderid", order.getString("orderid")).put("zhuangtai", order.getString("zhuangtai")));
			}
		}
		return new JSONObject().put("status", "NOTFOUND");
	}

	// ---- Amap place search

	/** /gss/simple: the places and hotels of the city whose name holds the keyword, at most "number". */
	private JSONObject placeSearch(Map<String, String> q) throws JSONException {
		String cityName = get(q, "city"), keyword = get(q, "keyword");
		int number = (int) number(get(q, "number")) > 0 ? (int) number(get(q, "number")) : 10;
		JSONArray list = new JSONArray();
		for (JSONObject city : cities()) {
			if (cityName.isEmpty() || !cityName.startsWith(city.getString("cityname"))) continue;
			List<JSONObject> all = new ArrayList<JSONObject>();
			for (int i = 0; i < city.getJSONArray("places").length(); i++) all.add(city.getJSONArray("places").getJSONObject(i));
			for (int i = 0; i < city.getJSONArray("hotels").length(); i++) all.add(city.getJSONArray("hotels").getJSONObject(i));
			for (JSONObject p : all) {
				if (list.length() < number && !keyword.isEmpty() && p.getString("name").contains(keyword)) {
					list.put(new JSONObject().put("name", p.getString("name")).put("address", p.getString("address"))
							.put("x", p.getString("lng")).put("y", p.getString("lat")));
				}
			}
		}
		return new JSONObject().put("status", "E0").put("count", String.valueOf(list.length())).put("list", list);
	}

	// ---- helpers

	private List<JSONObject> cities() throws JSONException {
		List<JSONObject> cities = new ArrayList<JSONObject>();
		for (int i = 0; i < data.getJSONArray("cities").length(); i++) {
			cities.add(data.getJSONArray("cities").getJSONObject(i));
		}
		return cities;
	}

	private JSONObject hotel(String id) throws JSONException {
		for (JSONObject city : cities()) {
			for (int i = 0; i < city.getJSONArray("hotels").length(); i++) {
				if (city.getJSONArray("hotels").getJSONObject(i).getString("id").equals(id)) {
					return city.getJSONArray("hotels").getJSONObject(i);
				}
			}
		}
		return null;
	}

	/** The nights from tm1 to tm2 (yyyy-MM-dd), at least one. */
	private static List<String> days(String tm1, String tm2) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		List<String> days = new ArrayList<String>();
		try {
			Calendar day = Calendar.getInstance();
			day.setTime(format.parse(tm1));
			Date end = format.parse(tm2);
			do {
				days.add(format.format(day.getTime()));
				day.add(Calendar.DATE, 1);
			} while (day.getTime().before(end) && days.size() < 90);
		} catch (ParseException e) {
			days.add(tm1);
		}
		return days;
	}

	/** The hotel's Baidu (bd09) latitude and longitude, from its map (gcj02) point. */
	private static double[] baidu(JSONObject h) {
		double x = h.optDouble("lng"), y = h.optDouble("lat");
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000 / 180);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000 / 180);
		return new double[] { z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065 };
	}

	/** A Baidu coordinate as sent: "" for a hotel without a map point (lat/lng ""). */
	private static String coordinate(double degrees) {
		return Double.isNaN(degrees) ? "" : String.format(Locale.ROOT, "%.6f", degrees);
	}

	/** Metres between two points. */
	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371000 * 2 * Math.asin(Math.sqrt(a));
	}

	/** A solid PNG of width w (name "<what>_<w>"), its colour drawn from what it shows. */
	private static byte[] png(String name) throws IOException {
		int cut = name.lastIndexOf('_');
		int w = Math.min(1000, Math.max(1, (int) number(name.substring(cut + 1))));
		BufferedImage image = new BufferedImage(w, Math.max(1, w * 3 / 4), BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(name.substring(0, Math.max(0, cut)).hashCode() | 0x404040).getRGB();
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, rgb);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Query parameters, URL-decoded as UTF-8 where they can be (some come unencoded), raw otherwise. */
	private static Map<String, String> params(String query) {
		Map<String, String> q = new HashMap<String, String>();
		if (query == null) return q;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) q.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
		}
		return q;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static String get(Map<String, String> q, String name) {
		return q.get(name) == null ? "" : q.get(name).trim();
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
