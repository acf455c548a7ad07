/*
 * Queries a futures client bill for one day or a whole month and shows the returned text in a
 * WebView. The date field opens a date picker and the period row opens a bottom sheet; together
 * they set selectedDate and timeTypeView, which queryBill reads to build the begin and end dates
 * of a FutsClientBillQuery. queryBill creates and shows the loading dialog before sending, and
 * responseHandler dismisses that same dialog on reply. The handler then shows the error text as a
 * toast, or renders the bill rows as escaped, preformatted HTML. When the app's fund-account value
 * equals the bill label, the stored bill date is queried at once.
 */
package com.wellebex.winner.application.hsactivity.trade.futures;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.armo.sdk.common.busi.trade.futures.FutsClientBillQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.items.BottomDialog;
import com.wellebex.winner.application.hsactivity.trade.items.CustomDialog;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.Tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class BillActivity extends TradeAbstractActivity implements View.OnClickListener, BottomDialog.Dialogcallback {

    Button                  searchButton;

    EditText                searchDateEdit;

    WebView                 contentsWebView;

    TextView                timeTypeView;
    Dialog                  progressDialog;
    LinearLayout            timeTypeLayout;
    String[]                timeTypes;
    String                  selectedDate;
    /**
     * Captured once at construction; queryBill takes the fund account from this session rather
     * than looking it up again.
     */
    private Session         session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();

    /**
     * After a reply is parsed this holds the last row's bill text.
     */
    String                  billContent        = "";

    private View.OnClickListener searchClickListener = new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        queryBill();
                                                    }
                                                };

    /**
     * This dismisses progressDialog first, so it relies on queryBill having created it. A nonzero
     * return code shows the error text and leaves the page unchanged.
     */
    private Handler         responseHandler     = new Handler() {
                                                    @Override
                                                    public void handleMessage(Message msg) {
                                                        super.handleMessage(msg);
                                                        progressDialog.dismiss();
                                                        INetworkEvent event = (INetworkEvent) msg.obj;
                                                        if (event.getReturnCode() != 0) {
                                                            Toast.makeText(BillActivity.this, event.getErrorInfo(), Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            // Replies with any other function id are ignored
                                                            // once the dialog is closed.
                                                            if (event.getFunctionId() == FutsClientBillQuery.FUNCTION_ID) {
                                                                FutsClientBillQuery packet = new FutsClientBillQuery(event.getMessageBody());
                                                                StringBuffer sb = new StringBuffer();
                                                                // Each row becomes its own HTML fragment with a
                                                                // pre-style div, so line breaks and column spacing
                                                                // in the bill text survive. htmlEncode escapes
                                                                // markup characters and a null bill becomes empty.
                                                                // With no rows, an empty string is loaded.
                                                                while (packet.moveToNext()) {
                                                                    billContent = packet.getBillContent();
                                                                    sb.append("<html><head><meta http-equiv=\"Content-Type\"");
                                                                    sb.append("content=\"text/html;charset=utf-8\"></head><body><div style=\"white-space:pre\">");
                                                                    sb.append(TextUtils.htmlEncode(billContent == null ? "" : billContent));
                                                                    sb.append("</div></body></html>");
                                                                }
                                                                // A null base URL loads the string directly as a
                                                                // UTF-8 HTML document.
                                                                contentsWebView.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);
                                                            }
                                                        }
                                                    }
                                                };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restyles the title bar after the base onCreate: white background, dark text, and a 20 dp
        // top padding converted to pixels.
        titleWidget.setBackgroundColor(Color.WHITE);
        titleTv.setTextColor(0xff333333);
        mytitlelayout.setPadding(0, Tool.dpToPx(20.0F), 0, 0);
    }

    @Override
    public void onWellebexCreate(Bundle bundle) {
        // Theme style value 1 picks the blue layout; both layouts must contain the ids that
        // initViews looks up.
        if ("1".equals(WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style"))) {
            setContentView(R.layout.trade_futures_bill_blue);
        } else {
            setContentView(R.layout.trade_futures_bill);
        }
        initViews();
    }

    @SuppressWarnings("deprecation")
    private void initViews() {
        timeTypeView = (TextView) findViewById(R.id.time_type);
        timeTypeLayout = (LinearLayout) findViewById(R.id.linearLayout);
        timeTypeLayout.setOnClickListener(this);
        searchButton = (Button) findViewById(R.id.search_button);
        searchButton.setOnClickListener(searchClickListener);
        contentsWebView = (WebView) findViewById(R.id.contents);

        WebSettings webSettings = contentsWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Index 0 is daily and 1 is monthly. onItemSelected, onDateSet and queryBill depend on
        // this order and on these exact strings.
        timeTypes = new String[] { "日结", "月结" };
        searchDateEdit = (EditText) findViewById(R.id.search_date_et);
        // With no keyboard and no focus, touching the field only opens the picker.
        searchDateEdit.setInputType(InputType.TYPE_NULL);
        searchDateEdit.setFocusable(false);

        searchDateEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // clickedEdit tells the date listener which field to fill. Returning false leaves
                // the touch event unconsumed.
                clickedEdit = (EditText) v;
                showDialog(4);
                return false;
            }
        });

        // Only this branch starts a query without a button press; the other branch defaults to the
        // current date formatted by Tool.formatDate.
        if (WinnerApplication.getInstance().getFundAccount().equals("交易账单")) {
            selectedDate = WinnerApplication.getInstance().getTradeInfoConfig().getBillDate();
            searchDateEdit.setText(selectedDate);
            searchDateEdit.setTag(selectedDate);
            queryBill();
        } else {
            selectedDate = Tool.formatDate(Calendar.getInstance());
            searchDateEdit.setText(selectedDate);
            searchDateEdit.setTag(selectedDate);
        }

    }

    /**
     * Builds selectedDate as yyyyMMdd with zero padding, so a month index of 2 and day 5 become 03
     * and 05. In monthly mode the field shows only the first six characters, but selectedDate and
     * the tag keep the full date.
     */
    @Override
    protected DatePickerDialog.OnDateSetListener getDateSetListener() {

        return new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                selectedDate = String.valueOf(year);
                if (month + 1 < 10) {
                    selectedDate += "0";
                }
                selectedDate += (month + 1);
                if (dayOfMonth < 10) {
                    selectedDate += "0";
                }
                selectedDate += dayOfMonth;
                if ("月结".equals(timeTypeView.getText().toString())) {
                    clickedEdit.setText(selectedDate.substring(0, 6));
                } else {
                    clickedEdit.setText(selectedDate);
                }
                searchDateEdit.setTag(selectedDate);
            }
        };
    }

    /**
     * Daily mode uses selectedDate as both begin and end. Monthly mode takes its first six
     * characters as yyyyMM and asks a GregorianCalendar for that month's actual last day, so a
     * 30-day month gives begin month+01 and end month+30, and February follows leap years. If
     * parsing fails, the end day falls back to 31. The last day is always at least 28, so
     * appending it as a number yields two digits.
     */
    final void queryBill() {
        progressDialog = CustomDialog.createLoadingDialog(this, "");
        progressDialog.show();
        FutsClientBillQuery packet = new FutsClientBillQuery();
        if ("日结".equals(timeTypeView.getText().toString())) {
            packet.setBeginDate(selectedDate);
            packet.setEndDate(selectedDate);
        } else {
            String month = selectedDate.substring(0, 6);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
            Date date;
            int endDay = 31;
            try {
                date = sdf.parse(month);
                Calendar cal = new GregorianCalendar();
                cal.setTime(date);
                endDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            packet.setBeginDate(month + "01");
            packet.setEndDate(month + endDay);
        }
        packet.setFundAccount(session.getFundAccount());
        RequestAPI.sendRequest(packet, responseHandler, true);
    }

    @Override
    public CharSequence getCustomeTitle() {
        return getResources().getString(R.string.ftt_zhangdan);
    }

    /**
     * Only timeTypeLayout registers this listener, so every click here opens the daily/monthly
     * sheet.
     */
    @Override
    public void onClick(View v) {
        BottomDialog bottomDialog = new BottomDialog(WinnerApplication.getAppContext(), false);
        bottomDialog.setItems(timeTypes);
        bottomDialog.setCallback(this);
        bottomDialog.show();
    }

    /**
     * Switching to monthly trims the shown date to yyyyMM, and switching back restores the full
     * selectedDate. Only the display changes; queryBill reads the label and selectedDate directly.
     */
    @Override
    public void onItemSelected(int selectedIndex) {
        timeTypeView.setText(timeTypes[selectedIndex]);
        if (selectedIndex == 1) {
            searchDateEdit.setText(selectedDate.substring(0, 6));
        } else {
            searchDateEdit.setText(selectedDate);
        }

    }
}
