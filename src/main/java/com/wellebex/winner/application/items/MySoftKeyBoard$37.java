/*
 * OkHttp callback for a keyword search. On success it parses the "data" array into stockList. For
 * short keywords it also prepends quick-help codes, then fills codeArray and stockInfoArray with
 * those help entries followed by the filtered stocks. It builds myDataArray from the filled prefix
 * and requests realtime quotes for all of stockList through cloudHandler. An empty result sends
 * what 11 to logHandler instead, and visibility changes are posted to logHandler to run on its
 * looper.
 */
package com.wellebex.winner.application.items;

import android.view.View;

import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class MySoftKeyBoard$37 implements Callback {
    final MySoftKeyBoard board;

    MySoftKeyBoard$37(MySoftKeyBoard board) {
        this.board = board;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // On failure no earlier results remain in stockList.
        board.stockList.clear();
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                // Any parse error is caught below and only printed.
                JSONObject object = new JSONObject(response.body().string());
                JSONArray array = new JSONArray(object.getString("data"));
                // The list is cleared only after the JSON parses, so malformed JSON leaves the
                // previous results in place.
                board.stockList.clear();
                for (int i = 0; i < array.length(); i++) {
                    board.stockList.add(Tool.parseStock((JSONObject) array.get(i)));
                }
                List<String> stockCodeList = new ArrayList<>();
                // Help items are added only for non-empty keywords of 1 to 3 characters; "60"
                // qualifies, "6000" does not.
                if (!Tool.isEmpty(board.lastKeyword) && board.lastKeyword.length() < 4) {
                    stockCodeList = MySoftKeyBoard.searchHelpItems(board.lastKeyword);
                }
                // Reset before the empty check, so an empty result also leaves stockInfoArray
                // null.
                board.stockInfoArray = null;
                if (board.stockList == null || board.stockList.size() == 0) {
                    board.logHandler.sendEmptyMessage(11);
                    return;
                }
                board.logHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (board.noDataLayout != null) {
                            board.noDataLayout.setVisibility(View.GONE);
                        }
                    }
                });
                board.logHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        board.stockListLayout.setVisibility(View.VISIBLE);
                    }
                });
                // Sized for every help code plus every stock; filtered-out stocks leave trailing
                // null slots, and j counts the filled ones. For example, 2 help codes and 5 stocks
                // with 3 kept give length 7 and j = 5.
                String[] codeArray = new String[(board.stockList.size() + stockCodeList.size())];
                board.stockInfoArray = new StockInfoNew[(board.stockList.size() + stockCodeList.size())];
                board.isNumberSearch = false;
                int j = 0;
                for (String str : stockCodeList) {
                    codeArray[j] = str;
                    StockInfoNew stockInfoNew = new StockInfoNew();
                    // Help entries carry the literal name "kuaijie" and no code; any help entry
                    // sets isNumberSearch.
                    stockInfoNew.setStockName("kuaijie");
                    board.stockInfoArray[j] = stockInfoNew;
                    board.isNumberSearch = true;
                    j++;
                }
                new ArrayList<>();
                for (int i = 0; i < board.stockList.size(); i++) {
                    Stock stock = (Stock) board.stockList.get(i);
                    if (stock != null) {
                        String realStockInfo = stock.getStockTypeCode();
                        // A stock is kept if its type code is empty or unresolvable, if it is not
                        // a continuous contract, or if Tool.isIncludedTypeCode accepts it; kept
                        // entries always get code type 0.
                        if (realStockInfo.length() <= 0 || !Tool.canResolveCodeType(realStockInfo) || !Tool.isContinuousContract(stock.getCodeInfo()) || Tool.isIncludedTypeCode(stock.getStockTypeCode())) {
                            StockInfoNew stockInfoNew = new StockInfoNew(stock.getCode(), (short) 0);
                            stockInfoNew.setStockName(((Stock) board.stockList.get(i)).getStockName());
                            stockInfoNew.setStockTypeCode(realStockInfo);
                            // The text has the form code,name,type code; code 600000, name X and
                            // type code T give "600000,X,T".
                            codeArray[j] = stockInfoNew.getCode() + "," + stockInfoNew.getStockName() + "," + realStockInfo;
                            board.stockInfoArray[j] = stockInfoNew;
                            j++;
                        }
                    }
                }
                // Only the j filled slots become list data; with none, the list data is empty.
                if (codeArray.length > 0) {
                    board.myDataArray = new MySoftKeyBoard.MyData[j];
                    for (int k = 0; k < j; k++) {
                        MySoftKeyBoard.MyData myData = new MySoftKeyBoard.MyData();
                        myData.codeInfoText = codeArray[k];
                        myData.codeInfo = board.stockInfoArray[k];
                        myData.stockInfo = board.stockInfoArray[k];
                        board.myDataArray[k] = myData;
                    }
                }
                // Quotes are requested for the whole stockList, including filtered-out stocks; the
                // cast requires stockList to be an ArrayList.
                H5DataCenter.getInstance().requestRealtimeList((ArrayList<Stock>) board.stockList, board.cloudHandler, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached after both successful and unsuccessful responses.
        response.close();
    }
}
