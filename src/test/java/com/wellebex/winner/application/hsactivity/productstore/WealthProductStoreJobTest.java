package com.wellebex.winner.application.hsactivity.productstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YACaiFuQuan;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YACaiFuQuanDetialActivity;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YACaiFuQuanEntity;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 44: the wealth product list shows the CRM's products (HTTP stand-in) and opens the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class WealthProductStoreJobTest {

    @Test
    public void productListShowsTheCrmProductsAndOpensOne() throws Exception {
        HsMainActivity main = AppRun.start();
        main.startActivity(new Intent(main, LicaiProductListActivity.class));
        Activity list = AppRun.next(main, 5000);
        final ListView rows = findList(list.getWindow().getDecorView());
        assertTrue(AppRun.await(() -> rows.getCount() == 3, 5000));
        String shown = "";
        for (int i = 0; i < rows.getCount(); i++) {
            shown += rows.getAdapter().getItem(i) + ";";
        }
        assertTrue(shown, shown.contains("稳健增利1号") && shown.contains("量化对冲2号") && shown.contains("商品趋势3号"));

        rows.performItemClick(null, 1, 1);
        Activity detail = AppRun.next(list, 5000);
        assertTrue(detail instanceof LicaiProductDetailActivity);
        assertEquals("量化对冲2号", detail.getIntent().getStringExtra("product_name"));
    }

    @Test
    public void wealthTabListsTheProductsOfTheClientsRiskLevel() throws Exception {
        HsMainActivity main = AppRun.start();
        // what the risk test (1-50-3) keeps of its result: risk tolerance 3 admits 理财 products of levels 5, 4 and 3
        WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("danger_cf", "3");
        UiManager.getInstance().changeView("2-50", null);
        final YACaiFuQuan store = (YACaiFuQuan) UiManager.getInstance().getCurrentView();
        assertTrue(AppRun.await(() -> store.cfList.size() == 3, 5000));
        String shown = "";
        for (YACaiFuQuanEntity e : store.cfList) {
            shown += e.getFundName() + ";";
        }
        assertEquals("稳健理财1号;商品增强2号;趋势精选3号;", shown);

        ListView rows = findList(store.getView());
        rows.performItemClick(null, 2, 2);
        Activity detail = AppRun.next(main, 5000);
        assertTrue(detail instanceof YACaiFuQuanDetialActivity);
        assertEquals("YA1003", detail.getIntent().getStringExtra("code"));
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
