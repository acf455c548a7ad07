/*
 * Binds one row of a product TablePacket into a FinanceListItemView for the bank product list.
 * bindView moves the packet cursor to the row and sets fixed labels, name and code. It then sets a
 * rate text built for mode "2", a formatted start amount and a risk text. The two private helpers
 * build the rate and money strings from ProductFields lookups.
 */
package com.wellebex.winner.application.hsactivity.productstore.model;

import android.content.Context;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.application.hsactivity.base.items.BaseListItemView;
import com.wellebex.winner.application.hsactivity.base.model.BaseListAdapter;
import com.wellebex.winner.application.hsactivity.productstore.view.FinanceListItemView;
import com.wellebex.winner.tools.NumberUtil;
import com.wellebex.winner.tools.Tool;

public class BankFinanListAdapter extends BaseListAdapter<FinanceListItemView> {
    public BankFinanListAdapter(Context context, Class<FinanceListItemView> pItemView) {
        super(context, pItemView);
    }

    public BankFinanListAdapter(Context context, Class<FinanceListItemView> pItemView, TablePacket packet) {
        super(context, pItemView, packet);
    }

    @Override
    public void bindView(BaseListItemView view, TablePacket packet, final int index) {
        // Rows outside 0 to rowCount-1 are skipped and the view is left unchanged: with 5 rows, an
        // index of 5 or -1 returns here.
        if (view == null || !(view instanceof FinanceListItemView) || packet == null || index < 0 || index >= packet.getRowCount()) {
            return;
        }
        // The packet works as a cursor, and every getString below reads the row set here, so this
        // call must come first.
        packet.setRowIndex(index);
        FinanceListItemView itemView = (FinanceListItemView) view;

        itemView.setFieldFirstName("预期年收益");
        itemView.setFieldSecondName("起购金额");
        itemView.setName(packet.getString("prod_abbrname"));
        itemView.setCode(packet.getString("prod_code"));
        // Mode "2" is fixed here instead of being read from prod_profit_mode, so every row uses
        // the same rate column and unit.
        itemView.setRate(buildRateText("2",packet));
        itemView.setMoney(buildMoneyText(packet));
        itemView.setRisk(ProductFields.riskLevelText(packet.getString("prod_risk_level")));
    }

    /**
     * If Tool.formatMoney throws, the text from ProductFields.display is returned unchanged.
     */
    private String buildMoneyText(TablePacket packet) {
        String s = ProductFields.display(packet.getString("prod_start_balance"));
        try{
            s = Tool.formatMoney(s);
        }catch (Exception e){
        }
        return s;
    }
    /**
     * Takes the column that ProductFields gives for the mode and rescales its value to that
     * column's decimal count. It then appends the unit ProductFields picks for the column and
     * value.
     */
    private String buildRateText(String numType, TablePacket packet) {
        String firstField = ProductFields.firstField(numType);
        int decimal = ProductFields.scale(firstField);
        String firstValue = packet.getString(firstField);
        firstValue = NumberUtil.toScaledString(firstValue,decimal);
        return ProductFields.display(firstValue)+ ProductFields.unit(ProductFields.firstField(numType),firstValue);
    }
}
