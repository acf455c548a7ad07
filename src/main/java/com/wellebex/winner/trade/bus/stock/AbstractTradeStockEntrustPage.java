/*
 * Builds the order-entry page for stock trading: it wires an entry form, a five-level price view,
 * a query result list and a submit button, and leaves price handling, order building and submit to
 * subclasses. A chosen stock, whether passed in a Bundle or typed in the form, triggers a combined
 * quote request, and the reply updates the five-level view, the limit prices and the stored quote
 * packet. Every network reply comes back through the shared handler, which routes it by return
 * code and function id to error, order-result, query-result or quote handling. The submit button
 * is disabled while a confirm dialog or order request is pending and re-enabled by cancel, error
 * or the order reply. Auto-push price updates are registered when Bundle parameters load and
 * removed when focus is saved.
 */
package com.wellebex.winner.trade.bus.stock;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteComboPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleStockInfoPacket;
import com.wellebex.armo.sdk.common.busi.quote.factory.QuoteReponsePacketFactory;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.common.busi.trade.stock.EntrustConfirmPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.items.FivePriceInfoView;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.BusinessFactory;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.trade.hsinterface.HsEntrusViewAction;
import com.wellebex.winner.trade.query.TradeQueryBusiness;
import com.wellebex.winner.trade.views.HsTradeNormalEntrustView;
import com.wellebex.winner.trade.views.listview.OnItemMenuClickListener;
import com.wellebex.winner.trade.views.listview.TitleListMenuItem;
import com.wellebex.winner.trade.views.listview.TitleListView;
import com.wellebex.winner.trade.views.listview.TitleListViewAdapter;
import com.wellebex.winner.trade.views.listview.TitleListViewItem;
import com.wellebex.winner.views.tab.TabPage;
import com.wellebex.winner.views.tab.TabViewPagerController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 股票交易下单页面基类<br>
 */
@SuppressLint("ViewConstructor")
public abstract class AbstractTradeStockEntrustPage extends TabPage implements AutoPushListener
{
    public static final String STATUS_ENABLED = "1";
    public static final String STATUS_DISABLED = "2";
    protected TitleListView   titleList; // 标题list
    protected TitleListViewAdapter titleListAdapter; // listview adapter
    protected Stock       stock;        // 当前股票
    // 是否可以提交，当提交后至请求返回该值设为false,请求返回后设为true
    protected boolean      enabled       = true;

    // 委托输入视图
    protected HsEntrusViewAction         entrustView;

    // 五档行情视图
    protected FivePriceInfoView          fivePriceView;

    // 传入的股票价格或输入价格, 点击行情处带过来的
    protected String        stockPrice;

    // 股票的报价等信息包
    protected QuoteSimpleStockInfoPacket simpleStockInfo;
    /**
     * Appended as a direction line to the confirm text by getSubmitConfirmMessage whenever it is
     * not empty.
     */
    protected String       entrustDirection = "委托买入";

    /**
     * Built in initView and used by onQueryResult to turn a query reply into list rows and a
     * title.
     */
    protected TradeQueryBusiness       tradeQueryBusiness;
    /**
     * Function id that the handler treats as the order reply, re-enabling the button and calling
     * onEntrustResult; subclasses may assign another id.
     */
    protected int          entrustEventType = 302;

    /**
     * Function id that handleEvent routes to onQueryResult.
     */
    protected int          queryEventType = 403;
    /**
     * Set only by onQueryResult; applyQueryRow reads rows from it, so it stays null until the
     * first query reply arrives.
     */
    protected TradeQuery                tradeQuery;
    
    public AbstractTradeStockEntrustPage(Context context, TabViewPagerController tabViewPagerController)
    {
        super(context, tabViewPagerController);
    }

    /**
     * Called from initView; subclasses can override it to inflate another layout, as long as that
     * layout keeps the view ids initView looks up.
     */
    protected void inflateView()
    {
        inflate(getContext(), R.layout.trade_stock_buystock_page, this);
    }
    
