/*
 * Turns a list of price-warning records into list rows, one row per record. The owning screen
 * supplies the record list and a shared click listener, and later a parallel list of Boolean
 * selection flags. getView builds each row, tags its change and delete buttons with the row
 * position, and hands off to bindItem for text and selection state. The record list and the
 * selection list must stay the same length, because bindItem reads both at the same position.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Stock;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.receiver.YuJingEntiryCopy;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own record list rather than the ArrayAdapter's internal storage, which is why getCount
 * is overridden.
 */
public class YuJingAdacpter extends ArrayAdapter<Object> {
    private List<YuJingEntiryCopy.DataBean> dataList;
    private Activity activity;
    /**
     * Starts empty, so binding any row before setSelections supplies a list at least as long as
     * dataList throws IndexOutOfBoundsException in bindItem.
     */
    private List<Boolean> selections = new ArrayList<>();

    /**
     * One listener serves both buttons of every row. It tells them apart by view id and finds the
     * row through the Integer tag set in getView.
     */
    private View.OnClickListener clickListener;
    public YuJingAdacpter(@NonNull Context context, Activity activity, List<YuJingEntiryCopy.DataBean> dataList, View.OnClickListener clickListener){
        super(context, R.layout.item_list_yujing);
        this.activity = activity;
        this.dataList = dataList;
        this.clickListener = clickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(WinnerApplication.getInstance());
        int skin = preferences.getInt("SKIN_TYPE", 1);
        // convertView is not reused and a fresh row is inflated on each call, so a view that
        // bindItem does not write keeps its layout default.
        convertView = layoutInflater.inflate(R.layout.item_list_yujing_day, parent, false);
        holder.stockName = (TextView) convertView.findViewById(R.id.stockname);
        holder.priceUpEst = (TextView) convertView.findViewById(R.id.priceupest);
        holder.priceLowEst = (TextView) convertView.findViewById(R.id.pricelowest);
        holder.upEst = (TextView) convertView.findViewById(R.id.upest);
        holder.lowEst = (TextView) convertView.findViewById(R.id.lowest);
        holder.warningLayout = (LinearLayout) convertView.findViewById(R.id.warninglayout);
        holder.goneLayout = (LinearLayout) convertView.findViewById(R.id.gonelayout);
        holder.changeButton = (Button) convertView.findViewById(R.id.change);
        // The tag is the position at bind time. After items are removed, the rows must be re-bound
        // through notifyDataSetChanged for the tags to match dataList again.
        holder.changeButton.setTag(position);
        holder.changeButton.setOnClickListener(clickListener);
        holder.deleteButton = (Button) convertView.findViewById(R.id.delete);
        holder.deleteButton.setTag(position);
        holder.deleteButton.setOnClickListener(clickListener);
        convertView.setMinimumHeight(60);
        bindItem(holder, position);
        return convertView;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list take
     * effect on the next bind.
     */
    public void setSelections(List<Boolean> selections){
        this.selections = selections;
    }

    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged for the list view to
     * redraw.
     */
    public void setData(List<YuJingEntiryCopy.DataBean> mDataList){
        dataList = mDataList;
    }

    /**
     * Each optional field is written only when its flag string equals "1". Otherwise the freshly
     * inflated row keeps its layout text.
     */
    private void bindItem(ViewHolder holder, int position){
        holder.stockName.setText(dataList.get(position).getContractName());
        int type = Tool.getPriceDecimals(dataList.get(position).getContractCode());
        if ("1".equals(dataList.get(position).getUseUpPrice())){
            // The length test uses the raw price string before formatting. "12345.6789" has 10
            // characters and gets size 12, while "3520.5" has 6 and gets 14.
            if (dataList.get(position).getUpPrice().length()>8){
                holder.priceUpEst.setTextSize(12);
            }else {
                holder.priceUpEst.setTextSize(14);
            }
            holder.priceUpEst.setText(Tool.formatDecimal(type, dataList.get(position).getUpPrice()));
        }
        if ("1".equals(dataList.get(position).getUseDownPrice())){
            if (dataList.get(position).getDownPrice().length()>8){
                holder.priceLowEst.setTextSize(12);
            }else {
                holder.priceLowEst.setTextSize(14);
            }
            holder.priceLowEst.setText(Tool.formatDecimal(type, dataList.get(position).getDownPrice()));
        }
        if ("1".equals(dataList.get(position).getUseUpRange())){
            holder.upEst.setText(dataList.get(position).getUpRange());
        }
        if ("1".equals(dataList.get(position).getUseDownRange())){
            holder.lowEst.setText(dataList.get(position).getDownRange());
        }

        // A selected row shows its hidden section and marks the warning area as selected for
        // state-based drawables. An unselected row uses GONE, so the section takes no space.
        if (selections.get(position)){
            holder.goneLayout.setVisibility(View.VISIBLE);
            holder.warningLayout.setSelected(true);
        }else {
            holder.goneLayout.setVisibility(View.GONE);
            holder.warningLayout.setSelected(false);
        }
    }

    private static class ViewHolder{
        TextView stockName;
        TextView priceUpEst;
        TextView priceLowEst;
        TextView upEst;
        TextView lowEst;
        LinearLayout warningLayout;
        LinearLayout goneLayout;
        Button changeButton;
        Button deleteButton;
    }
}
