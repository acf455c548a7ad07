/*
 * Empty marker interface that declares no members for implementers to provide.
 */
package com.wellebex.winner.application.hsactivity.trade.base.hsinterface;

public  interface TradeInterface {

}
