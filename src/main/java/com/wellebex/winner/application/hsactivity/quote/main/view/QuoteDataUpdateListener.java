/*
 * Callback notified after quote data has been refreshed.
 */
package com.wellebex.winner.application.hsactivity.quote.main.view;

/**
 * 行情数据更新监听
 */
public interface QuoteDataUpdateListener {

    public void onQuoteDataUpdated();
}
