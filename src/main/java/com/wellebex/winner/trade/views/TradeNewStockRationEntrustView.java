/*
 * Drives a new-share subscription entry form: the normal entrust layout with the price row hidden
 * and an issue-price row shown. A quick select sends a position query by code. ReplyHandler reads
 * the name, last price and exchange type from that reply, reloads account info, and posts
 * StockInfoShowTask, which fills the form. When a non-zero price is present, it also calls
 * requestEnableAmount, which sends a stock or margin amount query depending on the account type.
 * That reply returns through ReplyHandler to onPriceQueried or onMarginQueried to set the enabled
 * amount. Replies are parsed inside the handler, and view updates run as Runnables posted to it.
 */
package com.wellebex.winner.trade.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.margin.MarginEnabledAmountQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.EntrustPricePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.trade.items.TradeNormalEntrustView;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.tools.TradeAccountUtils;
import com.wellebex.winner.tools.TradeValidator;

import java.util.ArrayList;

public class TradeNewStockRationEntrustView extends TradeNormalEntrustView {
    TextView marketQuotaView;
    TextView fxPriceView;
    /**
     * Every request this view sends shares this handler, so hsHandleMessage tells replies apart by
     * function id.
     */
    HsHandler replyHandler = new ReplyHandler(this);

    // Lets the handler's posted callbacks reach the private onMarginQueried
    static void dispatchMarginQueried(TradeNewStockRationEntrustView view, MarginEnabledAmountQuery query) {
        view.onMarginQueried(query);
    }

    public TradeNewStockRationEntrustView(Context context) {
        super(context);
    }

    public TradeNewStockRationEntrustView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TradeNewStockRationEntrustView(Context context, AttributeSet attrs,
                                          int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initLayout(Context context) {
        this.quickMode = true;
        inflate(context, R.layout.trade_newstock_buy_activity, this);
        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The free price row is replaced by the issue-price row, whose text getXGFXPrice and
        // isDebt read.
        this.findViewById(R.id.priceRow).setVisibility(View.GONE);
        this.findViewById(R.id.fx_price_tablerow).setVisibility(View.VISIBLE);
        this.marketQuotaView = (TextView) this.findViewById(R.id.market_quota_et);
        this.fxPriceView = (TextView) this.findViewById(R.id.fxpriceTV);
    }

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();
        // Uses the first account for the current exchangeType; when there is none, a null account
        // is passed.
        RequestAPI.queryStockAccountInfo(queryAccount(exchangeType), exchangeType, (Handler) replyHandler);
    }

    public String queryAccount(String exchangeType) {
        // Returns the first account name for the exchange, or null when the list is null or empty;
        // requestEnableAmount treats null or empty as nothing to send.
        ArrayList<String> accountNames = TradeAccountUtils.getAccountNames(exchangeType);
        if (accountNames == null || accountNames.size() == 0) {
            return null;
        }
        return accountNames.get(0);
    }

    protected void onPriceQueried(EntrustPricePacket p) {
        // An empty or "0" error number counts as success; otherwise the error text is toasted only
        // when it is present.
        if (Tool.isEmpty((CharSequence) p.getErrorNo()) || "0".equals(p.getErrorNo())) {
            setEnableAmount(p.getEnableAmount());
        } else {
            if (!Tool.isEmpty((CharSequence) p.getErrorInfo()))
                showToast(p.getErrorInfo());
        }
    }

    /**
     * Same success rule as onPriceQueried, applied to the margin reply.
     */
    private void onMarginQueried(MarginEnabledAmountQuery query) {
        if (Tool.isEmpty((CharSequence) query.getErrorNo()) || "0".equals(query.getErrorNo())) {
            setEnableAmount(query.getEnableAmount());
        } else {
            if (!Tool.isEmpty((CharSequence) query.getErrorInfo()))
                showToast(query.getErrorInfo());
        }
    }

