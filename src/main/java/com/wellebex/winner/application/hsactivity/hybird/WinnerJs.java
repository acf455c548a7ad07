/*
 * Lets callers ask the wrapped WinnerWebView to retry its load by calling refresh.
 */
package com.wellebex.winner.application.hsactivity.hybird;

public class WinnerJs {

    WinnerWebView webView;

    public WinnerJs(WinnerWebView winnerWebView) {
        webView = winnerWebView;
    }

    public void refresh() {
        webView.retryLoad();
    }
}
