/*
 * Shows one fund row of the list built by DataSetTableAdapter. setDataSetRow moves the
 * MacsFundInCompanyQuery's current row to the given index, fills the text views, and tags the row
 * and its order button with that index. Tapping the row opens a dialog with that row's details.
 * Tapping the order button either forwards a fund with an empty code, chosen by fund name, or
 * shows a three-item menu whose choice forwards the fund code. Because the packet keeps a single
 * current row, each listener first resets the row index from the view's tag before reading any
 * values.
 */
package com.wellebex.winner.application.hsactivity.quote.fund;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.macs.MacsFundInCompanyQuery;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.items.DataSetTableView;
import com.wellebex.winner.application.hsactivity.base.items.MyMenu;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

public class FundCompanyDetailView extends DataSetTableView
{
  /**
   * Text views filled by setDataSetRow from the packet's current row.
   */
  private TextView companyNameView;
  private TextView companyCodeView;
  private TextView priceView;
  private TextView stateView;
  private TableRow rowLayout;
  private Button orderButton;
  private TextView totalNavView;
  private TextView riskLevelView;

  public FundCompanyDetailView(Context context)
  {
    super(context);
    ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.funddetail_list_item, this, true);
    this.companyNameView = ((TextView)findViewById(R.id.funddetailcompanynameTv));
    this.companyCodeView = ((TextView)findViewById(R.id.funddetailcompanycodeTv));
    this.priceView = ((TextView)findViewById(R.id.funddetailcompanypriceTv));
    this.stateView = ((TextView)findViewById(R.id.funddetailcompanystateTv));
    this.totalNavView = ((TextView)findViewById(R.id.funddetailcompanystotalnavTv));
    this.riskLevelView = ((TextView)findViewById(R.id.funddetailcompanysrisklevelTv));
    this.rowLayout = ((TableRow)findViewById(R.id.funddetailcompanyRow));
    // The row click reads its index back from the rowLayout tag set in setDataSetRow.
    this.rowLayout.setOnClickListener(new RowClickListener(this));
    // The total NAV and risk level block is shown only when function "1-29" is configured,
    // matching the check in FundCompanyDetailActivity.
    if(!WinnerApplication.getInstance().getRequirmentConfig().hasAddedFunction("1-29")){
    	findViewById(R.id.fundtotalnavandsrisklevel).setVisibility(GONE);
    }
    this.orderButton = ((Button)findViewById(R.id.order));
    this.orderButton.setOnClickListener(new OrderClickListener(this));
  }

  /**
   * Reads the fund code at the packet's current row and labels the button only when that code is
   * empty.
   */
  private void setButtonTitle(Button button)
  {
    MacsFundInCompanyQuery query = (MacsFundInCompanyQuery)this.dataSet;
    if ("".equals(query.getFundCode()))
      button.setText("交易");
  }

  /**
   * Moves the packet to the given row and shows a dialog, styled with stock_detail_window, that
   * lists the row's name, code, NAV, total NAV, status and risk level.
   */
  final void showDetailDialog(int index)
  {
    Context context = getContext();
    MacsFundInCompanyQuery query = (MacsFundInCompanyQuery)this.dataSet;
    query.setRowIndex(index);
    Dialog dialog = new Dialog(context, R.style.stock_detail_window);
    View view = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.fund_detail, null);
    ((TextView)view.findViewById(R.id.TV_fund_name_value)).setText(query.getFundName());
    ((TextView)view.findViewById(R.id.TV_fund_code_value)).setText(query.getFundCode());
    ((TextView)view.findViewById(R.id.TV_fund_nav_value)).setText(query.getNav());

    // An empty total NAV hides that whole table row instead of showing a blank value.
    if (Tool.isEmpty(query.getTotalNav()))
      ((TableRow)view.findViewById(R.id.total_nav_row)).setVisibility(View.GONE);
    else
    ((TextView)view.findViewById(R.id.TV_fund_total_nav_value)).setText(query.getTotalNav());
    ((TextView)view.findViewById(R.id.TV_fund_status_value)).setText(query.getStatusName());
    ((TextView)view.findViewById(R.id.TV_fund_risklevel_value)).setText(query.getFundRisklevel());
    ((TextView)view.findViewById(R.id.TV_fund_risklevel_name_value)).setText(query.getFundRisklevelName());

    ((Button)view.findViewById(R.id.close_dialog)).setOnClickListener(new DialogCloseClickListener(this, dialog));
    // The close button only dismisses this dialog; the list stays as it was.
    dialog.setContentView(view);
    dialog.show();
  }

  @Override
  public void setDataSetRow(TablePacket packet, int index)
  {
    super.setDataSetRow(packet, index);
    // The index is stored as the tag on this view, on the order button and on the inner row, so
    // each listener can find the packet row.
    setTag(Integer.valueOf(index));
    MacsFundInCompanyQuery query = (MacsFundInCompanyQuery)packet;
    query.setRowIndex(index);
    // Values are trimmed before display; the detail dialog shows them untrimmed.
    this.companyNameView.setText(query.getFundName().trim());
    this.companyCodeView.setText(query.getFundCode().trim());
    this.priceView.setText(query.getNav().trim());
    this.stateView.setText(query.getStatusName().trim());
    this.totalNavView.setText(query.getTotalNav().trim());
    this.riskLevelView.setText(query.getFundRisklevelName().trim());
    this.orderButton.setTag(Integer.valueOf(index));
    // A fund with an empty code gets the trade label; OrderClickListener handles these funds by
    // name.
    if ("".equals(query.getFundCode()))
      this.orderButton.setText("交易");
    this.rowLayout.setTag(Integer.valueOf(index));
  }

  static class RowClickListener implements View.OnClickListener
  {
    final FundCompanyDetailView detailView;

    RowClickListener(FundCompanyDetailView detailView)
    {
      this.detailView = detailView;
    }

    @Override
    public void onClick(View view)
    {
      // The tag holds an Integer set by setDataSetRow.
      this.detailView.showDetailDialog(((Integer)view.getTag()).intValue());
    }
  }

  static class OrderClickListener implements View.OnClickListener
  {
    final FundCompanyDetailView detailView;

    OrderClickListener(FundCompanyDetailView detailView)
    {
      this.detailView = detailView;
    }

    @Override
    public void onClick(View view)
    {
      MacsFundInCompanyQuery query = (MacsFundInCompanyQuery)this.detailView.getDataSet();
      // Resets the current row from the button's tag so the values below belong to the clicked
      // row.
      query.setRowIndex(((Integer)view.getTag()).intValue());
      // Funds with an empty code forward by exact fund name to a fixed function id; only the first
      // two name checks start a forward.
      if ("".equals(query.getFundCode()))
      {
        String fundName = query.getFundName();
        Intent intent = new Intent();
        if ("泉友利".equals(fundName))
          ForwardUtils.forwardWithSession(this.detailView.getContext(), "1-21-11", intent);
        if ("金添利".equals(fundName))
          ForwardUtils.forwardWithSession(this.detailView.getContext(), "1-21-5", intent);
        if ("慧财宝".equals(fundName));
        if (("惠存宝".equals(fundName)) || ("易精灵".equals(fundName)));
      }
      else
      {
        // Funds with a code get a three-item menu anchored at the button, and the query is passed
        // on for the chosen item.
        MyMenu menu = new MyMenu(this.detailView.getContext());
        menu.setItems(new String[] { "申购", "认购", "赎回" }, new OrderMenuClickListener(this, query));
        menu.showAt(view);
      }
    }
  }

  static class OrderMenuClickListener
    implements MyMenu.OnMyMenuClickListener
  {
    final OrderClickListener orderClickListener;
    final MacsFundInCompanyQuery query;

    OrderMenuClickListener(OrderClickListener orderClickListener, MacsFundInCompanyQuery query)
    {
      this.orderClickListener = orderClickListener;
      this.query = query;
    }

    /**
     * Positions 0 to 2 follow the menu item order set in OrderClickListener, and any other
     * position does nothing.
     */
    @Override
    public void onItemClick(int position)
    {
      // Maps the menu position to a function id; for example, position 1, the second label, gives
      // "1-21-5-1".
      String functionId = null;
      switch (position)
      {
      case 0:
        functionId = "1-21-5-2";
        break;
      case 1:
        functionId = "1-21-5-1";
        break;
      case 2:
        functionId = "1-21-5-3";
        break;
      default:
        break;
      }
      if (functionId != null)
      {
        Intent intent = new Intent();
        // The fund code is read when the item is clicked, from the packet's current row at that
        // moment.
        intent.putExtra("fund_code", this.query.getFundCode());
        ForwardUtils.forwardWithSession(this.orderClickListener.detailView.getContext(), functionId, intent);
      }
    }
  }

  static class DialogCloseClickListener implements View.OnClickListener
  {
    final FundCompanyDetailView detailView;
    final Dialog dialog;

    DialogCloseClickListener(FundCompanyDetailView detailView, Dialog dialog)
    {
      this.detailView = detailView;
      this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
      this.dialog.dismiss();
    }
  }
}
