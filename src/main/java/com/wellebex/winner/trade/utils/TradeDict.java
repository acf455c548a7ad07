/*
 * Translates code values from trade data into Chinese display names, using static, stateless
 * methods that share no fields. The single-code lookups return null for null input and, except
 * getDirectionName, hand back an unmatched code unchanged. The parse methods split a
 * comma-separated string into TypeName code/name pairs, and parseAccountTypes reuses
 * toAccountTypeName for each piece. Matching is exact and case-sensitive, except in
 * parseTradeTypes, which upper-cases its input first, and no method trims spaces around codes.
 */
package com.wellebex.winner.trade.utils;

import com.wellebex.winner.trade.model.TypeName;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易服务字典代码.
 */
public class TradeDict {

	/**
	 * 交易密码认证方式
	 *
	 * @param authTypeCodes 逗号分隔的认证方式代码
	 */
	public static List<TypeName> parseAuthTypes(String authTypeCodes) {
		// A null argument yields null rather than an empty list, so callers must check for null
		// before iterating.
		List<TypeName> list = null;
		if (authTypeCodes != null) {
			// String.split drops trailing empty pieces, so "1,2," gives two codes, but it keeps
			// surrounding spaces, so " 2" matches no branch and is skipped.
			String[] codes = authTypeCodes.split(",");
			list = new ArrayList<TypeName>();
			for (String code : codes) {

				// Reset for every code so that an unmatched code adds nothing. Codes outside "1"
				// to "5" are dropped, and repeats are not merged: "1,1" yields two 检验码 entries.
				TypeName typeName = null;
				if ("1".equals(code)) {
					typeName = new TypeName(code, "检验码");
				} else if ("2".equals(code)) {
					typeName = new TypeName(code, "通讯密码");
				} else if ("3".equals(code)) {
					typeName = new TypeName(code, "动态口令");
				} else if ("4".equals(code)) {
					typeName = new TypeName(code, "文件证书");
				} else if ("5".equals(code)) {
					typeName = new TypeName(code, "USB Key");
				}

				if (typeName != null)
					list.add(typeName);
			}
		}
		return list;
	}

	/**
	 * 账号类型
	 *
	 * @param accTypeCode 账号类型代码
	 */
	public static String toAccountTypeName(String accTypeCode) {
		// An unmatched code is returned as it stands, e.g. "7" returns "7" rather than null.
		String s = accTypeCode;
		if (s != null) {
			if ("1".equals(s)) {
				s = "资金账号";
			} else if ("2".equals(s)) {
				s = "股东内码";
			} else if ("3".equals(s)) {
				s = "交易卡号";
			} else if ("4".equals(s)) {
				s = "银行账号";
			} else if ("5".equals(s)) {
				s = "证券账号";
			} else if ("6".equals(s)) {
				s = "客户号";
			}
		}
		return s;
	}

	/**
	 * 账号类型列表
	 *
	 * @param accTypeCodes 逗号分隔的账号类型代码
	 */
	public static List<TypeName> parseAccountTypes(String accTypeCodes) {
		// As in parseAuthTypes, null input gives a null list, not an empty one.
		List<TypeName> list = null;
		if (accTypeCodes != null) {
			String[] codes = accTypeCodes.split(",");
			list = new ArrayList<TypeName>();
			for (String code : codes) {
				// toAccountTypeName returns unmatched codes unchanged, so name is non-null for
				// every split piece and each one is added. "1,7" gives (1, 资金账号) followed by (7,
				// 7).
				String name = toAccountTypeName(code);
				if (name != null)
					list.add(new TypeName(code, name));
			}
		}
		return list;
	}

