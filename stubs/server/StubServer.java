/*
 * Stand-in for the SDK's own platform server (sign-in, real-name check, play-time heartbeat, runtime
 * config, billing, customer service, game centre, the sdkall ad/heartbeat API and WeChat's OAuth API):
 * the real service cannot be had. Listens on 127.0.0.1:47125 only, keeps everything in memory and
 * answers {code, message, data} computed from the request. Paths: src/main/assets/ppgamesdk_conf.properties
 * (key xxx_url -> api/xxx), fixed data: stubs/server/data.json. Billing answers UNPAID: only a test's
 * markPaid(orderId) pays an order.
 * Records: requests("login") or requests("login_url") for api/login; "getAdvInfo", "setAdvInfo",
 * "heartbeat" for /iaa/; "wechat/oauth2/access_token" etc. for /wechat/sns/.
 * Standalone: java server.StubServer [--realname] [--playtime=SECONDS] (run from the project root).
 */
package server;

import com.norralia.gamesdk.util.Signature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubServer {

	public static final int PORT = 47125;
	public static final String HOST = "http://127.0.0.1:" + PORT + "/";
	private static final String CLOSER = "server.StubServer.closer";
	private static final String[] IAA_SIGNED = {"game", "channel", "mobile", "phoneid", "timestamp", "apknum", "pvc"};
	private static StubServer instance;

	/** login/auto-login of an account without real-name check answers 3009 (--realname) */
	public boolean realNameRequired;
	/** play-time limit per account in seconds, -1 = none (--playtime=SECONDS) */
	public int playLimitSeconds = -1;

	private HttpServer http;
	private JSONObject data;
	private final Random rnd = new Random();
	private int seq;
	private final Map<String, List<Map<String, String>>> records = new HashMap<>();
	private final Map<String, Account> accounts = new TreeMap<>(String.CASE_INSENSITIVE_ORDER); // 用户名不分大小写（登录时客户端转成小写）
	private final Map<String, JSONObject> orders = new LinkedHashMap<>();
	private final Map<String, String> smsCodes = new HashMap<>(); // 手机号 -> 验证码
	private final Set<String> verifiedPhones = new HashSet<>(); // 注册前验证过的手机号
	private final List<JSONObject> questions = new ArrayList<>();
	private final Map<String, long[]> play = new HashMap<>(); // 用户名 -> {已玩毫秒, 上次心跳}
	private final Map<String, String> wxTokens = new HashMap<>(); // "a:"/"r:" + token -> openid
	private final Set<String> wxCodes = new HashSet<>();
	private final Map<String, Integer> downloads = new HashMap<>();

	static class Account {
		String username, password, userid, token = "", logintime = "", phone = "", openuid = "";
		String serverid = "", roleid = "", rolename = "";
		int realcheck;
	}

	public static synchronized StubServer start() {
		if (instance != null) return instance;
		try {
			// a copy loaded by another class loader (another Robolectric sandbox) holds the port: stop it
			Object old = System.getProperties().get(CLOSER);
			if (old instanceof AutoCloseable) ((AutoCloseable) old).close();
			final StubServer s = new StubServer();
			s.data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
			s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
			s.http.createContext("/", s::handle);
			s.http.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "StubServer");
				t.setDaemon(true);
				return t;
			}));
			Thread t = new Thread(s.http::start); // the dispatcher thread inherits the daemon flag
			t.setDaemon(true);
			t.start();
			t.join();
			System.getProperties().put(CLOSER, (AutoCloseable) () -> {
				s.http.stop(0);
				synchronized (StubServer.class) { instance = null; }
			});
			return instance = s;
		} catch (Exception e) {
			throw new RuntimeException("StubServer cannot start on " + HOST, e);
		}
	}

	public static void main(String[] args) throws Exception {
		StubServer s = start();
		for (String a : args) {
			if (a.equals("--realname")) s.realNameRequired = true;
			else if (a.startsWith("--playtime=")) s.playLimitSeconds = Integer.parseInt(a.substring(11));
		}
		System.out.println("StubServer on " + HOST + " realname=" + s.realNameRequired + " playtime=" + s.playLimitSeconds);
		Thread.currentThread().join();
	}

	/** form params of each request to an action ("login" or "login_url"), oldest first */
	public synchronized List<Map<String, String>> requests(String action) {
		List<Map<String, String>> l = records.get(action.replaceFirst("_url$", ""));
		return l == null ? new ArrayList<>() : new ArrayList<>(l);
	}

	/** clears accounts, records, orders and all other state; leaves realNameRequired and playLimitSeconds */
	public synchronized void reset() {
		records.clear(); accounts.clear(); orders.clear(); smsCodes.clear(); verifiedPhones.clear(); questions.clear();
		play.clear(); wxTokens.clear(); wxCodes.clear(); downloads.clear();
	}

	/** ids of the orders made for a username, oldest first */
	public synchronized List<String> orderIds(String username) {
		List<String> l = new ArrayList<>();
		for (JSONObject o : orders.values()) if (o.optString("username").equals(username)) l.add(o.optString("orderid"));
		return l;
	}

	public synchronized void markPaid(String orderId) {
		JSONObject o = orders.get(orderId);
		if (o == null) throw new IllegalArgumentException("no order " + orderId);
		try { o.put("status", "paid"); } catch (JSONException e) { throw new RuntimeException(e); }
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = form(ex.getRequestURI().getRawQuery());
			p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			String json = "application/json; charset=utf-8";
			if (path.startsWith("/api/")) send(ex, json, api(path.substring(5), p, ex.getRemoteAddress().getAddress().getHostAddress()));
			else if (path.startsWith("/iaa/")) send(ex, json, iaa(p));
			else if (path.startsWith("/wechat/sns/")) send(ex, json, wechat(path.substring(12), p));
			else if (path.endsWith(".png")) send(ex, "image/png", png(path));
			else if (path.startsWith("/download/")) send(ex, "application/vnd.android.package-archive", ("stand-in download " + path).getBytes(StandardCharsets.UTF_8));
			else if (path.startsWith("/page/")) send(ex, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
					+ path.substring(6) + "</title></head><body><h3>" + path.substring(6) + "</h3><p>"
					+ p.toString().replace("&", "&amp;").replace("<", "&lt;") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
			else ex.sendResponseHeaders(404, -1);
		} catch (Exception e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	private synchronized Object api(String action, Map<String, String> p, String ip) throws Exception {
		record(action, p);
		// ads_url (ADSManager) is sent without sign
		if (!action.equals("ads") && !String.valueOf(p.get("sign")).equals(sign(p, p.keySet()))) return reply(0, "sign error", null);
		String u = p.get("username"), phone = p.get("phoneNum");
		Account a = accounts.get(opt(u));
		switch (action) {
		case "register":
			if (empty(u) || empty(p.get("password"))) return reply(0, "用户名和密码不能为空", null);
			if (a != null) return reply(0, "用户名已存在", null);
			a = newAccount(u, p.get("password"));
			if (verifiedPhones.remove(u)) a.phone = u;
			return reply(2, "注册成功", user(login(a), p));
		case "register_quick":
			do u = "gm" + (100000 + rnd.nextInt(900000)); while (accounts.containsKey(u));
			a = login(newAccount(u, randomPassword()));
			return reply(2, "注册成功", user(a, p).put("password", a.password));
		case "login":
			if (a == null) return reply(0, "用户不存在", realcheck());
			if (!Signature.MD5(a.password).equals(p.get("password"))) return reply(0, "密码错误", realcheck());
			return signIn(a, 1, p);
		case "login_auto":
			if (a == null || a.token.isEmpty() || !a.token.equals(p.get("accesstoken"))) return reply(0, "登录已失效，请重新登录", realcheck());
			return signIn(a, 5, p);
		case "openid":
		case "openLogin": {
			String id = p.get(action.equals("openid") ? "openuid" : "openid"), type = p.get(action.equals("openid") ? "openidchannel" : "type");
			if (empty(id) || empty(type)) return reply(0, "缺少openid", null);
			a = accounts.containsKey(type + "_" + id) ? accounts.get(type + "_" + id) : newAccount(type + "_" + id, randomPassword());
			a.openuid = id;
			return reply(15, "登录成功", user(login(a), p));
		}
		case "change_password":
			if (a == null || !a.password.equals(p.get("password"))) return reply(0, "原密码错误", null);
			if (empty(p.get("newpassword"))) return reply(0, "新密码不能为空", null);
			a.password = p.get("newpassword");
			return reply(7, "密码修改成功", user(a, p));
		case "forget_password":
			if (a == null) return reply("0", "用户不存在", null);
			if (a.phone.isEmpty() || !a.phone.equals(p.get("callnumber"))) return reply("0", "手机号与账号绑定的手机不一致", null);
			a.password = randomPassword();
			return reply("7008", "新密码已发送到手机" + a.phone, new JSONObject().put("username", a.username).put("password", a.password));
		case "get_sms_code": {
			if (phone == null || !phone.matches("1\\d{10}")) return reply("0", "手机号格式不正确", null);
			String code = String.format("%06d", rnd.nextInt(1000000));
			smsCodes.put(phone, code);
			return reply("20", "验证码已发送", new JSONObject().put("veriCode", code).put("veriMsg", "验证码已发送至" + phone));
		}
		case "val_sms_code":
		case "bindingRelieve":
			if (phone == null || !smsCodes.containsKey(phone) || !smsCodes.get(phone).equals(p.get("veriCode"))) return reply("0", "验证码错误", null);
			smsCodes.remove(phone);
			if (action.equals("bindingRelieve")) {
				if (a == null || !phone.equals(a.phone)) return reply("0", "该手机未绑定此账号", null);
				a.phone = "";
				return reply("21", "解绑成功", user(a, p));
			}
			if (phone.equals(u)) verifiedPhones.add(phone); // 手机注册
			else if (a != null) a.phone = phone; // 绑定手机
			return reply("21", "验证成功", a == null ? null : user(a, p));
		case "fang_chen_mi": {
			String id = p.get("idcard"), name = p.get("realname");
			if (a == null || id == null || !id.matches("\\d{17}[\\dXx]") || name == null || name.trim().isEmpty())
				return reply(3007, "身份信息有误，请重新填写", null);
			a.realcheck = 1;
			return reply(3006, "实名认证成功", null);
		}
		case "heartbeatReporting": {
			JSONObject d = new JSONObject().put("remain", beat(u, p.get("status")));
			if (a == null || !a.token.equals(p.get("accesstoken"))) return reply(3010, "账号已在其他设备登录，请重新登录", d);
			return d.getInt("remain") == 0 ? reply(3009, "您的游戏时间已达上限", d) : reply(1, "ok", d);
		}
		case "setServer":
		case "setRole":
		case "ignore_change":
			if (a == null) return reply(0, "用户不存在", null);
			if (action.equals("setServer")) a.serverid = opt(p.get("serverid"));
			if (action.equals("setRole")) { a.roleid = opt(p.get("roleid")); a.rolename = opt(p.get("rolename")); }
			return reply(1, "ok", null);
		case "bindingCheck":
			return a == null && !empty(u) ? reply(1, "可以绑定", null) : reply(0, "用户名已存在", null);
		case "binding_account": {
			Account old = accounts.get(opt(p.get("oldusername")));
			if (old == null) return reply(0, "原账号不存在", null);
			if (a != null || empty(u) || empty(p.get("password"))) return reply(0, "用户名已存在", null);
			accounts.remove(old.username);
			old.username = u;
			old.password = p.get("password");
			accounts.put(u, old);
			return reply(13, "绑定成功", user(old, p));
		}
		case "getSdkRuntimeConf":
			return reply(1, "ok", new JSONObject(data.getJSONObject("conf").toString()).put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
		case "deposit":
			return deposit(a, p, ip);
		case "billing":
			return reply(0, "订单校验失败", null);
		case "submit_google_order": {
			JSONObject o = orders.get(p.get("order_data"));
			return o != null && o.optString("status").equals("paid") ? reply("4", "ok", null) : reply(0, "谷歌订单校验失败", null);
		}
		case "deposits": {
			JSONArray l = new JSONArray();
			for (JSONObject o : orders.values()) if (o.optString("username").equalsIgnoreCase(u) && o.optString("status").equals("paid")) l.put(o);
			return reply(1, "ok", l);
		}
		case "get_service_type":
			return reply(1, "ok", data.getJSONArray("question_types"));
		case "submiti_ssues":
			if (a == null) return reply("0", "用户不存在", null);
			if (empty(p.get("content"))) return reply("0", "问题内容不能为空", null);
			questions.add(new JSONObject().put("username", u).put("tid", opt(p.get("tid"))).put("question", p.get("content"))
					.put("qTime", now()).put("answer", "").put("aTime", ""));
			return reply("15", "提交成功，客服会尽快回复", null);
		case "get_com_questions": {
			if (a == null) return reply("0", "用户不存在", null);
			JSONArray l = new JSONArray();
			for (JSONObject q : questions) if (q.optString("username").equals(u)) l.put(q);
			return reply("16", "ok", l);
		}
		case "login_other_ucapp":
			if (a == null || a.token.isEmpty() || !a.token.equals(p.get("accesstoken"))) return reply(0, "登录已失效，请重新登录", null);
			return reply(1, "ok", new JSONObject().put("url", HOST + "page/fans?target=" + enc(p.get("target")) + "&username=" + enc(u)));
		case "game_list":
			return reply(1, "ok", new JSONObject().put("next", false).put("rows", games()));
		case "game_detail":
		case "download_record": {
			JSONArray g = games();
			for (int i = 0; i < g.length(); i++) {
				if (!g.getJSONObject(i).optString("alias").equals(p.get("alias"))) continue;
				if (action.equals("game_detail")) return reply(1, "ok", g.getJSONObject(i));
				downloads.merge(p.get("alias"), 1, Integer::sum);
				return reply(1, "ok", null);
			}
			return reply(0, "游戏不存在", null);
		}
		case "ad_list":
			return reply(1, "ok", data.getJSONArray("ad_list"));
		case "networkerror":
		case "share_record":
		case "rank":
		case "ads":
			return reply(1, "ok", null);
		}
		return reply(0, "unknown action " + action, null);
	}

	private JSONObject signIn(Account a, int ok, Map<String, String> p) throws JSONException {
		if (realNameRequired && a.realcheck == 0) return reply(3009, "根据国家规定，请先完成实名认证", user(a, p));
		if (ok == 5) a.logintime = String.valueOf(System.currentTimeMillis() / 1000); // 自动登录沿用原令牌
		else login(a);
		return reply(ok, "登录成功", user(a, p));
	}

	private JSONObject deposit(Account a, Map<String, String> p, String ip) throws Exception {
		if (a == null) return reply(0, "用户不存在", null);
		String[] card = (p.get("card_info") + "@@").split("@", -1); // 金额@卡号@卡密
		double money;
		try { money = Double.parseDouble(card[0]); } catch (NumberFormatException e) { money = 0; }
		if (money <= 0) return reply(0, "金额有误", null);
		String way = !card[1].isEmpty() ? "card" : "1".equals(p.get("payment")) ? "alipay" : "8".equals(p.get("payment")) ? "wechat" : null;
		if (way == null) return reply(0, "不支持的支付方式", null);
		JSONObject pay = data.getJSONObject("pay");
		String id = "SO" + System.currentTimeMillis() + (++seq), amount = String.format("%.2f", money);
		orders.put(id, new JSONObject().put("orderid", id).put("username", a.username).put("game", opt(p.get("game"))).put("paycode", way)
				.put("money", amount).put("gold", String.valueOf(Math.round(money * pay.getInt("goldRate")))).put("time", String.valueOf(System.currentTimeMillis() / 1000)).put("status", "unpaid"));
		if (way.equals("card")) // 充值卡：未到账
			return reply(0, "充值卡支付未到账", new JSONObject().put("type", "card").put("code", "402").put("content", "充值卡支付未到账，订单" + id + "未支付"));
		String subject = pay.getString("subject") + amount + "元", body = opt(p.get("info")), notify = HOST + "api/notify?orderid=" + id;
		if (way.equals("alipay")) { // BillingManager reads data.content as an object on both ways
			String s = "app_id=" + pay.getString("alipay_app_id") + "&biz_content=" + enc(new JSONObject().put("out_trade_no", id)
					.put("total_amount", amount).put("subject", subject).put("body", body).put("product_code", "QUICK_MSECURITY_PAY").toString())
					+ "&charset=utf-8&method=alipay.trade.app.pay&notify_url=" + enc(notify) + "&timestamp=" + enc(now()) + "&version=1.0";
			return reply(16, "ok", new JSONObject().put("type", "alipay").put("content",
					new JSONObject().put("orderInfo", s + "&sign=" + Signature.MD5(s)).put("mchntOrderNo", id)));
		}
		JSONObject c = new JSONObject().put("amount", String.valueOf(Math.round(money * 100))).put("appid", pay.getString("dlpay_appid"))
				.put("appkey", pay.getString("dlpay_appkey")).put("body", body).put("ip", ip).put("mchntOrderNo", id)
				.put("notifyUrl", notify).put("payStyle", "wechat").put("subject", subject);
		c.put("appSign", Signature.MD5(id + c.getString("amount") + pay.getString("dlpay_appkey")));
		return reply(16, "ok", new JSONObject().put("type", "wechat").put("content", c));
	}

	/** sdkall (com.obmebex.sdkall) API: /iaa/?a=action&, signed over its 7 common params only */
	private synchronized JSONObject iaa(Map<String, String> p) throws Exception {
		String action = String.valueOf(p.get("a"));
		record(action, p);
		if (!String.valueOf(p.get("sign")).equals(sign(p, Arrays.asList(IAA_SIGNED)))) return reply(0, "sign error", null);
		switch (action) {
		case "getAdvInfo": {
			JSONObject ad = data.getJSONObject("iaa_ads").optJSONObject(String.valueOf(p.get("advType")));
			if (ad == null) return reply(0, "没有该类型的广告", null);
			String pid = "P" + System.currentTimeMillis() + (++seq);
			JSONObject d = new JSONObject(ad.toString()).put("advType", p.get("advType")).put("processId", pid);
			if (!empty(p.get("advId"))) d.put("advId", p.get("advId"));
			return reply(1, "ok", d);
		}
		case "setAdvInfo":
			return reply(1, "ok", null); // any processId: the game starts ads itself with its own (or none)
		case "heartbeat": {
			int remain = beat(p.get("userName"), p.get("status"));
			return reply(remain == 0 ? 3009 : 1, remain == 0 ? "您的游戏时间已达上限" : "ok", new JSONObject().put("remain", remain)
					.put("heartbeat", data.getJSONObject("conf").getString("heartbeat_frequency"))); // 心跳间隔（秒），JsonCallBack.heartbeat
		}
		}
		return reply(0, "unknown action " + action, null);
	}

	/** WeChat OAuth (com.norralia.gamesdk.util.WeChatUtil): WeChat's plain JSON, no envelope */
	private synchronized JSONObject wechat(String path, Map<String, String> p) throws Exception {
		record("wechat/" + path, p);
		String openid = p.get("openid");
		boolean valid = openid != null && openid.equals(wxTokens.get("a:" + p.get("access_token")));
		switch (path) {
		case "oauth2/access_token": {
			String appid = p.get("appid"), code = p.get("code");
			// Any non-empty appid and secret are accepted here, and the secret is never checked
			// against the appid; WeChat rejects a secret that does not belong to the appid.
			if (empty(appid) || empty(p.get("secret")) || empty(code) || !"authorization_code".equals(p.get("grant_type")))
				return wxError(40029, "invalid code");
			// Each appid/code pair is accepted only once, as WeChat does. A code has no time limit
			// here, while WeChat's code expires a few minutes after it is issued.
			if (!wxCodes.add(appid + "/" + code)) return wxError(40163, "code been used");
			// The openid is a hash of the appid and the code, so each new code yields a different
			// openid. WeChat gives one fixed openid per user and appid, so a returning user keeps
			// the same openid on every sign-in.
			openid = "o" + Signature.MD5(appid + "/" + code).substring(0, 27);
			String rt = Signature.MD5("rt" + openid + (++seq));
			wxTokens.put("r:" + rt, openid);
			return wxToken(openid, rt);
		}
		case "oauth2/refresh_token":
			// A refresh token stays in wxTokens until reset(), so it never expires, and the appid
			// it was issued for is not compared with the one sent. WeChat's refresh tokens expire
			// after about thirty days.
			openid = wxTokens.get("r:" + p.get("refresh_token"));
			if (openid == null || empty(p.get("appid")) || !"refresh_token".equals(p.get("grant_type"))) return wxError(40030, "invalid refresh_token");
			return wxToken(openid, p.get("refresh_token"));
		case "auth":
			return valid ? wxError(0, "ok") : wxError(40003, "invalid openid");
		case "userinfo":
			if (!valid) return wxError(40003, "invalid openid");
			// The profile is made from the openid: the nickname ends in its last four characters,
			// sex is always 1 and province and city are empty. WeChat returns the signed-in user's
			// own profile instead.
			return new JSONObject().put("openid", openid).put("nickname", "微信用户" + openid.substring(openid.length() - 4)).put("sex", 1)
					.put("province", "").put("city", "").put("country", "CN").put("headimgurl", HOST + "img/wx_" + openid + ".png")
					.put("privilege", new JSONArray()).put("unionid", "u" + Signature.MD5("union" + openid).substring(0, 27));
		}
		return wxError(40001, "invalid request");
	}

	private JSONObject wxToken(String openid, String refreshToken) throws JSONException {
		// The reply promises expires_in 7200, but the access token stays in wxTokens until reset()
		// and never expires here. WeChat rejects an access token after 7200 seconds.
		String at = Signature.MD5("at" + openid + (++seq) + System.nanoTime());
		wxTokens.put("a:" + at, openid);
		return new JSONObject().put("access_token", at).put("expires_in", 7200).put("refresh_token", refreshToken)
				.put("openid", openid).put("scope", "snsapi_userinfo");
	}

	private static JSONObject wxError(int code, String msg) throws JSONException {
		return new JSONObject().put("errcode", code).put("errmsg", msg);
	}

	/** adds the time since the last beat to the user's play time; returns seconds left, -1 = no limit */
	private int beat(String user, String status) {
		long now = System.currentTimeMillis();
		long[] t = play.computeIfAbsent(String.valueOf(user), k -> new long[2]);
		if (t[1] > 0 && !"login".equals(status)) t[0] += now - t[1];
		t[1] = "logout".equals(status) ? 0 : now;
		return playLimitSeconds < 0 ? -1 : (int) Math.max(0, playLimitSeconds - t[0] / 1000);
	}

	private Account newAccount(String username, String password) {
		Account a = new Account();
		a.username = username;
		a.password = password;
		a.userid = String.valueOf(100000 + (++seq));
		accounts.put(username, a);
		return a;
	}

	private String randomPassword() {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < 8; i++) b.append("abcdefghijkmnpqrstuvwxyz23456789".charAt(rnd.nextInt(32)));
		return b.toString();
	}

	private Account login(Account a) {
		a.token = Signature.MD5(a.username + System.nanoTime() + rnd.nextLong());
		a.logintime = String.valueOf(System.currentTimeMillis() / 1000);
		return a;
	}

	/** the user object UserManager.parseUser reads */
	private static JSONObject user(Account a, Map<String, String> p) throws JSONException {
		String bound = a.phone.isEmpty() ? "0" : "1";
		return new JSONObject().put("userid", a.userid).put("username", a.username).put("nickname", a.username)
				.put("password", Signature.MD5(a.password)).put("accesstoken", a.token).put("logintime", a.logintime)
				.put("account_status", 1).put("game", opt(p.get("game"))).put("channel", opt(p.get("channel"))).put("openuid", a.openuid)
				.put("serverid", a.serverid).put("roleid", a.roleid).put("rolename", a.rolename).put("sex", "0").put("bind_username", "")
				.put("bind_phone", bound).put("is_bind", bound).put("yyUserChannel", opt(p.get("channel"))).put("yyUserCps", "")
				.put("realcheck", a.realcheck);
	}

	/** login and auto-login read data.realcheck before the code, so failures carry it too */
	private static JSONObject realcheck() throws JSONException {
		return new JSONObject().put("realcheck", 1);
	}

	private JSONArray games() throws JSONException {
		JSONArray g = new JSONArray(data.getJSONArray("games").toString());
		for (int i = 0; i < g.length(); i++) {
			JSONObject o = g.getJSONObject(i);
			o.put("download_total", o.optInt("download_total") + downloads.getOrDefault(o.optString("alias"), 0));
		}
		return g;
	}

	private static JSONObject reply(Object code, String message, Object data) throws JSONException {
		return new JSONObject().put("code", code).put("message", message).put("data", data == null ? new JSONObject() : data);
	}

	/** the SDK's sign over the given keys (Signature.parse, the client's own rule) */
	private static String sign(Map<String, String> p, Collection<String> keys) {
		Map<String, String> m = new HashMap<>();
		for (String k : keys) if (!k.equals("sign") && p.containsKey(k)) m.put(k, p.get(k));
		return Signature.parse(null, m);
	}

	private void record(String action, Map<String, String> p) {
		records.computeIfAbsent(action, k -> new ArrayList<>()).add(Collections.unmodifiableMap(new LinkedHashMap<>(p)));
	}

	/** a picture of one solid circle, 150 px like a game icon, its colour taken from the path so that pictures tell apart */
	private static byte[] png(String path) throws IOException {
		BufferedImage image = new BufferedImage(150, 150, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 256f, 0.7f, 0.85f));
		g.fillOval(0, 0, 150, 150);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, String type, Object body) throws IOException {
		byte[] b = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, b.length);
		ex.getResponseBody().write(b);
	}

	private static Map<String, String> form(String s) throws IOException {
		Map<String, String> m = new LinkedHashMap<>();
		if (s != null) for (String kv : s.split("&")) {
			if (kv.isEmpty()) continue;
			int i = kv.indexOf('=');
			m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
		return m;
	}

	private static String enc(String s) throws IOException {
		return URLEncoder.encode(opt(s), "UTF-8");
	}

	private static String opt(String s) {
		return s == null ? "" : s;
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
