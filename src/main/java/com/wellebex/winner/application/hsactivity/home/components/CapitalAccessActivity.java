package com.wellebex.winner.application.hsactivity.home.components;

import com.wellebex.winner.application.hsactivity.browser.HtmlActivity;

/**
 * 资金存取：网上营业厅中 capitalAccess 的链接页：打开者给出 key_url 和标题。
 */
public class CapitalAccessActivity extends HtmlActivity {
}
