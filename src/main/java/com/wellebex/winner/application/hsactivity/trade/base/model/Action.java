package com.wellebex.winner.application.hsactivity.trade.base.model;

/**
 * Action kinds; renaming or reordering a constant changes its name() or ordinal().
 */
public enum Action {
	QUERY_CODE, // 根据代码查名称
	QUERY_AVAILABLE_FUNDS, // 可用资金
	QUERY_AVAILABLE_SALE_AMOUNT, // 可卖数量
	QUERY_AVAILABLE_BUY_AMOUNT, // 可买数量
	CONVENTION_TYPE_CHANGE, // 约定号查询方式切换
	CONVENTION_DATE_CHANGE,
	CODE_LOST_FOCUS, // 代码失去焦点
	ENTRUST_RESET,// 委托重设
	VIEW_INIT, //数据初始化,初始化界面
	SPINNER_SELECT, //下拉框选择结束，界面处理
	PAGE_JUMP, //页跳转
	VIEW_TAB_CHANGED, //界面tab切换
	QUERY_CONTRACT, //合同查询
	DATA_GET,//数据展示
}
