package com.wellebex.winner.application.hsactivity.home.components;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Client of the simulated-transaction page. It blocks every link the page tries to load.
 */
class SimulatedTransactionLActivity$1 extends WebViewClient
{

	SimulatedTransactionLActivity$1(SimulatedTransactionLActivity activity)
	{
		super();
		this.activity = activity;
	}

	// keeps every navigation inside the page: no link is followed
	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String url)
	{
		return true;
	}

	final SimulatedTransactionLActivity activity;
}
