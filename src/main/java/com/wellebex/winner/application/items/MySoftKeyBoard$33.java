/*
 * Handles realtime quote replies (what 3001) and history-list refreshes for the shared keyboard.
 * While isLoading is set, it matches each myDataList row by code to a Realtime entry. Matched rows
 * get a fresh StockInfoNew with the reported name and type code, stored at the same index in
 * myDataArray and stockInfoArray, and a new adapter with a clear-history footer is posted. When
 * not loading, it updates the existing myDataArray rows in place and sends what 22 to logHandler
 * to show board.adapter. Message 111 rebuilds the history adapter from sourceStockInfos. Any other
 * code clears the list. isLoading is reset after codes 3001 and 111 only.
 */
package com.wellebex.winner.application.items;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.search.DataCenterMessage;
import com.wellebex.winner.search.Realtime;

import java.util.ArrayList;

class MySoftKeyBoard$33 extends Handler {
    final MySoftKeyBoard board;

    MySoftKeyBoard$33(MySoftKeyBoard board) {
        this.board = board;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 3001) {
            ArrayList<Realtime> realtime = new ArrayList<>();
            // The reply list is read through getSecondary with a fresh empty list as its argument.
            ArrayList<Realtime> realtimeList = ((DataCenterMessage) msg.obj).getSecondary(realtime);
            if (board.isLoading) {
                // Both arrays are sized to myDataList, so index c refers to the same row in all
                // three; a row with no matching realtime leaves null slots.
                board.myDataArray = new MySoftKeyBoard.MyData[board.myDataList.size()];
                board.stockInfoArray = new StockInfoNew[board.myDataList.size()];
                for (int c = 0; c < board.myDataList.size(); c++) {
                    MySoftKeyBoard.MyData md = board.myDataList.get(c);
                    int i = 0;
                    while (true) {
                        if (i < realtimeList.size()) {
                            if (md.codeInfo.getCode().equals(realtimeList.get(i).getStock().getCode())) {
                                // Text has the form code,name,type; code 600000, name X and type 1
                                // give "600000,X,1".
                                md.codeInfoText = md.codeInfo.getCode() + "," + board.myDataList.get(c).stockName + "," + md.codeInfo.getCodeType();
                                StockInfoNew stockInfoNew = new StockInfoNew(md.codeInfo.getCode(), (short) md.codeInfo.getCodeType());
                                stockInfoNew.setStockName(board.myDataList.get(c).stockName);
                                if (realtimeList.get(i).getStock().getCode() != null) {
                                    stockInfoNew.setStockTypeCode(realtimeList.get(i).getStock().getStockTypeCode());
                                }
                                // codeInfo and stockInfo point to one object, so the realtime name
                                // set next shows through both.
                                md.codeInfo = stockInfoNew;
                                md.stockInfo = stockInfoNew;
                                md.stockInfo.setStockName(realtimeList.get(i).getStock().getStockName());
                                board.stockInfoArray[c] = stockInfoNew;
                                board.myDataArray[c] = md;
                                break;
                            }
                            i++;
                        } else {
                            break;
                        }
                    }
                }
                // toArray fills myDataArray itself, because it has the same length as the list, so
                // slots left null above are overwritten with the list rows in order.
                board.listAdapter = board.new MySimpleAdapter(board.activity, board.buildListMaps(board.myDataList.toArray(board.myDataArray), board.stockInfoArray));
                if (board.stockListView != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Removing before adding keeps exactly one footer, and the footer is
                            // added before setAdapter.
                            board.stockListView.removeFooterView(board.clearHistoryView);
                            board.stockListView.addFooterView(board.clearHistoryView);
                            board.stockListView.setAdapter(board.listAdapter);
                            board.clearHistoryView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((WinnerApplication) board.activity.getApplication()).getRuntimeConfig().clearSearchHistory();
                                    // History is cleared in the runtime config first, then the
                                    // in-memory rows, footer and adapter, leaving an empty list.
                                    board.myDataList.clear();
                                    board.stockListView.removeFooterView(board.clearHistoryView);
                                    board.stockListView.setAdapter(null);
                                }
                            });
                        }
                    });
                }
            } else {
                // Outside loading, rows are refreshed in place; myDataArray must already be set,
                // such as by the search response callback.
                int c = 0;
                while (c < board.myDataArray.length) {
                    MySoftKeyBoard.MyData md = board.myDataArray[c];
                    int i = 0;
                    while (true) {
                        if (i < realtimeList.size()) {
                            // Rows with a null codeInfo are skipped.
                            if (md.codeInfo != null && md.codeInfo.getCode().equals(realtimeList.get(i).getStock().getCode())) {
                                StockInfoNew stockInfoNew = new StockInfoNew(md.codeInfo.getCode(), (short) md.codeInfo.getCodeType());
                                // The existing stockInfo object is mutated, while codeInfo is
                                // replaced by a fresh object that holds only the code and type.
                                board.myDataArray[c].stockInfo.setCode(md.codeInfo.getCode());
                                board.myDataArray[c].stockInfo.setStockName(realtimeList.get(i).getStock().getStockName());
                                board.myDataArray[c].stockInfo.setCodeType((short) md.codeInfo.getCodeType());
                                if (realtimeList.get(i).getStock().getCode() != null) {
                                    board.myDataArray[c].stockInfo.setStockTypeCode(realtimeList.get(i).getStock().getStockTypeCode());
                                }
                                board.myDataArray[c].codeInfo = stockInfoNew;
                                break;
                            }
                            i++;
                        } else {
                            break;
                        }
                    }
                    c++;
                }
                // An empty array hides the list and shows the no-data layout.
                if (board.myDataArray == null || board.myDataArray.length == 0) {
                    board.stockListLayout.setVisibility(View.GONE);
                    if (board.noDataLayout != null) {
                        board.noDataLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An existing adapter is reused through setItems instead of being rebuilt.
                    if (board.adapter != null) {
                        board.adapter.setItems(board.buildListMaps(board.myDataArray, board.stockInfoArray));
                    } else {
                        board.adapter = board.new MySimpleAdapter(board.activity, board.buildListMaps(board.myDataArray, board.stockInfoArray));
                    }
                    if (board.stockListView != null) {
                        // logHandler's what 22 case installs board.adapter only when codeEdit
                        // holds text.
                        board.logHandler.sendEmptyMessage(22);
                    }
                }
            }
        } else if (msg.what == 111) {
            // Unlike the 3001 path, this uses sourceStockInfos for the info array and also
            // recolors the list after installing it.
            board.listAdapter = board.new MySimpleAdapter(board.activity, board.buildListMaps(board.myDataList.toArray(board.myDataArray), board.sourceStockInfos));
            if (board.stockListView != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        board.stockListView.removeFooterView(board.clearHistoryView);
                        board.stockListView.addFooterView(board.clearHistoryView);
                        board.stockListView.setAdapter(board.listAdapter);
                        board.clearHistoryView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((WinnerApplication) board.activity.getApplication()).getRuntimeConfig().clearSearchHistory();
                                board.myDataList.clear();
                                board.stockListView.removeFooterView(board.clearHistoryView);
                                board.stockListView.setAdapter(null);
                            }
                        });
                        board.updateListColors();
                    }
                });
            }
        } else {
            // Returns before the isLoading reset, so the flag keeps its value for unknown codes.
            post(new Runnable() {
                @Override
                public void run() {
                    if (board.stockListView != null) {
                        board.stockListView.setAdapter(null);
                    }
                }
            });
            return;
        }
        // Reached only after handling what 3001 or 111.
        board.isLoading = false;
    }
}
