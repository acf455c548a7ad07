package com.wellebex.armo.sdk.common.busi.trade.finance_bank;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * Packet for function 10392. Nearly every field is write-only here; only entrust_no and init_date
 * can be read back. setProdPromiseNo writes prod_promise_no and setRelationTel writes
 * relation_tel, whatever their parameter names suggest. Each setter does nothing when h is null
 * and passes its value on unchecked.
 */
public class FinanceBankPriceConfirm extends TradePacket{

	/**
	 * Both constructors build the packet for this id.
	 */
	public final static int FUNCTION_ID = 10392;


	public FinanceBankPriceConfirm(byte[] buffer) {
		super(buffer);
		// The superclass handles the buffer first; FUNCTION_ID goes to g only afterwards.
		g(FUNCTION_ID);
	}

	public FinanceBankPriceConfirm(){
		// This form gives the id straight to the superclass and never calls g.
		super(FUNCTION_ID);
	}

	/**
	 *<font color="#00aa00">(注：请求时使用）</font>资金帐号 <font color="#0043FF">[请求字段]</font>
	 *@param bankmAccount
	 **/
	public void setBankmAccount(String bankmAccount){if(h!=null){h.i("bankm_account");if(h.b()==0){h.h();}h.a("bankm_account",bankmAccount);}}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>委托份额 <font color="#0043FF">[请求字段]</font>
	 *@param entrustAmount
	 **/
	public void setEntrustAmount(String entrustAmount){if(h!=null){h.i("entrust_amount");if(h.b()==0){h.h();}h.a("entrust_amount",entrustAmount);}}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>委托价格 <font color="#0043FF">[请求字段]</font>
	 *@param entrustPrice
	 **/
	public void setEntrustPrice(String entrustPrice){if(h!=null){h.i("entrust_price");if(h.b()==0){h.h();}h.a("entrust_price",entrustPrice);}}
	/**
	 *委托编号 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getEntrustNo(){return h!=null?h.e("entrust_no"):"";}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>客户方投资者承诺书 <font color="#0043FF">[请求字段]</font>
	 **/
	public void setInvPromiseNo(String invPromiseNo){if(h!=null){h.i("inv_promise_no");if(h.b()==0){h.h();}h.a("inv_promise_no",invPromiseNo);}}
	/**
	 *申请日期 <font color="#0043FF">[返回字段]</font>
	 **/
	public String getInitDate(){return h!=null?h.e("init_date"):"";}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>指定交易对手席位号 <font color="#0043FF">[请求字段]</font>
	 *@param oppoSeatno
	 **/
	public void setOppoSeatno(String oppoSeatno){if(h!=null){h.i("oppo_seatno");if(h.b()==0){h.h();}h.a("oppo_seatno",oppoSeatno);}}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>产品代码 <font color="#0043FF">[请求字段]</font>
	 *@param prodCode
	 **/
	public void setProdCode(String prodCode){if(h!=null){h.i("prod_code");if(h.b()==0){h.h();}h.a("prod_code",prodCode);}}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>产品投资者承诺书 <font color="#0043FF">[请求字段]</font>
	 *@param prodProNo
	 **/		
	public void setProdPromiseNo(String prodProNo){if(h!=null){h.i("prod_promise_no");if(h.b()==0){h.h();}h.a("prod_promise_no",prodProNo);}}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>交易产品类型 <font color="#0043FF">[请求字段]</font>
	 **/
	public void setProdProp(String prodProp){if(h!=null){h.i("prod_prop");if(h.b()==0){h.h();}h.a("prod_prop",prodProp);}}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>交易账号（结算会员号/产品托管账户号） <font color="#0043FF">[请求字段]</font>
	 *@param prodtaNo
	 **/
	public void setProdtaNo(String prodtaNo){if(h!=null){h.i("prodta_no");if(h.b()==0){h.h();}h.a("prodta_no",prodtaNo);}}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>联系人 <font color="#0043FF">[请求字段]</font>
	 **/
	public void setRelationName(String relationName){if(h!=null){h.i("relation_name");if(h.b()==0){h.h();}h.a("relation_name",relationName);}}
	/**
	 *<font color="#00aa00">(注：请求时使用）</font>联系电话 <font color="#0043FF">[请求字段]</font>
	 **/
	public void setRelationTel(String Tel){if(h!=null){h.i("relation_tel");if(h.b()==0){h.h();}h.a("relation_tel",Tel);}}	
}
