/*
 * Singleton that sends the business requests for bars, search, seats, menus, orders, beer cards,
 * shared beers and favourites, and caches what comes back. Each load or commit method builds query
 * parameters that start with the user id and token from MYLogic. It pairs a DSXHttpHandler for the
 * expected response pojo with one inner listener, then issues a GET through XHttpUtil. When the
 * reply header's rc is 0, the listener stores the body's data list in a field or a per-bar map and
 * calls notifyEvent with a success code. Otherwise it reports the matching fail code with the
 * header's rm text or an empty string. Getters only return what the last successful reply stored,
 * so callers should read them after the success event; before that they give null.
 */
package com.brilafen.ontobeer.logic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.http.RequestParams;
import com.brilafen.ontobeer.AppApplication;
import com.brilafen.ontobeer.URLConstant;
import com.brilafen.ontobeer.bean.BarBean;
import com.brilafen.ontobeer.bean.BeerCardBean;
import com.brilafen.ontobeer.bean.BeerShareBean;
import com.brilafen.ontobeer.bean.ItemBean;
import com.brilafen.ontobeer.bean.MenuBean;
import com.brilafen.ontobeer.bean.OrderBean;
import com.brilafen.ontobeer.bean.PageBean;
import com.brilafen.ontobeer.bean.SeatBean;
import com.brilafen.ontobeer.network.DSXHttpHandler;
import com.brilafen.ontobeer.network.OnHttpResponseListener;
import com.brilafen.ontobeer.pojo.BarListPojo;
import com.brilafen.ontobeer.pojo.BeerCardPojo;
import com.brilafen.ontobeer.pojo.BeerSharePojo;
import com.brilafen.ontobeer.pojo.MenuListPojo;
import com.brilafen.ontobeer.pojo.OrderListPojo;
import com.brilafen.ontobeer.pojo.OrderPojo;
import com.brilafen.ontobeer.pojo.ResponsePojo;
import com.brilafen.ontobeer.pojo.SeatPojo;
import com.brilafen.ontobeer.util.TextUtil;
import com.brilafen.ontobeer.util.XHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BusinessLogic extends DSBaseLogic{
	
	/**
	 * Created eagerly when the class loads; getInstance hands out this one object.
	 */
	private static BusinessLogic businessLogic = new BusinessLogic();
	
	/**
	 * Replaced by OnBarListListener on each successful bar-list reply; null until the first one.
	 */
	List<BarBean> barList;
	
	/**
	 * Only read by isFavorBar, which answers false for every id while this is null.
	 */
	List<BarBean> favorBarList;
	
	/**
	 * Default city code; init replaces it with the value saved under "cityCode".
	 */
	String cityCode="755";
	
	/**
	 * Empty until init reads it, and an empty value is left out of the bar-list request.
	 */
	String provinceCode="";
	
	/**
	 * Seat lists keyed by the bar id that loadSeatList was called with.
	 */
	HashMap<String, List<SeatBean>> seatMap = new HashMap<String, List<SeatBean>>();
	
	/**
	 * Menus keyed by bar id; after a successful reply the bar has an entry, possibly an empty
	 * list.
	 */
	HashMap<String, List<MenuBean>> barMenuMap = new HashMap<String, List<MenuBean>>();
	
	List<OrderBean> orderList;
	
	List<BeerCardBean> beerCardList;
	
	/**
	 * Set by OnBeerShareListListener; becomes an empty list when a successful reply has no body.
	 */
	List<BeerShareBean> beerShareList;
	
	/**
	 * Replaced on each successful search, so it holds only the latest keyword's results.
	 */
	List<BarBean> searchList;
	
	List<ItemBean> favorItemList;
	
	/**
	 * Built together with the singleton, so AppApplication.getInstance() must already return the
	 * application when this class first loads.
	 */
	DbUtils dbUtil = DbUtils.create(AppApplication.getInstance(),"bsiDatabase");
	
	
	
	
	/**
	 * Latest search results, or null before any search has succeeded.
	 */
	public List<BarBean> getSearchList() {
		return searchList;
	}
	
	
	public static BusinessLogic getInstance() {
		return businessLogic;
	}
	
	/**
	 * Scans favorBarList linearly and compares getBarId with the given id. An empty id or a null
	 * list gives false without scanning.
	 */
	public boolean isFavorBar(String barId){
		if(!TextUtil.isEmpty(barId) && favorBarList!=null){
			for(BarBean bean:favorBarList){
				if(bean.getBarId().equals(barId)){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Sends the fixed status value "3" for the given order; the outcome arrives as
	 * EVENT_BUSINESS_MODIFYORDER_SUCCESS or _FAIL.
	 */
	public void modifyOrderStatus(String orderId){
		RequestParams params = new RequestParams();
		// Every request reads the user id and token here, so MYLogic's user data must be set
		// before any method of this class sends a request.
		params.addQueryStringParameter("userId", MYLogic.getInstance().getUserData().getUserId());
		params.addQueryStringParameter("token", MYLogic.getInstance().getUserData().getToken());
		params.addQueryStringParameter("orderId", orderId);
		params.addQueryStringParameter("status", "3");
		
		DSXHttpHandler httpHandler=new DSXHttpHandler(ResponsePojo.class);
		httpHandler.setOnHttpResponseListener(new OnModifyOrderListener());
		XHttpUtil.get(URLConstant.URL_BUSI_MODIFY_ORDERSTATUS, params, httpHandler);
	}
	
	/**
	 * Maps the flag to the request's type parameter: true sends "0" and false sends "1". For
	 * example, setFavorBar("b1", false) sends barId=b1&type=1.
	 */
	public void setFavorBar(String barId,boolean isFavor){
		
		String type="0";
		
		if(!isFavor){
			type = "1";
		}
		
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", MYLogic.getInstance().getUserData().getUserId());
		params.addQueryStringParameter("token", MYLogic.getInstance().getUserData().getToken());
		params.addQueryStringParameter("barId", barId);
		params.addQueryStringParameter("type", type);
		
		DSXHttpHandler httpHandler=new DSXHttpHandler(ResponsePojo.class);
		httpHandler.setOnHttpResponseListener(new OnSetFavorListener());
		XHttpUtil.get(URLConstant.URL_BUSI_SETFAVOR, params, httpHandler);
	}
	
	/**
	 * Searches bars by keyword; the results replace searchList through OnSearchListener.
	 */
	public void loadSearchList(String keyword){
		
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", MYLogic.getInstance().getUserData().getUserId());
		params.addQueryStringParameter("token", MYLogic.getInstance().getUserData().getToken());
		params.addQueryStringParameter("keyword", keyword);
		
		DSXHttpHandler httpHandler=new DSXHttpHandler(BarListPojo.class);
		httpHandler.setOnHttpResponseListener(new OnSearchListener());
		
		XHttpUtil.get(URLConstant.URL_SEARCHBAR, params, httpHandler);
		
	}
	
	public List<OrderBean> getOrderList(){
		return orderList;
	}
	
	/**
	 * Requests shared beers with status "0"; the reply fills beerShareList.
	 */
	public void loadBeerShareList(){
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", MYLogic.getInstance().getUserData().getUserId());
		params.addQueryStringParameter("token", MYLogic.getInstance().getUserData().getToken());
		params.addQueryStringParameter("status", "0");
		
		DSXHttpHandler httpHandler=new DSXHttpHandler(BeerSharePojo.class);
		httpHandler.setOnHttpResponseListener(new OnBeerShareListListener());
		
		XHttpUtil.get(URLConstant.URL_BUSI_GET_SHAREBEER_LIST, params, httpHandler);
		
	}
	
	public List<BeerShareBean> getBeerShareList(){
		return beerShareList;
	}
	
	/**
	 * Sends the same request as loadOrderList but parses the reply as BeerCardPojo, so its results
	 * arrive as the ORDERLIST events.
	 */
	public void loadBeerCardList(){
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", MYLogic.getInstance().getUserData().getUserId());
		params.addQueryStringParameter("token", MYLogic.getInstance().getUserData().getToken());
		params.addQueryStringParameter("status", "0");
		
		DSXHttpHandler httpHandler=new DSXHttpHandler(BeerCardPojo.class);
		httpHandler.setOnHttpResponseListener(new OnBeerCardListListener());
		
		XHttpUtil.get(URLConstant.URL_BUSI_GET_ORDER_LIST, params, httpHandler);
	}
	
	public List<BeerCardBean> getBeerCardList(){
		return beerCardList;
	}
	
	/**
	 * Requests orders with status "0"; OnOrderListListener stores them in orderList.
	 */
	public void loadOrderList(){
		
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", MYLogic.getInstance().getUserData().getUserId());
		params.addQueryStringParameter("token", MYLogic.getInstance().getUserData().getToken());
		params.addQueryStringParameter("status", "0");
		
		DSXHttpHandler httpHandler=new DSXHttpHandler(OrderListPojo.class);
		httpHandler.setOnHttpResponseListener(new OnOrderListListener());
		
		XHttpUtil.get(URLConstant.URL_BUSI_GET_ORDER_LIST, params, httpHandler);
	}
	
	/**
	 * Sends the seat request for one bar and copies barId onto the listener. The reply is then
	 * stored under the bar that was asked for, even when several seat loads overlap.
	 */
	public void loadSeatList(String barId){
		
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", MYLogic.getInstance().getUserData().getUserId());
		params.addQueryStringParameter("token", MYLogic.getInstance().getUserData().getToken());
		params.addQueryStringParameter("barId", barId);
		
		DSXHttpHandler httpHandler=new DSXHttpHandler(SeatPojo.class);
		OnSeatListListener listener = new OnSeatListListener();
		listener.barId=barId;
		httpHandler.setOnHttpResponseListener(listener);
		
		XHttpUtil.get(URLConstant.URL_BUSI_GET_SEAT_LIST, params, httpHandler);
	}
	
	
	
	/**
	 * Seats cached for the bar, or null if no successful reply for that id has arrived.
	 */
	public List<SeatBean> getSeatList(String barId){
		return seatMap.get(barId);
	}
	
	/**
	 * Books a table. count and time go out as decimal strings, and contact goes through
	 * String.valueOf, so a null contact is sent as the text "null".
	 */
	public void commitSeat(String barId,String tableId,int count,long time,String contact){
		
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", MYLogic.getInstance().getUserData().getUserId());
		params.addQueryStringParameter("token", MYLogic.getInstance().getUserData().getToken());
		params.addQueryStringParameter("barId", barId);
		params.addQueryStringParameter("tableId", tableId);
		params.addQueryStringParameter("count", String.valueOf(count));
		params.addQueryStringParameter("time", String.valueOf(time));
		params.addQueryStringParameter("contact", String.valueOf(contact));
		
		DSXHttpHandler httpHandler=new DSXHttpHandler(ResponsePojo.class);
		httpHandler.setOnHttpResponseListener(new OnSeatCommitListener());
		
		XHttpUtil.get(URLConstant.URL_BUSI_COMMIT_SEAT, params, httpHandler);
	}
	
	/**
	 * itemList must already be serialized, because it is sent unchanged as the dataList parameter.
	 * seatNumber goes out as "seatNum" and totalFee as a decimal string.
	 */
	public void commitOrder(String barId,String itemList,int totalFee,String seatNumber,String recommendAccount){
		
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", MYLogic.getInstance().getUserData().getUserId());
		params.addQueryStringParameter("token", MYLogic.getInstance().getUserData().getToken());
		params.addQueryStringParameter("barId", barId);
		params.addQueryStringParameter("seatNum", seatNumber);
		params.addQueryStringParameter("totalFee", String.valueOf(totalFee));
		params.addQueryStringParameter("dataList", itemList);
		params.addQueryStringParameter("recommendAccount", recommendAccount);
		
		DSXHttpHandler httpHandler=new DSXHttpHandler(OrderPojo.class);
		httpHandler.setOnHttpResponseListener(new OnOrderCommitListener());
		
		XHttpUtil.get(URLConstant.URL_BUSI_COMMIT_ORDER, params, httpHandler);
	}
	
	/**
	 * Restores the saved location from the "ontobar" preferences and immediately loads that
	 * location's bars.
	 */
	public void init(){
		
		SharedPreferences sp = AppApplication.getInstance().getSharedPreferences("ontobar", Context.MODE_PRIVATE);
		
		// Falls back to "755" for the city and "" for the province when nothing has been saved, so
		// the first request sends the city alone.
		cityCode=sp.getString("cityCode", "755");
		provinceCode=sp.getString("provinceCode", "");
		
		loadBarList(provinceCode,cityCode);
		
	}
	
	/**
	 * Stores both ints as strings so that init's getString calls can read them back; for example
	 * (44, 755) is saved as "44" and "755". It neither updates the fields nor reloads bars, so the
	 * new city takes effect at the next init. commit writes synchronously.
	 */
	public void saveDefaultCity(int provinceCode,int cityCode){
		SharedPreferences sp = AppApplication.getInstance().getSharedPreferences("ontobar", Context.MODE_PRIVATE);
		SharedPreferences.Editor edt = sp.edit();
		edt.putString("provinceCode", provinceCode + "");
		edt.putString("cityCode", cityCode + "");
		edt.commit();
	}
	
	
	/**
	 * Returns null for an empty id and for a bar whose menu has not loaded yet.
	 */
	public List<MenuBean> getBarMenu(String barId){
		List<MenuBean> menu = null;
		if(!TextUtil.isEmpty(barId)){
			menu = barMenuMap.get(barId);
		}
		return menu;
	}
	
	/**
	 * Like loadSeatList, keeps barId on the listener so the menu is filed under the requested bar.
	 */
	public void loadBarMenu(String barId){
		
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", MYLogic.getInstance().getUserData().getUserId());
		params.addQueryStringParameter("token", MYLogic.getInstance().getUserData().getToken());
		params.addQueryStringParameter("barId", barId);
		
		DSXHttpHandler httpHandler=new DSXHttpHandler(MenuListPojo.class);
		OnMenuListListener listener = new OnMenuListListener();
		listener.barId = barId;
		httpHandler.setOnHttpResponseListener(listener);
		
		XHttpUtil.get(URLConstant.URL_BUSI_GET_BAR_MENU, params, httpHandler);
	}
	
	
	/**
	 * Matches on getId and returns the first bar found in the cached list. A null id or no match
	 * gives null.
	 */
	public BarBean getBarDetail(String barId){
		if(barId!=null){
			for(BarBean bar:barList){
				if(bar.getId().equals(barId)){
					return bar;
				}
			}
		}
		return null;
	}
	
	public void loadBarList(String provinceCode,String cityCode){
		
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", MYLogic.getInstance().getUserData().getUserId());
		params.addQueryStringParameter("token", MYLogic.getInstance().getUserData().getToken());
		// Each code is sent when it is non-empty: ("", "755") sends the city alone.
		if(provinceCode!=null && provinceCode.length()>0){
			params.addQueryStringParameter("provinceCode", provinceCode);
		}
		if(cityCode!=null&&cityCode.length()>0){
			params.addQueryStringParameter("cityCode", cityCode);
		}
		
		DSXHttpHandler httpHandler=new DSXHttpHandler(BarListPojo.class);
		httpHandler.setOnHttpResponseListener(new OnBarListListener());
		
		// random query value keeps the request from being served from cache
		XHttpUtil.get(URLConstant.URL_BUSI_GET_BAR_LIST+"?math="+Math.random(), params, httpHandler);
		
	}
	
	/**
	 * Cached bars from the last successful load, or null before one.
	 */
	public List<BarBean> getBarList(){
		return barList;
	}
	
	
	
	/**
	 * On rc 0 with a null body, stores an empty list, so getBarList is not null after a success
	 * with no body. The success event carries the header's rm text.
	 */
	class OnBarListListener extends OnHttpResponseListener{
		
		@Override
		public void onSuccess(Object resp) {
			BarListPojo pojo = (BarListPojo)resp;
			
			Log.i("Logic","barList success1");
			if(pojo!=null){
				if(pojo.getHeader().getRc()==0){
					PageBean<BarBean> barList = pojo.getBody();
					if(barList!=null){
						BusinessLogic.this.barList = barList.getDataList();
					}else{
						BusinessLogic.this.barList = new ArrayList<BarBean>();
					}
					Log.i("Logic","barList success");
					BusinessLogic.this.notifyEvent(EVENT_BUSINESS_BARLIST_SUCCESS, pojo.getHeader().getRm(), null);
				}else{
					BusinessLogic.this.notifyEvent(EVENT_BUSINESS_BARLIST_FAIL, pojo.getHeader().getRm(), null);
				}
			}else{
				BusinessLogic.this.notifyEvent(EVENT_BUSINESS_BARLIST_FAIL, "", null);
			}
		}
		
		@Override
		public void onError(int statusCode, Throwable error, String strMsg) {
			// Logs the status and the error's message, then lets the base handler process the
			// failure.
			Log.e("err", statusCode+" err:"+error.getMessage());
			super.onError(statusCode, error, strMsg);
		}
		
	}
	
	/**
	 * Same pattern as the bar list: a null body becomes an empty list, and a failure carries rm,
	 * or "" when no pojo arrived.
	 */
	class OnBeerShareListListener extends OnHttpResponseListener{
		
		@Override
		public void onSuccess(Object resp) {
			BeerSharePojo pojo = (BeerSharePojo)resp;
			
			if(pojo!=null){
				if(pojo.getHeader().getRc()==0){
					PageBean<BeerShareBean> shareList = pojo.getBody();
					if(shareList!=null){
						BusinessLogic.this.beerShareList = shareList.getDataList();
					}else{
						BusinessLogic.this.beerShareList = new ArrayList<BeerShareBean>();
					}
					BusinessLogic.this.notifyEvent(EVENT_BUSINESS_GET_SHAREBEERLIST_SUCCESS, pojo.getHeader().getRm(), null);
				}else{
					BusinessLogic.this.notifyEvent(EVENT_BUSINESS_GET_SHAREBEERLIST_FAIL, pojo.getHeader().getRm(), null);
				}
			}else{
				BusinessLogic.this.notifyEvent(EVENT_BUSINESS_GET_SHAREBEERLIST_FAIL, "", null);
			}
		}
		
	}
	
	
	/**
	 * Reports success only when the list holds at least one order. With rc 0 and an empty list,
	 * orderList is still overwritten with that empty list before the fail event. Other rc values
	 * send rm when a header exists.
	 */
	class OnOrderListListener extends OnHttpResponseListener{
		
		@Override
		public void onSuccess(Object resp) {
			OrderListPojo pojo = (OrderListPojo)resp;
			
			if(pojo!=null && pojo.getHeader().getRc()==0){
				Intent intent = new Intent();
				if(pojo.getBody()!=null){
					orderList = pojo.getBody().getDataList();
					if(orderList!=null && orderList.size()>0){
						// The Intent sent here carries no extras.
						BusinessLogic.this.notifyEvent(EVENT_BUSINESS_GET_ORDERLIST_SUCCESS, "", intent);
						return;
					}
					
				}
			}else{
				if(pojo!=null && pojo.getHeader() != null){
					BusinessLogic.this.notifyEvent(EVENT_BUSINESS_GET_ORDERLIST_FAIL, pojo.getHeader().getRm(), null);
					return;
				}
			}
			// an empty or missing order list is reported as an error too
			BusinessLogic.this.notifyEvent(EVENT_BUSINESS_GET_ORDERLIST_FAIL, "", null);
			
		}
	}
	
	/**
	 * The beer cards come with the order list's answer: 40011 once beerCardList is set, 40012
	 * otherwise.
	 */
	class OnBeerCardListListener extends OnHttpResponseListener{
		
		@Override
		public void onSuccess(Object resp) {
			BeerCardPojo pojo = (BeerCardPojo)resp;
			// With rc 0 but no body, this takes the fail branch and reports the header's rm text.
			if(pojo!=null && pojo.getHeader().getRc()==0 && pojo.getBody()!=null){
				beerCardList = pojo.getBody().getDataList();
				BusinessLogic.this.notifyEvent(EVENT_BUSINESS_GET_ORDERLIST_SUCCESS, "", null);
			}else{
				BusinessLogic.this.notifyEvent(EVENT_BUSINESS_GET_ORDERLIST_FAIL, pojo!=null?pojo.getHeader().getRm():"", null);
			}
		}
	}
	
	/**
	 * On success, passes barId as the event message instead of rm, so receivers know which bar to
	 * read through getSeatList.
	 */
	class OnSeatListListener extends OnHttpResponseListener{
		
		/**
		 * Set by loadSeatList before the request goes out; used as the key into seatMap.
		 */
		public String barId;
		
		@Override
		public void onSuccess(Object resp) {
			SeatPojo pojo = (SeatPojo)resp;
			
			if(pojo!=null){
				if(pojo.getHeader().getRc()==0){
					// When rc is 0 but there is no body, seatMap keeps any earlier list for this
					// bar, and the success event is still sent.
					if(pojo.getBody()!=null){
						seatMap.put(barId, pojo.getBody().getDataList());
					}
					BusinessLogic.this.notifyEvent(EVENT_BUSINESS_SEATLIST_SUCCESS, barId, null);
				}else{
					BusinessLogic.this.notifyEvent(EVENT_BUSINESS_SEATLIST_FAIL, pojo.getHeader().getRm(), null);
				}
			}else{
				BusinessLogic.this.notifyEvent(EVENT_BUSINESS_SEATLIST_FAIL, "", null);
			}
		}
	}
	
	/**
	 * Seat booking result; failure carries rm, or "" when no pojo arrived.
	 */
	class OnSeatCommitListener extends OnHttpResponseListener{
		
		@Override
		public void onSuccess(Object resp) {
			ResponsePojo pojo = (ResponsePojo)resp;
			if(pojo!=null && pojo.getHeader().getRc()==0){
				BusinessLogic.this.notifyEvent(EVENT_BUSINESS_COMMIT_SEAT_SUCCESS, "", null);
			}else{
				BusinessLogic.this.notifyEvent(EVENT_BUSINESS_COMMIT_SEAT_FAIL, pojo!=null ? pojo.getHeader().getRm() : "", null);
			}
		}
		
	}
	
	/**
	 * Mirrors OnBarListListener but fills searchList, so a search never changes the cached bar
	 * list.
	 */
	class OnSearchListener extends OnHttpResponseListener{
		
		@Override
		public void onSuccess(Object resp) {
			
			BarListPojo pojo = (BarListPojo)resp;
			
			if(pojo!=null){
				if(pojo.getHeader().getRc()==0){
					PageBean<BarBean> barList = pojo.getBody();
					if(barList!=null){
						BusinessLogic.this.searchList = barList.getDataList();
					}else{
						BusinessLogic.this.searchList = new ArrayList<BarBean>();
					}
					BusinessLogic.this.notifyEvent(EVENT_BUSINESS_SEARCHBARLIST_SUCCESS, pojo.getHeader().getRm(), null);
				}else{
					BusinessLogic.this.notifyEvent(EVENT_BUSINESS_SEARCHBARLIST_FAIL, pojo.getHeader().getRm(), null);
				}
			}else{
				BusinessLogic.this.notifyEvent(EVENT_BUSINESS_SEARCHBARLIST_FAIL, "", null);
			}
		}
		
	}
	
	/**
	 * Reports 40017 or 40018 with an empty message; on success MYLogic reloads the favourite bars.
	 */
	class OnSetFavorListener extends OnHttpResponseListener{
		
		@Override
		public void onSuccess(Object resp) {
			ResponsePojo pojo = (ResponsePojo)resp;
			if(pojo.getHeader().getRc()==0){
				// Refreshes the favourites through MYLogic before announcing success.
				MYLogic.getInstance().loadFavorBar();
				BusinessLogic.this.notifyEvent(EVENT_BUSINESS_SETFAVORBAR_SUCCESS, "", null);
			}else{
				BusinessLogic.this.notifyEvent(EVENT_BUSINESS_SETFAVORBAR_FAIL, "", null);
			}
			
		}
	}
	
	/**
	 * On any failure, reports the fail code with an empty message and leaves the cached menu for
	 * this bar untouched.
	 */
	class OnMenuListListener extends OnHttpResponseListener{
		
		/**
		 * Copied from loadBarMenu; the key under which the reply is stored in barMenuMap.
		 */
		String barId;
		
		@Override
		public void onSuccess(Object resp) {
			MenuListPojo pojo = (MenuListPojo)resp;
			
			if(pojo!=null && pojo.getHeader().getRc()==0){
				PageBean<MenuBean> menuList = pojo.getBody();
				if(menuList!=null){
					barMenuMap.put(barId, menuList.getDataList());
				}else{
					barMenuMap.put(barId, new ArrayList<MenuBean>());
				}
				BusinessLogic.this.notifyEvent(EVENT_BUSINESS_BARMENU_SUCCESS, "", null);
			}else{
				BusinessLogic.this.notifyEvent(EVENT_BUSINESS_BARMENU_FAIL, "", null);
			}
		}
		
	}
	
	class OnOrderCommitListener extends OnHttpResponseListener{
		
		@Override
		public void onSuccess(Object resp) {
			OrderPojo pojo = (OrderPojo)resp;
			// On success, always sends an Intent and adds the reply body under "payBean" only when
			// one is present.
			if(pojo!=null && pojo.getHeader().getRc()==0){
				Intent intent = new Intent();
				if(pojo.getBody()!=null){
					intent.putExtra("payBean", pojo.getBody());
				}
				
				BusinessLogic.this.notifyEvent(EVENT_BUSINESS_COMMIT_ORDER_SUCCESS, "", intent);
			}else{
				BusinessLogic.this.notifyEvent(EVENT_BUSINESS_COMMIT_ORDER_FAIL, pojo!=null ? pojo.getHeader().getRm() : "", null);
			}
			
		}
	}
	
	/**
	 * Order status result; failure carries rm, or "" when no pojo arrived.
	 */
	class OnModifyOrderListener extends OnHttpResponseListener{
		
		@Override
		public void onSuccess(Object resp) {
			ResponsePojo pojo = (ResponsePojo)resp;
			if(pojo!=null && pojo.getHeader().getRc()==0){
				BusinessLogic.this.notifyEvent(EVENT_BUSINESS_MODIFYORDER_SUCCESS, "", null);
			}else{
				BusinessLogic.this.notifyEvent(EVENT_BUSINESS_MODIFYORDER_FAIL, pojo!=null ? pojo.getHeader().getRm() : "", null);
			}
		}
	}
	
	
	
	
	
	
}
