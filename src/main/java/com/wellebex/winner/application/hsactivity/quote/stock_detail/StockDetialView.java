/*
 * Hosts a K-line-only stock detail panel. bindStock stores the stock and head view and rebuilds a
 * single KlineViewMain as this layout's only child, set to the day period; setStock later swaps
 * the stock on that same view. Realtime, field and bar updates are forwarded to the K-line view,
 * trade component and head view when present. The chosen period is kept in period and periodResId:
 * the day default or a popup choice sets them, openLandscape sends period, and a rebind reselects
 * periodResId.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateComponent;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateHeadView;
import com.wellebex.winner.application.hsactivity.quote.kline.KlineViewMain;
import com.wellebex.winner.application.hsactivity.quote.main.view.StockDetailLandscapeActivity;
import com.wellebex.winner.application.hsactivity.quote.tick.ChengjiaomingxiView;
import com.wellebex.winner.application.widget.CustomMyTabView;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.search.StockKline;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

/**
 * 股票详情界面
 */
public class StockDetialView extends LinearLayout {

	/**
	 * Set by bindStock or setStock; update methods do nothing while it is null.
	 */
	private Stock stock;

	private ColligateHeadView headView;

	// mainView

	public KlineViewMain klineView;

	/**
	 * Label updated by the popup period choices; initKlineView clears it on every bind.
	 */
	private TextView periodTextView;

	/**
	 * String resource id of the current K-line period, kept so a rebind can reselect it on the
	 * reused view.
	 */
	private int periodResId;

	private CustomMyTabView tabView;

	private ColligateComponent tradeComponent;

	private ColligateComponent colligateComponent;

	private ChengjiaomingxiView tickView;

	private static final byte TYPE_STOCK = 0;
	private static final byte TYPE_INDEX = 1;
	private static final byte TYPE_FUTURE = 2;
	private static final byte TYPE_OPTION = 3;
	private static final byte TYPE_FUTURE_ALT = 7;

	/**
	 * Period text sent to the landscape activity: 日K after a bind, the popup's label for 5 to 60
	 * minutes, and empty for 1 minute.
	 */
	private String period = "";

	private PopupWindow popupWindow;

	public StockDetialView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Requires bindStock first, since klineView is dereferenced directly.
	 */
	public void setPositionPrice(float positionPrice, String direction) {
		klineView.setIndicatorValue(positionPrice, direction);
	}

	/**
	 * Replaces the stock on the existing K-line view and reinflates it without touching the head
	 * view or the period; klineView must already exist.
	 */
	public void setStock(Stock stock) {
		this.stock = stock;
		klineView.setCurStock(stock);
		klineView.inflateKlineView(false);

	}

	public void bindStock(Stock stock, ColligateHeadView headView) {
		this.stock = stock;
		this.headView = headView;
		initKlineView();

	}



