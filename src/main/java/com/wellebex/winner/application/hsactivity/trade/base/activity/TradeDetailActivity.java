/*
 * Shows one stored query result as a read-only list. The packet is looked up by the
 * "dataset_index" extra, which defaults to 0 when absent. The title resource comes from the "tid"
 * extra, defaulting to the stock detail title, and row clicks are ignored.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractListActivity;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.ItemUtils;

public class TradeDetailActivity extends TradeAbstractListActivity
{
  private int titleResId;

  @Override
  public CharSequence getCustomeTitle()
  {
    // titleResId is assigned in onWellebexCreate. Reading the title before that resolves resource
    // id 0.
    return getResources().getString(this.titleResId);
  }

  @Override
  protected void onListItemClick(ListView listView, View view, int position, long id)
  {
  }

  @Override
  public void onWellebexCreate(Bundle bundle)
  {
    setContentView(R.layout.winner_detail_activity);
    Intent intent = getIntent();
    // A stored packet of any other type fails the TradeQuery cast here.
    TradeQuery query = (TradeQuery)ForwardUtils.getTablePacket(intent.getIntExtra("dataset_index", 0));
    setListAdapter(ItemUtils.buildQueryAdapter(getApplicationContext(), query));
    this.titleResId = intent.getIntExtra("tid", R.string.stock_detail_activity_title);
  }
}
