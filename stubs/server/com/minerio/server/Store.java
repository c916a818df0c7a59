package com.minerio.server;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

/**
 * Stands in for the app's backend database: one in-memory store of plain JDK maps and lists, shared by every class
 * loader of the JVM (each Robolectric sandbox loads its own copy of this class; all copies use the system loader's
 * ROOT), plus the accessors a run uses to read it or seed it. Synchronize on {@link #db} when reading tables directly.
 */
public final class Store {
	public static final Map<String, Object> ROOT = new HashMap<>();
	public static final Map<String, Object> db = shared();

	private static Map<String, Object> shared() {
		try {
			return (Map<String, Object>) Class.forName(Store.class.getName(), true, ClassLoader.getSystemClassLoader()).getField("ROOT").get(null);
		} catch (Exception e) {
			return ROOT;
		}
	}

	/** A table: "users", "errands" (id -> record); "comments", "notes", "deals", "coupons", "feedback", "blacklist", "evaluations", "withdrawals", "activations", "log" (lists). */
	public static <T> T table(String name) {
		synchronized (db) {
			Object t = db.get(name);
			if (t == null) {
				t = name.equals("users") || name.equals("errands") || name.equals("codes") || name.equals("uploads") || name.equals("menu") || name.equals("canteen") ? new LinkedHashMap<>() : name.equals("hosts") ? new LinkedHashSet<>() : new ArrayList<>();
				db.put(name, t);
			}
			return (T) t;
		}
	}

