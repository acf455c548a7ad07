/*
 * Lists fund companies page by page and opens a company's fund list when a row is tapped. loadPage
 * works out a position offset from the page number, the direction of travel and isFirstPage, then
 * sends a MacsFundCompnayQuery asking for 21 rows from that offset. NetworkHandler drops stale
 * replies, inserts a locally held bank row into first-page results when a bank type was given, and
 * sets loadMoreEnabled from the row count before handing the packet to CompanyListResultTask on
 * the UI thread. onPageLoad and onPreviousPage step currentPage and set backwardNav, which
 * determine the next offset.
 */
package com.wellebex.winner.application.hsactivity.quote.fund;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.macs.MacsFundCompnayQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.t2sdk.common.share.dataset.DatasetAttribute;
import com.wellebex.armo.t2sdk.common.share.event.field.FieldCreator;
import com.wellebex.armo.t2sdk.common.share.event.field.FieldValue;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractListActivity;
import com.wellebex.winner.application.hsactivity.base.adapter.DataSetTableAdapter;
import com.wellebex.winner.data.requirmentconfig.RequirmentConfig;
import com.wellebex.winner.data.runtimeconfig.SHBankFundInfo;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

import java.util.Map;
import java.util.Vector;

public class FundMarketActivity extends AbstractListActivity
        implements
        android.widget.AdapterView.OnItemClickListener
{
    /**
     * One-based page counter. onPageLoad raises it after requesting a page, and onPreviousPage
     * lowers it after requesting one.
     */
    private int currentPage = 1;

    /**
     * Id of the latest request; NetworkHandler drops replies that carry a different nonzero event
     * id.
     */
    int pendingRequestId = 0;
    boolean firstLoad = true;
    /**
     * Row index where fillBankParams inserts the bank row; the value -1 turns that insert off.
     */
    private int bankType = -1;
    /**
     * Set to true by onPreviousPage and to false by onPageLoad; it picks the offset formula in
     * loadPage and the page reloaded by onResume.
     */
    private boolean backwardNav = false;
    DataSetTableAdapter<FundSituationView> companyAdapter;

    private FieldCreator fieldCreator = FieldCreator
            .getInstance(new DatasetAttribute());

    // 每页的数据长度
    public static final int DEFAULT_PAGE_SIZE = 20;
    private short offset = 0;

    /**
     * Page size used for offsets; CompanyListResultTask and NetworkHandler compare row counts with
     * the base pageSize and the literal 20 instead.
     */
    public int pageSize3 = DEFAULT_PAGE_SIZE;

    private Handler networkHandler = new NetworkHandler(this);

    @Override
    public void onWellebexCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.fund_market_company);
        getListView().setFocusable(true);
        getListView().requestFocus();
        getListView().setItemsCanFocus(true);
        if (shouldUseScrollListener())
        {
            listView.setOnKeyListener(getKeyListener());
            listView.setOnTouchListener(getTouchListener());
            listView.setOnScrollListener(getScrollListener());
            listView.setOnItemClickListener(this);
        }
        String bankType = getIntent().getStringExtra("bank");
        int nbankType = Tool.parseInt(bankType, -1);
        this.bankType = nbankType;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // After forward paging, currentPage is already one ahead. For example, onPageLoad at page
        // 2 loads page 2 (offset 40) and sets currentPage to 3, so the resume reloads page 3 - 1 =
        // 2, which again gives offset 40.
        if (shouldUseScrollListener() && !backwardNav && !isFirstPage)
        {
            loadPage(currentPage - 1);
        }
        else
        {
            loadPage(currentPage);
        }
    }

    private void loadPage(final int pageNum)
    {
        showProgressDialog();
        if (!shouldUseScrollListener())
        {
            // Button mode uses (page - 1) × page size: page 3 gives offset 40. The cast to short
            // wraps offsets above 32767.
            offset = (short) ((pageNum - 1) * pageSize3);
        }
        else
        {
            if (backwardNav)
            {
                // Going back from page 3 loads page 2 at offset (2 - 1) × 20 = 20.
                offset = (short) ((pageNum - 1) * pageSize3);
            }
            else
            {
                if (isFirstPage)
                {
                    offset = (short) 0;
                }
                else
                {
                    // Forward scrolling uses page × page size, because currentPage has not been
                    // raised yet: page 1 gives offset 20, the second screen.
                    offset = (short) (pageNum * pageSize3);
                }
            }
        }
       // 发送查询数据网络包
        MacsFundCompnayQuery pk = new MacsFundCompnayQuery();
        pk.setPositionStr(String.valueOf(offset));
        // Requests 21 rows, one more than a page; NetworkHandler takes more than 20 rows as a sign
        // that further pages exist.
        pk.setRequestNum(String.valueOf(21));
        pendingRequestId = MacsNetManager.sendBizPacket(pk, networkHandler);
    }

    /**
     * True until the first result is applied in scroll mode; onPreviousPage sets it again on
     * reaching page 1, so that reply gets the bank row again.
     */
    boolean isFirstPage = true;

    void showQueryResult(final MacsFundCompnayQuery pk)
    {
        runOnUiThread(new CompanyListResultTask(this, pk));
    }

    @Override
    public CharSequence getCustomeTitle()
    {
        // Uses the name of desktop item "1-17" when it is configured, and the fixed title
        // otherwise.
        RequirmentConfig.DeskTopItem dlItem = WinnerApplication.getInstance()
                .getRequirmentConfig().getDeskTopItems().get("1-17");
        return dlItem != null ? dlItem.getName() : "基金行情";
    }

    /**
     * Removes focus from the title's back and search buttons so keys move through the list; any
     * exception, such as a missing button, is printed and ignored.
     */
    final void checkListView()
    {
        try
        {
            ImageButton left_back_button = (ImageButton) this
                    .findViewById(R.id.left_back_button);

            left_back_button.setFocusable(false);
            ImageButton search_button = (ImageButton) this
                    .findViewById(R.id.search_button);

            search_button.setFocusable(false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPageLoad(short offSet, int position)
    {

        offset = offSet;
        backwardNav = false;
        // Loads the current page first and then raises the counter, which is why the forward
        // offset formula uses the page number without subtracting one.
        loadPage(currentPage);
        currentPage++;
        Tool.showToast("第" + currentPage + "页");
    }

    @Override
    protected void onPreviousPage(short offset, int position)
    {
        this.offset = (short) (offset - 1);
        // Leaving page 2 returns to the first page, so the next reply is treated as the first page
        // again.
        if (currentPage == 2)
        {
            isFirstPage = true;
        }
        backwardNav = true;
        loadPage(currentPage - 1);
        currentPage--;
        Tool.showToast("第" + currentPage + "页");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id)
    {
        String fundCompanyCode;
        // Expects each row view to be a LinearLayout that contains the fundcompanycode TextView.
        View childView = ((LinearLayout) view)
                .findViewById(R.id.fundcompanycode);
        fundCompanyCode = ((TextView) childView).getText().toString();
        // An empty code shows a toast and opens nothing.
        if (fundCompanyCode == null || "".equals(fundCompanyCode)) {
            showToast("没有基金公司代码");
            return;
        }else if(fundCompanyCode.equals(SHBankFundInfo.getInstance().getCompanyCode())){
            fundCompanyCode = "AAAAAAA";
            Intent intent = new Intent();
            intent.putExtra("fund_company_tcode_key",
                    fundCompanyCode);
            ForwardUtils.toActivity(FundMarketActivity.this, "1-17-1", intent);
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("fund_company_tcode_key",
                fundCompanyCode);
        ForwardUtils.toActivity(FundMarketActivity.this, "1-17-1", intent);
    }

    /**
     * Inserts a row of nulls, one per column, at index bankType, then writes each entry of
     * SHBankFundInfo's company info into that row by column name. With bankType 0 the bank row
     * appears first; if the company info is empty, the inserted row stays blank. It does nothing
     * when the packet is null or bankType is -1.
     */
    void fillBankParams(MacsFundCompnayQuery packet) {
        if (packet == null || bankType == -1)
            return;
        Vector<FieldValue> vector = new Vector<FieldValue>();
        int colCount = packet.getDataset().getColumnCount();
        for (int i = 1; i <= colCount; i++) {
            vector.add(fieldCreator.createFieldValue((String) null));
        }
        packet.getDataset().insertRow(vector, bankType);
        // Moves the current row to the inserted row so the updateString calls below write into it.
        packet.setRowIndex(bankType);
        Map<String, String> bankfundInfo = SHBankFundInfo.getInstance().getCompanyInfo();
        if (bankfundInfo == null || bankfundInfo.size() == 0) {
            return;
        }
        for (Map.Entry<String, String> entry : bankfundInfo.entrySet()) {
            String key = entry.getKey();
            String val = entry.getValue();
            packet.getDataset().updateString(key, val);
        }
    }

    static class NetworkHandler extends Handler
    {
      final FundMarketActivity activity;

      NetworkHandler(FundMarketActivity activity)
      {
        this.activity = activity;
      }

      @Override
      public void handleMessage(Message message)
      {
        if ((message.obj != null) && ((message.obj instanceof INetworkEvent)))
        {
          INetworkEvent event = (INetworkEvent)message.obj;
          if (event.getReturnCode() != 0)
          {
            // Unlike FundCompanyDetailActivity, an error here also closes the progress dialog.
            this.activity.dismissProgressDialog();
            Tool.showToast(event.getErrorInfo());
            return;
          }
          switch (event.getFunctionId())
          {
          default:
            return;
          case MacsFundCompnayQuery.FUNCTION_ID:
            // A reply with a different nonzero event id comes from an earlier request and is
            // ignored.
            if ((this.activity.pendingRequestId != event.getEventId()) && (event.getEventId() != 0))
              return;
            this.activity.dismissProgressDialog();
            MacsFundCompnayQuery query = new MacsFundCompnayQuery(event.getMessageBody());
            // Only first-page results get the bank row, because isFirstPage is cleared after the
            // first result in scroll mode.
            if (this.activity.isFirstPage)
              this.activity.fillBankParams(query);
            // Receiving 21 of the 21 requested rows enables loading more, while 20 or fewer
            // disables it.
            if (query.getRowCount() > 20)
              this.activity.loadMoreEnabled = true;
            else
              this.activity.loadMoreEnabled = false;
            this.activity.showQueryResult(query);
            return;
          }
        }
      }
    }

    static class CompanyListResultTask implements Runnable
    {
      final FundMarketActivity activity;
      final MacsFundCompnayQuery query;

      CompanyListResultTask(FundMarketActivity activity, MacsFundCompnayQuery query)
      {
        this.activity = activity;
        this.query = query;
      }

      @Override
      public void run()
      {
        if (this.activity.firstLoad)
        {
          this.activity.companyAdapter = new DataSetTableAdapter<FundSituationView>(this.activity, FundSituationView.class);
          this.activity.companyAdapter.ensureNavigationView(false);
          // The adapter is created once, with FundSituationView rows and the base pageSize; later
          // results only rebind the packet.
          this.activity.companyAdapter.onPageChanged(this.activity.pageSize);
          this.activity.firstLoad = false;
        }
        else
        {
          this.activity.companyAdapter.ensureNavigationView(false);
        }
        this.activity.companyAdapter.setPacket(this.query);
        this.activity.getListView().setSelection(this.activity.pageIndex);
        this.activity.setListAdapter(this.activity.companyAdapter);
        // This check can only clear loadMoreEnabled, never set it; fewer rows than pageSize ends
        // paging.
        if (this.query.getRowCount() < this.activity.pageSize)
          this.activity.loadMoreEnabled = false;
        if (this.activity.shouldUseScrollListener())
        {
          this.activity.getListView().setSelection(this.activity.pageIndex);
          // In scroll mode, clearing isFirstPage here moves later forward loads to the page × size
          // offset and stops further bank row inserts.
          if (this.activity.isFirstPage)
          {
            this.activity.checkListView();
            this.activity.isFirstPage = false;
          }
        }
      }
    }
}
