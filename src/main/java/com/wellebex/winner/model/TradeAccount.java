/*
 * Describes one trading login as a type, market code, account, server and security level, with an
 * optional extra field and an enabled flag, and converts it to and from colon-separated text.
 * format and parse handle the five-field form, and formatExtended and parseExtended handle the
 * seven-field form. toString uses the short form, so extra and enabled are lost if that string is
 * parsed back.
 */
package com.wellebex.winner.model;

import com.wellebex.winner.tools.Tool;

public class TradeAccount{
	/**
	 * 券商
	 */
	public static final String KIND_1 = "1";
	
	/**
	 * 期货
	 */
	public static final String KIND_2 = "2";
	
	/**
	 * 港股通
	 */
	public static final String KIND_3 = "3";
	
	/**
	 * 证联行
	 */
	public static final String KIND_4 = "4";
	
	/**
	 * 证联行
	 */
	public static final String KIND_5 = "5";
	
	/**
	 * 期权
	 */
	public static final String KIND_6 = "6";
	
	/**
	 * 贵金属
	 */
	public static final String KIND_A = "A";
	
	/**
	 * 交易账号类型
	 */
	private int type = 1;
	
	/**
	 * 市场代码
	 */
	private String market = "1";
	
	/**
	 * 账号
	 */
	private String account;
	
	/**
	 * 服务器
	 */
	private String server;
	
	/**
	 * 安全级别
	 */
	private int level;
	
	/**
	 * 扩展字段
	 */
	private String extra;
	
	/**
	 * 是否启用该账号
	 */
	private boolean enabled;
	
	public TradeAccount(int type, String market, String account, String server, int level) {
		// Leaves extra null and enabled false; both constructors replace the field defaults of
		// type 1 and market "1".
		this.type = type;
		this.market = market;
		this.account = account;
		this.server = server;
		this.level = level;
	}
	
	public TradeAccount(int type, String market, String account, String server, int level, String extra, boolean enabled) {
		this.type = type;
		this.market = market;
		this.account = account;
		this.server = server;
		this.level = level;
		this.extra = extra;
		this.enabled = enabled;
	}

	/**
	 * 获取交易账号的主类型
	 */
	public int getType() {
		return type;
	}
	
	/**
	 * 获取市场类型
	 */
	public String getMarket(){
		return market;
	}
	
	/**
	 * 获取账号
	 */
	public String getAccount() {
		return account;
	}
	
	/**
	 * 获取服务器
	 */
	public String getServer() {
		return server;
	}

	/**
	 * 是否启用该账号
	 */
	public boolean isEnabled(){
		return enabled;
	}
	
	/**
	 * 获取交易账号的安全级别
	 */
	public int getLevel() {
		return level;
	}
	
	public String getExtra(){
		return extra;
	}
	
	@Override
	public String toString() {
		return format(type, market, account, server, level);
	}
	
	public static TradeAccount parse(String account){
		TradeAccount ac = null;
		
		if(account != null){
			String[] ar = account.split(":");
			
			// A field containing a colon, or an empty level, changes the piece count and gives
			// null, because String.split drops trailing empty strings. For example,
			// "1:1:acc:srv:0" parses but "1:1:acc:srv:" does not.
			if(ar.length == 5){
				// The type goes through Tool.parseInt with default 1, but the level uses
				// Integer.parseInt, so a non-numeric level throws NumberFormatException instead of
				// returning null.
				ac = new TradeAccount(Tool.parseInt(ar[0], 1), ar[1], ar[2], ar[3], Integer.parseInt(ar[4]));
			}
		}
		
		return ac;
	}
	
	public static TradeAccount parseExtended(String account){
		TradeAccount ac = null;
		
		if(account != null){
			String[] ar = account.split(":");
			
			if(ar.length == 7){
				// Boolean.parseBoolean reads anything other than a case-insensitive "true" as
				// false, and a null extra written by formatExtended comes back as the text "null".
				ac = new TradeAccount(Tool.parseInt(ar[0], 1), ar[1], ar[2], ar[3], Integer.parseInt(ar[4]), ar[5], Boolean.parseBoolean(ar[6]));
			}
		}
		
		return ac;
	}
	
	/**
	 * 根据给定的参数，拼装成用于交易的账号，规范格式：[类型:市场代码:账号:服务器:安全级别]
	 *  
	 * @param type 账号类型
	 * @param market 市场代码
	 * @param account 账号
	 * @param server 服务器地址
	 * @param level 安全级别
	 */
	public static String format(int type, String market, String account, String server, int level){
		return type + ":" + market + ":" + account + ":" + server + ":" + level;
	} 
	
	public static String formatExtended(int type, String market, String account, String server, int level, String extra, boolean enabled){
		return type + ":" + market + ":" + account + ":" + server + ":" + level + ":" + extra + ":" + enabled;
	} 
}
