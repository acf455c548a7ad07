/*
 * Fund detail screen built as a LinearLayout. loadFund sends request 720003, and showDetail fills
 * the summary fields and the buy button from its reply. A radio group switches between the summary
 * scroll view and one paged list that holds dividends (service 101111) or notices (service
 * 101110). The handler fills that list from replies with function id 730010. Tapping a list row
 * sends request 730015 and shows the returned content in a popup. Paging state lives in
 * pageOffset, tabIndex and hasNextPage, shared by the tab listener, the page listener and the
 * handler. loadFund must run before a list tab is chosen, because productCode is set only there.
 */
package com.wellebex.winner.application.hsactivity.productstore.view;

import com.wellebex.winner.application.hsactivity.productstore.model.ProductFields;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.product.InfoProductPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.info.activity.InfoContentPopup;
import com.wellebex.winner.application.hsactivity.info.item.ExpandInfoTitleView;
import com.wellebex.winner.application.hsactivity.info.model.ExpandInfoTitleListAdapter;
import com.wellebex.winner.application.widget.MovePageListView;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.NumberUtil;
import com.wellebex.winner.tools.Tool;

/**
 * 基金详情
 */

public class FundDetailView extends LinearLayout {

    /**
     * Set from prod_status in showDetail. Only "0" and "1" make the submit button forward
     * anywhere.
     */
    String productStatus = "";

    /**
     * Rows per list page. List requests ask for pageSize + 1 rows so that hasNextPage can be
     * derived.
     */
    int pageSize = 20;

    /**
     * Row offset of the list page on screen: 0, 20, 40 and so on with the default pageSize. It is
     * converted to a 1-based page number when sent.
     */
    int pageOffset;

    /**
     * 0 is the summary, 1 is dividends and 2 is notices. The page listener reloads only for 1 and
     * 2.
     */
    int tabIndex = 0;

    ExpandInfoTitleListAdapter titleAdapter;

    InfoProductPacket productPacket;

    InfoContentPopup contentPopup;

    String selectedTitle;

    /**
     * Set from the last 730010 reply and read by onBottomReached.
     */
    boolean hasNextPage;

    private RadioButton msgTab;

    private RadioButton dividendTab;

    private RadioButton noticeTab;

    RadioGroup tabGroup;

    MovePageListView detailList;

    private LinearLayout msgLayout;

    private ScrollView msgScroll;

    TextView msg1;

    private TextView msg2;

    private TextView msg3;

    TextView msg4;
    
    TextView fundType;
    TextView riskLevel;
    
    TextView beginMoney;
    
    TextView navTime;
    
    TextView tenThousandEarnings;
    
    TextView productExplain;
    
    TextView expectRate;
    
    TextView sevenDayTv;
    TextView tenThousandTv;
    
    Button submitButton;
    
    String productAbbrName;

    String fundCode;
    
    String fundCompany;
    
    private String productCode;
    
    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any id other than the dividend or notice tab maps to 0, the summary. Every tab
            // change restarts paging at offset 0.
            tabIndex = checkedId == R.id.product_fenhong ? 1 : (checkedId == R.id.product_notice ? 2 : 0);
            pageOffset = 0;

            // The child currently in pressed state gets the highlight background, and every other
            // child is set transparent.
            for (int i = 0, length = tabGroup.getChildCount(); i < length; i++) {
                
                if (!tabGroup.getChildAt(i).isPressed()) {
                    tabGroup.getChildAt(i).setBackgroundResource(R.drawable.transparent);
                } else {
                    tabGroup.getChildAt(i).setBackgroundResource(R.drawable.jijin_btn_bg);
                }
            }

