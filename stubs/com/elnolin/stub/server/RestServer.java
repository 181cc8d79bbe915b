// A replacement for the restaurant back end, used by runs and tests: an in-memory HTTP server on
// 127.0.0.1 that answers the app's REST actions, the attachment uploads, crash reports and the WeChat shop service.
package com.elnolin.stub.server;

import com.elnolin.rerp.util.KeyUtils;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server: one store per kind of record, filled from the seed file, and the action table
 * (ActionTable) that maps each action path to its operations.
 */
public class RestServer {

	/** The seed's shop and its admin (as in seed.json). */
	public static final String SEED_SHOP_CODE = "8001";
	public static final String SEED_ADMIN = "admin";
	public static final String SEED_PASSWORD = "123456";
	public static final String SEED_CARD_NO = "100001";
	static final String UPLOAD = "upload";

	final ObjectMapper mapper = new ObjectMapper();
	private final Map<String, List<Map<String, Object>>> stores = new HashMap<String, List<Map<String, Object>>>();
	private final Map<String, Map<String, Object>> sessions = new HashMap<String, Map<String, Object>>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final List<Map<String, String>> crashReports = new ArrayList<Map<String, String>>();
	private final Map<String, Action> actions = new HashMap<String, Action>();
	private final AtomicInteger pending = new AtomicInteger();
	private ExecutorService executor;
	private HttpServer http;
	private String baseUrl;
	/** The shop of the last login; the QR code download comes without a session. */
	private Map<String, Object> loginShop;

