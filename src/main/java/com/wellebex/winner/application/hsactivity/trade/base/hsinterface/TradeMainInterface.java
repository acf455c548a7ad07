package com.wellebex.winner.application.hsactivity.trade.base.hsinterface;

/**
 * 主页面接口，主要指UIView对象相关
 *
 */
public interface TradeMainInterface {
}
