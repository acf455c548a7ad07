package com.wellebex.winner.search;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.wellebex.message.HsCommMessage;
import com.wellebex.message.HsCommRecord;
import com.wellebex.message.fields.HsCommSequenceItem;
import com.wellebex.message.fields.HsFieldItem;
import com.wellebex.message.fields.HsNoneItem;
import com.wellebex.message.interfaces.IH5Session;
import com.wellebex.message.net.HsSessionManager;
import com.wellebex.message.net.NetworkAddr;
import com.wellebex.message.net.SessionSettings;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Client of the "53" quote server (H5 session protocol). Requests go out as HsCommMessage; each
 * reply is parsed by one of the H5DataCenter$N listeners and posted to the caller's Handler with
 * Message.what = the reply code and obj = DataCenterMessage(tag, data).
 *
 * Function ids and body tags used (the stand-in quote server answers the same ones):
 * market list 2001 -> 20060 sequence of {167 type, 55 name, 20061 price unit, 20062 decimals,
 * 20063 sessions "HHmm-HHmm,..."}; snapshot 2002 and subscribe 2003 / unsubscribe 2004 send 20030
 * {48 code, 167 type} and get 20030 records; search 2005 (20055 key, 20056 kind) -> 20030 {48,55,167};
 * sorted list 2006 (20057 market kind, 20058 start, 20059 count, 20080 sort, 20081 order) -> 20070;
 * trend 2007 -> 140 prev close, 20041 count, 20043 points; K-line 2008 (20051 period, 20052 count,
 * 20053 start, 20054 end/mode) -> 20050 bars; ticks 2009 (20058 start, 20059 count) -> 106.
 * Record tags: 44 price, 140 prev close, 20101 open, 20102 high, 20103 low, 387 volume, 8504 amount,
 * 95 open interest, 20104 up limit, 20105 down limit, 20106 bid, 20107 ask, 20108 bid volume,
 * 20109 ask volume, 20111 prev settlement, 10014 time, 20012 date; options: 20112 underlying,
 * 20113 call/put ("C"/"P"), 20114 strike, 20115 expiry (yyyyMMdd).
 */
public class H5DataCenter {

	/**
	 * These ids and the tags in the class comment must match what the quote server answers.
	 */
	static final int FUNC_MARKET_LIST = 2001;
	static final int FUNC_SNAPSHOT = 2002;
	static final int FUNC_SUBSCRIBE = 2003;
	static final int FUNC_UNSUBSCRIBE = 2004;
	static final int FUNC_SEARCH = 2005;
	static final int FUNC_SORTED_LIST = 2006;
	static final int FUNC_TREND = 2007;
	static final int FUNC_KLINE = 2008;
	static final int FUNC_TICK = 2009;
	static final int FUNC_HEARTBEAT = 1003;

	private static final String TAG = "H5DataCenter";
	private static H5DataCenter instance;

	/**
	 * Shared by every caller; null until request() creates it, and the request methods return
	 * early while it is null.
	 */
	static IH5Session session;
	static String userName;
	static String accountName;
	static String authId;
	static String token;

	/** 0: log in with user name and password, 1: with authId and token. */
	int sessionType = 0;
	ArrayList realtimeCache;
	private Handler handler;
	private final HashMap<String, Market.TypeItem> typeItems = new HashMap<String, Market.TypeItem>();

