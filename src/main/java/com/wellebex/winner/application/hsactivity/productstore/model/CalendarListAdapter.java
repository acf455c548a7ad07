/*
 * Fills a CalendarListItemView with one product row: name, code, risk text, sale status and the
 * prod_upper_date value. The packet cursor is moved to that row before any field is read. The item
 * view's setters skip empty values, so a row with a blank column leaves that cell's earlier text
 * in place.
 */
package com.wellebex.winner.application.hsactivity.productstore.model;

import android.content.Context;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.application.hsactivity.base.items.BaseListItemView;
import com.wellebex.winner.application.hsactivity.base.model.BaseListAdapter;
import com.wellebex.winner.application.hsactivity.productstore.view.CalendarListItemView;
import com.wellebex.winner.tools.Tool;

public class CalendarListAdapter extends BaseListAdapter<CalendarListItemView> {

    public CalendarListAdapter(Context context,
                               Class<CalendarListItemView> pItemView) {
        super(context, pItemView);
    }

    public CalendarListAdapter(Context context,
                               Class<CalendarListItemView> pItemView, TablePacket pPacket) {
        super(context, pItemView, pPacket);
    }

    @Override
    public void bindView(BaseListItemView view, TablePacket packet,
                         int pViewIndex) {
        // Returns without touching the view for a null view or packet, a view of another type, or
        // an index outside 0 to rowCount-1.
        if (view == null || !(view instanceof CalendarListItemView) || packet == null || pViewIndex < 0 || pViewIndex >= packet.getRowCount()) {
            return;
        }
        // Moves the packet cursor so the getString calls below read this row.
        packet.setRowIndex(pViewIndex);

        String name = packet.getString("prod_abbrname");
        String code = packet.getString("prod_code");
        CalendarListItemView itemView = (CalendarListItemView) view;
        itemView.setName(name);
        itemView.setCode(code);
        String priskLevel = packet.getString("prod_risk_level");
        priskLevel = ProductFields.riskLevelText(priskLevel);
        // The risk text is wrapped with an empty prefix and the suffix 风险 before it reaches the
        // second line.
        itemView.setL2T1(Tool.wrapText(priskLevel, "", "风险"));
        String sellStatus = packet.getString("prod_status");
        itemView.setL3T1(ProductFields.statusText(sellStatus));

        // prod_upper_date goes through ProductFields.display before it fills the third line's
        // second cell.
        String buyDate = packet.getString("prod_upper_date");
        buyDate = ProductFields.display(buyDate);
        itemView.setL3T2(buyDate);
    }
}