    // 构建界面view
    @Override
    protected void initView()
    {
    	// The query helper and the entry view are set up before loadBundleParams runs further
    	// down, because that method calls entrustView.setCode and setExchangeType.
    	tradeQueryBusiness = BusinessFactory.createQueryBusiness("");
        inflateView();
        // 委托视图
        entrustView = (HsEntrusViewAction) findViewById(R.id.tradenormalentrustview);
        // 设置委托产视图状态回调
        entrustView.setStatusChangedListener(statusChangedListener);
        // The inherited keyboard gets the scroll view so the form can scroll while typing, and the
        // entry view gets the same keyboard.
        ScrollView scrollView = (ScrollView)findViewById(R.id.sv);
        keyBoard.setScrollView(scrollView);
        entrustView.setKeyBoard(keyBoard);
        // 五档视图
        this.fivePriceView = (FivePriceInfoView) findViewById(R.id.fiveprice_view);
        // 五档行情价格选定后监听回调
        this.fivePriceView.setPriceSelectedListener(new FivePriceInfoView.OnPriceSelected()
        {
            @Override
            public void onPriceSelected(String value, int x)
            {
                // A tapped level price is copied into the price box only when a stock is set and
                // the text parses as a number; a non-numeric value such as a dash is dropped by
                // the empty catch.
                if (stock != null)
                {
                    try
                    {
                        Double.parseDouble(value);
                        entrustView.setPrice(value);
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        });
        // 输入框确定按钮
        okButton = (Button) findViewById(R.id.trade_ok_btn);
        // 输入框确定按钮监听
        okButton.setOnClickListener(okClickListener);
        // 默认白色背景
        this.fivePriceView.setDarkBg(false);

        //若是是从行情进入  获取行情带过来的参数
        loadBundleParams();
        // The result list is bound to a fresh adapter here and filled later by onQueryResult; row
        // taps reach applyQueryRow through menuClickListener.
        titleList = (TitleListView) this.findViewById(R.id.trade_titlelist);
		titleListAdapter = new TitleListViewAdapter(getContext());
		titleList.setAdapter(titleListAdapter);
		titleList.setOnItemMenuClickListener(menuClickListener);
    }

    @Override
    protected void restoreFocus()
    {
        super.restoreFocus();
        // 查询账户基本信息
        requestAccountInfo();
        // Each time the page regains focus it re-queries account data and re-reads the Bundle, so
        // parameters put in while the page was hidden take effect.
        loadBundleParams();
    }

    /**
     * 加载bundle参数, 如股票, 买入价格等参数
     */
    private void loadBundleParams()
    {
        // 获取传入参数
        Bundle bundle = getBundle();

        // A missing key gives 0.0 from getDouble, so only prices above 1e-05 are kept: 10.5
        // becomes "10.5", and 0 leaves stockPrice null. The method also registers this page for
        // auto-push, which saveFocus undoes.
        float price = (float) bundle.getDouble("stock_price_key");
        if (price > 1e-05)
            stockPrice = "" + price;
        else
            stockPrice = null;
        // Each key is removed once read, so a later restoreFocus does not apply the same price or
        // stock again.
        bundle.remove("stock_price_key");

        // A full Stock object wins over a bare code; the exchange type is set before the code so
        // the entry view can check the code against that market.
        if(bundle.containsKey("stock_key")){
	        stock = (Stock) bundle.get("stock_key");
	        bundle.remove("stock_key");
	        
	        // 股票不为null,设置股票,同时会检测股票是否支持交易该品种
	        if (stock != null)
	        {
	            entrustView.setExchangeType("" + stock.getCodeType());
	            entrustView.setCode(stock.getCode());
	        }
        }else if(bundle.containsKey("stock_code")){
        	String code = bundle.getString("stock_code");
        	bundle.remove("stock_code");
            entrustView.setCode(code);
        }
        

        //开启一个自动推送的监听
        AutoPushUtil.addListener(this);
    }

    @Override
    protected void saveFocus()
    {
        // Pairs with the addListener call in loadBundleParams so a hidden page gets no more pushed
        // prices.
        super.saveFocus();
        //将监听去掉
        AutoPushUtil.removeListener(this);
    }

    // 查询页面点击后应用查询结果
	private OnItemMenuClickListener menuClickListener = new OnItemMenuClickListener() {
		@Override
		public void onMenuItemClick(TitleListViewAdapter adapter,
				TitleListMenuItem item, int id, int position) {

		}

		@Override
		public void onItemClick(int position) {
			// A tap on a result row fills the form from that row.
			applyQueryRow(position);
		}
	};
    
    protected void applyQueryRow(int position)
    {
        // Moves the query cursor to the tapped row before reading fields, so both values come from
        // that same row; onQueryResult must have run before this.
        tradeQuery.setIndex(position);
        String code = tradeQuery.getInfoByParam("stock_code");
        String stockAccount = tradeQuery.getInfoByParam("stock_account");
        
        // Submit is enabled before the code is set, and setCode leads back to updateStock through
        // the status listener.
        entrustView.setSubmitEnabled(true);
        entrustView.setCode(code);
        entrustView.setPassStockAccount(stockAccount);
    }

    // 输入框确定按钮
    Button    okButton;

    // 确定按钮点击
    private View.OnClickListener okClickListener = new View.OnClickListener()
                                                 {
                                                     public void onClick(View v)
                                                     {

                                                         // Only the confirm button's id leads to
                                                         // onSubmitClick; any other view id sharing this
                                                         // listener does nothing.
                                                         switch (v.getId())
                                                         {
                                                             case R.id.trade_ok_btn:
                                                                 onSubmitClick();
                                                                 break;
                                                             default:
                                                                 break;
                                                         }

                                                     }

                                                 };

    // 提交点击
    protected abstract void onSubmitClick();

    // 委托视图动作回调
    private HsTradeNormalEntrustView.IStatusChanged statusChangedListener = new HsTradeNormalEntrustView.IStatusChanged()
                                                 {
                                                     // 股票代码改变
                                                     @Override
                                                     public void onStockChanged(Stock stock)
                                                     {
                                                         updateStock(stock);
                                                     }

                                                     // 账户选择改变
                                                     @Override
                                                     public void onAccountChanged(String accountKey)
                                                     {
                                                         onCodeChanged(accountKey);
                                                     }

                                                     // 价格输入框内容改变
                                                     @Override
                                                     public void onPriceChanged(String price)
                                                     {
                                                         onPriceInput(price);
                                                     }
                                                     
                                                     @Override
                                                     public void onInputChanged(){
                                                     	// Any edit in the form drops the current stock and
                                                     	// its quotes and disables submit until a new stock
                                                     	// is resolved.
                                                     	resetStock(false);
                                                     }

													@Override
													public void onAmountChanged(String amount) {
														onEntrustChanged(amount);
														
													}
                                                 };

    // 账户选择或通过序号选定后执行该方法
    protected void onCodeChanged(String code)
    {
    }
    
	public void onEntrustChanged(String amount) {
		
	}
    // 股票更新
    protected void updateStock(Stock stock)
    {
    	// Bond codes are refused with a toast; the method returns before storing the stock, so the
    	// previous stock and its quotes stay in place.
    	if(stock != null && Tool.isBondType(stock.getCodeInfo().getCodeType())) {
    		Tool.showToast("暂不支持债券交易");
    		entrustView.setSubmitEnabled(true);
    		return;
    	}
        // A null stock is stored too, and then clears the page below.
        this.stock = stock;

        // 若价格不为空, 则设置价格 点击行情进入的时候
        if (!Tool.isEmpty(stockPrice))
        {
            // A price brought in from the quote screen is applied once and then cleared, so later
            // stock changes do not reuse it.
            entrustView.setPrice(stockPrice);
            stockPrice = null;
        }
        // A valid stock triggers a fresh combined quote request; a null one resets the five-level
        // view and disables submit.
        if (stock != null)
            requestQuote();
        else
        {
            //无效 清空 价格
            resetStock(false);
        }
    }

    /**
     * Shared by quote, order and query requests, so every reply for this page arrives here and is
     * split by return code, then by function id.
     */
    protected HsHandler handler = new HsHandler()
    {
        @Override
        public void hsHandleMessage(Message msg)
        {
            // 从handler中取出网络事件
            INetworkEvent evt = (INetworkEvent) msg.obj;

            // No event object is treated as a failed reply, and only the button is re-enabled.
            if (evt == null)
            {
                errorResult();
                return;
            }

            // 若事件中错误码不为0,则为出错
            if (evt.getReturnCode() != 0)
            {
                handleNetworkError(evt);
            }
            // 委託成功
            else if (evt.getFunctionId() == entrustEventType)
            {
                // The button is re-enabled before the result is shown, whether the order succeeded
                // or the reply packet carries an error code.
                setEntrustEnable(true);
                onEntrustResult(evt);
            }
            else
                handleEvent(evt);
        }

        @Override
        public void errorResult()
        {
            // 没有收到数据,若委托按钮还不是可用的,则让其可用
            if (!getEntrustEnable())
            {
                // Re-enabling is posted through the handler only when the button is currently
                // disabled, so a button that is already enabled is left alone.
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        setEntrustEnable(true);
                    }
                });

            }
        }

        // 公共错误处理
        // 默认处理委托按钮,提示错误
        @Override
        protected void handleNetworkError(INetworkEvent evt)
        {
            new TablePacket(evt.getMessageBody()).getErrorInfo();
            evt.getErrorNo();
            // Function id 7766 shows its error text through Tool directly, 819206 shows nothing,
            // and any other id uses the page's showToast, which skips null text; all three paths
            // end in errorResult.
            if (evt.getFunctionId() == 7766)
            {
                Tool.showToast(evt.getErrorInfo());
            } 
            else if(819206 == evt.getFunctionId()){
            	
            }else
            {
                showToast(evt.getErrorInfo());
            }
            errorResult();
        }
    };

