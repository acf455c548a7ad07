package com.wellebex.winner.application.hsactivity.home.components;

/**
 * 首页指数：请求指数行情时所取的字段(名称 1、最新价 49、昨收 2、成交额 77)。
 */
public class IndexWidget {
    public static final byte[] keyBytes = { 1, 49, 2, 77 };
}
