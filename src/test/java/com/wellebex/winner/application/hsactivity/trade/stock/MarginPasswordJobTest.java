/*
 * Logs a 融资融券 account in and uses the 修改密码 page to change each of its 交易密码, 资金密码 and 通讯密码 types.
 * Each step checks the answer toast that FundPasswordJobTest.change returns. The first two types
 * are each changed, refused with the old value and changed back, so the next block starts from
 * 123456 again.
 */
package com.wellebex.winner.application.hsactivity.trade.stock;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.wellebex.winner.AppRun;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FuturesTradePage;
import com.wellebex.winner.application.hsactivity.trade.futures.TradeSessions;
import com.wellebex.winner.model.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A credit (融资融券) account's passwords (更多 -> 修改密码, "1-21-9-6-1", its types 交易/资金/通讯密码). */
@RunWith(RobolectricTestRunner.class)
public class MarginPasswordJobTest {

    @Test
    public void creditAccountPasswordsChange() throws Exception {
        // the counter's asset_type 1 makes the login a 融资融券 session
        Activity main = TradeSessions.login(AppRun.start(), "20001234");
        Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
        assertEquals("融资融券", session.getTradeType().getName());

        Activity page = FuturesTradePage.more(main, "修改密码");
        assertEquals("交易密码修改成功", FundPasswordJobTest.change(page, "交易密码", "123456", "654321"));
        // The session holds the new trade password, so this login uses 654321 until the change
        // back below.
        assertEquals("654321", session.getPassword());
        assertEquals("密码错误", FundPasswordJobTest.change(page, "交易密码", "123456", "111111"));
        assertEquals("交易密码修改成功", FundPasswordJobTest.change(page, "交易密码", "654321", "123456"));

        assertEquals("资金密码修改成功", FundPasswordJobTest.change(page, "资金密码", "123456", "654321"));
        // The fund password's refusal reads 原密码错误, not the trade password's 密码错误, so each type is
        // asserted with its own wording.
        assertEquals("原密码错误", FundPasswordJobTest.change(page, "资金密码", "123456", "111111"));
        assertEquals("资金密码修改成功", FundPasswordJobTest.change(page, "资金密码", "654321", "123456"));

        // the communication password: its own type; the trade password the session keeps stays
        assertEquals("通讯密码修改成功", FundPasswordJobTest.change(page, "通讯密码", "123456", "246810"));
        // This is still 123456 because the second trade-password change restored it, and the 通讯密码
        // change did not touch it. The 通讯密码 change is not undone.
        assertEquals("123456", session.getPassword());
    }
}