	/** Starts on a free port, with the records of seed.json (on the class path). */
	@SuppressWarnings("unchecked")
	public static RestServer start() throws IOException {
		RestServer server = new RestServer();
		Map<String, Object> seed = server.mapper.readValue(RestServer.class.getResourceAsStream("seed.json"), Map.class);
		for (Map.Entry<String, Object> entry : ((Map<String, Object>) seed.get("stores")).entrySet()) {
			server.store(entry.getKey()).addAll((List<Map<String, Object>>) entry.getValue());
		}
		for (Map.Entry<String, Object> entry : ((Map<String, Object>) seed.get("files")).entrySet()) {
			server.files.put(entry.getKey(), Base64.getDecoder().decode((String) entry.getValue()));
		}
		ActionTable.fill(server.actions);
		server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.http.createContext("/", server::receive);
		server.executor = Executors.newCachedThreadPool();
		server.http.setExecutor(server.executor);
		server.http.start();
		server.baseUrl = "http://127.0.0.1:" + server.http.getAddress().getPort();
		for (List<Map<String, Object>> records : server.stores.values()) {
			for (Map<String, Object> record : records) {
				if (record.get("filePath") != null) {
					record.put("filePath", server.fileUrl(record.get("filePath")));
				}
			}
		}
		return server;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** Requests received and not yet answered. */
	public int pending() {
		return pending.get();
	}

	/** The records of one kind, in the order they were saved (the live list). */
	public synchronized List<Map<String, Object>> store(String kind) {
		List<Map<String, Object>> list = stores.get(kind);
		if (list == null) {
			list = new ArrayList<Map<String, Object>>();
			stores.put(kind, list);
		}
		return list;
	}

	/** The crash reports received, one map of form fields each. */
	public synchronized List<Map<String, String>> crashReports() {
		return crashReports;
	}

	/** An uploaded file by its relative path, or null. */
	public synchronized byte[] file(String path) {
		return files.get(path);
	}

	/** Keeps a file the server made; it is served at the URL returned. */
	String keepFile(String path, byte[] content) {
		files.put(path, content);
		return fileUrl(path);
	}

	Map<String, Object> find(String kind, Object id) {
		for (Map<String, Object> record : store(kind)) {
			if (String.valueOf(record.get("id")).equals(String.valueOf(id))) {
				return record;
			}
		}
		return null;
	}

	Map<String, Object> first(String kind) {
		List<Map<String, Object>> list = store(kind);
		if (list.isEmpty()) {
			list.add(new LinkedHashMap<String, Object>());
		}
		return list.get(0);
	}

	static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** A relative upload path as the URL it is served at; full URLs stay. */
	String fileUrl(Object path) {
		if (path == null || String.valueOf(path).startsWith("http")) {
			return (String) path;
		}
		return baseUrl + "/" + UPLOAD + "/" + path;
	}

	/** The shop with this code or e-mail, or null. */
	Map<String, Object> shop(String codeOrMail) {
		for (Map<String, Object> shop : store("shop")) {
			if (String.valueOf(shop.get("code")).equalsIgnoreCase(codeOrMail)
					|| String.valueOf(shop.get("email")).equalsIgnoreCase(codeOrMail)) {
				return shop;
			}
		}
		return null;
	}

	Map<String, Object> loginShop() {
		return loginShop;
	}

	Map<String, Object> login(Map<String, Object> user, Map<String, Object> shop) {
		loginShop = shop;
		String sessionId = newId();
		sessions.put(sessionId, user);
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("jssessionId", sessionId);
		reply.put("postAttachmentUrl", baseUrl + "/" + UPLOAD);
		reply.put("user", Action.shown(user));
		reply.put("entity", Action.pick(shop, "id"));
		Map<String, Object> employee = null;
		for (Map<String, Object> record : store("employee")) {
			if (String.valueOf(user.get("id")).equals(String.valueOf(record.get("userId")))) {
				employee = record;
			}
		}
		reply.put("employee", employee);
		return reply;
	}

	private void receive(HttpExchange exchange) throws IOException {
		pending.incrementAndGet();
		try {
			handle(exchange);
		} finally {
			pending.decrementAndGet();
		}
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		byte[] body = readAll(exchange.getRequestBody());
		try {
			if (path.startsWith(UPLOAD + "/")) {
				byte[] file = files.get(path.substring(UPLOAD.length() + 1));
				send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "image/png");
			} else if (path.equals(UPLOAD)) {
				upload(exchange, body);
			} else if (path.startsWith("wisdom/")) {
				wisdom(exchange, path, find("shop", form(exchange.getRequestURI().getRawQuery()).get("entityId")));
			} else {
				Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
				String type = exchange.getRequestHeaders().getFirst("Content-Type");
				if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
					params.putAll(form(new String(body, StandardCharsets.UTF_8)));
				}
				if (path.equals("acra/report")) {
					crashReports.add(params);
					json(exchange, 200, ok());
				} else if (path.equals("AssignPadServer")) {
					// A code other than "1" is a failure; with no message the app shows its own. The
					// request is signed: its key is the MD5 (hex) of the code.
					Map<String, Object> reply = ok();
					boolean signed = KeyUtils.generatorKey(params.get("code")).equals(params.get("key"));
					reply.put("code", shop(params.get("code")) == null || !signed ? "0" : "1");
					reply.put("serverRoot", baseUrl);
					json(exchange, 200, reply);
				} else {
					act(exchange, path.replaceAll("\\.action$", ""), params);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			json(exchange, 500, fail(String.valueOf(e)));
		}
	}

	private void act(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
		Action action = actions.get(path);
		if (action == null) {
			json(exchange, 404, fail("no action " + path));
			return;
		}
		Map<String, Object> user = sessions.get(params.get("jssessionId"));
		if (!action.open && user == null) {
			Map<String, Object> reply = ok();
			reply.put("success", false);
			reply.put("code", "405");
			reply.put("message", "会话已过期,请重新登录");
			json(exchange, 200, reply);
			return;
		}
		Call call = new Call(this, params, user);
		try {
			action.run(call);
		} catch (Call.Fail e) {
			json(exchange, 200, fail(e.getMessage()));
			return;
		}
		Map<String, Object> reply = ok();
		reply.putAll(call.reply);
		json(exchange, 200, reply);
	}

	/**
	 * The attachment upload: a multipart form with the file and its relative path in the field
	 * "path" (or the file's name). Answers the URL the file is served at.
	 */
	private void upload(HttpExchange exchange, byte[] body) throws IOException {
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		Map<String, String> fields = form(exchange.getRequestURI().getRawQuery());
		byte[] file = body;
		String fileName = null;
		int at = type.indexOf("boundary=");
		if (at >= 0) {
			file = null;
			byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
			int start = indexOf(body, boundary, 0);
			while (start >= 0) {
				int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
				int next = indexOf(body, boundary, start + boundary.length);
				if (headEnd < 0 || next < 0) {
					break;
				}
				String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
				byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
				String name = headerValue(head, "name");
				String partFile = headerValue(head, "filename");
				if (partFile != null) {
					file = content;
					fileName = partFile;
				} else if (name != null) {
					fields.put(name, new String(content, StandardCharsets.UTF_8));
				}
				start = next;
			}
		}
		String path = fields.containsKey("path") ? fields.get("path") : fileName;
		if (file == null || path == null) {
			json(exchange, 200, fail("没有文件"));
			return;
		}
		files.put(path, file);
		Map<String, Object> reply = ok();
		reply.put("filePath", fileUrl(path));
		json(exchange, 200, reply);
	}

	/**
	 * The WeChat shop service: get.do answers the shop the entityId names as unpaid, its use
	 * expired; renew.do refuses.
	 */
	private void wisdom(HttpExchange exchange, String path, Map<String, Object> shop) throws IOException {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		if (path.equals("wisdom/get.do") && shop == null) {
			reply.put("code", 0);
			reply.put("message", "找不到该商户");
		} else if (path.equals("wisdom/get.do")) {
			long expired = System.currentTimeMillis() - 86400000L;
			Map<String, Object> store = new LinkedHashMap<String, Object>();
			store.put("entityId", shop.get("id"));
			store.put("code", shop.get("code"));
			store.put("isTryOut", "0");
			store.put("status", "0");
			store.put("lastPaymentTime", null);
			store.put("expireTime", expired);
			store.put("displayLastPaymentTime", "未付款");
			store.put("displayExpireTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(expired)) + " 已过期");
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("openNum", 0);
			data.put("wisdomStoresBO", store);
			reply.put("code", 1);
			reply.put("message", "");
			reply.put("data", data);
		} else {
			reply.put("code", 0);
			reply.put("message", "续费未开通,无法续费");
		}
		json(exchange, 200, reply);
	}

	static Map<String, Object> ok() {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("success", true);
		return reply;
	}

	static Map<String, Object> fail(String message) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("success", false);
		// The app shows the message of a failure only when it comes with a code.
		reply.put("code", "0");
		reply.put("message", message);
		return reply;
	}

	private void json(HttpExchange exchange, int status, Map<String, Object> reply) throws IOException {
		send(exchange, status, mapper.writeValueAsBytes(reply), "application/json;charset=UTF-8");
	}

	private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static Map<String, String> form(String text) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (text == null || text.isEmpty()) {
			return params;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return params;
	}

	private static String headerValue(String head, String name) {
		Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		for (int i = from; i <= data.length - part.length; i++) {
			int j = 0;
			while (j < part.length && data[i + j] == part[j]) {
				j++;
			}
			if (j == part.length) {
				return i;
			}
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
