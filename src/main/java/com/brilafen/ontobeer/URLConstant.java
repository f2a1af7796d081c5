package com.brilafen.ontobeer;

/**
 * Function:URL常量
 * 
 */
public class URLConstant {

	/**
	 * Host prefix, taken from the ontobeer.host system property when it is set and from the
	 * built-in default otherwise. It is read once, when the class initializes, and every final URL
	 * below is concatenated at that moment. The property therefore has to be set before anything
	 * touches URLConstant. Reassigning this non-final field later changes only URL_HOST itself,
	 * not the endpoint strings already built from it. The prefix must have no trailing slash,
	 * because each path begins with one.
	 */
	public static String URL_HOST = System.getProperty("ontobeer.host", "http://203.0.113.10:8888/windforce");

	/**
	 * 用户
	 */
	// 注册
	public final static String URL_REGISTER = URL_HOST + "/mobile/register.action";
	// 登陆
	public final static String URL_LOGIN = URL_HOST + "/mobile/login.action";
	// 修改用户信息
	public final static String URL_CHANGE_USER_INFO = URL_HOST + "/mobile/changeUserInfo.action";
	// 添加好友
	public final static String URL_ADD_FRIEND = URL_HOST + "/mobile/addFriend.action";
	// 人品值明细
	public final static String URL_GET_PROFITLIST = URL_HOST + "/mobile/getProfitList.action";
	// 接受好友请求
	public final static String URL_ACCEPT_FRIEND = URL_HOST + "/mobile/recevieFriend.action";
	// 获取好友列表
	public final static String URL_GET_FRIEND_LIST = URL_HOST + "/mobile/getFriendList.action";
	// 删除好友
	public final static String URL_DELETE_FRIEND = URL_HOST + "/mobile/deleteFriend.action";
	// 添加黑名单
	public final static String URL_ADD_BLACKLIST = URL_HOST + "/mobile/addBlackList.action";
	// 删除黑名单
	public final static String URL_DELETE_BLACKLIST = URL_HOST + "/mobile/deleteBlackList.action";
	// 通过帐号查找人
	public final static String URL_GET_USERINFO = URL_HOST + "/mobile/getUserInfo.action";
	
	// 获取验证码
	public final static String URL_GET_VALIDCODE = URL_HOST + "/mobile/getValidCode.action";
	//上报SSID
	public final static String URL_GET_REPORTSSID = URL_HOST + "/mobile/uploadSSID.action";
	
	// 意见反馈
	public final static String URL_FEEDBACK = URL_HOST + "/mobile/feedback.action";
	// 根据SSID获取用户
	public final static String URL_MY_GET_USER_BYSSID = URL_HOST + "/mobile/getUserBySSID.action";
	// 修改用户头像
	public final static String URL_UPDATE_IMAGE = URL_HOST + "/mobile/updateImage.action";

	/**
	 * 消息
	 */
	// 发布消息
	public final static String URL_MSG_SEND_MESSAGE = URL_HOST + "/mobile/sendMessage.action";
	// 获取消息
	public final static String URL_MSG_GET_MESSAGE = URL_HOST + "/mobile/getMessage.action";

	/**
	 * 酒吧商家
	 */
	// 获取酒吧标签列表
	public final static String URL_BUSI_GET_BAR_MENU = URL_HOST + "/mobile/getBarMenu.action";
	// 获取酒吧列表
	public final static String URL_BUSI_GET_BAR_LIST = URL_HOST + "/mobile/getBarList.action";
	// 预订时间
	public final static String URL_BUSI_COMMIT_ORDER = URL_HOST + "/mobile/commitOrder.action";
	// 预订座位
	public final static String URL_BUSI_COMMIT_SEAT = URL_HOST + "/mobile/commitSeat.action";
	// 获取座位适配列表
	public final static String URL_BUSI_GET_SEAT_LIST = URL_HOST + "/mobile/getBarSeat.action";
	// 获取分享酒列表
	public final static String URL_BUSI_GET_SHAREBEER_LIST = URL_HOST + "/mobile/getShareBeerList.action";
	// 获取订单列表
	public final static String URL_BUSI_GET_ORDER_LIST = URL_HOST + "/mobile/getOrderList.action";
	// 收藏酒吧/取消收藏
	public final static String URL_BUSI_SETFAVOR = URL_HOST + "/mobile/setFavorBar.action";
	// 获取用户收藏酒吧列表
	public final static String URL_BUSI_GET_FAVORLIST = URL_HOST + "/mobile/getFavorList.action";
	// 订单取消接口
	public final static String URL_BUSI_MODIFY_ORDERSTATUS = URL_HOST + "/mobile/modifyOrderStatus.action";

	/**
	 * 游戏
	 */
	// 创建游戏
	public final static String URL_GAME_CREATE_GAME = URL_HOST + "/mobile/startGame.action";
	// 获取游戏状态
	public final static String URL_GAME_GET_STATE = URL_HOST + "/mobile/getGameState.action";
	// 提交订单
	public final static String URL_GAME_COMMIT_ORDER = URL_HOST + "/mobile/commitOrder.action";
	// 开箱
	public final static String URL_GAME_OPENBOX = URL_HOST + "/mobile/openBox.action";
	
	/**
	 * 更新
	 */
	//检测更新
	public final static String URL_UPDATE = URL_HOST + "/mobile/update.action";

	/**
	 * 个人中心收藏相关
	 */
	// 获取用户收藏酒吧列表
	public final static String URL_GET_FAVORBARLIST = URL_HOST + "/mobile/getFavorBarList.action";
	// 获取用户收藏单品列表
	public final static String URL_GETFAVORITEMLIST = URL_HOST + "/mobile/getFavorItemList.action";

	// 搜索
	public final static String URL_SEARCHBAR = URL_HOST + "/mobile/searchBar.action";

	// 历史纪录
	public final static String URL_GET_HISTORY = URL_HOST + "/mobile/getFootprint.action";

	// 修改密码
	public final static String URL_RESETPASSWORD = URL_HOST + "/mobile/resetPassword.action";

	// 获取鲜活座位列表
	public final static String URL_GET_SEATLIST = URL_HOST + "/mobile/getSeatList.action";

}
