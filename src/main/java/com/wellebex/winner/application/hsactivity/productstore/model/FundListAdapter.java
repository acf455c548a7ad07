/*
 * Binds one fund row into a FundListItemView: name, code, risk text and two values. The columns,
 * decimal counts, units and labels of the two values all come from ProductFields, based on the
 * row's prod_profit_mode. Each value is read, rescaled to its column's decimal count and joined
 * with its unit before it is set.
 */
package com.wellebex.winner.application.hsactivity.productstore.model;

import android.content.Context;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.application.hsactivity.base.items.BaseListItemView;
import com.wellebex.winner.application.hsactivity.base.model.BaseListAdapter;
import com.wellebex.winner.application.hsactivity.productstore.view.FundListItemView;
import com.wellebex.winner.tools.NumberUtil;
import com.wellebex.winner.tools.Tool;

public class FundListAdapter extends BaseListAdapter<FundListItemView> {

    public FundListAdapter(Context context, Class<FundListItemView> pItemView) {
        super(context, pItemView);
    }

    public FundListAdapter(Context context, Class<FundListItemView> pItemView, TablePacket packet) {
        super(context, pItemView, packet);
    }

    @Override
    public void bindView(BaseListItemView view, TablePacket packet, final int index) {
        // A null view or packet, a view of another type, or an index outside 0 to rowCount-1
        // returns with no change.
        if (view == null || !(view instanceof FundListItemView) || packet == null || index < 0 || index >= packet.getRowCount()) {
            return;
        }
        // Moves the packet cursor so the column reads below come from this row.
        packet.setRowIndex(index);
        FundListItemView itemView = (FundListItemView) view;
        String name = packet.getString("prod_abbrname");
        String risk = packet.getString("prod_risk_level");
        risk = ProductFields.riskLevelText(risk);
        // 七日年化、万份收益类型。
        String numType = packet.getString("prod_profit_mode");
        // firstField and secondField name the first and second value columns for this mode. Each brings its own
        // decimal count.
        String firstField = ProductFields.firstField(numType);

        String secondField = ProductFields.secondField(numType);
        // The decimal count is looked up per column, so the two values can show different
        // precision.
        int firstDecimals = ProductFields.scale(firstField);
        int secondDecimals = ProductFields.scale(secondField);
        String firstValue = packet.getString(firstField);
        firstValue = NumberUtil.toScaledString(firstValue,firstDecimals);
        String secondValue = packet.getString(secondField);
        secondValue = NumberUtil.toScaledString(secondValue,secondDecimals);

        // ProductFields.firstField(numType) gives the same column as firstField above, so the unit
        // matches the value just read.
        firstValue = ProductFields.display(firstValue)+ ProductFields.unit(ProductFields.firstField(numType),firstValue);
        secondValue = ProductFields.display(secondValue)+ ProductFields.unit(secondField,secondValue);
        itemView.setCode(packet.getString("prod_code"));
        // The labels come from the same mode as the values, so each label sits beside its own
        // number.
        itemView.setSevendayTv(ProductFields.firstLabel(numType));
        itemView.setTenthousandTv(ProductFields.secondLabel(numType));
        itemView.setName(name);
        itemView.setRisk(risk);
        itemView.setSevenday(firstValue);
        itemView.setTenthousand(secondValue);
    }
}
