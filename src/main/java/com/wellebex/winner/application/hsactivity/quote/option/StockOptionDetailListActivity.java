/*
 * Shows a T-shaped quote board for the options of one underlying stock passed in the intent, and
 * keeps it current through auto-push. On each resume it asks for that stock's expiry dates with
 * function 5017, and the reply's rows become StockOptionModel entries handed to the view. When the
 * view changes tab, requestTReport asks for the option rows of that day. QuoteReplyHandler turns a
 * 5016 reply into tReportModel items, sorts them by item key, stores their codes in codeInfos for
 * the push listener and shows them on the UI thread. Push registration is added in onResume and
 * removed in onPause, and a push only redraws the view once items exist.
 */
package com.wellebex.winner.application.hsactivity.quote.option;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.OptionInfo;
import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsOptionSortPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsSortPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;
import com.wellebex.armo.sdk.common.event.EventFactory;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.quote.option.view.QuoteOptionObjectView;
import com.wellebex.winner.application.hsactivity.quote.option.view.QuoteTReportModel;
import com.wellebex.winner.application.hsactivity.quote.option.view.StockOptionDetailListView;
import com.wellebex.winner.application.hsactivity.trade.base.model.TReportItem;
import com.wellebex.winner.application.hsactivity.trade.items.TradeTReportView;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StockOptionDetailListActivity extends AbstractActivity
  implements AutoPushListener
{
  /**
   * Shared by all instances and rewritten for each row in the reply handler; every price field is
   * divided by it, so a raw "12500" with the default 1000 becomes 12.5 before formatting.
   */
  static int priceDivisor = 1000;
  StockOptionDetailListView tReportView;
  QuoteTReportModel tReportModel = new QuoteTReportModel();
  protected int marketType;
  private Stock stock;
  private QuoteOptionObjectView optionObjectView;
  private ImageButton backButton;
  /**
   * Receives both the expiry-date replies and the T-report replies; the function id of each event
   * tells them apart.
   */
  private Handler networkHandler = new QuoteReplyHandler(this);
  /**
   * Replaced as a whole after each T-report reply and handed to the auto-push code through
   * getCodeInfos; it is null until the first such reply arrives.
   */
  private CopyOnWriteArrayList<StockInfoNew> codeInfos;
  /**
   * Field ids asked for on each option row; the reply handler reads fields 1, 2, 52, 53, 62, 63,
   * 77 and 117, which are exactly the ids initFieldCodes puts here.
   */
  protected byte[] byteFieldIds;
  protected int[] numericFieldIds;
  View.OnClickListener backClickListener = new BackClickListener(this);

  @Override
  public void onWellebexCreate(Bundle savedInstanceState)
  {
    setContentView(R.layout.stock_option_detail_list_activity);
    this.tReportView = ((StockOptionDetailListView)findViewById(R.id.quote_treport));
    this.stock = ((Stock)getIntent().getSerializableExtra("option_object_stock"));
    // The default 28928 equals 0X7100; this market type is stamped on both codes of every T-report
    // request.
    this.marketType = getIntent().getIntExtra("option_market_type", 28928);
    this.tReportView.setOnTReportTabChangeListener(new TabChangeListener(this));
    this.tReportView.setOnTReportItemClickListener(new StockClickListener(this));
    this.tReportView.setOnTReportItemLongClickListener(new StockLongClickListener(this));
    this.optionObjectView = ((QuoteOptionObjectView)findViewById(R.id.quote_object_view));
    // Sets the field ids during creation so they exist before requestTReport sends them.
    initFieldCodes();
  }

  private void requestExpireDates(String code)
  {
    // 5017 is the function id the reply handler checks before parsing the expiry-date rows.
    TablePacket packet = new TablePacket(109, 5017);
    packet.putString("vc_code", code);
    INetworkEvent event = EventFactory.createEvent();
    event.setPacket(packet);
    MacsNetManager.sendEvent(event, this.networkHandler);
  }

  protected void initFieldCodes()
  {
    this.byteFieldIds = new byte[] { 52, 62, 53, 63, 117, 1, 2, 77 };
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // The expiry dates are fetched again on every resume, not only on the first start.
    requestExpireDates(this.stock.getCode());
    this.optionObjectView.setCodeInfo(this.stock);
    AutoPushUtil.addListener(this);
    this.optionObjectView.registerAutoPush();
  }

  /**
   * A null or empty day sends nothing but still sets the title. Otherwise it asks for up to 999
   * rows from position 0 with sort column -1, passing the underlying code first and the day second
   * as code entries.
   */
  final void requestTReport(String day)
  {
    if (!TextUtils.isEmpty(day)) {
      QuoteMacsOptionSortPacket sortPacket = new QuoteMacsOptionSortPacket();
      sortPacket.setMarketType(this.marketType);
      sortPacket.setBeginPosition((short) 0);
      sortPacket.setRequestCount((short) 999);
      sortPacket.setSortColumn(-1);
      sortPacket.setSortOrder((byte) 1);
      sortPacket.setFields(this.byteFieldIds);
      ArrayList<CodeInfo> arrayList = new ArrayList<CodeInfo>();
      arrayList.add(new CodeInfo(this.stock.getCode(), this.marketType));
      arrayList.add(new CodeInfo(day, this.marketType));
      if (arrayList != null) {
        sortPacket.setCodeInfos(arrayList);
      }
      INetworkEvent event = EventFactory.createEvent();
      event.setPacket(sortPacket);
      MacsNetManager.sendEvent(event, this.networkHandler);
    }
    setCustomeTitle("期权T型报价行情");
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // Undoes the two push registrations made in onResume.
    AutoPushUtil.removeListener(this);
    this.optionObjectView.unregisterAutoPush();
  }

  @Override
  public void receiveAuto(Realtime paramRealtime)
  {
    HsLog.debug("主推", "--StockOptionListActivity----");
    // Pushes that arrive before the first T-report reply, or after an empty one, are ignored;
    // otherwise the view is redrawn on the UI thread.
    if ((this.tReportModel.getItems() != null) && (this.tReportModel.getItems().size() > 0))
      runOnUiThread(new PushRefreshTask(this));
  }

  @Override
  public CopyOnWriteArrayList<StockInfoNew> getCodeInfos()
  {
    return this.codeInfos;
  }

  final void refreshAfterLoad()
  {
    // Registers this listener with AutoPushUtil again after codeInfos has been replaced.
    AutoPushUtil.updateListener(this);
  }

  @Override
  protected void createTitleView()
  {
    super.createTitleView();
    this.backButton = ((ImageButton)findViewById(R.id.left_back_button));
    this.backButton.setVisibility(View.VISIBLE);
    this.backButton.setImageResource(R.drawable.home_title_btn_back);
    this.backButton.setOnClickListener(this.backClickListener);
  }

  /**
   * Holds one expiry-date row from the 5017 reply; all three values are kept as the strings the
   * table returns.
   */
  public class StockOptionModel
  {
    public String exeDate;
    public String expDate;
    public String numDate;

    public StockOptionModel()
    {
    }
  }

  static class TabChangeListener
    implements TradeTReportView.OnTReportTabChangeListener
  {
    final StockOptionDetailListActivity activity;

    TabChangeListener(StockOptionDetailListActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onTabChanged(String day, List<TReportItem> items)
    {
      // The items the view passes are ignored; only the day is used, to request fresh rows.
      this.activity.requestTReport(day);
    }
  }

  static class StockClickListener
    implements TradeTReportView.OnTReportItemClickListener
  {
    final StockOptionDetailListActivity activity;

    StockClickListener(StockOptionDetailListActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onCodeClick(String code)
    {
    }

    @Override
    public void onStockClick(Stock stock)
    {
      // Makes the tapped stock the only entry of the app's stock list before opening its detail
      // page.
      ArrayList stocks = new ArrayList();
      stocks.add(stock);
      WinnerApplication.getInstance().setStockList(stocks);
      ForwardUtils.openStockDetail((Context) this.activity, stock);
    }
  }

  static class StockLongClickListener
    implements TradeTReportView.OnTReportItemOnLongClickListener
  {
    final StockOptionDetailListActivity activity;

    StockLongClickListener(StockOptionDetailListActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onStockLongClick(Stock stock)
    {
      // Buying needs a current trade session whose trade type is four; a missing session and a
      // session of another type both give the same toast.
      if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() == null)
        Tool.showToast("请切换到期权交易账号,再重新操作");
      else if (!WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().isTradeTypeFour())
        Tool.showToast("请切换到期权交易账号,再重新操作");
      else
      {
        // Opens the trade page as a buy, with trade type 4 passed as a string.
        Intent intent = new Intent();
        intent.putExtra("stock_key", stock);
        intent.putExtra("trade_is_buy_key", true);
        intent.putExtra("login_trade_type", String.valueOf(4));
        ForwardUtils.forwardWithSession(this.activity, "1-21-24", intent);
      }
    }
  }

  static class QuoteReplyHandler extends HsHandler
  {
    final StockOptionDetailListActivity activity;

    QuoteReplyHandler(StockOptionDetailListActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void hsHandleMessage(Message msg)
    {
      INetworkEvent event = (INetworkEvent)msg.obj;
      Object localObject;
      ArrayList localArrayList;
      int i;
      DecimalFormat priceFormat;
      OptionInfo optionInfo;
      CodeInfo codeInfo;
      SimpleSecuType secuType;
      int j;
      if (event.getFunctionId() == 5016)
      {
        localObject = new QuoteMacsSortPacket(event.getMessageBody());
        // Old rows are cleared before the refill, so each reply replaces the board rather than
        // adding to it.
        this.activity.tReportModel.getItems().clear();
        // The codes of the loaded rows are the ones the push listener watches.
        CopyOnWriteArrayList<StockInfoNew> codes = new CopyOnWriteArrayList<StockInfoNew>();
        for (i = 0; i < ((QuoteMacsSortPacket)localObject).getCount(); i++)
        {
          ((QuoteMacsSortPacket)localObject).setPosition(i);
          priceFormat = QuoteSimpleInitPacket.getPriceFormat(((QuoteMacsSortPacket)localObject).getCodeInfo());
          optionInfo = (OptionInfo)((QuoteMacsSortPacket)localObject).getField((byte)117);
          codeInfo = ((QuoteMacsSortPacket)localObject).getCodeInfo();
          codes.add(new StockInfoNew(codeInfo.getCode(), (short) codeInfo.getCodeType()));
          secuType = QuoteSimpleInitPacket.getInstance().getSecuType(codeInfo.getCodeType());
          // The divisor is the security type's price unit when that type is known, and the
          // option's settle price otherwise; because priceDivisor is static, the last row's value
          // remains after the loop.
          if (secuType != null)
            StockOptionDetailListActivity.priceDivisor = secuType.priceUnit;
          else
            StockOptionDetailListActivity.priceDivisor = optionInfo.getSettlePrice();
          // The expiry date and price fields 52, 62, 2 and 77 are divided by priceDivisor and
          // formatted; fields 53, 63 and 1 and the status go in unchanged.
          this.activity.tReportModel.updateItem(priceFormat
            .format(Float.valueOf(optionInfo.getExpireDate()).floatValue() / StockOptionDetailListActivity.priceDivisor),
            optionInfo.getStatus()+ "", priceFormat
            .format(Float.valueOf(((QuoteMacsSortPacket)localObject)
            .getStringField((byte)52)).floatValue() / StockOptionDetailListActivity.priceDivisor), ((QuoteMacsSortPacket)localObject)
            .getStringField((byte)53), priceFormat
            .format(Float.valueOf(((QuoteMacsSortPacket)localObject)
            .getStringField((byte)62)).floatValue() / StockOptionDetailListActivity.priceDivisor), ((QuoteMacsSortPacket)localObject)
            .getStringField((byte)63), ((QuoteMacsSortPacket)localObject).getCodeInfo(), ((QuoteMacsSortPacket)localObject).getStringField((byte)1), priceFormat
            .format(Float.valueOf(((QuoteMacsSortPacket)localObject)
            .getStringField(((byte)2))).floatValue() / StockOptionDetailListActivity.priceDivisor), priceFormat.format(Float.valueOf(((QuoteMacsSortPacket)localObject).getStringField((byte)77)).floatValue() / StockOptionDetailListActivity.priceDivisor));
        }
        // Bubble sort, ascending by item key read as a float; keys "2.5", "1.8", "3" end as "1.8",
        // "2.5", "3". The strict comparison keeps rows with equal keys in their original order.
        for (j = this.activity.tReportModel.getItems().size() ; j > 0; j--) {
          for (i = 0; i < j - 1; i++) {
            TReportItem item = this.activity.tReportModel.getItems().get(i);
            TReportItem nextItem = this.activity.tReportModel.getItems().get(i + 1);
            if (Tool.parseFloat(item.getItemKey(), 0f) > Tool
                .parseFloat(nextItem.getItemKey(), 0f)) { // 交换两个数据
              Collections
              .swap(this.activity.tReportModel.getItems(), i, i + 1);
            }
          }
        }
        // The codes are swapped in only after sorting; the view update then goes to the UI thread
        // and the push listener is refreshed.
        this.activity.codeInfos = codes;
        this.activity.runOnUiThread(new ItemsShowTask(this));
        this.activity.refreshAfterLoad();
      }
      else if (event.getFunctionId() == 5017)
      {
        localObject = new TablePacket(event.getMessageBody());
        localArrayList = new ArrayList();
        // Each table row becomes one StockOptionModel, and the list keeps the table's row order.
        for (i = 0; i < ((TablePacket)localObject).getRowCount(); i++)
        {
          ((TablePacket)localObject).setRowIndex(i);
          StockOptionDetailListActivity.StockOptionModel model = this.activity.new StockOptionModel();
          model.exeDate = ((TablePacket)localObject).getString("exe_date");
          model.expDate = ((TablePacket)localObject).getString("exp_date");
          model.numDate = ((TablePacket)localObject).getString("num_date");
          localArrayList.add(model);
          ((TablePacket)localObject).getString("exe_date");
          ((TablePacket)localObject).getString("exp_date");
          ((TablePacket)localObject).getString("num_date");
        }
        // Hands the date list to the view on the UI thread.
        this.activity.runOnUiThread(new ExpiryDatesShowTask(this, localArrayList));
      }
    }

    /**
     * A failed request is ignored and leaves the board as it was.
     */
    @Override
    public void errorResult()
    {
    }
  }

  /**
   * Runs on the UI thread and gives the view the model's sorted rows.
   */
  static class ItemsShowTask
    implements Runnable
  {
    final QuoteReplyHandler outer;

    ItemsShowTask(QuoteReplyHandler outer)
    {
      this.outer = outer;
    }

    @Override
    public void run()
    {
      this.outer.activity.tReportView.setItems(this.outer.activity.tReportModel.getItems());
    }
  }

  static class ExpiryDatesShowTask
    implements Runnable
  {
    final QuoteReplyHandler outer;
    final ArrayList list;

    ExpiryDatesShowTask(QuoteReplyHandler outer, ArrayList list)
    {
      this.outer = outer;
      this.list = list;
    }

    @Override
    public void run()
    {
      this.outer.activity.tReportView.setTReportModel(this.list);
    }
  }

  static class PushRefreshTask
    implements Runnable
  {
    final StockOptionDetailListActivity activity;

    PushRefreshTask(StockOptionDetailListActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void run()
    {
      // A push triggers a full initViews on the view rather than an update of single rows.
      this.activity.tReportView.initViews();
    }
  }

  static class BackClickListener
    implements View.OnClickListener
  {
    final StockOptionDetailListActivity activity;

    BackClickListener(StockOptionDetailListActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
      // Only the back button finishes the activity; any other view id returns at the default
      // branch.
      switch (view.getId()) {
      default:
        return;
      case R.id.left_back_button:
      }
      this.activity.finish();
    }
  }
}
