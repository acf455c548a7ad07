package com.wellebex.winner.application.hsactivity.setting;

/**
 * 关于("1-91")：与 AboutActivity 同一页面。
 */
public class About extends AboutActivity {
}
