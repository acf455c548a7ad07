package com.wellebex.winner.application.hsactivity.productstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YACaiFuQuan;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YACaiFuQuanDetialActivity;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YACaiFuQuanEntity;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.AppUserLoginJobTest;
import com.wellebex.winner.application.hsactivity.trade.base.activity.NewYALoginActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 44: the wealth product list shows the CRM's products (HTTP stand-in), opens the one tapped and books it ("ya_my_order" lists it). */
@RunWith(RobolectricTestRunner.class)
public class WealthProductStoreJobTest {

    @Test
    public void productListShowsTheCrmProductsAndOpensOneToBook() throws Exception {
        HsMainActivity main = AppRun.start();
        NewYALoginActivity login = (NewYALoginActivity) AppRun.open(main, "1-50-4", null);
        AppUserLoginJobTest.register(login);
        AppUserLoginJobTest.click(login, "登录");
        assertTrue(AppRun.await(login::isFinishing, 5000));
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

        // 预约购买: name and amount, confirmed in the order dialog; the success dialog closes the page
        AppRun.idle(1000);
        detail.findViewById(R.id.btn_prepare_order).performClick();
        Activity book = AppRun.next(detail, 5000);
        assertTrue(String.valueOf(book), book instanceof LicaiProductOrderBuyActivity);
        List<EditText> inputs = new ArrayList<EditText>();
        collect(book.getWindow().getDecorView(), EditText.class, inputs);
        inputs.get(0).setText("王五");
        // below the product's minimum the CRM refuses the booking, and the page says why
        inputs.get(1).setText("50");
        AppUserLoginJobTest.click(book, "提交预约");
        ShadowDialog.getLatestDialog().findViewById(R.id.bind_account).performClick();
        assertTrue(AppRun.await(() -> "预约金额不能低于起购金额100万元".equals(ShadowToast.getTextOfLatestToast()), 5000));
        inputs.get(1).setText("150");
        AppUserLoginJobTest.click(book, "提交预约");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("150万元", ((TextView) confirm.findViewById(R.id.money)).getText().toString());
        confirm.findViewById(R.id.bind_account).performClick();
        assertTrue(AppRun.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing(), 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.bind_account).performClick();
        assertTrue(book.isFinishing());

        AppRun.idle(600);
        Activity orders = AppRun.open(main, "ya_my_order", null);
        assertTrue(String.valueOf(orders), orders instanceof LicaiMyOrderActivity);
        final ListView booked = findList(orders.getWindow().getDecorView());
        assertTrue(AppRun.await(() -> booked.getCount() == 1, 5000));
        assertEquals("量化对冲2号\n王五  预约150万元", String.valueOf(booked.getAdapter().getItem(0)));
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> found) {
        if (type.isInstance(v)) {
            found.add(type.cast(v));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), type, found);
        }
    }

    @Test
    public void riskPaperGivesTheLevelWhoseProductsTheWealthTabLists() throws Exception {
        HsMainActivity main = AppRun.start();
        // 1-50-2: new user -> identity (869905) -> no result yet (869910) -> paper (869907/869908), the middle option each
        Activity paper = AppRun.open(main, "1-50-2", null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 我是新用户
        assertTrue(AppRun.await(() -> paper.findViewById(R.id.name_edit) != null, 3000));
        ((EditText) paper.findViewById(R.id.name_edit)).setText("张三");
        ((EditText) paper.findViewById(R.id.code_edit)).setText("110101199001011234");
        paper.findViewById(R.id.danger_succbutton).performClick();
        assertTrue(AppRun.await(() -> paper.findViewById(R.id.maths_listview) != null
                && ((ListView) paper.findViewById(R.id.maths_listview)).getAdapter().getCount() == 3, 10000));
        ListView questions = (ListView) paper.findViewById(R.id.maths_listview);
        for (int q = 0; q < 3; q++) {
            ((ViewGroup) questions.getAdapter().getView(q, null, questions).findViewById(R.id.maths_radio)).getChildAt(1).performClick();
        }
        paper.findViewById(R.id.committext).performClick();
        // 869909 scores it: tolerance 3 admits 理财 products of levels 5, 4 and 3; 明白 goes to the wealth tab 2-50
        assertTrue(AppRun.await(() -> "3".equals(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("danger_cf")), 5000));
        FutureTradeDialog.getInstance().getPrimaryButton().performClick();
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

        // 1-50-3 reads the kept results (869910): the 财富 paper's level, the 资管 paper not taken
        Activity again = AppRun.open(main, "1-50-3", null);
        ViewGroup pages = (ViewGroup) again.findViewById(R.id.ya_maths_again_viewpagr);
        assertTrue(AppRun.await(() -> pages.getChildCount() == 2 && "平衡型".equals(typeText(pages, 1)), 5000));
        assertEquals("暂未测评", typeText(pages, 0));
    }

    private static String typeText(ViewGroup pages, int page) {
        return ((TextView) pages.getChildAt(page).findViewById(R.id.maths_type_text)).getText().toString();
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

    @Test
    public void homeGridOpensTheFundStorePage() throws Exception {
        HsMainActivity main = AppRun.start();
        // 基金商城 ("2-38") from the home grid, on main_fundstore_url
        AppRun.tap(main.getWindow().getDecorView(), "基金商城");
        Activity store = AppRun.next(main, 5000);
        assertEquals("http://127.0.0.1:18080/fundstore/index.html", WebPages.page(WebPages.webViews(store.getWindow().getDecorView()).get(0)));
    }
}
