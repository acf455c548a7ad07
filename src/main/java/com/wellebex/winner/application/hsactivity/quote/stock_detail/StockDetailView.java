/*
 * Hosts a stock's detail screen. bindStock stores the stock and head view, then inflates
 * stock_detail_view with a FenshiMainView panel and attaches a second K-line view. The set*
 * methods fan each packet or data object out to whichever of the fenshi view, K-line view,
 * colligate component and head view are present, and most of them do nothing until a stock is set.
 * setPositionPrice overlays a position price on both charts and remembers it per side.
 * openLandscape passes those prices, with the stock and period, to StockDetailLandscapeActivity,
 * and tapping either landscape label or the K-line view opens it.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.quote.QuoteLeadTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteLimitTickPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteTrendAbstractPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteTrendExtPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateComponent;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateHeadView;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateIndexDetailDownView;
import com.wellebex.winner.application.hsactivity.quote.kline.KlineViewMain;
import com.wellebex.winner.application.hsactivity.quote.main.view.FenshiMainView;
import com.wellebex.winner.application.hsactivity.quote.main.view.StockDetailLandscapeActivity;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.model.StockTrend53;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

/**
 * 股票详情界面
 * 根据股票类别的不同生成不同的股票框架
 */
public class StockDetailView extends LinearLayout {

	/**
	 * Set by bindStock or setCurStock; most update methods ignore their input while it is null,
	 * and setCurStock replaces it without rebuilding any view.
	 */
	private Stock stock;

	private ColligateHeadView headView;

	// mainView
	public FenshiMainView fenShiMainView;

	private TextView landscapeTextView;

	private KlineViewMain klineView;
	private KlineViewMain secondKlineView;

	private LinearLayout rootLayout;

	private ColligateComponent colligateComponent;

	/**
	 * Category codes returned by getStockType; 0 also serves as the fallback when no market
	 * predicate matches.
	 */
	private static final byte TYPE_STOCK = 0;
	private static final byte TYPE_INDEX = 1;
	private static final byte TYPE_FUTURE = 2;
	private static final byte TYPE_OPTION = 3;
	private static final byte TYPE_FUTURE_ALT = 7;


	private PopupWindow popupWindow;

	private String period = "";
	private int defaultperiod = 15;
	/**
	 * Position price and direction text remembered per side by setPositionPrice and sent as intent
	 * extras by openLandscape; they stay 0 and empty until a matching direction arrives.
	 */
	private float chiCangJunJiaBuy = 0;
	private String chiCangJunJiaBuyHand = "";
	private float chiCangJunJiaSell = 0;
	private String chiCangJunJiaSellHand = "";

	public StockDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	/**
	 * Must run before the chart update methods. initView needs a non-null stock, because klineView
	 * is assigned by setKlineView only when a stock is present and is dereferenced right after.
	 * Each call inflates and appends a fresh copy of stock_detail_view without removing earlier
	 * children.
	 */
	public void bindStock(Stock stock, ColligateHeadView headView) {
		this.stock = stock;
		this.headView = headView;
		initView();
	}

	public void reset() {

	}

	/**
	 * Dispatches a trend packet to the fenshi view by its concrete subtype. The code info and
	 * setStock(stock, false) are applied before the data, so the view draws against the current
	 * stock. Subtypes other than the three handled still get the code-info and stock refresh but
	 * no data.
	 */
	public void setQuoteTrendPacket(QuoteTrendAbstractPacket packet) {
		HsLog.error(packet.toString());
		if (stock != null) {
			// No colligate component reads trend packets (their updateTrend takes field codes); the
			// time-share view below draws them.
			if (this.fenShiMainView != null) {
				fenShiMainView.setCurrentCodeInfo(stock.getmCodeInfoNew());
			}
			if (this.fenShiMainView != null
					&& this.fenShiMainView.getFenShiView() != null) {
				this.fenShiMainView.getFenShiView().setStock(stock, false);
				if (packet instanceof QuoteTrendPacket)
					fenShiMainView.getFenShiView().setTrendPacket(
							(QuoteTrendPacket) packet, stock.getCodeInfo());
				else if (packet instanceof QuoteTrendExtPacket)
					fenShiMainView.getFenShiView().setTrendPacket(
							(QuoteTrendExtPacket) packet,
							stock.getCodeInfo());
				else if (packet instanceof QuoteLeadTrendPacket)
					fenShiMainView.getFenShiView()
							.setLeadTrendPacket((QuoteLeadTrendPacket) packet,
									stock.getCodeInfo());
			}

		}
	}

