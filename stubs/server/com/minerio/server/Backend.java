/*
 * Answers each request in-process from the shared Store tables while holding the lock on Store.db.
 * A handler's writes are therefore visible to the next request at once.
 */
package com.minerio.server;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Stands in for the app's HTTP backend on every host and prefix: routes by the URL's last path segment to a table of
 * small handlers that read and write the Store. Also serves uploaded images, placeholder images (a small PNG made here)
 * and pages (a short HTML page), and WeChat Pay's unifiedorder (billing: always unpaid unless a test calls Store.setPaid).
 * A handler answers a Map/List (sent as JSON) or {status, content type, bytes}; a thrown exception answers 400.
 */
final class Backend {
	interface H {
		Object run(Map<String, String> p) throws Exception;
	}

	static final Map<String, H> routes = new HashMap<>();
	static byte[] body;
	static String type;

	static Object[] serve(String method, String rawPath, String rawQuery, String contentType, byte[] requestBody) {
		String seg = rawPath == null ? "" : rawPath.substring(rawPath.lastIndexOf('/') + 1);
		Map<String, String> p = new LinkedHashMap<>();
		parse(rawQuery, p);
		if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) parse(new String(requestBody, ISO_8859_1), p);
		synchronized (Store.db) {
			body = requestBody;
			type = contentType;
			try {
				H h = routes.get(seg);
				Object r = h != null ? h.run(p) : file(seg);
				return r instanceof Object[] ? (Object[]) r : new Object[] {200, "application/json; charset=utf-8", Store.json(r).getBytes(UTF_8)};
			} catch (Exception e) {
				return new Object[] {400, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8)};
			}
		}
	}

	static void parse(String raw, Map<String, String> p) {
		if (raw == null || raw.isEmpty()) return;
		for (String kv : new String(raw.getBytes(ISO_8859_1), UTF_8).split("&")) {
			int i = kv.indexOf('=');
			p.putIfAbsent(decode(i < 0 ? kv : kv.substring(0, i)), decode(i < 0 ? "" : kv.substring(i + 1)));
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	static Object file(String seg) throws Exception {
		byte[] up = Store.<Map<String, byte[]>>table("uploads").get(seg);
		if (up != null) return new Object[] {200, "image/jpeg", up};
		if (seg.matches(".*\\.(png|jpe?g|gif)|staticimage")) {
			BufferedImage i = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
			Arrays.fill(((DataBufferInt) i.getRaster().getDataBuffer()).getData(), 0x29aecb);
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			ImageIO.write(i, "png", o);
			return new Object[] {200, "image/png", o.toByteArray()};
		}
		if (seg.matches(".*\\.html?")) return new Object[] {200, "text/html; charset=utf-8",
				("<html><head><meta name=\"description\" content=\"校内达\"><title>校内达</title></head><body><p>校内达 " + seg + "</p></body></html>").getBytes(UTF_8)};
		return new Object[] {404, "text/plain", ("no handler for " + seg).getBytes(UTF_8)};
	}

	static Map<String, Map<String, Object>> users() {
		return Store.table("users");
	}

	static Map<String, Map<String, Object>> errands() {
		return Store.table("errands");
	}

	static List<Map<String, Object>> list(String table) {
		return Store.table(table);
	}

	static Map<String, Object> user(Object id) {
		return users().get(String.valueOf(id));
	}

	static String who(Map<String, String> p) {
		return p.getOrDefault("foxeaid", p.getOrDefault("userid", "1"));
	}

	static Map<String, Object> me(Map<String, String> p) {
		return need(user(who(p)), "no such user");
	}

	static Map<String, Object> errand(Map<String, String> p) {
		return need(errands().get(p.get("id")), "no such errand");
	}

	static <T> T need(T t, String why) {
		if (t == null) throw new IllegalStateException(why);
		return t;
	}

	static Map<String, Object> byPhone(String phone) {
		for (Map<String, Object> u : users().values()) if (u.get("phone").equals(phone)) return u;
		return null;
	}

	static List<Object> ids(Map<String, Object> e, String key) {
		return (List<Object>) e.get(key);
	}

	static double num(Object s) {
		try {
			return Double.parseDouble(String.valueOf(s));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static void add(Map<String, Object> m, String key, double d) {
		m.put(key, (Double) m.get(key) + d);
	}

	static Map<String, Object> status(boolean ok) {
		return Store.rec("status", ok ? "success" : "fail");
	}

	static Map<String, Object> page(List<?> l, Map<String, String> p) {
		int n = Integer.parseInt(p.getOrDefault("numperpage", "10")), from = Math.max(0, Integer.parseInt(p.getOrDefault("pageno", "1")) - 1) * n;
		return Store.rec("res_array", new ArrayList<>(l.subList(Math.min(from, l.size()), Math.min(from + n, l.size()))));
	}

	static boolean claimed(Map<String, Object> e, String viewer) {
		return viewer.equals(e.get("claimer")) || ids(e, "participants").contains(viewer);
	}

	static boolean expired(Map<String, Object> e) {
		String d = (String) e.get("deadline");
		return !d.isEmpty() && Store.now().compareTo(d) > 0;
	}

	static String score(Map<String, Object> u) {
		int n = (Integer) u.get("score_n");
		return n == 0 ? "0" : Store.money(Math.round((Double) u.get("score_sum") / n * 10) / 10.0);
	}

	static Map<String, Object> profile(Map<String, Object> u) {
		return u == null ? Store.rec("phone_num", "", "head_url", "", "gender", "", "name", "", "campus", "")
				: Store.rec("phone_num", u.get("phone"), "head_url", u.get("head_url"), "gender", u.get("gender"), "name", u.get("name"), "campus", u.get("campus"));
	}

	/** The 23-key errand object the lists read (plus "" = id, which one decompiled parser reads). */
	static Map<String, Object> item(Map<String, Object> e, String viewer) {
		Map<String, Object> u = user(e.get("foxeaid")), m = Store.rec("", e.get("id"));
		for (String k : "id type status foxeaid content location phone_num reward paytype attach deadline publish_time target_num picurl".split(" ")) m.put(k, e.get(k));
		m.put("name", "".equals(e.get("name")) ? u.get("name") : e.get("name"));
		m.put("head_url", u.get("head_url"));
		m.put("gender", u.get("gender"));
		m.put("campus", u.get("campus"));
		m.put("already_num", "" + ids(e, "participants").size());
		m.put("comment_num", "" + e.get("comment_num"));
		m.put("follow_num", "" + ids(e, "readers").size());
		m.put("is_me_publish", viewer.equals(e.get("foxeaid")) ? "1" : "0");
		m.put("is_me_claimed", claimed(e, viewer) ? "1" : "0");
		return m;
	}

	static Map<String, Object> items(Map<String, String> p, Predicate<Map<String, Object>> f) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> e : errands().values()) if (f.test(e)) l.add(0, item(e, who(p)));
		return page(l, p);
	}

	static void note(Map<String, Object> e, Object actor, Object to, String type, String content) {
		if (!to.equals(actor)) list("notes").add(Store.rec("id", "" + Store.next(), "to", to, "actor", actor, "errand", e.get("id"), "content", content, "type", type,
				"tiptype", "0", "status", "0", "create_time", Store.now()));
	}

	static void refund(Map<String, Object> e) {
		add(user(e.get("foxeaid")), "balance", (Double) e.get("paid"));
		e.put("paid", 0.0);
	}

	static Map<String, Object> code(String phone) {
		String c = String.format("%04d", new Random().nextInt(10000));
		Store.<Map<String, Object>>table("codes").put(phone, c);
		return Store.rec("validcode", c);
	}

	static int cmp(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = (int) Math.signum(num(i < x.length ? x[i] : "0") - num(i < y.length ? y[i] : "0"));
			if (d != 0) return d;
		}
		return 0;
	}

	static void on(String seg, H h) {
		routes.put(seg, h);
	}

	static {
		// users
		on("v2new_register", p -> Store.rec("status", Store.register(p.get("account"), p.get("password"), p.getOrDefault("username", ""), p.getOrDefault("campus", ""),
				p.getOrDefault("gender", "0"), p.getOrDefault("headurl", "")) == null ? "EXISTUSER" : "SUCCESS"));
		on("login", p -> {
			Map<String, Object> u = byPhone(p.get("account"));
			if (u == null || !u.get("password").equals(p.get("password"))) return Store.rec("status", "FAIL");
			u.put("token", "t" + Store.next());
			return Store.rec("status", "SUCCESS", "userInfo", Store.rec("id", u.get("id"), "email", u.get("email"), "userId", u.get("name")), "password", u.get("gender"), "token", u.get("token"));
		});
		on("userinfo", p -> {
			Map<String, Object> u = me(p);
			return Store.rec("campus", u.get("campus"), "gender", u.get("gender"), "head_url", u.get("head_url"), "name", u.get("name"), "bg_url", u.get("bg_url"));
		});
		on("user_info_search", p -> Store.rec("name", me(p).get("name"), "head_url", me(p).get("head_url")));
		on("modify_phone", p -> byPhone(p.get("mobile")) != null ? Store.rec("validcode", "EXISTUSER") : code(p.get("mobile")));
		on("modify_validcode", p -> byPhone(p.get("mobile")) == null ? Store.rec("validcode", "NOUSER") : code(p.get("mobile")));
		on("modify_nx_password", p -> {
			need(byPhone(p.get("mobile")), "no such user").put("password", p.get("password"));
			return status(true);
		});
		on("modify_content_action", p -> {
			me(p).put(new String[] {"", "name", "campus", "gender", "phone"}[Integer.parseInt(p.get("type"))], p.get("content"));
			return status(true);
		});
		on("new_pic_upload", p -> {
			byte[] img = body;
			if (type != null && type.contains("boundary=")) for (String part : new String(body, ISO_8859_1).split("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""))) {
				int i = part.indexOf("\r\n\r\n");
				if (i < 0) continue;
				Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, i));
				byte[] data = part.substring(i + 4, Math.max(i + 4, part.length() - 2)).getBytes(ISO_8859_1);
				if (part.substring(0, i).contains("filename=")) img = data;
				else if (m.find()) p.putIfAbsent(m.group(1), new String(data, UTF_8));
			}
			String name = Store.next() + ".jpg", url = "http://upload.campus-app.example/img/" + name;
			Store.<Map<String, Object>>table("uploads").put(name, img);
			Map<String, Object> u = user(who(p));
			if (u != null && "1".equals(p.get("type"))) u.put("bg_url", url);
			if (u != null && "2".equals(p.get("type"))) u.put("head_url", url);
			return Store.rec("status", url);
		});
		on("impression", p -> Store.rec("impression", "" + me(p).get("impression"), "score", score(me(p))));
		on("blacklist", p -> {
			list("blacklist").add(new LinkedHashMap<>(p));
			return status(true);
		});
		on("feedback", p -> {
			Map<String, Object> f = new LinkedHashMap<>(p);
			f.put("time", Store.now());
			list("feedback").add(f);
			return status(true);
		});
		// errands
		on("v4errands_input", p -> {
			Map<String, Object> u = me(p), coupon = null;
			for (Map<String, Object> c : list("coupons"))
				if (c.get("coupon_id").equals(p.get("coupon_id")) && c.get("owner").equals(u.get("id")) && !(Boolean) c.get("used")) coupon = c;
			double cost = Math.max(0, num(p.get("reward")) - (coupon == null ? 0 : num(coupon.get("amount"))));
			boolean online = !"offline".equals(p.get("paytype"));
			if (online && cost > (Double) u.get("balance")) throw new IllegalStateException("balance too low");
			if (coupon != null) coupon.put("used", true);
			if (online) {
				add(u, "balance", -cost);
				Store.deal((String) u.get("id"), "publish", cost, "", "");
			}
			String id = "" + Store.next();
			errands().put(id, Store.rec("id", id, "type", p.getOrDefault("type", "1"), "subtype", p.getOrDefault("subtype", ""), "status", "1", "foxeaid", u.get("id"),
					"name", p.getOrDefault("name", ""), "content", p.getOrDefault("content", ""), "location", p.getOrDefault("location", ""), "phone_num", p.getOrDefault("phone", ""),
					"reward", p.getOrDefault("reward", "0"), "paytype", online ? "online" : "offline", "attach", p.getOrDefault("attach", "0"), "coupon_id", p.getOrDefault("coupon_id", "0"),
					"deadline", p.getOrDefault("deadline", ""), "publish_time", Store.now(), "target_num", p.getOrDefault("target_num", "0"), "picurl", p.getOrDefault("picurl", ""),
					"paid", online ? cost : 0.0, "claimer", "", "claim_time", "", "participants", new ArrayList<>(), "readers", new ArrayList<>(), "evaluated", new ArrayList<>(), "comment_num", 0));
			return Store.rec("orderid", Integer.parseInt(id));
		});
		on("v2message_list", p -> {
			int f = Integer.parseInt(p.getOrDefault("filter", "26"));
			Map<String, Object> u = user(who(p));
			return items(p, e -> ((f & 64) != 0) == "6".equals(e.get("type")) && ((f & 1) != 0 || u == null || u.get("campus").equals(user(e.get("foxeaid")).get("campus"))));
		});
		on("v2message_list_me", p -> items(p, e -> who(p).equals(e.get("foxeaid"))));
		on("v2message_list_me_claimed", p -> items(p, e -> claimed(e, who(p))));
		on("real_time_info", p -> {
			Map<String, Object> e = errand(p), pub = user(e.get("foxeaid")), c = user(e.get("claimer")), me = user(who(p));
			Map<String, Object> m = Store.rec("status", e.get("status"), "is_me_claimed", claimed(e, who(p)) ? "1" : "0", "is_me_publish", who(p).equals(e.get("foxeaid")) ? "1" : "0",
					"is_me_evaluated", ids(e, "evaluated").contains(who(p)) ? "1" : "0", "impression", "" + pub.get("impression"), "score", score(pub),
					"sum", me == null ? "0" : Store.money((Double) me.get("balance")), "claimed_id", c == null ? "0" : c.get("id"),
					"claimed_impression", c == null ? "0" : "" + c.get("impression"), "claimed_score", c == null ? "0" : score(c));
			m.putAll(profile(c));
			return m;
		});
		on("claimed_info", p -> profile(user(errand(p).get("claimer"))));
		on("claimed_info_list", p -> {
			List<Object> l = new ArrayList<>(), all = new ArrayList<>(ids(errand(p), "participants"));
			all.add(0, errand(p).get("claimer"));
			for (Object id : all) if (user(id) != null) l.add(Store.rec("name", user(id).get("name"), "phone_num", user(id).get("phone")));
			return Store.rec("res_array", l);
		});
		on("do_new_claim", p -> {
			Map<String, Object> e = errand(p), u = me(p);
			boolean blocked = false;
			for (Map<String, Object> b : list("blacklist")) blocked |= e.get("foxeaid").equals(b.get("foxeaid")) && u.get("id").equals(b.get("second_foxeaid"));
			boolean ok = "1".equals(e.get("status")) && !u.get("id").equals(e.get("foxeaid")) && !expired(e) && !blocked;
			if (ok) {
				e.put("status", "2");
				e.put("claimer", u.get("id"));
				e.put("claim_time", Store.now());
				note(e, u.get("id"), e.get("foxeaid"), "1", "接了你的单子");
			}
			return status(ok);
		});
		on("do_participate", p -> {
			Map<String, Object> e = errand(p), u = me(p);
			List<Object> ps = ids(e, "participants");
			int target = (int) num(e.get("target_num"));
			boolean ok = "1".equals(e.get("status")) && !u.get("id").equals(e.get("foxeaid")) && !ps.contains(u.get("id")) && !expired(e) && (target <= 0 || ps.size() < target);
			if (ok) {
				ps.add(u.get("id"));
				note(e, u.get("id"), e.get("foxeaid"), "1", "参加了你的活动");
			}
			return status(ok);
		});
		on("do_new_cancel", p -> {
			Map<String, Object> e = errand(p);
			boolean ok = who(p).equals(e.get("foxeaid")) && "".equals(e.get("claimer")) && ids(e, "participants").isEmpty();
			if (ok) {
				errands().remove(e.get("id"));
				refund(e);
			}
			return status(ok);
		});
		on("do_new_claim_cancel", p -> {
			Map<String, Object> e = errand(p);
			boolean ok = who(p).equals(e.get("claimer")) && "2".equals(e.get("status"));
			if (ok) {
				e.put("status", "1");
				e.put("claimer", "");
			}
			return status(ok || ids(e, "participants").remove(who(p)));
		});
		on("do_new_claim_finish", p -> {
			Map<String, Object> e = errand(p);
			boolean ok = who(p).equals(e.get("claimer")) && "2".equals(e.get("status"));
			if (ok) e.put("status", "3");
			return status(ok);
		});
		on("do_evaluation", p -> {
			Map<String, Object> e = errand(p), c = user(e.get("claimer"));
			boolean ok = "2".equals(e.get("status")) || "3".equals(e.get("status"));
			if (ok) {
				e.put("status", "6");
				if (c != null && "online".equals(e.get("paytype"))) {
					double r = num(e.get("reward"));
					add(c, "balance", r);
					add(c, "allearn", r);
					Store.deal((String) c.get("id"), "claim", r, "6", "");
				}
			}
			return status(ok);
		});
		on("do_evaluationtoall", p -> {
			Map<String, Object> e = errands().get(p.get("id")), s = need(user(p.get("servant")), "no such user");
			String c = p.get("consumer"), content = p.getOrDefault("content", "");
			if (e != null && ids(e, "evaluated").contains(c)) return status(false);
			if (e != null) ids(e, "evaluated").add(c);
			int i = content.indexOf(':'), mask = (int) num(content.substring(0, Math.max(i, 0)));
			s.put("impression", (Integer) s.get("impression") | mask);
			add(s, "score_sum", num(p.get("score")));
			s.put("score_n", (Integer) s.get("score_n") + 1);
			list("evaluations").add(Store.rec("errand", p.get("id"), "consumer", c, "servant", s.get("id"), "score", p.get("score"), "tags", mask, "text", content.substring(i + 1), "time", Store.now()));
			return status(true);
		});
		on("modify_add_price", p -> {
			Map<String, Object> e = errand(p), u = user(e.get("foxeaid"));
			double inc = num(p.get("increase"));
			boolean online = "online".equals(e.get("paytype"));
			if (online && inc > (Double) u.get("balance")) throw new IllegalStateException("balance too low");
			e.put("reward", p.get("reward"));
			if (online) {
				add(u, "balance", -inc);
				add(e, "paid", inc);
				Store.deal((String) u.get("id"), "publish", inc, "", "");
			}
			return status(true);
		});
		on("process_expire", p -> {
			for (Map<String, Object> e : errands().values()) if ("1".equals(e.get("status")) && expired(e)) {
				e.put("status", "4");
				refund(e);
			}
			return status(true);
		});
		on("get_new_latest_publish_id", p -> {
			Map<String, Object> r = new LinkedHashMap<>();
			for (Map<String, Object> e : errands().values()) if (!who(p).equals(e.get("foxeaid"))) r = Store.rec("id", e.get("id"), "content", e.get("content"));
			return r;
		});
		// reads, comments, notifications
		on("read_record", p -> {
			Map<String, Object> e = errand(p);
			if (!"1".equals(who(p)) && !ids(e, "readers").contains(who(p))) ids(e, "readers").add(0, who(p));
			return Store.rec("is_claimed", claimed(e, who(p)));
		});
		on("read_record_list", p -> {
			List<Object> l = new ArrayList<>();
			for (Object id : ids(errand(p), "readers")) if (user(id) != null) l.add(Store.rec("head_url", user(id).get("head_url")));
			return page(l, p);
		});
		on("v2comment_add_plus", p -> {
			Map<String, Object> e = errand(p), u = me(p);
			String id = "" + Store.next(), root = p.getOrDefault("rootcommentid", "0");
			list("comments").add(Store.rec("id", id, "errand", e.get("id"), "foxeaid", u.get("id"), "content", p.getOrDefault("content", ""), "root", root, "time", Store.now()));
			e.put("comment_num", (Integer) e.get("comment_num") + 1);
			note(e, u.get("id"), p.getOrDefault("rootfoxeaid", (String) e.get("foxeaid")), "2", p.getOrDefault("content", ""));
			return status(true);
		});
		on("v2comment_list_plus", p -> {
			List<Object> l = new ArrayList<>();
			Map<Object, List<Object>> replies = new HashMap<>();
			for (Map<String, Object> c : list("comments")) if (c.get("errand").equals(p.get("id"))) {
				Map<String, Object> u = user(c.get("foxeaid"));
				if ("0".equals(c.get("root"))) l.add(Store.rec("foxeaid", u.get("id"), "rootid", c.get("id"), "head_url", u.get("head_url"), "name", u.get("name"), "campus", u.get("campus"),
						"time", c.get("time"), "gender", u.get("gender"), "comment", c.get("content"), "response", replies.computeIfAbsent(c.get("id"), k -> new ArrayList<>())));
				else replies.computeIfAbsent(c.get("root"), k -> new ArrayList<>()).add(Store.rec("name", u.get("name"), "comment", c.get("content"), "foxeaid", u.get("id"), "rootid", c.get("root")));
			}
			return Store.rec("res_array", l);
		});
		on("notification_list", p -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> n : list("notes")) {
				Map<String, Object> e = errands().get(n.get("errand")), a = user(n.get("actor"));
				if (who(p).equals(n.get("to")) && e != null) l.add(0, Store.rec("id", n.get("id"), "", n.get("id"), "content", n.get("content"), "head_url", a.get("head_url"), "name", a.get("name"),
						"status", n.get("status"), "type", e.get("type"), "tiptype", n.get("tiptype"), "create_time", n.get("create_time"), "thumb", item(e, who(p))));
			}
			return Store.rec("res_array", l);
		});
		// money
		on("revenue", p -> Store.rec("sum", Store.money((Double) me(p).get("balance"))));
		on("v2revenue", p -> {
			Map<String, Object> u = me(p);
			double upcoming = 0;
			int today = 0;
			for (Map<String, Object> e : errands().values()) if (u.get("id").equals(e.get("claimer"))) {
				if ("online".equals(e.get("paytype")) && ("2".equals(e.get("status")) || "3".equals(e.get("status")))) upcoming += num(e.get("reward"));
				if (((String) e.get("claim_time")).startsWith(Store.now().substring(0, 10))) today++;
			}
			List<Object> bonus = (List<Object>) Store.db.getOrDefault("bonus", Arrays.asList(0, 0.0));
			return Store.rec("sum", Store.money((Double) u.get("balance")), "upcomming", Store.money(upcoming), "allearn", Store.money((Double) u.get("allearn")),
					"today_claimed", "" + today, "need_claim", "" + Math.max(0, (Integer) bonus.get(0) - today), "can_reward", Store.money((Double) bonus.get(1)));
		});
		on("deal_record", p -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> d : list("deals")) if (who(p).equals(d.get("owner"))) l.add(0, d.get("row"));
			return page(l, p);
		});
		on("coupon_record", p -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> c : list("coupons")) if (who(p).equals(c.get("owner")) && !(Boolean) c.get("used"))
				l.add(0, Store.rec("amount", c.get("amount"), "coupon_id", c.get("coupon_id"), "expiration", c.get("expiration"), "type", c.get("type")));
			return page(l, p);
		});
		on("transfer_application", p -> {
			Map<String, Object> u = me(p);
			double v = num(p.get("value"));
			if (v <= 0 || v > (Double) u.get("balance")) throw new IllegalStateException("bad value");
			add(u, "balance", -v);
			Store.deal((String) u.get("id"), p.getOrDefault("type", ""), v, "PROCESSING", p.getOrDefault("account", ""));
			list("withdrawals").add(new LinkedHashMap<>(p));
			return status(true);
		});
		// The stub ignores every parameter and answers FAIL with "unavailable" unless a test has
		// set Store's paid flag. Once the flag is set, it answers SUCCESS with a fresh prepay id.
		// WeChat Pay's real unifiedorder checks the signed order fields before it issues a prepay
		// id.
		on("unifiedorder", p -> new Object[] {200, "text/xml; charset=utf-8", (Boolean.TRUE.equals(Store.db.get("paid"))
				? "<xml><return_code>SUCCESS</return_code><result_code>SUCCESS</result_code><prepay_id>wx" + Store.next() + "</prepay_id></xml>"
				: "<xml><return_code>FAIL</return_code><return_msg>unavailable</return_msg></xml>").getBytes(UTF_8)});
		// config: canteen, banner, version, activation
		on("canteen_config", p -> Store.canteenConfig());
		on("canteen_menu", p -> page(Store.<Map<String, List<Object>>>table("menu").getOrDefault(p.get("id"), new ArrayList<>()), p));
		on("v3banner", p -> {
			List<Object> img = new ArrayList<>(), link = new ArrayList<>();
			for (List<Object> b : Store.<List<List<Object>>>table("banner")) {
				img.add(b.get(0));
				link.add(b.get(1));
			}
			return Store.rec("visible", img.isEmpty() ? "no" : "yes", "andorid_img_list", img, "http_list", link);
		});
		on("versioncheck", p -> {
			List<Object> v = (List<Object>) Store.db.get("version");
			boolean newer = v != null && cmp((String) v.get(0), p.getOrDefault("version", "0")) > 0;
			return Store.rec("status", newer ? "YES" : "NO", "apk_url", newer ? v.get(1) : "", "content_url", newer ? v.get(2) : "");
		});
		H activation = p -> {
			Map<String, Object> a = new LinkedHashMap<>(p);
			a.put("time", Store.now());
			list("activations").add(a);
			return status(true);
		};
		on("first_activation", activation);
		on("v2activation", activation);
	}
}
