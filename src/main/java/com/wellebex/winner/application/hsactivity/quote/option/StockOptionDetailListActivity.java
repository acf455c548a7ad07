package com.wellebex.winner.application.hsactivity.quote.option;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsOptionSortPacket;
import com.wellebex.armo.sdk.common.event.EventFactory;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.quote.option.view.QuoteOptionObjectView;
import com.wellebex.winner.application.hsactivity.quote.option.view.QuoteTReportModel;
import com.wellebex.winner.application.hsactivity.quote.option.view.StockOptionDetailListView;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.HsLog;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class StockOptionDetailListActivity extends AbstractActivity
  implements AutoPushListener
{
  /**
   * Static, so it is shared by every instance. The reply handler overwrites it for each row, and
   * the last row wins.
   */
  static int priceDivisor = 1000;
  StockOptionDetailListView tReportView;
  QuoteTReportModel tReportModel = new QuoteTReportModel();
  protected int marketType;
  private Stock stock;
  private QuoteOptionObjectView optionObjectView;
  private ImageButton backButton;
  private Handler networkHandler = new StockOptionDetailListActivity$4(this);
  private CopyOnWriteArrayList<StockInfoNew> codeInfos;
  protected byte[] byteFieldIds;
  protected int[] numericFieldIds;
  View.OnClickListener backClickListener = new StockOptionDetailListActivity$6(this);

  @Override
  public void onWellebexCreate(Bundle savedInstanceState)
  {
    setContentView(R.layout.stock_option_detail_list_activity);
    this.tReportView = ((StockOptionDetailListView)findViewById(R.id.quote_treport));
    this.stock = ((Stock)getIntent().getSerializableExtra("option_object_stock"));
    // 28928 is 0x7100, the same default category used by StockOptionActivity.
    this.marketType = getIntent().getIntExtra("option_market_type", 28928);
    this.tReportView.setOnTReportTabChangeListener(new StockOptionDetailListActivity$1(this));
    this.tReportView.setOnTReportItemClickListener(new StockOptionDetailListActivity$2(this));
    this.tReportView.setOnTReportItemLongClickListener(new StockOptionDetailListActivity$3(this));
    this.optionObjectView = ((QuoteOptionObjectView)findViewById(R.id.quote_object_view));
    // byteFieldIds must be set before any T-report request, because requestTReport sends it as the
    // field list.
    initFieldCodes();
  }

  private void requestExpireDates(String code)
  {
    TablePacket packet = new TablePacket(109, 5017);
    packet.putString("vc_code", code);
    INetworkEvent event = EventFactory.createEvent();
    event.setPacket(packet);
    MacsNetManager.sendEvent(event, this.networkHandler);
  }

  protected void initFieldCodes()
  {
    // The reply handler reads fields 52, 62, 53, 63, 117, 1, 2 and 77, so each one it reads must
    // stay in this list.
    this.byteFieldIds = new byte[] { 52, 62, 53, 63, 117, 1, 2, 77 };
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Requires the "option_object_stock" extra. The expiry dates are fetched again on every
    // resume.
    requestExpireDates(this.stock.getCode());
    this.optionObjectView.setCodeInfo(this.stock);
    // Paired with removeListener in onPause, so pushes arrive only while the screen is in front.
    AutoPushUtil.addListener(this);
    this.optionObjectView.registerAutoPush();
  }

  final void requestTReport(String day)
  {
    // An empty tab key sends nothing, but the title is still set.
    if (!TextUtils.isEmpty(day)) {
      QuoteMacsOptionSortPacket sortPacket = new QuoteMacsOptionSortPacket();
      sortPacket.setMarketType(this.marketType);
      sortPacket.setBeginPosition((short) 0);
      // Asks for up to 999 rows from position 0 with sort column -1, so one reply carries the
      // whole table.
      sortPacket.setRequestCount((short) 999);
      sortPacket.setSortColumn(-1);
      sortPacket.setSortOrder((byte) 1);
      sortPacket.setFields(this.byteFieldIds);
      ArrayList<CodeInfo> arrayList = new ArrayList<CodeInfo>();
      // Asks for both the underlying stock's code and the tab's code, each under marketType.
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
    AutoPushUtil.removeListener(this);
    this.optionObjectView.unregisterAutoPush();
  }

  @Override
  public void receiveAuto(Realtime paramRealtime)
  {
    HsLog.debug("主推", "--StockOptionListActivity----");
    // Pushes arriving before the first T-report load, or after an empty one, are ignored.
    if ((this.tReportModel.getItems() != null) && (this.tReportModel.getItems().size() > 0))
      runOnUiThread(new StockOptionDetailListActivity$5(this));
  }

  @Override
  public CopyOnWriteArrayList<StockInfoNew> getCodeInfos()
  {
    return this.codeInfos;
  }

  final void refreshAfterLoad()
  {
    // Called after each T-report load so the push listener is registered again.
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
   * One row of the expiry-date reply, filled from its exe_date, exp_date and num_date columns.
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
}
