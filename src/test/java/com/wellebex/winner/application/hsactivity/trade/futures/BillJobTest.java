/*
 * Tests the settlement bill page and the monitoring-centre page, both reached from the trade
 * page's 更多 menu after a fresh trade login made by trade(). The bill tests drive the date field,
 * the date picker dialog and the search button. They then read the result either from the HTML the
 * page loads into its web view or from the latest toast. The centre test checks the parameters the
 * login stored on the current session and that the centre's web view was given no URL.
 */
package com.wellebex.winner.application.hsactivity.trade.futures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FuturesTradePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

/**
 * Settlement bill query (更多 -> 结算单 above the trade page) and the monitoring-centre page ("2-47", which the margin
 * rate page opens after a login) logged in by the account's key.
 */
@RunWith(RobolectricTestRunner.class)
public class BillJobTest {

    /** Logs in on the trade login page; the main screen shows the trade page. */
    private static Activity trade() throws Exception {
        return (Activity) FuturesTradePage.login().getView().getContext();
    }

    @Test
    public void yesterdaysBillIsShown() throws Exception {
        BillActivity bill = (BillActivity) FuturesTradePage.more(trade(), "结算单");
        // the date field opens the date picker; the user picks yesterday, the day the stand-in's counter settled
        bill.searchDateEdit.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The touch on the date field must show the picker as Robolectric's latest dialog; any
        // other dialog shown in between would break this cast.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar.add rolls across month and year boundaries, so the first of March gives the
        // last day of February. MONTH is zero-based, as updateDate expects.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The field must show the chosen date as yyyyMMdd, for example 20240229, once the positive
        // button is pressed.
        String yesterday = new SimpleDateFormat("yyyyMMdd").format(day.getTime());
        assertTrue(AppRun.await(() -> yesterday.equals(bill.searchDateEdit.getText().toString()), 5000));
        bill.searchButton.performClick();
        ShadowWebView web = Shadows.shadowOf(bill.contentsWebView);
        // Robolectric's shadow keeps only the last loadDataWithBaseURL call, so the wait needs
        // both a call and the bill heading in its data.
        assertTrue(AppRun.await(() -> web.getLastLoadDataWithBaseURL() != null
                && web.getLastLoadDataWithBaseURL().data.contains("交易结算单"), 10000));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("客户号: 80001234"));
    }

    @Test
    public void dayWithoutBillIsRefused() throws Exception {
        BillActivity bill = (BillActivity) FuturesTradePage.more(trade(), "结算单");
        bill.searchButton.performClick(); // today: not settled yet
        assertTrue(AppRun.await(() -> "查询日期内没有结算单".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void monitoringCentreLogsInWithTheAccountKey() throws Exception {
        // the margin rate page, first shown after a login, opens the monitoring centre
        BillInquiryActivity centre = (BillInquiryActivity) AppRun.next(FuturesTradePage.more(trade(), "保证金率查询"), 5000);
        // it posts its login form with the account's key, which the login asked (1532), instead of the site's home page
        Map<String, String> key = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getParams();
        // Company id and key number must match the login's values exactly; the key itself is only
        // required to be non-empty.
        assertEquals("0188", key.get("company_id"));
        assertEquals("80001234", key.get("cfmmc_key_no"));
        assertTrue(key.get("cfmmc_key").length() > 0);
        // A null last loaded URL means loadUrl was never called on the centre's web view.
        assertNull(Shadows.shadowOf(centre.webView).getLastLoadedUrl());
    }
}
