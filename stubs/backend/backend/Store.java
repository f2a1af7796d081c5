package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend server: the in-memory state (users, bars, orders, bookings, messages...)
 * and the work of each endpoint, one synchronized method per call.
 */
public class Store {

	/** Share of an order's total (percent) booked as profit for the registered referrer. */
	static final int RECOMMEND_PERCENT = 5;

	/** What an endpoint answers: header rc/rm and the body. */
	public static class Answer {
		final int rc;
		final String rm;
		final Object body;

		Answer(int rc, String rm, Object body) {
			this.rc = rc;
			this.rm = rm;
			this.body = body;
		}
	}

	static class Profit {
		long date;
		int fee;
	}

	static class User {
		String userId, account, password, token, ssid;
		String name = "", picId = "", picURL = "", signature = "", career = "", hobby = "", profitAccount = "";
		int type, gender, cityCode, marriage, beerCount;
		long birthday;
		LinkedHashSet<String> friends = new LinkedHashSet<String>();
		LinkedHashSet<String> blacklist = new LinkedHashSet<String>();
		LinkedList<String> favorBars = new LinkedList<String>();
		LinkedList<String> favorItems = new LinkedList<String>();
		LinkedList<String> footprints = new LinkedList<String>();
		List<Profit> profits = new ArrayList<Profit>();
	}

	static class Seat {
		String name, description;
	}

	static class Item {
		String itemId, name, logoURL, description;
		int price, dicountPrice, count;
	}

	static class Menu {
		String name;
		List<Item> itemList = new ArrayList<Item>();
	}

	static class Bar {
		String barId, name, address, phone, logoURL, provinceCode, cityCode, ssid;
		List<String> picList = new ArrayList<String>();
		int type, discountType, regionCode;
		double latitude, longitude;
		List<Seat> seats = new ArrayList<Seat>();
		List<Menu> menu = new ArrayList<Menu>();
	}

	static class Line {
		String itemId, itemName;
		int count, fee;
	}

	static class Order {
		String orderId, userId, barId, seatNum, recommendAccount;
		List<Line> lines;
		int fee, status;
		long orderTime;
	}

	static class Booking {
		String userId, barId, tableId, contact;
		int count;
		long time, created;
	}

	/** Layout of data.json. */
	static class Data {
		List<Bar> bars = new ArrayList<Bar>();
		List<User> users = new ArrayList<User>();
		Map<String, String> merchant = new HashMap<String, String>();
	}

	private final Gson gson = new Gson();
	private final String baseURL;
	private final Map<String, String> merchant;
	private final LinkedHashMap<String, User> users = new LinkedHashMap<String, User>();
	private final LinkedHashMap<String, Bar> bars = new LinkedHashMap<String, Bar>();
	private final List<Order> orders = new ArrayList<Order>();
	private final List<Booking> bookings = new ArrayList<Booking>();
	private final Map<String, List<Map<String, Object>>> inbox = new HashMap<String, List<Map<String, Object>>>();
	private final List<JsonObject> shares = new ArrayList<JsonObject>();
	private final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
	private final Map<String, String> pendingCodes = new HashMap<String, String>();
	private final Map<String, String> sentCodes = new HashMap<String, String>();
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();
	private final Map<String, String> imageTypes = new HashMap<String, String>();
	private int seq = 2000;
	private String latestVersionCode, downloadURL;

	/**
	 * Loads the bars, seeded users and merchant data of data.json; baseURL is "http://127.0.0.1:port". A seeded
	 * profit dated 0 is dated now, when the stand-in starts.
	 */
	Store(String json, String baseURL) {
		this.baseURL = baseURL;
		Data data = gson.fromJson(json, Data.class);
		for (Bar bar : data.bars) {
			bars.put(bar.barId, bar);
		}
		for (User user : data.users) {
			for (Profit profit : user.profits) {
				if (profit.date == 0) {
					profit.date = System.currentTimeMillis();
				}
			}
			user.token = newToken();
			users.put(user.userId, user);
		}
		merchant = data.merchant;
	}

	// ------------------------------------------------------------------ helpers

