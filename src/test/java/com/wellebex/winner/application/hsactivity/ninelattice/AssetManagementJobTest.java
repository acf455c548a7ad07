/*
 * Opens 资产管理 from the home grid and checks its three product notices and the detail page one of
 * them opens. It then logs in and checks that 我的产品 lists the user's two holdings.
 */
package com.wellebex.winner.application.hsactivity.ninelattice;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.AppUserLoginJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 资产管理 ("2-40") lists the portal's three latest product notices (HTTP stand-in); one opens as 公告详情 ("2-48"); 我的产品 ("2-43") the user's holdings. */
@RunWith(RobolectricTestRunner.class)
public class AssetManagementJobTest {

    @Test
    public void latestNoticesAndOneOfThem() throws Exception {
        HsMainActivity main = AppRun.start();
        AppRun.tap(main.getWindow().getDecorView(), "资产管理"); // a cell of the home grid
        Activity assets = AppRun.next(main, 5000);
        final ListView notices = (ListView) assets.findViewById(R.id.canpin_gonggao_listView_max_three);
        // Waits until the notice list holds exactly three rows.
        assertTrue(AppRun.await(() -> notices.getCount() == 3, 5000));
        final String first = ((TextView) notices.getAdapter().getView(0, null, notices).findViewById(R.id.content)).getText().toString();
        assertTrue(first, first.endsWith("净值公告"));

        // Clicks position 0 without a view, which is enough to fire the list's item listener.
        notices.performItemClick(null, 0, 0);
        final Activity detail = AppRun.next(assets, 5000);
        assertTrue(detail instanceof NoticeDetailsActivity);
        assertTrue(AppRun.await(() -> AppRun.texts(detail.getWindow().getDecorView()).contains(first), 5000));

        // 我的产品 ("2-43"): the logged-in user's holdings from the portal
        AppUserLoginJobTest.logIn(main, "13800000000", "123456");
        // After login the page is opened afresh, so 我的产品 is reached as the logged-in user.
        AppRun.tap(main.getWindow().getDecorView(), "资产管理");
        Activity again = AppRun.next(main, 5000);
        again.findViewById(R.id.my_product).performClick();
        final Activity mine = AppRun.next(again, 5000);
        assertTrue(mine instanceof MyProductActivity);
        // Both product names are matched by prefix, so any text after a name does not matter; the
        // failure message lists the page's texts.
        assertTrue(AppRun.texts(mine.getWindow().getDecorView()).toString(), AppRun.await(() -> AppRun.texts(mine.getWindow().getDecorView()).stream()
                .anyMatch(t -> t.startsWith("稳健增利1号")) && AppRun.texts(mine.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("量化对冲2号")), 5000));
    }
}
