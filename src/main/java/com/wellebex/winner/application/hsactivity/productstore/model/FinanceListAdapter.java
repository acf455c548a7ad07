/*
 * Binds one product row into a FinanceListItemView, with labels and values that follow the row's
 * prod_profit_mode. bindView reads the mode once and passes it to setFieldLabels, buildRateText
 * and buildMoneyText, so the labels and both values agree for a row. Modes "0" and "1" show two
 * value columns chosen by ProductFields. Mode "2" shows the start amount as money instead of a
 * second value column.
 */
package com.wellebex.winner.application.hsactivity.productstore.model;

import android.content.Context;
import android.text.TextUtils;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.application.hsactivity.base.items.BaseListItemView;
import com.wellebex.winner.application.hsactivity.base.model.BaseListAdapter;
import com.wellebex.winner.application.hsactivity.productstore.view.FinanceListItemView;
import com.wellebex.winner.tools.NumberUtil;
import com.wellebex.winner.tools.Tool;

public class FinanceListAdapter extends BaseListAdapter<FinanceListItemView> {
    public FinanceListAdapter(Context context, Class<FinanceListItemView> pItemView) {
        super(context, pItemView);
    }

    public FinanceListAdapter(Context context, Class<FinanceListItemView> pItemView, TablePacket packet) {
        super(context, pItemView, packet);
    }

    /**
     * Only modes "0" and "1" set labels. An empty or other mode clears the labels.
     */
    private void setFieldLabels(String numType,FinanceListItemView itemView){
        //设置数据标签
        // FinanceListItemView keeps its old text for an empty one, so a blank clears the labels.
        itemView.setFieldFirstName(" ");
        itemView.setFieldSecondName(" ");
        if(!TextUtils.isEmpty(numType)){
            if("0".equals(numType)){
                itemView.setFieldFirstName("单位净值");
                itemView.setFieldSecondName("累计净值");
            }else if("1".equals(numType)){
                itemView.setFieldFirstName("七日年化");
                itemView.setFieldSecondName("万份收益");
            }
        }
    }

    /**
     * Looks up the first value column for the mode and rescales its text to that column's decimal
     * count. It then joins the display text with the unit ProductFields picks for that column and
     * value.
     */
    private String buildRateText(String numType,TablePacket packet){
        String firstField = ProductFields.firstField(numType);
        int decimal = ProductFields.scale(firstField);
        String firstValue = packet.getString(firstField);
        firstValue = NumberUtil.toScaledString(firstValue,decimal);
        return ProductFields.display(firstValue)+ ProductFields.unit(ProductFields.firstField(numType),firstValue);
    }

    /**
     * Mode "2" returns early with prod_start_balance passed through display and then formatMoney,
     * and a formatMoney exception keeps the display text. Any other mode, null included, reads the
     * mode's second value column instead.
     */
    private String buildMoneyText(String numType,TablePacket packet){
        String t1 = "";
        if("2".equals(numType)){
            t1 = packet.getString("prod_start_balance");
            t1 = ProductFields.display(t1);
            try{
                t1 = Tool.formatMoney(t1);
            }catch (Exception e){
            }
            return t1;
        }else {
            t1 = ProductFields.secondField(numType);
        }

        // Same steps as buildRateText, applied to the second column: look up the decimal count,
        // rescale, display and append the unit.
        int decimal = ProductFields.scale(t1);
        String p1 = packet.getString(t1);
        p1 = NumberUtil.toScaledString(p1, decimal);
        return ProductFields.display(p1)+ ProductFields.unit(t1,p1);
    }

    @Override
    public void bindView(BaseListItemView view, TablePacket packet, final int index) {
        // A null view or packet, a view of another type, or an index outside 0 to rowCount-1
        // returns with the view untouched.
        if (view == null || !(view instanceof FinanceListItemView) || packet == null || index < 0 || index >= packet.getRowCount()) {
            return;
        }
        // Moves the packet cursor; every read below, the mode included, comes from this row.
        packet.setRowIndex(index);
        FinanceListItemView itemView = (FinanceListItemView) view;

        // Read once, so the labels, rate and money for this row all follow the same mode.
        String numType = packet.getString("prod_profit_mode");

        setFieldLabels(numType,itemView);

        itemView.setName(packet.getString("prod_abbrname"));
        itemView.setCode(packet.getString("prod_code"));
        itemView.setRate(buildRateText(numType,packet));
        itemView.setMoney(buildMoneyText(numType,packet));
        itemView.setRisk(ProductFields.riskLevelText(packet.getString("prod_risk_level")));
    }
}
