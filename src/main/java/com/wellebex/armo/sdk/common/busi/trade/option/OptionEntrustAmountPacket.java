/*
 * Asks, under function 9110, how many options can be entrusted for a proposed order. The setters
 * store the covered flag, buy or sell side, open or close flag, price, order property, exchange,
 * account and option code in one row of the inherited dataset. The single getter returns
 * enable_amount from the reply, or an empty string when no dataset exists.
 */
package com.wellebex.armo.sdk.common.busi.trade.option;

public class OptionEntrustAmountPacket extends OptionTradePacket {
	public static final int FUNCTION_ID = 9110;
	/**
	 * <pre>
	 * 功能：期权可委托数量获取
	 * 描述：期权可委托数量获取
	 * </pre>
	 */
	public  OptionEntrustAmountPacket(byte[] src) {
		super(src);
		// Runs after super(src), so 9110 is the final function id.
		this.setFunctionId(FUNCTION_ID);
	}
	
	public OptionEntrustAmountPacket() {
		super(FUNCTION_ID);
	}


	/**
	 * 备兑标志
	 */
	public void setCoveredFlag(String value){
		// The first setter called on an empty dataset appends the row; every later setter writes
		// into that row.
		if(this.dataset != null){
			this.dataset.addColumn("covered_flag");
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("covered_flag", value);
		}
	}
	/**
	 * 委托买卖
	 */
	public void setEntrustBs(String value){
		if(this.dataset != null){
			this.dataset.addColumn("entrust_bs");
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("entrust_bs", value);
		}
	}
	/**
	 * 委托开平
	 */
	public void setEntrustOc(String value){
		if(this.dataset != null){
			this.dataset.addColumn("entrust_oc");
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("entrust_oc", value);
		}
	}
	/**
	 * 委托价格
	 */
	public void setEntrustPrice(String value){
		// The price is kept as a string, so a value like "0.1234" is stored with exactly the
		// digits given; no rounding or range check occurs here.
		if(this.dataset != null){
			this.dataset.addColumn("entrust_price");
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("entrust_price", value);
		}
	}
	/**
	 * 委托属性
	 */
	public void setEntrustProp(String value){
		if(this.dataset != null){
			this.dataset.addColumn("entrust_prop");
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("entrust_prop", value);
		}
	}
	/**
	 * 交易所类别
	 */
	@Override
	public void setExchangeType(String value){
		// Overrides the inherited setExchangeType, using the same column-and-row sequence as these
		// other setters.
		if(this.dataset != null){
			this.dataset.addColumn("exchange_type");
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("exchange_type", value);
		}
	}
	/**
	 * 期权账号
	 */
	public void setOptionAccount(String value){
		if(this.dataset != null){
			this.dataset.addColumn("option_account");
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("option_account", value);
		}
	}
	/**
	 * 期权代码
	 */
	public void setOptionCode(String value){
		if(this.dataset != null){
			this.dataset.addColumn("option_code");
			if (this.dataset.getRowCount() == 0){
				this.dataset.appendRow();
			}
			this.dataset.updateString("option_code", value);
		}
	}

	
	/**
	 * 可委托数量
	 */
	public String getEnableAmount(){
		if(this.dataset != null){
			// The only reply field read by this class; a null dataset gives an empty string rather
			// than null.
			return this.dataset.getString("enable_amount");
		}else{
			return "";	
		}
	}
	
}
