/*
 * Handles messages from the stock search: code -1 shows a toast, the value equal to
 * board.maxHistorySize opens a tip dialog through the shared FutureTradeDialog, and 3002 carries a
 * DataCenterMessage with search results. For results, the board's stock list is replaced, optional
 * shortcut help entries go first, each stock becomes a StockInfoNew plus a comma-joined text line,
 * and the two are paired into MyData rows that feed a new MySimpleAdapter on the list view. When
 * there are no results or no rows, the list layout is hidden and the no-data layout is shown with
 * a background chosen by skin type. The handler reads and writes the owning board's fields
 * directly.
 */
package com.wellebex.winner.application.items;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.DataCenterMessage;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class MySoftKeyBoard$6 extends Handler
{
     final MySoftKeyBoard board;
     private Object lock=new byte[0];
     MySoftKeyBoard$6(MySoftKeyBoard board)
    {
        // The no-argument Handler constructor binds to the looper of the constructing thread, so
        // handleMessage and every post() here run on that thread.
        super();
        this.board = board;
    }

    @Override
    public void handleMessage(Message message)
    {
        // board.maxHistorySize doubles as a message code; the adapter click listener sends it for
        // a futures row without a name.
        if(message.what ==  - 1)
            Toast.makeText(board.activity, "Session\u672A\u8FDE\u63A5", Toast.LENGTH_LONG).show();
        else
        if(message.what == board.maxHistorySize)
        {
            // Both calls go to the same FutureTradeDialog singleton: the first sets the tip type
            // and text, the second shows it.
            FutureTradeDialog.getInstance().showDialog(board.activity, FutureTradeDialog.TYPE_TIP, "\u5408\u7EA6\u5DF2\u7ECF\u8FC7\u671F!\u81EA\u9009\u6DFB\u52A0\u5931\u8D25\uFF01");
            FutureTradeDialog.getInstance().show();
        } else
        if(message.what == 3002)
        {
            if(message.obj != null)
            {
                DataCenterMessage datamessage = (DataCenterMessage)message.obj;
                // getSecondary receives the current list and its return value replaces it; every
                // branch below reads the replaced list.
                board.stockList = datamessage.getSecondary(board.stockList);
                List<String> helpList = new ArrayList<String>();
                String searchStr = board.lastKeyword;
                // Shortcut help entries are looked up only for a keyword of one to three
                // characters; otherwise helpList stays empty and adds no rows.
                if(!Tool.isEmpty(searchStr) && searchStr.length() < 4)
                    helpList = MySoftKeyBoard.searchHelpItems(searchStr);
                // Cleared first so the empty-state branches leave no rows from the previous
                // search.
                board.stockInfoArray = null;
                String[] data = null;
                if(board.stockList == null || board.stockList.size() == 0)
                {
                    // View changes are posted, so they run after this message finishes.
                    post(new Runnable() {

                        public final void run()
                        {
                            board.stockListLayout.setVisibility(View.GONE);
                            if(board.noDataLayout != null)
                            {
                                board.noDataLayout.setVisibility(View.VISIBLE);
                                // Skin type 2 gets an opaque black background. Every other
                                // skin gets white.
                                if(ColorUtils.reloadSkinType() == 2)
                                    board.noDataLayout.setBackgroundColor(Color.BLACK);
                                else
                                    board.noDataLayout.setBackgroundColor(Color.WHITE);
                            }
                        }

                    });
                } else
                {
                    // These visibility changes run inline, unlike the posted empty-state branches.
                    if(board.noDataLayout != null)
                        board.noDataLayout.setVisibility(View.GONE);
                    board.stockListLayout.setVisibility(View.VISIBLE);
                    // Both arrays are sized for every help entry plus every stock; skipped
                    // continuous contracts leave trailing null slots, so only the first i entries
                    // are used. Example: 2 help entries and 3 stocks, one a continuous contract,
                    // give length 5 and i = 4.
                    data = new String[board.stockList.size() + helpList.size()];
                    board.stockInfoArray = new StockInfoNew[board.stockList.size() + helpList.size()];
                    board.isNumberSearch = false;
                    Iterator<String> iterator = helpList.iterator();
                    int i = 0;
                    int index = 0;
                    // Help entries fill the front of both arrays; i and index advance together
                    // here and in the stock loop, so data[j] and stockInfoArray[j] always describe
                    // the same row. isNumberSearch ends true only when at least one help entry
                    // exists.
                    for(; iterator.hasNext();index++)
                    {
                        data[i] = iterator.next();
                        StockInfoNew stockinfonew = new StockInfoNew();
                        // A help row gets a placeholder StockInfoNew whose only set field is the
                        // name "kuaijie".
                        stockinfonew.setStockName("kuaijie");
                        board.stockInfoArray[index] = stockinfonew;
                        board.isNumberSearch = true;
                        i++;
                    }

                    for(int currentId = 0; currentId < board.stockList.size(); currentId++)
                    {
                        String typeCode = ((Stock)board.stockList.get(currentId)).getStockTypeCode();
                        short typeId = 0;
                        // An empty type code leaves typeId at 0 and the row is still added.
                        if(typeCode.length() > 0)
                        {
                            if(Tool.isFutures(typeCode))
                            {
                                // The parsed long is narrowed to int and then short, so only its
                                // low 16 bits become the code type. A continuous contract hits
                                // continue, which skips both counters, so it leaves no row and no
                                // gap.
                                typeId = (short)(int)Long.parseLong(Tool.getCodeTypeValue(typeCode));
                                if(Tool.isContinuousContract(new CodeInfo(((Stock)board.stockList.get(currentId)).getCode(), typeId)))
                                    continue;
                            }
                            else
                            {
                                typeId = (short)(int)Long.parseLong(Tool.getCodeTypeValue(typeCode));
                                new CodeInfo(((Stock)board.stockList.get(currentId)).getCode(), typeId);
                            }
                        }
                        StockInfoNew item = new StockInfoNew(((Stock)board.stockList.get(currentId)).getCode(), typeId);
                        item.setStockName(((Stock)board.stockList.get(currentId)).getStockName());
                        // Futures lines end with the numeric typeId, other lines with the raw type
                        // code; both have the form code,name,suffix, which the click listener
                        // splits on commas.
                        if(Tool.isFutures(typeCode))
                        {
                            item.setStockTypeCode(typeCode);
                            data[i++] = (new StringBuilder(String.valueOf(item.getCode()))).append(",").append(item.getStockName()).append(",").append(typeId).toString();
                        } else
                        {
                            item.setStockTypeCode(typeCode);
                            data[i++] = (new StringBuilder(String.valueOf(item.getCode()))).append(",").append(item.getStockName()).append(",").append(typeCode).toString();
                        }
                        board.stockInfoArray[index]=item;
                        index++;
                    }
                    synchronized(lock){

                    // i is 0 only when there were no help entries and every stock was a skipped
                    // continuous contract; the else branch then posts the empty state.
                    if(i > 0)
                    {
                        board.myDataArray = new MySoftKeyBoard.MyData[i];
                        for(int j = 0; j < i; j++)
                        {
                            MySoftKeyBoard.MyData mydata = new MySoftKeyBoard.MyData();
                            mydata.codeInfoText = data[j];
                            // The same StockInfoNew serves as both codeInfo and stockInfo for the
                            // row.
                            mydata.codeInfo = board.stockInfoArray[j];
                            mydata.stockInfo = board.stockInfoArray[j];
                            board.myDataArray[j] = mydata;
                        }
                        if(board.myDataArray == null || board.myDataArray.length == 0)
                        {
                            board.stockListLayout.setVisibility(View.GONE);
                            if(board.noDataLayout != null)
                                board.noDataLayout.setVisibility(View.VISIBLE);
                            if(ColorUtils.reloadSkinType() == 2)
                                board.noDataLayout.setBackgroundColor(Color.BLACK);
                            else
                                board.noDataLayout.setBackgroundColor(Color.WHITE);
                        } else
                        {
                            // The adapter is built now but set on the list view in a posted
                            // runnable, after this message returns.
                            final MySoftKeyBoard.MySimpleAdapter adapter = board.new MySimpleAdapter(board.activity, board.getRepeats(board.myDataArray, board.stockInfoArray));
                            if(board.stockListView != null)
                                post(new Runnable() {

                                    public final void run()
                                    {
                                        board.stockListView.setAdapter(adapter);
                                    }

                            });
                        }
                    }  else
                    {
                        post(new Runnable() {

                            public final void run()
                            {
                                board.stockListLayout.setVisibility(View.GONE);
                                if(board.noDataLayout != null)
                                {
                                    board.noDataLayout.setVisibility(View.VISIBLE);
                                    if(ColorUtils.reloadSkinType() == 2)
                                        board.noDataLayout.setBackgroundColor(Color.BLACK);
                                    else
                                        board.noDataLayout.setBackgroundColor(Color.WHITE);
                                }
                            }

                        });
                    }}
                }
            } else
            {
                post(new Runnable() {

                    public final void run()
                    {
                        board.stockListLayout.setVisibility(View.GONE);
                        if(board.noDataLayout != null)
                        {
                            board.noDataLayout.setVisibility(View.VISIBLE);
                            if(ColorUtils.reloadSkinType() == 2)
                                board.noDataLayout.setBackgroundColor(Color.BLACK);
                            else
                                board.noDataLayout.setBackgroundColor(Color.WHITE);
                        }
                    }

                });
            }
        }
    }
}
