/*
 * Keeps the signed-in user's account and per-user lists in one shared instance, fetching each list
 * from the server and reporting the outcome through notifyEvent. Each request method builds
 * parameters from userBean's id and token and sends them through XHttpUtil. Its inner listener
 * checks the reply header code rc: on 0 it stores the body in a field and raises a success event;
 * otherwise it raises the matching fail event carrying the header message rm. userBean must be set
 * by init, loadUserData or setUserData before any request, because every request reads it. Remarks
 * live in memory and in a private preferences file, and profit figures are computed on demand from
 * the last loaded profit list.
 */
package com.brilafen.ontobeer.logic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateUtils;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.brilafen.ontobeer.AppApplication;
import com.brilafen.ontobeer.Constant;
import com.brilafen.ontobeer.URLConstant;
import com.brilafen.ontobeer.bean.BarBean;
import com.brilafen.ontobeer.bean.ChatRoomBean;
import com.brilafen.ontobeer.bean.DateBean;
import com.brilafen.ontobeer.bean.ItemBean;
import com.brilafen.ontobeer.bean.PageBean;
import com.brilafen.ontobeer.bean.ProfitBean;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.network.DSXHttpHandler;
import com.brilafen.ontobeer.network.OnHttpResponseListener;
import com.brilafen.ontobeer.pojo.BarListPojo;
import com.brilafen.ontobeer.pojo.ChatRoomPojo;
import com.brilafen.ontobeer.pojo.DatePojo;
import com.brilafen.ontobeer.pojo.ItemListPojo;
import com.brilafen.ontobeer.pojo.ProfitPojo;
import com.brilafen.ontobeer.pojo.RegisterPojo;
import com.brilafen.ontobeer.pojo.UserPagePojo;
import com.brilafen.ontobeer.util.DateUtil;
import com.brilafen.ontobeer.util.TextUtil;
import com.brilafen.ontobeer.util.XHttpUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The private constructor and the eagerly created static instance mean every caller shares one set
 * of cached lists and one userBean.
 */
public class MYLogic extends DSBaseLogic {
	/**
	 * Login type codes, sent as the type parameter by login and register; updateUserData sends the
	 * stored user's type back unchanged.
	 */
	public static final int TYPE_USER_COMMON = 0;
	public static final int TYPE_USER_QQ = 1;
	public static final int TYPE_USER_WECHAT = 2;
	public static final int TYPE_USER_WEIBO = 3;
	private List<BarBean> customFootPrintList;
	private List<BarBean> footPrintList;
	/**
	 * Replaced as a whole by each successful friend-list reply, which sorts it and flags group
	 * starts; null until the first reply arrives.
	 */
	private List<UserBean> friendList;
	private List<BarBean> favorBarList;
	private List<ItemBean> favorItemList;
	private List<UserBean> blackList;
	private List<ProfitBean> profitList;
	private List<BarBean> historyList;
	private List<DateBean> dateList;
	private static MYLogic myLogic = new MYLogic();
	/**
	 * Remarks keyed by user id; init fills it from the remark preferences file, and every
	 * addRemark writes it back in full.
	 */
	private HashMap<String, String> remarkMap = new HashMap<String, String>();
	/**
	 * Cache for getProfitPerMonth; a successful profit reply assigns a fresh empty list so that
	 * the next call rebuilds it.
	 */
	ArrayList<ProfitBean> profitMonthList = new ArrayList<ProfitBean>();

	private MYLogic() {
	}

	/**
	 * Null until loadMyDateList gets a successful reply with a body.
	 */
	public List<DateBean> getMyDateList() {
		return dateList;
	}

	public List<UserBean> getBlackList() {
		return blackList;
	}

	public void setBlackList(ArrayList<UserBean> blackList) {
		this.blackList = blackList;
	}

	/**
	 * Linear scan of the cached friends by user id; returns null when no list is loaded, when the
	 * id is empty, or when nothing matches.
	 */
	public UserBean getFriend(String userId) {
		if (friendList == null || TextUtil.isEmpty(userId)) {
			return null;
		}
		for (UserBean friend : friendList) {
			if (friend.getUserId().equals(userId)) {
				return friend;
			}
		}
		return null;
	}

	public List<UserBean> getFriendList() {
		return friendList;
	}

	public void setFriendList(ArrayList<UserBean> friendList) {
		this.friendList = friendList;
	}

	/**
	 * The signed-in user whose id and token go with every request; after loadUserData runs it is
	 * never null, though setUserData can replace it with any value.
	 */
	UserBean userBean;

