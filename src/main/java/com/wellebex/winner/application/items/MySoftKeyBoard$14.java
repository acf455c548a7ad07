/*
 * Handler that drives the stock code search and reacts to network replies. A message with what -2
 * carries the typed text: it sends a code-list request and remembers that request id as the latest
 * search. Replies arrive as INetworkEvent objects and are split by function id. Code-query replies
 * for the latest id become quick-help entries plus stock rows in myDataArray and stockInfoArray.
 * Neighbour-query replies fill the application's stock list and open the selected stock's page.
 * Clearing the list is posted back through this handler.
 */
package com.wellebex.winner.application.items;

import android.os.Handler;
import android.os.Message;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.macs.MacsCodeQuery;
import com.wellebex.armo.sdk.common.busi.macs.MacsStockNeighborQuery;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsOptionObjectPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;

class MySoftKeyBoard$14 extends Handler
{
    final MySoftKeyBoard board;
    /**
     * Private monitor guarding the rebuild of myDataArray; a fresh zero-length array used only for
     * synchronization.
     */
    private Object lock;
    
    MySoftKeyBoard$14(final MySoftKeyBoard board) {
        this.lock = new byte[0];
        this.board = board;
    }
    
    @Override
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        // Both kinds of message need a payload, so a null obj is dropped before what is checked.
        if (message.obj == null) {
            return;
        }
        if (message.what == -2) {
            final String query = (String)message.obj;
            // Only the latest query's text is kept. The map is cleared and refilled under the
            // value returned by requestCodeList, which also becomes lastSearchId.
            this.board.lastSearchId = RequestAPI.requestCodeList(this.board.searchHandler, 0L, query);
            this.board.searchQueries.clear();
            this.board.searchQueries.put(this.board.lastSearchId, query);
            return;
        }
        if (!(message.obj instanceof INetworkEvent)) {
            return;
        }
        final INetworkEvent networkEvent = (INetworkEvent)message.obj;
        switch (networkEvent.getFunctionId()) {
            case MacsCodeQuery.FUNCTION_ID: {
                // ignore answers to requests other than the latest one
                if (networkEvent.getEventId() != this.board.lastSearchId) {
                    break;
                }
                final MacsCodeQuery macsCodeQuery = new MacsCodeQuery(networkEvent.getMessageBody());
                // A single row with an empty name counts as no match, so the list is cleared
                // instead of filled.
                if (macsCodeQuery.getRowCount() == 1 && "".equals(macsCodeQuery.getStockName())) {
                    this.post(new MySoftKeyBoard$14$1(this));
                    break;
                }
                String query;
                // The query text for this id is read and removed under the map's own monitor, so
                // each entry is consumed once.
                synchronized (this.board.searchQueries) {
                    query = this.board.searchQueries.get(networkEvent.getEventId());
                    this.board.searchQueries.remove(networkEvent.getEventId());
                }
                List<String> searchHelpItems = new ArrayList<String>();
                // Quick-help entries are added only for non-empty queries shorter than four
                // characters; for example "60" gets them and "6000" does not.
                if (!Tool.isEmpty(query) && query.length() < 4) {
                    searchHelpItems = MySoftKeyBoard.searchHelpItems(query);
                }
                this.board.stockInfoArray = null;
                // Both arrays are sized for all rows plus help entries, but rows filtered out
                // below leave trailing null slots; i counts the filled ones.
                final String[] array = new String[macsCodeQuery.getRowCount() + searchHelpItems.size()];
                this.board.stockInfoArray = new StockInfoNew[macsCodeQuery.getRowCount() + searchHelpItems.size()];
                this.board.isNumberSearch = false;
                int i = 0;
                int n = 0;
                // Help entries come first. Each gets a placeholder StockInfoNew named "kuaijie"
                // and marks the result as a number search.
                for (final String helpItem : searchHelpItems) {
                    array[i] = helpItem;
                    final StockInfoNew stockInfoNew = new StockInfoNew();
                    stockInfoNew.setStockName("kuaijie");
                    this.board.stockInfoArray[n] = stockInfoNew;
                    this.board.isNumberSearch = true;
                    ++n;
                    ++i;
                }
                // Continuous contracts are skipped, so i and n advance only for kept rows and stay
                // equal. Each kept row's text is code, name and type joined by commas.
                while (macsCodeQuery.nextRow()) {
                    final StockInfoNew rowInfo = new StockInfoNew(macsCodeQuery.getStockCode(), (short)macsCodeQuery.getStockType());
                    rowInfo.setStockName(macsCodeQuery.getStockName());
                    if (!Tool.isContinuousContract(new CodeInfo(macsCodeQuery.getStockCode(), (short)macsCodeQuery.getStockType()))) {
                        array[i] = String.valueOf(rowInfo.getCode()) + "," + rowInfo.getStockName() + "," + macsCodeQuery.getStockType();
                        this.board.stockInfoArray[n] = rowInfo;
                        ++i;
                        ++n;
                    }
                }
                // Only the first i slots are copied into myDataArray, pairing each display text
                // with its StockInfoNew. With nothing kept, the list is cleared instead.
                synchronized (this.lock) {
                    if (i > 0) {
                        this.board.myDataArray = new MySoftKeyBoard.MyData[i];
                        for (int j = 0; j < i; ++j) {
                            final MySoftKeyBoard.MyData myData = new MySoftKeyBoard.MyData();
                            myData.codeInfoText = array[j];
                            myData.codeInfo = this.board.stockInfoArray[j];
                            myData.stockInfo = this.board.stockInfoArray[j];
                            this.board.myDataArray[j] = myData;
                        }
                        if (this.board.myDataArray != null && this.board.myDataArray.length != 0) {
                        }
                        // Leaving the switch here skips the clear posted below.
                        break;
                    }
                    this.post(new MySoftKeyBoard$14$2(this));
                }
                break;
            }
            // Each neighbour row becomes a Stock with its code and type. The whole list replaces
            // the application's stock list before the selected stock's page opens.
            case MacsStockNeighborQuery.FUNCTION_ID: {
                final MacsStockNeighborQuery macsStockNeighborQuery = new MacsStockNeighborQuery(networkEvent.getMessageBody());
                final ArrayList<Stock> list = new ArrayList<Stock>(macsStockNeighborQuery.getRowCount());
                while (macsStockNeighborQuery.nextRow()) {
                    final Stock stock = new Stock();
                    final CodeInfo codeInfo = new CodeInfo();
                    stock.setStockName(macsStockNeighborQuery.getStockName());
                    codeInfo.setCode(macsStockNeighborQuery.getStockCode());
                    codeInfo.setCodeType((short)macsStockNeighborQuery.getStockType());
                    stock.setCodeInfo(codeInfo);
                    list.add(stock);
                }
                WinnerApplication.getInstance().setStockList(list);
                ForwardUtils.openStockPage(this.board.activity, this.board.selectedStock);
                break;
            }
            case QuoteMacsOptionObjectPacket.FUNCTION_ID: {
                final QuoteMacsOptionObjectPacket quoteMacsOptionObjectPacket = new QuoteMacsOptionObjectPacket(networkEvent.getMessageBody());
                quoteMacsOptionObjectPacket.unpack();
                break;
            }
            default:
                break;
        }
    }
}
