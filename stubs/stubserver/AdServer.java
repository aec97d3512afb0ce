// Stand-in for the DianJu ad server, used by the start and the tests. A JDK HTTP server on 127.0.0.1 that takes the
// ad SDK's packets, POSTed to /sdk: a header (version, mode, action, body length, client id, padding) and a Base64
// body, gzipped, 3DES-encrypted with the key the client handed over, or RSA-encrypted with this server's private key
// as the mode says. It answers the hand-over (1001: the key and IV under its public key, the app's credentials under
// that key; gives a client id), device info (1002), the ad list (1004: by ad_type, offset and count, minus
// exclude_list; 10041 when none), the ad detail (1005: by message_id; 10051 when unknown) and event reports (1006),
// in the request's mode. Ads come from the data file ads.json, whose paths it serves too: images
// (/img/<name>_<w>x<h>.png, solid PNGs drawn per name), landing pages (/page/<name>.html) and APKs (/apk/<name>.apk,
// app_size bytes, from a Range's start; at "apk_rate" bytes a second when the data file sets it). It makes its own
// RSA key pair at start; the SDK reads the public key from the dianju.publickey setting. Clients and their keys,
// device info and reports are kept in memory.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdServer {
	// result codes of the protocol
	static final int OK = 0, HEADER_ERROR = 1, INVALID_CLIENT_ID = 2, INVALID_ACTION = 3, DECRYPT_FAILURE = 5,
			PARAMETER_ERROR = 6, INVALID_VERSION = 10, INVALID_PUBLIC_KEY = 10011, INVALID_3DES = 10012,
			WEAK_3DES = 10013, INVALID_APP = 10014, NO_AD = 10041, AD_NOT_FOUND = 10051;

	/** The data file as loaded (apps let in, what the hand-over asks for, ads); tests may change it. */
	public final JSONObject data;
	/** Each report received (its JSON, with "client_id" added), oldest first. */
	public final List<JSONObject> reports = new ArrayList<JSONObject>();
	/** The device info each client sent, by client id. */
	public final Map<String, JSONObject> devices = new HashMap<String, JSONObject>();
	/** The 3DES key and IV each client handed over, by client id. */
	private final Map<String, byte[][]> keys = new HashMap<String, byte[][]>();
	private final KeyPair rsa;
	private final HttpServer http;

	private AdServer(int port) throws IOException, JSONException, GeneralSecurityException {
		InputStream in = AdServer.class.getResourceAsStream("ads.json");
		data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		in.close();
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(new RSAKeyGenParameterSpec(1024, RSAKeyGenParameterSpec.F4));
		rsa = generator.generateKeyPair();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		// a slow APK must not hold the packets up
		http.setExecutor(Executors.newCachedThreadPool());
	}

	public static AdServer start(int port) throws IOException, JSONException, GeneralSecurityException {
		AdServer server = new AdServer(port);
		server.http.start();
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The URL the SDK posts its packets to: the setting dianju.server. */
	public String url() {
		return base() + "/sdk";
	}

	/** The RSA public key's modulus in hex (the exponent is 10001 hex): the setting dianju.publickey. */
	public String publicKey() {
		return ((RSAPublicKey) rsa.getPublic()).getModulus().toString(16);
	}

	/** The event ids of the reports received, oldest first. */
	public synchronized List<Integer> events() {
		List<Integer> ids = new ArrayList<Integer>();
		for (JSONObject report : reports) {
			ids.add(report.optInt("event_id"));
		}
		return ids;
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws Exception {
		AdServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("dianju.server=" + server.url());
		System.out.println("dianju.publickey=" + server.publicKey());
	}

	private String base() {
		return "http://127.0.0.1:" + port();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			if (path.equals("/sdk") && ex.getRequestMethod().equals("POST")) {
				send(ex, 200, "application/octet-stream", packet(ex.getRequestBody().readAllBytes()));
			} else if (path.startsWith("/img/") && path.endsWith(".png")) {
				// Not "image/png": on a desktop JVM URL.getContent() turns that into an image source, not a stream.
				send(ex, 200, "application/octet-stream", png(path.substring(5, path.length() - 4)));
			} else if (path.startsWith("/apk/") && adNaming("app_download_url", path) != null) {
				apk(ex, Integer.parseInt(adNaming("app_download_url", path).getString("app_size")));
			} else if (path.startsWith("/page/") && adNaming("link_url", path) != null) {
				JSONObject ad = adNaming("link_url", path);
				String title = ad.optString("popup_title", ad.optString("app_name"));
				send(ex, 200, "text/html; charset=UTF-8", ("<html><head><title>" + title + "</title></head><body><h1>"
						+ title + "</h1><p>" + ad.optString("app_detail") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
			} else {
				ex.sendResponseHeaders(404, -1);
				ex.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
			ex.close();
		}
	}

	/** Reads a request packet and returns the answer packet. */
	private synchronized byte[] packet(byte[] in) throws IOException {
		if (in.length < 32) {
			return answer((byte) 0, (short) 0, HEADER_ERROR, null, null);
		}
		DataInputStream header = new DataInputStream(new ByteArrayInputStream(in));
		short version = header.readShort();
		byte mode = header.readByte();
		short action = header.readShort();
		int length = header.readInt();
		// the client id fills what the 32 fixed bytes and the body leave
		int idLength = in.length - 32 - length;
		if (length < 0 || idLength < 0) {
			return answer((byte) 0, action, HEADER_ERROR, null, null);
		}
		if (version != 1) {
			return answer((byte) 0, action, INVALID_VERSION, null, null);
		}
		String clientId = new String(in, 9, idLength, StandardCharsets.UTF_8);
		byte[][] key = keys.get(clientId);
		// RSA can't be answered in: the answer is Base64 only then
		byte answerMode = mode == 4 ? 0 : mode;
		if (action != 1001 && key == null) {
			return answer((byte) 0, action, INVALID_CLIENT_ID, null, null);
		}
		JSONObject request;
		try {
			byte[] body = Base64.getDecoder().decode(Arrays.copyOfRange(in, 32 + idLength, in.length));
			if (mode == 2 || mode == 3) {
				body = des(Cipher.DECRYPT_MODE, key, body);
			}
			if (mode == 1 || mode == 3) {
				body = gunzip(body);
			}
			if (mode == 4) {
				body = rsaDecrypt(body);
			}
			request = new JSONObject(new String(body, StandardCharsets.UTF_8));
		} catch (GeneralSecurityException | IOException | IllegalArgumentException | NullPointerException e) {
			return answer((byte) 0, action, DECRYPT_FAILURE, null, null);
		} catch (JSONException e) {
			return answer((byte) 0, action, PARAMETER_ERROR, null, null);
		}
		try {
			switch (action) {
			case 1001:
				return handOver(clientId, request);
			case 1002:
				devices.put(clientId, request);
				return answer(answerMode, action, OK, key, null);
			case 1004:
				return adList(answerMode, key, request);
			case 1005:
				JSONObject ad = adNaming("message_id", request.optString("message_id"));
				if (ad == null) {
					return answer(answerMode, action, AD_NOT_FOUND, key, null);
				}
				return answer(answerMode, action, OK, key, adInfo(ad, ad.getJSONArray("ad_types").getInt(0)));
			case 1006:
				reports.add(request.put("client_id", clientId));
				return answer(answerMode, action, OK, key, null);
			default:
				return answer(answerMode, action, INVALID_ACTION, key, null);
			}
		} catch (JSONException e) {
			return answer((byte) 0, action, PARAMETER_ERROR, null, null);
		}
	}

	/** 1001: takes the client's 3DES key and IV, checks the app's credentials, gives a client id. */
	private byte[] handOver(String clientId, JSONObject request) throws IOException, JSONException {
		short action = 1001;
		if (!publicKey().equalsIgnoreCase(request.optString("public_key"))) {
			return answer((byte) 0, action, INVALID_PUBLIC_KEY, null, null);
		}
		byte[][] key;
		try {
			key = new byte[][] { rsaDecrypt(Base64.getDecoder().decode(request.getString("sign"))),
					rsaDecrypt(Base64.getDecoder().decode(request.getString("sign_iv"))) };
		} catch (GeneralSecurityException | IllegalArgumentException | JSONException e) {
			return answer((byte) 0, action, INVALID_3DES, null, null);
		}
		if (key[0].length != 24 || key[1].length != 8) {
			return answer((byte) 0, action, INVALID_3DES, null, null);
		}
		if (weak(key[0])) {
			return answer((byte) 0, action, WEAK_3DES, null, null);
		}
		JSONObject credentials;
		try {
			byte[] body = des(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(request.getString("body")));
			credentials = new JSONObject(new String(body, StandardCharsets.UTF_8));
		} catch (GeneralSecurityException | IllegalArgumentException | JSONException e) {
			return answer((byte) 0, action, DECRYPT_FAILURE, null, null);
		}
		if (!letIn(credentials.optString("app_id"), credentials.optString("app_key"))) {
			return answer((byte) 0, action, INVALID_APP, null, null);
		}
		// a known client keeps its id and takes the new key
		String id = keys.containsKey(clientId) ? clientId : String.format("%032x", new BigInteger(128, new Random()));
		keys.put(id, key);
		JSONObject answer = new JSONObject().put("client_id", id)
				.put("send_device_info", devices.containsKey(id) ? 0 : data.getInt("send_device_info"))
				.put("send_app_list", data.getInt("send_app_list"))
				.put("report_extra_event", data.getInt("report_extra_event"));
		return answer((byte) 0, action, OK, key, answer);
	}

	private boolean letIn(String appId, String appKey) throws JSONException {
		JSONArray apps = data.getJSONArray("apps");
		for (int i = 0; i < apps.length(); i++) {
			if (apps.getJSONObject(i).getString("app_id").equals(appId) && apps.getJSONObject(i).getString("app_key").equals(appKey)) {
				return true;
			}
		}
		return false;
	}

	/** 1004: the ads of the asked type (1 banner, 2 full screen, 3 wall) not excluded, count of them from offset. */
	private byte[] adList(byte mode, byte[][] key, JSONObject request) throws IOException, JSONException {
		int type = request.optInt("ad_type");
		int offset = Math.max(0, request.optInt("offset"));
		int count = Math.max(1, request.optInt("count", 1));
		List<String> excluded = Arrays.asList(request.optString("exclude_list").split(","));
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray ads = data.getJSONArray("ads");
		for (int i = 0; i < ads.length(); i++) {
			JSONObject ad = ads.getJSONObject(i);
			JSONArray types = ad.getJSONArray("ad_types");
			for (int t = 0; t < types.length(); t++) {
				if (types.getInt(t) == type && !excluded.contains(ad.getString("app_id"))) {
					found.add(ad);
				}
			}
		}
		if (offset >= found.size()) {
			return answer(mode, (short) 1004, NO_AD, key, null);
		}
		JSONArray list = new JSONArray();
		for (JSONObject ad : found.subList(offset, Math.min(found.size(), offset + count))) {
			list.put(adInfo(ad, type));
		}
		JSONObject answer = new JSONObject().put("ad_type", type).put("offset", offset).put("count", list.length()).put("list", list);
		return answer(mode, (short) 1004, OK, key, answer);
	}

	/** An ad of the data file as the SDK's AdInfo: its type, and this server's address before its paths. */
	private JSONObject adInfo(JSONObject ad, int type) throws JSONException {
		JSONObject info = new JSONObject(ad.toString());
		info.remove("ad_types");
		info.put("ad_type", String.valueOf(type));
		JSONArray names = info.names();
		for (int i = 0; i < names.length(); i++) {
			String name = names.getString(i);
			if (name.endsWith("_url") || name.endsWith("_urls")) {
				info.put(name, info.getString(name).replaceAll("(^|,)/", "$1" + base() + "/"));
			}
		}
		return info;
	}

	/** The ad whose field has the value (a path the ads name, or an id), or null. */
	private JSONObject adNaming(String field, String value) throws JSONException {
		JSONArray ads = data.getJSONArray("ads");
		for (int i = 0; i < ads.length(); i++) {
			if (value.equals(ads.getJSONObject(i).optString(field))) {
				return ads.getJSONObject(i);
			}
		}
		return null;
	}

	/** An answer packet: mode, action, result code, body length, 21 zero bytes, then the Base64 body. */
	private static byte[] answer(byte mode, short action, int rc, byte[][] key, JSONObject json) throws IOException {
		byte[] body = new byte[0];
		if (json != null) {
			body = json.toString().getBytes(StandardCharsets.UTF_8);
			try {
				if (mode == 1 || mode == 3) {
					body = gzip(body);
				}
				if (mode == 2 || mode == 3) {
					body = des(Cipher.ENCRYPT_MODE, key, body);
				}
			} catch (GeneralSecurityException e) {
				throw new IOException(e);
			}
			body = Base64.getEncoder().encode(body);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream packet = new DataOutputStream(out);
		packet.writeByte(mode);
		packet.writeShort(action);
		packet.writeInt(rc);
		packet.writeInt(body.length);
		packet.write(new byte[21]);
		packet.write(body);
		return out.toByteArray();
	}

	/** DESede/CBC with the client's key and IV; PKCS5 padding is the SDK's PKCS7 for 8-byte blocks. */
	private static byte[] des(int mode, byte[][] key, byte[] data) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key[0], "DESede"), new IvParameterSpec(key[1]));
		return cipher.doFinal(data);
	}

	/** A key whose thirds are weak DES keys, or whose first or last two thirds are equal (plain DES). */
	private static boolean weak(byte[] key) throws IOException {
		try {
			return DESKeySpec.isWeak(key, 0) || DESKeySpec.isWeak(key, 8) || DESKeySpec.isWeak(key, 16)
					|| Arrays.equals(key, 0, 8, key, 8, 16) || Arrays.equals(key, 8, 16, key, 16, 24);
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/** The SDK encrypts in 53-byte pieces; each makes one block of the modulus' length. */
	private byte[] rsaDecrypt(byte[] data) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
		int block = (((RSAPublicKey) rsa.getPublic()).getModulus().bitLength() + 7) / 8;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < data.length; i += block) {
			out.writeBytes(cipher.doFinal(data, i, Math.min(block, data.length - i)));
		}
		return out.toByteArray();
	}

	private static byte[] gzip(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream zip = new GZIPOutputStream(out);
		zip.write(data);
		zip.close();
		return out.toByteArray();
	}

	private static byte[] gunzip(byte[] data) throws IOException {
		return new GZIPInputStream(new ByteArrayInputStream(data)).readAllBytes();
	}

	/** An APK of the given size; a Range request ("bytes=N-") gets the rest from byte N; slowly when "apk_rate" is set. */
	private void apk(HttpExchange ex, int size) throws IOException, InterruptedException {
		byte[] file = new byte[size];
		for (int i = 0; i < size; i++) {
			file[i] = (byte) i;
		}
		String range = ex.getRequestHeaders().getFirst("Range");
		int from = range == null ? 0 : Math.min(size, Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1")));
		if (from > 0) {
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
		}
		byte[] body = Arrays.copyOfRange(file, from, size);
		int step = data.optInt("apk_rate") / 10;
		if (step <= 0) {
			send(ex, from > 0 ? 206 : 200, "application/vnd.android.package-archive", body);
			return;
		}
		ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		ex.sendResponseHeaders(from > 0 ? 206 : 200, body.length);
		OutputStream out = ex.getResponseBody();
		try {
			// a tenth of the rate every 100 ms, until the client stops reading
			for (int i = 0; i < body.length; i += step) {
				out.write(body, i, Math.min(step, body.length - i));
				out.flush();
				Thread.sleep(100);
			}
			out.close();
		} catch (IOException e) {
			ex.close();
		}
	}

	/** A solid PNG ("<what>_<w>x<h>"), its colour drawn from what it shows. */
	private static byte[] png(String name) throws IOException {
		String[] size = name.replaceAll(".*_(\\d+)x(\\d+)$", "$1 $2").split(" ");
		int w = size.length == 2 ? Math.min(1000, Integer.parseInt(size[0])) : 64;
		int h = size.length == 2 ? Math.min(1000, Integer.parseInt(size[1])) : 64;
		BufferedImage image = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(name.hashCode() | 0x404040).getRGB();
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, rgb);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