	/**
	 * 交易类型
	 *
	 * @param tradeTypes 逗号分隔的交易类型代码
	 */
	public static List<TypeName> parseTradeTypes(String tradeTypes) {
		List<TypeName> list = null;
		if (tradeTypes != null) {
			// The capacity of 1 is only an initial size; the list grows as entries are added.
			list = new ArrayList<TypeName>(1);
			// Upper-casing first lets "k" and "p" match the "K" and "P" branches; the numeric
			// codes are unaffected.
			String[] ss = tradeTypes.toUpperCase().split(",");
			// 排重
			boolean[] flag = new boolean[6];
			TypeName name = null;
			for (String tpye : ss) {
				// The returned TypeName carries a new group code, not the input code: "1" or "2"
				// becomes "1", "D" or "H" becomes "2", "9" or "A" becomes "3", "K" becomes "4",
				// "P" becomes "5". For "1,k,1,K", the second "1" and second "K" fail their flag
				// test and reach the else branch, giving [(1, 普通交易), (4, 港股交易)].
				if ((!flag[0] && "1".equals(tpye)) || "2".equals(tpye)) {
					flag[0] = true;
					name = new TypeName("1", "普通交易");
				} else if ((!flag[1] && "D".equals(tpye)) || "H".equals(tpye)) {
					flag[1] = true;
					name = new TypeName("2", "B股交易");
				} else if ((!flag[2] && "9".equals(tpye)) || "A".equals(tpye)) {
					flag[2] = true;
					name = new TypeName("3", "股转交易");
				} else if (!flag[3] && "K".equals(tpye)) {
					flag[3] = true;
					name = new TypeName("4", "港股交易");
				} else if (!flag[4] && "P".equals(tpye)) {
					flag[4] = true;
					name = new TypeName("5", "美股交易");
				} else {
					// name is declared outside the loop, so clearing it here keeps an unmatched
					// code from re-adding the entry built for the previous code.
					name = null;
				}
				if (name != null)
					list.add(name);
			}
		}
		return list;
	}

	/**
	 * 委托方向.
	 *
	 * @param bsCode 买卖方向代码
	 */
	public static String getDirectionName(String bsCode) {
		// Starts as null, so unlike the other lookups an unmatched code such as "3" yields null;
		// only "1" and "2" produce a name.
		String s = null;
		if (bsCode != null) {
			if ("1".equals(bsCode)) {
				s = "买入";
			} else if ("2".equals(bsCode)) {
				s = "卖出";
			}
		}
		return s;
	}

