/*
 * Base class for the app's logic singletons. It holds the integer event codes that every module
 * reports with and a list of listeners that it holds only weakly. Subclasses call notifyEvent,
 * usually from an HTTP response callback, to pass an event code, a message and an optional Intent
 * to every listener that is still alive. A WeakReference does not keep its listener reachable, so
 * entries whose listener has been collected are removed during the next notification. All
 * listener-list methods are synchronized on the instance, so adding, removing and notifying never
 * interleave on one logic object.
 */
package com.brilafen.ontobeer.logic;

import android.content.Intent;

import com.brilafen.ontobeer.listener.OnLogicEventListener;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 逻辑层基类
 */
public class DSBaseLogic {

    // 默认事件
    public static final int EVENT_DATA_CHANGED = 0;

    // 网络错误事件
    public static final int EVENT_COMMON_NET_ERR = 90000;
    /** 我的模块 注册消息 */
    public static final int EVENT_MY_REGISTER_SUCCESS = 30000; // 注册成功
    /**
     * Listeners tell events apart only by this int, so a new code must not reuse any existing
     * value. In every SUCCESS/FAIL pair here the failure code is the success code plus one, for
     * example 30000 and 30001.
     */
    public static final int EVENT_MY_REGISTER_FAIL = 30001; // 注册失败
    /** 我的模块 登录消息 */
    public static final int EVENT_MY_LOGIN_SUCCESS = 30100; // 登录成功
    public static final int EVENT_MY_LOGIN_FAIL = 30101; // 登录失败
    /** 我的模块 用户信息 */
    public static final int EVENT_MY_USERINFO_SUCCESS = 30200; // 用户信息获取成功
    public static final int EVENT_MY_USERINFO_FAIL = 30201; // 用户信息获取失败
    /** 我的模块 提交数据 */
    public static final int EVENT_MY_COMMITDATA_SUCCESS = 30300;
    public static final int EVENT_MY_COMMITDATA_FAIL = 30301;
    /** 我的模块 好友列表 */
    public static final int EVENT_MY_FRIENDLIST_SUCCESS = 30302;
    public static final int EVENT_MY_FRIENDLIST_FAIL = 30303;
    /** 我的模块 添加好友 */
    public static final int EVENT_MY_ADDFRIEND_SUCCESS = 30304;
    public static final int EVENT_MY_ADDFRIEND_FAIL = 30305;
    /** 我的模块 获取验证码 */
    public static final int EVENT_MY_VALIDCODE_SUCCESS = 30306;
    public static final int EVENT_MY_VALIDCODE_FAIL = 30307;
    /** 我的模块 黑名单列表 */
    public static final int EVENT_MY_BLACKLIST_SUCCESS = 30308;
    public static final int EVENT_MY_BLACKLIST_FAIL = 30309;
    /** 我的模块 历史列表 */
    public static final int EVENT_MY_HISTORYLIST_SUCCESS = 30310;
    public static final int EVENT_MY_HISTORYLIST_FAIL = 30311;
    /** 我的模块 SSID列表 */
    public static final int EVENT_MY_SSIDLIST_SUCCESS = 30312;
    public static final int EVENT_MY_SSIDLIST_FAIL = 30313;
    /** 我的模块 足迹 */
    public static final int EVENT_MY_FOOTPRINT_SUCCESS = 30314;
    public static final int EVENT_MY_FOOTPRINT_FAIL = 30315;
    /** 我的模块 添加黑名单 */
    public static final int EVENT_MY_ADDBLACKLIST_SUCCESS = 30316;
    public static final int EVENT_MY_ADDBLACKLIST_FAIL = 30317;
    /** 我的模块 删除黑名单 */
    public static final int EVENT_MY_DELETEBLACKLIST_SUCCESS = 30318;
    public static final int EVENT_MY_DELETEBLACKLIST_FAIL = 30319;
    /** 我的模块 偏好酒吧列表 */
    public static final int EVENT_MY_FAVORBAR_LIST_SUCCESS = 30320;
    public static final int EVENT_MY_FAVORBAR_LIST_FAIL = 30321;
    /** 我的模块 添加偏好酒吧 */
    public static final int EVENT_MY_ADD_FAVORBAR_SUCCESS = 30322;
    public static final int EVENT_MY_ADD_FAVORBAR_FAIL = 30323;
    /** 我的模块 删除偏好酒吧 */
    public static final int EVENT_MY_DELETE_FAVORBAR_SUCCESS = 30324;
    public static final int EVENT_MY_DELETE_FAVORBAR_FAIL = 30325;
    /** 我的模块 偏好酒水列表 */
    public static final int EVENT_MY_FAVORITEM_LIST_SUCCESS = 30326;
    public static final int EVENT_MY_FAVORITEM_LIST_FAIL = 30327;
    /** 我的模块 添加偏好酒水 */
    public static final int EVENT_MY_ADD_FAVORITEM_SUCCESS = 30328;
    public static final int EVENT_MY_ADD_FAVORITEM_FAIL = 30329;
    /** 我的模块 删除偏好酒水 */
    public static final int EVENT_MY_DELETE_FAVORITEM_SUCCESS = 30330;
    public static final int EVENT_MY_DELETE_FAVORITEM_FAIL = 30331;
    /** 我的模块 History List */
    public static final int EVENT_MY_HISTORY_LIST_SUCCESS = 30332;
    /**
     * History, profit and date lists continue the 303xx sequence, with success codes on even
     * numbers and failure codes on the odd number after them.
     */
    public static final int EVENT_MY_HISTORY_LIST_FAIL = 30333;
        /** 我的模块 Profit List */
    public static final int EVENT_MY_PROFIT_LIST_SUCCESS = 30334;
    public static final int EVENT_MY_PROFIT_LIST_FAIL = 30335;
    /** 我的模块 Date List */
    public static final int EVENT_MY_DATE_LIST_SUCCESS = 30336;
    public static final int EVENT_MY_DATE_LIST_FAIL = 30337;

