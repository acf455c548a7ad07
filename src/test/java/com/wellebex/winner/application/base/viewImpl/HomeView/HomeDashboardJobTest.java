/*
 * Starts the app on a tall 360x1400 dp screen so the home widgets lie on screen at once. It checks
 * the home page's texts, a banner built from the ad query's answer, a market shortcut listing only
 * its exchange's contracts, a contract's detail and an ad's web page. find walks the view tree for
 * a shown TextView by text. marketPickerEntries sums the adapter counts of four side-menu grids;
 * the first test compares that sum over two app starts to show a relaunch adds no market twice.
 */
package com.wellebex.winner.application.base.viewImpl.HomeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.wellebex.winner.AppRun;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.hybird.WebViewGeneralActivity;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.MyStockDetail53Activity;
import com.wellebex.winner.model.Stock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/** The home page shows its widgets (notice ticker, banner of the operation centre's ads, icon grid, market shortcuts); a shortcut opens that market's list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class HomeDashboardJobTest {

    /** The first shown text view with this text, or null. */
    public static View find(View v, String text) {
        // A view that is not VISIBLE is skipped with its whole subtree, so text under a hidden
        // group is never found.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // getGlobalVisibleRect is false for a view clipped or scrolled out of the window, so only
        // text really on screen matches.
        if (v instanceof TextView && v.getGlobalVisibleRect(new Rect()) && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // Children are searched depth first in child order, so the first match in drawing order
        // wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The entries of the side menu's market grids (the market picker). */
    private static int marketPickerEntries(HsMainActivity main) {
        int n = 0;
        // Each id must be an AdapterView with an adapter set, or the cast or the count throws.
        for (int id : new int[] {R.id.market_main_buttom_one, R.id.market_main_buttom_two, R.id.market_main_buttom_three, R.id.market_main_buttom_four}) {
            n += ((AdapterView<?>) main.findViewById(id)).getAdapter().getCount();
        }
        return n;
    }

    @Test
    public void relaunchListsEachMarketOnce() throws Exception {
        int first = marketPickerEntries(AppRun.start());
        assertTrue(first + " entries", first > 0);
        // A second start in the same process must list the same number of entries; a larger count
        // would mean markets were added again.
        assertEquals(first, marketPickerEntries(AppRun.start()));
    }

    @Test
    public void homeShowsWidgetsAndShortcutOpensMarketList() throws Exception {
        final HsMainActivity main = AppRun.start();
        final View decor = main.getWindow().getDecorView();
        // icon grid from the server's desktop_function, market shortcuts from home_quote_quick_select
        assertTrue(AppRun.texts(decor).toString(), AppRun.await(() -> AppRun.texts(decor).containsAll(
                Arrays.asList("期货行情", "自选合约", "期货日历", "上期所", "中金所")), 5000));

        // the banner pages the operation centre's ads (the stand-in's answer for the app's ad site 4), each with its picture
        final JSONArray ads = JSON.parseArray(new String(new URL(AppRun.http().base()
                + "/mc/info/ad/query?ad_site_id=4").openStream().readAllBytes(), StandardCharsets.UTF_8));
        final ViewPager banner = decor.findViewById(R.id.viewpage);
        // More than one ad is needed for the second-page steps below; the adapter must page every
        // ad, and a positive height shows the banner was laid out.
        assertTrue(ads.size() + " ads", ads.size() > 1 && banner.getAdapter().getCount() == ads.size() && banner.getHeight() > 0);
        // The drawable is cast to BitmapDrawable, so the check can only pass once a bitmap has
        // been set on the second page.
        assertTrue(AppRun.await(() -> ((BitmapDrawable) ((ImageView) banner.getChildAt(1))
                .getDrawable()).getBitmap().getWidth() == 64, 5000)); // the stand-in's 64x24 picture, not the 16x16 scene

        // find returns null if 上期所 is not on screen, and the click then throws.
        find(decor, "上期所").performClick();
        assertTrue(AppRun.await(() -> AppRun.texts(decor).contains("螺纹钢2505"), 5000));
        List<String> texts = AppRun.texts(decor);
        // the SHFE page lists the stand-in's SHFE contracts only, each with its last price
        assertTrue(texts.toString(), texts.contains("黄金2506") && texts.contains("沪铜2505"));
        assertFalse(texts.contains("豆粕2505"));
        // The last price is taken as the text right after the contract name in AppRun.texts order;
        // with texts such as 螺纹钢2505 then 3520, rb is 3520 and falls in range.
        double rb = Double.parseDouble(texts.get(texts.indexOf("螺纹钢2505") + 1));
        assertTrue("rb last " + rb, rb > 3000 && rb < 4000);
        // a tap on a row opens that contract's detail
        View row = find(decor, "沪铜2505");
        // Climbing parents stops at the row that is a direct child of the ListView, so its
        // position in the list can be asked.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int at = list.getPositionForView(row);
        list.performItemClick(row, at, list.getItemIdAtPosition(at));
        Activity detail = AppRun.next(main, 5000);
        assertTrue(String.valueOf(detail), detail instanceof MyStockDetail53Activity);
        // The detail's Stock code is compared ignoring case, so cu2505 and CU2505 both pass.
        assertTrue(((Stock) detail.getIntent().getSerializableExtra("stock_key")).getCode().equalsIgnoreCase("cu2505"));

        // a tap on the second ad opens its link in the general web page, under the ad's name
        banner.getChildAt(1).performClick();
        Activity web = AppRun.next(main, 5000);
        assertTrue(String.valueOf(web), web instanceof WebViewGeneralActivity);
        // The ad's ad_url from the query answer must reach the web page unchanged in its url
        // extra.
        assertTrue(ads.getJSONObject(1).getString("ad_url").equals(web.getIntent().getStringExtra("url")));
        // The web page's shown texts must include the ad's ad_name as its title.
        assertTrue(AppRun.texts(web.getWindow().getDecorView()).toString(),
                AppRun.texts(web.getWindow().getDecorView()).contains(ads.getJSONObject(1).getString("ad_name")));
    }
}