	/**
	 * 委托业务类型名称.
	 *
	 * @param entrustBs 委托业务代码
	 */
	public static String getBusinessName(String entrustBs) {
		// Starts as the input so that an unmatched code is returned unchanged. Whole-string,
		// case-sensitive comparison keeps similar codes apart: "H" gives 特殊业务 while "Hd" gives
		// 竞价委托, and "f" and "F0" map to different names. Some names are shared, e.g. "h" and "QNE"
		// both give 报价回购, and "d" and "Hl" both give 限价委托.
		String s = entrustBs;
		if (s != null) {
			if ("0".equals(s)) {
				s = "买卖";
			} else if ("1".equals(s)) {
				s = "配股";
			} else if ("2".equals(s)) {
				s = "转托";
			} else if ("3".equals(s)) {
				s = "申购";
			} else if ("4".equals(s)) {
				s = "回购";
			} else if ("5".equals(s)) {
				s = "配售";
			} else if ("6".equals(s)) {
				s = "指定";
			} else if ("7".equals(s)) {
				s = "转股";
			} else if ("8".equals(s)) {
				s = "回售";
			} else if ("9".equals(s)) {
				s = "股息";
			} else if ("A".equals(s)) {
				s = "深圳配售确认";
			} else if ("B".equals(s)) {
				s = "配售放弃";
			} else if ("G".equals(s)) {
				s = "配售冲正";
			} else if ("H".equals(s)) {
				s = "特殊业务";
			} else if ("J".equals(s)) {
				s = "预受要约解除";
			} else if ("K".equals(s)) {
				s = "基金设红";
			} else if ("L".equals(s)) {
				s = "基金申赎";
			} else if ("M".equals(s)) {
				s = "跨市转托";
			} else if ("N".equals(s)) {
				s = "ETF申赎";
			} else if ("P".equals(s)) {
				s = "权证行权";
			} else if ("Q".equals(s)) {
				s = "对手方最优价格";
			} else if ("R".equals(s)) {
				s = "最优五档即时成交剩余转限价";
			} else if ("S".equals(s)) {
				s = "本方最优价格";
			} else if ("T".equals(s)) {
				s = "即时成交剩余撤销";
			} else if ("U".equals(s)) {
				s = "最优五档即时成交剩余撤销";
			} else if ("V".equals(s)) {
				s = "全额成交或撤单";
			} else if ("W".equals(s)) {
				s = "基金转换";
			} else if ("X".equals(s)) {
				s = "牛熊宝交易";
			} else if ("Y".equals(s)) {
				s = "要约收购预受";
			} else if ("f".equals(s)) {
				s = "质押出入库";
			} else if ("a".equals(s)) {
				s = "意向委托";
			} else if ("b".equals(s)) {
				s = "定价委托";
			} else if ("c".equals(s)) {
				s = "确认委托";
			} else if ("d".equals(s)) {
				s = "限价委托";
			} else if ("e".equals(s)) {
				s = "互报成交确认委托";
			} else if ("g".equals(s)) {
				s = "报价出入库";
			} else if ("h".equals(s)) {
				s = "报价回购";
			} else if ("Hd".equals(s)) {
				s = "竞价委托";
			} else if ("Hj".equals(s)) {
				s = "增强限价";
			} else if ("Hk".equals(s)) {
				s = "竞价限价";
			} else if ("Hl".equals(s)) {
				s = "限价委托";
			} else if ("Hm".equals(s)) {
				s = "市价委托";
			} else if ("Hn".equals(s)) {
				s = "特别限价";
			} else if ("AFC".equals(s)) {
				s = "盘后大宗收盘价委托";
			} else if ("AFW".equals(s)) {
				s = "盘后大宗成交量加权平均价委托";
			} else if ("BIP".equals(s)) {
				s = "国债价格招标";
			} else if ("BIY".equals(s)) {
				s = "国债利率招标";
			} else if ("HKN".equals(s)) {
				s = "港股订单申报";
			} else if ("HKO".equals(s)) {
				s = "零股订单申报";
			} else if ("LFS".equals(s)) {
				s = "上证LOF认购";
			} else if ("LFC".equals(s)) {
				s = "上证LOF申购";
			} else if ("LFR".equals(s)) {
				s = "上证LOF赎回";
			} else if ("LFT".equals(s)) {
				s = "上证LOF转托管";
			} else if ("LFP".equals(s)) {
				s = "上证LOF母基金分拆";
			} else if ("LFM".equals(s)) {
				s = "上证LOF子基金合并";
			} else if ("OFC".equals(s)) {
				s = "货币基金申购";
			} else if ("OFR".equals(s)) {
				s = "货币基金赎回";
			} else if ("OPA".equals(s)) {
				s = "限价即时全部成交否则撤单";
			} else if ("OPB".equals(s)) {
				s = "市价即时成交剩余撤单";
			} else if ("OPC".equals(s)) {
				s = "市价即时全部成交否则撤单";
			} else if ("OPD".equals(s)) {
				s = "市价剩余转限价";
			} else if ("OMR".equals(s)) {
				s = "保证金查询";
			} else if ("OTE".equals(s)) {
				s = "期权行权";
			} else if ("OTU".equals(s)) {
				s = "备兑证券划转";
			} else if ("OTT".equals(s)) {
				s = "会员申请转处置证券账户";
			} else if ("R1".equals(s)) {
				s = "担保证券提交与返还";
			} else if ("R2".equals(s)) {
				s = "融券券源划拨";
			} else if ("R3".equals(s)) {
				s = "现券还券划拨";
			} else if ("QNE".equals(s)) {
				s = "报价回购";
			} else if ("QBD".equals(s)) {
				s = "报价入库";
			} else if ("QBF".equals(s)) {
				s = "报价担保资金提取";
			} else if ("QBW".equals(s)) {
				s = "报价出库";
			} else if ("QCA".equals(s)) {
				s = "报价回购提前购回";
			} else if ("QNP".equals(s)) {
				s = "报价回购展期买入";
			} else if ("RNA".equals(s)) {
				s = "约定购回补充交易";
			} else if ("RNB".equals(s)) {
				s = "约定购回回补交易";
			} else if ("RNE".equals(s)) {
				s = "约定购回初始交易";
			} else if ("RNL".equals(s)) {
				s = "约定购回零碎股购回";
			} else if ("RNP".equals(s)) {
				s = "约定购回配股权证购回";
			} else if ("RNR".equals(s)) {
				s = "约定购回购回交易";
			} else if ("REA".equals(s)) {
				s = "转融券出借非约定申报";
			} else if ("REB".equals(s)) {
				s = "转融通借入交易";
			} else if ("REC".equals(s)) {
				s = "转融券出借约定申报";
			} else if ("REF".equals(s)) {
				s = "转融通保证金业务";
			} else if ("SPN".equals(s)) {
				s = "股票质押初始交易";
			} else if ("SPS".equals(s)) {
				s = "股票质押补充质押";
			} else if ("SPR".equals(s)) {
				s = "股票质押购回交易";
			} else if ("SPB".equals(s)) {
				s = "股票质押违约处置";
			} else if ("SPD".equals(s)) {
				s = "股票质押部分解押";
			} else if ("SPT".equals(s)) {
				s = "股票质押终止购回";
			} else if ("TRS".equals(s)) {
				s = "资管份额转让";
			} else if ("VTE".equals(s)) {
				s = "网络投票";
			} else if ("F0".equals(s)) {
				s = "限价单";
			} else if ("F1".equals(s)) {
				s = "市价单";
			} else if ("F2".equals(s)) {
				s = "止损定单";
			} else if ("F3".equals(s)) {
				s = "止盈定单";
			} else if ("F4".equals(s)) {
				s = "限价止损定单";
			} else if ("F5".equals(s)) {
				s = "限价止盈定单";
			} else if ("F6".equals(s)) {
				s = "止损";
			} else if ("F7".equals(s)) {
				s = "组合定单";
			} else if ("FA".equals(s)) {
				s = "跨期套利确认";
			} else if ("FB".equals(s)) {
				s = "持仓套保确认";
			} else if ("FC".equals(s)) {
				s = "请求询价";
			} else if ("FD".equals(s)) {
				s = "期权权力行使";
			} else if ("FE".equals(s)) {
				s = "期权权力放弃";
			} else if ("FF".equals(s)) {
				s = "双边报价";
			} else if ("+".equals(s)) {
				s = "融资行权";
			} else if ("-".equals(s)) {
				s = "融资行权卖券还款";
			}
		}
		return s;
	}

