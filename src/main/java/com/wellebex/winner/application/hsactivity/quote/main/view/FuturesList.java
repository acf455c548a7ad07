package com.wellebex.winner.application.hsactivity.quote.main.view;

/**
 * Contracts of one futures market ("1-13-1") as a screen of its own: the quote list of the market
 * given by the intent ("market_type", "market_name").
 */
public class FuturesList extends QuoteList {
}
