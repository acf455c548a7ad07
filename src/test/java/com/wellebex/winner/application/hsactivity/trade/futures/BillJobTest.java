package com.wellebex.winner.application.hsactivity.trade.futures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.wellebex.winner.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Job D30: settlement bill query ("billActivity") and the monitoring-centre page ("2-47") logged in by the account's key. */
@RunWith(RobolectricTestRunner.class)
public class BillJobTest {

    @Test
    public void yesterdaysBillIsShown() throws Exception {
        BillActivity bill = (BillActivity) TradeSessions.login(AppRun.start(), "80001234", "billActivity", null, BillActivity.class);
        // the date field opens the date picker; the user picks yesterday, the day the stand-in's counter settled
        bill.searchDateEdit.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 1, 1, 0));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String yesterday = new SimpleDateFormat("yyyyMMdd").format(day.getTime());
        assertTrue(AppRun.await(() -> yesterday.equals(bill.searchDateEdit.getText().toString()), 5000));
        bill.searchButton.performClick();
        ShadowWebView web = Shadows.shadowOf(bill.contentsWebView);
        assertTrue(AppRun.await(() -> web.getLastLoadDataWithBaseURL() != null
                && web.getLastLoadDataWithBaseURL().data.contains("交易结算单"), 10000));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("客户号: 80001234"));
    }

    @Test
    public void dayWithoutBillIsRefused() throws Exception {
        BillActivity bill = (BillActivity) TradeSessions.login(AppRun.start(), "80001234", "billActivity", null, BillActivity.class);
        bill.searchButton.performClick(); // today: not settled yet
        assertTrue(AppRun.await(() -> "查询日期内没有结算单".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void monitoringCentreLogsInWithTheAccountKey() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("title", "中国期货保证金监控中心");
        BillInquiryActivity centre = (BillInquiryActivity) TradeSessions.login(AppRun.start(), "80001234", "2-47", intent,
                BillInquiryActivity.class);
        assertTrue(AppRun.await(() -> centre.cfmmcKey != null, 10000));
        assertEquals("0188", centre.companyId);
        assertEquals("80001234", centre.cfmmcKeyNo);
        assertTrue(centre.cfmmcKey.length() > 0);
    }
}