	/**
	 * Synchronized so concurrent first calls still create a single instance.
	 */
	public static synchronized H5DataCenter getInstance() {
		if (instance == null) {
			instance = new H5DataCenter();
		}
		return instance;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Opens the session to the address of setting "h5_quote_address" (host:port): initiate connects
	 * it. The session listener logs in once the templates are synchronised and then loads the
	 * market list.
	 */
	public void request(Context context, int sessionType) {
		// Stored before connecting so the session listener logs in the chosen way.
		this.sessionType = sessionType;
		String address = WinnerApplication.getInstance().getParamConfig().getValue("h5_quote_address");
		// Without an address nothing connects and session keeps its previous value, null on a
		// first call.
		if (Tool.isEmpty(address)) {
			sendLog("h5_quote_address not set");
			return;
		}
		userName = WinnerApplication.getInstance().getParamConfig().getValue("h5_quote_user");
		// The password setting is kept in accountName.
		accountName = WinnerApplication.getInstance().getParamConfig().getValue("h5_quote_password");
		try {
			session = HsSessionManager.getOrCreate("quote53");
			// The port follows the last colon, e.g. "h:9001" gives host "h" and port 9001; with no
			// colon substring(0, -1) throws and the failure is only logged.
			int colon = address.lastIndexOf(':');
			((SessionSettings) session.getSettings()).setAddress(new NetworkAddr(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))));
			session.initiate(new H5DataCenter$24(this));
		} catch (Exception e) {
			sendLog("session failed: " + e.getMessage());
		}
	}

	void sendLog(String log) {
		Log.i(TAG, log);
	}

	/**
	 * For sessionType 1; authId and token must be set beforehand, as nothing here checks them.
	 */
	void sendAuthInfo() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("auth_id", authId);
		params.put("token", token);
		session.sendUserParams(params, null);
	}

	void requestMarketList() {
		send(newMessage(FUNC_MARKET_LIST), new H5DataCenter$25(this));
	}

	void requestHeartbeat() {
		send(newMessage(FUNC_HEARTBEAT), new H5DataCenter$8(this));
	}

	void parseMarketList(HsCommMessage message, boolean notify) {
		HsFieldItem item = message.getBody().getItem(20060);
		// HsNoneItem marks a missing tag: without the sequence nothing changes and no message is
		// sent.
		if (item == HsNoneItem.INSTANCE) {
			return;
		}
		HsCommSequenceItem sequence = (HsCommSequenceItem) item;
		// Guarded by typeItems, as in getTypeItem, because replies and readers may run on
		// different threads.
		synchronized (typeItems) {
			for (int i = 0; i < sequence.getRecordCount(); i++) {
				HsCommRecord record = sequence.getRecord(i);
				Market.TypeItem typeItem = new Market.TypeItem();
				typeItem.setTypeCode(record.getString(167));
				typeItem.setName(record.getString(55));
				// A zero or negative unit keeps the TypeItem's own value, so a zero from the
				// server never becomes the divisor.
				if (record.getLong(20061) > 0) {
					typeItem.setPriceUnit(record.getLong(20061));
				}
				typeItem.setDecimals(record.getInt(20062));
				String sessions = record.getString(20063);
				if (!Tool.isEmpty(sessions)) {
					// "0930-1130,1330-1500" gives TradeTime(930, 1130) and TradeTime(1330, 1500);
					// a piece without "-" or with a non-number throws out of this method.
					for (String s : sessions.split(",")) {
						String[] t = s.split("-");
						typeItem.getTradeTimes().add(new TradeTime(Integer.parseInt(t[0].trim()), Integer.parseInt(t[1].trim())));
					}
				}
				// A repeated type code replaces the earlier entry; types absent from a later list
				// stay in the map.
				typeItems.put(typeItem.getTypeCode(), typeItem);
			}
		}
		if (notify && handler != null) {
			// what 0 tells the page the market list has been loaded.
			handler.sendEmptyMessage(0);
		}
	}

	public Market.TypeItem getTypeItem(String typeCode) {
		if (typeCode == null) {
			return null;
		}
		synchronized (typeItems) {
			return typeItems.get(typeCode);
		}
	}

	/** Raw integer prices of the type are divided by this; 1000 for an unknown type. */
	public double getPriceUnit(String typeCode) {
		Market.TypeItem typeItem = getTypeItem(typeCode);
		return typeItem == null ? 1000 : typeItem.getPriceUnit();
	}

	/** Decimal places shown for prices of the type; 2 for an unknown type. */
	public int getPricePrecision(String typeCode) {
		Market.TypeItem typeItem = getTypeItem(typeCode);
		return typeItem == null ? 2 : typeItem.getDecimals();
	}

	void notifyHandler(Object data, Handler target, int what, Object tag) {
		if (target == null) {
			return;
		}
		// The tag becomes primary and the parsed data secondary of the DataCenterMessage.
		Message message = Message.obtain(target, what, new DataCenterMessage(tag, data));
		target.sendMessage(message);
	}

	void fillRealtime(HsCommRecord record, Realtime realtime, Stock stock) {
		realtime.setStock(stock);
		// Raw prices are divided by the type's unit, e.g. 35125 with unit 1000 gives 35.125.
		double unit = getPriceUnit(stock.getStockTypeCode());
		realtime.setNewPrice(record.getLong(44) / unit);
		realtime.setPrevClosePrice(record.getLong(140) / unit);
		realtime.setOpenPrice(record.getLong(20101) / unit);
		realtime.setHighPrice(record.getLong(20102) / unit);
		realtime.setLowPrice(record.getLong(20103) / unit);
		// Volumes and open interest are counts and stay undivided.
		realtime.setVolume(record.getLong(387));
		realtime.setFOpenPos(record.getLong(95));
		realtime.setUpLimit(record.getLong(20104) / unit);
		realtime.setDownLimit(record.getLong(20105) / unit);
		realtime.setBidPrice(record.getLong(20106) / unit);
		realtime.setAskPrice(record.getLong(20107) / unit);
		realtime.setBuy1Volume(String.valueOf(record.getLong(20108)));
		realtime.setSell1Volume(String.valueOf(record.getLong(20109)));
		// the one-level book as the order panels read it (getBuy/SellPriceVolumes)
		realtime.setBuyPriceVolumes(level(realtime.getBidPrice(), record.getLong(20108)));
		realtime.setSellPriceVolumes(level(realtime.getAskPrice(), record.getLong(20109)));
		realtime.setPrevSettlementPrice(record.getLong(20111) / unit);
		realtime.setTradeTime(record.getLong(10014));
		realtime.setUnderlying(record.getString(20112));
		realtime.setCallOrPut(record.getString(20113));
		realtime.setExercisePrice(record.getLong(20114) / unit);
		realtime.setExpireDate(record.getLong(20115));
		// Change rate in percent, set only when both prices are positive, e.g. previous close 100
		// and price 103 give 3.0; otherwise the earlier value stays.
		double prevClose = realtime.getPrevClosePrice();
		if (prevClose > 0 && realtime.getNewPrice() > 0) {
			realtime.setChangeRate((realtime.getNewPrice() - prevClose) / prevClose * 100);
		}
	}

	private static ArrayList<Realtime.PriceVolumeItem> level(double price, long volume) {
		Realtime.PriceVolumeItem item = new Realtime.PriceVolumeItem();
		item.price = price;
		item.volume = volume;
		item.time = volume; // the quote heads and option lists read a level's lots from time
		ArrayList<Realtime.PriceVolumeItem> book = new ArrayList<Realtime.PriceVolumeItem>();
		book.add(item);
		return book;
	}

	void fillKlineItem(HsCommRecord record, StockKline.Item item, Stock stock) {
		// Bars use the same unit division as snapshots; date and time stay raw.
		double unit = getPriceUnit(stock.getStockTypeCode());
		item.setDate(record.getLong(20012));
		item.setTime(record.getLong(10014));
		item.setOpen(record.getLong(20101) / unit);
		item.setHigh(record.getLong(20102) / unit);
		item.setLow(record.getLong(20103) / unit);
		item.setClose(record.getLong(44) / unit);
		item.setVolume(record.getLong(387));
		item.setMoney(record.getLong(8504));
		// The chart reads the bar's lots as holdings (VOL) and its open interest as sequence (OPID).
		item.setHoldings(record.getLong(387));
		item.setSequence(record.getLong(95));
	}

	/**
	 * Throws NullPointerException while session is null, so the public requests check session
	 * before building a message.
	 */
	private HsCommMessage newMessage(int functionId) {
		return session.newMessage(functionId, 0, 0);
	}

	private void send(HsCommMessage message, com.wellebex.message.interfaces.INetworkResponse listener) {
		if (session == null) {
			sendLog("no quote session");
			return;
		}
		session.sendMessage(message, listener);
	}

	private HsCommMessage codesMessage(int functionId, List<?> stocks) {
		HsCommMessage message = newMessage(functionId);
		HsCommSequenceItem sequence = message.getBody().getOrCreateSequence(20030);
		for (Object o : stocks) {
			// Every element must be a Stock or this throws ClassCastException; a null type code is
			// sent as "".
			Stock stock = (Stock) o;
			HsCommRecord record = sequence.addRecord();
			record.setString(48, stock.getCode());
			record.setString(167, stock.getStockTypeCode() == null ? "" : stock.getStockTypeCode());
		}
		return message;
	}

	private HsCommMessage codesMessage(int functionId, String[] codes) {
		HsCommMessage message = newMessage(functionId);
		HsCommSequenceItem sequence = message.getBody().getOrCreateSequence(20030);
		for (String code : codes) {
			HsCommRecord record = sequence.addRecord();
			// Codes are "code.type", e.g. "abc.XY" gives 48 "abc" and 167 "XY"; no dot sends type
			// "", and only the first two parts are used.
			String[] parts = code.split("\\.");
			record.setString(48, parts[0]);
			record.setString(167, parts.length > 1 ? parts[1] : "");
		}
		return message;
	}

	/** Snapshots of the stocks, posted as 3001 with an ArrayList of Realtime in list order. */
	public void requestRealtimeList(List<?> stocks, Handler handler, Object tag) {
		// 自选编辑页的空分组传 null: 无可请求
		if (session == null || stocks == null) {
			return;
		}
		// Returning early posts nothing, so the handler never hears back for a null list.
		send(codesMessage(FUNC_SNAPSHOT, stocks), new H5DataCenter$6(this, handler, tag));
	}

	public void requestStockQuotes(List<?> stocks, Handler handler, Object tag) {
		requestRealtimeList(stocks, handler, tag);
	}

	public void requestQuoteList(List<?> stocks, Handler handler, Object tag) {
		requestRealtimeList(stocks, handler, tag);
	}

	/** Snapshot of one stock, posted as 3001 with a Realtime. */
	public void requestRealtime(Stock stock, Handler handler, Object tag) {
		if (session == null) {
			return;
		}
		ArrayList<Stock> one = new ArrayList<Stock>();
		one.add(stock);
		send(codesMessage(FUNC_SNAPSHOT, one), new H5DataCenter$5(this, stock, handler));
	}

	/** Pushes of the stocks arrive as 4001 with an ArrayList of Realtime. */
	public void subscribeRealtimeList(List<?> stocks, Handler handler, Object tag) {
		if (session == null) {
			return;
		}
		// Each call installs a new push listener bound to this handler and tag before subscribing.
		session.setServerPushListener(new H5DataCenter$11(this, handler, tag));
		send(codesMessage(FUNC_SUBSCRIBE, stocks), new H5DataCenter$10(this));
	}

	public void unsubscribeRealtimeList(List<?> stocks, Handler handler, Object tag) {
		if (session == null) {
			return;
		}
		send(codesMessage(FUNC_UNSUBSCRIBE, stocks), new H5DataCenter$12(this));
	}

	private void search(String key, int kind, Handler handler, Object tag) {
		if (session == null) {
			return;
		}
		HsCommMessage message = newMessage(FUNC_SEARCH);
		message.getBody().setString(20055, key);
		message.getBody().setInt32(20056, kind);
		send(message, new H5DataCenter$2(this, handler, tag));
	}

	/** Contracts whose code or name starts with key, posted as 3002 with an ArrayList of Stock. */
	public void searchCode(String key, int kind, Handler handler, Object tag) {
		search(key, kind, handler, tag);
	}

	public void requestStockTypes(String key, int kind, Handler handler, Object tag) {
		search(key, kind, handler, tag);
	}

	public void requestStocks(String key, int kind, Handler handler, Object tag) {
		search(key, kind, handler, tag);
	}

	private void sortedList(String[] codes, String marketKind, int start, int count, int sort, int order, com.wellebex.message.interfaces.INetworkResponse listener) {
		HsCommMessage message = codesMessage(FUNC_SORTED_LIST, codes);
		// A null market kind is sent as "".
		message.getBody().setString(20057, marketKind == null ? "" : marketKind);
		message.getBody().setInt32(20058, start);
		message.getBody().setInt32(20059, count);
		message.getBody().setInt32(20080, sort);
		message.getBody().setInt32(20081, order);
		send(message, listener);
	}

	/** The contracts of codes (code.type) sorted, posted as 5001 with an ArrayList of Realtime. */
	public void requestSortedList(String[] codes, String marketKind, int start, int count, Tool.SORT sort, int order, Handler handler, Object tag) {
		if (session == null) {
			return;
		}
		// The sort key goes out as the enum's ordinal, so reordering Tool.SORT changes what the
		// server sorts by.
		sortedList(codes, marketKind, start, count, sort.ordinal(), order, new H5DataCenter$22(this, handler, tag));
	}

	public void requestByCode(String[] codes, int start, int count, Handler handler, Object tag) {
		if (session == null) {
			return;
		}
		// Sort and order are sent as 0, and the reply goes through its own listener.
		sortedList(codes, "", start, count, 0, 0, new H5DataCenter$23(this, handler, tag));
	}

	/** The contracts of a block sorted by change rate, posted as 8001. */
	public void requestPriceChangeRate(String codes, int start, int count, Handler handler, Object tag) {
		if (session == null) {
			return;
		}
		// codes is comma separated, e.g. "a.X,b.Y" becomes two records.
		sortedList(codes.split(","), "", start, count, -1, 1, new H5DataCenter$21(this, handler, tag));
	}

	/** Today's time-share points of the stock, posted as 6001 with a StockTrend53.Data. */
	public void requestTrend(Stock stock, Handler handler, Object tag) {
		if (session == null) {
			return;
		}
		ArrayList<Stock> one = new ArrayList<Stock>();
		one.add(stock);
		send(codesMessage(FUNC_TREND, one), new H5DataCenter$3(this, stock, handler, tag));
	}

	/** Bars of the stock, posted as 6002 with an ArrayList of StockKline.Item. */
	public void requestKline(Stock stock, long start, long end, int period, int count, Handler handler, Object tag) {
		if (session == null) {
			return;
		}
		ArrayList<Stock> one = new ArrayList<Stock>();
		one.add(stock);
		HsCommMessage message = codesMessage(FUNC_KLINE, one);
		message.getBody().setInt32(20051, period);
		message.getBody().setInt32(20052, count);
		// start and end go out as 64-bit values, period and count as 32-bit.
		message.getBody().setInt64(20053, start);
		message.getBody().setInt64(20054, end);
		send(message, new H5DataCenter$4(this, stock, handler, tag));
	}

	/** The last count ticks of the stock from start, posted as 6005 with a DealDetails53. */
	public void requestMinuteData(Stock stock, int start, int count, Handler handler, Object tag) {
		if (session == null) {
			return;
		}
		ArrayList<Stock> one = new ArrayList<Stock>();
		one.add(stock);
		HsCommMessage message = codesMessage(FUNC_TICK, one);
		message.getBody().setInt32(20058, start);
		message.getBody().setInt32(20059, count);
		send(message, new H5DataCenter$19(this, handler, stock));
	}
}
