/*
 * Stands in for the service's backend, which can't be had: the REST API under URL_BASE (/avs/), the
 * device manager under URL_BASE_DEVMAN (/devman/), the image host BE_ASSETS_HOST (/images/) and the
 * help page host (/OTO-help/tandroid.xml). A small working replacement written from the app's
 * callers: every answer is computed from the request and from the state kept here, seeded from
 * stubs/backend/data.json.
 */
package backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.Normalizer;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Replacement backend: a JDK HTTP server on 127.0.0.1 at the port of URL_BASE in
 * src/main/assets/ono.properties (and, if the system property backend.helpPort is set, on that port
 * too, for the help page's fixed URL). Files are looked up under the system property backend.root
 * (default: the working directory, the project root). Business errors are HTTP 200 with a resultCode.
 */
public class Backend implements HttpHandler {

	private static final String TAG = "Backend";
	private static final Logger LOG = Logger.getLogger(TAG);

	// Values of the app's R.string resources (ws_* keys and values, generic_* result codes)
	private static final String P_CHANNEL = "channel", P_USER = "username", P_PWD = "password",
			P_ACCOUNT = "accountId", P_DEVICE = "deviceId", P_DEVTYPE = "deviceType", P_ALIAS = "deviceAlias",
			P_VERSION = "appVersion", P_CAT = "catToRetrieve", P_CONTENT = "contentId", P_ITEM = "itemId",
			P_ITEMTYPE = "itemType", P_RATING = "rating", P_FAV = "isFavorite", P_TYPE = "type",
			P_ADUNIT = "adUnitId", P_START = "startTimestamp", P_END = "endTimestamp",
			P_CHANNELS = "channelIds", P_CHANNEL_ID = "channelId", P_PIN = "userPin", P_ID = "id", P_PLAY = "play",
			P_BOOKMARK = "bookmark", P_QUERY = "q";
	private static final String OK = "OK", KO = "KO", KO_PC = "KO_PC", KO_BUY = "KO_BUY", KO_PIN = "KO_PIN",
			KO_GEO = "KO_GEO_BLOCKING", FRUITION = "FRUITION_EXCEED", ANDROID = "ANDROID", VOD = "VOD",
			TRAILER = "TRAILER", LIVE = "LIVE", NO_PLAY = "NO_PLAY", PAGE = "page", SVOD = "SVOD",
			NULL_VIDEO = "http://null", IMAGES = "/images/", HELP = "/OTO-help/tandroid.xml";
	private static final String JSON = "application/json; charset=utf-8";
	private static final long DAY = 86400;

	private static Backend instance;

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
	private final List<HttpServer> servers = new ArrayList<HttpServer>();
	private final File root = new File(System.getProperty("backend.root", "."));
	private String avs, devman, adultId, host;

	// Seed data
	private JsonObject data;
	private final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
	private final Map<String, JsonObject> contents = new LinkedHashMap<String, JsonObject>();
	private final Map<String, JsonObject> channels = new LinkedHashMap<String, JsonObject>();
	private final Map<String, JsonObject> categories = new HashMap<String, JsonObject>();
	private final Map<String, String> parents = new HashMap<String, String>();
	private final Map<String, String> pictures = new HashMap<String, String>();
	// State
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<String, Integer> failures = new HashMap<String, Integer>();
	private final Map<String, Map<String, JsonObject>> devices = new HashMap<String, Map<String, JsonObject>>();
	private final Map<String, Map<String, Integer>> ratings = new HashMap<String, Map<String, Integer>>();
	private final Map<String, Set<String>> favorites = new HashMap<String, Set<String>>();
	private final Map<String, List<JsonObject>> purchases = new HashMap<String, List<JsonObject>>();
	private final Map<String, Integer> bookmarks = new HashMap<String, Integer>();
	private final Map<String, Integer> views = new HashMap<String, Integer>();
	private final Map<String, LinkedList<String>> lastViewed = new HashMap<String, LinkedList<String>>();
	private final Map<String, Map<String, Long>> streams = new HashMap<String, Map<String, Long>>();

	/** One request: its query parameters, its session user and the headers of its answer. */
	private static class Call {
		Map<String, String> q = new HashMap<String, String>();
		String token;
		JsonObject user;
		HttpExchange ex;

		String p(String key) {
			return q.get(key);
		}

		String name() {
			return user == null ? null : s(user, "username");
		}
	}

	/**
	 * Starts the backend if it is not running yet (idempotent), with fresh seed state.
	 *
	 * @return the running backend
	 */
	public static synchronized Backend start() {
		if (instance == null) {
			Backend b = new Backend();
			try {
				b.open();
			} catch (IOException e) {
				b.close();
				throw new UncheckedIOException(e);
			}
			instance = b;
		}
		return instance;
	}

	/** Stops the backend if it is running. */
	public static synchronized void stop() {
		if (instance != null) {
			instance.close();
			instance = null;
		}
	}

	/** Drops all state (sessions, devices, ratings, favourites, bookmarks, streams...) and reloads the seed data. */
	public static synchronized void reset() {
		if (instance != null) {
			synchronized (instance) {
				instance.load();
			}
		}
	}

	/**
	 * Runs the backend until the process is killed.
	 *
	 * @param args not used
	 */
	public static void main(String[] args) {
		start();
		LOG.info("Listening on " + instance.host + " (" + instance.avs + ", " + instance.devman + ")");
	}

	private void open() throws IOException {
		Properties ono = new Properties();
		Reader r = new InputStreamReader(new FileInputStream(new File(root, "src/main/assets/ono.properties")), "UTF-8");
		try {
			ono.load(r);
		} finally {
			r.close();
		}
		URL base = new URL(ono.getProperty("URL_BASE"));
		avs = base.getPath();
		devman = new URL(ono.getProperty("URL_BASE_DEVMAN")).getPath();
		adultId = ono.getProperty("ADULT_CONTENT_ID");
		host = "127.0.0.1:" + base.getPort();
		load();
		listen(base.getPort());
		if (System.getProperty("backend.helpPort") != null) {
			listen(Integer.parseInt(System.getProperty("backend.helpPort")));
		}
	}

	private void listen(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, TAG);
			t.setDaemon(true);
			return t;
		}));
		servers.add(server);
		server.start();
	}

	private void close() {
		for (HttpServer server : servers) {
			server.stop(0);
		}
	}

	// ---------------------------------------------------------------- seed

	private void load() {
		try {
			Reader r = new InputStreamReader(new FileInputStream(new File(root, "stubs/backend/data.json")), "UTF-8");
			try {
				data = new JsonParser().parse(r).getAsJsonObject();
			} finally {
				r.close();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		for (Map<?, ?> m : new Map<?, ?>[] { users, contents, channels, categories, parents, pictures, sessions,
				failures, devices, ratings, favorites, purchases, bookmarks, views, lastViewed, streams }) {
			m.clear();
		}
		long now = now();
		for (JsonElement e : data.getAsJsonArray("users")) {
			users.put(s(e.getAsJsonObject(), "username"), e.getAsJsonObject());
		}
		int order = 0;
		for (JsonElement e : data.getAsJsonArray("contents")) {
			JsonObject c = e.getAsJsonObject();
			c.addProperty("order", String.valueOf(++order));
			c.addProperty("expirationDate", String.valueOf(now + c.get("exp").getAsLong() * DAY));
			contents.put(s(c, "id"), c);
			pictures.put("c" + s(c, "id"), "content.png");
		}
		for (JsonElement e : data.getAsJsonArray("channels")) {
			channels.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
			pictures.put("logo" + s(e.getAsJsonObject(), "id"), "logo.png");
		}
		index(data.getAsJsonObject("tree"), null);
		for (JsonElement e : data.getAsJsonArray("purchases")) {
			JsonObject p = e.getAsJsonObject();
			List<JsonObject> list = purchases.get(s(p, "user"));
			if (list == null) {
				purchases.put(s(p, "user"), list = new ArrayList<JsonObject>());
			}
			p.addProperty("startDate", String.valueOf(now + p.get("from").getAsLong() * DAY));
			p.addProperty("endDate", String.valueOf(now + p.get("to").getAsLong() * DAY));
			list.add(p);
		}
		for (JsonElement e : data.getAsJsonArray("ratings")) {
			rate(s(e.getAsJsonObject(), "itemId")).put(s(e.getAsJsonObject(), "user"), e.getAsJsonObject().get("rating").getAsInt());
		}
		for (JsonElement e : data.getAsJsonArray("favorites")) {
			favs(s(e.getAsJsonObject(), "user")).add(s(e.getAsJsonObject(), "itemId"));
		}
	}

	private void index(JsonObject node, String parent) {
		String id = s(node, "id");
		categories.put(id, node);
		pictures.put("cat" + id, "category.png");
		if (parent != null) {
			parents.put(id, parent);
		}
		for (JsonElement e : arr(node, "children")) {
			index(e.getAsJsonObject(), id);
		}
	}

	// ---------------------------------------------------------------- HTTP

	/**
	 * Answers one request: an action under the AVS or devman path, an image or the help page.
	 *
	 * @param ex the exchange
	 * @throws IOException if the answer can't be written
	 */
	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		int status = 200;
		String type = JSON;
		byte[] body;
		try {
			synchronized (this) {
				if (path.startsWith(IMAGES) && (path.endsWith("_h.png") || path.endsWith("_v.png"))
						&& pictures.containsKey(path.substring(IMAGES.length(), path.length() - 6))) {
					type = "image/png";
					body = Files.readAllBytes(new File(root, "stubs/backend/img/"
							+ pictures.get(path.substring(IMAGES.length(), path.length() - 6))).toPath());
				} else if (path.equals(HELP)) {
					type = "text/xml; charset=utf-8";
					body = help().getBytes("UTF-8");
				} else {
					Call c = call(ex);
					JsonObject answer = null;
					if (path.startsWith(avs)) {
						answer = avs(path.substring(avs.length()), c);
					} else if (path.startsWith(devman)) {
						answer = devman(path.substring(devman.length()), c);
					}
					if (answer == null) {
						status = 404;
						answer = obj("error", "Unknown path " + path);
					}
					body = gson.toJson(answer).getBytes("UTF-8");
				}
			}
		} catch (Exception e) {
			LOG.log(Level.WARNING, path, e);
			status = 500;
			body = gson.toJson(obj("error", String.valueOf(e))).getBytes("UTF-8");
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Cache-Control", "no-cache, no-store");
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private Call call(HttpExchange ex) throws IOException {
		Call c = new Call();
		c.ex = ex;
		String query = ex.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				c.q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
		List<String> cookies = ex.getRequestHeaders().get("Cookie");
		for (String header : cookies == null ? Collections.<String> emptyList() : cookies) {
			for (String cookie : header.split("[;,]")) {
				String[] kv = cookie.trim().replace("\"", "").split("=", 2);
				if (kv.length == 2 && kv[0].equals("avs_cookie") && sessions.containsKey(kv[1])) {
					c.token = kv[1];
					c.user = users.get(sessions.get(kv[1]));
				}
			}
		}
		return c;
	}

	private JsonObject devman(String action, Call c) {
		String account = c.p(P_ACCOUNT), device = c.p(P_DEVICE);
		if (action.equals("getDevLogAccess")) {
			JsonObject owner = null;
			for (JsonObject u : users.values()) {
				if (s(u, "accountId").equals(account)) {
					owner = u;
				}
			}
			Map<String, JsonObject> own = devices.get(account);
			String code = empty(account) || empty(device) ? "ERR_0101"
					: owner == null ? "ERR_0102"
					: c.user != owner ? "ERR_0103"
					: !strings(data, "deviceTypes").contains(c.p(P_DEVTYPE)) ? "ERR_0104"
					: strings(data, "blockedDevices").contains(device) ? "ERR_0105"
					: accountOf(device) != null && !accountOf(device).equals(account) ? "ERR_0106"
					: own != null && !own.containsKey(device) && own.size() >= owner.get("maxDevices").getAsInt() ? "ERR_0107"
					: empty(c.p(P_VERSION)) ? "ERR_0108" : OK;
			if (!code.equals(OK)) {
				return env(code, code, "Device access refused", null);
			}
			if (own == null) {
				devices.put(account, own = new LinkedHashMap<String, JsonObject>());
			}
			own.remove(device);
			own.put(device, obj("deviceType", c.p(P_DEVTYPE), "deviceAlias", c.p(P_ALIAS), "appVersion", c.p(P_VERSION),
					"lastAccess", now()));
			return env(OK, "", "", null);
		} else if (action.equals("removeLogin")) {
			if (empty(account) || empty(device)) {
				return env("ERR_0101", "", "Missing account or device", null);
			}
			if (devices.containsKey(account)) {
				devices.get(account).remove(device);
			}
			return env(OK, "", "", null);
		}
		return null;
	}

	private String accountOf(String device) {
		for (Map.Entry<String, Map<String, JsonObject>> e : devices.entrySet()) {
			if (e.getValue().containsKey(device)) {
				return e.getKey();
			}
		}
		return null;
	}

	private JsonObject avs(String action, Call c) {
		JsonObject u = c.user;
		String user = c.name(), id = c.p(P_CONTENT);
		JsonObject ct = id == null ? null : contents.get(id);
		switch (action) {
		case "Login":
			return login(c);
		case "Logout":
			sessions.remove(c.token);
			c.ex.getResponseHeaders().add("Set-Cookie", "avs_cookie=; Path=/; Expires=Thu, 01 Jan 1970 00:00:00 GMT");
			return env(OK, "", "", null);
		case "KeepAlive":
			return env(u == null ? KO : OK, "", "", null);
		case "GetProfile":
			if (u == null) {
				return env(KO, "", "No session", null);
			}
			JsonArray pkgs = new JsonArray();
			for (String p : strings(u, "packages")) {
				pkgs.add(obj("packageId", p, "packageName", s(data.getAsJsonObject("packages"), p)));
			}
			Map<String, JsonObject> own = devices.get(s(u, "accountId"));
			String device = "";
			for (String d : own == null ? Collections.<String> emptySet() : own.keySet()) {
				device = d;
			}
			return env(OK, "", "", obj("userId", s(u, "userId"), "username", user, "accountDeviceId", device,
					"crmAccountType", 1, "userParentalControl", s(u, "parental"), "userPCLevelEPG", u.get("pcLevel"),
					"userPcLevelVod", u.get("pcLevel"), "userProfileData", new JsonObject(), "packageList", pkgs));
		case "GetCatalogueTree":
			return env(OK, "", "", obj("categoryList", list(tree(data.getAsJsonObject("tree")))));
		case "GetContentList":
			JsonArray items = new JsonArray();
			Set<String> cats = descendants(c.p(P_CAT));
			for (JsonObject x : contents.values()) {
				if (!Collections.disjoint(cats, strings(x, "cats"))) {
					items.add(item(x));
				}
			}
			return env(OK, "", "", obj("contentList", items));
		case "GetContentDetails":
			return ct == null ? env(KO, "", "Unknown content", null) : env(OK, "", "", obj("content", details(ct)));
		case "GetSimilarContents":
			return env(OK, "", "", similar(ct));
		case "GetRecommendedContents":
			JsonArray rec = new JsonArray();
			for (String r : strings(data, "recommended")) {
				rec.add(item(contents.get(r)));
			}
			return env(OK, "", "", obj("categoryList", list(obj("categoryId", "R1", "categoryName", "Destacados",
					"contentNumber", String.valueOf(rec.size()), "contents", rec))));
		case "GetSpecialContents":
			return env(OK, "", "", special());
		case "GetRating":
		case "SetRating":
			String item = c.p(P_ITEM);
			String rating = c.p(P_RATING);
			boolean set = action.equals("SetRating");
			boolean valid = u != null && contents.containsKey(item) && VOD.equals(c.p(P_ITEMTYPE))
					&& (!set || rating != null && rating.matches("[1-5]"));
			if (set && valid) {
				rate(item).put(user, Integer.parseInt(rating));
			}
			return env(!set || valid ? OK : KO, "", "", rating(item, user));
		case "GetFavoriteContents":
			JsonArray favs = new JsonArray();
			for (String f : u == null ? Collections.<String> emptySet() : favs(user)) {
				JsonObject x = item(contents.get(f));
				x.addProperty("packageList", join(strings(contents.get(f), "pkg")));
				favs.add(x);
			}
			return env(OK, "", "", obj("categoryName", "Favoritos", "contentNumber", String.valueOf(favs.size()), "contents", favs));
		case "SetFavorite":
			String fav = c.p(P_FAV);
			if (u == null || ct == null || s(ct, "pc").equals("9") || !("Y".equals(fav) || "N".equals(fav))) {
				return env(KO, "", "Favourite not changed", null);
			}
			if (fav.equals("Y")) {
				favs(user).add(id);
			} else {
				favs(user).remove(id);
			}
			return env(OK, "", "", null);
		case "GetPurchaseHistory":
			JsonArray tx = new JsonArray();
			List<JsonObject> bought = u == null ? null : purchases.get(user);
			for (JsonObject p : bought == null || !VOD.equals(c.p(P_ITEMTYPE)) ? new ArrayList<JsonObject>() : bought) {
				tx.add(obj("itemId", s(p, "itemId"), "itemType", VOD, "startDate", s(p, "startDate"), "endDate", s(p, "endDate"),
						"contentTitle", s(contents.get(s(p, "itemId")), "title"), "contentSubtitle", subtitle(contents.get(s(p, "itemId"))),
						"price", s(p, "price"), "transactionId", "T-" + user + "-" + s(p, "itemId")));
			}
			return env(u == null ? KO : OK, "", "", obj("userPurchasesTransactions", tx));
		case "GetLastViewedContent":
			if (u == null) {
				return env(KO, "", "No session", null);
			}
			JsonArray seen = new JsonArray();
			for (String v : lastViewed.containsKey(user) ? lastViewed.get(user) : new LinkedList<String>()) {
				seen.add(obj("contentId", v, "contentTitle", s(contents.get(v), "title"), "platformName", ANDROID,
						"twitterUrl", "", "amazonUrl", "", "wikipediaUrl", ""));
			}
			return env(OK, "", "", seen);
		case "GetADV":
			JsonArray ads = new JsonArray();
			boolean page = PAGE.equals(c.p(P_TYPE));
			for (JsonElement e : data.getAsJsonArray("adv")) {
				JsonObject a = e.getAsJsonObject();
				if (page ? s(a, "page").equals(c.p(P_ADUNIT)) : !a.has("page") && (empty(c.p(P_ADUNIT)) || s(a, "adUnitId").equals(c.p(P_ADUNIT)))) {
					ads.add(obj("adUnitId", s(a, "adUnitId"), "type", s(a, "type"), "imgUrl", s(a, "imgUrl"), "clickThrought", s(a, "clickThrought")));
				}
			}
			if (ads.size() == 0) {
				return env(KO, "", "No advertising", obj("ADVList", list(obj("adUnitId", "", "type", "", "imgUrl", "", "clickThrought", ""))));
			}
			return env(OK, "", "", obj("ADVList", ads));
		case "GetEpg":
			return env(OK, "", "", epg(c));
		case "GetLiveChannels":
			JsonArray chs = new JsonArray();
			for (JsonObject ch : channels.values()) {
				chs.add(obj("channelId", s(ch, "id"), "channelName", s(ch, "name"), "channelType", s(ch, "type"),
						"channelLogoBig", "http://" + host + IMAGES + "logo" + s(ch, "id") + "_h.png", "packageList", packages(ch, "packages")));
			}
			return env(OK, "", "", obj("channelList", chs));
		case "GetLiveInfo":
			JsonObject ch = channels.get(c.p(P_CHANNEL_ID));
			return ch == null ? env(KO, "", "Unknown channel", null) : env(OK, "", "", obj("channelId", s(ch, "id"),
					"channelName", s(ch, "name"), "channelType", s(ch, "type"), "program", programmes(ch, now(), now()).get(0)));
		case "CheckContentRights":
			return rights(c);
		case "CheckPin":
			boolean pinOk = u != null && s(u, "pin").equals(c.p(P_PIN));
			return env(pinOk ? OK : KO, "", pinOk ? "" : "Wrong PIN", null);
		case "GetCDN":
			return cdn(c);
		case "StopContent":
			if (u == null) {
				return env(KO, "", "No session", null);
			}
			String kind = c.p(P_TYPE);
			streams(user).remove(kind + ":" + id);
			if (VOD.equals(kind) && ct != null) {
				String bm = c.p(P_BOOKMARK);
				bookmarks.put(user + "|" + id, bm != null && bm.matches("\\d+") ? Integer.parseInt(bm) : 0);
				views.put(id, views.containsKey(id) ? views.get(id) + 1 : 1);
				if (!lastViewed.containsKey(user)) {
					lastViewed.put(user, new LinkedList<String>());
				}
				lastViewed.get(user).remove(id);
				lastViewed.get(user).addFirst(id);
			}
			return env(OK, "", "", null);
		case "SearchContents":
			return env(OK, "", "", search(c.p(P_QUERY)));
		default:
			return null;
		}
	}

	private JsonObject login(Call c) {
		String name = c.p(P_USER), pwd = c.p(P_PWD);
		JsonObject u = name == null ? null : users.get(name);
		int max = data.get("maxAttempts").getAsInt();
		int failed = failures.containsKey(name) ? failures.get(name) : 0;
		String code = !ANDROID.equals(c.p(P_CHANNEL)) ? "ACN_3022"
				: empty(name) || empty(pwd) ? "ACN_3159"
				: u == null ? "ACN_3021"
				: s(u, "status").equals("blocked") ? "ACN_3036"
				: s(u, "status").equals("suspended") ? "ACN_3035"
				: !s(u, "status").equals("active") ? "ACN_3164"
				: failed >= max ? "ACN_3161"
				: !s(u, "password").equals(pwd) ? (++failed < max ? "ACN_3162" : "ACN_3161") : OK;
		if (code.equals(OK)) {
			failures.remove(name);
			String token = UUID.randomUUID().toString();
			sessions.put(token, name);
			c.ex.getResponseHeaders().add("Set-Cookie", "avs_cookie=" + token + "; Path=/");
			return env(OK, "", "", new JsonPrimitive(s(u, "accountId")));
		}
		if (u != null && !s(u, "password").equals(pwd) && failed <= max) {
			failures.put(name, failed);
		}
		return env(KO, code, "Login refused", obj("remainingAttempts", u == null ? 0 : Math.max(0, max - failed)));
	}

	private JsonObject rights(Call c) {
		JsonObject u = c.user;
		String type = c.p(P_TYPE), id = c.p(P_CONTENT), pin = c.p(P_PIN);
		JsonObject ct = id == null ? null : contents.get(id);
		JsonObject ch = id == null ? null : channels.get(id);
		boolean pinOk = u != null && s(u, "pin").equals(pin);
		String code;
		if (u == null) {
			code = KO;
		} else if (id != null && id.equals(adultId)) {
			code = !u.get("adult").getAsBoolean() ? KO : pinOk ? OK : KO_PC;
		} else if (LIVE.equals(type)) {
			code = ch == null ? KO
					: Collections.disjoint(strings(ch, "packages"), strings(u, "packages")) ? KO_BUY
					: needsPin(u, s(programmes(ch, now(), now()).get(0), "pcLevelEpg")) && !pinOk ? KO_PC : OK;
		} else if (ct == null || !(VOD.equals(type) || TRAILER.equals(type))) {
			code = KO;
		} else if (ct.has("geo")) {
			code = KO_GEO;
		} else if (s(ct, "pc").equals("9") && !u.get("adult").getAsBoolean()) {
			code = KO;
		} else if (needsPin(u, s(ct, "pc")) && !pinOk) {
			code = pin == null ? KO_PC : KO_PIN;
		} else if (TRAILER.equals(type)) {
			code = ct.has("trailer") ? OK : KO;
		} else if (s(ct, "type").equals(SVOD)) {
			code = Collections.disjoint(strings(ct, "pkg"), strings(u, "packages")) ? KO_BUY : OK;
		} else {
			code = rented(c.name(), id) ? OK : empty(s(ct, "price")) ? KO : KO_BUY;
		}
		Integer bookmark = bookmarks.get(c.name() + "|" + id);
		return env(code, "", code.equals(OK) ? "" : "Not allowed: " + code, obj("bookmark", VOD.equals(type) && bookmark != null
				? String.valueOf(bookmark) : "0", "contentType", ct == null ? SVOD : s(ct, "type")));
	}

	private boolean rented(String user, String id) {
		long now = now();
		for (JsonObject p : purchases.containsKey(user) ? purchases.get(user) : new ArrayList<JsonObject>()) {
			if (s(p, "itemId").equals(id) && Long.parseLong(s(p, "startDate")) <= now && now <= Long.parseLong(s(p, "endDate"))) {
				return true;
			}
		}
		return false;
	}

	/** Parental levels: 99 is for all ages, then 1 to 6 rise with age; 9 (adult) always asks for the PIN. */
	private static boolean needsPin(JsonObject u, String level) {
		int l = level.matches("\\d+") ? Integer.parseInt(level) : 99;
		return l == 9 || l != 99 && l > u.get("pcLevel").getAsInt();
	}

	private JsonObject cdn(Call c) {
		String id = c.p(P_ID), type = c.p(P_TYPE), src = null;
		JsonObject ct = id == null ? null : contents.get(id);
		if (TRAILER.equals(type)) {
			src = ct != null && ct.has("trailer") ? "http://" + host + "/hls/trailer/" + id + "/index.m3u8" : null;
		} else if (c.user != null && (VOD.equals(type) && ct != null || LIVE.equals(type) && channels.containsKey(id))) {
			if (!NO_PLAY.equals(c.p(P_PLAY))) {
				Map<String, Long> own = streams(c.name());
				String key = type + ":" + id;
				if (!own.containsKey(key) && own.size() >= data.get("maxStreams").getAsInt()) {
					return env(KO, FRUITION, "Too many simultaneous streams", null);
				}
				own.put(key, now());
			}
			src = "http://" + host + "/hls/" + type.toLowerCase(Locale.US) + "/" + id + "/index.m3u8";
		}
		return env(OK, "", "", obj("src", src == null ? NULL_VIDEO : src));
	}

	/** The active streams of a user, without those older than streamMinutes. */
	private Map<String, Long> streams(String user) {
		Map<String, Long> own = streams.get(user);
		if (own == null) {
			streams.put(user, own = new HashMap<String, Long>());
		}
		long oldest = now() - data.get("streamMinutes").getAsLong() * 60;
		own.values().removeIf(since -> since < oldest);
		return own;
	}

	private JsonObject epg(Call c) {
		long start = number(c.p(P_START), now()), end = Math.min(number(c.p(P_END), start), start + 16 * DAY);
		List<JsonObject> chosen = new ArrayList<JsonObject>();
		if (empty(c.p(P_CHANNELS))) {
			chosen.addAll(channels.values());
		} else {
			for (String id : c.p(P_CHANNELS).split(";")) {
				if (channels.containsKey(id.trim())) {
					chosen.add(channels.get(id.trim()));
				}
			}
		}
		JsonArray list = new JsonArray();
		for (JsonObject ch : chosen) {
			JsonArray progs = new JsonArray();
			for (JsonObject p : programmes(ch, start, end)) {
				progs.add(p);
			}
			list.add(obj("channelId", s(ch, "id"), "channelName", s(ch, "name"), "programList", progs));
		}
		return obj("channelList", list);
	}

	/**
	 * The programmes of a channel overlapping [start, end] (at least the one on air at start): the
	 * channel's shows repeat end to end, in a cycle counted from the epoch.
	 */
	private List<JsonObject> programmes(JsonObject ch, long start, long end) {
		JsonArray shows = ch.getAsJsonArray("shows");
		long cycle = 0;
		for (JsonElement e : shows) {
			cycle += e.getAsJsonArray().get(1).getAsLong() * 60;
		}
		List<JsonObject> out = new ArrayList<JsonObject>();
		long t = start - Math.floorMod(start, cycle);
		for (int i = 0; t < end || out.isEmpty(); i++) {
			JsonArray show = shows.get(i % shows.size()).getAsJsonArray();
			long length = show.get(1).getAsLong() * 60;
			if (t + length > start) {
				out.add(obj("contentId", "P" + s(ch, "id") + "-" + t, "title", show.get(0).getAsString(), "startTime", t,
						"endTime", t + length, "duration", length, "pcLevelEpg", show.get(2).getAsString(),
						"contentDescription", show.get(0).getAsString() + " en " + s(ch, "name") + ".",
						"shortDescription", show.get(3).getAsString()));
			}
			t += length;
		}
		return out;
	}

	private JsonObject special() {
		List<JsonObject> all = new ArrayList<JsonObject>();
		JsonArray news = new JsonArray(), most = new JsonArray();
		for (JsonObject x : contents.values()) {
			if (!s(x, "pc").equals("9")) {
				all.add(x);
				if (x.has("new")) {
					news.add(special(x));
				}
			}
		}
		Collections.sort(all, (a, b) -> count(s(b, "id")) - count(s(a, "id")));
		for (JsonObject x : all.subList(0, Math.min(10, all.size()))) {
			most.add(special(x));
		}
		return obj("categoryList", list(obj("categoryName", "Novedades", "contentNumber", String.valueOf(news.size()), "contents", news),
				obj("categoryName", "Lo más visto", "contentNumber", String.valueOf(most.size()), "contents", most)));
	}

	private JsonObject special(JsonObject x) {
		JsonObject o = item(x);
		o.addProperty("isAdult", "N");
		return o;
	}

	private int count(String id) {
		return views.containsKey(id) ? views.get(id) : 0;
	}

	/** Contents of the same category as the given one (of its parent, below the top level), adult ones only for adult ones. */
	private JsonObject similar(JsonObject ct) {
		JsonArray list = new JsonArray();
		if (ct != null) {
			String cat = strings(ct, "cats").get(0);
			String parent = parents.get(cat);
			Set<String> cats = descendants(parent != null && parents.containsKey(parent) ? parent : cat);
			for (JsonObject x : contents.values()) {
				if (x != ct && s(x, "pc").equals("9") == s(ct, "pc").equals("9") && !Collections.disjoint(cats, strings(x, "cats"))) {
					list.add(item(x));
				}
			}
		}
		return obj("categoryName", "Similares", "contentNumber", String.valueOf(list.size()), "contentList", list);
	}

	/** Case- and accent-insensitive search: every word of the query must be in the title. */
	private JsonObject search(String query) {
		JsonArray docs = new JsonArray();
		String[] words = plain(query == null ? "" : query).trim().split("\\s+");
		for (JsonObject x : words[0].isEmpty() ? new ArrayList<JsonObject>() : contents.values()) {
			boolean match = true;
			for (String w : words) {
				match &= plain(s(x, "title")).contains(w);
			}
			if (match) {
				JsonObject d = item(x);
				d.addProperty("bdDate", (int) (LocalDate.of(Integer.parseInt(s(x, "year")), 1, 1).toEpochDay() * DAY));
				d.addProperty("channelName", "");
				d.addProperty("inLastDays", yn(x, "last"));
				d.addProperty("packageId", strings(x, "pkg").isEmpty() ? "" : strings(x, "pkg").get(0));
				docs.add(d);
			}
		}
		return obj("responseHeader", obj("status", 0, "QTime", 0), "response", obj("numFound", docs.size(), "start", 0, "docs", docs));
	}

	private static String plain(String text) {
		return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.US)
				.replaceAll("[^a-z0-9]+", " ");
	}

	private JsonObject rating(String item, String user) {
		Map<String, Integer> votes = rate(item);
		int sum = 0;
		for (int v : votes.values()) {
			sum += v;
		}
		return obj("itemId", item, "userRating", String.valueOf(votes.containsKey(user) ? votes.get(user) : 0),
				"averageRating", String.format(Locale.US, "%.1f", votes.isEmpty() ? 0f : (float) sum / votes.size()),
				"totalVotes", String.valueOf(votes.size()));
	}

	private Map<String, Integer> rate(String item) {
		if (!ratings.containsKey(item)) {
			ratings.put(item, new LinkedHashMap<String, Integer>());
		}
		return ratings.get(item);
	}

	private Set<String> favs(String user) {
		if (!favorites.containsKey(user)) {
			favorites.put(user, new LinkedHashSet<String>());
		}
		return favorites.get(user);
	}

	private Set<String> descendants(String cat) {
		Set<String> out = new LinkedHashSet<String>();
		if (cat != null && categories.containsKey(cat)) {
			out.add(cat);
			for (JsonElement e : arr(categories.get(cat), "children")) {
				out.addAll(descendants(s(e.getAsJsonObject(), "id")));
			}
		}
		return out;
	}

	private JsonObject tree(JsonObject node) {
		JsonArray children = new JsonArray();
		for (JsonElement e : arr(node, "children")) {
			children.add(tree(e.getAsJsonObject()));
		}
		return obj("categoryId", s(node, "id"), "categoryName", s(node, "name"), "urlPictures", "cat" + s(node, "id"), "categoryList", children);
	}

	/** A content as the lists show it (a superset of the list models' keys). */
	private JsonObject item(JsonObject x) {
		return obj("contentId", s(x, "id"), "contentTitle", s(x, "title"), "contentSubtitle", subtitle(x), "pcLevelVod", s(x, "pc"),
				"pcLevel", s(x, "pc"), "urlPictures", "c" + s(x, "id"), "contentDescription", s(x, "desc"), "contentType", s(x, "type"),
				"duration", String.valueOf(x.get("min").getAsInt() * 60), "isHD", yn(x, "hd"), "isNew", yn(x, "new"),
				"isLastDays", yn(x, "last"), "order", s(x, "order"), "expirationDate", s(x, "expirationDate"), "filter", "",
				"genre", s(x, "genre"), "pcExtendedRatings", "", "price", s(x, "type").equals(SVOD) ? "0" : s(x, "price"),
				"promoId", "", "year", s(x, "year"), "packageList", packages(x, "pkg"));
	}

	private JsonObject details(JsonObject x) {
		JsonObject o = item(x);
		JsonArray cats = new JsonArray();
		for (String cat : strings(x, "cats")) {
			cats.add(obj("categoryId", cat, "categoryName", s(categories.get(cat), "name")));
		}
		o.addProperty("description", s(x, "desc"));
		o.addProperty("country", s(x, "country"));
		o.addProperty("directors", s(x, "dir"));
		o.addProperty("actors", s(x, "cast"));
		o.addProperty("discountedPrice", s(o, "price"));
		o.addProperty("encrypted", "Y");
		o.addProperty("broadcastChannelName", "");
		o.add("categoryList", cats);
		return o;
	}

	private static String subtitle(JsonObject x) {
		return s(x, "genre") + ", " + s(x, "country") + ", " + s(x, "year") + ", " + s(x, "min") + " min";
	}

	private static JsonArray packages(JsonObject x, String key) {
		JsonArray out = new JsonArray();
		for (String p : strings(x, key)) {
			out.add(obj("packageId", p));
		}
		return out;
	}

	private String help() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<help>\n");
		for (JsonElement e : data.getAsJsonArray("help")) {
			xml.append("\t<category name=\"").append(esc(s(e.getAsJsonObject(), "name"))).append("\">\n");
			for (JsonElement f : e.getAsJsonObject().getAsJsonArray("faqs")) {
				xml.append("\t\t<faq>\n\t\t\t<question>").append(esc(f.getAsJsonArray().get(0).getAsString()))
						.append("</question>\n\t\t\t<description>").append(esc(f.getAsJsonArray().get(1).getAsString()))
						.append("</description>\n\t\t</faq>\n");
			}
			xml.append("\t</category>\n");
		}
		return xml.append("</help>\n").toString();
	}

	private static String esc(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ---------------------------------------------------------------- JSON helpers

	/** The envelope every action answers with. */
	private static JsonObject env(String code, String error, String message, JsonElement result) {
		return obj("resultCode", code, "errorDescription", error, "message", message, "systemTime", now(), "resultObj", result);
	}

	/** A JSON object from key, value pairs (String, Number, Boolean or JsonElement values). */
	private static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
					: v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
					: new JsonPrimitive(v.toString()));
		}
		return o;
	}

	private static JsonArray list(JsonElement... items) {
		JsonArray a = new JsonArray();
		for (JsonElement e : items) {
			a.add(e);
		}
		return a;
	}

	private static JsonArray arr(JsonObject o, String key) {
		return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
	}

	private static List<String> strings(JsonObject o, String key) {
		List<String> out = new ArrayList<String>();
		for (JsonElement e : arr(o, key)) {
			out.add(e.getAsString());
		}
		return out;
	}

	private static String s(JsonObject o, String key) {
		return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
	}

	private static String yn(JsonObject o, String key) {
		return o.has(key) && o.get(key).getAsBoolean() ? "Y" : "N";
	}

	private static String join(List<String> items) {
		StringBuilder sb = new StringBuilder();
		for (String i : items) {
			sb.append(sb.length() == 0 ? "" : ",").append(i);
		}
		return sb.toString();
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static long number(String s, long fallback) {
		return s != null && s.matches("\\d+") ? Long.parseLong(s) : fallback;
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}
}
