package com.wellebex.winner.application.activity.yaqh;

import com.wellebex.winner.application.hsactivity.trade.futures.BookingOpenAccount;

/**
 * 境外预约开户("6-6", 境外期货专区的"参与"按钮)：预约开户页 www/yacfq/openAccount.html,
 * 页面提交姓名、身份证号、手机号后发预约请求 (功能号 704)。
 */
public class YaOpenOutSideActivity extends BookingOpenAccount {
}
