/*
 * Base for trade pages. init builds a title popup whose stock button dismisses it. bindAccountRow
 * fills an account row with a half-masked account number and the last login date, and keeps the
 * account text view for updateAccountValue. Menu items in group "1-21-3" get a logout confirmation
 * that removes the current session. getTradeCategory maps the current session to a category
 * string.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.MenuItem;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.tools.TradeAccountUtils;

import java.util.HashMap;
import java.util.Set;

/**
 * 交易功能类页面继承的父类
 */
public abstract class TradeAbstractView extends BaseView {

	public TradeAbstractView(Context context, String vid, Bundle bundle) {
		super(context, vid, bundle);
	}

	/**
	 * Built in init; the stock button in its layout dismisses it.
	 */
	PopupWindow titlePopup;

	@Override
	protected void init() {
		// Full-width popup with content height; a background drawable is set so the outside-touch
		// setting can take effect.
		View layout = inflater.inflate(R.layout.trade_title_pop, null);
		titlePopup = new PopupWindow(layout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		titlePopup.setTouchable(true);
		titlePopup.setFocusable(true);
		titlePopup.setOutsideTouchable(true);
		titlePopup.setBackgroundDrawable(new BitmapDrawable());
		layout.findViewById(R.id.trade_stock_button).setOnClickListener(titleButtonListener);
		layout.findViewById(R.id.trade_more_button).setOnClickListener(titleButtonListener);

		Button stockButton = (Button) layout.findViewById(R.id.trade_stock_button);
		Tool.setButtonStyle(stockButton);

	}

	/**
	 * The change button is hidden when "1-21-10" is listed in the app function ids but has no
	 * added-function entry. The last login date is shown only when the session is ready and the
	 * date is non-blank, hidden when it is blank, and left untouched when the session is not
	 * ready.
	 */
	protected void bindAccountRow(ViewGroup accountRowView) {
		accountValueText = (TextView) accountRowView.findViewById(R.id.account_row_accountValue);
		TextView lastLoginDate = (TextView) accountRowView.findViewById(R.id.account_row_lastLoginDate);
		Button accountChange = (Button) accountRowView.findViewById(R.id.account_row_accountChangeBtn);
		Set<String> indexSet = WinnerApplication.getInstance().getRequirmentConfig().getAppFuncIds();
		HashMap<String, String> allHashMap = WinnerApplication.getInstance().getRequirmentConfig().getAddedFunctions();
		if (indexSet.contains("1-21-10") && allHashMap.get("1-21-10") == null) {
			accountChange.setVisibility(View.GONE);

		}

		accountChange.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				ForwardUtils.toActivityById(context, "1-21-10");
			}
		});

		updateAccountValue();
		if (lastLoginDate != null) {
			if (TradeAccountUtils.isSessionReady()) {
				String lastLoginDateValue = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getLoginDate();
				if (lastLoginDateValue != null && lastLoginDateValue.trim().length() > 0) {
					lastLoginDate.setText(lastLoginDateValue);
				} else {
					lastLoginDate.setVisibility(View.GONE);
				}
			}

		}
	}

	/**
	 * Null until bindAccountRow runs; updateAccountValue does nothing while it is null.
	 */
	private TextView accountValueText;

	/**
	 * The first length/2 characters, rounded down, become '*'. For example, "12345678" becomes
	 * "****5678" and "12345" becomes "**345".
	 */
	private void updateAccountValue() {
		if (accountValueText != null) {
			Session tradeSession = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
			if (tradeSession != null) {
				String accountValue = tradeSession.getAccountContent();
				if (!TextUtils.isEmpty(accountValue)) {
					// 账号前半部分以*遮盖
					if (!Tool.isEmpty(accountValue)) {

						char[] temp = accountValue.toCharArray();
						for (int i = 0; i < temp.length / 2; i++) {
							temp[i] = '*';
						}
						accountValue = new String(temp);

					}
					accountValueText.setText(accountValue);
				}
			}
		}
	}

	/**
	 * The returned dialog listener logs out the current account whichever button triggered it.
	 */
	public DialogInterface.OnClickListener getCancelListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				logoutCurrentAccount();
			}
		};
	}

	/**
	 * A no-op listener for dialog buttons that should only close the dialog.
	 */
	public DialogInterface.OnClickListener getDismissListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		};
	}

	/**
	 * Returns true only for group "1-21-3", after showing a confirmation dialog; false tells the
	 * caller to handle the item itself. The later setCancelable(false) overrides the earlier true,
	 * so the dialog cannot be dismissed with back.
	 */
	protected boolean handleCancelAccountItem(View view, MenuItem item) {
		String groupStr = item.getGroup();
		if (groupStr != null && groupStr.equals("1-21-3")) {
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert).setCancelable(true).setTitle("温馨提示").setMessage("是否注销当前账号");
				builder.setCancelable(false);
				builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Tool.showToast("注销成功");
						logoutCurrentAccount();
					}
				});
				builder.setNegativeButton(android.R.string.cancel, null);
				builder.create().show();
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Removes the current session from the trade config, then reads whichever session is current
	 * afterwards.
	 */
	protected void logoutCurrentAccount() {
		WinnerApplication.getInstance().getTradeInfoConfig().removeCurrentSession();
		Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
		if (session != null && !session.isTradeTypeOne() && !session.isTradeTypeThree() && session.isTradeTypeTwo()) {
		}
	}

	/**
	 * Handles only the stock button, which dismisses the popup if it is showing.
	 */
	private View.OnClickListener titleButtonListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.trade_stock_button:

				if (titlePopup != null && titlePopup.isShowing())
					titlePopup.dismiss();

				Session tradeSession = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
				if (tradeSession != null && !tradeSession.isTradeTypeOne() && !tradeSession.isTradeTypeThree() && tradeSession.isTradeTypeFour()) {
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Same order of checks as getAccountTypeName, but it returns "general" when the config or the
	 * current session is null.
	 */
	protected final String getTradeCategory() {
		String tradeCategory = "general";
		if (WinnerApplication.getInstance().getTradeInfoConfig() != null && WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null) {
			boolean futuresSession = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().isTradeTypeTwo();
			boolean marginSession = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().isTradeTypeThree();
			boolean optionSession = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().isTradeTypeFour();
			tradeCategory = futuresSession ? "futures" : (marginSession ? "margin" : (optionSession ? "option" : "general"));
		}
		return tradeCategory;
	}

	/**
	 * 股票交易Btn Tag标识
	 */
	protected enum FilterBtnTag {
		FILTER_STOCK_TRADE_ID, FILTER_STOCK_QUERY_ID, FILTER_STOCK_OTHER_ID, FILTER_FUND_TRADE_ID, FILTER_FUND_QUERY_ID
	}

}