	static Answer ok(Object body) {
		return new Answer(0, "", body);
	}

	static Answer ok(String rm, Object body) {
		return new Answer(0, rm, body);
	}

	static Answer fail(String rm) {
		return new Answer(1, rm, null);
	}

	static final Answer NOT_LOGGED_IN = fail("登录已失效，请重新登录");

	/** A parameter's value, or null when it is absent, empty or the text "null". */
	static String p(Map<String, String> q, String name) {
		String v = q.get(name);
		return v == null || v.isEmpty() || v.equals("null") ? null : v;
	}

	static int pInt(Map<String, String> q, String name, int def) {
		String v = p(q, name);
		return v == null ? def : Integer.parseInt(v.trim());
	}

	static long pLong(Map<String, String> q, String name, long def) {
		String v = p(q, name);
		return v == null ? def : Long.parseLong(v.trim());
	}

	private String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	private String nextId(String prefix) {
		return prefix + (++seq);
	}

	/** The caller named by userId, if token is that user's token. */
	private User caller(Map<String, String> q) {
		User u = users.get(p(q, "userId"));
		return u != null && u.token.equals(p(q, "token")) ? u : null;
	}

	private User byAccount(String account) {
		for (User u : users.values()) {
			if (u.account.equals(account)) {
				return u;
			}
		}
		return null;
	}

	/** Upper-case first pinyin letter of a Chinese initial, else "#" (the app's SystemUtil.getFirstLetter rule). */
	static String sortLetters(String name) {
		if (name == null || name.isEmpty()) {
			return "#";
		}
		char c = name.charAt(0);
		if (c <= 128) {
			return "#";
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		try {
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			return pinyin == null || pinyin.length == 0 ? "#" : pinyin[0].substring(0, 1);
		} catch (Exception e) {
			return "#";
		}
	}

	/** A user as others see it (no token or password). */
	private Map<String, Object> publicUser(User u) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("userId", u.userId);
		m.put("account", u.account);
		m.put("name", u.name);
		m.put("picURL", u.picURL);
		m.put("gender", u.gender);
		m.put("birthday", u.birthday);
		m.put("signature", u.signature);
		m.put("career", u.career);
		m.put("hobby", u.hobby);
		m.put("cityCode", u.cityCode);
		m.put("marriage", u.marriage);
		m.put("sortLetters", sortLetters(u.name));
		return m;
	}

	/** The user's own complete record, with the credentials the app re-logs in with. */
	private Map<String, Object> ownUser(User u) {
		Map<String, Object> m = publicUser(u);
		m.put("token", u.token);
		m.put("password", u.password);
		m.put("type", u.type);
		m.put("picId", u.picId);
		m.put("profitAccount", u.profitAccount);
		m.put("beerCount", u.beerCount);
		return m;
	}

