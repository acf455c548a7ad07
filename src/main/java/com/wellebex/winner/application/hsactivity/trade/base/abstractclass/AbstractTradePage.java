package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

/**
 * A trade screen driven by a business class (TradeBusiness or an ITrade* interface) that the
 * screen's ActivityStruct names; the business class is built with the page as its argument.
 */
public abstract class AbstractTradePage extends TradeAbstractActivity {
}
