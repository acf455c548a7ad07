/*
 * Takes a bound customer through the 财富 risk paper and the wealth account's product list at the
 * CRM. Answering the paper stores a level that the results page shows on return. A product is
 * opened and booked, a booking below the minimum is refused, and a cancelled booking brings the
 * booking button back. The last test checks that the home grid's 基金商城 loads the fund store page.
 * results and typeText reach the risk results page and read the level shown on one of its pages.
 */
package com.wellebex.winner.application.hsactivity.productstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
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
import com.wellebex.winner.application.base.viewImpl.UserInfoView.MyUserInfoYA;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.myinfo.MyTotalAssetActivity;
import com.wellebex.winner.application.hsactivity.myinfo.TotalAssetJobTest;
import com.wellebex.winner.application.hsactivity.register.BindingJobTest;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The 财富 risk paper of a bound customer gives the level its results page shows; his wealth account's 资产交易 lists the
 * CRM's products, opens the one tapped and books it; the home grid's 基金商城 opens the fund store.
 */
@RunWith(RobolectricTestRunner.class)
public class WealthProductStoreJobTest {

    @Test
    public void riskPaperGivesTheLevelTheResultsPageShows() throws Exception {
        HsMainActivity main = AppRun.start();
        BindingJobTest.boundUser(main);
        // the 我 tab of a bound customer: 风险测评 ("1-50-3"); its 财富产品 page's 风险评测 takes that paper ("1-50-2",
        // 869907/869908), the middle option each
        Activity results = results(main);
        AppRun.tap(results.getWindow().getDecorView(), "财富产品");
        AppRun.tap(results.getWindow().getDecorView(), "风险评测");
        Activity paper = AppRun.next(results, 5000);
        // The paper's list appears only once its questions are loaded, so the wait needs both the
        // list and its three rows.
        assertTrue(AppRun.await(() -> paper.findViewById(R.id.maths_listview) != null
                && ((ListView) paper.findViewById(R.id.maths_listview)).getAdapter().getCount() == 3, 10000));
        ListView questions = (ListView) paper.findViewById(R.id.maths_listview);
        // Child 1 of each question's radio group is the middle option; each row is built by the
        // adapter and its option clicked directly.
        for (int q = 0; q < 3; q++) {
            ((ViewGroup) questions.getAdapter().getView(q, null, questions).findViewById(R.id.maths_radio)).getChildAt(1).performClick();
        }
        paper.findViewById(R.id.committext).performClick();
        // 869909 scores it: tolerance 3 (平衡型); 明白 closes the paper
        assertTrue(AppRun.await(() -> "3".equals(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("danger_cf")), 5000));
        // The result is shown in the FutureTradeDialog singleton and answered through its primary
        // button.
        FutureTradeDialog.getInstance().getPrimaryButton().performClick();
        assertTrue(paper.isFinishing());

        // 风险测评 again reads the kept results (869910): the 财富 paper's level, the 资管 paper not taken
        Activity again = results(main);
        ViewGroup pages = (ViewGroup) again.findViewById(R.id.ya_maths_again_viewpagr);
        // Two pages: index 1 holds the 财富 paper's level, index 0 the paper never taken.
        assertTrue(AppRun.await(() -> pages.getChildCount() == 2 && "平衡型".equals(typeText(pages, 1)), 5000));
        assertEquals("暂未测评", typeText(pages, 0));
    }

    /** The 我 tab's 风险测评 row ("1-50-3"). */
    private static Activity results(HsMainActivity main) throws Exception {
        // Taps the 我 tab, then the 风险测评 row inside linear_layout4, and returns the activity that
        // row starts.
        AppRun.tap(main.findViewById(R.id.main_down_layout), "我");
        AppRun.tap(main.findViewById(R.id.linear_layout4), "风险测评");
        return AppRun.next(main, 5000);
    }

    private static String typeText(ViewGroup pages, int page) {
        // The level text on the given page of the results pager.
        return ((TextView) pages.getChildAt(page).findViewById(R.id.maths_type_text)).getText().toString();
    }

