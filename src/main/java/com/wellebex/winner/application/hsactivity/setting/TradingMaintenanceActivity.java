package com.wellebex.winner.application.hsactivity.setting;

import com.wellebex.winner.application.hsactivity.browser.HtmlActivity;

/**
 * 客户信息维护：网上营业厅中 dataMaintenance 的链接页：打开者给出 key_url 和标题。
 */
public class TradingMaintenanceActivity extends HtmlActivity {
}
