/*
 * Hosts a candlestick chart (KlineView) together with a row of period toggle buttons, and moves
 * quote data between the network layer, the chart and an optional header view. Period and
 * indicator choices become calls on the chart, and a new period triggers a fresh data request.
 * Requests go out through one of two routes, picked by the static useRealtime flag: the
 * H5DataCenter route, used after realtime data has arrived, or a QuoteKlinePacket sent through
 * MacsNetManager. Replies from both routes, plus cursor and indicator messages from the chart,
 * come back through the shared handler. That handler sorts them by message code or function id and
 * feeds the chart, the header view and the stock view. inflateKlineView must run before most
 * public methods, because they dereference klineView without a null check.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.wellebex.armo.sdk.common.busi.quote.QuoteBigKlinePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteComboPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteHisTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteKlinePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleXR;
import com.wellebex.armo.sdk.common.busi.quote.factory.QuoteReponsePacketFactory;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.common.busi.quote.hk.QuoteSimpleXRHK;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.hsinterface.KlineHistroyListener;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateHeadView;
import com.wellebex.winner.application.hsactivity.quote.kline.KlineView.CursorShowListener;
import com.wellebex.winner.application.hsactivity.quote.main.view.QuoteDataUpdateListener;
import com.wellebex.winner.application.hsactivity.quote.main.view.QuoteObjectStockView;
import com.wellebex.winner.application.widget.MyTabView;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.search.DataCenterMessage;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.search.StockKline.Item;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

public class KlineViewMain extends LinearLayout {

	/**
	 * Static, so one value is shared by every instance. updateRealtime sets it, and
	 * setQuoteRealTimePacket and setQuoteKlinePacket clear it. requestKlineData reads it to choose
	 * its request route.
	 */
	public static boolean useRealtime = false;
	/**
	 * Passed as the third argument of requestKlineData in portrait mode and also on attach; that
	 * argument ends up in setRequestType on the packet route.
	 */
	private static final short PORTRAIT_REQUEST_COUNT = 1000;

	/**
	 * The landscape counterpart of PORTRAIT_REQUEST_COUNT, chosen whenever landscape is true.
	 */
	private static final short LAND_REQUEST_COUNT = 240;
	Button dayButton;
	QuoteDataUpdateListener dataUpdateListener;
	ArrayList<Item> klineItems;

	Realtime realtime;
	ToggleButton selectedButton;

	QuoteRealTimePacket realTimePacket;
	ColligateHeadView headView;

	Stock stock;
	/**
	 * Filled only from the first non-zero pre-close value that setQuoteFieldsPacket sees, then
	 * copied back into the stock on each realtime push (handler code 9998).
	 */
	double prevClosePrice;
	MyTabView tabView;
	/**
	 * Starts at 16 (0x10), the same code changePeriod assigns for the day button, so the day
	 * toggle starts checked.
	 */
	short period = 16;

	/**
	 * Reset to 0 by changePeriod and used as the start of the attach-time request.
	 */
	private int startIndex = 0;
	private Context context;

	boolean historyEnabled = true;
	/**
	 * Passed to the chart with each data set. requestKlineData makes it false when start is 0 or
	 * negative and true otherwise, on the packet route only.
	 */
	private boolean hasMoreHistory = false;
	boolean landscape = false;
	KlineView klineView;
	private View landView;

	private LinearLayout functionButtons;

	QuoteObjectStockView stockView;

	public KlineViewMain(Context ctx) {
		super(ctx);
		context = ctx;
	}

	public KlineViewMain(Context ctx, AttributeSet attr) {
		super(ctx, attr);
		context = ctx;

	}

	public void setQuoteObjectStockView(QuoteObjectStockView stockView) {
		this.stockView = stockView;
	}

	/**
	 * The stock is stored even when the chart is not yet inflated; inflateKlineView applies it
	 * later.
	 */
	public void setCurStock(Stock stock) {
		this.stock = stock;
		if (stock != null && klineView != null)
			klineView.setStock(stock);
	}

	public void setCollgateLandView(View landView) {
		this.landView = landView;
	}

	public void setHeadView(ColligateHeadView headView) {
		this.headView = headView;
	}

	public void setQuoteRealTimePacket(QuoteRealTimePacket packet) {
		this.realTimePacket = packet;
		// Clears the shared flag, so the next request uses the packet route.
		useRealtime = false;

	}

	/**
	 * Ignored until a stock is set. The realtime and items are kept only when the chart exists,
	 * because requestKlineData later reads realtime.getStock() for the H5 route.
	 */
	public void updateRealtime(Realtime realtime, ArrayList<Item> items) {
		if (stock == null)
			return;
		if (klineView != null) {
			this.realtime = realtime;
			this.klineItems = items;
			useRealtime = true;
			// Drawing is locked while data and stock are swapped, then unlocked before
			// postInvalidate schedules a redraw from any thread.
			klineView.setDrawLock(true);
			klineView.setData(realtime, items, handler, hasMoreHistory);
			klineView.setStock(stock);
			klineView.setDrawLock(false);
			klineView.postInvalidate();
		}

	}
	public void setQuoteFieldsPacket(QuoteFieldsPacket packet) {
		if (stock != null&&klineView!=null) {
			// The stock's code is selected in the packet before any of its values are read, so
			// name and pre-close come from the entry for this stock.
			packet.selectCode(stock.getCodeInfo());
			klineView.updateFields(stock, packet);
			stock.setStockName(packet.getName());
			stock.setPrevClosePrice(packet.getPreClosePrice());
			// Only the first non-zero value is kept; later packets update the stock but not this
			// field.
			if (Tool.isZero(prevClosePrice)) {
				prevClosePrice = packet.getPreClosePrice();
			}
		}
	}

	public void setQuoteKlinePacket(QuoteKlinePacket packet) {
		if (stock != null&&klineView!=null) {
			useRealtime = false;

			klineView.setDrawLock(true);
			// A null packet can arrive here from the combo reply when the factory yields no
			// packet, and it is still passed to the chart.
			klineView.setQuotePacket(packet, this.handler, hasMoreHistory);
			klineView.setStock(stock);
			klineView.setDrawLock(false);
			klineView.postInvalidate();
		}
	}

	/**
	 * All network replies, H5 replies and chart callbacks arrive here, and the branch is chosen by
	 * msg.what. INetworkEvent objects are examined only when no code above has matched.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 9999) {
				onQuoteMessage(msg);
			} else if (msg.what == 9998) {
				// The header is refreshed from the stored realtime packet in portrait mode only.
				// Auto data is then switched back on, and a fresh code-9998 message is sent to the
				// stock view.
				if (realTimePacket != null && !landscape) {
					stock.setNewPrice(realTimePacket.getLastPrice());
					stock.setPrevClosePrice(prevClosePrice);
					stock.setAnyPersent(null);
					headView.updateRealTime(stock, realTimePacket);
				}
				if (headView != null)
					headView.setReceiveAutoData(true);
				if (stockView != null) {
					Message m = new Message();
					m.what = 9998;
					stockView.setPressData(m);
				}
			} else if (msg.what == 9997) {
				if (headView != null)
					headView.setReceiveAutoData(false);
			} else if (msg.what == 9996) {
				int what = msg.arg1;
				// The current period code is passed as the first argument, and arg1 as the second.
				klineView.applyIndicatorOp(period, what);
			} else if (msg.what == 9995) {
				int index = msg.arg1;
				int offset = msg.arg2;
				klineView.applyIndicatorOp(index, offset);
			} else if (msg.what == 6002) {
				DataCenterMessage result = (DataCenterMessage) msg.obj;
				// An empty list is given to getSecondary; its result is logged by size and handed
				// to the chart.
				ArrayList<Item> items = result.getSecondary(new ArrayList<Item>());
				HsLog.error("count---" + items.size());
				klineView.set53UpdateData(items);
			}

			else if (msg.obj != null && msg.obj instanceof INetworkEvent) {
				INetworkEvent event = (INetworkEvent) msg.obj;
				int request_type = event.getFunctionId();
				switch (request_type) {
				case 1026:// 普通K线
					QuoteKlinePacket kPacket = new QuoteKlinePacket(event.getMessageBody());
					setQuoteKlinePacket(kPacket);
					break;
				// A combo reply carries several sub-packets. Each is rebuilt by the factory and
				// dispatched by type: K-line data to setQuoteKlinePacket, A-share or HK ex-rights
				// data to the chart. After the loop the tab view is notified, if one is set.
				case 36862:
					QuoteComboPacket p = new QuoteComboPacket(event.getMessageBody());
					if (p == null || p.getAnswer() == null)
						break;

					for (int i = 0, len = p.getCount(); i < len; i++) {

						QuotePacket packet = QuoteReponsePacketFactory.createPacket(p.getPacket(i));
						if (packet instanceof QuoteKlinePacket) {
							QuoteKlinePacket ppacket = (QuoteKlinePacket) packet;
							HsLog.error("test", "size---" + ppacket.getCount());

							setQuoteKlinePacket(ppacket);
						} else if (packet instanceof QuoteSimpleXR) {
							QuoteSimpleXR xrPacket = (QuoteSimpleXR) packet;
							klineView.setXRData(xrPacket);
						} else if (packet instanceof QuoteSimpleXRHK) {
							QuoteSimpleXRHK xrPacket = (QuoteSimpleXRHK) packet;
							klineView.setXRHKData(xrPacket);
						} else if (packet == null) {
							setQuoteKlinePacket(null);
						}
					}
					if (tabView != null) {
						notifyDataUpdated();
					}
					break;

				case 1037: {
					// 非复权，K线显示复权
					QuoteSimpleXR packet = new QuoteSimpleXR(event.getMessageBody());
					klineView.setXRData(packet);
					break;

				}
				case 5014: {
					// 非复权，K线显示复权
					QuoteSimpleXRHK packet = new QuoteSimpleXRHK(event.getMessageBody());
					klineView.setXRHKData(packet);
					break;

				}
				// History trend data is applied only while the chart cursor is shown, and only
				// when the packet holds this stock's code.
				case 772: {
					if (klineView.isCursorShown()) {
						QuoteHisTrendPacket packet = new QuoteHisTrendPacket(event.getMessageBody());
						if (packet.selectCode(stock.getCodeInfo())) {
							klineView.setHistroyTrendData(packet);
						}
					}
					break;
				}
				}
			}
		}

	};

	/**
	 * Inflates the layout into this view and wires the chart to the orientation, the period button
	 * row, the history listener and the cursor listener. The current functionButtons value is
	 * passed as it stands when this runs.
	 */
	public void inflateKlineView(boolean isLand) {
		inflate(context, R.layout.quote_kline_main_view, this);
		klineView = (KlineView) findViewById(R.id.kline_view);
		klineView.setLand(isLand);
		landscape = isLand;
		klineView.setPeriodLinearLayout(functionButtons);
		klineView.setHistroyListener(historyListener);
		klineView.setCursorShowListener(cursorListener);
		if (stock != null)
			klineView.setStock(stock);

	}

	public KlineView getKlineView() {

		return klineView;
	}

	/**
	 * Pauses automatic data on the header while the chart cursor is visible, and resumes it when
	 * the cursor is hidden.
	 */
	private CursorShowListener cursorListener = new CursorShowListener() {

		@Override
		public void onCursorChange(boolean isShow) {
			if (headView != null) {
				if (isShow) {
					headView.setReceiveAutoData(false);
				} else
					headView.setReceiveAutoData(true);
			}
		}
	};

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Always uses the portrait count, whatever the orientation. Nothing is sent if the stock
		// or the chart is still missing at attach time.
		requestKlineData(startIndex, 0, PORTRAIT_REQUEST_COUNT);
	}

	/**
	 * Clicking another toggle unchecks and whitens the old one; clicking the selected one again
	 * re-checks it so it stays on. The button's id equals its string resource id, which lets
	 * changePeriod switch on it.
	 */
	private OnClickListener periodClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			ToggleButton tb = (ToggleButton) v;
			if (selectedButton != null) {

				if (selectedButton.getId() != v.getId()) {
					selectedButton.setChecked(false);
					selectedButton.setTextColor(Color.WHITE);
				} else {
					tb.setChecked(true);
				}
			}
			selectedButton = tb;
			selectedButton.setTextColor(Color.BLACK);
			int id = v.getId();
			changePeriod(id);
		}
	};

	private KlineHistroyListener historyListener = new KlineHistroyListener() {

		@Override
		public void onHistoryRequested(int index) {
			// Both callbacks do nothing while historyEnabled is false; otherwise the count follows
			// the orientation.
			if (historyEnabled) {
				if (landscape)
					requestKlineData(index, 0, LAND_REQUEST_COUNT);
				else
					requestKlineData(index, 0, PORTRAIT_REQUEST_COUNT);
			}
		}

		@Override
		public void onTimeRangeChanged(long start, long end) {
			if (historyEnabled) {
				if (landscape)
					requestKlineData(start, end, KlineViewMain.LAND_REQUEST_COUNT);
				else
					requestKlineData(start, end, KlineViewMain.PORTRAIT_REQUEST_COUNT);
			}

		}

	};

	private void buildPeriodButtons() {

		functionButtons = (LinearLayout) findViewById(R.id.function_buttons);
		// Rebuilding starts from an empty row, so calling this twice does not duplicate buttons.
		functionButtons.removeAllViews();
		dayButton = createPeriodButton(R.string.PeriodDay, periodClickListener, 16 == period);

		functionButtons.addView(dayButton);

		Button weekButton = createPeriodButton(R.string.PeriodWeek, periodClickListener, 128 == period);
		functionButtons.addView(weekButton);
		// The month button is left out only when a stock is set and its market code equals 16384.
		if (stock == null || 16384 != stock.getCodeInfo().getMarket()) {
			Button monthButton = createPeriodButton(R.string.PeriodMonth, periodClickListener, 144 == period);
			functionButtons.addView(monthButton);
		}

		Button fenButton = createPeriodButton(R.string.Period1Minute, periodClickListener, 192 == period);
		functionButtons.addView(fenButton);

		Button fen5Button = createPeriodButton(R.string.Period5Minute, periodClickListener, 48 == period);
		functionButtons.addView(fen5Button);

		Button fen15Button = createPeriodButton(R.string.Period15Minute, periodClickListener, 64 == period);
		functionButtons.addView(fen15Button);

		Button fen30Button = createPeriodButton(R.string.Period30Minute, periodClickListener, 80 == period);

		functionButtons.addView(fen30Button);

		Button fen60Button = createPeriodButton(R.string.Period60Minute, periodClickListener, 96 == period);

		functionButtons.addView(fen60Button);

	}

	private Button createPeriodButton(int resId, OnClickListener listener, boolean isSelected) {
		ToggleButton button = new ToggleButton(getContext());
		button.setText(resId);

		// The same label is used for on and off, so toggling does not change the button text.
		String txtOn = getResources().getString(resId);

		button.setTextOn(txtOn);
		button.setTextOff(txtOn);
		// The string resource id doubles as the view id, which periodClickListener and
		// changePeriod depend on.
		button.setId(resId);
		button.setTextColor(Color.WHITE);
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

		button.setBackgroundResource(R.drawable.kline_toggle_btn_background);

		button.setChecked(isSelected);
		// Records the pre-checked button, so a later click can uncheck it.
		if (isSelected) {
			selectedButton = button;
			selectedButton.setTextColor(Color.BLACK);
		}
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 on every button splits the row width evenly.
		p.weight = 1;
		p.gravity = Gravity.CENTER;
		button.setLayoutParams(p);
		button.setPadding(2, 2, 2, 2);
		button.setOnClickListener(listener);
		return button;
	}

	/**
	 * Every indicator id except volume turns off the amount display and sets an indicator type.
	 * Volume turns the amount display on and leaves the type as it was. An unknown id changes
	 * nothing but still triggers a redraw.
	 */
	public void selectIndicator(int res) {
		switch (res) {
		case R.id.asi:
			klineView.setHasShowAmount(false);
			klineView.setZhiBiaoType(8);
			break;
		case R.id.bias:
			klineView.setHasShowAmount(false);
			klineView.setZhiBiaoType(5);
			break;
		case R.id.boll:
			klineView.setHasShowAmount(false);
			klineView.setZhiBiaoType(6);
			break;
		case R.id.cci:
			klineView.setHasShowAmount(false);
			klineView.setZhiBiaoType(13);
			break;
		case R.id.dma:
			klineView.setHasShowAmount(false);
			klineView.setZhiBiaoType(7);
			break;
		case R.id.dmi:
			klineView.setHasShowAmount(false);
			klineView.setZhiBiaoType(11);
			break;
		case R.id.kdj:
			klineView.setHasShowAmount(false);
			klineView.setZhiBiaoType(3);
			break;
		case R.id.macd:
			klineView.setHasShowAmount(false);
			klineView.setZhiBiaoType(0);
			break;
		case R.id.vr:
			klineView.setHasShowAmount(false);
			klineView.setZhiBiaoType(9);
			break;
		case R.id.psy:
			klineView.setHasShowAmount(false);
			klineView.setZhiBiaoType(4);
			break;
		case R.id.rsi:
			klineView.setHasShowAmount(false);
			klineView.setZhiBiaoType(1);
			break;
		case R.id.wr:
			klineView.setHasShowAmount(false);
			klineView.setZhiBiaoType(2);
			break;
		case R.id.obv:
			klineView.setHasShowAmount(false);
			klineView.setZhiBiaoType(10);
			break;
		case R.id.volume:
			klineView.setHasShowAmount(true);
			break;
		case R.id.vol:
			klineView.setHasShowAmount(false);
			klineView.setZhiBiaoType(12);
			break;

		}
		klineView.invalidate();
	}

	/**
	 * Maps a period string resource to its period code, with unknown ids falling back to the day
	 * code 0x10. It then resets the chart's selected index and startIndex and requests data from
	 * index 0 with the count for the current orientation.
	 */
	public void changePeriod(int res) {

		switch (res) {
		case R.string.PeriodYear: {
			period = 0x92;
			break;
		}
		case R.string.PeriodDay: {
			period = 0x10;
			break;
		}
		case R.string.PeriodWeek: {
			period = 0x80;
			break;
		}
		case R.string.PeriodMonth: {
			period = 0x90;
			break;
		}
		case R.string.Period1Minute: {
			period = 0xC0;
			break;
		}
		case R.string.Period120Minute: {
			period = 0x70;
			break;
		}
		case R.string.Period15Minute: {
			period = 0x40;
			break;
		}
		case R.string.Period180Minute: {

			period = 0x71;
			break;
		}
		case R.string.Period240Minute: {
			period = 0x72;
			break;
		}
		case R.string.Period30Minute: {
			period = 0x50;
			break;
		}
		case R.string.Period3Minute: {
			period = 0xC1;
			break;
		}
		case R.string.Period5Minute: {

			period = 0x30;
			break;
		}
		case R.string.Period60Minute: {
			period = 0x60;
			break;
		}
		case R.string.Period10Minute: {
			period = 0x31;
			break;
		}
		case R.string.PeriodJidu: {
			period = 0x91;
			break;
		}
		default:
			period = 0x10;
			break;
		}
		klineView.selectedIndex = 0;
		startIndex = 0;
		HsLog.error("test2");
		if (landscape)
			requestKlineData(startIndex, 0, LAND_REQUEST_COUNT);
		else
			requestKlineData(startIndex, 0, PORTRAIT_REQUEST_COUNT);
	}

	public void selectPeriod(int res) {
		changePeriod(res);
	}

	public void refreshData() {
		klineView.showSettingDialog();
	}

	/**
	 * A value of nine or more digits first has its last four digits dropped and 19900000 added.
	 * The year is then the digits above the last four, the month is the middle two minus one (the
	 * picker is zero-based), and the day is the last two.
	 */
	public void showDatePicker() {

		long date = klineView.getCurrentDate();
		if (date / 100000000 > 0) {
			date = date / 10000 + 1990_0000;
		}
		int year = (int) (date / 10000);
		int month = (int) (date % 10000 / 100 - 1);
		int day = (int) (date % 100);
		DatePickerDialog dialog = new DatePickerDialog(getContext(), getDateSetListener(), year, month, day);
		dialog.show();
	}

	private DatePickerDialog.OnDateSetListener getDateSetListener() {
		DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// date as yyyyMMdd; the picker's month is zero-based
				int date = year * 10000 + (month + 1) * 100 + day;

				// Non-negative results open the trend dialog at that index; -1, -2 and -3 each
				// show their own toast, and any other negative value is ignored.
				int result = klineView.findDateIndex(date);
				if (result >= 0) {
					klineView.showTrendDialog(result);
				} else if (result == -1) {
					Tool.showToast("您选择的时间不在当前历史K线");
				} else if (result == -2) {

					Tool.showToast("您选择的时间超过当前历史K线");
				} else if (result == -3) {

					Tool.showToast("您选择的时间为休假日");
				}
			}
		};
		return listener;
	}

	/**
	 * Does nothing until both the stock and the chart exist.
	 */
	private void requestKlineData(long start, long end, short dir) {
		if (stock == null || klineView == null)
			return;
		if (useRealtime) {
			int newperiod = 1;
			// Maps the period code to the H5 period number and the static KlineView.defaultStyle.
			// For example, 0x72 gives period 5 with style 4, and 0x70 gives period 5 with style 2.
			// Codes 0xC0 and 0xC1 keep period 1, and the default case uses 6 and leaves the style
			// untouched.
			switch (period) {
			case 0x10:
				newperiod = 6;
				KlineView.defaultStyle = 1;
				break;
			case 0x30:
				newperiod = 2;
				KlineView.defaultStyle = 1;
				break;
			case 0x40:
				newperiod = 3;
				KlineView.defaultStyle = 1;
				break;
			case 0x50:
				newperiod = 4;
				KlineView.defaultStyle = 1;
				break;
			case 0x60:
				newperiod = 5;
				KlineView.defaultStyle = 1;
				break;
			case 0xC1:
				KlineView.defaultStyle = 3;
				break;
			case 0x80:
				newperiod = 7;
				KlineView.defaultStyle = 1;
				break;
			case 0x70:
				newperiod = 5;
				KlineView.defaultStyle = 2;
				break;
			case 0x71:
				newperiod = 5;
				KlineView.defaultStyle = 3;
				break;
			case 0x72:
				newperiod = 5;
				KlineView.defaultStyle = 4;
				break;
			case 0x90:
				newperiod = 8;
				KlineView.defaultStyle = 1;
				break;
			case 0x91:
				KlineView.defaultStyle = 3;
				newperiod = 8;
				break;
			case 0x92:
				newperiod = 9;
				KlineView.defaultStyle = 1;

				break;
			case 0xC0:
				KlineView.defaultStyle = 1;
				break;
			default:
				newperiod = 6;
				break;

			}
			// The chart gets the new period even when the null check below stops the request.
			klineView.setPeriod(period);
			if (realtime == null || realtime.getStock() == null)
				return;

			// request size rounded down to a multiple of the style factor
			int count = 1000 / KlineView.defaultStyle * KlineView.defaultStyle;
			// With style 3 the count is 333 * 3 = 999; with styles 1, 2 and 4 it stays 1000.
			H5DataCenter.getInstance().requestKline(realtime.getStock(), start, end, newperiod, count, handler, null);
			return;

		}
		// Because && binds tighter than ||, a packet is sent when the new code info is missing, or
		// when the type is neither special nor a cloud quote type.
		if (stock.getmCodeInfoNew() == null
				|| (!Tool.isSpecialStockType(stock.getmCodeInfoNew().getStockTypeCode()))
				    && !Tool.isCloudQuoteType(stock.getmCodeInfoNew().getStockTypeCode())) {

			QuoteComboPacket com = new QuoteComboPacket();
			QuoteKlinePacket packet = null;
			// Futures codes use the QuoteBigKlinePacket subclass; all other codes use the plain
			// packet.
			if (Tool.isFuturesMarket(stock.getCodeInfo().getCodeType())) {

				packet = new QuoteBigKlinePacket();
			} else {
				packet = new QuoteKlinePacket();
			}

			packet.setRequestNum(0);

			packet.setCode(stock.getCodeInfo());
			packet.setRequestType(dir);
			packet.setPeriod(period);

			boolean hasMore = true;
			MacsNetManager.sendBizPacket(packet, handler);
			// Set after the send. A start of 0 or below marks that no more history is available
			// for the next data set.
			hasMoreHistory = start<=0?false:hasMore;
		}
	}

	/**
	 * Every message is forwarded to the stock view when a stock is set. Header fields are then
	 * refreshed from the message bundle, and a missing bundle ends the call early.
	 */
	private void onQuoteMessage(Message msg) {
		if (stock != null && stockView != null) {
			stockView.setPressData(msg);
		}
		if (msg.what == 9999) {
			Bundle bs = msg.getData();
			if (bs == null)
				return;
			if (stock != null && headView != null)
				headView.updateFromBundle(stock, bs);

		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (landscape) {

		}
		// Always false, so touches are never intercepted and pass to the children.
		return false;
	}

	public void setTabView(MyTabView mainView) {
		this.tabView = mainView;

	}

	/**
	 * Requires the view's context to be an Activity, because the cast fails otherwise.
	 */
	final void notifyDataUpdated() {
		((Activity) getContext()).runOnUiThread(runnable);
	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// The data update listener takes precedence. Otherwise the tab view is told to show
			// this view, and in the shown code that path is reached only after a non-null tabView
			// check.
			if (dataUpdateListener != null) {
				dataUpdateListener.onQuoteDataUpdated();
			} else
				tabView.setShowView(KlineViewMain.this);

		}
	};

	public void setDataUpdateListener(QuoteDataUpdateListener l) {
		this.dataUpdateListener = l;
	}

	public void moveCursor(int dest, int step) {
		// Same chart call as handler code 9995, with the destination and step passed through
		// unchanged.
		klineView.applyIndicatorOp(dest, step);
	}

	public void setIndicatorValue(float v, String val) {
		// Passes the value and its label straight to the chart's mark price.
		klineView.setMarkPrice(v, val);

	}

}
