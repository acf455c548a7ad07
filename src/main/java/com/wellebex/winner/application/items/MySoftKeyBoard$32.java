/*
 * Processes stock search results arriving for the shared MySoftKeyBoard. A message with what 1
 * shows the already-built list adapter. Other messages (except what -1) are handled only while the
 * board is loading. Each such message merges its payload into stockListCache and gives every stock
 * whose code appears in codeList one deduplicated StockInfoNew in stockInfoList. Once every
 * codeList entry has such an entry, the handler builds MyData rows and Stock requests, then asks
 * H5DataCenter for realtime quotes to be delivered to cloudHandler. The lists it fills live on the
 * board, so they keep their contents from one message to the next.
 */
package com.wellebex.winner.application.items;

import android.os.Handler;
import android.os.Message;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.DataCenterMessage;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.tools.Tool;

class MySoftKeyBoard$32 extends Handler {
    /**
     * Keyboard whose fields this handler reads and mutates; fixed at construction.
     */
    final MySoftKeyBoard board;

    MySoftKeyBoard$32(MySoftKeyBoard board) {
        this.board = board;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A null payload is ignored for every what value, including 1, which never reads obj.
        if (msg.obj != null) {
            if (msg.what == 1) {
                if (board.stockListView != null && board.listAdapter != null) {
                    // The adapter swap is queued as a later message on this handler's looper
                    // rather than run inside handleMessage.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            board.stockListView.setAdapter(board.listAdapter);
                        }
                    });
                    return;
                }
                return;
            } else if (msg.what != -1 && board.isLoading) {
                DataCenterMessage dc = (DataCenterMessage) msg.obj;
                // The current cache is passed to getSecondary and replaced by its result, which
                // may be null and is checked next.
                board.stockListCache = dc.getSecondary(board.stockListCache);
                if (board.stockListCache != null) {
                    // Walks the cache from the last index down to 0.
                    int count = board.stockListCache.size() - 1;
                    board.stockListCache.size();
                    while (count >= 0) {
                        String realInfo = ((Stock) board.stockListCache.get(count)).getStockTypeCode();
                        short codeType = 0;
                        // codeType stays 0 when the type code is empty or Tool cannot resolve it;
                        // otherwise the resolved value is parsed as a long and narrowed to short.
                        if (realInfo.length() > 0 && Tool.canResolveCodeType(realInfo)) {
                            codeType = (short) ((int) Long.parseLong(Tool.getCodeTypeValue(realInfo)));
                        }
                        int i = 0;
                        // codeList entries have the form "type_code", and the part after the
                        // underscore is compared with the stock's code, so every entry must
                        // contain an underscore.
                        while (i < board.codeList.size()) {
                            if (board.codeList.get(i).split("_")[1].equals(((Stock) board.stockListCache.get(count)).getCode())) {
                                if (board.stockInfoList.size() > 0) {
                                    // num counts non-matching entries; reaching the list size
                                    // means no match, so one entry is appended. With 3 entries and
                                    // no match, num hits 3 at j = 2, the append makes the size 4,
                                    // and j = 3 then finds the new entry and breaks.
                                    int num = 0;
                                    int j = 0;
                                    while (j < board.stockInfoList.size()) {
                                        if (board.stockInfoList.get(j).getCode().equals(((Stock) board.stockListCache.get(count)).getCode())) {
                                            break;
                                        }
                                        num++;
                                        if (num == board.stockInfoList.size()) {
                                            StockInfoNew stkInfo = new StockInfoNew(((Stock) board.stockListCache.get(count)).getCode(), codeType);
                                            stkInfo.setStockName(((Stock) board.stockListCache.get(count)).getStockName());
                                            stkInfo.setStockTypeCode(realInfo);
                                            board.stockInfoList.add(stkInfo);
                                        }
                                        j++;
                                    }
                                } else {
                                    // An empty stockInfoList cannot hold a duplicate, so the entry
                                    // is added directly.
                                    StockInfoNew stkInfo = new StockInfoNew(((Stock) board.stockListCache.get(count)).getCode(), codeType);
                                    stkInfo.setStockName(((Stock) board.stockListCache.get(count)).getStockName());
                                    stkInfo.setStockTypeCode(realInfo);
                                    board.stockInfoList.add(stkInfo);
                                }
                                // Only the first codeList entry matching this stock is considered.
                                break;
                            } else {
                                i++;
                            }
                        }
                        count--;
                    }
                    // Rows are built only when every codeList entry has a matching stockInfoList
                    // entry; otherwise this message builds nothing.
                    if (board.codeList.size() == board.stockInfoList.size()) {
                        // Rows are inserted at index 0, so for codes A then B, myDataList gains B
                        // before A, while stockCodeList keeps the order A, B.
                        for (int i = 0; i < board.codeList.size(); i++) {
                            String[] realCodeList = board.codeList.get(i).split("_");
                            int j = 0;
                            while (true) {
                                if (j >= board.stockInfoList.size()) {
                                    break;
                                } else if (realCodeList[1].equals(board.stockInfoList.get(j).getCode())) {
                                    // The code type comes from the part before the underscore,
                                    // parsed through Tool.parseInt.
                                    CodeInfo codeInfo = new CodeInfo(realCodeList[1], (short) Tool.parseInt(realCodeList[0], 4352));
                                    // Type 0 skips the exclusion check. An excluded code falls
                                    // through to j++, so a later entry with the same code can
                                    // still match.
                                    if (codeInfo.getCodeType() == 0 || !Tool.isContinuousContract(codeInfo)) {
                                        MySoftKeyBoard.MyData data = new MySoftKeyBoard.MyData();
                                        data.codeInfo = new StockInfoNew(codeInfo.getCode(), (short) codeInfo.getCodeType());
                                        data.stockName = board.stockInfoList.get(j).getStockName();
                                        data.stockInfo = board.stockInfoList.get(j);
                                        board.myDataList.add(0, data);
                                        Stock stock = new Stock();
                                        stock.setCodeAndType(board.stockInfoList.get(j).getCode(), board.stockInfoList.get(j).getStockTypeCode());
                                        // stockCodeList carries the code and type code of each row
                                        // added, and forms the request sent below.
                                        board.stockCodeList.add(stock);
                                        break;
                                    }
                                    j++;
                                } else {
                                    j++;
                                }
                            }
                        }
                        // Realtime replies go to cloudHandler, which fills the display arrays from
                        // myDataList.
                        H5DataCenter.getInstance().requestRealtimeList(board.stockCodeList, board.cloudHandler, "");
                    }
                }
            }
        }
    }
}
