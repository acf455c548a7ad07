/*
 * Static helpers around the current trade session's account (seat) table. requestAccounts queues
 * completion callbacks and, when the session lacks seats or client info, sends a query whose reply
 * reaches queryHandler. The handler parses the reply into the session, runs the callbacks and
 * clears the queue, while queryInProgress keeps a second query from starting. Other methods read
 * the seat table through getAccountTable to build spinner adapters and to format or look up
 * account numbers. The rest keep a login history string in the database and read session flags and
 * parameters.
 */
package com.wellebex.winner.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.widget.ArrayAdapter;

import com.wellebex.armo.sdk.common.busi.margin.MarginCustomerInfoQuery;
import com.wellebex.armo.sdk.common.busi.margin.MarginStockAccountQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsAccountQuery;
import com.wellebex.armo.sdk.common.busi.trade.option.DerivativesContractAccountQuery;
import com.wellebex.armo.sdk.common.busi.trade.option.OptionFundAccountQuery;
import com.wellebex.armo.sdk.common.busi.trade.otc.OTCQYAccountInfoQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.StockholderQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.UserInfoQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.model.TradeType;
import com.wellebex.winner.network.RequestAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TradeAccountUtils
{

    /**
     * Set when a query is sent. It is cleared by queryHandler on any reply or error, or directly
     * when no query is needed; while it is true, requestAccounts only queues its callback.
     */
    static boolean queryInProgress = false;
    /**
     * Created lazily by requestAccounts and set back to null by clearCallbacks, so it is null
     * whenever no callback waits.
     */
    private static ArrayList<ICompletedNotification> pendingCallbacks;
    
    /**
     * Handles every reply to queries sent from this class. It clears queryInProgress first, shows
     * a toast on a non-zero return code, and otherwise parses the body by function ID into the
     * current session. Callbacks run only when a body was present; the queue is cleared in all
     * cases, so callbacks waiting on a failed reply are dropped without being called.
     */
    private static HsHandler queryHandler = new HsHandler()
    {

        @Override
        public void hsHandleMessage(Message msg)
        {
            queryInProgress = false;

            INetworkEvent events = (INetworkEvent) msg.obj;
            if (events.getReturnCode() != 0)
            {
                Tool.showToast(events.getErrorInfo());
            }
            else
            {
                byte[] data = events.getMessageBody();
                if (data != null)
                {
                    final int functionID = events.getFunctionId();
                    // Read before the dispatch; only the 415 branches use it, taking the user-info
                    // parser for type 1 and the margin customer parser for type 3.
                    int accountType = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeType().getId();

                    // A 407 reply is parsed according to the session's own trade type, using the
                    // stockholder, margin stock account or futures account parser. Any other type
                    // leaves the session unchanged but still notifies.
                    if(functionID == 407)
                    {
                        if(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().isTradeTypeOne())
                        {
                            StockholderQuery sq = new StockholderQuery(data);
                            WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().loadSeatsFromStock(sq);
                        }
                        else if(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().isTradeTypeThree())
                        {
                            MarginStockAccountQuery msaq = new MarginStockAccountQuery(data);
                            WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().loadSeatsFromMarginStock(msaq);
                        }
                        else if(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().isTradeTypeTwo())
                        {
                            FutsAccountQuery fsq = new FutsAccountQuery(data);
                            WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().loadSeatsFromFutures(fsq);
                        }
                    }
                    else if (functionID == 1500)
                    {
                        //期货
                        FutsAccountQuery fsq = new FutsAccountQuery(data);
                        WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().loadSeatsFromFutures(fsq);
                    }
                    else if (functionID == 13016)
                    {
                    	//OTC
                    	OTCQYAccountInfoQuery oaq = new OTCQYAccountInfoQuery(data);
                    	WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().loadSeatsFromOtc(oaq);
                    }
                    else if (1 == accountType && functionID == 415)
                    {
                        UserInfoQuery ui = new UserInfoQuery(data);
                        WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().setClientPacket(ui);
                    }
                    else if (3 == accountType && functionID == 415)
                    {
                        MarginCustomerInfoQuery ui = new MarginCustomerInfoQuery(data);
                        WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().setClientPacket(ui);
                    }
                    else if(28511 == functionID)
                    {
                        DerivativesContractAccountQuery ui = new DerivativesContractAccountQuery(data);
                        WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().loadSeatsFromDerivatives(ui);
                    }
                    else if(602 == functionID) {
                        OptionFundAccountQuery ui = new OptionFundAccountQuery(data);
                        ui.moveFirst();
                        while (ui.moveToNext()) {
                            // Only rows flagged as main accounts count. Asset prop "0" fills
                            // fund_account_comm and "B" fills fund_account_opt in the session
                            // params; other rows are skipped.
                            if ("1".equals(ui.getMainFlag())) {
                                String assetProp = ui.getAssetProp();
                                if ("0".equals(assetProp)) {
                                    getCurrentSession().putParam("fund_account_comm",ui.getFundAccount());//商品期权资金账号
                                } else if ("B".equals(assetProp)) {
                                    getCurrentSession().putParam("fund_account_opt",ui.getFundAccount());//个股期权资金账号
                                }
                            }

                        }
                    }
                    // When requestAccounts sends two queries for type 4, the first reply to arrive
                    // runs and clears the callbacks, so the second reply finds none queued.
                    notifyCallbacks();
                }
            }
            clearCallbacks();
        }

        @Override
        public void errorResult()
        {
            // On failure the queued callbacks are dropped uncalled and a new query may start.
            queryInProgress = false;
            clearCallbacks();
        }

    };

    /**
     * 获取股东账号AdapterList
     */
    public static ArrayAdapter<CharSequence> createAccountAdapter(Context context)
    {
        ArrayAdapter<CharSequence> adapter = null;

        // Row 0 of the table holds the market type and row 1 the account number. Items read
        // "<exchange type name>-<number>". Returns null when there is no table or it is empty.
        CharSequence[][] accounts = getAccountTable();

        // The adapter stays null when there is no table or it has no columns, so callers must
        // handle null.
        if (accounts == null || accounts[0].length == 0)
        {
            return adapter;
        }
        else
        {
            int accountCount = accounts[0].length;
            CharSequence[] accountArray = new CharSequence[accountCount];
            for (int i = 0; i < accountCount; i++)
            {
                accountArray[i] = Tool.getExchTypeName(accounts[0][i]) + "-" + accounts[1][i];
            }

            // Items use the spinner_item_mktbuy layout, and the open list uses the platform's
            // simple dropdown item.
            adapter = new ArrayAdapter<CharSequence>(context, R.layout.spinner_item_mktbuy, accountArray);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            return adapter;
        }
    }

    /**
     * 根据账户类型来筛选股东账号
     */
    public static ArrayAdapter<CharSequence> createFilteredAccountAdapter(Context context, String type)
    {
        ArrayAdapter<CharSequence> adapter = null;

        CharSequence[][] accounts = getAccountTable();

        // With no table this returns null. Otherwise only columns whose market type equals type
        // are kept, so a table with no match gives an empty adapter rather than null. type must be
        // non-null.
        if (accounts == null || accounts[0].length == 0)
        {
            return adapter;
        }
        else
        {
            int accountCount = accounts[0].length;
            List<CharSequence> items = new ArrayList<CharSequence>();
            for (int i = 0; i < accountCount; i++)
            {
                if(type.equals(String.valueOf(accounts[0][i])))
                {
                    items.add(Tool.getExchTypeName(accounts[0][i]) + "-" + accounts[1][i]);
                }
            }

            adapter = new ArrayAdapter<CharSequence>(context, R.layout.spinner_item_mktbuy, items);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            return adapter;
        }
    }
    
    /**
     * Any exception while reaching the session, such as a missing trade config, is caught and
     * yields null.
     */
    public static CharSequence[][] getAccountTable()
    {
        CharSequence[][] accounts = null;
        try
        {
            accounts = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getSortedSeatTable();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return accounts;
    }

    /**
     * Finds the first column whose account number (row 1) equals the argument and returns
     * "<exchange type name>-<number>". Empty input, no table or no match return the argument
     * unchanged.
     */
    public static String formatAccount(String accountnumber)
    {
        if (Tool.isEmpty((CharSequence) accountnumber))
        {
            return accountnumber;
        }
        CharSequence[][] accounts = getAccountTable();

        if (accounts == null || accounts[0].length == 0)
        {
            return accountnumber;
        }
        else
        {
            int accountCount = accounts[0].length;

            for (int i = 0; i < accountCount; i++)
            {
                if (accountnumber.equals(accounts[1][i]))
                {
                    return Tool.getExchTypeName(accounts[0][i]) + "-" + accounts[1][i];
                }
                else
                {
                    continue;
                }
            }
        }

        return accountnumber;
    }

    /**
     * Strips the prefix that formatAccount adds: "X-123" becomes "123". The dash must follow at
     * least one character, so "-123" and strings without a dash come back as given.
     */
    public static String stripAccountPrefix(String accountnumber)
    {
        if (!Tool.isEmpty((CharSequence) accountnumber))
        {
            int pos = accountnumber.indexOf("-");

            if (pos > 0)
            {
                return accountnumber.substring(1 + pos);
            }
        }
        return accountnumber;
    }

    /**
     * Collects the account numbers (row 1) of every column whose market type (row 0) equals
     * market, in table order. An empty market or no table gives an empty list, never null.
     */
    public static ArrayList<String> getAccountNames(String market)
    {
        ArrayList<String> nameList = new ArrayList<String>();
        if (Tool.isEmpty((CharSequence) market))
        {
            return nameList;
        }

        CharSequence[][] accounts = getAccountTable();

        if (accounts != null && accounts.length > 0)
        {
            for (int i = 0; i < accounts[0].length; i++)
            {
                if (market.equals(String.valueOf(accounts[0][i])))
                {
                    nameList.add(String.valueOf(accounts[1][i]));
                }
            }
        }
        return nameList;
    }

    /**
     * Compares the argument with the market type row (row 0), not the number row, and returns the
     * first matching column index or -1.
     */
    public static int indexOfAccount(String account)
    {
        if (Tool.isEmpty((CharSequence) account))
        {
            return -1;
        }

        CharSequence[][] accounts = getAccountTable();

        if (accounts != null && accounts.length > 0)
        {
            for (int i = 0; i < accounts[0].length; i++)
            {
                if (account.equals(String.valueOf(accounts[0][i])))
                {
                    return i;
                }
            }

        }
        return -1;
    }

    /**
     * The callback is queued before any check, so it stays queued when the method returns early
     * because a query is running or no session exists. Missing seats send a query (two for type 4)
     * and leave the callbacks to queryHandler. If seats exist but the client packet is missing,
     * types 3 and 1 send an info query and other types fall through. Otherwise the callbacks run
     * at once and the queue is cleared.
     */
    public static void requestAccounts(ICompletedNotification cb)
    {
        if (cb != null)
        {
            if (pendingCallbacks == null)
                pendingCallbacks = new ArrayList<ICompletedNotification>();
            pendingCallbacks.add(cb);
        }

        if (queryInProgress)
            return;

        if (WinnerApplication.getInstance().getTradeInfoConfig() == null || WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() == null)
        {
            return;
        }

        int accountType = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeType().getId();
        // A null seat map is taken to mean the seats have not been loaded yet.
        if(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getSeatIdsByKey() == null)
        {
            queryInProgress = true;
            if(accountType == 4)
            {
                RequestAPI.sendDirect(new DerivativesContractAccountQuery(), queryHandler);
                RequestAPI.sendDirect(new OptionFundAccountQuery(), queryHandler);
            }
            else
            {
                RequestAPI.queryStockholdersByType(queryHandler, accountType);
            }
        }
        else
        {
            if(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getClientPacket() == null)
            {
                // Set before the type checks; for types other than 3 and 1 it is cleared again
                // below after notifying.
                queryInProgress = true;

                if(accountType == 3)
                {
                    RequestAPI.queryMarginCustomerInfo(queryHandler);
                    return;
                }
                if(accountType == 1)
                {
                    RequestAPI.queryUserInfo(queryHandler);
                    return;
                }
            }
            notifyCallbacks();
            queryInProgress = false;
            clearCallbacks();
        }

    }

    /**
     * Sends the stockholder query even when seats are cached and queues no callback of its own.
     * Callbacks already queued run when the reply arrives; nothing is sent while another query is
     * running.
     */
    public static void refreshAccounts()
    {
        if (queryInProgress)
            return;
        
        int accountType = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeType().getId();
        queryInProgress = true;
        RequestAPI.queryStockholdersByType(queryHandler, accountType);
    }
    
    /**
     * 根据交易账户类型，得到该类型历史账户的登陆账号数组
     * 
     * @param type
     *            交易账户类型
     * @return 股东号数组
     */
    public static String[] getAccountHistory(int type)
    {
        // History entries are separated by "|" and hold comma fields: field 0 is the login account
        // and field 1 the numeric account type. E.g. "A,1,x|B,2,y|A,1,z" with type 1 gives ["A"],
        // since matches keep first-seen order and repeats are dropped through vecMap. Returns null
        // when nothing is stored.
        DBUtils dbUtils = DBUtils.getInstance(WinnerApplication.getInstance());
        if (dbUtils != null)
        {
            String accountList = dbUtils.getValue("account_his_list");
            if (!Tool.isEmpty((CharSequence) accountList))
            {
                String[] loginacclist = accountList.split("\\|");
                ArrayList<String> accountnumberlist = new ArrayList<String>();
                //过滤重复数据
                Map<String,String> vecMap = new HashMap<String,String>(10);
                int length = loginacclist.length;
                int entryType;
                for (int i = 0; i < length; i++)
                {
                    String[] s = loginacclist[i].split(",");
                    // Each entry needs at least two fields and a numeric second field, or this
                    // line throws.
                    entryType = Integer.parseInt(s[1]);
                    if (entryType == type && !vecMap.containsKey(s[0]))
                    {
                        accountnumberlist.add(s[0]);
                        vecMap.put(s[0], s[0]);
                    }
                    else
                    {
                        continue;
                    }
                }
                return accountnumberlist.toArray(new String[0]);
            }
        }
        return null;
    }

    /**
     * Removes one form of the entry, trying "|entry", then "entry|", then the bare entry;
     * String.replace removes every occurrence of the form chosen.
     */
    private static String removeHistoryEntry(String history, String accountEntry)
    {
        String newValue = history;
        if (!Tool.isEmpty((CharSequence) newValue))
        {
            if (newValue.contains("|" + accountEntry))
                newValue = newValue.replace("|" + accountEntry, "");
            else if (newValue.contains(accountEntry + "|"))
                newValue = newValue.replace(accountEntry + "|", "");
            else if (newValue.contains(accountEntry))
                newValue = newValue.replace(accountEntry, "");
        }
        return newValue;
    }
    
    /**
     * account needs at least four comma fields, and its first four form the key ak. With no stored
     * history the account is inserted with a trailing "|". Otherwise every stored entry containing
     * ak is removed, the new account goes first and "||" collapses to "|". E.g. history
     * "u,1,a,b,x|v,1,c,d,y|" and account "u,1,a,b,z" become "u,1,a,b,z||v,1,c,d,y|", then
     * "u,1,a,b,z|v,1,c,d,y|".
     */
    public static void saveAccountHistory(DBUtils dbUtils, String account,
            boolean isFast) {
        String acc = dbUtils.getValue("account_his_list");
        SQLiteDatabase db = dbUtils.getDatabase();
        if (!Tool.isEmpty(account)) {
            String[] akstr = account.split(",");
            String ak = akstr[0] + "," + akstr[1] + "," + akstr[2] + ","
                    + akstr[3];
            if (acc == null) {
                db.beginTransaction();
                HsLog.error("accountlist0===" + account);
                dbUtils.insert("account_his_list", account + "|", null);
                // Marking the transaction successful before endTransaction makes the write commit;
                // without it endTransaction rolls back.
                db.setTransactionSuccessful();
                db.endTransaction();
                return;
            }
            HsLog.error("accountlist1===" + acc);
            String[] akarr = acc.split("\\|");
            for (String s : akarr) {
                if (s.contains(ak))
                    acc = acc.replace(s, "");
            }
            HsLog.error("accountlist==3==", acc);
            acc = (account + "|" + acc).replace("||", "|");
            HsLog.error("accountlist==4==", acc);
            db.beginTransaction();
            dbUtils.update("account_his_list", acc, null);
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }
    /*
     * 从数据库中得到历史账户第一个字段的值
     */
    public static String[] getAccountHistoryFields()
    {
        // Returns field 0 of every history entry in stored order, without the type filter or
        // de-duplication of getAccountHistory; null when nothing is stored.
        DBUtils dbUtils = DBUtils.getInstance(WinnerApplication.getInstance());
        if (dbUtils != null)
        {
            String accountList = dbUtils.getValue("account_his_list");
            if (!Tool.isEmpty((CharSequence) accountList))
            {
                String[] loginacclist = accountList.split("\\|");
                String[] pwd = new String[loginacclist.length];
                for (int i = 0; i < loginacclist.length; i++)
                {
                    String[] s = loginacclist[i].split(",");
                    pwd[i] = s[0];
                }
                return pwd;
            }
        }
        return null;
    }

    /**
     * Iterates a clone so that a callback may call requestAccounts, which adds to
     * pendingCallbacks, without a ConcurrentModificationException.
     */
    static void notifyCallbacks() {
		if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
			// 遍历列表的副本
			List<ICompletedNotification> tmp = (List<ICompletedNotification>) pendingCallbacks
					.clone();
			for (ICompletedNotification cb : tmp) {
				cb.onCompleted();
			}
		}
	}
    
    static void clearCallbacks()
    {
        if (pendingCallbacks != null)
        {
            pendingCallbacks.clear();
            // Setting the field to null lets the next requestAccounts start a fresh list.
            pendingCallbacks = null;
        }
    }

    public static boolean isMarginAccount()
    {
        // Unlike the guarded helpers below, this and isStockAccount need a current session to
        // exist.
        return TradeType.TYPE_MARGIN == WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeType().getId();
    }

    public static boolean isStockAccount()
    {
        return TradeType.TYPE_NORMAL == WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeType().getId();
    }

    public static String getAccountCode()
    {
        String code = "";
        try{
            // Falls back to the empty string when reaching the session throws.
            code = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getAccountContent();
        }catch(Exception e){}
        return code;
    }

    public static String getAccountToken()
    {
        String accountContent = "";
        try{
            // Reads the same account content as getAccountCode, with the same empty-string
            // fallback.
            accountContent = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getAccountContent();
        }catch(Exception e){}
        return accountContent;
    }

    public static Session getCurrentSession()
    {
        // null when isSessionReady fails, so callers must check the result before use.
        return isSessionReady() ? WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() : null;
    }

    public static boolean isCorpAccountInvalid()
    {
        // True unless the session param corp_valid_flag is "1" or "2"; a missing session or params
        // map also counts as invalid.
        Session s = getCurrentSession();
        if(null == s || null == s.getParams() ||
                !("1".equals(s.getParams().get("corp_valid_flag"))
                        || "2".equals(s.getParams().get("corp_valid_flag")))){
            return true;
        }
        return false;
    }

    public static boolean isSessionReady()
    {
        return WinnerApplication.getInstance() != null && WinnerApplication.getInstance().getTradeInfoConfig() != null && WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null;
    }

    public static boolean hasSessionData()
    {
        // Stricter than isSessionReady, because the session's params map must exist too.
        return WinnerApplication.getInstance() != null && WinnerApplication.getInstance().getTradeInfoConfig() != null && WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null && WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getParams() != null;
    }

    public static boolean hasAuthority(String type, String marketNo)
    {
        if(isSessionReady())
        {
            // True only when the session's delist status for this type and market is "Y" or "I";
            // false without a session.
            String value = getCurrentSession().findDelistStatus(type, marketNo);
            
            if("Y".equals(value) || "I".equals(value))
            {
                return true;
            }
        }
        
        return false;
    }

    public static boolean isEnabledFlag(String flag, String marketNo)
    {
        if(isSessionReady())
        {
            // Same rule as hasAuthority, applied to the session's risk status.
            String value = getCurrentSession().findRiskStatus(flag, marketNo);
            
            if("Y".equals(value) || "I".equals(value))
            {
                return true;
            }
        }

        return false;
    }

    public static void setAuthority(String type, String marketNo)
    {
        if(isSessionReady())
        {
            // Stores "Y", so hasAuthority returns true afterwards for the same pair; does nothing
            // without a session.
            getCurrentSession().putDelistRow(type, marketNo, "Y");
        }
    }

    public static void setFlagEnabled(String flag, String marketNo)
    {
        if(isSessionReady())
        {
            // Stores "Y", so isEnabledFlag then returns true for the same pair.
            getCurrentSession().putRiskRow(flag, marketNo, "Y");
        }
    }

    public static Map<String,String> getSessionOptions()
    {
        // null unless hasSessionData holds.
        return hasSessionData() ? WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getParams() : null;
    }

    /**
     * With both parts present the result is prefix + "/" + the trimmed suffix. With one
     * part present it is that part alone, and with neither it is "".
     */
    public static String joinAccountPath(String accountPrefix, String accountSuffix)
    {
        // E.g. ("A", " 7 ") gives "A/7". The prefix is never trimmed, so ("A ", "") gives "A ".
        accountSuffix = Tool.isEmpty((CharSequence)accountSuffix) ? "" : accountSuffix.trim();
        if(Tool.isEmpty((CharSequence)accountPrefix) || Tool.isEmpty((CharSequence)accountSuffix))
        {
            return Tool.isEmpty((CharSequence)accountPrefix) ? (Tool.isEmpty((CharSequence)accountSuffix) ? "" : accountSuffix) : accountPrefix;
        }
        return accountPrefix + "/" + accountSuffix;
    }
    
    /**
     * Callback for requestAccounts, run after a reply's account data has been parsed, or at once
     * when the session already holds what is needed.
     */
    public interface ICompletedNotification
    {
        /**
         * 数据更新完成时调用
         */
        public void onCompleted();

    }

}