	/**
	 * Nothing happens unless both a stock and a packet are present; the same packet then reaches
	 * the colligate component, the K-line view and the head view, each skipped when null.
	 */
	public void setQuoteRealTimePacket(QuoteRealTimePacket packet) {
		if (stock != null && packet != null) {
			if (colligateComponent != null) {
				colligateComponent.updateRealTime(stock, packet);
			}
			if (klineView != null)
				klineView.setQuoteRealTimePacket(packet);
			if (headView != null)
				headView.updateRealTime(stock, packet);
		}
	}

    /**
     * The code info comes from the stock argument, while the guard and the fenshi view's setStock
     * use the bound field, so both should refer to the same instrument. Unlike the trend-packet
     * path, setStock is called with true here.
     */
    public void setTrend53Data(Stock stock,StockTrend53.Data data) {
		if (this.stock != null) {
			if (this.fenShiMainView != null) {
				fenShiMainView.setCurrentCodeInfo(stock.getmCodeInfoNew());
			}
			if (this.fenShiMainView != null
					&& this.fenShiMainView.getFenShiView() != null) {
				this.fenShiMainView.getFenShiView().setStock(this.stock, true);
				this.fenShiMainView.getFenShiView().setData53(data,
                        this.stock.getCodeInfo());
			}

		}
	}

	public void setHand(int dwQuoteTime) {
	}

	/**
	 * Expects fenShiMainView to exist, as set up by bindStock, since only its inner fenshi view is
	 * null-checked.
	 */
	public void setAutoData(QuoteRtdAutoPacket packet) {
		if (stock != null && packet != null) {
			if (this.fenShiMainView.getFenShiView() != null){
                this.fenShiMainView.getFenShiView().updateRtdAuto(packet,
                        stock.getCodeInfo());
			}

		}
	}

    /**
     * Same expectation as setAutoData, plus a bound stock, which is read for its code info.
     */
    public void set53AutoData(Realtime realtime) {
        if (this.fenShiMainView.getFenShiView() != null){
            this.fenShiMainView.getFenShiView().updateRealtime(realtime,
                    stock.getCodeInfo());
        }

    }

	/**
	 * Only an index detail component consumes these fields; with any other colligate component
	 * type the packet is dropped.
	 */
	public void setStockIndexPacket(QuoteFieldsPacket packet) {
		if (stock != null && packet != null && colligateComponent != null) {
			if (colligateComponent instanceof ColligateIndexDetailDownView)
				((ColligateIndexDetailDownView) colligateComponent).updateFields(stock,
						packet);
		}
	}

	/**
	 * The fenshi view is given the stock argument, while the colligate component receives the
	 * bound field; the null guard tests only the argument.
	 */
	public void setQuoteFieldsPacket(Stock stock,QuoteFieldsPacket packet) {
		if (stock != null && packet != null) {

			if (this.fenShiMainView != null
					&& this.fenShiMainView.getFenShiView() != null) {
				this.fenShiMainView.getFenShiView().setStock(stock, false);
			}

			if (colligateComponent != null) {
				colligateComponent.updateFields(this.stock, packet);
			}
			if (klineView != null)
				klineView.setQuoteFieldsPacket(packet);

		}
	}

	public void setMingxiData(QuoteLimitTickPacket packet) {

	}

	/**
	 * Requires bindStock to have run, since both chart views are dereferenced. Example: price 12.5
	 * with a direction beginning with 多 sets the Buy pair to 12.5 and that direction. A direction
	 * starting with neither character still reaches both charts but updates neither pair.
	 */
	public void setPositionPrice(float positionPrice, String direction) {
		secondKlineView.setIndicatorValue(positionPrice, direction);
		fenShiMainView.setOverlapPrice(positionPrice, direction);
		if (direction.startsWith("多")) {
			chiCangJunJiaBuy = positionPrice;
			chiCangJunJiaBuyHand = direction;
		} else if (direction.startsWith("空")) {
			chiCangJunJiaSell = positionPrice;
			chiCangJunJiaSellHand = direction;
		}
	}

