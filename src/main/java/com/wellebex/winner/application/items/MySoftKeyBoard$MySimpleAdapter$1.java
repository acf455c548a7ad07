/*
 * Click listener for one search result row, holding the row's exist flag, text line, position,
 * stock, view holder and item index. A row whose flag ends with false is added: futures with an
 * empty or "--" name instead send board.maxHistorySize to the board's delayHandler, and otherwise
 * the stock goes to MyStockTool.addStock, the row switches to the added state and the last market
 * page is paused. A row already marked as existing only resumes the current view when that view is
 * a MyStockView.
 */
package com.wellebex.winner.application.items;

import android.os.Handler;
import android.view.View;

import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.viewImpl.MyStockView.MyStockView;
import com.wellebex.winner.application.hsactivity.newmarket.MainMarketView;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.StockDetailActivity;
import com.wellebex.winner.tools.MyStockTool;
import com.wellebex.winner.tools.Tool;

 class MySoftKeyBoard$MySimpleAdapter$1 implements View.OnClickListener
{

    final String existFlag;
    final String codeInfoLine;
    final int position;
    final StockInfoNew stockInfo;
    final MySoftKeyBoard.ViewHolder holder;
    final MySoftKeyBoard.MySimpleAdapter adapter;
    final int index;

    MySoftKeyBoard$MySimpleAdapter$1(MySoftKeyBoard.MySimpleAdapter adapter,String existFlag,String codeInfoLine,int position,StockInfoNew stockInfo,MySoftKeyBoard.ViewHolder holder,int index)
    {
        super();
        this.adapter = adapter;
        this.existFlag = existFlag;
        this.codeInfoLine = codeInfoLine;
        this.position = position;
        this.stockInfo = stockInfo;
        this.holder = holder;
        this.index = index;
    }

    public void onClick(View v)
    {
        if(existFlag.endsWith("false"))
        {
            String  sTDQCtlData[] = codeInfoLine.split(",");
            // The futures check reads the board's row at position; board.maxHistorySize matches
            // the branch in MySoftKeyBoard$6 that shows a tip dialog.
            if(Tool.isFutures(adapter.board.myDataArray[position].stockInfo.getStockTypeCode()) && ("--".equals(adapter.board.myDataArray[position].stockInfo.getStockName())|| Tool.isEmpty(adapter.board.myDataArray[position].stockInfo.getStockName())))
            { 
            	Handler handler = adapter.board.delayHandler;
                handler.sendEmptyMessage(adapter.board.maxHistorySize);
            } else
            {
                // A line needs at least code and name, so "code,name,type" splits into three
                // parts; a shorter line skips the add but still reaches the market pause below.
                if(sTDQCtlData != null && sTDQCtlData.length >= 2)
                {
                    MyStockTool.addStock(stockInfo);
                    if(adapter.board.activity instanceof StockDetailActivity)
                        ((StockDetailActivity)adapter.board.activity).updateBottomMenuStock();
                    holder.addImage.setVisibility(View.GONE);
                    // Setting exist to true in the adapter's item map records the added state for
                    // this row.
                    adapter.items.get(index).put("exist", "true");
                    holder.existView.setText(adapter.addedText);
                    holder.existView.setVisibility(View.VISIBLE);
                }
                if(MainMarketView.marketViews.size() > 0)
                    MainMarketView.marketViews.get(MainMarketView.lastPage).onMyPause();
            }
        } else
        if(UiManager.getInstance().getCurrentView() instanceof MyStockView)
            ((MyStockView)UiManager.getInstance().getCurrentView()).onResume();
    }

}