	/**
	 * The K-line view is created only on the first bind and reused afterwards; needInit records
	 * which case applies, so the stored period is reselected only on reuse. refreshKline binds and
	 * inflates before the a_tv label is looked up. removeAllViews before addView leaves the K-line
	 * view as the only child.
	 */
	private void initKlineView() {
		boolean needInit = false;
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		if (periodTextView != null) {
			periodTextView = null;
		}

		if (klineView == null) {
			needInit = true;
			klineView = new KlineViewMain(getContext());
			klineView.setBackgroundColor(getResources().getColor(
					R.color.fenshi_background));
		}
		klineView.setLayoutParams(params);
		refreshKline();
		final TextView tv = (TextView) klineView.findViewById(R.id.a_tv);
		// The landscape label is hidden here, though its click handler is still attached.
		tv.setVisibility(View.GONE);
		tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openLandscape();

			}
		});
		if (!needInit) {
			klineView.selectPeriod(periodResId);
		}
		// Runs after any reselection, so each bind ends on the day period.
		setDayPeriod();
		removeAllViews();
		addView(klineView);
		setBackgroundResource(R.color.fenshi_background);

	}

	// 日线
	private void setDayPeriod() {
		period = "日K";
		klineView.changePeriod(R.string.PeriodDay);
		periodResId = R.string.PeriodDay;
	}

	/**
	 * No-op until both a K-line view and a stock exist. The head view and stock are applied before
	 * inflation, then the day period is selected.
	 */
	public void refreshKline() {
		if (klineView != null && stock != null) {
			klineView.setHeadView(headView);
			klineView.setCurStock(stock);
			klineView.inflateKlineView(false);
			klineView.selectPeriod(R.string.PeriodDay);
		}
	}

	/**
	 * The packet itself is not null-checked; it goes as is to the trade component, the K-line view
	 * and the head view, each skipped when null.
	 */
	public void setQuoteRealTimePacket(QuoteRealTimePacket packet) {
		if (stock != null) {
			if (tradeComponent != null) {
				tradeComponent.updateRealTime(stock, packet);
			}
			if (klineView != null)
				klineView.setQuoteRealTimePacket(packet);
			if (headView != null)
				headView.updateRealTime(stock, packet);
		}
	}

	/**
	 * Skipped when the stock, the bar list or the K-line view is missing; realtime is passed
	 * through unchecked.
	 */
	public void setRealtimeData(Realtime realtime,
                                ArrayList<StockKline.Item> kdata) {

		if (stock != null && kdata != null && klineView != null) {

			klineView.updateRealtime(realtime, kdata);
		}
	}

	public void setAutoData(QuoteRtdAutoPacket packet) {
		if (stock != null && packet == null) {
			;
		}
	}

	/**
	 * Only the stock, the type marker and an empty time are sent. The later
	 * stock_detail_landscape_type write replaces the 1 with period, since an intent keeps the last
	 * value per key.
	 */
	final void openLandscape() {
		if (stock != null) {

			Intent intent = new Intent(getContext(),
					StockDetailLandscapeActivity.class);
			intent.putExtra("stock_key", stock);
			intent.putExtra(
					"stock_detail_landscape_type", 1);
			intent.putExtra("quote_stock_time", "");
			intent.putExtra(
					"stock_detail_landscape_type",
					period);
			getContext().startActivity(intent);
		}

	}

	public void setStockIndexPacket(QuoteFieldsPacket packet) {

		if (stock != null && packet == null) {
			;
		}
	}

	/**
	 * Needs both a stock and a packet; forwards to the trade component and the K-line view, each
	 * when present.
	 */
	public void setQuoteFieldPacket(QuoteFieldsPacket packet) {
		if (stock != null && packet != null) {
			if (tradeComponent != null) {
				tradeComponent.updateFields(stock, packet);
			}
			if (klineView != null)
				klineView.setQuoteFieldsPacket(packet);

		}
	}

	public StockDetialView(Context context) {
		super(context);

	}

	/**
	 * Chooses a colligate layout by getStockType category. Options get their own layout, and
	 * unmatched categories get the default stock layout. Returns null when no stock is set.
	 */
	private View inflateMainView() {
		View view = null;
		if (stock != null) {
			byte type = getStockType(stock);
			switch (type) {
			case TYPE_STOCK:
				// 香港市场
				if (Tool.isHkStock(stock.getCodeType())) {

					view = inflate(getContext(),
							R.layout.quote_colligate_hk_stock_main_view, null);

				}
				// 否则用普通Stock
				else {
					view = inflate(getContext(),
							R.layout.quote_colligate_stock_main_view, null);

				}
				break;
			case TYPE_INDEX:

				view = inflate(getContext(),
						R.layout.quote_colligate_index_main_view, null);

				break;
			case TYPE_FUTURE:
			case TYPE_FUTURE_ALT:
				view = inflate(getContext(),
						R.layout.quote_colligate_future_main_view, null);
				break;
			case TYPE_OPTION:
				view = inflate(getContext(),
						R.layout.quote_colligate_option_main_view, null);
				break;
			default:
				view = inflate(getContext(),
						R.layout.quote_colligate_stock_main_view, null);
				break;
			}

			initColligateComponent(view, type);
		}
		return view;
	}

	/**
	 * Only makes an existing colligate component visible; it neither looks one up in the view nor
	 * uses type.
	 */
	private void initColligateComponent(View view, byte type) {
		if (view != null) {
			if (colligateComponent instanceof View) {
				((View) colligateComponent).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The first matching predicate wins, in the order index, stock, futures, option, external
	 * market. No match yields 0, equal to TYPE_STOCK. The checks read the bound field.
	 */
	private byte getStockType(Stock stock) {

		byte type = 0;
		if (Tool.isIndex(this.stock.getCodeType())) {
			type = TYPE_INDEX;
		} else if (Tool.isStock(this.stock.getCodeType())) {
			type = TYPE_STOCK;
		} else if (Tool.isFuturesMarket(this.stock.getCodeType())) {
			type = TYPE_FUTURE;
		} else if (Tool.isOption(this.stock.getCodeType())) {
			type = TYPE_OPTION;
		} else if (Tool.isExtMarket(this.stock.getCodeType())) {
			type = TYPE_FUTURE_ALT;
		}
		return type;
	}

	/**
	 * Forwards the quote time to the tick view when one is present.
	 */
	public void setHand(int dwQuoteTime) {
		if (tickView != null) {
			tickView.setHand(dwQuoteTime);
		}
	}

	/**
	 * The popup is built once and reused, so later calls only show it again. It drops down 10
	 * pixels below the anchor. A background drawable is set together with outside-touchable so
	 * that touches outside the popup close it.
	 */
	private void showMorePopup(View view) {
		if (popupWindow != null) {
			popupWindow.showAsDropDown(view, 0, 10);
		} else {
			View contentView = LayoutInflater.from(getContext()).inflate(
					R.layout.colligate_more_pop_window, null);
			TextView minute1View = (TextView) contentView
					.findViewById(R.id.colligate_1_minu);
			TextView minute5View = (TextView) contentView
					.findViewById(R.id.colligate_5_minu);
			TextView minute15View = (TextView) contentView
					.findViewById(R.id.colligate_15_minu);
			TextView minute30View = (TextView) contentView
					.findViewById(R.id.colligate_30_minu);
			TextView minute60View = (TextView) contentView
					.findViewById(R.id.colligate_60_minu);
			minute1View.setOnClickListener(new popWindowClickListener());
			minute5View.setOnClickListener(new popWindowClickListener());
			minute15View.setOnClickListener(new popWindowClickListener());
			minute30View.setOnClickListener(new popWindowClickListener());
			minute60View.setOnClickListener(new popWindowClickListener());
			popupWindow = new PopupWindow(contentView,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
			popupWindow.setOutsideTouchable(true);
			popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
			popupWindow.update();
			popupWindow.setTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.showAsDropDown(view, 0, 10);
		}
	}

	/**
	 * Closes the popup, then for the tapped row shows loading, switches the K-line period, records
	 * its resource id and label, and sets the K-line view as tab content again. Example: the
	 * 15-minute row sets periodResId to Period15Minute and both the label and period to 15分, which
	 * openLandscape then sends; the 1-minute row leaves period empty.
	 */
	class popWindowClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			popupWindow.dismiss();
			switch (v.getId()) {
			case R.id.colligate_1_minu:
				tabView.showLoading();
				klineView.changePeriod(R.string.Period1Minute);
				periodResId = R.string.Period1Minute;
				periodTextView.setText("1分");
				tabView.setContentView(klineView);
				period = "";
				break;
			case R.id.colligate_5_minu:
				tabView.showLoading();
				klineView.changePeriod(R.string.Period5Minute);
				periodResId = R.string.Period5Minute;
				periodTextView.setText("5分");
				tabView.setContentView(klineView);
				period = "5分";
				break;
			case R.id.colligate_15_minu:
				tabView.showLoading();
				klineView.changePeriod(R.string.Period15Minute);
				periodResId = R.string.Period15Minute;
				periodTextView.setText("15分");
				tabView.setContentView(klineView);
				period = "15分";
				break;
			case R.id.colligate_30_minu:
				tabView.showLoading();
				klineView.changePeriod(R.string.Period30Minute);
				periodResId = R.string.Period30Minute;
				periodTextView.setText("30分");
				period = "30分";
				tabView.setContentView(klineView);
				break;
			case R.id.colligate_60_minu:
				tabView.showLoading();
				klineView.changePeriod(R.string.Period60Minute);
				periodResId = R.string.Period60Minute;
				periodTextView.setText("60分");
				period = "60分";
				tabView.setContentView(klineView);
				break;

			}
		}
	}
}
