/*
 * Keeps the state of one trading login: login and account values in a string map, caches of trade
 * query responses, account and seat lists per exchange type, agreement status rows, and bank
 * lists. The load methods fill the seat maps and status rows from one account query packet each,
 * and the seat and status lookups read whatever the last load left. Response caches are replaced
 * whole by their setters, and only the deal cache setter pushes the new map to the registered
 * observers. A static fund query and a static pending flag are shared by every instance, while
 * everything else belongs to one Session, which can also point to a parent and a sub-session.
 */
package com.wellebex.winner.model;

import com.wellebex.winner.application.base.WinnerApplication;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.margin.MarginCorssSysSeatInfoPacket;
import com.wellebex.armo.sdk.common.busi.margin.MarginStockAccountQuery;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsAccountQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsClientFundQuery;
import com.wellebex.armo.sdk.common.busi.trade.option.DerivativesContractAccountQuery;
import com.wellebex.armo.sdk.common.busi.trade.otc.OTCQYAccountInfoQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.StockholderQuery;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureFanShouMessage;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class Session {

    /**
     * Keys used in params and extraParams, plus small code values; several constants share one
     * string, so CORP_VALID_FLAG and CORP_VALID_FLAG_ALT, or ZERO_VALUE, ZERO_OPTION and
     * ZERO_STATUS, name the same key or value and are interchangeable.
     */
    public static final String INVEST_ADVICE = "invest_advice";
    public static final String CORP_RISK_LEVEL = "corp_risk_level";
    public static final String CORP_RISKLEVEL_NAME = "corp_risklevel_name";
    public static final String CORP_END_DATE = "corp_end_date";
    public static final String CORP_VALID_FLAG = "corp_valid_flag";
    public static final String ZERO_VALUE = "0";
    public static final String ONE_VALUE = "1";
    public static final String TWO_VALUE = "2";
    public static final String RISK_TYPE_STRING = "risk_type_string";
    public static final String NOTICE_MESSAGE = "用户基金风险等级数据已在本地";
    public static final String CLIENT_RISKLEVEL = "client_risklevel";
    public static final String CLIENT_RISKLEVEL_NAME = "client_risklevel_name";
    public static final String VALID_FLAG = "valid_flag";
    public static final String OP_STATUS = "op_status";
    public static final String CORP_VALID_FLAG_ALT = "corp_valid_flag";
    public static final String IS_CHOICE = "is_choice";
    public static final String ZERO_OPTION = "0";
    public static final String ONE_OPTION = "1";
    public static final String FUND_RULES_STATUS = "fund_rules_status";
    public static final String ONE_STATUS = "1";
    public static final String TWO_STATUS = "2";
    public static final String THREE_STATUS = "3";
    public static final String ZERO_STATUS = "0";
    public static final String TWO_CODE = "2";
    public static final String USER_PARAM1 = "UserParam1";
    public static final String USER_PARAM2 = "UserParam2";
    public static final String COUNTER = "counter";
    public static final String USER_PARAM3 = "UserParam3";
    public static final String CLIENT_RIGHTS = "client_rights";
    public static final String SIGN_OTC_AGREEMENT = "sign_otc_agreement";
    public static final String ETC_CONVENTION_RIGHTS = "etcconvention_rights";
    public static final String INPUT_CONTENT = "input_content";
    public static final String CONTENT_TYPE = "content_type";
    public static final String USER_RESERVE_MESG = "user_reserve_mesg";
    public static final String LAST_OP_IP = "last_op_ip";
    public static final String LAST_MAC_ADDR = "last_mac_addr";
    public static final String LAST_LOGIN_REGION = "last_login_region";
    public static final String FUND_ACCOUNT_COMM = "fund_account_comm";
    public static final String FUND_ACCOUNT_OPT = "fund_account_opt";
    public static final String FUTU_ACCOUNT_COMM = "futu_account_comm";
    public static final String TRADE_SERVER = "trade_server";
    public static final String TRADE_SERVER_TYPE = "trade_server_type";
    public static final String SUBSYSTEM_NO = "subsystem_no";
    /**
     * Static, so one value is shared by every Session: setFutsFundQuery on any instance replaces
     * it for all, and clearQueries on any instance clears it for all.
     */
    public static FutsClientFundQuery futsFundQuery;
    public static final String FUND_ACCOUNT = "fund_account";
    public static final String PASSWORD = "password";
    public static final String OP_ENTRUST_WAY = "op_entrust_way";
    public static final String ENTRUST_WAY = "entrust_way";
    public static final String BRANCH_NO = "branch_no";
    public static final String OP_BRANCH_NO = "op_branch_no";
    public static final String LOGIN_DATE = "login_date";
    public static final String ACCOUNT_CONTENT = "account_content";
    public static final String ENTRUST_SAFETY = "entrust_safety";
    public static final String CLIENT_ID = "client_id";
    public static final String CLIENT_NAME = "client_name";
    public static final String WEB_CLIENT_ID = "web_client_id";
    public static final String USER_CODE = "UserCode";
    public static final String SESSION_NO = "SessionNo";
    public static final String OP_STATION = "op_station";
    public static final String INIT_DATE = "init_date";
    public static final String CLIENT_VER = "client_ver";
    public static final String INTERNAL_IP = "internal_ip";
    public static final String CPUID = "cpuid";
    public static final String SAFETY_INFO = "safety_info";
    public static final String MAC_ADDR = "mac_addr";
    public static final String DISK_SERIAL_ID = "disk_serial_id";
    public static final String RISK_CLIENT_NAME = "risk_client_name";
    public static final String ID_KIND = "id_kind";
    public static final String ID_NO = "id_no";
    /**
     * Static one-shot flag shared by all sessions: setPendingFlag raises it and consumePendingFlag
     * lowers it again while reporting that it was raised.
     */
    private static boolean pendingFlag = false;
    /**
     * Created on the first addObserver call; holds each observer once, in the order added, and is
     * told only about deal results.
     */
    private List<IChengjiaoObserver> observers;
    /**
     * Extra string values whose first write wins; see putExtra and getExtra.
     */
    public HashMap<String, String> extraParams;
    /**
     * Three independent query slots with public fields and accessors; clearQueries nulls all
     * three.
     */
    public TradeQuery primaryTradeQuery;
    public TradeQuery secondaryTradeQuery;
    public TradeQuery tertiaryTradeQuery;
    /**
     * Bank lists picked by type 1 and type 2 in the bank getters; each setter stores a copy of the
     * array passed in.
     */
    private BankBody[] bankBodies;
    private BankBody[] secondBankBodies;
    /**
     * Login and account values keyed by the string constants above; created lazily by putParam or
     * any setter, or replaced whole by setParams.
     */
    private Map<String, String> params;
    private TablePacket tablePacket;
    private String userKey;
    private String userSecret;
    /**
     * Per exchange type, one SeatModel of account and seat number for each account row of the last
     * load call, in the order the loader added them.
     */
    private Map<String, List<SeatModel>> seatModelsByKey;
    /**
     * Per exchange type, the account numbers from the last load call; in every loader except
     * loadSeatsFromMargin a row whose main flag is "1" is put at the front.
     */
    private Map<String, List<String>> seatIdsByKey;
    /**
     * Lazy cache built by getSortedSeatTable from seatIdsByKey: row 0 holds exchange types, row 1
     * the matching accounts.
     */
    private CharSequence[][] sortedSeatTable;
    private TablePacket clientPacket;
    private TradeType tradeType;
    /**
     * Parent and child links, set only through their setters; no method in this class follows
     * them.
     */
    private Session parentSession;
    private Session subSession;
    /**
     * Response caches keyed by string; the constructor makes them empty so the getters work before
     * any setter runs, and each setter swaps in the caller's map rather than copying it.
     */
    private HashMap<String, FutsClientFundQuery> fundQueryCache;
    private HashMap<String, TradeQuery> holdingQueryCache;
    private HashMap<String, TradeQuery> entrustQueryCache;
    private HashMap<String, TradeQuery> entrustQueryCache2;
    private HashMap<String, TradeQuery> dealQueryCache;
    /**
     * Rows of [exchange type, account, status] for delist and risk agreement status, rebuilt by
     * most load methods and edited by putDelistRow and putRiskRow.
     */
    private ArrayList<ArrayList<String>> delistStatusRows;
    private ArrayList<ArrayList<String>> riskStatusRows;
    /**
     * Plain flag changed only through setActive.
     */
    private boolean active;
    private Map<String, List<String>> pendingSeatMap = null;

    private Map<String, FutureFanShouMessage> futureMessages = null;

    /**
     * 构造器<br/>
     * <p>
     * Creates the object
     */
    public Session() {
        // Starts inactive with empty caches and status lists so the lookups can run before any
        // load or setter; observers, params and extraParams stay null until first written.
        active = false;
        fundQueryCache = new HashMap<>();
        holdingQueryCache = new HashMap<>();
        entrustQueryCache = new HashMap<>();
        entrustQueryCache2 = new HashMap<>();
        dealQueryCache = new HashMap<>();
        delistStatusRows = new ArrayList<>();
        riskStatusRows = new ArrayList<>();
    }

    /**
     * 添加交易回包观察者
     */
    public void addObserver(@NonNull IChengjiaoObserver cha) {
        // The list is made on demand; removeObserver and setDealQueryCache both check it for null.
        if (observers == null) {
            observers = new ArrayList<>();
        }
        // contains compares with equals, so adding an observer equal to one already present does
        // nothing and each observer is told once per deal update.
        if (!observers.contains(cha)) { // 只添加新的观察者
            observers.add(cha);
        }
    }

    /**
     * 删除交易回包观察者
     */
    public void removeObserver(IChengjiaoObserver cha) {
        if (observers == null) {
            return;
        }
        // remove drops the first equal entry, which is the only one because addObserver keeps
        // entries unique; an unknown observer is ignored.
        if (observers.contains(cha)) {
            observers.remove(cha);
        }
    }

    public Session getParent() {
        return parentSession;
    }

    public void setParent(Session session) {
        parentSession = session;
    }

    public void setFundQueryCache(HashMap<String, FutsClientFundQuery> cache) {
        // Stores the caller's map itself, so later changes the caller makes to it show through
        // getFundQuery; unlike setDealQueryCache, no observer is told.
        HsLog.error("test=交易回包=", "保存收到1508资金回包");
        fundQueryCache = cache;
    }

    public void setHoldingQueryCache(HashMap<String, TradeQuery> cache) {
        HsLog.error("test=交易回包=", "保存收到1503持仓回包");
        holdingQueryCache = cache;
    }

    public void setEntrustQueryCache(HashMap<String, TradeQuery> cache) {
        HsLog.error("test=交易回包=", "保存收到1504委托回包");
        entrustQueryCache = cache;
    }

    /**
     * A second entrust cache kept apart from entrustQueryCache; within this class it is read only
     * through getEntrustQuery2.
     */
    public void setEntrustQueryCache2(HashMap<String, TradeQuery> cache) {
        HsLog.error("test=交易回包=", "保存收到1504委托回包");
        entrustQueryCache2 = cache;
    }

    /**
     * 保存收到1506成交回包<br/>
     */
    public void setDealQueryCache(HashMap<String, TradeQuery> cache) {
        HsLog.error("test=交易回包=", "保存收到1506成交回包");
        // The map is stored before the loop, so an observer that calls getDealQuery during its
        // callback already sees the new data.
        dealQueryCache = cache;
        if (null != observers) {
            // Every non-null observer gets the same map in the order added; an exception from one
            // observer ends the loop, and later observers are not told.
            for (IChengjiaoObserver cha : observers) {
                if (null != cha) {
                    cha.onTradeQueryResult(dealQueryCache);
                }
            }
        }
    }

    /**
     * Each response getter logs the key first and returns null for a key not in its cache.
     */
    public FutsClientFundQuery getFundQuery(String key) {
        HsLog.error("test=交易回包=", "查询1508回包" + key);
        return fundQueryCache.containsKey(key) ? fundQueryCache.get(key)
                : null;
    }

    public TradeQuery getHoldingQuery(String key) {
        HsLog.error("test=交易回包=", "查询1503回包" + key);
        return holdingQueryCache.containsKey(key) ? holdingQueryCache.get(key)
                : null;
    }

    public TradeQuery getEntrustQuery(String key) {
        HsLog.error("test=交易回包=", "查询1504回包" + key);
        return entrustQueryCache.containsKey(key) ? entrustQueryCache.get(key)
                : null;
    }

    public TradeQuery getEntrustQuery2(String key) {
        HsLog.error("test=交易回包=", "查询1504回包" + key);
        return entrustQueryCache2.containsKey(key) ? entrustQueryCache2.get(key)
                : null;
    }

    public TradeQuery getDealQuery(String key) {
        HsLog.error("test=交易回包=", "查询1506回包" + key);
        return dealQueryCache.containsKey(key) ? dealQueryCache.get(key) : null;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getUserSecret() {
        return userSecret;
    }

    public void setUserSecret(String userSecret) {
        this.userSecret = userSecret;
    }

    /**
     * Writes the static field, so this instance setter changes what every Session returns from
     * getFutsFundQuery.
     */
    public void setFutsFundQuery(FutsClientFundQuery futsFundQuery) {
        Session.futsFundQuery = futsFundQuery;
    }

    public void setPrimaryTradeQuery(TradeQuery primaryTradeQuery) {
        this.primaryTradeQuery = primaryTradeQuery;
    }

    public void setSecondaryTradeQuery(TradeQuery secondaryTradeQuery) {
        this.secondaryTradeQuery = secondaryTradeQuery;
    }

    public void setTertiaryTradeQuery(TradeQuery tertiaryTradeQuery) {
        this.tertiaryTradeQuery = tertiaryTradeQuery;
    }

    public FutsClientFundQuery getFutsFundQuery() {
        return futsFundQuery;
    }

    public TradeQuery getPrimaryTradeQuery() {
        return primaryTradeQuery;
    }

    public TradeQuery getSecondaryTradeQuery() {
        return secondaryTradeQuery;
    }

    public TradeQuery getTertiaryTradeQuery() {
        return tertiaryTradeQuery;
    }

    /**
     * Clears the three per-instance queries and the shared static fund query; the caches filled
     * through the set...QueryCache methods are left as they are.
     */
    public void clearQueries() {
        futsFundQuery = null;
        primaryTradeQuery = null;
        secondaryTradeQuery = null;
        tertiaryTradeQuery = null;
    }


    /**
     * Scans rows in list order and returns the third column of the first row that has exactly
     * three columns and whose first column equals exchangeType; null when none matches. Rows with
     * two columns, as loadSeatsFromOtc builds, are skipped, so after that load both status lookups
     * return null.
     */
    public String findRiskStatus(String exchangeType, String account) {
        for (int j = 0; j < riskStatusRows.size(); j++) {
            ArrayList<String> row = riskStatusRows.get(j);
            if (row != null && row.size() == 3 && row.get(0).equals(exchangeType)) {
                return row.get(2);
            }
        }
        return null;
    }

    /**
     * Same scan as findRiskStatus, over the delist rows.
     */
    public String findDelistStatus(String exchangeType, String account) {
        for (int j = 0; j < delistStatusRows.size(); j++) {
            ArrayList<String> row = delistStatusRows.get(j);
            if (row != null && row.size() == 3 && row.get(0).equals(exchangeType)) {
                return row.get(2);
            }
        }
        return null;
    }

    public void putDelistRow(String exchangeType, String account, String status) {
        // Walks backwards so that removing index i does not shift rows still to be checked; every
        // row for this exchange type and account is dropped, then the new row goes to the end.
        // Example: rows [["1","A","0"],["2","B","0"]] and putDelistRow("1","A","1") leave
        // [["2","B","0"],["1","A","1"]].
        for (int i = -1 + delistStatusRows.size(); i >= 0; i--) {
            ArrayList<String> row = delistStatusRows.get(i);
            if (row.get(0).equals(exchangeType) && row.get(1).equals(account)) {
                delistStatusRows.remove(i);
            }
        }
        ArrayList<String> row = new ArrayList<>();
        row.add(exchangeType);
        row.add(account);
        row.add(status);
        delistStatusRows.add(row);
    }

    /**
     * Same replace-then-append as putDelistRow, for the risk rows.
     */
    public void putRiskRow(String exchangeType, String account, String status) {
        for (int i = -1 + riskStatusRows.size(); i >= 0; i--) {
            ArrayList<String> row = riskStatusRows.get(i);
            if (row.get(0).equals(exchangeType) && row.get(1).equals(account)) {
                riskStatusRows.remove(i);
            }
        }
        ArrayList<String> row = new ArrayList<>();
        row.add(exchangeType);
        row.add(account);
        row.add(status);
        riskStatusRows.add(row);
    }

    public void setTablePacket(TablePacket packet) {
        this.tablePacket = packet;
    }

    public TablePacket getTablePacket() {
        return tablePacket;
    }

    public Session getSubSession() {
        return subSession;
    }

    public void setSubSession(Session subSession) {
        this.subSession = subSession;
    }

    /**
     * 是否设置pendingFlag，读取后重置<br/>
     */
    public static boolean consumePendingFlag() {
        // The read and the reset happen together: the first call after setPendingFlag returns
        // true, and later calls return false until the flag is raised again.
        boolean result = false;
        if (pendingFlag) {
            pendingFlag = false;
            result = true;
        }
        return result;
    }

    /**
     * 设置pendingFlag为true<br/>
     */
    public static void setPendingFlag() {
        pendingFlag = true;
    }

    public String getClientRiskLevel() {
        // Null both when params is missing and when it is empty; otherwise whatever is stored
        // under client_risklevel, which may itself be null.
        return params == null || params.size() <= 0 ? null : params.get(CLIENT_RISKLEVEL);
    }

    public String getValidFlag() {
        return params == null || params.size() <= 0 ? null : params.get(VALID_FLAG);
    }

    public void putParam(String key, String value) {
        // Made on first use with room for 30 entries; a later put with the same key overwrites.
        if (params == null) {
            params = new HashMap<>(30);
        }
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Keeps the caller's map itself, so both sides see later changes; passing null makes every
     * params getter return null until a setter creates a new map.
     */
    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public TablePacket getClientPacket() {
        return clientPacket;
    }

    public void setClientPacket(TablePacket clientPacket) {
        // A null packet is ignored and the previous packet kept. When client_type is empty,
        // organ_prop is written into client_type on the given packet itself, so getClientType then
        // returns organ_prop; a non-empty client_type is never replaced.
        if (clientPacket != null) {
            if (TextUtils.isEmpty(clientPacket.getString("client_type"))) {
                String subType = clientPacket.getString("organ_prop");
                if (!TextUtils.isEmpty(subType)) {
                    clientPacket.putString("client_type", subType);
                }
            }

            this.clientPacket = clientPacket;
        }
    }

    public String getClientType() {
        // Reads client_type, which setClientPacket may have filled from organ_prop; null when no
        // packet is set.
        return clientPacket != null ? clientPacket.getString("client_type") : null;
    }

    public Map<String, List<String>> getSeatIdsByKey() {
        // Returns the live map, not a copy, so changes made through it change the seat lookups;
        // null until a load method has run.
        return seatIdsByKey != null ? seatIdsByKey : null;
    }

    public String getSeatIdAt(String exchangeType, int pos) {
        String result;
        if (seatIdsByKey == null) {
            result = null;
        } else {
            List<String> strings = seatIdsByKey.get(exchangeType);
            // Null when no load has run, the exchange type has no list, or pos is past the end.
            // Where a main account was flagged, pos 0 gives it. Example: list ["A","B"] gives "B"
            // for pos 1 and null for pos 2.
            result = (strings == null || strings.size() == 0 || pos >= strings.size()) ? null : strings.get(pos);
        }
        return result;
    }

    public void loadSeatsFromMargin(MarginCorssSysSeatInfoPacket packet) {
        // Replaces all four seat structures with fresh ones before reading, even when packet is
        // null, so a null packet leaves no seats and no status rows. Accounts keep row order here,
        // with no main-flag check.
        seatIdsByKey = new HashMap<>(10);
        seatModelsByKey = new HashMap<>(20);
        delistStatusRows = new ArrayList<>(20);
        riskStatusRows = new ArrayList<>(20);
        if (packet != null) {
            packet.moveFirst();
            // The cursor is rewound, then advanced once per row; each row adds its account to its
            // exchange type's list, a SeatModel of account and seat number, and one delist and one
            // risk row read from the packet's status fields.
            for (int i = 0; i < packet.getRowCount(); i++) {
                packet.moveToNext();
                List<String> strings = seatIdsByKey.get(packet.getExchangeType());
                if (strings == null) {
                    strings = new ArrayList<>(1);
                }
                strings.add(packet.getStockAccount());
                seatIdsByKey.put(packet.getExchangeType(), strings);
                List<SeatModel> seats = seatModelsByKey.get(packet.getExchangeType());
                if (seats == null) {
                    seats = new ArrayList<>();
                }
                seats.add(new SeatModel(packet.getStockAccount(), packet.getSeatNo()));
                seatModelsByKey.put(packet.getExchangeType(), seats);
                ArrayList<String> delistRow = new ArrayList<>();
                delistRow.add(packet.getExchangeType());
                delistRow.add(packet.getStockAccount());
                delistRow.add(packet.getString("delist_agreement_status"));
                delistStatusRows.add(delistRow);
                ArrayList<String> riskRow = new ArrayList<>();
                riskRow.add(packet.getExchangeType());
                riskRow.add(packet.getStockAccount());
                riskRow.add(packet.getString("risk_agreement_status"));
                riskStatusRows.add(riskRow);
            }
        }
    }

    public void loadSeatsFromOtc(OTCQYAccountInfoQuery query) {
        // Same rebuild as loadSeatsFromMargin, except that the status rows get only exchange type
        // and account, with no status column.
        seatIdsByKey = new HashMap<>();
        seatModelsByKey = new HashMap<>();
        delistStatusRows = new ArrayList<>();
        riskStatusRows = new ArrayList<>();
        if (query != null) {
            query.moveFirst();
            for (int i = 0; i < query.getRowCount(); i++) {
                query.moveToNext();
                String key = query.getExchangeType();
                List<String> strings = seatIdsByKey.get(key);
                if (strings == null) {
                    strings = new ArrayList<>(1);
                }
                String ishuzhu = query.getMainFlag();
                // A main flag of "1" puts the account at the front, and others go to the end.
                // Example: rows A (flag "0"), B (flag "1"), C (flag "0") give [B, A, C]; when two
                // rows are flagged, the later one ends up first.
                if (!Tool.isEmpty((CharSequence) ishuzhu) && "1".equals(ishuzhu)) {
                    strings.add(0, query.getStockAccount());
                } else {
                    strings.add(query.getStockAccount());
                }
                seatIdsByKey.put(key, strings);
                List<SeatModel> seats = seatModelsByKey.get(query.getExchangeType());
                if (seats == null) {
                    seats = new ArrayList<>();
                }
                seats.add(new SeatModel(query.getStockAccount(), query.getSeatNo()));
                seatModelsByKey.put(query.getExchangeType(), seats);
                ArrayList<String> delistRow = new ArrayList<>();
                delistRow.add(key);
                delistRow.add(query.getStockAccount());
                delistStatusRows.add(delistRow);
                ArrayList<String> riskRow = new ArrayList<>();
                riskRow.add(key);
                riskRow.add(query.getStockAccount());
                riskStatusRows.add(riskRow);
            }
        }
    }

    public void loadSeatsFromStock(StockholderQuery query) {
        // Rebuilds the seat maps and both status lists from stockholder rows, with the main-flag
        // ordering and each row's own delist and risk agreement statuses.
        seatIdsByKey = new HashMap<>();
        seatModelsByKey = new HashMap<>();
        delistStatusRows = new ArrayList<>();
        riskStatusRows = new ArrayList<>();
        if (query != null) {
            query.moveFirst();
            for (int i = 0; i < query.getRowCount(); i++) {
                query.moveToNext();
                String key = query.getExchangeType();
                List<String> strings = seatIdsByKey.get(key);
                if (strings == null) {
                    strings = new ArrayList<>(1);
                }
                String ishuzhu = query.getMainFlag();
                if (!Tool.isEmpty((CharSequence) ishuzhu) && "1".equals(ishuzhu)) {
                    strings.add(0, query.getStockAccount());
                } else {
                    strings.add(query.getStockAccount());
                }
                seatIdsByKey.put(key, strings);
                List<SeatModel> seats = seatModelsByKey.get(query.getExchangeType());
                if (seats == null) {
                    seats = new ArrayList<>();
                }
                seats.add(new SeatModel(query.getStockAccount(), query.getSeatNo()));
                seatModelsByKey.put(query.getExchangeType(), seats);
                ArrayList<String> delistRow = new ArrayList<>();
                delistRow.add(key);
                delistRow.add(query.getStockAccount());
                delistRow.add(query.getDelistAgreementStatus());
                delistStatusRows.add(delistRow);
                ArrayList<String> riskRow = new ArrayList<>();
                riskRow.add(key);
                riskRow.add(query.getStockAccount());
                riskRow.add(query.getRiskAgreementStatus());
                riskStatusRows.add(riskRow);
            }
        }
    }

    public void loadSeatsFromDerivatives(DerivativesContractAccountQuery query) {
        // Rebuilds only the two seat maps, with the option account as the account; delist and risk
        // rows from an earlier load are kept as they are.
        seatIdsByKey = new HashMap<>();
        seatModelsByKey = new HashMap<>();
        if (query != null) {
            query.moveFirst();
            // Rows are read while moveToNext reports true, rather than counted by getRowCount as
            // in the other cursor loaders.
            while (query.moveToNext()) {
                String key = query.getExchangeType();
                List<String> strings = seatIdsByKey.get(key);
                if (strings == null) {
                    strings = new ArrayList<>(1);
                }
                String ishuzhu = query.getMainFlag();
                if (!Tool.isEmpty((CharSequence) ishuzhu) && "1".equals(ishuzhu)) {
                    strings.add(0, query.getOptionAccount());
                } else {
                    strings.add(query.getOptionAccount());
                }
                seatIdsByKey.put(key, strings);
                List<SeatModel> seats = seatModelsByKey.get(query.getExchangeType());
                if (seats == null) {
                    seats = new ArrayList<>();
                }
                seats.add(new SeatModel(query.getOptionAccount(), query.getSeatNo()));
                seatModelsByKey.put(query.getExchangeType(), seats);
            }
        }
    }

    public void loadSeatsFromMarginStock(MarginStockAccountQuery query) {
        // Same rebuild as loadSeatsFromStock, fed from margin stock account rows.
        seatIdsByKey = new HashMap<>();
        seatModelsByKey = new HashMap<>();
        delistStatusRows = new ArrayList<>();
        riskStatusRows = new ArrayList<>();
        if (query != null) {
            query.moveFirst();
            for (int i = 0; i < query.getRowCount(); i++) {
                query.moveToNext();
                List<String> strings = seatIdsByKey.get(query.getExchangeType());
                if (strings == null) {
                    strings = new ArrayList<>(1);
                }
                String ishuzhu = query.getMainFlag();
                if (!Tool.isEmpty((CharSequence) ishuzhu) && "1".equals(ishuzhu)) {
                    strings.add(0, query.getStockAccount());
                } else {
                    strings.add(query.getStockAccount());
                }
                seatIdsByKey.put(query.getExchangeType(), strings);
                List<SeatModel> seats = seatModelsByKey.get(query.getExchangeType());
                if (seats == null) {
                    seats = new ArrayList<>();
                }
                seats.add(new SeatModel(query.getStockAccount(), query.getSeatNo()));
                seatModelsByKey.put(query.getExchangeType(), seats);
                ArrayList<String> delistRow = new ArrayList<>();
                delistRow.add(query.getExchangeType());
                delistRow.add(query.getStockAccount());
                delistRow.add(query.getDelistAgreementStatus());
                delistStatusRows.add(delistRow);
                ArrayList<String> riskRow = new ArrayList<>();
                riskRow.add(query.getExchangeType());
                riskRow.add(query.getStockAccount());
                riskRow.add(query.getRiskAgreementStatus());
                riskStatusRows.add(riskRow);
            }
        }
    }

    public void loadSeatsFromFutures(FutsAccountQuery query) {
        // Rebuilds the seat maps from futures rows keyed by the futures exchange type; the risk
        // rows are left alone, and delist rows are added to the existing list instead of a fresh
        // one.
        seatIdsByKey = new HashMap<>();
        seatModelsByKey = new HashMap<>();
        if (query != null) {
            for (int i = 0; i < query.getRowCount(); i++) {
                // Rows are picked by index through setRowIndex, not by moving a cursor.
                query.setRowIndex(i);
                String key = query.getFutuExchType();
                List<String> strings = seatIdsByKey.get(key);
                if (strings == null) {
                    strings = new ArrayList<>(1);
                }
                String ishuzhu = query.getMainFlag();
                if (!Tool.isEmpty((CharSequence) ishuzhu) && "1".equals(ishuzhu)) {
                    strings.add(0, query.getFuturesAccount());
                } else {
                    strings.add(query.getFuturesAccount());
                }
                seatIdsByKey.put(key, strings);
                List<SeatModel> seats = seatModelsByKey.get(query.getFutuExchType());
                if (seats == null) {
                    seats = new ArrayList<>();
                }
                seats.add(new SeatModel(query.getFuturesAccount(), query.getSeatNo()));
                seatModelsByKey.put(query.getFutuExchType(), seats);
                ArrayList<String> delistRow = new ArrayList<>();
                delistRow.add(query.getFutuExchType());
                delistRow.add(query.getFuturesAccount());
                delistRow.add(query.getString("delist_agreement_status"));
                delistStatusRows.add(delistRow);
            }
        }
    }

    public boolean isTradeTypeOne() {
        // Each isTradeType check is false while no trade type is set, and otherwise compares the
        // type's id with one TradeType constant.
        return null != tradeType && TradeType.TYPE_NORMAL == tradeType.getId();
    }

    public void setTradeType(TradeType type) {
        this.tradeType = type;
    }

    public boolean isTradeTypeTwo() {
        return null != tradeType && TradeType.TYPE_FUTURES == tradeType.getId();
    }

    public boolean isTradeTypeThree() {
        return null != tradeType && TradeType.TYPE_MARGIN == tradeType.getId();
    }

    public boolean isTradeTypeFour() {
        return null != tradeType && TradeType.TYPE_OPTION == tradeType.getId();
    }

    public CharSequence[][] getSortedSeatTable() {
        // Built only on the first call that finds seat ids loaded; later calls reuse the cached
        // table, even after a load method has replaced seatIdsByKey.
        if (sortedSeatTable == null && seatIdsByKey != null) {
            Set<Entry<String, List<String>>> entrys = seatIdsByKey.entrySet();
            Iterator<Entry<String, List<String>>> iterator = entrys.iterator();
            List<CharSequence> keyList = new ArrayList<>(seatIdsByKey.size());
            List<CharSequence> valueList = new ArrayList<>(seatIdsByKey.size());
            while (iterator.hasNext()) {
                Entry<String, List<String>> nxt = iterator.next();
                List<String> vL = nxt.getValue();
                // Entries are ordered by the first character of the exchange type only, so every
                // key must have at least one character.
                char c = nxt.getKey().charAt(0);
                for (String str : vL) {
                    if (keyList.size() == 0) {
                        keyList.add(nxt.getKey());
                        valueList.add(str);
                    } else {
                        // 按键的首字符插入到有序位置
                        int pos = keyList.size() - 1;
                        // Steps back from the end past each key whose first character is greater,
                        // then one step forward, so an equal first character lands after the
                        // existing ones and the order stays stable. Example: keys ["1","2"] and
                        // new "1": pos 1 sees '2' and drops to 0, sees '1' and becomes 1, giving
                        // ["1","1","2"].
                        while (pos > -1) {
                            if (keyList.get(pos).charAt(0) > c) {
                                pos--;
                            } else {
                                pos++;
                                break;
                            }
                        }
                        // Reached only when every key is greater: for a new "0" against ["1","2"],
                        // pos runs down to -1 and is set to 0, so the entry goes first.
                        if (pos < 0) {
                            pos = 0;
                        }
                        // Key and account go in at the same index, so the two rows stay paired
                        // column by column.
                        keyList.add(pos, nxt.getKey());
                        valueList.add(pos, str);
                    }
                }
            }
            sortedSeatTable = new CharSequence[2][];
            sortedSeatTable[0] = keyList.toArray(new CharSequence[0]);
            sortedSeatTable[1] = valueList.toArray(new CharSequence[0]);
        }
        // clone copies only the outer array; the two inner arrays are the cached ones, so writing
        // into them changes later results.
        return sortedSeatTable == null ? null : sortedSeatTable.clone();
    }

    public TradeType getTradeType() {
        return tradeType;
    }

    /**
     * Null while the array of type 1 or 2 is unset (the bank screens then query it), and for any
     * other type. The copy is shallow, so the BankBody objects are shared.
     */
    public BankBody[] getBankBodies(int type) {
        BankBody[] bodies = type == 1 ? bankBodies : type == 2 ? secondBankBodies : null;
        return bodies == null ? null : bodies.clone();
    }

    public void setBankBodies(BankBody[] bankBodies) {
        // Stores a copy, so later changes to the caller's array do not show here; the BankBody
        // objects themselves are shared, and a null argument throws from clone.
        this.bankBodies = bankBodies.clone();
    }

    /**
     * As with getBankBodies, an unset array gives null. Any type other than 1 or 2 also gives
     * null.
     */
    public String[] getBankIds(int type) {
        BankBody[] bankBodies = null;
        if (type == 1) {
            bankBodies = this.bankBodies;
        } else if (type == 2) {
            bankBodies = this.secondBankBodies;
        } else {
            return null;
        }
        String[] result = null;
        if (null != bankBodies) {
            result = new String[bankBodies.length];
            for (int i = 0; i < bankBodies.length; i++) {
                // Each id is the body's header subtitle, in array order.
                result[i] = bankBodies[i].getHeaderSubtitle();
            }
        }
        return result;
    }

    /**
     * Picks the list exactly as getBankIds does: 1 for the first list, 2 for the second, null for
     * any other type or an unset list.
     */
    public String[] getBankLabels(int type) {
        BankBody[] bankBodies = null;
        if (type == 1) {
            bankBodies = this.bankBodies;
        } else if (type == 2) {
            bankBodies = this.secondBankBodies;
        } else {
            return null;
        }
        String[] result = null;
        if (null != bankBodies) {
            result = new String[bankBodies.length];
            for (int i = 0; i < bankBodies.length; i++) {
                // Each label joins header title and header subtitle with a hyphen; title "X" and
                // subtitle "Y" give "X-Y".
                result[i] = bankBodies[i].getHeaderTitle() + "-" + bankBodies[i].getHeaderSubtitle();
            }
        }
        return result;
    }

    public List<SeatModel> getSeatModels(String exchangeType) {
        // Returns the live list for that exchange type, or null when no seats are loaded or the
        // type has none.
        return seatModelsByKey != null && seatModelsByKey.size() > 0 ? seatModelsByKey.get(exchangeType) : null;
    }

    /**
     * SeatModel holds the account as seatCode and the seat number as seatName, so this returns the
     * seat number stored for the given account under one exchange type. Null means no seats are
     * loaded at all; "" means seats exist but this type or account has no match.
     */
    public String findSeatValue(String key, String seatCode) {
        String result = null;
        if (seatModelsByKey != null && seatModelsByKey.size() > 0) {
            List<SeatModel> models = seatModelsByKey.get(key);
            if (models != null && models.size() > 0) {
                for (int i = 0; i < models.size(); i++) {
                    SeatModel model = models.get(i);
                    if (model != null && model.getSeatCode().equals(seatCode)) {
                        return model.getSeatName();
                    }
                }
            }
            result = "";
        }
        return result;
    }

    /**
     * The params getters and setters below share one pattern: a getter returns null while params
     * is missing, and a setter first creates params, then overwrites its key.
     */
    public String getFundAccount() {
        return params == null ? null : params
                .get(FUND_ACCOUNT);
    }

    public void setFundAccount(String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(FUND_ACCOUNT, value);
    }

    public String getPassword() {
        return params == null ? null : params.get(PASSWORD);
    }

    public void setPassword(String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(PASSWORD, value);
    }

    public String getBranchNo() {
        return params == null ? null : params
                .get(BRANCH_NO);
    }

    public void setBranchNo(String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(BRANCH_NO, value);
    }

    public String getOpBranchNo() {
        return params == null ? null : params.get(OP_BRANCH_NO);
    }

    public void setCounter(String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(COUNTER, value);
    }

    public String getCounter() {
        return params == null ? null : params.get(COUNTER);
    }

    public void setOpBranchNo(String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(OP_BRANCH_NO, value);
    }

    /** 登录时的站点信息 (op_station), 没有时为 null. */
    public String getOpStation() {
        return params == null ? null : params.get(OP_STATION);
    }

    public String getLoginDate() {
        return params == null ? null : params
                .get(LOGIN_DATE);
    }

    public void setLoginDate(String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(LOGIN_DATE, value);
    }

    public String getAccountContent() {
        return params == null ? null : params.get(ACCOUNT_CONTENT);
    }

    public void setAccountContent(String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(ACCOUNT_CONTENT, value);
    }

    public String getTradeServerType() {
        return params == null ? null : params.get(TRADE_SERVER_TYPE);
    }

    public void setTradeServerType(String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(TRADE_SERVER_TYPE, value);
    }


    public String getTradeServer() {
        return params == null ? null : params
                .get(TRADE_SERVER);
    }

    public void setTradeServer(String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(TRADE_SERVER, value);
    }

    public String getSubsystemNo() {
        return params == null ? null : params
                .get(SUBSYSTEM_NO);
    }

    public void setSubsystemNo(String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(SUBSYSTEM_NO, value);
    }

    public String getClientId() {
        return params == null ? null : params
                .get(CLIENT_ID);
    }

    public void setClientId(String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(CLIENT_ID, value);
    }


    public String getWebClientId() {
        return params == null ? null : params
                .get(WEB_CLIENT_ID);
    }

    public void setWebClientId(String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(WEB_CLIENT_ID, value);
    }

    public void setSecondBankBodies(BankBody[] secondBankBodies) {
        // Stores a copy of the list read by type 2 in the bank getters; a null argument throws
        // from clone.
        this.secondBankBodies = secondBankBodies.clone();
    }

    public String getCorpRiskLevel() {
        return params == null ? null : params
                .get(CORP_RISK_LEVEL);
    }

    public void setCorpRiskLevel(String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(CORP_RISK_LEVEL, value);
    }

    public String getCorpRiskLevelName() {
        return params == null ? null : params
                .get(CORP_RISKLEVEL_NAME);
    }

    public void setCorpRiskLevelName(String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(CORP_RISKLEVEL_NAME, value);
    }

    public String getCorpEndDate() {
        return params == null ? null : params
                .get(CORP_END_DATE);
    }

    public void setCorpEndDate(String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(CORP_END_DATE, value);
    }


    public String getUserReserveMesg() {
        return params == null ? null : params
                .get(USER_RESERVE_MESG);
    }

    public void setUserReserveMesg(String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(USER_RESERVE_MESG, value);
    }


    public String getLastOpIp() {
        return params == null ? null : params
                .get(LAST_OP_IP);
    }

    public void setLastOpIp(String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(LAST_OP_IP, value);
    }

    public String getLastMacAddr() {
        return params == null ? null : params
                .get(LAST_MAC_ADDR);
    }

    public void setLastMacAddr(String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(LAST_MAC_ADDR, value);
    }

    public String getLastLoginRegion() {
        return params == null ? null : params
                .get(LAST_LOGIN_REGION);
    }

    public void setLastLoginRegion(String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(LAST_LOGIN_REGION, value);
    }

    /** 在线标记 (online_flag), "1" 为在线, 没有时为 "". */
    public String getOnlineFlag() {
        String flag = params == null ? null : params.get("online_flag");
        return flag == null ? "" : flag;
    }

    public String getSessionNo() {
        return params == null ? null : params
                .get(SESSION_NO);
    }

    public void setSessionNo(String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(SESSION_NO, value);
    }

    public boolean isActive() {
        return active;
    }

    /** 交易锁屏时间设为 0 时不锁屏. */
    public boolean isLockDisabled() {
        // The setting is read from the runtime config on each call, so a change takes effect at
        // once; any other value, null included, returns false.
        return "0".equals(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("trade_timeinterval"));
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Boolean hasExtra(String key) {
        // Boxed result, false while extraParams is missing.
        return extraParams == null ? Boolean.valueOf(false)
                : Boolean.valueOf(extraParams.containsKey(key));
    }

    public void putExtra(String key, String value) {
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        // First write wins: a later putExtra with the same key keeps the old value, so a value
        // cannot be replaced through this method.
        if (!extraParams.containsKey(key)) {
            extraParams.put(key, value);
        }
    }

    public String getExtra(String key) {
        // Gives "" both for an absent key and while extraParams is missing, so a stored "" looks
        // the same as no value; hasExtra tells them apart.
        return extraParams == null ? "" : (extraParams.containsKey(key) ? extraParams.get(key) : "");
    }

    public void setClientName(String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(CLIENT_NAME, value);
    }

    public String getClientName() {
        return params == null ? null : params.get(CLIENT_NAME);
    }

    public Map<String, FutureFanShouMessage> getFutureMessages() {
        // Null while params is missing, even if messages were set; otherwise the stored map
        // itself.
        return params == null || futureMessages == null ? null : futureMessages;
    }

    public void setFutureMessages(Map<String, FutureFanShouMessage> futureMessages) {
        this.futureMessages = futureMessages;
    }

    /**
     * Pair built by the load methods as (account, seat number); an inner, non-static class, so
     * each instance is bound to the Session that created it.
     */
    public class SeatModel {
        private String seatCode;
        private String seatName;

        public SeatModel(String seatCode, String seatName) {
            this.seatCode = seatCode;
            this.seatName = seatName;
        }

        public String getSeatCode() {
            return seatCode;
        }

        public String getSeatName() {
            return seatName;
        }
    }
}
