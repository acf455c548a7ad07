/*
 * Shows a futures account's fund details and keeps several of them live from quotes. onResume
 * sends a fund query. Its reply (function 1508) fills fieldValues, then loadHoldPositions reads
 * the session's holding rows, asks for each contract's opening records (1539) and requests
 * realtime quotes for dataHandler. Quote batches and pushed ticks update latestPrices.
 * calculateProfits then derives floating and mark-to-market profit, and updateSummary shifts
 * equity, available funds and risk rate by the change since the first quote. Every display pass
 * copies fieldValues into valueViews, whose order must match fieldKeys.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.macs.MacsStockExQuery;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureCodeMessage;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.model.CodeMessage;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.search.DataCenterMessage;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 资金详情
 */
public class CTPFutureTradeQueryActivity extends AbstractActivity implements AutoPushListener {
	private TextView dateValue;

	/**标题**/
	private TextView headerText1;
	private TextView headerText2;
	private TextView headerText3;
	private TextView headerText4;
	private TextView headerText5;
	private TextView headerText6;
	private TextView headerText7;
	private TextView headerText8;
	private TextView headerText9;
	private TextView headerText10;

	/**
	 * Title and value lists filled side by side by refreshViews, so an index in one matches the
	 * same index in the other.
	 */
	volatile List<String> titles = new ArrayList<String>();
	volatile List<String> values = new ArrayList<String>();
	
	//帐号
	private String userAccount="";
	
	// 用于缓存数据
	Map<String, String> fieldTitles = new HashMap<String, String>();
	/**
	 * Display text per field key, written by fillQueryData and updateSummary and read by every
	 * display pass; onResume clears it so the next fund reply rebuilds it.
	 */
	Map<String, String> fieldValues = new HashMap<String, String>();
	/**
	 * Today's average opening price per contract, keyed by upper-cased contract code plus '1' for
	 * long or '2' for short, built from 1539 replies as a lot-weighted mean; calculateProfits uses
	 * it only when holdAmounts shows lots opened today.
	 */
	Map<String,Double> avgOpenPrices = new HashMap<String,Double>();
	/**
	 * Display order of the fund rows: index i names the fieldValues entry shown in valueViews[i],
	 * so these 21 keys must stay aligned with the three view arrays built in onWellebexCreate.
	 */
	String[] fieldKeys = { "date", "money_type", "pre_rights_balance",
			"rights_balance", "market_balance", "enable_balance",
			"client_risk_rate", "real_drop", "real_drop_ratio",
			"hold_income", "hold_income_ratio", "bail_balance",
			"entrust_balance", "buy_op_balance", "sale_op_balance",
			"business_fare", "entrust_fare", "in_out_balance", "fetch_balance",
			"in_impawn_balance", "futu_impawn_balance" };

	private TextView moneyTypeValue;
	private TextView preRightsBalanceValue;
	private TextView equityBalanceValue;
	private TextView marketBalanceValue;
	private TextView enableBalanceValue;
	private TextView clientRiskRateValue;
	private TextView dropIncomeFloatValue;
	private TextView dropIncomeFloatRatioValue;
	private TextView holdIncomeValue;
	private TextView holdIncomeRatioValue;
	private TextView holdMarginValue;
	private TextView preEntrustBalanceValue;
	private TextView outPremiumValue;
	private TextView inPremiumValue;
	private TextView businessFareValue;
	private TextView entrustFareValue;
	private TextView intOutBalanceValue;
	private TextView fetchBalanceValue;
	private TextView inImpawnBalanceValue;
	private TextView futuImpawnBalanceValue;

	private RelativeLayout dateRow;
	private RelativeLayout moneyTypeRow;
	private RelativeLayout preRightsBalanceRow;
	private RelativeLayout equityBalanceRow;
	private RelativeLayout marketBalanceRow;
	private RelativeLayout enableBalanceRow;
	private RelativeLayout clientRiskRateRow;
	private RelativeLayout dropIncomeFloatRow;
	private RelativeLayout dropIncomeFloatRatioRow;
	private RelativeLayout holdIncomeRow;
	private RelativeLayout holdIncomeRatioRow;
	private RelativeLayout holdMarginRow;
	private RelativeLayout preEntrustBalanceRow;
	private RelativeLayout outPremiumRow;
	private RelativeLayout inPremiumRow;
	private RelativeLayout businessFareRow;
	private RelativeLayout entrustFareRow;
	private RelativeLayout intOutBalanceRow;
	private RelativeLayout fetchBalanceRow;
	private RelativeLayout inImpawnBalanceRow;
	private RelativeLayout futuImpawnBalanceRow;

	/**
	 * Quote subscriptions derived from the holding rows, one per row with a resolvable code and
	 * type; rebuilt by loadHoldPositions and updated in place by dataHandler.
	 */
	ArrayList<Stock> stocks = new ArrayList<>();
	private  List<StockInfoNew> stockInfos= new ArrayList<>();
	List<StockInfoNew> stockExInfos=new ArrayList<StockInfoNew>();
	//昨结算
	Map<String,String> prevSettlementPrices = new HashMap<String,String>();
	/**
	 * Returned by getCodeInfos, which refills it from stocks on each call.
	 */
	CopyOnWriteArrayList<StockInfoNew> codeInfos = new CopyOnWriteArrayList<StockInfoNew>();
	/**
	 * Per-row position snapshot built from positionQuery; calculateProfits returns early while it
	 * is empty, so profits stay at their last values until a quote reply has rebuilt it.
	 */
	List<FutureCodeMessage> futureMessages=new ArrayList<FutureCodeMessage>();
	/**
	 * Holding rows taken from the session by loadHoldPositions; buildFutureMessages reads them, so
	 * this must be set before dataHandler's 3001 branch or the 1039 case runs.
	 */
	TradeQuery positionQuery;

	/**
	 * Profit totals. calculateProfits sets floatProfit, which feeds available funds, and
	 * currentProfit, which feeds equity and risk rate. baseProfit and prevFloatProfit hold the
	 * values taken at the first full quote, so updateSummary shows only the change since then.
	 */
	float holdProfit = 0.0f;
	float floatProfit = 0.0f;
	float prevFloatProfit = 0.0f;
	float currentProfit = 0.0f;
	float baseProfit = 0.0f;
	/**
	 * Latest price per upper-cased contract code, and any contract missing here is skipped by
	 * calculateProfits. The 3001 reply seeds it, and later batches and pushes only replace codes
	 * already present.
	 */
	Map<String, String> latestPrices = new HashMap<String, String>();
	StringBuilder textBuilder = new StringBuilder();

	/**存放具体的浮动盈亏 key product_code + 买卖方向 bs*/
	private Map<String,Double> profitMap= new HashMap<>();
	/**存放具体的持多仓和持空仓的数量*/
	Map<String,Integer> holdAmounts=new HashMap<>();

	/**
	 * Set by startRefreshAnimation; the next display pass then clears the spinning refresh icon
	 * after refreshDelay milliseconds and resets the flag.
	 */
	boolean needsRefresh = false;
	long refreshDelay = 0;
	RotateAnimation refreshAnimation;
	Button refreshButton;
	//资金查询结果
	TradeQuery fundQuery;