	public void setCurStock(Stock stock) {
		this.stock = stock;
	}

	/**
	 * The activity receives the stock plus the remembered position prices. An intent keeps the
	 * last value written per key, so the second stock_detail_landscape_type write replaces the 1
	 * with the period string, which starts empty.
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
			intent.putExtra(
					"chiCangJunJiaBuy",
					chiCangJunJiaBuy);
			intent.putExtra(
					"chiCangJunJiaBuyHand",
					chiCangJunJiaBuyHand);
			intent.putExtra(
					"chiCangJunJiaSell",
					chiCangJunJiaSell);
			intent.putExtra(
					"chiCangJunJiaSellHand",
					chiCangJunJiaSellHand);
			getContext().startActivity(intent);
		}

	}

	public StockDetailView(Context context) {
		super(context);
	}

	/**
	 * Order matters: fenShiMainView is looked up before initFenShi uses it, and setKlineView must
	 * assign klineView before its a_tv label is looked up.
	 */
	private void initView() {

		rootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				R.layout.stock_detail_view, null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(params);
		addView(rootLayout);
		fenShiMainView = (FenshiMainView) rootLayout.findViewById(R.id.fen_shi_main_view);
		landscapeTextView = (TextView) rootLayout.findViewById(R.id.a_tv);
		landscapeTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openLandscape();

			}
		});
		initFenShi();
		// The second K-line view is created only once and reused on later binds, so its state
		// carries over.
		if (secondKlineView == null) {
			secondKlineView = new KlineViewMain(getContext());
			secondKlineView.setBackgroundColor(getResources().getColor(
					R.color.white_list_bg));
		}
		// setKlineView binds the head view and stock and makes this the klineView used by the
		// update methods; it is skipped when no stock is set.
		setKlineView(secondKlineView);
		secondKlineView.inflateKlineView(false);
		final TextView tv = (TextView) klineView.findViewById(R.id.a_tv);
		tv.setVisibility(View.VISIBLE);
		tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				openLandscape();

			}
		});

		secondKlineView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openLandscape();

			}
		});

	}

	/**
	 * fenShiMainView.initView runs before the inner fenshi view is fetched and given the stock;
	 * with no stock, nothing is initialised.
	 */
	private void initFenShi() {
		if (fenShiMainView != null && stock != null) {
			fenShiMainView.initView(getContext(), false);
			fenShiMainView.getFenShiView().setStock(stock, false);
		}
		if (fenShiMainView != null && stock != null) {
			fenShiMainView.setCurrentCodeInfo(stock.getmCodeInfoNew());
		}

	}

	private void setKlineView(KlineViewMain view) {
		if (view != null && stock != null) {
			view.setHeadView(headView);
			view.setCurStock(stock);
			klineView = view;
		}
	}

	/**
	 * Picks a colligate layout by getStockType category. Stocks that Tool.isHkStock accepts get
	 * their own layout, the two futures types share one, and options and unmatched types fall to
	 * the default stock layout. Returns null when no stock is set.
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
	 * A code type of exactly 9729 uses the alternate detail view id. The found component is made
	 * visible when it is a View, and the type argument is not consulted.
	 */
	private void initColligateComponent(View view, byte type) {
		if (view != null) {
			if (stock.getCodeType() == 9729) {
				colligateComponent = (ColligateComponent) view
						.findViewById(R.id.quote_colligate_detail_view_hksh);
			} else {
				colligateComponent = (ColligateComponent) view
						.findViewById(R.id.quote_colligate_detail_view);
			}
			if (colligateComponent instanceof View) {
				((View) colligateComponent).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Predicates are tried in order and the first match wins, so a code type that is both an index
	 * and a stock is classed as an index. With no match the result is 0, the same as TYPE_STOCK.
	 * The checks read the bound field.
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

}