    private void showToast(String message)
    {
        // A null error text shows no toast rather than an empty one.
        if (message != null)
        {
            Tool.showToast(getContext(), message);
        }
    }
    
    /**
     * 价格输入框内容改变
     */
    protected void onPriceInput(String price)
    {
    	// Live price handling runs only when submit and the price box are both enabled; otherwise
    	// submitEntrust is called with the fixed text "1".
    	if(entrustView.isSubmitEnabled() && entrustView.getPriceEditorEnabled()) 
    	{
    		if (Tool.isEmpty(price))	
    		{
    			entrustView.setEnableAmount("");
    		}
    		else if (enabled || entrustView.isSubmitEnabled())
    		{
    			try
    			{
    				// The text is parsed as a float: "0" or "0.000001" is below 1e-05 and is
    				// ignored, "abc" fails to parse and is ignored, and "12.3" reaches
    				// submitEntrust.
    				double priceVal = Float.parseFloat(price);
    				// 价格接近零时不处理
    				if (1e-05 > priceVal)
    				{
    					return;
    				}
    			}
    			catch(Exception e)
    			{
    				return;
    			}
    			// Only a price that parsed and is above the near-zero floor is passed on, as the
    			// original text.
    			submitEntrust(price);
    		}
    	}
    	else {
    		submitEntrust("1");
    	}
    	
    }
    
