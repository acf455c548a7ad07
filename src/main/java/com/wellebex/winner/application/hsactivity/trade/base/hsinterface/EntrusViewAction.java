package com.wellebex.winner.application.hsactivity.trade.base.hsinterface;

import com.wellebex.winner.application.hsactivity.trade.items.TradeNormalEntrustView;
import com.wellebex.winner.application.items.MySoftKeyBoard;

/**
 * 
 * 普通委托界面元素 <br>
 * 依据主页面所选择的商品 切换到不同界面类型，即 普通界面 融资融券界面 有部分子元素发生变化 所以提出此抽象<br>
 * 
 */
public interface EntrusViewAction {

	/**
	 * 获取当前股票代码
	 * 
	 * @return
	 */
	String getCode();
	
	
	/**
	 * Message shown to the user to confirm the entrust before it is submitted.
	 */
	String getSubmitConfirmMessage();
	/**
	 * 获取当前股票名称
	 * 
	 * @return
	 */
	String getStockName();
	
	/**
	 * 获取当前委托价格
	 */
	
	String getPrice();
	/**
	 * 获取当前委托类型对应上证的price_type或者深证entrust_prop
	 * @return
	 */
	String getEntrustProp();

	/**
	 * 获取当前委托类型名称
	 * 
	 * @return
	 */
	String getEntrustPropName();
	/**
	 * exchange_type
	 * @return
	 */
	String getExchangeType();
	
	/**
	 * 获取当前股东帐号
	 * 
	 * @return
	 */
	String getStockAccount();
	
	/**
	 * 获取委托数量
	 * 
	 * @return
	 */
	String getAmount();
	
	/**
	 * 获取可买数量
	 * 
	 * @return
	 */
	String getEnableAmount();
	
	/**
	 * 获取价格编辑框是否可以编辑
	 * @return
	 */
	boolean getPriceEditorEnabled();

	/**
	 * 设置股票代码
	 * 
	 * @param code
	 */
	void setCode(String code);
	
	/**
	 * 提供一个接口供外部调用 外部不直接提供键盘给委托界面元素 而将键盘绑定到EditText上
	 * 
	 * @param keyBoard
	 */
	void setKeyBoard(MySoftKeyBoard keyBoard);

	/**
	 * 价格下一步，直接把光标转到数量
	 * 
	 */
	void setPriceAndFocusAmount(String stockCode);
	
	/**
	 * 设置交易类别
	 * 
	 * @param exchangeType
	 */
	void setExchangeType(String exchangeType);
	
	/**
	 * 设置股东帐号
	 * 
	 * @param stockAccount
	 */
	void setPassStockAccount(String stockAccount);
	
	/**
	 * 切分方式，价格编辑区的编辑方式根据切分方式进行修改
	 * 
	 * @param mode
	 */
	void setDividedMod(int mode);
	

	/**
	 * 给页面设置一些状态监听器
	 * 
	 * @param listener
	 */
	void setStatusChangedListener(TradeNormalEntrustView.IStatusChanged listener);
	
	/**
	 * 设置价格
	 * 
	 * @param price
	 */
	void setPrice(String price);
	
	/**
	 * 检查数量是否是有效值
	 * 
	 * @return
	 */
	boolean isAmountValid();
	
	/**
	 * 设置可买数量
	 * 
	 * @param text
	 */
	void setEnableAmount(String text);
	
	/**
	 * 设置可买数量的标题
	 * 		有些券商的 可买改为可买可卖
	 * @param label
	 */
	void setEnableAmountLabel(String label);

	/**
	 * 清除当前委托界面输入数据
	 */
	void clearInput();
	
	/**
	 * 设置是否可以按钮是否可以提交
	 * @param enabled
	 */
	void setSubmitEnabled(boolean enabled);
	
	/**
	 * 是否允许提交 
	 * @return
	 */
	boolean isSubmitEnabled();
}
