package com.wellebex.winner.application.hsactivity.info.activity;

import com.wellebex.winner.application.hsactivity.hybird.HybridBrowserActivity;

/**
 * 资讯混合页面(操盘、研究、数据等)：按 web_url 打开，页面与 HybridBrowserActivity 相同。
 */
public class InfoHybridActivity extends HybridBrowserActivity {
}
