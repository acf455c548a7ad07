/*
 * Callback pair for pull-down refresh and for loading more items.
 */
package com.wellebex.winner.receiver;

public abstract interface OnRefreshListener
{
  public abstract void onDownPullRefresh();

  public abstract void onLoadingMore();

}
