package com.wellebex.winner.search;

/** The latest financial figures of a stock, carried on a Realtime. The futures quote server sends none. */
public class FinancialItem {
}
