/*
 * Keeps one shared game-session object with a map of players and an integer state code.
 * readyForGame and getGameState each send a GET request that carries the userId and token of
 * MYLogic's current user plus a gameId. Only getGameState attaches a response listener.
 */
package com.brilafen.ontobeer.logic;

import com.lidroid.xutils.http.RequestParams;
import com.brilafen.ontobeer.URLConstant;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.network.DSXHttpHandler;
import com.brilafen.ontobeer.network.OnHttpResponseListener;
import com.brilafen.ontobeer.pojo.GamePojo;
import com.brilafen.ontobeer.util.XHttpUtil;

import java.util.HashMap;

public class GameLogic extends DSBaseLogic {
	
	/**
	 * The singleton is created eagerly when the class is initialised; getInstance only returns it.
	 */
	protected static GameLogic gameLogic = new GameLogic();
	
	
	HashMap<String, UserBean> userMap = new HashMap<String, UserBean>();
	
	/**
	 * The possible values of gameState, from 0 (start) to 6 (open box).
	 */
	public static final int STATE_START = 0;
	public static final int STATE_WAIT_FORREADY = 1;
	public static final int STATE_WAIT_FORSHAKE_MINE = 2;
	public static final int STATE_WAIT_FORSHAKE_OTHERS = 3;
	public static final int STATE_WAIT_FORCOMMIT = 4;
	public static final int STATE_WAIT_FORCOMMIT_OTHERS = 5;
	public static final int STATE_OPENBOX = 6;
	//游戏状态
	int gameState = STATE_START;
	
	/**
	 * The constructor is package-private, so code outside this package has to go through
	 * getInstance.
	 */
	GameLogic(){
	}
	
	public static GameLogic getInstance() {
		return gameLogic;
	}	
	
	/**
	 * Resets the session: it forgets every player and returns to STATE_START.
	 */
	public void init(){
		userMap.clear();
		gameState = STATE_START;
	}
	
	public void startGame(){
		
	}
	
	public void readyForGame(String gameId){
		RequestParams params = new RequestParams();

		// MYLogic must already have user data; getUserData() is dereferenced here without a null
		// check.
		params.addQueryStringParameter("userId", MYLogic.getInstance().getUserData().getUserId());
		params.addQueryStringParameter("token", MYLogic.getInstance().getUserData().getToken());
		params.addQueryStringParameter("gameId", gameId);
		
		DSXHttpHandler httpHandler = new DSXHttpHandler(GamePojo.class);
		// No response listener is set on this handler.
		XHttpUtil.get(URLConstant.URL_BUSI_COMMIT_ORDER, params, httpHandler);
	}
	
	public void getGameState(String gameId){
		RequestParams params = new RequestParams();

		params.addQueryStringParameter("userId", MYLogic.getInstance().getUserData().getUserId());
		params.addQueryStringParameter("token", MYLogic.getInstance().getUserData().getToken());
		params.addQueryStringParameter("gameId", gameId);
		
		DSXHttpHandler httpHandler = new DSXHttpHandler(GamePojo.class);
		httpHandler.setOnHttpResponseListener(new OnGameStatusListener());
		XHttpUtil.get(URLConstant.URL_GAME_GET_STATE, params, httpHandler);
	}
	
	class OnGameStatusListener extends OnHttpResponseListener {

		@Override
		public void onSuccess(Object response) {

			GamePojo pojo = (GamePojo) response;

			// An rc of 0 in the response header is treated as success; any other response is
			// ignored.
			if (pojo != null && pojo.getHeader().getRc() == 0) {

			}
		}
	}
	
	
}