    @Override
    public void setSubmitEnabled(boolean submitEnabled) {
        super.setSubmitEnabled(submitEnabled);
        // Every submit-state change clears the quota, the issue price and, when the layout has
        // one, the name field.
        clearText(marketQuotaView);
        clearText(fxPriceView);
        if (((TextView) this.findViewById(R.id.name_et)) != null) {
            clearText((TextView) this.findViewById(R.id.name_et));
        }
    }

    @Override
    public void onQuickSelect() {
        // The reply is handled by replyHandler, which fills in the name and issue price.
        RequestAPI.queryPositionByCode(getCode(), this.replyHandler);

    }

    /**
     * The argument is used as the entrust price, not a stock code; StockInfoShowTask passes the
     * issue price here. Nothing is sent for empty or non-numeric input, a missing account, or an
     * account that is neither stock nor margin.
     */
    protected void requestEnableAmount(String code) {
        if (Tool.isEmpty((CharSequence) code) || !Tool.isNumeric(code)) {
            return;
        }

        String account = queryAccount(exchangeType);
        if (account != null && account.length() > 0) {
            if (TradeAccountUtils.isStockAccount()) {
                EntrustPricePacket p = new EntrustPricePacket();
                p.setStockAccount(account);
                p.setExchangeType(getExchangeType());
                p.setStockCode(getCode());
                p.setEntrustPrice(code);
                p.setEntrustProp("0");// 股票的委托属性 为 0
                p.setEntrustBs("1");
                // ReplyHandler decodes function id 301 replies with the packet type that matches
                // the current account kind, mirroring this branch.
                RequestAPI.sendDirect(p, this.replyHandler);
            } else if (TradeAccountUtils.isMarginAccount()) {
                MarginEnabledAmountQuery query = new MarginEnabledAmountQuery();
                query.setStockAccount(account);
                query.setExchangeType(getExchangeType());
                query.setStockCode(getCode());
                query.setEntrustPrice(code);
                query.setEntrustProp("0");// 股票的委托属性 为 0
                query.setEntrustBs("1");

                RequestAPI.sendDirect(query, this.replyHandler);
            }
        }

    }

    @Override
    public String getXGFXPrice() {
        return this.fxPriceView.getText().toString().trim();
    }

    @Override
    public boolean isDebt() {
        // Returns true only when TradeValidator.validatePrice reports 0 for the issue-price text;
        // any other code is shown through showMessage.
        int result;
        if ((result = TradeValidator.validatePrice(
                this.fxPriceView.getText().toString())) != 0) {
            showMessage(result);
            return false;
        } else {
            return true;
        }

    }

    @Override
    public String getSubmitConfirmMessage() {
        // The security name line is left blank when no name is known; the other lines are appended
        // even if their values are empty.
        StringBuilder builder = new StringBuilder();
        builder.append("股东代码：" + getStockAccount());
        builder.append("\n证券名称：");
        if (!Tool.isEmpty((CharSequence) getStockName()))
            builder.append(getStockName());
        builder.append("\n申购代码：" + getCode());
        builder.append("\n发行价格：" + getFXPrice());
        builder.append("\n申购数量：" + getAmount());
        return builder.toString();
    }

    static class ReplyHandler extends HsHandler
    {
      final TradeNewStockRationEntrustView entrustView;

      ReplyHandler(TradeNewStockRationEntrustView entrustView)
      {
        this.entrustView = entrustView;
      }

      @Override
      public void errorResult()
      {
      }

