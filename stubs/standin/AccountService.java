/*
 * Stand-in for the account server's HTTP API (server.acme.example:8089 in ServerConfig): /user/*
 * and /permission/* as com.obverio.network.http.HttpCmd calls them. Every form value but
 * "timestamp" comes AES-encrypted with the request's Base64 timestamp as iv; every reply is
 * {"timestamp", "l2Data"}, l2Data being the L2 JSON ({"errorCode", ...}, keys as L2Data reads
 * them) encrypted the same way with the reply's timestamp. Passwords are kept as the app sends
 * them (the SHA-512 hex of Register/ModifyPassword). Users, members (slaves) and uploaded
 * configurations live in memory from start() to stop(). loginAck gives the L2 of the cloud
 * relay's login reply from the same users. Any other GET is a file of stubs/server, as WebHost serves
 * stubs/www: the firmware a mom of server type 0 or 1 fetches (AppConfig.getFirmwarePath:
 * <factoryId>/<productionId>/<version>.bin).
 */
package standin;

import com.obverio.crypto.Base64Util;
import com.obverio.crypto.MessageCodec;
import com.obverio.protocol.L2Data;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

public class AccountService {

	public static final int PORT = 8089;
	/** The files served besides the API (the firmware); relative to the working directory. */
	public static File files = new File("stubs/server");

	// refusal codes (ui/ErrorMessages)
	static final int INVALID_JSON = 200001;
	static final int USER_ALREADY_EXIST = 200002;
	static final int USER_NOT_EXIST = 200003;
	static final int USER_FORMAT_ERROR = 200004;
	static final int PWD_INCORRECT = 200005;
	static final int NEW_PWD_NOT_MATCH = 200009;
	static final int CANNOT_ADD_AS_SLAVE = 200010;
	static final int CANNOT_ADD_SELF_AS_SLAVE = 200011;

	static class Account {
		String password;
		String nickName;
		String avatarsPath;
		String config = "";
		final Set<String> slaves = new TreeSet<String>();
	}

	static final Set<String> PATHS = new TreeSet<String>(Arrays.asList("/user/register", "/user/findPwdRequest",
			"/user/modifyNickname", "/user/modifyPwd", "/user/confUpload", "/user/confDownload",
			"/permission/getUserList", "/permission/addSlaveUser", "/permission/delSlaveUser",
			"/permission/delMasterUser"));

