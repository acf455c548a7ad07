package com.wellebex.armo.sdk.common.busi.trade.futures;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * 期货交易相关业务多继承共有基类
 */
public class FuturesCommBiz extends TablePacket {

	/**
	 * 根据功能号buffer构造函数
	 * 
	 * @param buffer
	 *            电文包数据
	 */
	public FuturesCommBiz(byte[] buffer) {
		super(buffer);
		// Subsystem 111 is set after the buffer is parsed. Both constructors therefore leave the
		// packet on subsystem 111.
		setSubSystemNo(111);
	}

	/**
	 * 根据功能号构造函数
	 * 
	 * @param functionId
	 *            功能号
	 */
	public FuturesCommBiz(int functionId) {
		super(111, functionId);
	}

	/**
	 * 获取错误码
	 * 
	 * @return 错误码
	 */
	public String getErrorNo() {
		// Unlike the subclass getters, this returns null rather than "" when there is no dataset.
		return dataset != null ? dataset.getString("error_no") : null;
	}

	/**
	 * 获取错误信息
	 * 
	 * @return 错误信息
	 */
	@Override
	public String getErrorInfo() {
		return dataset != null ? dataset.getString("error_info") : null;
	}

	/**
	 * 获取会话编号
	 * 
	 * @return 数据
	 * @deprecated 本字段已废弃
	 */
	@Deprecated
	public String getSessionNo() {
		return dataset != null ? dataset.getString("session_no") : null;
	}

	/**
	 * 设置委托安全级别
	 * 
	 * @param data
	 *            data
	 * @deprecated 本字段已废弃
	 */
	@Deprecated
	public void setEntrustSafety(String data) {
		if (null != dataset) {
			// Uses setString without adding the column or appending a row. The setters ending in 2
			// in FutsTodayEntrustQuery do both before writing.
			dataset.setString("entrust_safety", data);
		}
	}

	/**
	 * 设置分支机构
	 * 
	 * @param data
	 *            data
	 * @deprecated 本字段已废弃
	 */
	@Deprecated
	public void setBranchNo(String data) {
		if (null != dataset) {
			dataset.setString("branch_no", data);
		}
	}

	/**
	 * 设置站点端口
	 * 
	 * @param data
	 *            data
	 * @deprecated 本字段已废弃
	 */
	@Deprecated
	public void setOpStation(String data) {
		if (null != dataset) {
			dataset.setString("op_station", data);
		}
	}

}