	/**
	 * 委托状态名称.
	 *
	 * @param contractState 委托状态代码
	 */
	public static String getOrderStatusName(String contractState) {
		// The branches test contractState, which holds the same value as s until a branch assigns,
		// and the else-if chain stops at the first match. Two-character codes are compared whole,
		// so "10" gives 撤单未成 rather than the name for "1"; unmatched codes come back unchanged.
		String s = contractState;
		if (s != null) {
			if ("0".equals(contractState)) {
				s = "未报";
			} else if ("1".equals(contractState)) {
				s = "待报";
			} else if ("2".equals(contractState)) {
				s = "已报";
			} else if ("3".equals(contractState)) {
				s = "已报待撤";
			} else if ("4".equals(contractState)) {
				s = "部成待撤";
			} else if ("5".equals(contractState)) {
				s = "部撤";
			} else if ("6".equals(contractState)) {
				s = "已撤";
			} else if ("7".equals(contractState)) {
				s = "部成";
			} else if ("8".equals(contractState)) {
				s = "已成";
			} else if ("9".equals(contractState)) {
				s = "废单";
			} else if ("10".equals(contractState)) {
				s = "撤单未成";
			} else if ("11".equals(contractState)) {
				s = "申请资金授权中";
			} else if ("A".equals(contractState)) {
				s = "已报待改";
			} else if ("B".equals(contractState)) {
				s = "预埋单撤单";
			} else if ("C".equals(contractState)) {
				s = "正报";
			} else if ("D".equals(contractState)) {
				s = "撤废";
			} else if ("E".equals(contractState)) {
				s = "部成待改";
			} else if ("F".equals(contractState)) {
				s = "预埋单废单";
			} else if ("G".equals(contractState)) {
				s = "单腿成交";
			} else if ("H".equals(contractState)) {
				s = "待审核";
			} else if ("J".equals(contractState)) {
				s = "复核未通过";
			} else if ("U".equals(contractState)) {
				s = "已确认待撤";
			} else if ("V".equals(contractState)) {
				s = "已确认";
			} else if ("W".equals(contractState)) {
				s = "待确认";
			} else if ("X".equals(contractState)) {
				s = "预成交";
			} else if ("Y".equals(contractState)) {
				s = "购回待确认";
			} else if ("Z".equals(contractState)) {
				s = "已购回";
			}
		}
		return s;
	}

