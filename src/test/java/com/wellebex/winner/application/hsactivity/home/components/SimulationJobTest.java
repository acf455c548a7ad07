package com.wellebex.winner.application.hsactivity.home.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 52: 开户服务 ("2-36-1") leads to the simulated-trading application ("2-36-1-2"), whose page closes it when sent; 期货仿真 ("1-90-1"), 仿真资讯 ("1-18-4"). */
@RunWith(RobolectricTestRunner.class)
public class SimulationJobTest {

    @Test
    public void simulatedTradingApplicationFromTheAccountServices() throws Exception {
        HsMainActivity main = AppRun.start();
        Activity services = AppRun.open(main, "2-36-1", null);
        WebView list = WebPages.webViews(services.getWindow().getDecorView()).get(0);
        assertEquals("file:///android_asset/www/hyqh/information/openAccountList.html", WebPages.page(list));

        WebPages.follow(list, "?simulatedTransactionL");
        Activity apply = AppRun.next(services, 5000);
        assertTrue(apply instanceof SimulatedTransactionLActivity);
        WebView form = WebPages.webViews(apply.getWindow().getDecorView()).get(0);
        assertEquals("file:///android_asset/www/hyqh/information/simulatedTransactionL.html", WebPages.page(form));

        // the page's 提交申请 ends with PhoneNum.Reback()
        WebPages.call(form, "PhoneNum", "Reback");
        assertTrue(apply.isFinishing());
    }

    @Test
    public void futuresSimulationPageFromTheFunctionGrid() throws Exception {
        HsMainActivity main = AppRun.start();
        com.wellebex.winner.application.base.WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("user_telephone", "13800000000");
        // as the function grid's 期货仿真 entry (NinecaseWidget) opens it
        android.content.Intent intent = new android.content.Intent();
        intent.putExtra("key_url", "http://127.0.0.1:18080/simulation/index.html");
        intent.putExtra("activity_title_key", "期货仿真");
        Activity simulation = AppRun.open(main, "1-90-1", intent);
        WebView page = WebPages.webViews(simulation.getWindow().getDecorView()).get(0);
        assertEquals("http://127.0.0.1:18080/simulation/index.html", WebPages.page(page));
        assertTrue(WebPages.fetch(WebPages.page(page), 200).contains(">仿真交易规则</a>"));
        assertEquals("13800000000", WebPages.call(page, "PhoneNum", "getPhone"));
        WebPages.call(page, "PhoneNum", "Reback");
        assertTrue(simulation.isFinishing());

        // 仿真资讯 ("1-18-4") on fz_info_url
        AppRun.idle(500);
        Activity info = AppRun.open(main, "1-18-4", null);
        String url = WebPages.page(WebPages.webViews(info.getWindow().getDecorView()).get(0));
        assertEquals("http://127.0.0.1:18080/simulation/info.html?chnl=html5fzzq", url);
        assertTrue(WebPages.fetch(url, 200).contains(">仿真大赛公告</a>"));
        WebPages.fetch("http://127.0.0.1:18080/simulation/info.html?id=5", 404);
    }
}