	/**
	 * Manual refresh: re-sends the fund query, whose reply reruns the chain from fillQueryData
	 * onward, and starts the icon spin that a later display pass stops 200 ms after it runs.
	 */
	private View.OnClickListener refreshClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			RequestAPI.queryFuturesFund(messageHandler, "0");
			startRefreshAnimation(200);
		}

	};
	
	/**
	 * Receives quote batches for the held contracts. Both codes copy names, prices, open interest
	 * and change into matching stocks. 3001 also reseeds latestPrices and prevSettlementPrices and
	 * takes the profit baseline, while 4001 only refreshes prices already known.
	 */
	@SuppressLint("HandlerLeak")
	private Handler dataHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only 3001 and 4001 carry quote data here; other message codes are ignored.
			if (msg.what == 3001 || msg.what == 4001) {
				final ArrayList<Realtime> realtimeArray = new ArrayList<Realtime>();
				// getSecondary fills and returns the quote list. Matching against stocks uses the
				// exact code, while the price maps use the upper-cased code.
				List<Realtime> realtimeList = ((DataCenterMessage) msg.obj).getSecondary(realtimeArray);
				if (msg.what == 4001) {
					// This branch only replaces entries already in latestPrices, so a contract
					// absent from the 3001 batch stays out of the profit totals.
					for (int i = 0; i < realtimeList.size(); i++) {
						for (int j = 0; j < stocks.size(); j++) {
							final Realtime realtime = realtimeList.get(i);
							Stock stockTemp = realtimeList.get(i).getStock();
							if (stocks.get(j).getCode().equals(stockTemp.getCode())){
								stocks.get(j).setStockName(stockTemp.getStockName());
								stocks.get(j).getmCodeInfoNew().setStockName(stockTemp.getStockName());
								stocks.get(j).setNewPrice(realtime.getNewPrice());
								stocks.get(j).setPrevClosePrice(realtime.getPrevClosePrice());
								stocks.get(j).setPrevSettlementPrice(realtime.getPrevSettlementPrice());
								stocks.get(j).setNewPrice(realtime.getNewPrice());
								stocks.get(j).setChiCang(realtime.getFOpenPos());
								stocks.get(j).setRiZeng(realtime.getCangcha()+"");
								stocks.get(j).setAmount(realtime.getTradeTime()+"");
								if (latestPrices.containsKey(stockTemp.getCode().toUpperCase())){
									latestPrices.remove(stockTemp.getCode().toUpperCase());
									latestPrices.put(stockTemp.getCode().toUpperCase(), realtime.getNewPrice()+"");
								}
							}
						}
					}
					// Recomputes profits and display from the updated prices; baseProfit is
					// untouched, so the shown deltas grow from the 3001 baseline.
					calculateProfits();
					updateSummary();
				} else if (msg.what == 3001) {
					// Clearing first means only contracts in this batch get a price. A last price
					// of zero or less is stored as '0.0' so later parsing succeeds, and the
					// zero-price checks in calculateProfits then drop that contract's terms.
					latestPrices.clear();
					for (int i = 0; i < realtimeList.size(); i++) {
						for (int j = 0; j < stocks.size(); j++) {
							Stock stockTemp = realtimeList.get(i).getStock();
							if (stocks.get(j).getCode().equals(stockTemp.getCode())){
								stocks.get(j).setStockName(stockTemp.getStockName());
								stocks.get(j).getmCodeInfoNew().setStockName(stockTemp.getStockName());
								stocks.get(j).setNewPrice((float)realtimeList.get(i).getNewPrice());
								stocks.get(j).setPrevClosePrice((float)realtimeList.get(i).getPrevClosePrice());
								stocks.get(j).setPrevSettlementPrice((float)realtimeList.get(i).getPrevSettlementPrice());
								stocks.get(j).setNewPrice((float)realtimeList.get(i).getNewPrice());
								stocks.get(j).setChiCang(realtimeList.get(i).getFOpenPos());
								stocks.get(j).setRiZeng(realtimeList.get(i).getCangcha()+"");
								stocks.get(j).setAmount(realtimeList.get(i).getTradeTime()+"");
								if(realtimeList.get(i).getNewPrice()>0){
									latestPrices.put(stockTemp.getCode().toUpperCase(), realtimeList.get(i).getNewPrice() + "");
								}else{
									latestPrices.put(stockTemp.getCode().toUpperCase(), "0.0");
								}
								// A positive settlement price overrides the last price, so once a
								// contract has settled, profits are marked against settlement.
								if(realtimeList.get(i).getSettlementPrice()>0){
									latestPrices.put(stockTemp.getCode().toUpperCase(), realtimeList.get(i).getSettlementPrice() + "");
								}
								// Previous settlement feeds the mark-to-market terms of
								// calculateProfits for lots held before today; storing '0.0' makes
								// those terms drop out.
								if(realtimeList.get(i).getPrevSettlementPrice()>0){
									prevSettlementPrices.put(stockTemp.getCode().toUpperCase(), realtimeList.get(i).getPrevSettlementPrice() + "");
								}else{
									prevSettlementPrices.put(stockTemp.getCode().toUpperCase(), "0.0");
								}
							}
						}
					}
					// Positions are rebuilt from positionQuery after prices exist, so
					// calculateProfits has both inputs.
					futureMessages.clear();
					futureMessages = buildFutureMessages(positionQuery);
					calculateProfits();
					// Taking the baseline right after the first full calculation makes
					// dynamicChange and profitChangeRatio zero at this point. For example,
					// currentProfit 400 becomes baseProfit 400, and equity shows the server value
					// unchanged.
					baseProfit = currentProfit;
					prevFloatProfit = floatProfit;
					updateSummary();
					// Removing before adding keeps a single registration even when this reply
					// arrives more than once.
					AutoPushUtil.removeListener(CTPFutureTradeQueryActivity.this);
					AutoPushUtil.addListener(CTPFutureTradeQueryActivity.this);
				}
			}
		}
	};

	/**
	 * Handles trade-side replies by function id: 1508 fund data, 1539 opening records and 1039
	 * quote fields. Display work from refreshViews and scheduleUpdate is also posted through it.
	 */
	@SuppressLint("HandlerLeak")
	HsHandler messageHandler = new HsHandler() {

		@Override
		public void hsHandleMessage(Message msg) {

		}

		@Override
		public void errorResult() {

		}

		@Override
		public void handleMessage(Message msg) {
			// Messages without an INetworkEvent payload are ignored.
			if (msg.obj != null && msg.obj instanceof INetworkEvent) {
				INetworkEvent event = (INetworkEvent) msg.obj;
				switch (event.getFunctionId()) {
				case MacsStockExQuery.FUNCTION_ID: {
					MacsStockExQuery table = new MacsStockExQuery(event.getMessageBody());
					stockExInfos.clear();
					for (int i = 0; i < table.getRowCount(); i++) {
						table.setRowIndex(i);
						String[] strs = textBuilder.toString().split(",");
					}
					codeInfos.addAll(stockExInfos);
					break;
				}
				case 1508: {//1508查询资金
					// fundQuery stays as the source for updateSummary. The holding load and its
					// quote requests start only after the fund rows are filled, so quote-driven
					// updates in this chain find fundQuery set.
					fundQuery = new TradeQuery(event.getMessageBody());
					fillQueryData(fundQuery);
					loadHoldPositions();
					break;
				}
				case 1539:{//获取开仓均价
					TablePacket packet=new TablePacket(event.getMessageBody());
					// Only rows whose open_date equals this string count as opened today; the two
					// are compared as plain strings.
					String time= Tool.getCurrentDate();//获取当前时间

					// The long and short totals run across every qualifying row of this packet and
					// feed both the weighted mean and holdAmounts.
					int everydayAmounts=0;//单条记录的持仓量
					int open_amount=0;//多头所有的持仓量
					int open_sell_amount=0;//空头所有的持仓量
					for(int i=0;i<packet.getRowCount();i++){
						packet.setRowIndex(i);
						String hedge_type = packet.getString("hedge_type");// 投资/套保类别
						String open_date = packet.getString("open_date");// 开仓日期
						String current_amount = packet.getString("current_amount");// 当前持仓量
						// Keeps rows with hedge_type '0' opened today with a non-zero current
						// amount; other rows leave the maps untouched.
						if (hedge_type.equals("0") && time.equals(open_date) && !"0".equals(current_amount)) {
							String futu_open_price = packet.getString("futu_open_price");// 开仓均价
							String contract_code = packet.getString("contract_code");// 合约代码
							String entrust_bs = packet.getString("entrust_bs");//买卖方向

							// The contract code is mapped to its CodeMessage name when known and
							// then normalized, so keys match the ones calculateProfits builds from
							// futureMessages.
							CodeMessage codeMessage = Tool.getCodeMessage(contract_code);

							if (codeMessage != null) {
								contract_code = codeMessage.getName();
							}

							contract_code=Tool.normalizeContractCode(contract_code);

							everydayAmounts=Integer.parseInt(current_amount);

							// The first row for a key stores its price directly; later rows fold
							// in by lot weight.
							if (avgOpenPrices.get(contract_code.toUpperCase()+entrust_bs) == null) {
								if(entrust_bs.equals("1") || "买入".equals(entrust_bs)){
									open_amount+=everydayAmounts;
									holdAmounts.put(contract_code.toUpperCase() + "1", open_amount);
									avgOpenPrices.put(contract_code.toUpperCase()+"1",Double.parseDouble(futu_open_price));
								}else{
									open_sell_amount+=everydayAmounts;
									holdAmounts.put(contract_code.toUpperCase() + "2", open_sell_amount);
									avgOpenPrices.put(contract_code.toUpperCase()+"2",Double.parseDouble(futu_open_price));
								}
							} else {//加权平均数（注意四舍五入）
								double avgPrice = avgOpenPrices.get(contract_code.toUpperCase()+entrust_bs);
								double openPrice = new BigDecimal(futu_open_price).setScale(4,BigDecimal.ROUND_HALF_UP).doubleValue();
								if(entrust_bs.equals("1") || "买入".equals(entrust_bs)) {
									// Lot-weighted mean: with 2 lots at 3500 and a new row of 1
									// lot at 3510, the long average becomes (3500*2+3510*1)/3 =
									// 3503.33 and the long total becomes 3. The new price is first
									// rounded half-up to 4 decimals.
									avgOpenPrices.put(contract_code.toUpperCase() + "1", (avgPrice * open_amount + openPrice * everydayAmounts) / (open_amount + everydayAmounts));
									open_amount += everydayAmounts;
									holdAmounts.put(contract_code.toUpperCase() + "1", open_amount);
								}
								else{
									avgOpenPrices.put(contract_code.toUpperCase() + "2", (avgPrice * open_sell_amount + openPrice * everydayAmounts) / (open_sell_amount + everydayAmounts));
									open_sell_amount += everydayAmounts;
									holdAmounts.put(contract_code.toUpperCase() + "2", open_sell_amount);
								}
							}
						}
					}
					// Opening prices changed, so profits and the summary are recomputed at once.
					calculateProfits();//开仓均价改变的时候在计算
					updateSummary();
					break;
				}
				// Quote-field reply: records each last price, then rebuilds positions and
				// recomputes profits. Rows without a code info or code are skipped.
				case 1039: {
					QuoteFieldsPacket tp = new QuoteFieldsPacket(event.getMessageBody());
					if (tp.getAnswer() != null) {
						for (int i = 0; i < tp.getCount(); i++) {
							tp.setPosition(i);
							CodeInfo info = tp.getCodeInfo();
							if (info == null || info.getCode() == null) {
								continue;
							}
							// Prices are formatted to the contract's price scale before storing,
							// and a zero last price leaves any previous entry in place.
							int priceScale = QuoteSimpleInitPacket.getPriceScale(info);
							if (!Tool.isZero(tp.getLastPrice() * 1.0)) {
								latestPrices.put(info.getCode().toUpperCase(), Tool.formatDecimal(priceScale,tp.getLastPriceText()));
							}
						}
						
					}
					 futureMessages.clear();
					//通过持仓查询构造FutureCodeMessage
					 futureMessages = buildFutureMessages(positionQuery);
					calculateProfits();
					// Unlike the 3001 path, this takes holdProfit as the baseline and does not
					// call updateSummary, so nothing is redisplayed until the next price update.
					baseProfit = holdProfit;
					break;
				}
				default:
					break;
				}
			}
		}
	};

	/**
	 * Display pass posted by scheduleUpdate. For each row whose text differs, it copies the
	 * non-empty fieldValues entry into the view at the same index and resizes the font. It then
	 * schedules the refresh icon to stop if a manual refresh is pending.
	 */
	Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			synchronized(this) {
				try {
					for (int i = 0; i < fieldKeys.length; i++) {
						String fieldValue = fieldValues.get(fieldKeys[i]);
						// Empty values are skipped, so a row keeps its previous text rather than
						// going blank. The try wraps the whole loop, so an exception on one row
						// leaves the remaining rows unchanged in this pass.
						if (!valueViews[i].getText().toString().equals(fieldValue) && !Tool.isEmpty(fieldValue)) {
							valueViews[i].setText(fieldValue);
							int defaultSize = 16;
							int adjustlSize = 14;
							// Tool.getAutoTextSize chooses the size from the 16 and 14 bounds for
							// this text, and the result is applied in dip.
							float textSize = Tool.getAutoTextSize(defaultSize, adjustlSize, fieldValue);
							valueViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
						}
					}
				} catch (Exception e) {

				}
				// Only a manual refresh sets needsRefresh, so price-driven passes do not stop the
				// icon.
				if (refreshAnimation != null && needsRefresh) {
					messageHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							refreshButton.clearAnimation();
						}
					}, refreshDelay);
					// Resetting the flag means later price-driven passes leave the button alone.
					needsRefresh = false;
				}
			}
		}
	};

	/**
	 * Row, label and value views in fieldKeys order; refreshViews and refreshRunnable index
	 * valueViews with the same i as fieldKeys.
	 */
	private RelativeLayout[] rowLayouts;
	private TextView[] labelViews;
	TextView[] valueViews;
	private TextView dateLabel;
	private TextView moneyTypeLabel;
	private TextView preRightsBalanceLabel;
	private TextView equityBalanceLabel;
	private TextView marketBalanceLabel;
	private TextView enableBalanceLabel;
	private TextView clientRiskRateLabel;
	private TextView dropIncomeFloatLabel;
	private TextView dropIncomeFloatRatioLabel;
	private TextView holdIncomeLabel;
	private TextView holdIncomeRatioLabel;
	private TextView holdMarginLabel;
	private TextView preEntrustBalanceLabel;
	private TextView outPremiumLabel;
	private TextView inPremiumLabel;
	private TextView businessFareLabel;
	private TextView entrustFareLabel;
	private TextView intOutBalanceLabel;
	private TextView fetchBalanceLabel;
	private TextView inImpawnBalanceLabel;
	private TextView futuImpawnBalanceLabel;

	/**
	 * Mark-to-market total as a two-decimal string, set by calculateProfits and copied into
	 * hold_income by fillQueryData and updateSummary; it stays empty until the first calculation.
	 */
	private String holdIncomeText="";

	/**
	 * Restyles the title bar: a 50x47 dp back button with 15 dp padding, the theme accent
	 * background, and 20 dp top padding on the title container.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		homeBtn.setImageResource(R.drawable.licai_product_back);
		LinearLayout.LayoutParams mb = (LinearLayout.LayoutParams)homeBtn.getLayoutParams();
		mb.width = Tool.dpToPx(50f);
		mb.height = Tool.dpToPx(47f);
		homeBtn.setLayoutParams(mb);
		homeBtn.setPadding(Tool.dpToPx(15f), Tool.dpToPx(15f), Tool.dpToPx(15f), Tool.dpToPx(15f));
		homeBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);
		titleWidget.setBackgroundColor(ColorUtils.getThemeAccentColor());
		mytitlelayout.setBackgroundColor(ColorUtils.getThemeAccentColor());
		mytitlelayout.setPadding(0, Tool.dpToPx(20f), 0, 0);
	}

	/**
	 * Binds the 21 fund rows and gathers them into parallel arrays; no request is made here,
	 * because loading starts in onResume.
	 */
	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ctp_fund_query);
		Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
		userAccount=session.getTradeServerType();
		getIntent();

		dateRow = (RelativeLayout)findViewById(R.id.list1_r_date);
		dateLabel = (TextView) findViewById(R.id.list1_text_date);
		dateValue = (TextView) findViewById(R.id.list1_date);

		moneyTypeRow = (RelativeLayout)findViewById(R.id.list_r_money_type);
		moneyTypeLabel = (TextView) findViewById(R.id.list_text_money_type);
		moneyTypeValue = (TextView) findViewById(R.id.list_money_type);

		preRightsBalanceRow = (RelativeLayout)findViewById(R.id.list_r_pre_rights_balance);
		preRightsBalanceLabel = (TextView) findViewById(R.id.list_text_pre_rights_balance);
		preRightsBalanceValue = (TextView) findViewById(R.id.list_pre_rights_balance);

		equityBalanceRow = (RelativeLayout)findViewById(R.id.list_r_equity_balance);
		equityBalanceLabel = (TextView) findViewById(R.id.list_text_equity_balance);
		equityBalanceValue = (TextView) findViewById(R.id.list_equity_balance);

		marketBalanceRow = (RelativeLayout)findViewById(R.id.list_r_market_balance);
		marketBalanceLabel = (TextView) findViewById(R.id.list_text_market_balance);
		marketBalanceValue = (TextView) findViewById(R.id.list_market_balance);

		enableBalanceRow = (RelativeLayout)findViewById(R.id.list_r_enable_balance);
		enableBalanceLabel = (TextView) findViewById(R.id.list_text_enable_balance);
		enableBalanceValue = (TextView) findViewById(R.id.list_enable_balance);

		clientRiskRateRow = (RelativeLayout)findViewById(R.id.list_r_client_risk_rate);
		clientRiskRateLabel = (TextView) findViewById(R.id.list_text_client_risk_rate);
		clientRiskRateValue = (TextView) findViewById(R.id.list_value_client_risk_rate);

		dropIncomeFloatRow = (RelativeLayout)findViewById(R.id.list_r_drop_income_float);
		dropIncomeFloatLabel = (TextView) findViewById(R.id.list_text_drop_income_float);
		dropIncomeFloatValue = (TextView) findViewById(R.id.list_value_drop_income_float);

		dropIncomeFloatRatioRow = (RelativeLayout)findViewById(R.id.list_r_drop_income_float_roate);
		dropIncomeFloatRatioLabel = (TextView) findViewById(R.id.list_text_drop_income_float_roate);
		dropIncomeFloatRatioValue = (TextView) findViewById(R.id.list_value_drop_income_float_roate);

		holdIncomeRow = (RelativeLayout)findViewById(R.id.list_r_hold_income);
		holdIncomeLabel = (TextView) findViewById(R.id.list_text_hold_income);
		holdIncomeValue = (TextView) findViewById(R.id.list_value_hold_income);

		holdIncomeRatioRow = (RelativeLayout)findViewById(R.id.list_r_hold_income_roate);
		holdIncomeRatioLabel = (TextView) findViewById(R.id.list_text_hold_income_roate);
		holdIncomeRatioValue = (TextView) findViewById(R.id.list_value_hold_income_roate);

		holdMarginRow = (RelativeLayout)findViewById(R.id.list_r_hold_margin);
		holdMarginLabel = (TextView) findViewById(R.id.list_text_hold_margin);
		holdMarginValue = (TextView) findViewById(R.id.list_value_hold_margin);

		preEntrustBalanceRow = (RelativeLayout)findViewById(R.id.list_r_pre_entrust_balance);
		preEntrustBalanceLabel = (TextView) findViewById(R.id.list_text_pre_entrust_balance);
		preEntrustBalanceValue = (TextView) findViewById(R.id.list_value_pre_entrust_balance);

		outPremiumRow = (RelativeLayout)findViewById(R.id.list_r_out_premium);
		outPremiumLabel = (TextView) findViewById(R.id.list_text_out_premium);
		outPremiumValue = (TextView) findViewById(R.id.list_value_out_premium);

		inPremiumRow = (RelativeLayout)findViewById(R.id.list_r_in_premium);
		inPremiumLabel = (TextView) findViewById(R.id.list_text_in_premium);
		inPremiumValue = (TextView) findViewById(R.id.list_value_in_premium);

		businessFareRow = (RelativeLayout)findViewById(R.id.list_r_business_fare);
		businessFareLabel = (TextView) findViewById(R.id.list_text_business_fare);
		businessFareValue = (TextView) findViewById(R.id.list_value_business_fare);

		entrustFareRow = (RelativeLayout)findViewById(R.id.list_r_entrust_fare);
		entrustFareLabel = (TextView) findViewById(R.id.list_text_entrust_fare);
		entrustFareValue = (TextView) findViewById(R.id.list_value_entrust_fare);

		intOutBalanceRow = (RelativeLayout)findViewById(R.id.list_r_int_out_balance);
		intOutBalanceLabel = (TextView) findViewById(R.id.list_text_int_out_balance);
		intOutBalanceValue = (TextView) findViewById(R.id.list_value_int_out_balance);

		fetchBalanceRow = (RelativeLayout)findViewById(R.id.list_r_fetch_balance);
		fetchBalanceLabel = (TextView) findViewById(R.id.list_text_fetch_balance);
		fetchBalanceValue = (TextView) findViewById(R.id.list_value_fetch_balance);

		inImpawnBalanceRow = (RelativeLayout)findViewById(R.id.list_rin_impawn_balance);
		inImpawnBalanceLabel = (TextView) findViewById(R.id.lis_text_in_impawn_balance);
		inImpawnBalanceValue = (TextView) findViewById(R.id.list_value_in_impawn_balance);

		futuImpawnBalanceRow = (RelativeLayout)findViewById(R.id.list_r_futu_impawn_balance);
		futuImpawnBalanceLabel = (TextView) findViewById(R.id.list_text_futu_impawn_balance);
		futuImpawnBalanceValue = (TextView) findViewById(R.id.list_value_futu_impawn_balance);

		// Order here must match fieldKeys element by element, since valueViews[i] shows
		// fieldValues.get(fieldKeys[i]). Adding a row means updating fieldKeys and all three
		// arrays together.
		rowLayouts = new RelativeLayout[] {dateRow,moneyTypeRow,preRightsBalanceRow,equityBalanceRow,marketBalanceRow,enableBalanceRow,
				clientRiskRateRow,dropIncomeFloatRow,dropIncomeFloatRatioRow,holdIncomeRow,holdIncomeRatioRow,holdMarginRow,
				preEntrustBalanceRow,outPremiumRow, inPremiumRow, businessFareRow, entrustFareRow, intOutBalanceRow,fetchBalanceRow,
				inImpawnBalanceRow,futuImpawnBalanceRow,
		};
		labelViews = new TextView[] {dateLabel,moneyTypeLabel,preRightsBalanceLabel,equityBalanceLabel,marketBalanceLabel,enableBalanceLabel,
				clientRiskRateLabel,dropIncomeFloatLabel,dropIncomeFloatRatioLabel,holdIncomeLabel,holdIncomeRatioLabel,holdMarginLabel,
				preEntrustBalanceLabel,outPremiumLabel, inPremiumLabel, businessFareLabel,
				entrustFareLabel, intOutBalanceLabel,fetchBalanceLabel,inImpawnBalanceLabel,futuImpawnBalanceLabel,
		};
		valueViews = new TextView[] {dateValue,moneyTypeValue,preRightsBalanceValue,equityBalanceValue,marketBalanceValue,enableBalanceValue,
				clientRiskRateValue,dropIncomeFloatValue,dropIncomeFloatRatioValue,holdIncomeValue,holdIncomeRatioValue,holdMarginValue,
				preEntrustBalanceValue,outPremiumValue, inPremiumValue, businessFareValue, entrustFareValue, intOutBalanceValue,
				fetchBalanceValue,inImpawnBalanceValue,futuImpawnBalanceValue,
		};
		refreshAnimation = (RotateAnimation)AnimationUtils.loadAnimation(this, R.anim.refresh_rotating);
		// Plays at most 21 times, the first run plus 20 repeats, unless a display pass clears it
		// earlier.
		refreshAnimation.setRepeatCount(20);
	}

	/**
	 * Returning false makes createTitleView always build the custom title bar.
	 */
	@Override
	protected boolean onCreateTitleView() {
		return false;
	}

	/**
	 * Inflates the title layout into mytitlelayout and wires its views. The layout's
	 * congzhi_button becomes a 25 dp refresh icon and search is hidden. The title comes from the
	 * 'title' extra, or else from getCustomeTitle.
	 */
	@Override
	protected void createTitleView() {
		if (onCreateTitleView() == false) {
			int layout = getTitleView();
			View inflate = View.inflate(WinnerApplication.getAppContext(), layout, null);
			mytitlelayout.addView(inflate);
			titleWidget = (RelativeLayout) inflate.findViewById(R.id.screen);				
			titleTv = (TextView) inflate.findViewById(R.id.title_text);
			titleChild = (TextView) inflate.findViewById(R.id.title_child);
			homeBtn = (ImageButton) inflate.findViewById(R.id.left_back_button);
			refreshButton = (Button) inflate.findViewById(R.id.congzhi_button);
			Drawable drawable=getResources().getDrawable(R.drawable.refresh_img);
			refreshButton.setBackgroundDrawable(drawable);
			refreshButton.setText("");
			LinearLayout.LayoutParams mb = (LinearLayout.LayoutParams)refreshButton.getLayoutParams();
			mb.width = Tool.dpToPx(25f);
			mb.height = Tool.dpToPx(25f);
			refreshButton.setLayoutParams(mb);
			refreshButton.setVisibility(View.VISIBLE);
			refreshButton.setOnClickListener(refreshClickListener);
			if (homeBtn != null) {
				homeBtn.setOnClickListener(getHomeBtnListener());
			}
			searchBtn = (ImageButton) inflate.findViewById(R.id.search_button);
			if (searchBtn != null) {
				searchBtn.setVisibility(View.GONE);
			}
			if (titleTv != null) {
				String titleStr = getIntent().getStringExtra("title");
				if (titleStr != null) {
					titleTv.setText(titleStr);
				} else {
					titleTv.setText(getCustomeTitle().toString().trim());
				}
			}
		}
	}

	/**
	 * Restarts the spin from the beginning and arms the next display pass to stop it after delay
	 * milliseconds.
	 */
	private void startRefreshAnimation(long delay) {
		needsRefresh = true;
		refreshButton.clearAnimation();
		refreshButton.startAnimation(refreshAnimation);
		refreshDelay = delay;
	}

	/**
	 * Requests opening records once per distinct raw contract code and subscribes to quotes for
	 * every holding whose code and type resolve. With no session it switches to view '1-4' and
	 * closes. With no holding rows, nothing is cleared or requested.
	 */
	final void loadHoldPositions() {
		Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
		if (session == null) {
			UiManager.getInstance().changeView("1-4", null);
			finish();
		} else {
			// Holding rows come from the session, keyed by account content plus trade server.
			positionQuery = session.getHoldingQuery(session.getAccountContent() + session.getTradeServer());
			if (positionQuery != null && positionQuery.getRowCount() > 0) {
				// Clearing here drops prices and subscriptions from the previous position set
				// before the new ones are built.
				stocks.clear();
				latestPrices.clear();
				stockInfos.clear();
				StringBuilder codeBuilder = new StringBuilder();
				String typeStr = "";
				HashMap<String,String> productCodeMaps=new HashMap<String, String>();
				for (int i = 0; i < positionQuery.getRowCount(); i++) {
					positionQuery.setRowIndex(i);
					String contract_type = positionQuery.getString("contract_code");// 合约代码
					// productCodeMaps deduplicates by raw contract code, so two rows for one
					// contract, such as a long and a short, trigger a single 1539 request.
					if(Tool.isEmpty(productCodeMaps.get(contract_type))){
						productCodeMaps.put(contract_type,contract_type);
						requestContract(contract_type);
					}

					CodeMessage codeMessage = Tool.getCodeMessage(contract_type);

					if (codeMessage != null) {
						contract_type = codeMessage.getName();
						typeStr = Tool.getExchangeType(codeMessage.getCode());
					}
					// Normalized, upper-cased codes must match the keys used by avgOpenPrices and
					// latestPrices.
					contract_type = Tool.normalizeContractCode(contract_type);
					String codeType = Tool.getFutureStockType(contract_type, typeStr, positionQuery.getString("futu_product_type"));
					// Rows whose code or type cannot be resolved get no quote subscription, so no
					// price for them reaches latestPrices from this request.
					if (Tool.isEmpty(contract_type) || Tool.isEmpty(codeType))
						continue;
					Stock stock = new Stock();
					stock.setCodeAndType(contract_type.toUpperCase(), codeType);
					stocks.add(stock);
				}
				// Quotes are requested only when at least one holding resolved, and the reply goes
				// to dataHandler.
				if (stocks.size() > 0)
					H5DataCenter.getInstance().requestRealtimeList(stocks, dataHandler, "");
			}
		}
	}

	/**
	 * Starts each visit from a clean state: it resets the baseline and field maps, re-registers
	 * the push listener once and sends the fund query that drives the rest of loading.
	 */
	@Override
	public void onResume() {
		super.onResume();
		titleWidget.setBackgroundColor(ColorUtils.getThemeAccentColor());
		titleTv.setTextColor(Color.WHITE);
		autoRefresh = true;
		baseProfit = 0.0f;
		fieldTitles.clear();
		fieldValues.clear();
		AutoPushUtil.removeListener(this);
		AutoPushUtil.addListener(this);
		RequestAPI.queryFuturesFund(messageHandler, "0");
	}

	/**
	 * Stops receiving pushes while hidden and resets the baseline, so the next visit measures
	 * changes from a fresh first quote.
	 */
	@Override
	public void onPause() {
		super.onPause();
		AutoPushUtil.removeListener(this);
		autoRefresh = true;// 自动刷新
		baseProfit = 0.0f;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Pushed tick: updates the price only for codes already in latestPrices, preferring a positive
	 * settlement price, then recomputes and redisplays. Ticks for other codes still trigger a
	 * recomputation with unchanged prices.
	 */
	@Override
	public void receiveAuto(Realtime realtime) {
		if (latestPrices.containsKey(realtime.getStockCode().toUpperCase())){
			latestPrices.remove(realtime.getStockCode().toUpperCase());
			latestPrices.put(realtime.getStockCode().toUpperCase(), realtime.getNewPrice()+"");
			if(realtime.getSettlementPrice()>0){
				latestPrices.put(realtime.getStockCode().toUpperCase(), realtime.getSettlementPrice()+"");
			}
		}
		calculateProfits();
		updateSummary();
	}

	/**
	 * Adjusts the server's fund figures by the profit change since the baseline and posts a
	 * display pass. fundQuery values that are empty or unparsable count as zero, and a zero figure
	 * leaves its field as fillQueryData set it.
	 */
	final synchronized void updateSummary() {
		// 现在的浮动盈亏 - 最初的浮动盈亏
		double dynamicChange = currentProfit - baseProfit;
		// 新增浮动盈亏的变化
		double profitChangeRatio = floatProfit - prevFloatProfit;
		// riskRate here holds bail_balance, the margin figure, and is divided by equity below.
		double enableBalance = 0;// 单位：元
		double riskRate = 0;// 保证金
		double rightsBalance = 0;
		try {
			if (!Tool.isEmpty(fundQuery.getString("enable_balance"))) {// 可用资金
				enableBalance = Double.parseDouble(fundQuery.getString("enable_balance"));
			}
			if (!Tool.isEmpty(fundQuery.getString("bail_balance"))) {// 保证金
				riskRate = Double.parseDouble(fundQuery.getString("bail_balance"));
			}
			if (!Tool.isEmpty(fundQuery.getString("rights_balance"))) {// 当前权益
				rightsBalance = Double.parseDouble(fundQuery.getString("rights_balance"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		fieldValues.remove("hold_income");
		this.fieldValues.put("hold_income", holdIncomeText);
		this.fieldValues.remove("my_top");
		this.fieldValues.put("my_top", Tool.formatWithUnit("" + currentProfit, 2));

		// Example: enable_balance 50000, with floatProfit moving from -200 at the baseline to -350
		// now, gives 50000 + (-150) = 49850.
		if(enableBalance != 0){
			this.fieldValues.remove("enable_balance");
			this.fieldValues.put("enable_balance",Tool.formatWithUnit("" + (enableBalance+profitChangeRatio), 2));
		}
		// Equity example: rights_balance 100000, with currentProfit 500 against baseProfit 300,
		// gives 100200.
		if(rightsBalance != 0){
			this.fieldValues.remove("r");
			this.fieldValues.put("rights_balance", Tool.formatWithUnit("" + (rightsBalance + dynamicChange), 2));
		}
		if(riskRate != 0){
			this.fieldValues.remove("client_risk_rate");
			// 当前权益为0时 风险率为0
			if (rightsBalance + dynamicChange==0){
				this.fieldValues.put("client_risk_rate",Tool.formatWithUnit("" + 0.0, 2) + "%");
			}else {
				this.fieldValues.put("client_risk_rate",Tool.formatWithUnit("" + (riskRate / (rightsBalance + dynamicChange) * 100), 2) + "%");
			}
		}
		this.fieldValues.remove("hold_profit");
		this.fieldValues.put("hold_profit", Tool.formatWithUnit("" + holdProfit, 2));
		// Mark-to-market ratio over margin: a hold income of 100.00 with margin 20000 gives 0.5%.
		if (riskRate!=0){
			this.fieldValues.remove("hold_income_ratio");
			this.fieldValues.put("hold_income_ratio",Tool.formatWithUnit("" + (Tool.parseFloat(holdIncomeText,0.0f)/riskRate*100), 2)+"%");
		}
		scheduleUpdate();
	}

	/**
	 * Rebuilds the list from stocks on every call, so it follows the latest holding load.
	 */
	@Override
	public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
		codeInfos.clear();
		for (int i = 0; i < stocks.size(); i++) {
			codeInfos.add(stocks.get(i).getmCodeInfoNew());
		}
		return codeInfos;
	}

	/**
	 * 按合约代码请求开仓明细
	 */
	private void requestContract(String code) {
		// The reply comes back to messageHandler as function 1539 with that contract's opening
		// records.
		TablePacket packet = new TablePacket(111, 1539);
		packet.putString("contract_code", code);
		RequestAPI.sendRequest(packet, messageHandler, true);
	}

	/**
	 * 计算盈亏
	 */
	public synchronized void calculateProfits() {
		// Each position row counts only when its contract has a price. Floating profit against the
		// row's opening price goes into profitMap, keyed by code plus direction. Mark-to-market
		// income prices today's lots from avgOpenPrices and older lots from previous settlement.
		// Synchronized, like updateSummary, so totals are not read mid-calculation.
		float sumProfit = 0F;//所有的浮动盈亏之和
		float newProfit = 0F;//新增的浮动盈亏之和
		double holdIncome=0;//持市浮盈之和
		// With no positions the method returns early and all totals keep their previous values.
		if (futureMessages == null || futureMessages.size() == 0) {
			return;
		}
		List<FutureCodeMessage> futureCodeMessages = Collections.synchronizedList(futureMessages);
		if (futureCodeMessages != null) {
			for (int i = 0; i < futureCodeMessages.size(); i++) {
				FutureCodeMessage futureCodeMessage = futureCodeMessages.get(i);
				String contract_code =Tool.normalizeContractCode(futureCodeMessage.getContract_code().toUpperCase());
				//买卖方向
				String bs = futureCodeMessage.getEntrust_bs();

				if (contract_code == null || futureCodeMessages.size() == 0) {
					continue;
				}

				// Each contract and direction first gets a zero entry, so the sums below always
				// find a value.
				if (!profitMap.containsKey(contract_code.toUpperCase()+bs)) {
					profitMap.put(contract_code.toUpperCase()+bs, 0d);
				}

				if (!latestPrices.isEmpty() && latestPrices.containsKey(contract_code.toUpperCase())) {
					String av_position_price = futureCodeMessage.getAv_position_price();// 开仓均价
					String FutuAveragePrice = futureCodeMessages.get(i).getFutu_average_price();// 平均价
					String realAmountStr = futureCodeMessage.getReal_amount();
					float avPosition = 0f;//开仓均价
					float futuAveragePrice = 0f;//平均价
					int realAmount = 0;//开仓持仓
					int amountPer = 0;//合约乘数
					if (!Tool.isEmpty(av_position_price)) {
						avPosition = Float.parseFloat(av_position_price);
					}
					if (!Tool.isEmpty(FutuAveragePrice)) {
						futuAveragePrice = Float.parseFloat(FutuAveragePrice);
					}
					if (!Tool.isEmpty(realAmountStr)) {
						realAmount = Integer.parseInt(realAmountStr);
					}
					if (!Tool.isEmpty(futureCodeMessage.getAmount_per_hand())) {
						amountPer = Integer.parseInt(futureCodeMessage.getAmount_per_hand());
					}
					if (latestPrices.get(contract_code.toUpperCase()) != null) {
						if (!profitMap.containsKey(contract_code.toUpperCase()+bs)) {
							profitMap.put(contract_code.toUpperCase()+bs, 0d);
						}
						String prevSettlementStr = null;
						if (prevSettlementPrices != null) {
							prevSettlementStr = prevSettlementPrices.get(contract_code.toUpperCase());
						} else {
							// 默认是0，避免空指针
							prevSettlementStr = "0";
						}

						// a is the latest or settlement price and b is the previous settlement
						// price, both parsed from the stored strings.
						double a = Double.parseDouble(latestPrices.get(contract_code.toUpperCase()));
						double b = Double.parseDouble(prevSettlementStr);
						// 判断买卖方向
						if (futureCodeMessages.size() != 0 && (("卖出".equals(futureCodeMessages.get(i).getEntrust_bs())) || ("2".equals(futureCodeMessages.get(i).getEntrust_bs())))) {
							int amount = getHoldAmount(contract_code, "2");
							// Short floating profit, rounded to whole units: opening 3500, price
							// 3480, 2 lots and multiplier 10 give (3500-3480)*2*10 = 400. It is
							// skipped when either price is zero.
							if (avPosition != 0 && a != 0) {
								profitMap.remove(contract_code.toUpperCase());
								profitMap.put(contract_code.toUpperCase()+bs, Double
										.valueOf(String.format("%.0f",(avPosition - a) * realAmount * amountPer)));
							}

							//开仓当日的总浮动盈亏
							if (amount > 0 && a != 0) {
								if(this.avgOpenPrices.get(contract_code.toUpperCase()+"2") != null){
									// Short example: 3 lots, 1 of them opened today at 3490, with
									// b 3470, a 3480 and multiplier 10. The older lots give
									// (3-1)*(3470-3480)*10 = -200, today's lot gives
									// 1*(3490-3480)*10 = 100, for a total of -100.
									double coverable_amount_sell = b == 0 ? 0 : (realAmount - amount) * (b - a) * amountPer;
									double openAveragePrice = amount * (this.avgOpenPrices.get(contract_code.toUpperCase()+"2") - a) * amountPer;
									holdIncome = coverable_amount_sell + (holdIncome + openAveragePrice);
								}
							} else if ( b != 0 && a != 0) {
								holdIncome += realAmount * (b - a) * amountPer;
							}
						} else {
							int amount = getHoldAmount(contract_code, "1");
							// Long floating profit is the mirror: (price - opening) * lots *
							// multiplier.
							if (avPosition != 0 && a != 0) {
								profitMap.remove(contract_code.toUpperCase());
								profitMap.put(contract_code.toUpperCase()+bs, Double
										.valueOf(String.format("%.0f",(a - avPosition) * realAmount * amountPer)));
							}
							//开仓当日的总浮动盈亏
							if (amount > 0 && a != 0) {
								//取不到开仓均价时不计入
								if(this.avgOpenPrices.get(contract_code.toUpperCase()+"1") != null){
									//用均价计算今开仓盈亏，(当前价格 - 开仓均价) * 持仓量 * 合约乘数
									double openAveragePrice = amount * (a - this.avgOpenPrices.get(contract_code.toUpperCase()+"1")) * amountPer;
									//上一日持仓盈亏
									double prevProfit = b == 0 ? 0 : (realAmount - amount) * (a - b) * amountPer;// 到前一个交易日的总额
									//总的浮动盈亏为当日的加上前一天的
									holdIncome = holdIncome + openAveragePrice + prevProfit;
								}
							} else if (futuAveragePrice != 0 && a!= 0 && b != 0) {
								// The long fallback also needs a non-zero futu_average_price,
								// which the short side does not check.
								holdIncome += realAmount * (a - b) * amountPer;
							}
						}
						// 浮动盈亏的总和
						sumProfit += profitMap.get(contract_code.toUpperCase()+bs);
						// With is_add_profit on, every position's floating profit counts toward
						// floatProfit; otherwise only losing positions are added.
						if(WinnerApplication.getInstance().getParamConfig().getBoolean("is_add_profit")){
							newProfit += profitMap.get(contract_code.toUpperCase()+bs);
						}else{
							if(profitMap.get(contract_code.toUpperCase()+bs) < 0){
								newProfit += profitMap.get(contract_code.toUpperCase()+bs);
							}
						}
					}
				}
			}
			//浮动盈亏总和
			currentProfit = Math.round(Float.parseFloat((String.format(Locale.US, "%.2f", sumProfit))));
			//新增的浮动盈亏的总和
			this.floatProfit = Math.round(Float.parseFloat((String.format(Locale.US, "%.2f", newProfit))));
			//持市浮盈
			this.holdProfit = Math.round(Float.parseFloat((String.format(Locale.US, "%.2f", 0F))));
			//持市浮盈之和
		    holdIncomeText = new BigDecimal(holdIncome).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
		}
	}

	/**
	 * Returns the lots opened today under the upper-cased code plus '1' or '2', or 0 when no 1539
	 * row was recorded. A 0 sends calculateProfits down the previous-settlement path.
	 */
	private int getHoldAmount(String code, String sign) {
		int holdAmount = 0;
		if (holdAmounts.get(code.toUpperCase()+sign) != null) {
			holdAmount = holdAmounts.get(code.toUpperCase()+sign);
		}
		return holdAmount;
	}

	/**
	 * Copies each holding row into a FutureCodeMessage. When amount_per_hand is empty, the
	 * multiplier comes from the contract's CodeMessage count, or '0' when the contract is unknown,
	 * which zeroes that row's profits. tq must be non-null.
	 */
	private List<FutureCodeMessage> buildFutureMessages(TradeQuery tq) {
		
		List<FutureCodeMessage> futureCodeMessages = new ArrayList<FutureCodeMessage>();
		for (int j = 0; j < tq.getRowCount(); j++) {
			tq.setRowIndex(j);
			FutureCodeMessage codeMessage = new FutureCodeMessage();
			String instrumentName = tq.getString("contract_code");// 合约代号
			CodeMessage ins = Tool.getCodeMessage(instrumentName);
			String av_position_price = tq.getString("av_position_price");// 开仓均价
			String codeTypeStr = "";
			String	futu_average_price = tq.getString("futu_average_price");
			String enable_amount = tq.getString("enable_amount");// 可平量
			String real_amount = tq.getString("real_amount");// 真实持仓
			String amountPer = tq.getString("amount_per_hand");
			String current_amount = tq.getString("today_current_amount");// 当前持仓量
			String old_current_amount = tq.getString("begin_amount");// 昨仓

			if (Tool.isEmpty(amountPer)) {
				if (ins == null) {
					amountPer = "0";
				} else {
					codeTypeStr = Tool.normalizeNumber("" + ins.getPrice());
					amountPer = "" + ins.getCount();
				}
			}
			Tool.normalizeNumber(codeTypeStr);
			String entrust_bs = tq.getString("entrust_bs");
			codeMessage.setContract_code(instrumentName);
			codeMessage.setAv_position_price(av_position_price);
			codeMessage.setFutu_average_price(futu_average_price);
			codeMessage.setEnable_amount(enable_amount);
			codeMessage.setAmount_per_hand(amountPer);
			codeMessage.setEntrust_bs(entrust_bs);
			codeMessage.setReal_amount(real_amount);
			codeMessage.setReal_current_amount(current_amount);
			codeMessage.setOld_current_amount(old_current_amount);
			futureCodeMessages.add(codeMessage);
		}
		return futureCodeMessages;
	}
	
	/**
	 * Percentage of a over b after stripping commas and spaces: '1,234.00' over '20,000.00' at
	 * precision 2 gives '6.17%'. A zero denominator or unparsable text gives '0.00%', and a
	 * precision outside 1 to 3 formats with no decimals.
	 */
	private String formatRatio(String a, String b, int precision) {
		String result = "0.00%";
		try {
			double numerator = Double.parseDouble(a.replace(",", "").replace(" ", ""));
			double denominator = Double.parseDouble(b.replace(",", "").replace(" ", ""));
			if (denominator == 0) {
				result = "0.00%";
			} else {
				DecimalFormat formatter;
				if (precision == 3) {
					formatter = new DecimalFormat("#0.000");
				} else if (precision == 2) {
					formatter = new DecimalFormat("#0.00");
				} else if (precision == 1) {
					formatter = new DecimalFormat("#0.0");
				} else {
					formatter = new DecimalFormat("#0");
				}
				result = formatter.format(numerator / denominator * 100) + "%";
			}
		} catch (Exception e) {
		}
		return result;
	}

	TradeQuery detailQuery;

	/**
	 * Builds the title map and formats every fund field from row 0 of the reply, then publishes
	 * titles and values through refreshViews. Money fields go through formatMoney, ratios are
	 * computed from the already formatted strings, and the date is the device's current date.
	 */
	private void fillQueryData(TradeQuery tq) {
		if (tq == null)
			return;
		tq.setRowIndex(-2);
		detailQuery = tq;
		this.fieldTitles.put("date", "日期");
		this.fieldTitles.put("money_type", "币种");
		this.fieldTitles.put("pre_rights_balance", "期初权益");
		this.fieldTitles.put("rights_balance", "当前权益");
		this.fieldTitles.put("market_balance", "市值权益");
		this.fieldTitles.put("enable_balance", "可用资金");
		this.fieldTitles.put("client_risk_rate", "资金使用率");
		this.fieldTitles.put("real_drop", "平仓盈亏");
		this.fieldTitles.put("real_drop_ratio", "平仓盈亏率");
		this.fieldTitles.put("hold_income", "盯市浮盈");
		this.fieldTitles.put("hold_income_ratio", "盯市浮盈率");
		this.fieldTitles.put("bail_balance", "保证金");
		this.fieldTitles.put("entrust_balance", "挂单保证金");
		this.fieldTitles.put("buy_op_balance", "支出权利金");
		this.fieldTitles.put("sale_op_balance", "收入权利金");
		this.fieldTitles.put("business_fare", "手续费");
		this.fieldTitles.put("entrust_fare", "挂单手续费");
		this.fieldTitles.put("in_out_balance", "出入金");
		this.fieldTitles.put("fetch_balance", "可取资金");
		this.fieldTitles.put("in_impawn_balance", "货币质押资金");
		this.fieldTitles.put("futu_impawn_balance", "仓单质押资金");
		tq.setRowIndex(0);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = sdf.format(new java.util.Date(System.currentTimeMillis()));
		this.fieldValues.put("date", dateStr);
		this.fieldValues.put("money_type", tq.getString("money_type"));
		this.fieldValues.put("pre_rights_balance", formatMoney(tq.getString("pre_rights_balance")));
		this.fieldValues.put("rights_balance", formatMoney(tq.getString("rights_balance")));
		this.fieldValues.put("market_balance", getMarketValue());
		this.fieldValues.put("enable_balance", formatMoney(tq.getString("enable_balance")));
		double riskRate = 0;// 保证金
		double rightsBalance = 0;
		try {
			if (!Tool.isEmpty(tq.getString("bail_balance"))) {
				riskRate = Double.parseDouble(tq.getString("bail_balance"));// 保证金
			}
			if (!Tool.isEmpty(tq.getString("rights_balance"))) {
				rightsBalance = Double.parseDouble(tq.getString("rights_balance"));// 当前权益
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The profit delta is applied only when both currentProfit and baseProfit are non-zero;
		// after a resume baseProfit is 0, so the server's equity is used as is.
		if (riskRate != 0) {
			try {
				double dynamicChange = 0;
				if (currentProfit !=0 && baseProfit != 0){
					dynamicChange = currentProfit - baseProfit;
				}
				if (rightsBalance + dynamicChange==0){
					this.fieldValues.put("client_risk_rate",Tool.formatWithUnit("" + 0.0, 2) + "%");
				}else {
					this.fieldValues.put("client_risk_rate",Tool.formatWithUnit("" + (riskRate / (rightsBalance + dynamicChange) * 100), 2) + "%");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.fieldValues.put("real_drop", formatMoney(tq.getString("real_drop")));
		// holdIncomeText may still be empty before any quote, and the display pass then leaves
		// this row unchanged.
		this.fieldValues.put("hold_income", holdIncomeText);
		this.fieldValues.put("bail_balance", formatMoney(tq.getString("bail_balance")));
		// Ratios reuse the formatted strings, which is why formatRatio strips thousands
		// separators. A '--' value fails to parse and yields '0.00%'.
		String dropIncomeFloatRatio = formatRatio(this.fieldValues
				.get("real_drop"), this.fieldValues.get("bail_balance"), 2);
		this.fieldValues.put("real_drop_ratio", dropIncomeFloatRatio);
		String holdIncomeRatio = formatRatio(this.fieldValues
				.get("hold_income"), this.fieldValues.get("bail_balance"), 2);
		this.fieldValues.put("hold_income_ratio", holdIncomeRatio);
		this.fieldValues
				.put("entrust_balance", formatMoney(tq.getString("entrust_balance")));
		this.fieldValues.put("buy_op_balance",
				formatMoney(tq.getString("buy_op_balance")));
		this.fieldValues.put("sale_op_balance",
				formatMoney(tq.getString("sale_op_balance")));
		this.fieldValues.put("business_fare", formatMoney(tq.getString("business_fare")));
		this.fieldValues.put("entrust_fare", formatMoney(tq.getString("entrust_fare")));
		// Deposits minus withdrawals: in 5000 and out 1200.5 give 3799.5, which is then formatted
		// as 3,799.50.
		String in_out_balance = subtractBalances(tq.getString("in_balance"), tq
				.getString("out_balance"));
		this.fieldValues.put("in_out_balance",
				formatMoney(in_out_balance));
		this.fieldValues.put("fetch_balance",
				formatMoney(tq.getString("fetch_balance")));
		this.fieldValues.put("in_impawn_balance",
				formatMoney(tq.getString("in_impawn_balance")));
		this.fieldValues.put("futu_impawn_balance",
				formatMoney(tq.getString("futu_impawn_balance")));
		refreshViews();
	}

	/**
	 * 处理金额
	 *
	 * @param moneyTypeBalance
	 *            金额
	 * @return 带千分位、两位小数的金额，空值时为"--"
	 */
	private String formatMoney(String moneyTypeBalance) {
		// For example, '12345.678' becomes '12,345.68', while unparsable text such as 'abc' keeps
		// '--'.
		String money = "--";
		try {
			if (TextUtils.isEmpty(moneyTypeBalance)) {
				money = "--";
			} else {
				BigDecimal bigDecimal = new BigDecimal(moneyTypeBalance);
				DecimalFormat mFormat = new DecimalFormat("#,##0.00");
				money = mFormat.format(bigDecimal);
			}
		} catch (NumberFormatException e) {
		}
		return money;
	}

	/**
	 * Mirrors titled fields into the titles and values lists at consecutive positions, skipping
	 * keys without a title. It then posts the same view-update work that refreshRunnable performs.
	 */
	private void refreshViews() {
		int count = 0;
		for (int i = 0; i < fieldKeys.length; i++) {
			String fieldKey = fieldKeys[i];
			String fieldTitle = this.fieldTitles.get(fieldKey);
			String itemValue = this.fieldValues.get(fieldKey);
			if (Tool.isEmpty(fieldTitle))
				continue;
			titles.add(count, fieldTitle);
			if (values.size() > count)
				values.set(count, itemValue);
			else
				values.add(count, itemValue);
			count++;
		}

		messageHandler.post(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < fieldKeys.length; i++) {
					// Each row has its own try here, so a failure on one view leaves the others
					// updated.
					try {
						String fieldValue = fieldValues.get(fieldKeys[i]);
						if (!valueViews[i].getText().toString().equals(fieldValue) && !Tool.isEmpty(fieldValue)) {
							valueViews[i].setText(fieldValue);
							int defaultSize = 16;
							int adjustlSize = 14;
							float textSize = Tool.getAutoTextSize(defaultSize, adjustlSize, fieldValue);
							valueViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
						}
					} catch (Exception e) {

					}
				}
			}
		});
	}

	/**
	 * 获取市值权益，暂时为空
	 */
	private String getMarketValue() {
		// Always empty, and empty values are skipped when displaying, so the market-value row
		// keeps its layout text.
		return "";
	}

	/**
	 * 将账号脱敏，只保留前后几位
	 * 
	 * @param in
	 *            账号
	 * @return 脱敏后的账号
	 */
	public static String maskAccount(String in) {
		// Keeps 3, 2 or 1 characters at each end around '****' for lengths over 6, 5 to 6, and 3
		// to 4. For example, 'abcdefghij' gives 'abc****hij', 'abcde' gives 'ab****de' and 'abc'
		// gives 'a****c'. Inputs of 2 or fewer characters are returned unmasked, and in must be
		// non-null.
		String out;
		if (in.length() > 6) {
			out = in.substring(0, 3) + "****" + in.substring(in.length() - 3, in.length());
		} else if (in.length() > 4) {
			out = in.substring(0, 2) + "****" + in.substring(in.length() - 2, in.length());
		} else if (in.length() > 2) {
			out = in.substring(0, 1) + "****" + in.substring(in.length() - 1, in.length());
		} else {
			out = in;
		}
		return out;
	}

	@Override
	public CharSequence getCustomeTitle() {
		// Title used when no 'title' extra is passed; it needs a current session to read the
		// account from.
		return "资金详情-" + maskAccount(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getAccountContent());
	}

	/**
	 * 计算入金减出金
	 * 
	 * @param depositText 入金
	 * @param withdrawalText 出金
	 * @return 差值
	 */
	private String subtractBalances(String depositText, String withdrawalText) {
		// Empty inputs count as zero, e.g. '5000' and '' give '5000.0'. Non-numeric text throws
		// NumberFormatException from Double.parseDouble.
		Double deposit = 0.0;
		Double withdrawal = 0.0;
		if (!Tool.isEmpty(depositText)) {
			deposit = Double.valueOf(Double.parseDouble(depositText));
		}
		if (!Tool.isEmpty(withdrawalText)) {
			withdrawal = Double.valueOf(Double.parseDouble(withdrawalText));
		}
		return "" + (deposit - withdrawal);
	}

	Boolean autoRefresh = true;

	/**
	 * Posting through messageHandler runs the display pass on that handler's thread rather than
	 * inside the caller, which may be a quote or push callback.
	 */
	private void scheduleUpdate() {
		messageHandler.post(refreshRunnable);
	}
}
