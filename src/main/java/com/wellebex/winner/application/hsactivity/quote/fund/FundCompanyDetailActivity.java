/*
 * Shows the funds of one fund company as a list, taking rows either from the fund list held by
 * SHBankFundInfo or from a MacsFundInCompanyQuery sent over the network. onResume calls loadPage,
 * which records the requested page and then either builds the packet in memory and shows it at
 * once, or sends the request and remembers its id. NetworkHandler passes on only a reply whose
 * event id matches that id (or is zero) to showQueryResult. FundListResultTask then runs on the UI
 * thread: it creates the adapter on the first result, binds the packet, updates the paging fields
 * and sets hasMore from whether a full page came back. The company code comes from the launching
 * intent extra "fund_company_tcode_key".
 */
package com.wellebex.winner.application.hsactivity.quote.fund;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

import com.wellebex.armo.sdk.common.busi.macs.MacsFundInCompanyQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.t2sdk.common.share.dataset.DatasetAttribute;
import com.wellebex.armo.t2sdk.common.share.event.field.FieldCreator;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractListActivity;
import com.wellebex.winner.application.hsactivity.base.adapter.DataSetTableAdapter;
import com.wellebex.winner.data.runtimeconfig.SHBankFundInfo;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.util.Map;

/**
 * 某基金公司的基金基本信息界面
 */
public class FundCompanyDetailActivity extends AbstractListActivity {
	/**
	 * Page currently shown; it changes only when a result is applied, and the next and previous
	 * buttons step from it.
	 */
	int currentPage = 1;
	/**
	 * Id returned by MacsNetManager.sendBizPacket for the latest request; NetworkHandler drops
	 * replies that carry a different nonzero id.
	 */
	int pendingRequestId = 0;
	/**
	 * Page asked for by the last loadPage call; FundListResultTask copies it into currentPage once
	 * the result arrives.
	 */
	int requestedPage = 0;
	/**
	 * True until the first result creates companyAdapter; later results reuse that adapter and
	 * shift pageStart instead.
	 */
	boolean firstLoad = true;
	private String companyCode;

	// 每页的数据长度
	public static final int DEFAULT_PAGE_SIZE = 20;
	/**
	 * Rows per page. A result with exactly this many rows sets hasMore: 20 rows means more may
	 * follow, while 19 means this was the last page.
	 */
	public int pageSize2 = DEFAULT_PAGE_SIZE;
	DataSetTableAdapter<FundCompanyDetailView> companyAdapter;
	private ImageButton backButton;

	private FieldCreator fieldCreator = FieldCreator.getInstance(new DatasetAttribute());

	/**
	 * Read by onPageLoad to choose between requesting more rows and showing the edge hint; set
	 * after each result.
	 */
	boolean hasMore = true;

