/*
 * Declares WeChat pay identifier constants and a payWeixin entry point that takes a prepay id,
 * nonce string, timestamp and signature.
 */
package com.brilafen.ontobeer.util;

public class PayUtil {
	
	public static final String WX_PREPAYID = "";
	public static final String WX_APPID = "";
	public static final String WX_PARTNERID = "";

	public static void payWeixin(String prepayId, String nonceStr, String timeStamp, String sign){
	}
}