    @Test
    public void wealthAccountOpensTheProductListWhereASecondProductIsBooked() throws Exception {
        HsMainActivity main = AppRun.start();
        BindingJobTest.boundUser(main);
        // 个人中心 tab -> 个人中心 -> 专属客户经理: the wealth commissioner 1002, found by the CRM, saved
        AppRun.tap(main.findViewById(R.id.main_down_layout), "个人中心");
        AppRun.tap(UiManager.getInstance().getCurrentView().getView(), "个人中心");
        Activity info = AppRun.next(main, 5000);
        AppRun.tap(info.getWindow().getDecorView(), "专属客户经理");
        Activity people = AppRun.next(info, 5000);
        ((EditText) people.findViewById(R.id.wealth_people_id_edit)).setText("1002");
        // The id typed just above is looked up at the CRM on 查询.
        AppRun.tap(people.getWindow().getDecorView(), "查询");
        // 保存 is tapped only after the found name appears.
        assertTrue(AppRun.await(() -> "王理财".equals(((TextView) people.findViewById(R.id.wealth_service_name)).getText().toString()), 5000));
        AppRun.tap(people.getWindow().getDecorView(), "保存");
        // Saving closes the page.
        assertTrue(AppRun.await(people::isFinishing, 5000));

        // 总资产 -> 财富账户, once the user centre gave the wealth account bound with the customer (account_type 2);
        // it lists the customer's two holdings at the CRM; its 资产交易 opens the product list
        MyTotalAssetActivity total = TotalAssetJobTest.open(main);
        // 财富账户 is tapped only after the static assetAccount is set.
        assertTrue(AppRun.await(() -> MyUserInfoYA.assetAccount != null, 10000));
        AppRun.tap(total.getWindow().getDecorView(), "财富账户");
        Activity account = AppRun.next(total, 5000);
        ListView held = (ListView) account.findViewById(R.id.myinf_future_hold_listview);
        assertTrue(AppRun.await(() -> held.getAdapter() != null && held.getAdapter().getCount() == 2, 10000));
        AppRun.tap(account.getWindow().getDecorView(), "资产交易");
        Activity list = AppRun.next(account, 5000);
        // The product list is the first child of main_up_layout.
        ListView rows = (ListView) ((ViewGroup) list.findViewById(R.id.main_up_layout)).getChildAt(0);
        assertTrue(AppRun.await(() -> rows.getCount() == 3, 5000));
        // An item's string is the product name, a newline, then 最新净值 with the value, as in
        // "量化对冲2号\n最新净值 1.2345".
        String second = String.valueOf(rows.getAdapter().getItem(1));
        assertTrue(second, second.startsWith("量化对冲2号\n最新净值 "));
        AppRun.tapRow(rows, second);
        Activity detail = AppRun.next(list, 5000);
        TextView nav = (TextView) detail.findViewById(R.id.tv_new_value);
        // The row string must end in a space followed by the detail's net value, as in " 1.2345".
        assertTrue(AppRun.await(() -> second.endsWith(" " + nav.getText()), 5000));
        assertEquals("量化对冲2号", ((TextView) detail.findViewById(R.id.tv_product_name)).getText().toString());

        // 预约购买: below the product's minimum the CRM refuses, and the page says why; 150万元 is booked
        AppRun.tap(detail.getWindow().getDecorView(), "预约购买");
        Activity book = AppRun.next(detail, 5000);
        // The booking form is the first child of main_up_layout; its child 1 takes the name and
        // child 2 the amount in 万元.
        ViewGroup form = (ViewGroup) ((ViewGroup) book.findViewById(R.id.main_up_layout)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText("王五");
        ((EditText) form.getChildAt(2)).setText("50");
        // 50 万元 is below the product's minimum of 100 万元, so the CRM refuses it.
        AppRun.tap(form, "提交预约");
        // The latest dialog asks for confirmation; its bind_account button sends the booking.
        ShadowDialog.getLatestDialog().findViewById(R.id.bind_account).performClick();
        assertTrue(AppRun.await(() -> "预约金额不能低于起购金额100万元".equals(ShadowToast.getTextOfLatestToast()), 5000));
        ((EditText) form.getChildAt(2)).setText("150");
        // The amount now typed is 150, at or above the minimum.
        AppRun.tap(form, "提交预约");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // An amount of 150 is shown as 150万元 in the confirmation.
        assertEquals("150万元", ((TextView) confirm.findViewById(R.id.money)).getText().toString());
        confirm.findViewById(R.id.bind_account).performClick();
        // Waits for a new dialog, distinct from the confirmation and showing; its button closes
        // the booking page.
        assertTrue(AppRun.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing(), 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.bind_account).performClick();
        assertTrue(book.isFinishing());
        // the product booked, its detail (back, the row again) offers no second booking
        detail.findViewById(R.id.back).performClick();
        AppRun.tapRow(rows, second);
        Activity again = AppRun.next(list, 5000);
        // A booked product hides its booking button.
        assertTrue(AppRun.await(() -> again.findViewById(R.id.btn_prepare_order).getVisibility() == View.GONE, 5000));
    }

    @Test
    public void cancelledBookingOffersTheBookingAgain() throws Exception {
        HsMainActivity main = AppRun.start();
        BindingJobTest.boundUser(main);
        // 个人中心 -> 专属客户经理 1002 saved (资产交易 asks for one), then 总资产 -> 财富账户 -> 资产交易, the first
        // product: booked (150万元), then its booking cancelled
        AppRun.tap(main.findViewById(R.id.main_down_layout), "个人中心");
        AppRun.tap(UiManager.getInstance().getCurrentView().getView(), "个人中心");
        Activity info = AppRun.next(main, 5000);
        AppRun.tap(info.getWindow().getDecorView(), "专属客户经理");
        Activity people = AppRun.next(info, 5000);
        ((EditText) people.findViewById(R.id.wealth_people_id_edit)).setText("1002");
        AppRun.tap(people.getWindow().getDecorView(), "查询");
        // The check button's text turning to 保存 marks the query as answered; only then is it
        // tapped.
        assertTrue(AppRun.await(() -> "保存".equals(((TextView) people.findViewById(R.id.wealth_people_check_btn)).getText().toString()), 5000));
        AppRun.tap(people.getWindow().getDecorView(), "保存");
        assertTrue(AppRun.await(people::isFinishing, 5000));
        MyTotalAssetActivity total = TotalAssetJobTest.open(main);
        assertTrue(AppRun.await(() -> MyUserInfoYA.assetAccount != null, 10000));
        AppRun.tap(total.getWindow().getDecorView(), "财富账户");
        Activity account = AppRun.next(total, 5000);
        ListView held = (ListView) account.findViewById(R.id.myinf_future_hold_listview);
        assertTrue(AppRun.await(() -> held.getAdapter() != null && held.getAdapter().getCount() == 2, 10000));
        AppRun.tap(account.getWindow().getDecorView(), "资产交易");
        Activity list = AppRun.next(account, 5000);
        ListView rows = (ListView) ((ViewGroup) list.findViewById(R.id.main_up_layout)).getChildAt(0);
        assertTrue(AppRun.await(() -> rows.getCount() == 3, 5000));
        // This time the first product is booked and then cancelled.
        String first = String.valueOf(rows.getAdapter().getItem(0));
        AppRun.tapRow(rows, first);
        Activity detail = AppRun.next(list, 5000);
        AppRun.tap(detail.getWindow().getDecorView(), "预约购买");
        Activity book = AppRun.next(detail, 5000);
        ViewGroup form = (ViewGroup) ((ViewGroup) book.findViewById(R.id.main_up_layout)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText("王五");
        ((EditText) form.getChildAt(2)).setText("150");
        AppRun.tap(form, "提交预约");
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.bind_account).performClick();
        assertTrue(AppRun.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing(), 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.bind_account).performClick();
        // Back from the detail, then the same row again, to read the booked state.
        detail.findViewById(R.id.back).performClick();
        AppRun.tapRow(rows, first);
        Activity booked = AppRun.next(list, 5000);
        // The booking button is hidden before the cancel is tried, so the product is booked at
        // this point.
        assertTrue(AppRun.await(() -> booked.findViewById(R.id.btn_prepare_order).getVisibility() == View.GONE, 5000));
        // Cancelling asks for confirmation in the FutureTradeDialog singleton; its primary button
        // confirms.
        booked.findViewById(R.id.tv_cancle_order).performClick();
        FutureTradeDialog.getInstance().getPrimaryButton().performClick();
        // After the cancel the booking button is back and the update-and-cancel row is hidden.
        assertTrue(AppRun.await(() -> booked.findViewById(R.id.btn_prepare_order).getVisibility() == View.VISIBLE
                && booked.findViewById(R.id.ll_update_and_cancle).getVisibility() == View.GONE, 5000));
    }

    @Test
    public void homeGridOpensTheFundStorePage() throws Exception {
        HsMainActivity main = AppRun.start();
        // 基金商城 ("2-38") from the home grid, on main_fundstore_url
        AppRun.tap(main.getWindow().getDecorView(), "基金商城");
        Activity store = AppRun.next(main, 5000);
        // Compares the address the first WebView loaded with the fixed fund store address.
        assertEquals("http://127.0.0.1:18080/fundstore/index.html", WebPages.page(WebPages.webViews(store.getWindow().getDecorView()).get(0)));
    }
}
