/*
 * Shows a list of query rows under four column headers, each header joining two field titles from
 * the query packet. initViews must be called before use, since the constructors inflate nothing;
 * setDataSet then fills the headers and gives the list a new adapter over the packet. A row click
 * reads the stock code, account and enable amount from the clicked row. It reports the position to
 * the row listener, then passes those values with the adapter item's seat to the holding listener.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.adapter.DataSetTableAdapter;
import com.wellebex.winner.tools.Tool;

/**
 * 交易-持仓列表面板
 */
public class TradeQueryListView extends LinearLayout {

  /**
   * Four header views, each showing two titles joined by a slash.
   */
  private TextView[] columnViews;
  ListView listView;
  OnChiCangItemClickListener chiCangItemClickListener;
  TradeQueryListView.OnItemClick itemClickListener;

  public TradeQueryListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TradeQueryListView(Context context) {
    super(context);
  }

  public void initViews() {
    inflate(getContext(), R.layout.trade_query_list_view, this);
    columnViews = new TextView[4];

    columnViews[0] = (TextView) findViewById(R.id.first_column_view);
    columnViews[1] = (TextView) findViewById(R.id.second_column_view);
    columnViews[2] = (TextView) findViewById(R.id.third_column_view);
    columnViews[3] = (TextView) findViewById(R.id.forth_column_view);
    columnViews[0].setText("");
    columnViews[1].setText("");
    columnViews[2].setText("");
    columnViews[3].setText("");
    listView = (ListView) findViewById(R.id.chicang_lie_biao);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row data comes from the clicked item view's data set, moved to the clicked row; a packet
        // with no row at that position is ignored.
        TradeQuery requestPacket = (TradeQuery) ((SixInfoViewIncome) view).getDataSet();
        if (requestPacket != null && requestPacket.getRowCount() > position) {
          requestPacket.setRowIndex(position);
          final String code = requestPacket.getString("stock_code");
          final String stockAccount = requestPacket.getString("stock_account");
          final String enableAmount = requestPacket.getString("enable_amount");
          if (itemClickListener != null) {
            itemClickListener.onRowClick(position);
          }
          if (chiCangItemClickListener != null) {
            // The seat is read from the list adapter's item at the same position, and is null when
            // that item is null.
            TablePacket tablePacket = (TablePacket) listView.getAdapter().getItem(position);
           String seat =  tablePacket !=  null ? tablePacket.getString("seat"): null;
            chiCangItemClickListener.onChiCangItemClick(code, stockAccount, enableAmount,seat);
          }
        }
      }
    });
  }

  /**
   * Up to nine titles are gathered by column index, and the first eight are paired into the four
   * headers; titles that are not returned stay empty.
   */
  protected void setListTitles(TradeQuery packet) {
    if (packet != null && columnViews != null) {
      String[] titles = new String[]{"", "", "", "", "", "", "", "", ""};
      int rowIndex[] = packet.getColumnIndexes();
      if (rowIndex == null) {
        showMessage("标题信息返回异常");
      } else {
        for (int i = 0; i < rowIndex.length && i < titles.length; i++) {
          titles[i] = packet.getFieldTitle(rowIndex[i]);
        }
        columnViews[0].setText(titles[0] + "/" + titles[1]);
        columnViews[1].setText(titles[2] + "/" + titles[3]);
        columnViews[2].setText(titles[4] + "/" + titles[5]);
        columnViews[3].setText(titles[6] + "/" + titles[7]);
        // A header that ends in the slash had an empty second title and is cut back to its first:
        // "Code/" becomes "Code", and a lone "/" becomes empty.
        int i = 0;
        for (TextView cloumnView : columnViews) {
          String tempStr = cloumnView.getText().toString();
          if ((tempStr.length() - 1) == tempStr.indexOf("/")) {
            tempStr = tempStr.substring(0, tempStr.indexOf("/"));
            columnViews[i].setText(tempStr);
          }
          i++;
        }
      }
    }
  }

  /**
   * Does nothing to the list before initViews; each call replaces the adapter instead of updating
   * the old one.
   */
  public void setDataSet(TradeQuery dataSet) {
    setListTitles(dataSet);
    if (listView != null) {
      DataSetTableAdapter adapter = new DataSetTableAdapter<>(getContext(), EightInfoViewIncome.class);
      adapter.setPacket(dataSet);
      listView.setAdapter(adapter);
    }
  }

  public void showMessage(String message) {
    Tool.showToast(message);
  }

  public void setOnChiCangItemClickListener(OnChiCangItemClickListener l) {
    chiCangItemClickListener = l;
  }

  public void setItemClick(TradeQueryListView.OnItemClick onItemClick) {
    itemClickListener = onItemClick;
  }

  /**
   * Receives the clicked row's position.
   */
  public static interface OnItemClick {
    public void onRowClick(int position);

  }

  /**
   * 持仓点击回调方法
   */
  public static interface OnChiCangItemClickListener {
    /**
     * Called with the clicked row's stock code, stock account, enable amount and seat.
     */
    public void onChiCangItemClick(String code, String stockAccount, String amount,String seat);
  }
}