	/**
	 * 货币.
	 *
	 * @param currencyType 币种代码
	 */
	public static String getCurrencyName(String currencyType) {
		String s = currencyType;
		if (s != null) {
			// Each currency accepts either a digit or a three-letter code, so "1" and "USD" both
			// give 美元. Matching is case-sensitive, so "usd" or "EUR" is returned unchanged.
			if ("0".equals(s) || "CNY".equals(s)) {
				s = "人民币";
			} else if ("1".equals(s) || "USD".equals(s)) {
				s = "美元";
			} else if ("2".equals(s) || "HKD".equals(s)) {
				s = "港币";
			}
		}
		return s;
	}

	/**
	 * 产品类型.
	 *
	 * @param productType 产品类型代码
	 */
	public static String getProductTypeName(String productType) {
		String s = productType;
		if (s != null) {

			// Codes are compared as whole strings, so "10" gives 涌金 and is not confused with "1";
			// anything else, such as "11", is returned unchanged.
			if ("1".equals(s)) {
				s = "A股";
			} else if ("2".equals(s)) {
				s = "期货";
			} else if ("3".equals(s)) {
				s = "基金公司";
			} else if ("4".equals(s)) {
				s = "银行";
			} else if ("5".equals(s)) {
				s = "信托公司";
			} else if ("6".equals(s)) {
				s = "私募";
			} else if ("7".equals(s)) {
				s = "HOMS";
			} else if ("8".equals(s)) {
				s = "邮币卡";
			} else if ("9".equals(s)) {
				s = "港股";
			} else if ("10".equals(s)) {
				s = "涌金";
			}

		}
		return s;
	}

	/**
	 * 活动状态
	 *
	 * @param status 状态代码
	 */
	public static String getActivityStatusName(String status) {
		// An unmatched status such as "0" is returned unchanged, and null input returns null.
		String ret = status;
		if (ret != null) {
			if ("1".equals(ret)) {
				ret = "未启动";
			} else if ("2".equals(ret)) {
				ret = "已启动";
			} else if ("3".equals(ret)) {
				ret = "已完成";
			} else if ("4".equals(ret)) {
				ret = "已过期";
			} else if ("5".equals(ret)) {
				ret = "已作废";
			} else if ("6".equals(ret)) {
				ret = "取消中";
			}
		}
		return ret;
	}

}
