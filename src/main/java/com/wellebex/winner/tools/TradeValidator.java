/*
 * Checks the price, balance and amount strings typed for an order, returning 0 when the value is
 * acceptable or else the string resource id of the message to show. Price and balance are split on
 * "." and each part must pass Tool.isNumeric; the parsed double is then sorted into zero, negative
 * or valid using a ±0.0001 band. Amount is checked as a whole string. isSixDigit43Code tests for a
 * six-character code beginning with "43".
 */
package com.wellebex.winner.tools;

import com.wellebex.winner.R;

public class TradeValidator {

	public static int validatePrice(String str) {
		String[] tem;
		if (!Tool.isEmpty((CharSequence) str)) {
			// A string such as "1.2.3" passes the per-part check but fails Double.parseDouble, so
			// it lands in the error branch below.
			tem = str.split("\\.");
			for (int i = 0; i < tem.length; i++) {
				if (!Tool.isNumeric(tem[i])) {
					return R.string.priceiserror;
				}
			}
			try {
				double value = Double.parseDouble(str);
				// Anything within 0.0001 of zero counts as zero; for example, "0.00005" returns
				// priceiszero.
				if (value < 0.0001 && value > -0.0001) {
					return R.string.priceiszero;
				} else if (value <= -0.0001) {
					return R.string.priceisnegative;
				} else {
					return 0;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return R.string.priceiserror;
			}

		} else {
			return R.string.priceisnull;
		}
	}

	public static int validateBalance(String str) {
		String[] tem;
		if (!Tool.isEmpty((CharSequence) str)) {
			tem = str.split("\\.");
			for (int i = 0; i < tem.length; i++) {
				if (!Tool.isNumeric(tem[i])) {
					return R.string.balanceiserror;
				}
			}
			try {
				// Follows the same rules as validatePrice but returns the balance messages.
				Double value = Double.parseDouble(str);
				if (value < 0.0001 && value > -0.0001) {
					return R.string.balanceiszero;
				} else if (value <= -0.0001) {
					return R.string.balanceisnegative;
				} else {
					return 0;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return R.string.balanceiserror;
			}

		} else {
			return R.string.balanceisnull;
		}
	}
	/**
	 * 验证交易数量的可用性.
	 */
	public static int validateAmount(String str) {
		if (Tool.isEmpty((CharSequence) str)) {
			return R.string.amountisnull;
		} else if (Tool.isNumeric(str)) {
			try {
				Double value = Double.parseDouble(str);
				if (value > -0.0001 && value < 0.0001) {
					return R.string.amountiszero;
				} else if (value <= -0.0001) {
					return R.string.amountisnegative;
				} else {
					return 0;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return R.string.amountiserror;
			}
		} else {
			return R.string.amountiserror;
		}
	}

	public static boolean isSixDigit43Code(String str) {
		return (!Tool.isEmpty((CharSequence) str)) && str.length() == 6 && str.startsWith("43");
	}

}
