/*
 * Request for function 500 that moves funds out of a securities account, built from transfer
 * direction, amount, currency, fund and bank passwords, bank number and bank account; it returns a
 * serial number. Unlike the other packets here, its setters call insertString on the dataset
 * instead of adding a column, ensuring a row and updating it. The no-argument constructor passes a
 * field count of 103 to the parent, while the two-argument constructor lets the caller choose both
 * the count and the function id.
 */
package com.wellebex.armo.sdk.common.busi.trade.stock;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;

/**
 * 证券资金转出<br>
 *
 * 注意：该包已经被废弃停止维护
 *
 */
@Deprecated
public class TransferPacket extends TradePacket {

	public static final int FUNCTION_ID = 500;

	/**
	 * 构造一个带缓冲区的证券资金转出包对象
	 *
	 * @param buff
	 *            缓冲区
	 */
	public TransferPacket(byte[] buff) {
		super(buff);
		setFunctionId(FUNCTION_ID);
	}

	/**
	 * 构造一个默认的证券资金转出包对象
	 */
	public TransferPacket() {
		// Passes 103 to the parent as the field count, together with FUNCTION_ID.
		super(103, FUNCTION_ID);
	}

	/**
	 * 构造一个指定功能号的证券资金转出包对象
	 *
	 * @param functionId
	 *            功能号
	 */
	public TransferPacket(int filedCount, int functionId) {
		// Only this constructor lets the function id differ from 500, so the same setters can
		// build a packet under another id.
		super(filedCount, functionId);
	}

	/**
	 * 获取流水号
	 *
	 * @return 流水号
	 */
	public String getSerialNo() {
		// Returns null rather than an empty string when there is no dataset, so callers must check
		// for null.
		if (dataset != null) {
			return dataset.getString("serial_no");
		} else {
			return null;
		}
	}

	/**
	 * 设置转帐方向
	 *
	 * @param nDirection
	 *            转帐方向
	 */
	public void setTransferDirection(String nDirection) {
		if (dataset != null) {
			// Each setter in this class writes through insertString and does nothing when there is
			// no dataset.
			dataset.insertString("transfer_direction", nDirection);
		}
	}

	/**
	 * 设置转账金额
	 *
	 * @param lAmount
	 *            转账金额
	 */
	public void setOccurBalance(String lAmount) {
		if (dataset != null) {
			dataset.insertString("occur_balance", lAmount);
		}
	}

	/**
	 * 设置币种
	 *
	 * @param szMoneyType
	 *            币种
	 */
	public void setMoneyType(String szMoneyType) {
		if (dataset != null) {
			dataset.insertString("money_type", szMoneyType);
		}
	}

	/**
	 * 设置资金密码
	 *
	 * @param password
	 *            资金密码
	 */
	public void setFundPassword(String password) {
		if (dataset != null) {
			dataset.insertString("fund_password", password);
		}
	}

	@Override
	public void setFundAccount(String fundAccount) {
		if (dataset != null) {
			dataset.insertString("fund_account", fundAccount);
		}
	}

	/**
	 * 设置银行密码
	 *
	 * @param strPassword
	 *            银行密码
	 */
	public void setBankPassword(String strPassword) {
		if (dataset != null) {
			dataset.insertString("bank_password", strPassword);
		}
	}

	/**
	 * 设置银行号
	 *
	 * @param szBankNo
	 *            银行代码
	 */
	public void setBankNo(String szBankNo) {
		if (dataset != null) {
			dataset.insertString("bank_no", szBankNo);
		}
	}

	/**
	 * 银行帐号
	 *
	 * @param szBankNo
	 *            银行帐号
	 */
	public void setBankAccount(String szBankNo) {
		// The parameter is named szBankNo, but it holds the bank account and is written to
		// bank_account.
		if (dataset != null) {
			dataset.insertString("bank_account", szBankNo);
		}
	}


}