	public static MYLogic getInstance() {
		return myLogic;
	}

	/**
	 * Checks only the last loaded favourite bars, so before loadFavorBar succeeds, or after logout
	 * sets the list to null, every bar reads as not a favourite.
	 */
	public boolean isFavor(String barId) {
		if (TextUtil.isEmpty(barId)) {
			return false;
		}
		if (favorBarList == null) {
			return false;
		}
		for (BarBean bar : favorBarList) {
			if (bar.getBarId().equals(barId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sums every fee as a float, divides by 100 and formats with two decimals, so fees of 150 and
	 * 275 give 425 / 100 = "4.25"; an absent or empty list gives "0.00".
	 */
	public String getTotalProfit() {
		float profit = 0.0f;
		if (profitList != null) {
			for (ProfitBean bean : profitList) {

				profit += bean.getFee();
			}
		}
		DecimalFormat df = new DecimalFormat();
		df.applyPattern("0.00");
		return df.format(profit /100);
	}
	/**
	 * Same summing and scaling as getTotalProfit, counting only entries whose date
	 * DateUtil.isMonth accepts.
	 */
	public String getMonthProfit() {
		float profit = 0.0f;
		if (profitList != null) {
			for (ProfitBean bean : profitList) {
				if(DateUtil.isMonth(bean.getDate())){
					profit += bean.getFee();
				}
			}
		}
		DecimalFormat df = new DecimalFormat();
		df.applyPattern("0.00");
		return df.format(profit/100);
	}
	
	/**
	 * Counts only fees whose date the Android DateUtils.isToday accepts; that helper takes epoch
	 * milliseconds and compares against the device's current day in its time zone.
	 */
	public String getTodayProfit() {
		float profit = 0.0f;
		if (profitList != null) {
			for (ProfitBean bean : profitList) {
				if(DateUtils.isToday(bean.getDate())){
					profit += bean.getFee();
				}
			}
		}
		DecimalFormat df = new DecimalFormat();
		df.applyPattern("0.00");
		return df.format(profit/100);
	}
	/**
	 * Groups fees by DateUtil.getYMUnicode of each date. The first entry for a key is copied into
	 * a new bean with its date and fee, and later entries add their fee to it, so fees 100 and 200
	 * in one month and 50 in the next give two beans of 300 and 50. Beans come out of a HashMap,
	 * so their order is not by date. The returned list is the cached field itself, not a copy.
	 */
	public ArrayList<ProfitBean> getProfitPerMonth(){
		// profits summed per year-month; built once per loaded list and kept in profitMonthList
		HashMap<Long, ProfitBean> monthProfitMap = new HashMap<>();
		if(profitMonthList.size() == 0 && profitList!=null){
			for (ProfitBean bean : profitList) {
				ProfitBean profitBean = monthProfitMap.get(DateUtil.getYMUnicode(bean.getDate()));
				if(profitBean == null){
					profitBean = new ProfitBean();
					profitBean.setDate(bean.getDate());
					profitBean.setFee(bean.getFee());
					monthProfitMap.put(DateUtil.getYMUnicode(bean.getDate()), profitBean);
				}else{
					profitBean.setFee(bean.getFee()+profitBean.getFee());
				}
			}
			profitMonthList.clear();
			for (Map.Entry<Long, ProfitBean> entry : monthProfitMap.entrySet()) { 
				profitMonthList.add(entry.getValue());
			}
		}
		return profitMonthList;
		
	}
	/**
	 * Like every load method it only sends the request and returns; dateList changes later in
	 * OnDateListListener, and callers learn of it from the date-list success or fail event.
	 */
	public void loadMyDateList() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", userBean.getUserId());
		params.addQueryStringParameter("token", userBean.getToken());
		DSXHttpHandler httpHandler = new DSXHttpHandler(DatePojo.class);
		httpHandler.setOnHttpResponseListener(new OnDateListListener());
		XHttpUtil.get(URLConstant.URL_GET_SEATLIST, params, httpHandler);
	}

	/**
	 * Identifies the new friend by account rather than by user id; it shares OnAddFriendListener
	 * with addFriend, so success also reloads the friend list.
	 */
	public void addFriendByAccount(String account) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", userBean.getUserId());
		params.addQueryStringParameter("account", account);
		params.addQueryStringParameter("token", userBean.getToken());
		DSXHttpHandler httpHandler = new DSXHttpHandler(RegisterPojo.class);
		httpHandler.setOnHttpResponseListener(new OnAddFriendListener());
		XHttpUtil.get(URLConstant.URL_ADD_FRIEND, params, httpHandler);
	}

	/**
	 * On success the listener replaces profitList and resets profitMonthList, so the totals and
	 * the monthly groups both reflect the new data.
	 */
	public void loadProfitList() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", userBean.getUserId());
		params.addQueryStringParameter("token", userBean.getToken());
		DSXHttpHandler httpHandler = new DSXHttpHandler(ProfitPojo.class);
		httpHandler.setOnHttpResponseListener(new OnProfitListListener());
		XHttpUtil.get(URLConstant.URL_GET_PROFITLIST, params, httpHandler);

	}

	public List<ProfitBean> getProfitList() {
		return profitList;
	}

	/**
	 * Setting the list here leaves profitMonthList untouched, so getProfitPerMonth keeps returning
	 * groups built from the earlier list until a new reply resets the cache.
	 */
	public void setProfitList(List<ProfitBean> profitList) {
		this.profitList = profitList;
	}

	/**
	 * Stores the remark, rewrites all remarks to preferences, then raises the friend-list success
	 * event, the same event a loaded friend list raises, without any server request.
	 */
	public void addRemark(String userId, String remark) {
		remarkMap.put(userId, remark);
		saveRemark();
		notifyEvent(EVENT_MY_FRIENDLIST_SUCCESS, null, null);
	}

	/**
	 * Keeps the remarks in the settings file "remark", one entry per user id; init reads them back.
	 */
	public void saveRemark() {
		SharedPreferences.Editor edt = AppApplication.getInstance()
				.getSharedPreferences("remark", Context.MODE_PRIVATE).edit();
		// Every entry is written on each save; putString on an existing key overwrites the old
		// value.
		for (Map.Entry<String, String> entry : remarkMap.entrySet()) {
			edt.putString(entry.getKey(), entry.getValue());
		}
		// commit writes synchronously on the calling thread and returns once the file is written.
		edt.commit();
	}

	/**
	 * Gives an empty string instead of null for users who have no remark.
	 */
	public String getRemark(String userId) {
		String val = remarkMap.get(userId);
		if (val == null) {
			val = "";
		}
		return val;
	}

	/**
	 * The first call starts an asynchronous load and still returns null; the list appears after
	 * the history success event, and later calls return it without refetching. If the reply fails,
	 * historyList stays null, so each call sends another request.
	 */
	public List<BarBean> getHistoryList() {
		if (historyList == null) {
			loadHistoryList();
		}
		return historyList;
	}

	public void loadHistoryList() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", userBean.getUserId());
		params.addQueryStringParameter("token", userBean.getToken());
		DSXHttpHandler httpHandler = new DSXHttpHandler(BarListPojo.class);
		httpHandler.setOnHttpResponseListener(new OnHistoryListListener());
		XHttpUtil.get(URLConstant.URL_GET_HISTORY, params, httpHandler);
	}

