package com.wellebex.winner.application.hsactivity.trade.base.activity;

/**
 * The trade functions ("交易") as a menu of the trade configuration for this screen.
 */
public class TradeFuctionGuideActivity extends TradeMainActivity {
}
