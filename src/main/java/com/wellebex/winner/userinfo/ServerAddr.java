/*
 * Holds the server endpoint URLs, fixed once when the class loads. Three base addresses come from
 * the application's parameter config, and most endpoints are the personal-center base plus a fixed
 * path. The config must therefore be ready before anything first reads this class.
 */
package com.wellebex.winner.userinfo;

import com.wellebex.winner.application.base.WinnerApplication;

public class ServerAddr {
	public static String server = WinnerApplication.getInstance()
			.getParamConfig().getValue("personcenter_server_addr");
	public static String managercenter_server = WinnerApplication
			.getInstance().getParamConfig()
			.getValue("tzyj_operation_managercenter_addr");
	/**
	 * Read as a full address and used as is, with no path appended.
	 */
	public static String bsQuery = WinnerApplication.getInstance()
			.getParamConfig().getValue("market_bs_point_data_url");
	/**
	 * Each derived URL copies the value of server at class load, so assigning server later leaves
	 * these unchanged. If the config lacks the key, they start with "null".
	 */
	public static String loginServer = server + "/client/login";
	public static String loginbycodeServer = server + "/client/loginbycode";
	public static String verifyNumServer = server + "/client/sms/auth_code/send";
	public static String registerServer = server + "/client/regist";
	public static String checkMobileServer = server + "/client/mobile/check";
	public static String modifyPhoneNumServer = server + "/client/mobile/modify";
	public static String modifyPasswordServer = server + "/client/pwd/modify";
	public static String rsetPasswordServer = server + "/client/pwd/rset";
	public static String setPasswordServer = server + "/client/pwd/set";
	public static String isSetedPasswordServer = server + "/client/pwd/isset";
	/**
	 * Same path as postSafetyServier below, so both point at one endpoint.
	 */
	public static String checkVerifyNumServer = server
			+ "/client/sms/auth_code/check";
	public static String setPhotodoSetHeadImg = server + "/client/headimg/set";
	public static String postloginServer = server + "/clienttrans/query";
	public static String getDataServer = server + "/client/base/get";
	public static String setDataServier = server + "/client/base/set";
	public static String postSafetyServier = server
			+ "/client/sms/auth_code/check";
	public static String postdoSaveClientTransServier = server
			+ "/clienttrans/save";
	public static String postdoSaveOpinionServier = server
			+ "/client/opinion/save";
	/**
	 * Built on the manager-center base, not on server.
	 */
	public static String onlineCustomeSerVier = managercenter_server
			+ "/ad/qa/queryQaStoreByKeyword";
	/**
	 * Unlike the fields above, these are final and cannot be reassigned at runtime.
	 */
	public static final String queryContentScene = server + "/info/content/get";
	public static final String controlAdActivityQuery = server
			+ "/ad/activity/query";

	public static final String controlAdColumnIconQuery = server
			+ "/ad/column/icon/query";
}