    protected abstract void submitEntrust(String price);

    /**
     * 显示确认窗口
     * 
     * @param packet
     */
    protected void showConfirmDialog(final TablePacket packet)
    {
        // The button is disabled before the dialog opens; cancel, the negative button and the
        // order reply each enable it again.
        setEntrustEnable(false);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(R.string.tradeconfirm_dialog_title).setPositiveButton("确定", new DialogInterface.OnClickListener()
                                    {
                                        // The flag lives in this listener, so a second tap on the
                                        // same dialog sends no second order.
                                        private boolean dismissed = false;

                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            // 避免连续点击出现多次提交请求
                                            if (!dismissed)
                                            {
                                                dismissed = true;
                                                dialog.dismiss();
                                                sendEntrust(packet);
                                            }
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            // The confirm button on the page is disabled while the
                                            // dialog is open, and declining turns it back on.
                                            setEntrustEnable(true);
                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_menu_agenda);

        // The text is the entry view's summary plus the direction line; for price-limited code
        // types the limit warning is added on a new line, which may be empty when the price lies
        // within the limits.
        String message = getSubmitConfirmMessage();

        if (stock != null && Tool.hasPriceLimit(stock.getCodeType()))
        {
            message += "\n" + getPriceWarning(entrustView.getPrice());
        }

        // 使用自定义View
        LinearLayout layout = new LinearLayout(getContext());
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
        linearParams.setMargins(5, 5, 5, 5);
        layout.setLayoutParams(linearParams);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView tv = new TextView(getContext());
        tv.setText(message);
        tv.setPadding(20, 10, 10, 0);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        tv.setTextColor(0xFFF8F8F8);
        layout.addView(tv);
        builder.setView(layout);
        // The cancel listener is attached after show because it needs the built dialog; it covers
        // dismissal by back key or outside touch.
        AlertDialog dialog = builder.show();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            public void onCancel(DialogInterface dialog)
            {
                setEntrustEnable(true);
            }
        });
    }

    /**
     * 委托确认时关闭窗口后执行该方法
     */
    public void resetAfterConfirm(){       
    }
    
    protected abstract void doEntrust(String buyOrSell, String entrustAmount, String entrustPrice, String borrowCode, String entrustProp);

    /**
     * The packet goes out with the page handler, so the reply comes back through the shared
     * function-id routing.
     */
    protected void sendEntrust(final TablePacket packet)
    {
        RequestAPI.sendDirect(packet, handler);
    }

    protected String getPriceWarning(String price)
    {
        // Stays empty when no quote packet is stored, when either limit is zero, or when the price
        // lies between the two limits.
        String message = "";

        // The warning is built only when neither limit is 0. The second value is the upper bound
        // and the third is the lower one. With limits 11.00/9.00, a price of 11.50 gives the
        // upper-limit message. The price must be numeric, because Float.valueOf throws otherwise.
        if (null != simpleStockInfo && 0.0f != simpleStockInfo.getSecondValue() && 0.0f != simpleStockInfo.getThirdValue())
        {
            // 添加提示语
            float fPrice = Float.valueOf(price).floatValue();

            // 委托价格高于涨停价
            if (fPrice > simpleStockInfo.getSecondValue())
            {
                message = "委托价格高于涨停价，交易可能不会成功";
            }
            // 委托价格低于跌停价，交易可能不会成功
            else if (fPrice < simpleStockInfo.getThirdValue())
            {
                message = "委托价格低于跌停价，交易可能不会成功";
            }
        }

        // With limits 11.00 and 9.00, a price of 10.00 returns the empty string.
        return message;
    }

    protected String getSubmitConfirmMessage()
    {
        // Example: a summary "Code: X" with direction "委托买入" gives "Code: X" followed by the line
        // "买卖方向：委托买入".
        String message = this.entrustView.getSubmitConfirmMessage();
        if (!Tool.isEmpty(entrustDirection))
        {
            message += "\n买卖方向：" + entrustDirection;
        }
        return message;
    }

    // 非委托/查询/查询的其他请求回调处理
    protected boolean handleOtherEvent(INetworkEvent evt)
    {
        // Subclasses override this to handle replies whose function id is neither the quote id nor
        // queryEventType.
        return false;
    }

    // 事件处理
    protected boolean handleEvent(INetworkEvent evt)
    {
    	
        // 五档推送来的数据
        if (evt.getFunctionId() == 36862)
        {
            // Both handled cases return false; only the fallback passes on the subclass result,
            // and the handler ignores the value either way.
            handleComboQuote(evt);
        }
        else if (evt.getFunctionId() == queryEventType)
        {
            onQueryResult(evt);
        }
        else
            return handleOtherEvent(evt);
        return false;
    }

    // 委托回调
    protected void onEntrustResult(INetworkEvent evt)
    {
        // An empty error code counts as success, as does "0"; any other code is a failure.
        EntrustConfirmPacket rp = new EntrustConfirmPacket(evt.getMessageBody());
        String errorCode = rp.getErrorNo();
        String msg = rp.getErrorInfo();

        // 错误结果
        if (!Tool.isEmpty(errorCode) && !"0".equals(errorCode))
        {

            // The failure toast always starts with the fixed prefix and adds the server text when
            // there is any.
            if (!Tool.isEmpty(msg))
            {
                msg = "委托失败. " + (msg == null ? "" : msg);
                Tool.showToast(msg);
            }
            else
            {
                Tool.showToast("委托失败. ");
            }
        }
        else
        {
            // On success the stock and five-level prices are cleared but submit stays enabled, so
            // the user can enter the next order.
            resetStock(true);
            String symbol = "";

            // The order number is parsed from the reply body and shown only when it is not empty.
            if (!Tool.isEmpty(getEntrustNo(evt)))
            {
                symbol = "委托提交成功！ 委托号：" + getEntrustNo(evt);
            }
            else
            {
                symbol = "委托提交成功！";
            }

            // Closing the success alert lets the subclass reset its form and then re-queries
            // account data so the list shows the new state.
            Tool.showAlertDialog(getContext(), symbol, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    resetAfterConfirm();
                    requestAccountInfo();
                }
            });
        }
    }

    protected void onQueryResult(INetworkEvent evt){
    	// The adapter gets the parsed rows and title and the list re-binds its header before the
    	// change is announced.
    	List<TitleListViewItem> dataList = tradeQueryBusiness.getItems(evt);
    	titleListAdapter.setItems(dataList);
		titleListAdapter.setTitle(tradeQueryBusiness.getTitle());
		titleList.bindTitle(titleListAdapter);
		titleListAdapter.notifyDataSetChanged();
    	// The same reply body backs the query cursor, so row positions clicked later read from
    	// this response.
    	tradeQuery = new TradeQuery(evt.getMessageBody());
    }
    
    // 实时五档数据处理
    private void handleComboQuote(INetworkEvent evt)
    {
        // Quotes that arrive after the stock was cleared are dropped.
        if (stock == null)
            return;

        // Refreshes the auto-push registration on each quote reply, as the pushed code list comes
        // from the current stock in getCodeInfos.
        AutoPushUtil.updateListener(this);

        QuoteComboPacket packet = new QuoteComboPacket(evt.getMessageBody());
        // A combined reply with no sub-packets changes nothing.
        int count = packet.getCount();

        if (count <= 0)
            return;
        QuoteRealTimePacket quoteRealTime = null;
        QuoteSimpleStockInfoPacket simpleStockInfoTempPacket = null;
        // Each sub-packet is parsed by type; the field packet is skipped, and if a type occurs
        // twice the last one wins.
        for (int i = 0; i < count; i++)
        {
            QuotePacket parsedPacket = QuoteReponsePacketFactory.createPacket(packet.getPacket(i));
            if (parsedPacket instanceof QuoteFieldsPacket)
            {
            }
            else if (parsedPacket instanceof QuoteRealTimePacket)
            {
                // The real-time packet is pointed at the current stock's code so its getters read
                // that stock's row.
                quoteRealTime = (QuoteRealTimePacket) parsedPacket;
                if (stock != null)
                    quoteRealTime.selectCode(stock.getCodeInfo());
            }
            else if (parsedPacket instanceof QuoteSimpleStockInfoPacket)
            {
                simpleStockInfoTempPacket = (QuoteSimpleStockInfoPacket) parsedPacket;
            }
        }
        // Limit prices and the previous close are taken only when the info packet has a row for
        // the current stock; otherwise the stored packet and the limits stay as before.
        if (simpleStockInfoTempPacket != null && simpleStockInfoTempPacket.selectCode(stock.getCodeInfo()))
        {
            // The first value is stored as the previous close, and the second and third values are
            // shown as the upper and lower limits.
            stock.setPrevClosePrice(simpleStockInfoTempPacket.getFirstValue());
            updateQuoteInfo(quoteRealTime, simpleStockInfoTempPacket);
            entrustView.setStockInfo(simpleStockInfoTempPacket.getSecondValueText(),simpleStockInfoTempPacket.getThirdValueText());
        }

        // 更新五档界面
        CodeInfo codeInfo = stock.getCodeInfo();
        if (codeInfo != null)
        {
            if (quoteRealTime != null)
            {
                // When the previous close can be formatted, five formatted prices from the packet
                // and the stock go to the subclass through doEntrust; the five-level view is
                // updated whenever a real-time packet is present.
                String preClosePriceInPage = Tool.formatPrice(codeInfo, quoteRealTime.getPreClose()); // 昨收价（数据包）
                if (preClosePriceInPage != null)
                {
                    String averagePriceText = Tool.formatPrice(codeInfo, quoteRealTime.getAveragePrice()); // 均价 
                    String hightPrice = Tool.formatPrice(codeInfo, quoteRealTime.getHighPrice()); // 最高价
                    String lastPriceText = Tool.formatPrice(codeInfo, quoteRealTime.getLastPrice()); // 最新价
                    String preClosePriceInData = Tool.formatPrice(codeInfo, (float) stock.getPrevClosePrice());
                    doEntrust(preClosePriceInPage, averagePriceText, hightPrice, lastPriceText, preClosePriceInData);
                }

                // Runs even when the previous close could not be formatted.
                fivePriceView.updateRealTime(stock, quoteRealTime);
            }

        }
    }

    protected void updateQuoteInfo(QuoteRealTimePacket packet, QuoteSimpleStockInfoPacket quoteSimpleStockInfo)
    {
        // The stored packet is what getPriceWarning later checks the entered price against.
        this.simpleStockInfo = quoteSimpleStockInfo;
        fivePriceView.setUpperLowerPrices(quoteSimpleStockInfo.getSecondValueText(), quoteSimpleStockInfo.getThirdValueText());
    }

    // Holdings query (403, queryEventType) for the list under the order form
    protected void requestAccountInfo()
    {
        // The query goes out with the page handler, so its reply comes back through the shared
        // routing; the current trade session must exist.
        Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();

        RequestAPI.queryPosition(this.handler, null, session.isTradeTypeThree());
    }

    // 实时五档行情请求
    private void requestQuote()
    {
        // No stock means no request; updateStock already handled that case.
        if (stock == null)
            return;
        // 创建行情请求
        QuoteFieldsPacket fieldsRequestPacket = new QuoteFieldsPacket();
        // Three sub-packets for the same code go out in one request: a field request with one
        // field id, simple stock info, and real-time data.
        fieldsRequestPacket.addCode(stock.getCodeInfo());
        // 添加请求字段
        fieldsRequestPacket.addField((byte) 72);

        QuoteRealTimePacket quoteRealTimePacket = new QuoteRealTimePacket();
        quoteRealTimePacket.addRequest(stock.getCodeInfo());

        QuoteSimpleStockInfoPacket quotePacket = new QuoteSimpleStockInfoPacket();
        quotePacket.requestCode(stock.getCodeInfo());
        QuoteComboPacket comboPacket = new QuoteComboPacket();
        //行情字段数据入包 
        comboPacket.addSubPacket(fieldsRequestPacket);
        //简单行情数据入包 
        comboPacket.addSubPacket(quotePacket);
        //实时行情数据入包
        comboPacket.addSubPacket(quoteRealTimePacket);
        // The combined reply comes back through the shared handler.
        MacsNetManager.sendBizPacket(comboPacket, handler);
    }

    // 获取委托成功后的委托单号
    protected String getEntrustNo(INetworkEvent evt)
    {
        // Parses the reply body again, separately from onEntrustResult.
        return new EntrustConfirmPacket(evt.getMessageBody()).getEntrustNo();
    }

    // 重置股票信息
    protected void resetStock(boolean reserveCode)
    {
        // The five-level view is reset only when a stock was set, but the submit state is always
        // updated.
        if (stock != null)
        {
            stock = null;
            fivePriceView.resetPrices();
        }
        // True keeps submit enabled after a successful order; false disables it until a valid
        // stock is chosen.
        entrustView.setSubmitEnabled(reserveCode);
    }

    //委托按钮可否使用
    final boolean getEntrustEnable()
    {
        // Reads the button state directly; changes made through setEntrustEnable apply only once
        // the posted runnable runs.
        return okButton.isEnabled();
    }

    protected void setEntrustEnable(final boolean enable)
    {
        // The change is posted to the page handler, so callers on any thread update the button on
        // that handler's thread.
        handler.post(new Runnable()
        {
            public void run()
            {
                okButton.setEnabled(enable);
            }
        });

    }
    
    /**
     * 设置确定按钮的背景与文字
     * @param price 为0时显示红色按钮，否则显示绿色按钮
     * @param text 确定按钮上显示的文字
     */
    protected final void setSubmitButton(int price, String text) {
    	// A price argument of 0 picks the red background; any other value picks the green one.
    	int bg = price == 0 ? R.drawable.t_trade_red_btn : R.drawable.t_trade_green_btn;
    	okButton.setBackgroundResource(bg);
    	okButton.setText(text);
    	okButton.setTextColor(getResources().getColor(R.color.white));
    }

	@Override
	public void receiveAuto(final Realtime realtime) {
		HsLog.debug("主推", "--abstractradeStockEntrustPage----");
		// Checked before posting and again inside the runnable, because the stock can be cleared
		// or changed before the runnable runs.
		if(realtime!=null && stock!=null){
			
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					// Only a push for the same code as the current stock updates its new price,
					// and the stored percent value is cleared.
					if(realtime!=null&&stock!=null&&realtime.getStock().getmCodeInfoNew().equals(stock.getmCodeInfoNew())){
						stock.setNewPrice(realtime.getNewPrice());
						stock.setAnyPersent(null);
						
					}
				}
			});
			
		}
	}

	@Override
	public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
		// 告诉行情我要哪些个股数据
		CopyOnWriteArrayList<StockInfoNew> array = new CopyOnWriteArrayList<StockInfoNew>();
		// An empty list is returned when no stock or code info is set; otherwise the list holds
		// just the current stock.
		if (stock != null&&stock.getmCodeInfoNew()!=null) {
			// 此处设置要主推的股票，如果有多只股票则添加多个
			array.add(stock.getmCodeInfoNew());
		}
		return array;
	}
}