	/**
	 * Handed to every sendBizPacket call so that network replies come back through handleMessage.
	 */
	private Handler networkHandler = new NetworkHandler(this);

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fund_company_detail);
		// The second detail area stays visible only when the requirement config has function
		// "1-29"; FundCompanyDetailView applies the same check to each row.
		if(!WinnerApplication.getInstance().getRequirmentConfig().hasAddedFunction("1-29")){
			findViewById(R.id.funddetail2).setVisibility(View.GONE);
		}
		// Null when the intent has no such extra; loadPage compares it with SHBankFundInfo and
		// sends it as the fund company.
		companyCode = getIntent()
				.getStringExtra("fund_company_tcode_key");
		getListView().setFocusable(true);
		getListView().requestFocus();
		getListView().setItemsCanFocus(true);
		listView.setBackgroundResource(R.drawable.bgd);

		// Key, touch and scroll paging is wired only in scroll mode; otherwise paging relies on
		// the navigation buttons.
		if (shouldUseScrollListener()) {
			listView.setOnKeyListener(getKeyListener());
			listView.setOnTouchListener(getTouchListener());
			listView.setOnScrollListener(getScrollListener());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to the screen reloads the page last applied.
		loadPage(currentPage);
	}

	final void loadPage(int pageNum) {
		// Must be set before either branch, because the result task copies it into currentPage
		// when it applies the rows.
		requestedPage = pageNum;
		showProgressDialog();
		if (!shouldUseScrollListener()) {
		}
		// Local path: each map in the fund list becomes one appended row, and each entry in it
		// becomes a column holding that value. No request is sent, so the rows go straight to
		// showQueryResult.
		if (SHBankFundInfo.getInstance().isSameCompany(companyCode)) {
			MacsFundInCompanyQuery pk = new MacsFundInCompanyQuery();
			for (Map<String, String> fundInfo : SHBankFundInfo.getInstance()
					.getFundList()) {
				pk.getDataset().appendRow();
				for (Map.Entry<String, String> fundInfoEntry : fundInfo.entrySet()) {
					String key = fundInfoEntry.getKey();
					String value = fundInfoEntry.getValue();
					pk.getDataset().addColumn(key);
					pk.getDataset().updateString(key, value);
				}
			}
			showQueryResult(pk);
		} else {
			// 发送查询数据网络包
			MacsFundInCompanyQuery pk = new MacsFundInCompanyQuery();
			pk.setFundCompany(companyCode);
			// The returned id is kept so that NetworkHandler can tell this reply apart from
			// earlier ones.
			pendingRequestId = MacsNetManager.sendBizPacket(pk,
					networkHandler);
		}

	}

	/**
	 * Adapter, paging fields and list are updated inside FundListResultTask on the UI
	 * thread.
	 */
	void showQueryResult(final MacsFundInCompanyQuery pk) {
		// The local path and the network path both end here, so adapter and list changes always
		// happen on the UI thread.
		runOnUiThread(new FundListResultTask(this, pk));
	}

	@Override
	public CharSequence getCustomeTitle() {
		return "基金行情";
	}

	/**
	 * Makes checkListView run only once, on the first result in scroll mode.
	 */
	boolean firstFocusSetup = true;

	/**
	 * Makes the title's back and search buttons unfocusable so key focus stays in the list; any
	 * exception, such as a button missing from the layout, is printed and ignored.
	 */
	final void checkListView() {
		try {
			ImageButton left_back_button = (ImageButton) this
					.findViewById(R.id.left_back_button);

			left_back_button.setFocusable(false);
			ImageButton search_button = (ImageButton) this
					.findViewById(R.id.search_button);

			search_button.setFocusable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPageLoad(short offSet, int position) {

		// The base list calls this when paging; a full last page triggers another loadPage, and a
		// short one shows the edge hint instead.
		if (hasMore)
			loadPage(-1);
		else
			showEdgeHint(true);
	}

	/**
	 * Moves one page forward or back from currentPage, depending on which navigation button is
	 * clicked.
	 */
	View.OnClickListener navClickListener = new PageNavClickListener(this);

	@Override
	protected void createTitleView() {
		super.createTitleView();
		// The back button in the title closes this screen through BackClickListener.
		backButton = (ImageButton) this
				.findViewById(R.id.left_back_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.home_title_btn_back);
		backButton.setOnClickListener(new BackClickListener(this));
	}

	static class NetworkHandler extends Handler
	{
	  final FundCompanyDetailActivity activity;

	  NetworkHandler(FundCompanyDetailActivity activity)
	  {
	    this.activity = activity;
	  }

	  @Override
	  public void handleMessage(Message message)
	  {
	    // Messages without an INetworkEvent are ignored. A nonzero return code only shows the
	    // error text as a toast.
	    if ((message.obj != null) && ((message.obj instanceof INetworkEvent)))
	    {
	      INetworkEvent event = (INetworkEvent)message.obj;
	      if (event.getReturnCode() != 0)
	      {
	        Tool.showToast(event.getErrorInfo());
	        return;
	      }
	      switch (event.getFunctionId())
	      {
	      default:
	        return;
	      case MacsFundInCompanyQuery.FUNCTION_ID:
	        // Drops stale replies: with pendingRequestId 5, a reply with event id 4 is ignored,
	        // while ids 5 and 0 are accepted.
	        if ((this.activity.pendingRequestId != event.getEventId()) && (event.getEventId() != 0))
	          return;
	        this.activity.dismissProgressDialog();
	        MacsFundInCompanyQuery query = new MacsFundInCompanyQuery(event.getMessageBody());
	        this.activity.showQueryResult(query);
	        return;
	      }
	    }
	  }
	}

	static class FundListResultTask implements Runnable
	{
	  final FundCompanyDetailActivity activity;
	  final MacsFundInCompanyQuery query;

	  FundListResultTask(FundCompanyDetailActivity activity, MacsFundInCompanyQuery query)
	  {
	    this.activity = activity;
	    this.query = query;
	  }

	  @Override
	  public void run()
	  {
	    // currentPage changes only here, so a request that never gets a result leaves the page
	    // number unchanged.
	    this.activity.currentPage = this.activity.requestedPage;
	    this.activity.dismissProgressDialog();
	    if (this.activity.firstLoad)
	    {
	      this.activity.companyAdapter = new DataSetTableAdapter<FundCompanyDetailView>(this.activity, FundCompanyDetailView.class);
	      this.activity.companyAdapter.ensureNavigationView(false);
	      this.activity.companyAdapter.onPageChanged(this.activity.pageSize2);
	      this.activity.firstLoad = false;
	    }
	    else
	    {
	      this.activity.companyAdapter.ensureNavigationView(false);
	      // Later results shift pageStart by one page in the scroll direction; for example, from 0
	      // scrolling down gives 20, and from 40 scrolling up gives 20.
	      if (this.activity.scrollDown)
	        this.activity.pageStart = (this.activity.pageStart + this.activity.pageSize2);
	      else
	        this.activity.pageStart = (this.activity.pageStart - this.activity.pageSize2);
	    }
	    this.activity.companyAdapter.setPacket(this.query);
	    this.activity.getListView().setSelection(this.activity.pageIndex);
	    this.activity.setListAdapter(this.activity.companyAdapter);
	    // Only an exactly full page counts as possibly having more rows.
	    if (this.query.getRowCount() == this.activity.pageSize2)
	      this.activity.hasMore = true;
	    else
	      this.activity.hasMore = false;
	    if (this.activity.shouldUseScrollListener())
	    {
	      // The selection is applied again after setListAdapter in scroll mode, so the list keeps
	      // its position after the new adapter is set.
	      this.activity.getListView().setSelection(this.activity.pageIndex);
	      if (this.activity.firstFocusSetup)
	      {
	        this.activity.checkListView();
	        this.activity.firstFocusSetup = false;
	      }
	    }
	    // Logs the number of rows received.
	    HsLog.info("outerexchange", "" + this.query.getRowCount());
	  }
	}

	static class PageNavClickListener implements View.OnClickListener
	{
	  final FundCompanyDetailActivity activity;

	  PageNavClickListener(FundCompanyDetailActivity activity)
	  {
	    this.activity = activity;
	  }

	  @Override
	  public void onClick(View view)
	  {
	    // Any view other than the two navigation buttons is ignored.
	    if (view.getId() == R.id.nav_next_btn)
	      this.activity.loadPage(this.activity.currentPage + 1);
	    else if (view.getId() == R.id.nav_pre_btn)
	      this.activity.loadPage(this.activity.currentPage - 1);
	  }
	}

	static class BackClickListener implements View.OnClickListener
	{
	  final FundCompanyDetailActivity activity;

	  BackClickListener(FundCompanyDetailActivity activity)
	  {
	    this.activity = activity;
	  }

	  @Override
	  public void onClick(View view)
	  {
	    this.activity.finish();
	  }
	}
}
