/*
 * Keeps a static registry of screens that want pushed quotes. Each add, update, reconnect or
 * posted remove runs resubscribe, which gathers the distinct contracts of all screens,
 * unsubscribes those no longer wanted, subscribes the wanted ones with a main-thread handler and
 * stores them in subscribed. Messages with what 4001 reach that handler, and dispatch passes each
 * quote to every screen whose current list holds its contract. listeners is copy-on-write, so it
 * can be iterated while screens join or leave.
 */
package com.wellebex.winner.autopush;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.DataCenterMessage;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.search.Realtime;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 行情主推：登记需要主推的界面，按它们当前的合约向 53 行情订阅(推送为 4001)，
 * 把推来的行情分给持有该合约的界面；断线重连后重新订阅。
 */
public class AutoPushUtil {

    /** 收到一批主推行情 */
    public interface onAutoNetWorkListener {
        void onDataReceived(ArrayList<Realtime> list);
    }

    /**
     * The message what value the handler accepts as a pushed quote.
     */
    private static final int PUSH = 4001;
    private static final CopyOnWriteArrayList<AutoPushListener> listeners = new CopyOnWriteArrayList<AutoPushListener>();
    /**
     * Contracts of the last subscribe, compared with the next wanted set to find stale ones;
     * replaced under the class lock.
     */
    private static List<Stock> subscribed = new ArrayList<Stock>();
    /**
     * Created lazily on the main looper and passed to each subscribe, so pushes are handled on the
     * main thread.
     */
    private static Handler handler;

    /** 登记界面并按其合约订阅 */
    public static void addListener(AutoPushListener listener) {
        // Duplicates are ignored, but resubscribe still runs, so a re-added screen's changed
        // contract list takes effect.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        resubscribe();
    }

    /**
     * 取消界面的主推；无人需要的合约稍后退订：界面常在移除后随即重新登记(持仓列表刷新)，
     * 而退订与订阅经会话的线程池发出、先后不定，立即退订可能晚于重新订阅而把它取消
     */
    public static void removeListener(AutoPushListener listener) {
        listeners.remove(listener);
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                resubscribe();
            }
        });
    }

    /** 界面的合约变了：登记(如未登记)并按新合约重新订阅 */
    public static void updateListener(AutoPushListener listener) {
        addListener(listener);
    }

    /** 行情连接重新登录后，服务端的订阅已失效，全部重订 */
    public static void onReconnected() {
        synchronized (AutoPushUtil.class) {
            // An empty subscribed list means nothing is stale, so nothing is unsubscribed and
            // every wanted contract is subscribed again.
            subscribed = new ArrayList<Stock>();
        }
        resubscribe();
    }

    private static synchronized void resubscribe() {
        ArrayList<Stock> wanted = new ArrayList<Stock>();
        for (AutoPushListener listener : listeners) {
            List<StockInfoNew> codes = listener.getCodeInfos();
            if (codes == null) {
                continue;
            }
            for (StockInfoNew code : codes) {
                // Contracts wanted by several screens are added once, matched with sameCode's
                // rules.
                if (code != null && indexOf(wanted, code.getCode(), code.getStockTypeCode()) < 0) {
                    Stock stock = new Stock(code);
                    stock.setCodeInfo(code); // Stock(StockInfoNew) keeps the type only; getCode() reads the CodeInfo
                    wanted.add(stock);
                }
            }
        }
        ArrayList<Stock> stale = new ArrayList<Stock>();
        for (Stock stock : subscribed) {
            if (indexOf(wanted, stock.getCode(), stock.getStockTypeCode()) < 0) {
                stale.add(stock);
            }
        }
        H5DataCenter center = H5DataCenter.getInstance();
        if (!stale.isEmpty()) {
            center.unsubscribeRealtimeList(stale, null, null);
        }
        if (!wanted.isEmpty()) {
            // Subscribes the whole wanted set each time, not just new contracts.
            center.subscribeRealtimeList(wanted, getHandler(), null);
        }
        subscribed = wanted;
    }

    private static int indexOf(List<Stock> stocks, String code, String type) {
        for (int i = 0; i < stocks.size(); i++) {
            if (sameCode(stocks.get(i).getCode(), stocks.get(i).getStockTypeCode(), code, type)) {
                return i;
            }
        }
        return -1;
    }

    /** 代码相同（不分大小写：持仓界面按大写订阅，推送按行情的写法）；两边都有类型时类型也须相同 */
    private static boolean sameCode(String code1, String type1, String code2, String type2) {
        // Codes match regardless of case; a null first code matches nothing.
        if (code1 == null || !code1.equalsIgnoreCase(code2)) {
            return false;
        }
        // A missing type on either side matches on code alone; e.g. "ab" with no type matches "AB"
        // of type X, while "AB" of types X and Y do not match.
        return type1 == null || type1.length() == 0 || type2 == null || type2.length() == 0 || type1.equals(type2);
    }

    private static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == PUSH && msg.obj instanceof DataCenterMessage) {
                        ArrayList<Realtime> list = ((DataCenterMessage) msg.obj).getSecondary(null);
                        dispatch(list);
                    }
                }
            };
        }
        return handler;
    }

    /** 每条行情交给合约列表里有该合约的界面 */
    static void dispatch(List<Realtime> list) {
        if (list == null) {
            return;
        }
        for (Realtime realtime : list) {
            Stock stock = realtime.getStock();
            if (stock == null) {
                continue;
            }
            // Each screen's list is read at delivery time, so a screen whose contracts changed
            // stops getting old ones even before resubscribe.
            for (AutoPushListener listener : listeners) {
                List<StockInfoNew> codes = listener.getCodeInfos();
                if (codes == null) {
                    continue;
                }
                for (StockInfoNew code : codes) {
                    if (code != null && sameCode(code.getCode(), code.getStockTypeCode(), stock.getCode(), stock.getStockTypeCode())) {
                        listener.receiveAuto(realtime);
                        // A screen receives each quote at most once, even if its list names the
                        // contract twice.
                        break;
                    }
                }
            }
        }
    }
}
