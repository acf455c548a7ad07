/*
 * Shows the user's still-working futures orders in a list and lets them cancel an order or change
 * its price. queryEntrusts sends the order query, and onNetworkMessage parses the reply into
 * tradeQuery. It caches that reply in the current Session, drops rows whose status is no longer
 * working, builds the column map and redraws the list. A cancel removes the row locally and then
 * sends a cancel request. A price change fills curPacket, raises confirmPending and sends a
 * cancel; when the cancel reply reports success, submitPriceChange places a new order at the
 * edited price. The price and cancel buttons act on clickedPosition, so onItemClick must run
 * before them.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.margin.MarginCancelEntrustPacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsEntrustCancelPacket;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsEntrustConfirmPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.CancelEntrustPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.TradeListView;
import com.wellebex.winner.application.hsactivity.base.items.DataSetTableView;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.application.hsactivity.trade.items.FutureWithdrawSixInfoButtonViewNew;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.model.CodeMessage;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Most reads go through tradeQuery's row cursor: each method calls setIndex before getInfoByParam,
 * and a read returns the row set last. That row can be one chosen by another method.
 */
public class FutureWithdrawView extends TradeListView<FutureWithdrawSixInfoButtonViewNew> implements HoldItemClick {
	/**
	 * Price field of the currently open change-price dialog; the delayed focus task and the change
	 * button both read it.
	 */
	EditText priceEdit;
	/**
	 * Field titles collected by buildColumnIndexes, padded with EMPTY_VALUE up to
	 * COLUMN_NAMES.length.
	 */
	private ArrayList<String> headers = new ArrayList<String>();

	/**
	 * Column titles this view looks for, in display order; buildColumnIndexes emits one entry per
	 * title in this order.
	 */
	private static final String[] COLUMN_NAMES = new String[] { "名称", "时间", "价格", "数量", "买卖", "开平" };

	/**
	 * Recorded in columnIndexes for a wanted title that no query field carries.
	 */
	private static final int NO_INDEX = -1;

	/**
	 * Static, so every instance shares one list; the latest buildColumnIndexes call decides what
	 * getColumnIndexes returns.
	 */
	private static ArrayList<Integer> columnIndexes = new ArrayList<Integer>();

	/**
	 * Padding title; it equals none of COLUMN_NAMES, so a padded slot never produces a match.
	 */
	private static final String EMPTY_VALUE = "empty";

	/**
	 * Set after an order or cancel reply; while it is true, each later query reply also asks
	 * tradeView to schedule a refresh.
	 */
	private boolean refreshPending = false;

	/**
	 * True between sending the cancel half of a price change and handling its reply; on a
	 * successful 1005 reply it makes the handler resubmit at the new price instead of showing the
	 * cancel result.
	 */
	boolean confirmPending = false;

	/**
	 * Trade type id of the session current at init; it stays 0 when there is no session.
	 * getConfirmListener uses it to pick the cancel packet.
	 */
	int businessType;

	/**
	 * Position of the last row click; it is written but not read by the methods in this class.
	 */
	private int selectedPosition;

	public FutureWithdrawView(Context context, String title, Bundle args) {
		super(context, title, args);
		this.init();
	}

	@Override
	public void init() {
		// The layout must be inflated before super.init, which works on rootView.
		rootView = (ViewGroup) inflater.inflate(R.layout.future_trade_withdraw_view_new, null);
		super.init();
		// Matches the 401 case in onNetworkMessage that handles the order-query reply.
		currentRequestId = 401;
		if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null) {
			businessType = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeType().getId();
		}