	/**
	 * Must run before any request method: it loads the saved user, or a blank one, into userBean
	 * and merges the remark preferences into remarkMap. The cast is unchecked because getAll
	 * returns values of any type; in this class only putString writes that file.
	 */
	@SuppressWarnings("unchecked")
	public void init() {
		loadUserData();
		remarkMap.putAll((Map<String, String>) AppApplication.getInstance()
				.getSharedPreferences("remark", Context.MODE_PRIVATE).getAll());
	}

	/**
	 * State "0" asks the friend-list URL for ordinary friends; loadBlackList sends the same URL
	 * with state "1".
	 */
	public void loadFriendList() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", userBean.getUserId());
		params.addQueryStringParameter("state", "0");
		params.addQueryStringParameter("token", userBean.getToken());
		DSXHttpHandler httpHandler = new DSXHttpHandler(UserPagePojo.class);
		httpHandler.setOnHttpResponseListener(new OnFriendListListener());
		XHttpUtil.get(URLConstant.URL_GET_FRIEND_LIST, params, httpHandler);
	}

	/**
	 * The users this user blacklisted: the friend list in state "1".
	 */
	public void loadBlackList() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", userBean.getUserId());
		params.addQueryStringParameter("state", "1");
		params.addQueryStringParameter("token", userBean.getToken());
		DSXHttpHandler httpHandler = new DSXHttpHandler(UserPagePojo.class);
		httpHandler.setOnHttpResponseListener(new OnBlackListListener());
		XHttpUtil.get(URLConstant.URL_GET_FRIEND_LIST, params, httpHandler);
	}

	public void loadFootPrint(String barId) {

	}

	/**
	 * Body of the last successful loadUserBySSID reply; null before one arrives.
	 */
	ChatRoomBean chatRoomBean;

	public ChatRoomBean getChatRoomBean() {
		return chatRoomBean;
	}

	/**
	 * Reads only the cached chat room reply and starts no request; null until loadUserBySSID has
	 * succeeded.
	 */
	public List<UserBean> getUserBySSID() {
		if (chatRoomBean != null) {
			return chatRoomBean.getDataList();
		} else {
			return null;
		}
	}

	public List<BarBean> getFavorBarList() {
		return favorBarList;
	}

	public List<ItemBean> getFavorItemList() {
		return favorItemList;
	}

	public void loadFavorItem() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", userBean.getUserId());
		params.addQueryStringParameter("token", userBean.getToken());
		DSXHttpHandler httpHandler = new DSXHttpHandler(ItemListPojo.class);
		httpHandler.setOnHttpResponseListener(new OnFavorItemListener());
		XHttpUtil.get(URLConstant.URL_GETFAVORITEMLIST, params, httpHandler);
	}

	public void loadFavorBar() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", userBean.getUserId());
		params.addQueryStringParameter("token", userBean.getToken());
		DSXHttpHandler httpHandler = new DSXHttpHandler(BarListPojo.class);
		httpHandler.setOnHttpResponseListener(new OnFavorBarListener());
		XHttpUtil.get(URLConstant.URL_GET_FAVORBARLIST, params, httpHandler);
	}

	/**
	 * Sends the given ssid with the user's id and token; OnSSIDListListener stores the whole body
	 * in chatRoomBean.
	 */
	public void loadUserBySSID(String ssid) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", userBean.getUserId());
		params.addQueryStringParameter("ssid", ssid);
		params.addQueryStringParameter("token", userBean.getToken());
		DSXHttpHandler httpHandler = new DSXHttpHandler(ChatRoomPojo.class);
		httpHandler.setOnHttpResponseListener(new OnSSIDListListener());
		XHttpUtil.get(URLConstant.URL_MY_GET_USER_BYSSID, params, httpHandler);
	}

	/**
	 * Same linear scan as getFriend, returning only whether a match exists; a null id or an
	 * unloaded list gives false.
	 */
	public boolean isFriend(String id) {
		if (id == null || friendList == null) {
			return false;
		}
		for (UserBean userBean : friendList) {
			if (userBean.getUserId().equals(id)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True after loadUserData found a stored user or saveUserData succeeded; clearUserData sets it
	 * false.
	 */
	public boolean isCachedData() {
		return isCached;
	}

	boolean isCached;

	public UserBean getUserData() {
		return userBean;
	}

	public void setUserData(UserBean myBean) {
		this.userBean = myBean;
	}

	// 返回是否使用缓存数据
	public boolean loadUserData() {
		boolean ret = true;
		// On a database error the assignment is skipped, so userBean keeps its earlier value, or
		// becomes a new empty UserBean below if it was null.
		try {
			// The signed-in user is stored under the fixed id "0"; saveUserData and logout use the
			// same key.
			userBean = Constant.dbUtils.findById(UserBean.class, "0");
		} catch (DbException e) {
			e.printStackTrace();
			ret = false;
		}
		// When no row exists, an empty bean takes its place so later requests read its fields
		// instead of failing on null, and both the result and isCached become false.
		if (userBean == null) {
			userBean = new UserBean();
			ret = false;
			isCached = false;
		} else {
			isCached = true;
		}
		return ret;
	}

	/**
	 * Drops only the favourite bars and the blacklist and deletes the stored row; userBean, the
	 * friend, profit, history and date lists, and isCached stay as they were.
	 */
	public void logout() {
		favorBarList = null;
		blackList = null;
		try {
			Constant.dbUtils.deleteById(UserBean.class, "0");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs in again with the stored account, password and type; OnLoginListener then refreshes
	 * userBean, reloads friends and saves the row.
	 */
	public void updateUserData() {
		login(userBean.getAccount(), userBean.getPassword(), userBean.getType());
	}

	/**
	 * Deletes the row whose id is userBean.getId() and returns false on a database error without
	 * logging it; isCached is cleared either way.
	 */
	public boolean clearUserData() {
		isCached = false;
		try {
			Constant.dbUtils.deleteById(UserBean.class, userBean.getId());
		} catch (DbException e) {
			return false;
		}
		return true;
	}

	/**
	 * Deleting the row with id "0" first means only the current user is ever stored; isCached
	 * becomes true only when both the delete and the save succeed.
	 */
	public boolean saveUserData() {
		try {
			Constant.dbUtils.deleteById(UserBean.class, "0");
			Constant.dbUtils.save(userBean);
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
		isCached = true;
		return true;
	}

	/**
	 * The password goes in the POST body while every other field is a query parameter, and Openid
	 * is always sent empty. On success OnRegisterListener merges the reply into userBean and saves
	 * it.
	 */
	public void register(String account, String password, String name,
			int gender, String picURL, String picId, int type,
			String validCode, String career, String hobby, int marriage) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("account", account);
		params.addBodyParameter("password", password);
		params.addQueryStringParameter("name", name);
		params.addQueryStringParameter("gender", gender + "");
		params.addQueryStringParameter("picId", picId);
		params.addQueryStringParameter("picURL", picURL);
		params.addQueryStringParameter("Openid", "");
		params.addQueryStringParameter("type", type + "");
		params.addQueryStringParameter("validCode", validCode);
		params.addQueryStringParameter("career", career);
		params.addQueryStringParameter("hobby", hobby);
		params.addQueryStringParameter("marriage", marriage + "");
		DSXHttpHandler httpHandler = new DSXHttpHandler(RegisterPojo.class);
		httpHandler.setOnHttpResponseListener(new OnRegisterListener());
		XHttpUtil.post(URLConstant.URL_REGISTER, params, httpHandler);
	}

	/**
	 * Sent as a POST with the password in the body; OnLoginListener handles the reply and also
	 * starts a friend-list load.
	 */
	public void login(String account, String password, int type) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("account", account);
		params.addBodyParameter("password", password);
		params.addQueryStringParameter("type", type + "");
		DSXHttpHandler httpHandler = new DSXHttpHandler(RegisterPojo.class);
		httpHandler.setOnHttpResponseListener(new OnLoginListener());
		XHttpUtil.post(URLConstant.URL_LOGIN, params, httpHandler);
	}

	/**
	 * Looks a user up by account when one is given, otherwise by user id; with both null it
	 * returns without a request or an event. The result is not cached: OnUserInfoListener hands it
	 * on inside an Intent.
	 */
	public void getUserInfo(String userId, String account) {
		RequestParams params = new RequestParams();
		if (account != null) {
			params.addQueryStringParameter("account", account);
		} else if (userId != null) {
			params.addQueryStringParameter("userId", userId);
		} else {
			return;
		}
		params.addQueryStringParameter("token", userBean.getToken());
		DSXHttpHandler httpHandler = new DSXHttpHandler(RegisterPojo.class);
		httpHandler.setOnHttpResponseListener(new OnUserInfoListener());
		XHttpUtil.get(URLConstant.URL_GET_USERINFO, params, httpHandler);
	}

	/**
	 * Sends the fields of the bean passed in, which shadows the userBean field; the old and new
	 * passwords go in the body. On success the reply is merged into the cached userBean and saved.
	 */
	public void commitUserData(UserBean userBean) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", userBean.getUserId());
		params.addBodyParameter("oldpsd", userBean.getPassword());
		params.addBodyParameter("newpsd", userBean.getNewPassword());
		params.addQueryStringParameter("name", userBean.getName());
		params.addQueryStringParameter("picId", userBean.getPicId());
		params.addQueryStringParameter("picUrl", userBean.getPicURL());
		params.addQueryStringParameter("birthday", userBean.getBirthday() + "");
		params.addQueryStringParameter("signature", userBean.getSignature());
		params.addQueryStringParameter("gender", userBean.getGender() + "");
		params.addQueryStringParameter("cityCode", userBean.getCityCode() + "");
		params.addQueryStringParameter("token", userBean.getToken());
		params.addQueryStringParameter("profitAccount",
				userBean.getProfitAccount());
		params.addQueryStringParameter("career", userBean.getCareer());
		params.addQueryStringParameter("hobby", userBean.getHobby());
		DSXHttpHandler httpHandler = new DSXHttpHandler(RegisterPojo.class);
		httpHandler.setOnHttpResponseListener(new OnCommitDataListener());
		XHttpUtil.post(URLConstant.URL_CHANGE_USER_INFO, params, httpHandler);
	}

	/**
	 * On success the listener reloads both the friend list and the blacklist before raising its
	 * success event.
	 */
	public void addBlackList(String userId) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", userBean.getUserId());
		params.addQueryStringParameter("friendUserId", userId);
		params.addQueryStringParameter("token", userBean.getToken());
		DSXHttpHandler httpHandler = new DSXHttpHandler(RegisterPojo.class);
		httpHandler.setOnHttpResponseListener(new OnAddBlackListListener());
		XHttpUtil.get(URLConstant.URL_ADD_BLACKLIST, params, httpHandler);
	}

	/**
	 * Mirrors addBlackList with the delete URL; success also reloads both lists.
	 */
	public void deleteBlackList(String userId) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", userBean.getUserId());
		params.addQueryStringParameter("friendUserId", userId);
		params.addQueryStringParameter("token", userBean.getToken());
		DSXHttpHandler httpHandler = new DSXHttpHandler(RegisterPojo.class);
		httpHandler.setOnHttpResponseListener(new OnDeleteBlackListListener());
		XHttpUtil.get(URLConstant.URL_DELETE_BLACKLIST, params, httpHandler);
	}

	/**
	 * Success reloads the friend list and raises event 30338, and failure raises 30339 with the
	 * server message; these literal numbers are used in place of named EVENT constants.
	 */
	public void deleteFriend(String userId) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", userBean.getUserId());
		params.addQueryStringParameter("friendUserId", userId);
		params.addQueryStringParameter("token", userBean.getToken());
		DSXHttpHandler httpHandler = new DSXHttpHandler(RegisterPojo.class);
		httpHandler.setOnHttpResponseListener(new OnDeleteFriendListener());
		XHttpUtil.get(URLConstant.URL_DELETE_FRIEND, params, httpHandler);
	}

	public void addFriend(String userId) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", userBean.getUserId());
		params.addQueryStringParameter("friendUserId", userId);
		params.addQueryStringParameter("token", userBean.getToken());
		DSXHttpHandler httpHandler = new DSXHttpHandler(RegisterPojo.class);
		httpHandler.setOnHttpResponseListener(new OnAddFriendListener());
		XHttpUtil.get(URLConstant.URL_ADD_FRIEND, params, httpHandler);
	}

	/**
	 * A null response raises no event, and this class overrides only onSuccess, so network errors
	 * are left to the base OnHttpResponseListener.
	 */
	class OnLoginListener extends OnHttpResponseListener {

		@Override
		public void onSuccess(Object response) {
			RegisterPojo pojo = (RegisterPojo) response;
			if (pojo != null) {
				if (pojo.getHeader().getRc() == 0) {
					userBean.updateUserData(pojo.getBody());
					// The friend-list request starts before the save, using the id and token just
					// merged into userBean.
					loadFriendList();
					saveUserData();
					notifyEvent(EVENT_MY_LOGIN_SUCCESS, null, null);
				} else {
					notifyEvent(EVENT_MY_LOGIN_FAIL, pojo
							.getHeader().getRm(), null);
				}
			}
		}
	}

	class OnRegisterListener extends OnHttpResponseListener {

		@Override
		public void onSuccess(Object response) {
			RegisterPojo pojo = (RegisterPojo) response;
			if (pojo != null) {
				if (pojo.getHeader().getRc() == 0) {
					userBean.updateUserData(pojo.getBody());
					saveUserData();
					notifyEvent(EVENT_MY_REGISTER_SUCCESS, null, null);
				} else {
					notifyEvent(EVENT_MY_REGISTER_FAIL, pojo
							.getHeader().getRm(), null);
				}
			}
		}
	}

	class OnUserInfoListener extends OnHttpResponseListener {
		@Override
		public void onSuccess(Object response) {
			RegisterPojo pojo = (RegisterPojo) response;
			if (pojo != null) {
				if (pojo.getHeader().getRc() == 0) {
					// The user bean travels serialized in a Bundle under the key "userBean",
					// inside the Intent passed as the event's third argument.
					Bundle bundle = new Bundle();
					bundle.putSerializable("userBean", pojo.getBody());
					Intent intent = new Intent();
					intent.putExtras(bundle);
					notifyEvent(EVENT_MY_USERINFO_SUCCESS, null,
							intent);
				} else {
					notifyEvent(EVENT_MY_USERINFO_FAIL, pojo
							.getHeader().getRm(), null);
				}
			}
		}
	}

	class OnCommitDataListener extends OnHttpResponseListener {

		@Override
		public void onSuccess(Object response) {
			RegisterPojo pojo = (RegisterPojo) response;
			if (pojo != null) {
				if (pojo.getHeader().getRc() == 0) {
					userBean.updateUserData(pojo.getBody());
					saveUserData();
					notifyEvent(EVENT_MY_COMMITDATA_SUCCESS,
							null, null);
				} else {
					notifyEvent(EVENT_MY_COMMITDATA_FAIL,
							pojo.getHeader().getRm(), null);
				}
			}
		}

		/**
		 * Raises the fail event with an empty message when the request itself fails, so callers
		 * get a result on both paths.
		 */
		@Override
		public void onError(int statusCode, Throwable error, String content) {
			notifyEvent(EVENT_MY_COMMITDATA_FAIL, "", null);
		}
	}

	class OnAddFriendListener extends OnHttpResponseListener {

		@Override
		public void onSuccess(Object response) {
			RegisterPojo pojo = (RegisterPojo) response;
			if (pojo != null) {
				if (pojo.getHeader().getRc() == 0) {
					loadFriendList();
					notifyEvent(EVENT_MY_ADDFRIEND_SUCCESS, null,
							null);
				} else {
					notifyEvent(EVENT_MY_ADDFRIEND_FAIL, pojo
							.getHeader().getRm(), null);
				}
			}
		}
	}

	class OnAddBlackListListener extends OnHttpResponseListener {

		@Override
		public void onSuccess(Object response) {
			RegisterPojo pojo = (RegisterPojo) response;
			if (pojo != null) {
				if (pojo.getHeader().getRc() == 0) {
					loadFriendList();
					loadBlackList();
					notifyEvent(EVENT_MY_ADDBLACKLIST_SUCCESS, null,
							null);
				} else {
					notifyEvent(EVENT_MY_ADDBLACKLIST_FAIL, pojo
							.getHeader().getRm(), null);
				}
			}
		}
	}

	class OnDeleteBlackListListener extends OnHttpResponseListener {

		@Override
		public void onSuccess(Object response) {
			RegisterPojo pojo = (RegisterPojo) response;
			if (pojo != null) {
				if (pojo.getHeader().getRc() == 0) {
					loadFriendList();
					loadBlackList();
					notifyEvent(EVENT_MY_DELETEBLACKLIST_SUCCESS,
							null, null);
				} else {
					notifyEvent(EVENT_MY_DELETEBLACKLIST_FAIL,
							pojo.getHeader().getRm(), null);
				}
			}
		}
	}

	class OnDeleteFriendListener extends OnHttpResponseListener {

		@Override
		public void onSuccess(Object response) {
			RegisterPojo pojo = (RegisterPojo) response;
			if (pojo != null) {
				if (pojo.getHeader().getRc() == 0) {
					loadFriendList();
					notifyEvent(30338,
							null, null);
				} else {
					notifyEvent(30339,
							pojo.getHeader().getRm(), null);
				}
			}
		}
	}

	class OnFriendListListener extends OnHttpResponseListener {
		@Override
		public void onSuccess(Object response) {
			UserPagePojo pojo = (UserPagePojo) response;
			if (pojo != null) {
				if (pojo.getHeader().getRc() == 0) {
					friendList = pojo.getBody().getDataList();
					// A missing list becomes an empty one, so getFriend and isFriend see a loaded
					// but empty list rather than no list.
					if (friendList == null) {
						friendList = new ArrayList<UserBean>();
					}
					// Sorts by UserBean's natural ordering, then flags the first bean in each run
					// of equal sort letters: letters A, A, B give first = true, false, true.
					Collections.sort(friendList);
					// Starting from an empty string flags the first bean as a group start, unless
					// its sort letters are themselves empty.
					String lastChar = "";
					for (UserBean bean : friendList) {
						if (lastChar.equals(bean.getSortLetters())) {
							bean.setFirst(false);
						} else {
							bean.setFirst(true);
							lastChar = bean.getSortLetters();
						}
					}
					notifyEvent(EVENT_MY_FRIENDLIST_SUCCESS,
							null, null);
				} else {
					notifyEvent(EVENT_MY_FRIENDLIST_FAIL,
							pojo.getHeader().getRm(), null);
				}
			}
		}
	}

	class OnBlackListListener extends OnHttpResponseListener {
		@Override
		public void onSuccess(Object response) {
			UserPagePojo pojo = (UserPagePojo) response;
			if (pojo != null) {
				if (pojo.getHeader().getRc() == 0) {
					// Unlike the friend list, a missing data list is stored as is, so getBlackList
					// can return null even after a success event.
					blackList = pojo.getBody().getDataList();
					notifyEvent(EVENT_MY_BLACKLIST_SUCCESS, null, null);
				} else {
					notifyEvent(EVENT_MY_BLACKLIST_FAIL, pojo.getHeader().getRm(), null);
				}
			}
		}
	}

	class OnSSIDListListener extends OnHttpResponseListener {
		@Override
		public void onSuccess(Object response) {
			ChatRoomPojo pojo = (ChatRoomPojo) response;
			if (pojo != null) {
				if (pojo.getHeader().getRc() == 0) {
					chatRoomBean = pojo.getBody();
					notifyEvent(EVENT_MY_SSIDLIST_SUCCESS, null,
							null);
				} else {
					notifyEvent(EVENT_MY_SSIDLIST_FAIL, pojo
							.getHeader().getRm(), null);
				}
			}
		}
	}

	class OnFavorItemListener extends OnHttpResponseListener {

		@Override
		public void onSuccess(Object response) {
			ItemListPojo pojo = (ItemListPojo) response;
			if (pojo != null) {
				if (pojo.getHeader().getRc() == 0) {
					// A reply with rc 0 but no body falls through to the fail event with the
					// header's message, exactly as a nonzero rc does; the bar, history, date and
					// profit listeners follow the same pattern.
					PageBean<ItemBean> pagebean = pojo.getBody();
					if (pagebean != null) {
						favorItemList = pagebean.getDataList();
						notifyEvent(EVENT_MY_FAVORITEM_LIST_SUCCESS,
								null, null);
						return;
					}
				}
				notifyEvent(EVENT_MY_FAVORITEM_LIST_FAIL, pojo
						.getHeader().getRm(), null);
			}
		}

		@Override
		public void onError(int statusCode, Throwable error, String content) {
			notifyEvent(EVENT_MY_FAVORITEM_LIST_FAIL, "", null);
		}
	}

	class OnFavorBarListener extends OnHttpResponseListener {

		@Override
		public void onSuccess(Object response) {
			BarListPojo pojo = (BarListPojo) response;
			if (pojo != null) {
				if (pojo.getHeader().getRc() == 0) {
					PageBean<BarBean> pagebean = pojo.getBody();
					if (pagebean != null) {
						favorBarList = pagebean.getDataList();
						notifyEvent(EVENT_MY_FAVORBAR_LIST_SUCCESS, null,
								null);
						return;
					}
				}
				notifyEvent(EVENT_MY_FAVORBAR_LIST_FAIL, pojo
						.getHeader().getRm(), null);
			}
		}

		@Override
		public void onError(int statusCode, Throwable error, String content) {
			notifyEvent(EVENT_MY_FAVORBAR_LIST_FAIL, "", null);
		}
	}

	/**
	 * This class has no onError override, so a failed request leaves historyList unchanged.
	 */
	class OnHistoryListListener extends OnHttpResponseListener {

		@Override
		public void onSuccess(Object response) {
			BarListPojo pojo = (BarListPojo) response;
			if (pojo != null) {
				if (pojo.getHeader().getRc() == 0) {
					PageBean<BarBean> pagebean = pojo.getBody();
					if (pagebean != null) {
						historyList = pagebean.getDataList();
						notifyEvent(EVENT_MY_HISTORY_LIST_SUCCESS,
								null, null);
						return;
					}
				}
				notifyEvent(EVENT_MY_HISTORY_LIST_FAIL, pojo
						.getHeader().getRm(), null);
			}

		}
	}

	class OnDateListListener extends OnHttpResponseListener {

		@Override
		public void onSuccess(Object response) {
			DatePojo pojo = (DatePojo) response;
			if (pojo != null) {
				if (pojo.getHeader().getRc() == 0) {
					PageBean<DateBean> pagebean = pojo.getBody();
					if (pagebean != null) {
						dateList = pagebean.getDataList();
						notifyEvent(EVENT_MY_DATE_LIST_SUCCESS, null,
								null);
						return;
					}
				}
				notifyEvent(EVENT_MY_DATE_LIST_FAIL, pojo
						.getHeader().getRm(), null);
			}

		}
	}

	class OnProfitListListener extends OnHttpResponseListener {

		@Override
		public void onSuccess(Object response) {
			ProfitPojo pojo = (ProfitPojo) response;
			if (pojo != null) {
				if (pojo.getHeader().getRc() == 0) {
					PageBean<ProfitBean> pagebean = pojo.getBody();
					if (pagebean != null) {
						profitList = pagebean.getDataList();
						// Assigning a new empty list rather than clearing the old one means a list
						// returned earlier by getProfitPerMonth keeps its contents, while the next
						// call rebuilds from the new profitList.
						profitMonthList = new ArrayList<ProfitBean>();
						notifyEvent(EVENT_MY_PROFIT_LIST_SUCCESS, null,
								null);
						return;
					}
				}
				notifyEvent(EVENT_MY_PROFIT_LIST_FAIL, pojo
						.getHeader().getRm(), null);
			}

		}
	}
}