	private Map<String, Object> barBean(Bar b) {
		List<Map<String, Object>> fans = new ArrayList<Map<String, Object>>();
		for (User u : users.values()) {
			if (u.favorBars.contains(b.barId)) {
				fans.add(publicUser(u));
			}
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("barId", b.barId);
		m.put("id", b.barId);
		m.put("name", b.name);
		m.put("address", b.address);
		m.put("phone", b.phone);
		m.put("logoURL", b.logoURL);
		List<String> pics = new ArrayList<String>();
		for (String pic : b.picList) {
			pics.add(baseURL + "/windforce/upload/" + pic);
		}
		m.put("picList", pics);
		m.put("type", b.type);
		m.put("discountType", b.discountType);
		m.put("regionCode", b.regionCode);
		m.put("latitude", b.latitude);
		m.put("longitude", b.longitude);
		m.put("favorCount", fans.size());
		m.put("favorList", fans);
		return m;
	}

	private Map<String, Object> barPage(Iterable<String> barIds) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String id : barIds) {
			if (bars.containsKey(id)) {
				list.add(barBean(bars.get(id)));
			}
		}
		return page(list);
	}

	static Map<String, Object> page(List<?> list) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("dataList", list);
		return m;
	}

	/** Moves a bar to the front of the user's footprints. */
	private void visit(User u, String barId) {
		u.footprints.remove(barId);
		u.footprints.addFirst(barId);
	}

	private Item findItem(Bar bar, String itemId) {
		for (Menu menu : bar.menu) {
			for (Item item : menu.itemList) {
				if (item.itemId.equals(itemId)) {
					return item;
				}
			}
		}
		return null;
	}

	private Item findItem(String itemId) {
		for (Bar bar : bars.values()) {
			Item item = findItem(bar, itemId);
			if (item != null) {
				return item;
			}
		}
		return null;
	}

	/** Strips the double quotes Android puts round an SSID. */
	static String normalizeSsid(String ssid) {
		if (ssid == null) {
			return null;
		}
		ssid = ssid.trim();
		if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
			ssid = ssid.substring(1, ssid.length() - 1);
		}
		return ssid.isEmpty() || ssid.equals("<unknown ssid>") ? null : ssid;
	}

	// ------------------------------------------------------------------ for the server and tests

	synchronized String lastValidCode(String account) {
		return sentCodes.get(account);
	}

	synchronized void setLatestVersion(String versionCode, String url) {
		latestVersionCode = versionCode;
		downloadURL = url;
	}

	/** Books a profit of fee (cents) at date for the user with this account, as a referral payment does. */
	synchronized void addProfit(String account, long date, int fee) {
		Profit profit = new Profit();
		profit.date = date;
		profit.fee = fee;
		byAccount(account).profits.add(profit);
	}

	synchronized byte[] image(String name) {
		return images.get(name);
	}

	synchronized String imageType(String name) {
		return imageTypes.get(name);
	}

	// ------------------------------------------------------------------ endpoints

	/** An endpoint that needs the caller's userId+token. */
	interface Endpoint {
		Answer run(User u, Map<String, String> q);
	}

	private final Map<String, Endpoint> authenticated = new HashMap<String, Endpoint>();

	{
		authenticated.put("changeUserInfo", this::changeUserInfo);
		authenticated.put("addFriend", this::addFriend);
		authenticated.put("deleteFriend", this::deleteFriend);
		authenticated.put("getFriendList", this::getFriendList);
		authenticated.put("addBlackList", (u, q) -> setBlack(u, q, true));
		authenticated.put("deleteBlackList", (u, q) -> setBlack(u, q, false));
		authenticated.put("getProfitList", (u, q) -> ok(page(u.profits)));
		authenticated.put("uploadSSID", this::uploadSSID);
		authenticated.put("getUserBySSID", this::getUserBySSID);
		authenticated.put("feedback", this::feedback);
		authenticated.put("sendMessage", this::sendMessage);
		authenticated.put("getMessage", (u, q) -> getMessage(u));
		authenticated.put("getBarList", (u, q) -> getBarList(q));
		authenticated.put("searchBar", (u, q) -> searchBar(q));
		authenticated.put("getBarMenu", this::getBarMenu);
		authenticated.put("getBarSeat", this::getBarSeat);
		authenticated.put("commitOrder", this::commitOrder);
		authenticated.put("getOrderList", this::getOrderList);
		authenticated.put("modifyOrderStatus", this::modifyOrderStatus);
		authenticated.put("commitSeat", this::commitSeat);
		authenticated.put("getSeatList", (u, q) -> getSeatList(u));
		authenticated.put("setFavorBar", this::setFavorBar);
		authenticated.put("getFavorBarList", (u, q) -> ok(barPage(u.favorBars)));
		authenticated.put("getFavorItemList", (u, q) -> getFavorItemList(u));
		authenticated.put("getFootprint", (u, q) -> ok(barPage(u.footprints)));
		authenticated.put("getShareBeerList", (u, q) -> getShareBeerList(u));
		// The dice table asks it; the app reads only the header (GamePojo holds no state).
		authenticated.put("getGameState", (u, q) -> ok(null));
	}

	/** Runs the endpoint "name" (the part before ".action"); null for a name the app never calls. */
	synchronized Answer call(String name, Map<String, String> q) {
		switch (name) {
			case "getValidCode": return getValidCode(q);
			case "register": return register(q);
			case "login": return login(q);
			case "resetPassword": return resetPassword(q);
			case "update": return update(q);
			case "getUserInfo": return getUserInfo(q);
			case "payNotify": return payNotify(q);
		}
		Endpoint endpoint = authenticated.get(name);
		if (endpoint == null) {
			return null;
		}
		User u = caller(q);
		return u == null ? NOT_LOGGED_IN : endpoint.run(u, q);
	}

	/** "Sends" the SMS: the stand-in has no SMS device, so it logs the code and keeps it. */
	private Answer getValidCode(Map<String, String> q) {
		String phone = p(q, "phone");
		if (phone == null) {
			return fail("请输入手机号");
		}
		String code = String.format("%06d", (int) (Math.random() * 1000000));
		pendingCodes.put(phone, code);
		sentCodes.put(phone, code);
		System.out.println("[backend] SMS to " + phone + ": 验证码 " + code);
		return ok("验证码已发送", null);
	}

	private boolean takeCode(String phone, String code) {
		if (code == null || !code.equals(pendingCodes.get(phone))) {
			return false;
		}
		pendingCodes.remove(phone);
		return true;
	}

	private Answer register(Map<String, String> q) {
		String account = p(q, "account");
		String password = p(q, "password");
		if (account == null || password == null) {
			return fail("请输入手机号和密码");
		}
		if (byAccount(account) != null) {
			return fail("该手机号已注册");
		}
		if (!takeCode(account, p(q, "validCode"))) {
			return fail("验证码错误");
		}
		User u = new User();
		u.userId = nextId("u");
		u.token = newToken();
		u.account = account;
		u.password = password;
		u.name = p(q, "name") != null ? p(q, "name") : account;
		u.gender = pInt(q, "gender", 0);
		u.type = pInt(q, "type", 0);
		u.marriage = pInt(q, "marriage", 0);
		u.picId = p(q, "picId") != null ? p(q, "picId") : "";
		u.picURL = p(q, "picURL") != null ? p(q, "picURL") : "";
		u.career = p(q, "career") != null ? p(q, "career") : "";
		u.hobby = p(q, "hobby") != null ? p(q, "hobby") : "";
		users.put(u.userId, u);
		return ok("注册成功", ownUser(u));
	}

	private Answer login(Map<String, String> q) {
		User u = byAccount(p(q, "account"));
		if (u == null || !u.password.equals(p(q, "password"))) {
			return fail("帐号或密码错误");
		}
		return ok("登录成功", ownUser(u));
	}

	private Answer resetPassword(Map<String, String> q) {
		String phone = p(q, "phone");
		String password = p(q, "password");
		User u = byAccount(phone);
		if (u == null) {
			return fail("该手机号未注册");
		}
		if (password == null) {
			return fail("请输入新密码");
		}
		if (!takeCode(phone, p(q, "validCode"))) {
			return fail("验证码错误");
		}
		u.password = password;
		return ok("密码已重置", null);
	}

	/** Offers the latest version when it is newer than the app's versionCode; no newer version by default. */
	private Answer update(Map<String, String> q) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		boolean newer = latestVersionCode != null && downloadURL != null && !downloadURL.isEmpty()
				&& Long.parseLong(latestVersionCode.trim()) > pLong(q, "versionCode", 0);
		m.put("description", newer ? "发现新版本 " + latestVersionCode : "");
		m.put("downloadURL", newer ? downloadURL : "");
		m.put("forceUpdate", 0);
		return ok(m);
	}

	/** userId here is the target; the caller is only known by its token. */
	private Answer getUserInfo(Map<String, String> q) {
		String token = p(q, "token");
		boolean known = false;
		for (User u : users.values()) {
			known |= u.token.equals(token);
		}
		if (!known) {
			return NOT_LOGGED_IN;
		}
		User target = p(q, "account") != null ? byAccount(p(q, "account")) : users.get(p(q, "userId"));
		return target == null ? fail("用户不存在") : ok(publicUser(target));
	}

	private Answer changeUserInfo(User u, Map<String, String> q) {
		String newpsd = p(q, "newpsd");
		if (newpsd != null && !newpsd.equals(u.password)) {
			if (!u.password.equals(p(q, "oldpsd"))) {
				return fail("原密码错误");
			}
			u.password = newpsd;
		}
		if (p(q, "name") != null) u.name = p(q, "name");
		if (p(q, "picId") != null) u.picId = p(q, "picId");
		if (p(q, "picUrl") != null) u.picURL = p(q, "picUrl");
		if (p(q, "signature") != null) u.signature = p(q, "signature");
		if (p(q, "profitAccount") != null) u.profitAccount = p(q, "profitAccount");
		if (p(q, "career") != null) u.career = p(q, "career");
		if (p(q, "hobby") != null) u.hobby = p(q, "hobby");
		u.birthday = pLong(q, "birthday", u.birthday);
		u.gender = pInt(q, "gender", u.gender);
		u.cityCode = pInt(q, "cityCode", u.cityCode);
		return ok("保存成功", ownUser(u));
	}

	/** Friendship is mutual and immediate; adding a blocked user unblocks them. */
	private Answer addFriend(User u, Map<String, String> q) {
		User f = p(q, "friendUserId") != null ? users.get(p(q, "friendUserId")) : byAccount(p(q, "account"));
		if (f == null) {
			return fail("用户不存在");
		}
		if (f == u) {
			return fail("不能添加自己为好友");
		}
		if (u.friends.contains(f.userId) && !u.blacklist.contains(f.userId)) {
			return fail("已经是好友");
		}
		u.blacklist.remove(f.userId);
		u.friends.add(f.userId);
		f.friends.add(u.userId);
		return ok("添加好友成功", null);
	}

	/** Ends the friendship on both sides. */
	private Answer deleteFriend(User u, Map<String, String> q) {
		User f = users.get(p(q, "friendUserId"));
		if (f == null || !u.friends.contains(f.userId)) {
			return fail(f == null ? "用户不存在" : "对方不是你的好友");
		}
		u.friends.remove(f.userId);
		f.friends.remove(u.userId);
		return ok("删除好友成功", null);
	}

	/** state "0": the friends not blacklisted; "1": the blacklisted users. */
	private Answer getFriendList(User u, Map<String, String> q) {
		boolean black = pInt(q, "state", 0) == 1;
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String id : black ? u.blacklist : u.friends) {
			if (black || !u.blacklist.contains(id)) {
				list.add(publicUser(users.get(id)));
			}
		}
		list.sort((a, b) -> ((String) a.get("sortLetters")).compareTo((String) b.get("sortLetters")));
		return ok(page(list));
	}

	private Answer setBlack(User u, Map<String, String> q, boolean block) {
		String id = p(q, "friendUserId");
		if (!users.containsKey(id)) {
			return fail("用户不存在");
		}
		if (block) {
			u.blacklist.add(id);
		} else {
			u.blacklist.remove(id);
		}
		return ok(block ? "已加入黑名单" : "已移出黑名单", null);
	}

	private Answer uploadSSID(User u, Map<String, String> q) {
		u.ssid = normalizeSsid(p(q, "ssid"));
		return u.ssid == null ? fail("未连接Wi-Fi") : ok(null);
	}

	/** The other users who reported this SSID through uploadSSID, and the bar whose Wi-Fi it is. */
	private Answer getUserBySSID(User u, Map<String, String> q) {
		String ssid = normalizeSsid(p(q, "ssid"));
		if (ssid == null) {
			return fail("未连接Wi-Fi");
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (User other : users.values()) {
			if (other != u && ssid.equals(other.ssid)) {
				list.add(publicUser(other));
			}
		}
		Bar venue = null;
		for (Bar bar : bars.values()) {
			if (ssid.equals(bar.ssid)) {
				venue = bar;
			}
		}
		if (venue == null && list.isEmpty()) {
			return fail("未知的Wi-Fi：" + ssid);
		}
		Map<String, Object> room = new LinkedHashMap<String, Object>();
		room.put("name", venue != null ? venue.name : ssid);
		room.put("address", venue != null ? venue.address : "");
		room.put("dataList", list);
		return ok(room);
	}

	private Answer feedback(User u, Map<String, String> q) {
		if (p(q, "content") == null) {
			return fail("请输入反馈内容");
		}
		Map<String, Object> f = new LinkedHashMap<String, Object>();
		f.put("userId", u.userId);
		f.put("content", p(q, "content"));
		f.put("time", System.currentTimeMillis());
		feedback.add(f);
		return ok("感谢您的反馈", null);
	}

	/** Queues the message for the receiver; a beer-share message (contentType 2) also records the share. */
	private Answer sendMessage(User u, Map<String, String> q) {
		User r = users.get(p(q, "receiverId"));
		if (r == null) {
			return fail("用户不存在");
		}
		if (r.blacklist.contains(u.userId)) {
			return fail("对方已将你加入黑名单");
		}
		String content = q.get("content") != null ? q.get("content") : "";
		int contentType = pInt(q, "contentType", 0);
		long now = System.currentTimeMillis();
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("id", nextId("m"));
		m.put("senderId", u.userId);
		m.put("receiverId", r.userId);
		m.put("content", content);
		m.put("type", pInt(q, "msgType", 0));
		m.put("contentType", contentType);
		m.put("sendDate", String.valueOf(now));
		m.put("senderName", u.name);
		m.put("senderImage", u.picURL);
		inbox.computeIfAbsent(r.userId, k -> new ArrayList<Map<String, Object>>()).add(m);
		if (contentType == 2) {
			JsonObject share = new JsonObject();
			try {
				share = JsonParser.parseString(content).getAsJsonObject();
			} catch (RuntimeException e) {
				// not a JSON object: the share keeps only who, to whom and when
			}
			share.addProperty("senderId", u.userId);
			share.addProperty("senderName", u.name);
			share.addProperty("receiverId", r.userId);
			share.addProperty("receiverName", r.name);
			share.addProperty("date", now);
			shares.add(share);
		}
		return ok(null);
	}

	/** The receiver's new messages, each delivered once. */
	private Answer getMessage(User u) {
		List<Map<String, Object>> list = inbox.remove(u.userId);
		return ok(page(list != null ? list : new ArrayList<Map<String, Object>>()));
	}

	private Answer getBarList(Map<String, String> q) {
		String province = p(q, "provinceCode");
		String city = p(q, "cityCode");
		List<String> ids = new ArrayList<String>();
		for (Bar bar : bars.values()) {
			if ((province == null || province.equals(bar.provinceCode)) && (city == null || city.equals(bar.cityCode))) {
				ids.add(bar.barId);
			}
		}
		return ok(barPage(ids));
	}

	private Answer searchBar(Map<String, String> q) {
		String keyword = p(q, "keyword") != null ? p(q, "keyword").trim().toLowerCase() : "";
		List<String> ids = new ArrayList<String>();
		for (Bar bar : bars.values()) {
			if (bar.name.toLowerCase().contains(keyword) || bar.address.toLowerCase().contains(keyword)) {
				ids.add(bar.barId);
			}
		}
		return ok(barPage(ids));
	}

	/** Asking for a bar's menu or seats is how the app opens a bar: it leaves a footprint. */
	private Answer getBarMenu(User u, Map<String, String> q) {
		Bar bar = bars.get(p(q, "barId"));
		if (bar == null) {
			return fail("酒吧不存在");
		}
		visit(u, bar.barId);
		return ok(page(bar.menu));
	}

	private Answer getBarSeat(User u, Map<String, String> q) {
		Bar bar = bars.get(p(q, "barId"));
		if (bar == null) {
			return fail("酒吧不存在");
		}
		visit(u, bar.barId);
		return ok(page(bar.seats));
	}

	/**
	 * A drinks order (barId, seatNum, totalFee, dataList JSON, recommendAccount), totalled from the bar's own
	 * prices and left unpaid (status 1) until the payment notice.
	 */
	private Answer commitOrder(User u, Map<String, String> q) {
		Bar bar = bars.get(p(q, "barId"));
		if (bar == null) {
			return fail("酒吧不存在");
		}
		if (p(q, "seatNum") == null) {
			return fail("请输入台号");
		}
		List<Line> lines = new ArrayList<Line>();
		try {
			JsonObject commit = JsonParser.parseString(q.get("dataList")).getAsJsonObject();
			List<Line> sent = gson.fromJson(commit.get("dataList"), new TypeToken<List<Line>>() {}.getType());
			if (sent != null) {
				lines.addAll(sent);
			}
		} catch (RuntimeException e) {
			return fail("订单数据有误");
		}
		int total = 0;
		StringBuilder description = new StringBuilder();
		for (Line line : lines) {
			Item item = line.itemId == null ? null : findItem(bar, line.itemId);
			if (item == null || line.count <= 0) {
				return fail("订单中有无效的酒品");
			}
			line.itemName = item.name;
			line.fee = item.dicountPrice;
			total += item.dicountPrice * line.count;
			description.append(description.length() > 0 ? "，" : "").append(item.name).append(" x").append(line.count);
		}
		if (lines.isEmpty()) {
			return fail("请选择酒品");
		}
		if (pInt(q, "totalFee", total) != total) {
			return fail("订单金额有误，请刷新菜单后重试");
		}
		Order o = new Order();
		o.orderId = nextId("o");
		o.userId = u.userId;
		o.barId = bar.barId;
		o.seatNum = p(q, "seatNum");
		o.recommendAccount = p(q, "recommendAccount") != null ? p(q, "recommendAccount") : "";
		o.lines = lines;
		o.fee = total;
		o.status = 1;
		o.orderTime = System.currentTimeMillis();
		orders.add(o);
		visit(u, bar.barId);
		for (Line line : lines) {
			u.favorItems.remove(line.itemId);
			u.favorItems.addFirst(line.itemId);
		}
		Map<String, Object> pay = new LinkedHashMap<String, Object>();
		pay.put("orderId", o.orderId);
		pay.put("seller", merchant.get("seller"));
		pay.put("productName", bar.name + " 订单");
		pay.put("description", description.toString());
		pay.put("totalFee", total);
		pay.put("notifyUrl", baseURL + "/windforce/mobile/payNotify.action?orderId=" + o.orderId);
		pay.put("privateKey", merchant.get("privateKey"));
		pay.put("publicKey", merchant.get("publicKey"));
		pay.put("coperationId", merchant.get("coperationId"));
		pay.put("recommendAccount", o.recommendAccount);
		pay.put("recommendFee", referrer(o) != null ? total * RECOMMEND_PERCENT / 100 : 0);
		return ok(pay);
	}

	private User referrer(Order o) {
		User r = byAccount(o.recommendAccount);
		return r != null && !r.userId.equals(o.userId) ? r : null;
	}

	/** The payment provider's notice (PayBean.notifyUrl): the order is paid, the referrer earns its share. */
	private Answer payNotify(Map<String, String> q) {
		for (Order o : orders) {
			if (o.orderId.equals(p(q, "orderId"))) {
				if (o.status == 1) {
					o.status = 2;
					User r = referrer(o);
					if (r != null) {
						Profit profit = new Profit();
						profit.date = System.currentTimeMillis();
						profit.fee = o.fee * RECOMMEND_PERCENT / 100;
						r.profits.add(profit);
					}
				}
				return ok(null);
			}
		}
		return fail("订单不存在");
	}

	/** The user's orders, newest first; status "0" means all. */
	private Answer getOrderList(User u, Map<String, String> q) {
		int status = pInt(q, "status", 0);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Order o : orders) {
			if (o.userId.equals(u.userId) && (status == 0 || o.status == status)) {
				Bar bar = bars.get(o.barId);
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("orderId", o.orderId);
				m.put("name", bar.name);
				m.put("barImageUrl", bar.logoURL);
				m.put("fee", o.fee);
				m.put("orderTime", o.orderTime);
				m.put("status", o.status);
				// the same row is the order's beer card (BusinessLogic.loadBeerCardList): its drinks, their ml
				// (from a "330ml" description) and the order time
				StringBuilder product = new StringBuilder();
				int ml = 0;
				for (Line line : o.lines) {
					product.append(product.length() > 0 ? "，" : "").append(line.itemName).append(" x").append(line.count);
					String description = findItem(bar, line.itemId).description;
					ml += description.matches("\\d+ml") ? line.count * Integer.parseInt(description.replace("ml", "")) : 0;
				}
				m.put("barName", bar.name);
				m.put("productName", product.toString());
				m.put("amount", ml);
				m.put("usedTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.orderTime)));
				list.add(0, m);
			}
		}
		return ok(page(list));
	}

	/** The customer confirms a paid order: 2 -> 3. */
	private Answer modifyOrderStatus(User u, Map<String, String> q) {
		for (Order o : orders) {
			if (o.orderId.equals(p(q, "orderId")) && o.userId.equals(u.userId)) {
				if (o.status != 2 || pInt(q, "status", 0) != 3) {
					return fail("订单状态不允许此操作");
				}
				o.status = 3;
				return ok("订单已确认", null);
			}
		}
		return fail("订单不存在");
	}

	private Answer commitSeat(User u, Map<String, String> q) {
		Bar bar = bars.get(p(q, "barId"));
		if (bar == null) {
			return fail("酒吧不存在");
		}
		Booking b = new Booking();
		b.count = pInt(q, "count", 0);
		b.time = pLong(q, "time", 0);
		b.contact = p(q, "contact");
		if (b.count <= 0) {
			return fail("请选择订座人数");
		}
		if (b.time < System.currentTimeMillis()) {
			return fail("订座时间已过，请重新选择");
		}
		if (b.contact == null) {
			return fail("请输入联系方式");
		}
		b.userId = u.userId;
		b.barId = bar.barId;
		b.tableId = p(q, "tableId");
		b.created = System.currentTimeMillis();
		bookings.add(b);
		visit(u, bar.barId);
		return ok("订座成功", null);
	}

	/** The user's bookings, newest first. */
	private Answer getSeatList(User u) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Booking b : bookings) {
			if (b.userId.equals(u.userId)) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("barName", bars.get(b.barId).name);
				m.put("count", b.count);
				m.put("date", b.time);
				m.put("phone", b.contact);
				m.put("tableId", b.tableId);
				list.add(0, m);
			}
		}
		return ok(page(list));
	}

	/** type "0" adds the bar to the favourites, "1" removes it. */
	private Answer setFavorBar(User u, Map<String, String> q) {
		Bar bar = bars.get(p(q, "barId"));
		if (bar == null) {
			return fail("酒吧不存在");
		}
		u.favorBars.remove(bar.barId);
		if (pInt(q, "type", 0) == 0) {
			u.favorBars.addFirst(bar.barId);
		}
		visit(u, bar.barId);
		return ok(null);
	}

	/** The drinks the user has ordered, latest first (the app has no call that adds one otherwise). */
	private Answer getFavorItemList(User u) {
		List<Item> list = new ArrayList<Item>();
		for (String id : u.favorItems) {
			Item item = findItem(id);
			if (item != null) {
				list.add(item);
			}
		}
		return ok(page(list));
	}

	/** The beer shares the user sent or received, newest first. */
	private Answer getShareBeerList(User u) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject share : shares) {
			if (u.userId.equals(share.get("senderId").getAsString()) || u.userId.equals(share.get("receiverId").getAsString())) {
				list.add(0, share);
			}
		}
		return ok(page(list));
	}

	/** Keeps an uploaded image and answers its id and the URL this server serves it under. */
	synchronized Answer updateImage(Map<String, String> q, byte[] bytes, String fileName, String contentType) {
		if (caller(q) == null) {
			return NOT_LOGGED_IN;
		}
		if (bytes == null) {
			return fail("没有收到图片");
		}
		String picId = nextId("p");
		String ext = fileName != null && fileName.lastIndexOf('.') >= 0 ? fileName.substring(fileName.lastIndexOf('.')) : "";
		String name = picId + ext;
		images.put(name, bytes);
		imageTypes.put(name, contentType);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("picId", picId);
		m.put("picURL", baseURL + "/windforce/upload/" + name);
		return ok(m);
	}
}