		// Only the last two button slots get listeners: one opens the change-price dialog and one
		// cancels the order.
		setButtonListeners(null, null, null, null, null, priceClickListener, cancelClickListener);
		showOperateButtons = true;
		softKeyBoard = new MySoftKeyBoard((Activity) context, 3);
	}

	/**
	 * Applies the ColorUtils palette to the root, the list, the title bar and the five header
	 * cells tv0–tv4, and gives the list a one-pixel divider.
	 */
	public void checkListView() {
		rootView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		getListView().setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		findViewById(R.id.withdraw_title).setBackgroundColor(ColorUtils.getLightSlateBackground());
		((TextView) findViewById(R.id.tv0)).setBackgroundColor(ColorUtils.getOffWhiteBackground());
		((TextView) findViewById(R.id.tv1)).setBackgroundColor(ColorUtils.getOffWhiteBackground());
		((TextView) findViewById(R.id.tv2)).setBackgroundColor(ColorUtils.getOffWhiteBackground());
		((TextView) findViewById(R.id.tv3)).setBackgroundColor(ColorUtils.getOffWhiteBackground());
		((TextView) findViewById(R.id.tv4)).setBackgroundColor(ColorUtils.getOffWhiteBackground());
		((TextView) findViewById(R.id.tv0)).setTextColor(ColorUtils.getLightSlateBackground());
		((TextView) findViewById(R.id.tv1)).setTextColor(ColorUtils.getLightSlateBackground());
		((TextView) findViewById(R.id.tv2)).setTextColor(ColorUtils.getLightSlateBackground());
		((TextView) findViewById(R.id.tv3)).setTextColor(ColorUtils.getLightSlateBackground());
		((TextView) findViewById(R.id.tv4)).setTextColor(ColorUtils.getLightSlateBackground());
		getListView().setDivider(new ColorDrawable(ColorUtils.getSlateTextColor()));
		getListView().setDividerHeight(1);
	}

	protected MySoftKeyBoard softKeyBoard;
	private String contractCode = "";
	public int selectedRow = -1;
	public boolean rowSelected = false;

	/**
	 * Needs setTradeView to have run; without a tradeView it does nothing. It assumes both middle
	 * views exist, and hides each of their soft keyboards and clears their focus so they do not
	 * compete with this view's dialog.
	 */
	final void hideSoftKeyboards() {
		if (tradeView != null) {
			final FutureTradeMiddleView complexImpl = tradeView.getMiddleView();
			final TraditionFutureTradeMiddleView traditionImpl = tradeView.getTraditionMiddleView();

			final MySoftKeyBoard compKeyboard = complexImpl.getMySoftKeyBoard();
			final MySoftKeyBoard tradKeyboard = traditionImpl.getMySoftKeyBoard();

			if (compKeyboard != null && compKeyboard.isShowing()) {
				compKeyboard.hideKeyboard();
			}
			if (complexImpl.getFocusedChild() != null) {
				complexImpl.getFocusedChild().clearFocus();
			}
			if (traditionImpl.getFocusedChild() != null) {
				traditionImpl.getFocusedChild().clearFocus();
			}
			if (tradKeyboard != null && tradKeyboard.isShowing()) {
				tradKeyboard.hideKeyboard();
			}
		}
	}

	/**
	 * Maps a buy/sell label to the order flag: "2" when the text lacks "买", otherwise "1". Null or
	 * blank text also gives "1". For example, "卖出" gives "2".
	 */
	public String getBsFlag(String entrustBs) {
		String bsFlag = "1";
		if (entrustBs == null || entrustBs.trim().length() <= 0) {
			bsFlag = "1";

		} else {
			if (entrustBs.contains("买")) {
				bsFlag = "1";
			} else {
				bsFlag = "2";
			}

		}
		return bsFlag;

	}

	/**
	 * Maps an open/close label to the offset flag by substring. "开仓" gives "1", "平仓" gives "2",
	 * and "平今仓" or "平今" gives "4"; "平今仓" does not contain "平仓", so it reaches the third test. Null
	 * or blank gives "1", and any other text gives "".
	 */
	public String getOffsetFlag(String futuresDirection) {
		String offsetFlag = "1";
		if (futuresDirection == null || futuresDirection.trim().length() <= 0) {
			offsetFlag = "1";
		} else {
			if (futuresDirection.contains("开仓")) {
				offsetFlag = "1";
			} else if (futuresDirection.contains("平仓")) {
				offsetFlag = "2";
			} else if (futuresDirection.contains("平今仓") || futuresDirection.contains("平今")) {
				offsetFlag = "4";
			} else {
				offsetFlag = "";
			}
		}

		return offsetFlag;
	}

	/**
	 * Builds the short direction label in the change-price dialog by exact match: "买入" with "开仓"
	 * gives "买开", and "卖出" with "平今仓" gives "卖平". An unmatched second value leaves just "买" or
	 * "卖", and an unmatched first value gives "". entrustBs must be non-null, and futur must be
	 * non-null whenever entrustBs matches.
	 */
	private String getDirectionCode(String entrustBs, String futur) {
		String res = "";
		if (entrustBs.equals("买入")) {
			res = "买";
			if (futur.equals("开仓")) {
				res = res + "开";
			} else if (futur.equals("平仓") || futur.equals("平今仓")) {
				res = res + "平";
			}
		} else if (entrustBs.equals("卖出")) {
			res = "卖";
			if (futur.equals("开仓")) {
				res = res + "开";
			} else if (futur.equals("平仓") || futur.equals("平今仓")) {
				res = res + "平";
			}
		}

		return res;
	}

	private void colorByDirection(String bs, TextView tv) {
		if (!Tool.isBlank(bs)) {
			if (bs.contains("买")) {
				tv.setBackgroundColor(0xffC54545);
			}
			// Tested after the buy case, so text containing both characters ends with the sell
			// colour.
			if (bs.contains("卖")) {
				tv.setBackgroundColor(0xff1FB125);
			}
		}
	}

	/**
	 * Refreshing here re-issues the order query on every resume, before returning true.
	 */
	@Override
	protected boolean shouldRefreshOnResume() {
		queryEntrusts();
		return true;
	}

	public void queryEntrusts() {
		// The reply arrives in onNetworkMessage under function id 401, 1504 or 13005.
		RequestAPI.queryFuturesEntrust(queryHandler);
	}

	public void setTradeView(FutureTradeView tradeView) {
		this.tradeView = tradeView;
	}

	/**
	 * Set by the owning trade screen; hideSoftKeyboards and the refresh after a query reply need
	 * it.
	 */
	FutureTradeView tradeView;

	/**
	 * Toggles the clicked row's expanded state and shares its contract code with the trade middle
	 * view. The view's dataset must supply at least three column indexes; with none the method
	 * stops after recording selectedPosition. The contract code is read from tradeQuery at that
	 * row, using the first column index.
	 */
	@Override
	protected void onListItemClick(ListView parent, View selectedView, final int position, long id) {
		DataSetTableView stringSetTableView = (DataSetTableView) selectedView;

		TradeQuery tempQuery = (TradeQuery) stringSetTableView.getDataSet();

		int rowIndexes[] = tempQuery.getColumnIndexes();

		selectedPosition = position;
		if (rowIndexes == null || rowIndexes.length == 0) {
			return;
		}
		// The row data comes from the view's shared tradeQuery, not from the view's own dataset,
		// so position must index the same rows the list shows.
		TradeQuery query = tradeQuery;
		query.setIndex(position);

		if (rowIndexes[0] < query.getColumnCount() && rowIndexes[1] < query.getColumnCount() && rowIndexes[2] < query.getColumnCount()) {

			contractCode = query.getValue(rowIndexes[0]);
		}

		// The row counts as expanded when its second child is visible; toggling then flips that
		// state. With fewer than two children, the previous rowSelected value is flipped.
		if (stringSetTableView.getChildCount() > 1 && stringSetTableView.getChildAt(1) != null) {
			rowSelected = stringSetTableView.getChildAt(1).getVisibility() == View.VISIBLE;

		}
		rowSelected = !rowSelected;

		updateAdapterItem(position, rowSelected);
		selectedRow = position;

		if (rowSelected) {
			// Upper-cased so the middle view's search uses the form it stores; collapsing the row
			// clears the shared code.
			FutureTradeMiddleView.lastSearchCode = contractCode.toUpperCase();
		} else {
			FutureTradeMiddleView.lastSearchCode = "";
		}

		// 滚动列表，使点中的行完整显示
		listView.postDelayed(new Runnable() {
			@Override
			public void run() {
				int height = 0;
				// getChildAt takes an on-screen index, so the adapter position is shifted by the
				// first visible position.
				int pos = position - listView.getFirstVisiblePosition();

				if (listView.getChildAt(pos) != null) {
					int mlistItem = listView.getChildAt(pos).getBottom();

					// Overflow below the list. For example, a row bottom of 900 in an 800-high
					// list scrolls by 100 over 100 ms; a row that already fits is left alone.
					height = mlistItem - listView.getHeight();
					if (height > 0) {
						listView.smoothScrollBy(height, 100);
					}
				}
			}
		}, 200);
	}

	/**
	 * Opens the change-price dialog for clickedPosition, then hides the trade screen's own
	 * keyboards so only the dialog's input is active.
	 */
	private View.OnClickListener priceClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showChangePriceDialog(v);

			hideSoftKeyboards();
		}

	};
	/**
	 * Holds the old order's fields from the change-price dialog until the cancel reply arrives,
	 * when submitPriceChange reads them back.
	 */
	CurPacket curPacket = new CurPacket();
	/**
	 * Last entrust number read by a cancel path.
	 */
	String entrustNo = "";
	private View.OnClickListener cancelClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Cleared so the coming cancel reply is treated as a plain cancel, not as the first
			// half of a price change.
			confirmPending = false;
			cancelEntrustConfirmed(clickedPosition);

		}

	};
	/**
	 * Row the price and cancel buttons act on; onItemClick sets it.
	 */
	int clickedPosition;

	/**
	 * Builds a non-cancelable dialog for the row at clickedPosition. It shows the contract, the
	 * unfilled hands and the direction, with the price prefilled. The dialog's change button runs
	 * the cancel-then-reorder flow, and the dialog does nothing when v is null.
	 */
	private void showChangePriceDialog(View v) {
		if (v != null) {
			tradeQuery.setIndex(clickedPosition);
			final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
			View view = View.inflate(context, R.layout.change_price_layout, null);
			alertDialog.setView(view, 0, 0, 0, 0);
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setCancelable(false);
			Window window = alertDialog.getWindow();
			// 设置弹出软键盘问题
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			WindowManager.LayoutParams lp = window.getAttributes();
			window.setBackgroundDrawable(WinnerApplication.getAppContext().getResources().getDrawable(R.drawable.dialog_bg));
			// Pinned 300 px below the top, centred horizontally.
			lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			lp.y = 300;
			String contract_code = Tool.trimAll(tradeQuery.getInfoByParam("contract_code"));
			String entrust_amount = tradeQuery.getInfoByParam("entrust_amount");
			String business_amount = tradeQuery.getInfoByParam("business_amount");
			TextView handNumTV = (TextView) view.findViewById(R.id.hand_num_tv);
			TextView directionTV = (TextView) view.findViewById(R.id.direction_tv);
			priceEdit = (EditText) view.findViewById(R.id.price_et);
			TextView cancelTV = (TextView) view.findViewById(R.id.cancel_tv);
			TextView changeTV = (TextView) view.findViewById(R.id.change_tv);
			// Hands still open: entrust minus filled amount with no decimals; for example, 10
			// entrusted and 3 filled gives "7".
			final String hands = Tool.subtractAmount(entrust_amount, business_amount, 0);
			handNumTV.setText(contract_code + "，" + hands + "手");

			String entrust_bs = tradeQuery.getInfoByParam("entrust_bs");
			String futures_direction = tradeQuery.getInfoByParam("futures_direction");
			String price = tradeQuery.getInfoByParam("futu_entrust_price");
			String contractCode = tradeQuery.getInfoByParam("contract_code");
			String seatNo = tradeQuery.getInfoByParam("seat_no");
			String time_condition = tradeQuery.getInfoByParam("time_condition");
			String entrustProp = tradeQuery.getInfoByParam("entrust_prop");
			String exchType = tradeQuery.getInfoByParam("futu_exch_type");
			String hedgeType = tradeQuery.getInfoByParam("hedge_type");

			CodeMessage codeMsg = Tool.getCodeMessage(contractCode);
			// Decimal places come from the quoted price of the contract, or from "" when no quote
			// is cached. The stored price is then reformatted to that many places, so "3500" on a
			// one-decimal contract becomes "3500.0".
			int i = Tool.getDecimalDigits(codeMsg == null ? "" : Tool.normalizeNumber(codeMsg.getPrice() + ""));
			if (!Tool.isBlank(price)) {
				price = Tool.formatDecimal(Double.parseDouble(price), i);
			}
			priceEdit.setText(price);
			// price must be non-null here, since its length places the cursor at the end of the
			// text.
			priceEdit.setSelection(price.length());
			directionTV.setText(getDirectionCode(entrust_bs, futures_direction));

			colorByDirection(entrust_bs, directionTV);

			final double ratio = Tool.calcRatio(entrust_amount, business_amount);

			// 初始化Button事件
			cancelTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					alertDialog.dismiss();
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (Tool.isSoftInputActive()) {
						imm.toggleSoftInput(2, 0);
					}
				}
			});
			changeTV.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					String priceStr = priceEdit.getText().toString();
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (Tool.isSoftInputActive()) {
						imm.toggleSoftInput(2, 0);
					}
					// No order is attempted when no hands remain or the ratio from Tool.calcRatio
					// is 0.
					if (Tool.isBlank(hands) || ratio == 0) {
						return;
					}
					curPacket.setContractCode(contractCode);
					curPacket.setOffsetFlag(getOffsetFlag(futures_direction));
					curPacket.setHandNum(hands);
					curPacket.setBsFlag(getBsFlag(entrust_bs));
					curPacket.setPrice(priceEdit.getText().toString());
					curPacket.setTimeCondition(time_condition);
					curPacket.setEntrustProp(entrustProp);
					curPacket.setExchType(exchType);
					curPacket.setSeatNo(seatNo);
					curPacket.setHedgeType(hedgeType);
					List<String> seatNoList = new ArrayList<String>();
					// With no seat map on the session, the list stays empty and the entrust seat
					// becomes "".
					if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getSeatIdsByKey() == null) {
						seatNoList = seatNoList;
					} else {
						seatNoList = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getSeatIdsByKey().get(exchType);
					}
					// The entrust seat is the first seat listed for this order's exchange type in
					// the session's seat map, or empty when none is listed.
					curPacket.setEntrustSeatNo(seatNoList == null || seatNoList.isEmpty() ? "" : seatNoList.get(0));
					// confirmPending becomes true only for a numeric, non-zero price; blank or
					// zero input makes the cancel a plain cancel. Non-numeric, non-blank input
					// leaves the flag unchanged.
					if (Tool.isBlank(priceStr)) {
						confirmPending = false;
					} else if (Tool.isNumeric(priceStr)) {
						if (Double.parseDouble(priceStr) == 0) {
							confirmPending = false;
						} else {
							confirmPending = true;
						}
					}
					// The cancel is sent first; the new order goes out from the 1005 reply handler
					// only when this cancel succeeds.
					cancelEntrust(clickedPosition);
				}
			});
			if (alertDialog != null && !alertDialog.isShowing() && context != null) {
				alertDialog.show();
			}
			// Delayed 100 ms so the dialog is on screen before the field takes focus and the
			// keyboard is requested.
			queryHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					priceEdit.setFocusable(true);
					priceEdit.setFocusableInTouchMode(true);
					priceEdit.requestFocus();
					InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(priceEdit, 0);
				}
			}, 100);
		}

	}

	/**
	 * Cancels the order at position without asking. The row is deleted from tradeQuery and the
	 * list redrawn before the request is sent, so the list changes at once. A failed cancel is
	 * undone by the re-query that follows the error paths.
	 */
	private void cancelEntrust(int position) {
		tradeQuery.setIndex(position);
		entrustNo = tradeQuery.getInfoByParam("entrust_no");
		String entrustNo = tradeQuery.getInfoByParam("entrust_no");
		String exchType = tradeQuery.getInfoByParam("futu_exch_type");
		String seatNo = tradeQuery.getInfoByParam("seat_no");
		String entrustSeatNo = tradeQuery.getInfoByParam("entrust_seat_no");

		// A row with a blank entrust number stops here with a toast and nothing is sent.
		if (entrustNo == null || entrustNo.trim().length() <= 0) {
			Tool.showToast("委托编号为空！");
			return;
		}

		FutsEntrustCancelPacket futsCanelEntrust = new FutsEntrustCancelPacket();
		futsCanelEntrust.setEntrustNo(entrustNo);
		futsCanelEntrust.setFutuExchType(exchType);
		futsCanelEntrust.setSeatNo(seatNo);
		futsCanelEntrust.putString("entrust_seat_no", entrustSeatNo);
		tradeQuery.deleteRow(position);
		showHoldQuery(tradeQuery, true, FutureWithdrawView.this);
		RequestAPI.cancelFutsEntrust(futsCanelEntrust, queryHandler);
	}

	/**
	 * Cancel path for the cancel button; it either sends at once, as cancelEntrust does, or asks
	 * first through the shared FutureTradeDialog, depending on configuration.
	 */
	private void cancelEntrustConfirmed(int position) {
		tradeQuery.setIndex(position);
		entrustNo = tradeQuery.getInfoByParam("entrust_no");
		// When the trade_confirm config is not "true", the cancel is sent at once; otherwise a
		// confirm dialog is shown and its primary button sends it for clickedPosition.
		final Boolean cancelConfirm = Boolean.valueOf(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("trade_confirm"));
		if (!cancelConfirm) {
			String entrustNo = tradeQuery.getInfoByParam("entrust_no");
			String exchType = tradeQuery.getInfoByParam("futu_exch_type");
			String seatNo = tradeQuery.getInfoByParam("seat_no");
			String entrustSeatNo = tradeQuery.getInfoByParam("entrust_seat_no");

			if (entrustNo == null || entrustNo.trim().length() <= 0) {
				Tool.showToast("委托编号为空！");
				return;
			}

			FutsEntrustCancelPacket futsCanelEntrust = new FutsEntrustCancelPacket();
			futsCanelEntrust.setEntrustNo(entrustNo);
			futsCanelEntrust.setFutuExchType(exchType);
			futsCanelEntrust.setSeatNo(seatNo);
			futsCanelEntrust.putString("entrust_seat_no", entrustSeatNo);
			tradeQuery.deleteRow(position);
			showHoldQuery(tradeQuery, true, FutureWithdrawView.this);
			RequestAPI.cancelFutsEntrust(futsCanelEntrust, queryHandler);
		} else {
			if (entrustNo != null && entrustNo.trim().length() > 0) {
				FutureTradeDialog.getInstance().showDialog(context, FutureTradeDialog.TYPE_TIP_WHITE, "撤单结果:是否撤单? " + "委托号：" + entrustNo);
				FutureTradeDialog.getInstance().show();
			}

			// The primary button's listener is replaced on each call, so only the latest row's
			// confirm action stays attached to the shared dialog.
			FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					FutureTradeDialog.getInstance().hide();
					cancelSelectedEntrust();

				}
			});
			FutureTradeDialog.getInstance().show();

		}
	}

	/**
	 * 【概述】撤单
	 */
	final void cancelSelectedEntrust() {
		// Reads the row at clickedPosition when the confirm dialog's button is pressed, not the
		// position the dialog was opened for. A row that has moved since then is the one
		// cancelled.
		tradeQuery.setIndex(clickedPosition);
		entrustNo = tradeQuery.getInfoByParam("entrust_no");

		if (entrustNo == null || entrustNo.trim().length() <= 0) {
			Tool.showToast("数据错误！缺少委托号");
			return;
		}
		String entrustNo = tradeQuery.getInfoByParam("entrust_no");
		String exchType = tradeQuery.getInfoByParam("futu_exch_type");
		String seatNo = tradeQuery.getInfoByParam("seat_no");
		String entrustSeatNo = tradeQuery.getInfoByParam("entrust_seat_no");

		if (entrustNo == null || entrustNo.trim().length() <= 0) {
			Tool.showToast("委托编号为空！");
			return;
		}

		FutsEntrustCancelPacket futsCanelEntrust = new FutsEntrustCancelPacket();
		futsCanelEntrust.setEntrustNo(entrustNo);
		futsCanelEntrust.setFutuExchType(exchType);
		futsCanelEntrust.setSeatNo(seatNo);
		futsCanelEntrust.putString("entrust_seat_no", entrustSeatNo);
		// Same optimistic removal as cancelEntrust: the row disappears before the server answers.
		tradeQuery.deleteRow(clickedPosition);
		showHoldQuery(tradeQuery, true, FutureWithdrawView.this);
		RequestAPI.cancelFutsEntrust(futsCanelEntrust, queryHandler);
	}

	/**
	 * Clears the highlight of the last selected row on any error. After a failed cancel it
	 * re-queries, so a row removed locally returns if the order is still working.
	 */
	@Override
	protected void showErrorToast(INetworkEvent message) {
		super.showErrorToast(message);
		updateAdapterItem(selectedRow, false);
		if (message.getFunctionId() == FutsEntrustCancelPacket.FUNCTION_ID) {
			queryEntrusts();
		}
	}

	/**
	 * Handles every network reply for this view: query replies rebuild the list, 1004 reports a
	 * new order and 1005 a cancel. A non-zero return code only shows a toast, and a reply with no
	 * body is ignored.
	 */
	@Override
	protected void onNetworkMessage(Message message) {
		INetworkEvent event = (INetworkEvent) message.obj;

		updateAdapterItem(selectedRow, false);

		if (event.getReturnCode() != 0) {
			Tool.showToast(event.getErrorInfo() + "WITH+Handler");
		} else {
			int nRequestId = event.getFunctionId();
			byte[] data = event.getMessageBody();
			if (data == null) {
				return;
			}
			switch (nRequestId) {
			// Three function ids carry the same order-query result and share one handler.
			case 401:
			case 1504:
			case 13005:
				if (refreshPending) {
					tradeView.scheduleRefresh();
				}
				// The reply is parsed twice: tradeQuery is filtered in place below, while
				// sTradeQuery keeps every row and goes to the session as the secondary query and
				// entrust cache 2.
				tradeQuery = new TradeQuery(data);
				tradeQuery.reset();

				TradeQuery sTradeQuery = new TradeQuery(data);
				WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().setSecondaryTradeQuery(sTradeQuery);

				HashMap<String, TradeQuery> map = new HashMap<String, TradeQuery>();
				Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
				// Cache key is account content followed by trade server; the 1005 failure path
				// rebuilds the same key to read the cached query back.
				String sessionKey = session.getAccountContent() + session.getTradeServer();
				map.put(sessionKey, tradeQuery);
				WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().setEntrustQueryCache(map);

				HashMap<String, TradeQuery> map1 = new HashMap<String, TradeQuery>();
				map1.put(sessionKey, sTradeQuery);
				WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().setEntrustQueryCache2(map1);

				if (tradeQuery == null || tradeQuery.getDataset() == null) {
					return;
				}
				// Keeps only working orders. After a deleteRow, i is stepped back so the row that
				// moved up is checked next. For rows [A keep, B drop, C keep], i=1 deletes B, and
				// the loop then checks C at index 1. A row with a blank status ends the whole
				// method, so the list is not redrawn for that reply.
				for (int i = 0; i < tradeQuery.getRowCount(); i++) {
					tradeQuery.setIndex(i);
					String status = tradeQuery.getInfoByParam("status_name");
					if (status == null || status.trim().length() <= 0) {
						status = tradeQuery.getInfoByParam("entrust_status");
					}
					if (status == null || status.trim().length() <= 0) {
						return;
					} else {
						// When the session counter is "1", raw entrust_status codes are tested and
						// only "0", "2" and "7" are kept. Otherwise the status text must be 未报, 已报
						// or 部成.
						if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getCounter().equals("1")) {

							String ecd = tradeQuery.getInfoByParam("entrust_status");

							if (!"0".equals(ecd) && !"2".equals(ecd) && !"7".equals(ecd)) {
								tradeQuery.deleteRow(i);

								i--;
							}
						} else {

							if (!"未报".equals(status) && !"已报".equals(status) && !"部成".equals(status)) {
								tradeQuery.deleteRow(i);
								i--;
							}

						}

					}
				}
				buildColumnIndexes(tradeQuery);
				showHoldQuery(tradeQuery, true, FutureWithdrawView.this);
				break;

			// Reply to the reorder sent by submitPriceChange. A blank or "0" error number counts
			// as success.
			case 1004:
				FutsEntrustConfirmPacket futsEntrustConfirm = new FutsEntrustConfirmPacket(data);
				if (futsEntrustConfirm.getDataset() == null) {
					return;
				}
				String resultMsg = "";
				if ("0".equals(futsEntrustConfirm.getErrorNo()) || Tool.isBlank(futsEntrustConfirm.getErrorNo())) {
					resultMsg = "委托成功\n" + "委托编号：" + futsEntrustConfirm.getEntrustNo();
				} else {
					resultMsg = "委托失败\n" + futsEntrustConfirm.getErrorInfo();
				}
				Tool.showToast(resultMsg);
				// A new order changes the working list, so the list is re-queried and the owning
				// screen is asked to refresh when that reply lands.
				refreshPending = true;
				RequestAPI.queryFuturesEntrust(queryHandler);
				break;
			case 1005:
				FutsEntrustCancelPacket futsCanel = new FutsEntrustCancelPacket(data);

				String errorNo = futsCanel.getErrorNo();

				// Only "0" or "" count as success; a null error number falls to the failure
				// branch.
				if ("0".equals(errorNo) || "".equals(errorNo)) {
					// 改价：撤单成功后按新价格重新委托
					if (confirmPending) {
						confirmPending = false;
						submitPriceChange();
						refreshPending = true;
						RequestAPI.queryFuturesEntrust(queryHandler);
						break;
					}
					String result = futsCanel.getEntrustNo();
					if (!Tool.isBlank(result)) {
						result = "撤单成功！\n" + " 委托编号：" + result;
					} else {
						result = "撤单成功！";
					}
					refreshPending = true;
					RequestAPI.queryFuturesEntrust(queryHandler);
					FutureTradeDialog.getInstance().showDialog(context, FutureTradeDialog.TYPE_TIP_WHITE, result);
					FutureTradeDialog.getInstance().show();
					FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							FutureTradeDialog.getInstance().hide();
						}
					});
					// The result dialog can only be closed with its button.
					FutureTradeDialog.getInstance().disableCancelable();

				} else {

					// On failure, the list is rebuilt from the session's cached query for this
					// account before the failure dialog shows. The fresh query then replaces it
					// when its reply arrives.
					session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
					String account = session.getAccountContent() + session.getTradeServer();

					TradeQuery query = session.getEntrustQuery(account);
					refreshQuery(query);

					String msg = futsCanel.getErrorInfo();
					FutureTradeDialog.getInstance().showDialog(context, FutureTradeDialog.TYPE_TIP_WHITE, "撤单失败：" + msg);
					FutureTradeDialog.getInstance().show();
					RequestAPI.queryFuturesEntrust(queryHandler);
				}

				break;
			}

		}
	}

	/**
	 * Sends the new order for a price change from the values saved in curPacket. The price must
	 * parse as a number, be non-negative and not be zero, and each failed check shows a toast and
	 * sends nothing.
	 */
	private void submitPriceChange() {
		String priceStr = curPacket.getPrice();

		if (TextUtils.isEmpty(priceStr)) {
			Tool.showToastById(R.string.priceisnull);
			return;
		}

		if (TextUtils.isEmpty(priceStr)) {
			Tool.showToastById(R.string.priceisnull);
			return;
		}

		double price = 0.0;
		try {
			price = Double.parseDouble(priceStr);
			if (price < 0) {
				Tool.showToast("委托价格输入错误！");
				return;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			Tool.showToastById(R.string.priceiserror);
			return;
		}

		if (Tool.isZero(priceStr)) {
			Tool.showToastById(R.string.priceiserror);
			return;
		}

		final FutsEntrustConfirmPacket futsEntrustConfirm = new FutsEntrustConfirmPacket();
		// opposite_flag is fixed at "0"; the other fields copy the cancelled order, and the price
		// is the edited one.
		futsEntrustConfirm.putString("opposite_flag", "0");
		futsEntrustConfirm.setContractCode(curPacket.getContractCode());
		futsEntrustConfirm.putString("time_condition", curPacket.getTimeCondition());
		futsEntrustConfirm.putString("entrust_prop", curPacket.getEntrustProp());
		futsEntrustConfirm.setEntrustBs(curPacket.getBsFlag());
		futsEntrustConfirm.setFuturesDirection(curPacket.getOffsetFlag());
		futsEntrustConfirm.setHedgeType(curPacket.getHedgeType());
		futsEntrustConfirm.setEntrustAmount(curPacket.getHandNum());

		futsEntrustConfirm.setFutuEntrustPrice(priceStr);
		futsEntrustConfirm.setEntrustSeatNo(curPacket.getEntrustSeatNo());

		futsEntrustConfirm.setSeatNo(curPacket.getSeatNo());
		// Optional delay in milliseconds between the cancel reply and the new order, read from the
		// gaijia_delay_time timeout. A missing or failing config leaves 0, which sends at once;
		// for example, 500 posts the send half a second later on queryHandler.
		int delayTime = 0;
		try {
			delayTime = WinnerApplication.getInstance().getParamConfig().getTimeout("gaijia_delay_time");

		} catch (Exception e) {
		}
		if (delayTime == 0) {
			RequestAPI.confirmFutsEntrust(futsEntrustConfirm, queryHandler);
		} else {
			queryHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					RequestAPI.confirmFutsEntrust(futsEntrustConfirm, queryHandler);
				}
			}, delayTime);
		}
	}

	/**
	 * Positive-button handler that cancels the row tradeQuery currently points at, by the packet
	 * type of businessType. 1 sends a CancelEntrustPacket, 3 a MarginCancelEntrustPacket and 2 a
	 * futures cancel; any other type sends nothing. Unlike the button paths, the row is not
	 * removed locally first.
	 */
	public DialogInterface.OnClickListener getConfirmListener() {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					String entrustReference = tradeQuery.getInfoByParam("entrust_no");
					if (entrustReference == null || entrustReference.trim().length() <= 0) {
						Tool.showToast("数据错误！缺少委托号");
						return;
					}
					if (businessType == 1) {
						CancelEntrustPacket cancel = new CancelEntrustPacket();
						String stockBcno = tradeQuery.getInfoByParam("exchange_type");
						String stockAccount = tradeQuery.getInfoByParam("stock_account");
						cancel.setStockAccount(stockAccount);
						cancel.setExchangeType(stockBcno);
						cancel.setEntrustNo(entrustReference);
						RequestAPI.sendDirect(cancel, queryHandler);

					} else if (businessType == 3) {
						MarginCancelEntrustPacket cancel = new MarginCancelEntrustPacket();
						String stockBcno = tradeQuery.getInfoByParam("exchange_type");
						String stockAccount = tradeQuery.getInfoByParam("stock_account");
						cancel.setStockAccount(stockAccount);
						cancel.setExchangeType(stockBcno);
						cancel.setEntrustNo(entrustReference);
						RequestAPI.sendDirect(cancel, queryHandler);

					} else if (businessType == 2) {
						String entrustNo = tradeQuery.getInfoByParam("entrust_no");
						String exchType = tradeQuery.getInfoByParam("futu_exch_type");
						String seatNo = tradeQuery.getInfoByParam("seat_no");
						String entrustSeatNo = tradeQuery.getInfoByParam("entrust_seat_no");

						if (entrustNo == null || entrustNo.trim().length() <= 0) {
							Tool.showToast("委托编号为空！");
							return;
						}

						FutsEntrustCancelPacket futsCanelEntrust = new FutsEntrustCancelPacket();
						futsCanelEntrust.setEntrustNo(entrustNo);
						futsCanelEntrust.setFutuExchType(exchType);
						futsCanelEntrust.setSeatNo(seatNo);
						futsCanelEntrust.putString("entrust_seat_no", entrustSeatNo);
						RequestAPI.cancelFutsEntrust(futsCanelEntrust, queryHandler);

					}
				}
			}
		};
	}

	/**
	 * Negative-button handler; choosing it leaves the order in place.
	 */
	public DialogInterface.OnClickListener getCancelListener() {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		};
	}

	@Override
	public String getFilterKey() {
		return "撤单";
	}

	/**
	 * Created once by getOperateClickListener and then reused.
	 */
	private View.OnClickListener tagClickListener;

	/**
	 * Each click on an operate control whose tag is an integer collapses that row. A non-null tag
	 * clears rowSelected even when it is not an integer.
	 */
	@Override
	public View.OnClickListener getOperateClickListener() {
		if (tagClickListener == null) {
			tagClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (v.getTag() != null) {

						if (Tool.isInteger(v.getTag().toString())) {
							updateAdapterItem(Integer.parseInt(v.getTag().toString()), false);
						}
						rowSelected = false;
					}
				}
			};
		}
		return tagClickListener;
	}

	@Override
	protected void fillTableHeaders(TradeQuery query) {

	}

	/**
	 * Maps each title in COLUMN_NAMES to the field index of the first collected header with that
	 * title, or to NO_INDEX. For example, headers [名称, 价格, 数量] padded with three EMPTY_VALUE give
	 * [idx0, -1, idx1, idx2, -1, -1]. Field titles are read at row 1.
	 */
	public void buildColumnIndexes(TradeQuery result) {

		columnIndexes.clear();
		result.setIndex(1);
		int indexes[] = result.getColumnIndexes();
		for (int rowIndex : indexes) {
			headers.add(result.getFieldTitle(rowIndex));
		}

		while (headers.size() < COLUMN_NAMES.length) {
			headers.add(EMPTY_VALUE);
		}
		for (String col : COLUMN_NAMES) {
			for (int i = 0; i < headers.size(); i++) {
				String header = headers.get(i);
				if (col.equals(header)) {
					try {
						// A match past the end of indexes throws and is swallowed, so that title
						// adds no entry.
						columnIndexes.add(indexes[i]);
					} catch (Exception e) {

					}
					break;
				} else if (i == headers.size() - 1) {
					columnIndexes.add(NO_INDEX);
				}
			}
		}
	}

	/**
	 * Plain holder for the order being repriced; each setter stores the value as given.
	 */
	class CurPacket {
		String price, contractCode, handNum, seatNo, entrustProp, timeCondition, bsFlag, offsetFlag, hedgeType, entrustSeatNo, exchType;

		public String getEntrustProp() {
			return entrustProp;
		}

		public void setEntrustProp(String entrustProp) {
			this.entrustProp = entrustProp;
		}

		public String getTimeCondition() {
			return timeCondition;
		}

		public void setTimeCondition(String timeCondition) {
			this.timeCondition = timeCondition;
		}

		public String getContractCode() {
			return contractCode;
		}

		public void setContractCode(String contractCode) {
			this.contractCode = contractCode;
		}

		public String getBsFlag() {
			return bsFlag;
		}

		public void setBsFlag(String bsFlag) {
			this.bsFlag = bsFlag;
		}

		public String getOffsetFlag() {
			return offsetFlag;
		}

		public void setOffsetFlag(String offsetFlag) {
			this.offsetFlag = offsetFlag;
		}

		public String getHedgeType() {
			return hedgeType;
		}

		public void setHedgeType(String hedgeType) {
			this.hedgeType = hedgeType;
		}

		public String getHandNum() {
			return handNum;
		}

		public void setHandNum(String handNum) {
			this.handNum = handNum;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getExchType() {
			return exchType;
		}

		public void setExchType(String exchType) {
			this.exchType = exchType;
		}

		public String getEntrustSeatNo() {
			return entrustSeatNo;
		}

		public void setEntrustSeatNo(String entrustSeatNo) {
			this.entrustSeatNo = entrustSeatNo;
		}

		public String getSeatNo() {
			return seatNo;
		}

		public void setSeatNo(String seatNo) {
			this.seatNo = seatNo;
		}

	}

	/**
	 * Replaces tradeQuery with query and filters it in place. This keep-list is wider than the one
	 * in onNetworkMessage and has no counter-code branch. It also keeps statuses such as 等待撤除 and
	 * 部分成交. Null query does nothing, and a row with a blank status stops the method before the
	 * list is redrawn.
	 */
	public void refreshQuery(TradeQuery query) {
		if (query != null) {
			this.tradeQuery = query;
			tradeQuery.reset();
			if (tradeQuery.getDataset() == null) {
				return;
			}
			for (int i = 0; i < tradeQuery.getRowCount(); i++) {
				tradeQuery.setIndex(i);
				String status = tradeQuery.getInfoByParam("status_name");
				if (status == null || status.trim().length() <= 0) {
					status = tradeQuery.getInfoByParam("entrust_status");
				}
				if (status == null || status.trim().length() <= 0) {
					return;
				} else {
					if (!"未报".equals(status) && !"已报".equals(status) && !"部成".equals(status)
							&& !"等待撤除".equals(status)

							&& !"正在申报".equals(status)

							&& !"等待发出".equals(status)

							&& !"正在申报".equals(status)

							&& !"已经报入".equals(status)

							&& !"部分成交".equals(status)) {
						tradeQuery.deleteRow(i);
						// Steps back so the row that moved into slot i after the deletion is
						// checked on the next pass.
						i--;
					}
				}
			}
			buildColumnIndexes(tradeQuery);
			showHoldQuery(query, true, FutureWithdrawView.this);
			// postInvalidate queues a redraw, so the call also works off the UI thread.
			getListView().postInvalidate();
		}
	}

	@Override
	public void onItemClick(View view, int position) {
		// clickedPosition must be set before the click is handled, because the price and cancel
		// buttons act on this row.
		this.clickedPosition = position;
		// Passes a null ListView; onListItemClick reads only the row view and position.
		onListItemClick(null, view, position, 0);
	}

	/**
	 * Returns the shared static list itself; the next buildColumnIndexes on any instance clears
	 * and refills it.
	 */
	public static ArrayList<Integer> getColumnIndexes() {
		return columnIndexes;
	}

	/** Marks a row as picked or not; row -1 clears the pick. */
	public void setSelectedRow(int row, boolean selected) {
		// The previously selected row is collapsed first, so only one row stays highlighted
		// through this method.
		if (selectedRow >= 0) {
			updateAdapterItem(selectedRow, false);
		}
		selectedRow = row;
		rowSelected = selected;
		if (row >= 0) {
			updateAdapterItem(row, selected);
		}
	}
}
