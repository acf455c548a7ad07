package com.wellebex.armo.sdk.common.busi.trade.finance_bank;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * Packet for function 10351. getClientId and getFundAccount override the TradePacket versions and
 * read client_id and fund_account through h, so they also return an empty string when h is null.
 * Setters do nothing when h is null.
 */
public class FinanceBankLotQuery extends TradePacket{

	/**
	 * Both constructors build the packet for this id.
	 */
	public final static int FUNCTION_ID = 10351;


	public FinanceBankLotQuery(byte[] buffer) {
		super(buffer);
		// The superclass handles the buffer first; FUNCTION_ID goes to g only afterwards.
		g(FUNCTION_ID);
	}

	public FinanceBankLotQuery(){
		// This form gives the id straight to the superclass and never calls g.
		super(FUNCTION_ID);
	}

	/**
	 *资金帐号 <font color="#0043FF">[请求字段]</font>
	 **/
	public String getBankmAccount(){return h!=null?h.e("bankm_account"):"";}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>资金帐号 <font color="#0043FF">[请求字段]</font>
	 *@param bankmAccount
	 **/
	public void setBankmAccount(String bankmAccount){if(h!=null){h.i("bankm_account");if(h.b()==0){h.h();}h.a("bankm_account",bankmAccount);}}
	/**
	 *申购批编号 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getAllotNo(){return h!=null?h.e("allot_no"):"";}
	/**
	 *营业部代码 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getBranchNo(){return h!=null?h.e("branch_no"):"";}
	/**
	 *购买日期 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getBuyDate(){return h!=null?h.e("buy_date"):"";}
	/**
	 *客户号 <font color="#0043FF">[返回字段]</font>
	 **/
	@Override
	public String getClientId(){return h!=null?h.e("client_id"):"";}
	/**
	 *成本价 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getCostPrice(){return h!=null?h.e("cost_price"):"";}
	/**
	 *当前份额 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getCurrentAmount(){return h!=null?h.e("current_amount"):"";}
	/**
	 *可用份额 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getEnableAmount(){return h!=null?h.e("enable_amount"):"";}
	/**
	 *冻结份额 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getFrozenAmount(){return h!=null?h.e("frozen_amount"):"";}
	/**
	 *资金账号 <font color="#0043FF">[返回字段]</font>
	 **/
	@Override
	public String getFundAccount(){return h!=null?h.e("fund_account"):"";}
	/**
	 *币种 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getMoneyType(){return h!=null?h.e("money_type"):"";}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>定位串 <font color="#0043FF">[请求字段]</font>
	 **/
	public String getPositionStr(){return h!=null?h.e("position_str"):"";}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>定位串 <font color="#0043FF">[请求字段]</font>
	 *@param positionStr
	 **/
	public void setPositionStr(String positionStr){if(h!=null){h.i("position_str");if(h.b()==0){h.h();}h.a("position_str",positionStr);}}
	/**
	 *产品代码 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getProdCode(){return h!=null?h.e("prod_code"):"";}
	/**
	 * prod_code is documented only as a return field but is written like the request fields. The
	 * setter uses the same h.i, h.b() check, h.h() and h.a sequence as the others, and passes the
	 * value unchecked.
	 */
	public void setProdCode(String prodCode){if(h!=null){h.i("prod_code");if(h.b()==0){h.h();}h.a("prod_code",prodCode);}}
	/**
	 *产品名称 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getProdName(){return h!=null?h.e("prod_name"):"";}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>交易编号 <font color="#0043FF">[请求字段]</font>
	 **/
	public String getProdtaNo(){return h!=null?h.e("prodta_no"):"";}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>交易编号 <font color="#0043FF">[请求字段]</font>
	 *@param prodtaNo
	 **/
	public void setProdtaNo(String prodtaNo){if(h!=null){h.i("prodta_no");if(h.b()==0){h.h();}h.a("prodta_no",prodtaNo);}}
	
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>请求条数 <font color="#0043FF">[请求字段]</font>
	 *@param requestNum
	 **/
	public void setRequestNum(String requestNum){if(h!=null){h.i("request_num");if(h.b()==0){h.h();}h.a("request_num",requestNum);}}
	
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>查询方式 <font color="#0043FF">[请求字段]</font>
	 *@param queryMode
	 **/
	public void setQueryMode(String queryMode){if(h!=null){h.i("query_mode");if(h.b()==0){h.h();}h.a("query_mode",queryMode);}}
}