    /** 消息模块 */
    public static final int EVENT_MSG_NEW_MESSAGE = 20001; // 有新消息
    /**
     * The message module uses the 200xx range; 20001 has no failure partner because it reports an
     * incoming message rather than a request result.
     */
    public static final int EVENT_MSG_UPLOAD_IMAGE_SUCCESS = 20002; // 图片上传成功
    public static final int EVENT_MSG_UPLOAD_IMAGE_FAIL = 20003; // 图片上传失败
    public static final int EVENT_MSG_SEND_MESSAGE_SUCCESS = 20004; // 消息发送成功
    public static final int EVENT_MSG_SEND_MESSAGE_FAIL = 20005; // 消息发送失败
    

	/** 系统模块 检查App是否更新 */
    public static final int EVENT_SYSTEM_UPDATE_SUCCESS = 60001; // 检查更新成功
    public static final int EVENT_SYSTEM_UPDATE_FAIL = 60002; // 检查更新失败
    
    /** 游戏状态变化消息*/
    public static final int EVENT_GAME_STATE_CHANGE = 50001;//game state change
    
    
    /** 商家模块，酒吧列表 */
    public static final int EVENT_BUSINESS_BARLIST_SUCCESS = 40000;
    public static final int EVENT_BUSINESS_BARLIST_FAIL = 40001;
    /** 商家模块，酒吧菜单 */
    public static final int EVENT_BUSINESS_BARMENU_SUCCESS = 40002;
    public static final int EVENT_BUSINESS_BARMENU_FAIL = 40003;
    /** 商家模块,酒吧订单列表改变 */
    public static final int EVENT_BUSINESS_ITEM_CHANGE = 40004;
    /** 商家模块,酒吧提交订单 */
    public static final int EVENT_BUSINESS_COMMIT_ORDER_SUCCESS = 40005;
    public static final int EVENT_BUSINESS_COMMIT_ORDER_FAIL = 40006;
    /** 商家模块,酒吧座位列表 */
    public static final int EVENT_BUSINESS_SEATLIST_SUCCESS = 40007;
    public static final int EVENT_BUSINESS_SEATLIST_FAIL = 40008;
    /** 商家模块,酒吧提交座位 */
    public static final int EVENT_BUSINESS_COMMIT_SEAT_SUCCESS = 40009;
    public static final int EVENT_BUSINESS_COMMIT_SEAT_FAIL = 40010;
    /** 商家模块,酒吧订单列表 */
    public static final int EVENT_BUSINESS_GET_ORDERLIST_SUCCESS = 40011;
    public static final int EVENT_BUSINESS_GET_ORDERLIST_FAIL = 40012;
    /** 商家模块,酒吧分享啤酒列表  */
    public static final int EVENT_BUSINESS_GET_SHAREBEERLIST_SUCCESS = 40013;
    public static final int EVENT_BUSINESS_GET_SHAREBEERLIST_FAIL = 40014;
    /** 商家模块,酒吧搜索服务 */
    public static final int EVENT_BUSINESS_SEARCHBARLIST_SUCCESS = 40015;
    public static final int EVENT_BUSINESS_SEARCHBARLIST_FAIL = 40016;
    /** 商家模块,设置偏好酒吧 */
    public static final int EVENT_BUSINESS_SETFAVORBAR_SUCCESS = 40017;
    public static final int EVENT_BUSINESS_SETFAVORBAR_FAIL = 40018;
    /** 商家模块,设置偏好酒水 */
    public static final int EVENT_BUSINESS_SETFAVORITEM_SUCCESS = 40019;
    public static final int EVENT_BUSINESS_SETFAVORITEM_FAIL = 40020;
    /** 商家模块,修改订单 */
    public static final int EVENT_BUSINESS_MODIFYORDER_SUCCESS = 40021;
    public static final int EVENT_BUSINESS_MODIFYORDER_FAIL = 40022;
    
    
    /**
     * User account codes in the 70000 range; they have no group comment but follow the same
     * success-then-failure pairing.
     */
    public static final int EVENT_USER_RESETPASSWORD_SUCCESS = 70000;
    public static final int EVENT_USER_RESETPASSWORD_FAIL = 70001;
    public static final int EVENT_USER_FEEDBACK_SUCCESS = 70002;
    public static final int EVENT_USER_FEEDBACK_FAIL = 70003;
    
    
    /**
     * These paging counters are package-private, so subclasses in this package can use them for
     * the page hooks below; this class only declares them.
     */
    int currPageIndex = 0;
    int totalPage = 0;