      @Override
      public void hsHandleMessage(Message message)
      {
        // Each reply is decoded here, and view updates are posted as Runnables rather than made
        // directly.
        INetworkEvent event = (INetworkEvent)message.obj;
        if (event.getFunctionId() == 28525)
        {
          // The enable_amount value is shown in the market quota field.
          String enableAmount = new TablePacket(event.getMessageBody()).getString("enable_amount");
          post(new QuotaShowTask(this, enableAmount));
        }
        else if (event.getFunctionId() == 107)
        {
          TablePacket packet = new TablePacket(event.getMessageBody());
          String lastPrice = packet.getString("last_price");
          String stockName = packet.getString("stock_name");
          String exchangeType = packet.getString("exchange_type");
          // The exchange type from the reply replaces the view's own before onDataLoaded and the
          // account query use it, so both target the exchange of the looked-up code.
          this.entrustView.exchangeType = exchangeType;
          this.entrustView.onDataLoaded();
          RequestAPI.queryStockAccountInfo(this.entrustView.queryAccount(this.entrustView.exchangeType), exchangeType, (Handler)this.entrustView.replyHandler);
          post(new StockInfoShowTask(this, lastPrice, stockName, exchangeType));
        }
        else if ((301 == event.getFunctionId()) && (TradeAccountUtils.isStockAccount()))
        {
          EntrustPricePacket p = new EntrustPricePacket(event.getMessageBody());
          post(new PriceReplyTask(this, p));
        }
        else if ((301 == event.getFunctionId()) && (TradeAccountUtils.isMarginAccount()))
        {
          MarginEnabledAmountQuery query = new MarginEnabledAmountQuery(event.getMessageBody());
          post(new MarginReplyTask(this, query));
        }
      }

      @Override
      protected void handleNetworkError(INetworkEvent event)
      {
        try
        {
          // A null error text throws on trim and is caught here, so errorResult still runs.
          if (event.getErrorInfo().trim().length() != 0)
            Tool.showToast(this.entrustView.getContext(), event.getErrorInfo());
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        errorResult();
      }
    }

    static class QuotaShowTask
      implements Runnable
    {
      final ReplyHandler handler;
      final String enableAmount;

      QuotaShowTask(ReplyHandler handler, String enableAmount)
      {
        this.handler = handler;
        this.enableAmount = enableAmount;
      }

      @Override
      public void run()
      {
        this.handler.entrustView.marketQuotaView.setText(this.enableAmount);
      }
    }

    static class StockInfoShowTask
      implements Runnable
    {
      final ReplyHandler handler;
      final String lastPrice;
      final String stockName;
      final String exchangeType;

      StockInfoShowTask(ReplyHandler handler, String lastPrice, String stockName, String exchangeType)
      {
        this.handler = handler;
        this.lastPrice = lastPrice;
        this.stockName = stockName;
        this.exchangeType = exchangeType;
      }

      @Override
      public void run()
      {
        // The price is written before the checks, so an unknown code still shows whatever
        // last_price came back.
        this.handler.entrustView.fxPriceView.setText(this.lastPrice);
        // A blank name or exchange type means the code was not found, so the name and amount steps
        // are skipped.
        if ((this.stockName.trim().length() <= 0) || (this.exchangeType.trim().length() <= 0))
        {
          this.handler.entrustView.showToast("无此新股代码");
          return;
        }
        if ((TextView)this.handler.entrustView.findViewById(R.id.name_et) != null)
          ((TextView)this.handler.entrustView.findViewById(R.id.name_et)).setText(this.stockName);
        // A price of "0" or empty sends no amount query; other non-numeric values are filtered out
        // inside requestEnableAmount.
        if (("0".equals(this.lastPrice)) || ("".equals(this.lastPrice)))
          return;
        this.handler.entrustView.requestEnableAmount(this.lastPrice);
      }
    }

    static class PriceReplyTask
      implements Runnable
    {
      final ReplyHandler handler;
      final EntrustPricePacket packet;

      PriceReplyTask(ReplyHandler handler, EntrustPricePacket packet)
      {
        this.handler = handler;
        this.packet = packet;
      }

      @Override
      public void run()
      {
        this.handler.entrustView.onPriceQueried(this.packet);
      }
    }

    static class MarginReplyTask
      implements Runnable
    {
      final ReplyHandler handler;
      final MarginEnabledAmountQuery query;

      MarginReplyTask(ReplyHandler handler, MarginEnabledAmountQuery query)
      {
        this.handler = handler;
        this.query = query;
      }

      @Override
      public void run()
      {
        TradeNewStockRationEntrustView.dispatchMarginQueried(this.handler.entrustView, this.query);
      }
    }
}
