/*
 * Common interface for trade order-entry widgets. It redeclares the EntrusViewAction methods and
 * adds methods for dialogs, editability, row data, stock info, input checks and a status listener.
 * It holds declarations only and has no behaviour of its own.
 */
package com.wellebex.winner.trade.hsinterface;

import com.wellebex.winner.application.hsactivity.trade.base.hsinterface.EntrusViewAction;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.trade.views.HsTradeNormalEntrustView;

/**
 * 此接口用于统一交易下单控件的接口，
 * 重写与EntrusViewAction相同的方法。
 */
public interface HsEntrusViewAction extends EntrusViewAction {
	
	/**
	 * 判断是否有弹出框显示
	 */
	public boolean isDialogShowing();
	
	/**
	 * 设置可编辑状态
	 */
	public void setEditable(boolean editable);
	
	/**
	 * 复制一份网络数据中
	 * 供算股使用
	 */
	public void setRowData(int row, String code);
	
	/**
	 * Takes the code and the name together, whereas setCode takes only the code.
	 */
	public void setStockInfo(String code, String name);
	
	/**
	 * Reports whether the current input passes the widget's own checks.
	 */
	public boolean checkInput();
	
	@Override
	public void clearInput();
	
	@Override
	public String getAmount();
	
	@Override
	public String getCode();
	
	@Override
	public String getEnableAmount();
	
	@Override
	public String getEntrustProp();
	
	@Override
	public String getEntrustPropName();
	
	@Override
	public String getExchangeType();
	
	@Override
	public String getPrice();
	
	@Override
	public boolean getPriceEditorEnabled();
	
	@Override
	public String getStockAccount();
	
	@Override
	public String getSubmitConfirmMessage();
	
	@Override
	public void setCode(String code);
	
	@Override
	public void setEnableAmount(String enableAmount);
	
	@Override
	public void setEnableAmountLabel(String label);
	
	@Override
	public void setExchangeType(String exchangeType);
	
	@Override
	public void setKeyBoard(MySoftKeyBoard keyBoard);
	
	@Override
	public void setPassStockAccount(String stockAccount);
	
	@Override
	public void setPrice(String price);
	
	@Override
	public void setPriceAndFocusAmount(String price);
	
	/**
	 * The listener type is nested in HsTradeNormalEntrustView, so this interface depends on that
	 * concrete view class.
	 */
	public void setStatusChangedListener(HsTradeNormalEntrustView.IStatusChanged listener);

	@Override
	public String getStockName();
	
}