            if (checkedId == R.id.product_msg) {
                showMsgView();
            } else if (checkedId == R.id.product_fenhong) {
                loadDividends(pageOffset);
            } else if (checkedId == R.id.product_notice) {
                loadNotices(pageOffset);
            }
        }
    };

    Handler handler = new HsHandler() {

        @Override
        public void hsHandleMessage(Message msg) {
            // The network layer delivers its event in msg.obj, and the function id selects which
            // reply this is.
            INetworkEvent event = (INetworkEvent) msg.obj;
            int requestId = event.getFunctionId();
            if (requestId == 720003) {
                TablePacket packet = new TablePacket(event.getMessageBody());
                showDetail(packet);
            } else if (requestId == 730010) {
                // A new adapter per reply, so the previous page's rows are dropped instead of
                // appended.
                titleAdapter = new ExpandInfoTitleListAdapter(getContext(), ExpandInfoTitleView.class);

                productPacket = new InfoProductPacket(event.getMessageBody());
                // The request asks for one row more than a page, so a reply with more rows than a
                // page has a next page.
                hasNextPage = productPacket.getRowCount() > pageSize;
                titleAdapter.setPacket(productPacket);

                // The adapter is set inside post so the list is changed on this view's thread.
                post(new Runnable() {

                    @Override
                    public void run() {
                        detailList.setAdapter(titleAdapter);
                    }
                });
            } else if (requestId == 730015) {
                // final so the runnable can read it after this method returns.
                final TablePacket packet = new TablePacket(event.getMessageBody());

                post(new Runnable() {

                    @Override
                    public void run() {
                        // The popup gets a single title, the title of the row tapped in
                        // itemClickListener, which also created contentPopup before sending this
                        // request.
                        String[] titles = { selectedTitle };
                        contentPopup.setTitles(titles);

                        contentPopup.setBottomVisibility(View.GONE);
                        contentPopup.setPresetContent(packet.getString("content"));
                        contentPopup.show();

                    }
                });
            }
        }

        // Empty, so a failed request leaves the current views as they are.
        @Override
        public void errorResult() {
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Taps before any list reply has arrived are ignored.
            if (productPacket != null) {
                if (contentPopup == null) {
                    contentPopup = new InfoContentPopup(getContext());
                }

                // The tapped position is used directly as the packet row index, so title and
                // index_no come from the same row.
                productPacket.setRowIndex(position);
                selectedTitle = productPacket.getString("title");

                String indexNo = productPacket.getIndexNo();

                TablePacket packet = new TablePacket(117, 730015);
                packet.putString("index_no", indexNo);

                MacsNetManager.sendBizPacket(packet, handler);
            }

        }
    };
    
    private View.OnClickListener clickListener = new View.OnClickListener (){

        @Override
        public void onClick(View v) {
            
            if (v.getId() == R.id.submit) {
                String forward = null;
                
                // Any status other than "0" or "1", including the initial empty string, leaves
                // forward null and the click does nothing.
                if ("0".equals(productStatus)) {
                    forward = "1-21-5-1";
                } else if ("1".equals(productStatus)) {
                    forward = "1-21-5-2";
                }
                
                if (forward != null) {
                    Intent intent = new Intent();
                    intent.putExtra("fund_code", fundCode);
                    intent.putExtra("fund_company", fundCompany);
                    
                    ForwardUtils.forwardWithSession(getContext(), forward, intent);
                }
            }
        }
        
    };

    private MovePageListView.OnPageMovedListener pageMovedListener = new MovePageListView.OnPageMovedListener() {

        @Override
        public void onVisibleRangeChanged(int start, int size) {
        }

        @Override
        public void onTopReached() {
            // On the first page this shows a toast and stops. Otherwise it steps back one page,
            // for example from offset 40 to 20.
            if (pageOffset == 0) {
                Tool.showToast("已经是第一页了");
                return;
            } else {
                pageOffset = pageOffset - pageSize;
            }

            // With the summary tab (tabIndex 0) the offset still changes but nothing is loaded.
            if (tabIndex == 1) {
                loadDividends(pageOffset);
            } else if (tabIndex == 2) {
                loadNotices(pageOffset);
            }
        }

        @Override
        public void onBottomReached() {
            //加载更多
            if (!hasNextPage) {
                Tool.showToast("已经是最后一页了");
                return;
            } else {
                pageOffset = (short) (pageOffset + pageSize);
            }
            
            if (tabIndex == 1) {
                loadDividends(pageOffset);
            } else if (tabIndex == 2) {
                loadNotices(pageOffset);
            }
        }
    };

    public FundDetailView(Context context) {
        super(context);

        initViews();
    }

    public FundDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById calls below can reach them.
        inflater.inflate(R.layout.product_fund_detail_view, this, true);
        
        fundType = (TextView) findViewById(R.id.fund_type);
        riskLevel = (TextView) findViewById(R.id.fund_risk_level);
        beginMoney = (TextView) findViewById(R.id.begin_money);
        navTime = (TextView) findViewById(R.id.nav_time);
        tenThousandEarnings = (TextView) findViewById(R.id.ten_thousand_earnings);
        productExplain = (TextView) findViewById(R.id.product_explain);
        expectRate = (TextView) findViewById(R.id.expect_rate);
        
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(clickListener);
        

        tabGroup = (RadioGroup) findViewById(R.id.fund_detail_tabs);
        tabGroup.setOnCheckedChangeListener(checkedListener);

        detailList = (MovePageListView) findViewById(R.id.fund_detail_list);
        detailList.setOnItemClickListener(itemClickListener);
        detailList.setOnPageMovedListener(pageMovedListener);

        msgTab = (RadioButton) findViewById(R.id.product_msg);
        dividendTab = (RadioButton) findViewById(R.id.product_fenhong);
        noticeTab = (RadioButton) findViewById(R.id.product_notice);

        msgLayout = (LinearLayout) findViewById(R.id.fund_detail_msg);
        msgScroll = (ScrollView) findViewById(R.id.fund_detail_msg_scroll);

        msg1 = (TextView) findViewById(R.id.msg_1);
        msg2 = (TextView) findViewById(R.id.msg_2);
        msg3 = (TextView) findViewById(R.id.msg_3);
        msg4 = (TextView) findViewById(R.id.msg_4);
        
        sevenDayTv = (TextView) findViewById(R.id.seven_day_tv);
        tenThousandTv = (TextView) findViewById(R.id.ten_thousand_tv);

        // Runs last because it uses msgTab, msgScroll and detailList, which are bound above.
        initDefaultTab();

    }

    private void initDefaultTab() {
        msgTab.setBackgroundResource(R.drawable.jijin_btn_bg);

        showMsgView();

    }

    /**
     * 显示产品概要
     */
    final void showMsgView() {
        msgScroll.setVisibility(View.VISIBLE);
        detailList.setVisibility(View.GONE);
    }

    /**
     * 加载分红
     */
    private void loadDividends(int offset) {

        // The list replaces the summary area for this tab. The reply later sets its adapter in the
        // handler.
        msgScroll.setVisibility(View.GONE);
        detailList.setVisibility(View.VISIBLE);

        InfoProductPacket packet = new InfoProductPacket();
        packet.setServiceNo(101111l);
        // productCode comes from loadFund and stays null until that has run.
        packet.setStockCode(productCode);
        // Offset 20 with pageSize 20 sends start "2" and limit "21". The extra row is what lets
        // the handler set hasNextPage.
        packet.putString("start", String.valueOf(offset / pageSize + 1));
        packet.putString("limit", String.valueOf(pageSize + 1));

        MacsNetManager.sendBizPacket(packet, handler);

    }

    /**
     * 加载公告
     */
    final void loadNotices(int offset) {
        // Same request shape as loadDividends, differing only in the service number.
        msgScroll.setVisibility(View.GONE);
        detailList.setVisibility(View.VISIBLE);

        InfoProductPacket packet = new InfoProductPacket();
        packet.setServiceNo(101110l);
        packet.setStockCode(productCode);
        packet.putString("start", String.valueOf(offset / pageSize + 1));
        packet.putString("limit", String.valueOf(pageSize + 1));

        MacsNetManager.sendBizPacket(packet, handler);

    }

    public void loadFund(String productId, String productCode) {
        // productId is sent as prod_code and kept as fundCode for the buy forward. productCode is
        // kept for the dividend and notice requests.
        TablePacket packet = new TablePacket(115, 720003);
        packet.putString("prod_code", productId);
        
        this.fundCode = productId;
        this.productCode = productCode;
        
        MacsNetManager.sendBizPacket(packet, handler);
    }

    private void showDetail(final TablePacket packet) {
        // The reply arrives in the handler, and the field updates are posted back through it to
        // run on its thread.
        handler.post(new Runnable() {

            @Override
            public void run() {
                
                productAbbrName = packet.getString("prod_abbrname");

                // The risk text is wrapped with the suffix "风险".
                riskLevel.setText(Tool.wrapText(ProductFields.riskLevelText(packet.getString("prod_risk_level")), "", "风险"));
                fundType.setText(ProductFields.display(packet.getString("prod_type")));
                beginMoney.setText((ProductFields.display(packet.getString("prod_start_balance"))));
                
                String dateDate = ProductFields.display(packet.getString("data_date"));
                navTime.setText(Tool.formatDate(dateDate));
                productExplain.setText(packet.getString("prod_desc"));
                
               
                msg1.setText(packet.getString("advisor_name"));
                
                String scale = packet.getString("prod_scale");
                // An empty or null scale shows "--". Otherwise it is formatted to 2 decimals.
                if (TextUtils.isEmpty(scale)) {
                    msg4.setText("--");
                } else {
                    msg4.setText(Tool.formatDecimal(2, scale));
                }

                // Stored for clickListener, so the forward target follows the latest detail reply.
                productStatus = packet.getString("prod_status");
                submitButton.setText(ProductFields.buyButtonText(packet.getString("prod_status")));
                
                // The button is enabled only for status "0" or "1". This method never disables it.
                if ("0".equals(productStatus) || "1".equals(productStatus)) {
                    submitButton.setEnabled(true);
                }
                
                //近七日收益:startPriceID   万份收益:startMoneyID
                String modeStr = packet.getString("prod_profit_mode");
                // The profit mode string names two packet fields. Their values are read, scaled by
                // each field's scale, and shown with a unit and a colour chosen per field.
                String startPriceID = ProductFields.firstField(modeStr);
                String startMoneyID = ProductFields.secondField(modeStr);
                
                int priceScale = ProductFields.scale(startPriceID);
                int moneyScale = ProductFields.scale(startMoneyID);
                
                String startPrice = NumberUtil.toScaledString(packet.getString(startPriceID), priceScale);
                String startMoney = NumberUtil.toScaledString(packet.getString(startMoneyID), moneyScale);
                
                
                String startPriceText = ProductFields.display(startPrice) + ProductFields.unit(startPriceID, startPrice);
                String expectRateM = ProductFields.display(startMoney) + ProductFields.unit(startMoneyID, startMoney);
                 expectRate.setText(startPriceText);
                 expectRate.setTextColor(ProductFields.color(startPriceID, startPriceText));
                 tenThousandEarnings.setText(expectRateM);
                 tenThousandEarnings.setTextColor(ProductFields.color(startMoneyID, expectRateM));
                
                
                // The two labels follow the same profit mode, so captions match the values shown
                // above them.
                sevenDayTv.setText(ProductFields.firstLabel(modeStr));
                tenThousandTv.setText(ProductFields.secondLabel(modeStr));
                
            }
        });
    }

}
