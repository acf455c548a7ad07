package com.wellebex.winner.application.hsactivity.productstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.WebPages;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.register.BindingJobTest;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 44: the 财富 risk paper of a bound customer gives the level its results page shows; the home grid's 基金商城 opens the fund store. */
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
        assertTrue(AppRun.await(() -> paper.findViewById(R.id.maths_listview) != null
                && ((ListView) paper.findViewById(R.id.maths_listview)).getAdapter().getCount() == 3, 10000));
        ListView questions = (ListView) paper.findViewById(R.id.maths_listview);
        for (int q = 0; q < 3; q++) {
            ((ViewGroup) questions.getAdapter().getView(q, null, questions).findViewById(R.id.maths_radio)).getChildAt(1).performClick();
        }
        paper.findViewById(R.id.committext).performClick();
        // 869909 scores it: tolerance 3 (平衡型); 明白 closes the paper
        assertTrue(AppRun.await(() -> "3".equals(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("danger_cf")), 5000));
        FutureTradeDialog.getInstance().getPrimaryButton().performClick();
        assertTrue(paper.isFinishing());

        // 风险测评 again reads the kept results (869910): the 财富 paper's level, the 资管 paper not taken
        Activity again = results(main);
        ViewGroup pages = (ViewGroup) again.findViewById(R.id.ya_maths_again_viewpagr);
        assertTrue(AppRun.await(() -> pages.getChildCount() == 2 && "平衡型".equals(typeText(pages, 1)), 5000));
        assertEquals("暂未测评", typeText(pages, 0));
    }

    /** The 我 tab's 风险测评 row ("1-50-3"). */
    private static Activity results(HsMainActivity main) throws Exception {
        AppRun.tap(main.findViewById(R.id.main_down_layout), "我");
        AppRun.tap(main.findViewById(R.id.linear_layout4), "风险测评");
        return AppRun.next(main, 5000);
    }

    private static String typeText(ViewGroup pages, int page) {
        return ((TextView) pages.getChildAt(page).findViewById(R.id.maths_type_text)).getText().toString();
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