	static int next() {
		synchronized (db) {
			int[] seq = (int[]) db.computeIfAbsent("seq", k -> new int[] {1000});
			return seq[0]++;
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String money(double d) {
		return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
	}

	static Map<String, Object> rec(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static String json(Object o) {
		StringBuilder b = new StringBuilder();
		if (o instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) b.append(b.length() == 0 ? "{" : ",").append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
			return b.length() == 0 ? "{}" : b.append('}').toString();
		}
		if (o instanceof Collection) {
			for (Object e : (Collection<?>) o) b.append(b.length() == 0 ? "[" : ",").append(json(e));
			return b.length() == 0 ? "[]" : b.append(']').toString();
		}
		if (o instanceof Number || o instanceof Boolean) return o.toString();
		for (char c : String.valueOf(o).toCharArray()) b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : "" + c);
		return "\"" + b + "\"";
	}

	/** Empties every table and setting (XMPP accounts and the id sequence stay). */
	public static void reset() {
		synchronized (db) {
			Object xmpp = db.get("xmpp"), seq = db.get("seq");
			db.clear();
			if (xmpp != null) db.put("xmpp", xmpp);
			if (seq != null) db.put("seq", seq);
		}
	}

	/** The code last sent by SMS (modify_phone / modify_validcode) to this phone, or null. */
	public static String lastCode(String phone) {
		return (String) Store.<Map<String, Object>>table("codes").get(phone);
	}

	/** Lets unifiedorder (WeChat pay) answer paid; it answers unpaid until a test sets this. */
	public static void setPaid(boolean paid) {
		synchronized (db) {
			db.put("paid", paid);
		}
	}

	/** Makes versioncheck answer YES to any older version. */
	public static void setVersion(String version, String apkUrl, String contentUrl) {
		synchronized (db) {
			db.put("version", Arrays.asList(version, apkUrl, contentUrl));
		}
	}

	/** The daily claim bonus shown by v2revenue: claim this many a day to get this amount. */
	public static void setBonus(int claims, double amount) {
		synchronized (db) {
			db.put("bonus", Arrays.asList(claims, amount));
		}
	}

	/** Canteen config answered by canteen_config: base_reward, base_canteen_reward, claimed_threshold, sufficient, ad_title, ad_desc, ad_logo_url (edit it); res_array filled by addCanteen. */
	public static Map<String, Object> canteenConfig() {
		synchronized (db) {
			Map<String, Object> c = table("canteen");
			if (c.isEmpty()) c.putAll(rec("base_reward", 2, "base_canteen_reward", 2, "res_array", new ArrayList<>(), "claimed_threshold", 5, "sufficient", 0, "ad_title", "", "ad_desc", "", "ad_logo_url", ""));
			return c;
		}
	}

	/** Adds a flavour (id, name) to the canteen of that name, creating the canteen. */
	public static void addCanteen(String name, String packageFee, String flavourId, String flavourName) {
		synchronized (db) {
			List<Map<String, Object>> canteens = (List<Map<String, Object>>) canteenConfig().get("res_array");
			Map<String, Object> c = null;
			for (Map<String, Object> x : canteens) if (x.get("name").equals(name)) c = x;
			if (c == null) canteens.add(c = rec("name", name, "package_fee", packageFee, "flavour_array", new ArrayList<>()));
			((List<Object>) c.get("flavour_array")).add(rec("id", flavourId, "name", flavourName));
		}
	}

	public static void addDish(String flavourId, String name, String price) {
		synchronized (db) {
			Store.<Map<String, List<Object>>>table("menu").computeIfAbsent(flavourId, k -> new ArrayList<>()).add(rec("id", "" + next(), "name", name, "price", price));
		}
	}

	/** A v3banner page: image URL and link ("" = notice only). */
	public static void addBanner(String imageUrl, String link) {
		synchronized (db) {
			Store.<List<Object>>table("banner").add(Arrays.asList(imageUrl, link));
		}
	}

	/** Registers a user (and the XMPP account id/id) as v2new_register does; returns the id, or null if the phone is taken. */
	public static String register(String phone, String password, String name, String campus, String gender, String headUrl) {
		synchronized (db) {
			Map<String, Map<String, Object>> users = table("users");
			for (Map<String, Object> u : users.values()) if (u.get("phone").equals(phone)) return null;
			String id = "" + next();
			users.put(id, rec("id", id, "phone", phone, "password", password, "name", name, "campus", campus, "gender", gender, "head_url", headUrl, "bg_url", "",
					"email", "", "balance", 0.0, "allearn", 0.0, "impression", 0, "score_sum", 0.0, "score_n", 0));
			BiConsumer<String, String> xmpp = (BiConsumer<String, String>) db.get("xmpp");
			if (xmpp != null) xmpp.accept(id, id);
			return id;
		}
	}

	/** Adds money to a user's balance as a system bonus (deal record "reward"). */
	public static void credit(String userId, double amount) {
		synchronized (db) {
			Map<String, Object> u = Store.<Map<String, Map<String, Object>>>table("users").get(userId);
			u.put("balance", (Double) u.get("balance") + amount);
			deal(userId, "reward", amount, "", "");
		}
	}

	static void deal(String owner, String kind, double amount, String state, String account) {
		Store.<List<Object>>table("deals").add(rec("owner", owner, "row", Arrays.asList(now(), kind, money(amount), state, account)));
	}

	/** Gives a user a coupon (type 1 errand, 2 registration cash); returns its id. */
	public static String addCoupon(String userId, String amount, String type, String expiration) {
		synchronized (db) {
			String id = "" + next();
			Store.<List<Object>>table("coupons").add(rec("coupon_id", id, "owner", userId, "amount", amount, "expiration", expiration, "type", type, "used", false));
			return id;
		}
	}

	/** Runs one endpoint in-process, e.g. call("v4errands_input?foxeaid=1001&type=1&..."); returns the body it answers. */
	public static String call(String segmentAndQuery) {
		int q = segmentAndQuery.indexOf('?');
		Object[] r = Backend.serve("GET", "/" + (q < 0 ? segmentAndQuery : segmentAndQuery.substring(0, q)), q < 0 ? null : new String(segmentAndQuery.substring(q + 1).getBytes(UTF_8), ISO_8859_1), null, new byte[0]);
		return new String((byte[]) r[2], UTF_8);
	}

	/** Every host the stand-in was asked for (Host headers and CONNECT targets). */
	public static Set<String> hosts() {
		synchronized (db) {
			return new LinkedHashSet<>(Store.<Set<String>>table("hosts"));
		}
	}

	/** Every request seen: "METHOD url -> status". */
	public static List<String> requests() {
		synchronized (db) {
			return new ArrayList<>(Store.<List<String>>table("log"));
		}
	}
}