	private static final Map<String, Account> accounts = new TreeMap<String, Account>();
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		start(PORT);
	}

	public static synchronized void start(int port) throws IOException {
		if (server == null) {
			accounts.clear();
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			server.createContext("/user/", AccountService::serve);
			server.createContext("/permission/", AccountService::serve);
			server.createContext("/", exchange -> WebHost.serve(exchange, files));
			server.start();
		}
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** A registered user, as Register leaves one; password as the app sends it. */
	public static synchronized void addUser(String userName, String password, String nickName) {
		Account account = new Account();
		account.password = password;
		account.nickName = nickName;
		account.avatarsPath = "";
		accounts.put(userName, account);
	}

	/** The L2 of the cloud login reply: type loginAck, result 0 with token, password, nickname. */
	public static synchronized JSONObject loginAck(String userName, String password) throws JSONException {
		JSONObject l2 = new JSONObject();
		l2.put("type", "loginAck");
		Account account = accounts.get(userName);
		int code = account == null ? USER_NOT_EXIST : !account.password.equals(password) ? PWD_INCORRECT : 0;
		l2.put("result", code);
		l2.put("errorCode", code);
		if (code == 0) {
			l2.put("token", UUID.randomUUID().toString().replace("-", ""));
			l2.put("password", account.password);
			l2.put("nickname", account.nickName);
		}
		return l2;
	}

	private static void serve(HttpExchange exchange) throws IOException {
		if (!PATHS.contains(exchange.getRequestURI().getPath())) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		Map<String, String> form = new HashMap<String, String>();
		parseForm(exchange.getRequestURI().getRawQuery(), form);
		parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
		MessageCodec codec = new MessageCodec();
		JSONObject l2;
		try {
			String iv = form.remove("timestamp");
			Map<String, String> values = new HashMap<String, String>();
			for (Map.Entry<String, String> entry : form.entrySet()) {
				values.put(entry.getKey(), codec.aesDecrypt(L2Data.KEY, entry.getValue(), iv));
			}
			l2 = answer(exchange.getRequestURI().getPath(), values);
		} catch (Exception e) {
			l2 = result(INVALID_JSON);
		}
		byte[] body;
		try {
			String timestamp = Base64Util.encode(String.valueOf(System.currentTimeMillis() / 1000).getBytes());
			JSONObject reply = new JSONObject();
			reply.put("timestamp", timestamp);
			reply.put("l2Data", codec.aesEncrypt(L2Data.KEY, l2.toString(), timestamp));
			body = reply.toString().getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IOException(e);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static void parseForm(String text, Map<String, String> form) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	/** The L2 reply for one request (a path of PATHS) with its decrypted values. */
	static synchronized JSONObject answer(String path, Map<String, String> p) throws JSONException {
		String name = p.get("userName");
		if (name == null || name.isEmpty()) {
			return result(USER_FORMAT_ERROR);
		}
		Account account = accounts.get(name);
		if (path.equals("/user/register")) {
			if (account != null) {
				return result(USER_ALREADY_EXIST);
			}
			if (p.get("userPwd") == null || p.get("userPwd").isEmpty() || p.get("nickName") == null) {
				return result(USER_FORMAT_ERROR);
			}
			addUser(name, p.get("userPwd"), p.get("nickName"));
			accounts.get(name).avatarsPath = p.containsKey("avatarsPath") ? p.get("avatarsPath") : "";
			return result(0);
		}
		if (account == null) {
			return result(USER_NOT_EXIST);
		}
		if (path.equals("/user/findPwdRequest")) {
			return result(0);
		}
		if (!account.password.equals(p.get("userPwd"))) {
			return result(PWD_INCORRECT);
		}
		JSONObject ok = result(0);
		switch (path) {
		case "/user/modifyNickname":
			if (p.get("newNickName") == null) {
				return result(USER_FORMAT_ERROR);
			}
			account.nickName = p.get("newNickName");
			return ok;
		case "/user/modifyPwd":
			if (p.get("newPwd") == null || !p.get("newPwd").equals(p.get("newPwdConfirm"))) {
				return result(NEW_PWD_NOT_MATCH);
			}
			account.password = p.get("newPwd");
			return ok;
		case "/user/confUpload":
			Object config = new JSONTokener(p.get("l2Data")).nextValue();
			if (!(config instanceof JSONObject || config instanceof JSONArray)) {
				return result(INVALID_JSON);
			}
			account.config = p.get("l2Data");
			return ok;
		case "/user/confDownload":
			ok.put("deviceData", account.config);
			return ok;
		case "/permission/getUserList":
			JSONArray users = new JSONArray();
			JSONArray admins = new JSONArray();
			for (Map.Entry<String, Account> entry : accounts.entrySet()) {
				if (account.slaves.contains(entry.getKey())) {
					users.put(userData(entry.getKey(), entry.getValue()));
				}
				if (entry.getValue().slaves.contains(name)) {
					admins.put(userData(entry.getKey(), entry.getValue()));
				}
			}
			ok.put("userList", users);
			ok.put("adminList", admins);
			return ok;
		case "/permission/addSlaveUser":
			JSONArray add = new JSONObject(p.get("l2Data")).getJSONArray("addSlaveUser");
			for (int i = 0; i < add.length(); i++) {
				Account member = accounts.get(add.getString(i));
				if (add.getString(i).equals(name)) {
					return result(CANNOT_ADD_SELF_AS_SLAVE);
				} else if (member == null) {
					return result(USER_NOT_EXIST);
				} else if (member.slaves.contains(name)) {
					return result(CANNOT_ADD_AS_SLAVE);
				}
			}
			for (int i = 0; i < add.length(); i++) {
				account.slaves.add(add.getString(i));
			}
			return ok;
		case "/permission/delSlaveUser":
			JSONArray del = new JSONObject(p.get("l2Data")).getJSONArray("delSlaveUser");
			for (int i = 0; i < del.length(); i++) {
				account.slaves.remove(del.getString(i));
			}
			return ok;
		default: // "/permission/delMasterUser"
			JSONArray masters = new JSONObject(p.get("l2Data")).getJSONArray("delMasterUser");
			for (int i = 0; i < masters.length(); i++) {
				Account master = accounts.get(masters.getString(i));
				if (master != null) {
					master.slaves.remove(name);
				}
			}
			return ok;
		}
	}

	private static JSONObject userData(String name, Account account) throws JSONException {
		JSONObject user = new JSONObject();
		user.put("userName", name);
		user.put("password", account.password);
		user.put("nickName", account.nickName);
		user.put("avatarsPath", account.avatarsPath);
		return user;
	}

	private static JSONObject result(int errorCode) {
		return new JSONObject(Collections.singletonMap("errorCode", errorCode));
	}
}