    // 监听器列表
    LinkedList<WeakReference<OnLogicEventListener>> listenerList = new LinkedList<WeakReference<OnLogicEventListener>>();

    // 加锁用数值
    int lock;

    /**
     * 添加逻辑事件监听器
     * 
     * @param listener
     */
    public synchronized void addEventListener(OnLogicEventListener listener) {
	// The match uses identity (==), not equals, so registering the same listener object twice
	// leaves one entry.
	Iterator<WeakReference<OnLogicEventListener>> iterator = listenerList.iterator();
	while (iterator.hasNext()) {
	    WeakReference<OnLogicEventListener> ref = iterator.next();
	    if (ref.get() == listener)
		return;
	}
	// The listener is wrapped weakly, so the caller must keep its own strong reference or it may
	// stop receiving events.
	listenerList.add(new WeakReference<OnLogicEventListener>(listener));
    }

    /**
     * 移除逻辑事件监听器
     * 
     * @param listener
     */
    public synchronized void removeEventListener(OnLogicEventListener listener) {
	// The loop does not stop at the first match, so every entry that refers to this object is
	// removed. A null argument removes every entry whose listener has already been collected.
	Iterator<WeakReference<OnLogicEventListener>> iterator = listenerList.iterator();
	while (iterator.hasNext()) {
	    if (iterator.next().get() == listener)
		iterator.remove();
	}
    }

    /**
     * 移除所有逻辑事件监听器
     */
    public synchronized void clearEventListener() {
	// Live listeners are dropped as well, not only collected ones.
	listenerList.clear();
    }

    /**
     * 通知监听器某个事件
     * 
     * @param event
     */
    public synchronized void notifyEvent(int event, String eventMsg, Intent data) {

	// The loop removes entries through the iterator itself, which is what lets it delete entries
	// while it walks the LinkedList.
	Iterator<WeakReference<OnLogicEventListener>> iterator = listenerList.iterator();
	while (iterator.hasNext()) {
	    WeakReference<OnLogicEventListener> ref = iterator.next();
	    // A null reference is removed from the list instead of being dereferenced.
	    if (ref == null) {
		iterator.remove();
	    }
	    else {
		// get() is called only once and kept in a local, so the listener cannot be collected
		// between the null check and the call.
		OnLogicEventListener listener = ref.get();
		if (listener != null) {
		    // The callback runs on the caller's thread while this object's lock is held, so a slow
		    // listener blocks other callers of the synchronized methods.
		    listener.onLogicEvent(event, eventMsg, data);
		}
		else {
		    // A listener that has been collected is removed here, so the list shrinks only when an
		    // event is sent.
		    iterator.remove();
		}
	    }
	}

    }

    /**
     * 通知数据更新了
     */
    public void notifyDataChanged() {
	// This is the default event, code 0, sent with no message and no Intent.
	notifyEvent(EVENT_DATA_CHANGED, null, null);
    }

    /**
     * The paging hooks do nothing in this class; subclasses override the ones they support.
     */
    public void getFirstPageData() {
    }

    public void getNextPageData() {
    }

    public void getAllData() {
    }

}
