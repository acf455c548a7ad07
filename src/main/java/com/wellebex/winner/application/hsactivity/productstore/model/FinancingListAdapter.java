/*
 * Fills a FinancingListItemView with the name and description of one packet row. Unlike the other
 * product adapters here, it reads prod_name rather than prod_abbrname and applies no formatting.
 */
package com.wellebex.winner.application.hsactivity.productstore.model;

import android.content.Context;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.application.hsactivity.base.items.BaseListItemView;
import com.wellebex.winner.application.hsactivity.base.model.BaseListAdapter;
import com.wellebex.winner.application.hsactivity.productstore.view.FinancingListItemView;

public class FinancingListAdapter extends BaseListAdapter<FinancingListItemView> {

    public FinancingListAdapter(Context context,
                                Class<FinancingListItemView> pItemView) {
        super(context, pItemView);
    }

    public FinancingListAdapter(Context context,
                                Class<FinancingListItemView> pItemView, TablePacket pPacket) {
        super(context, pItemView, pPacket);
    }

    @Override
    public void bindView(BaseListItemView view, TablePacket packet,
                         int pViewIndex) {
        // Rows outside 0 to rowCount-1, a null packet or a view of another type are skipped, and
        // the view is left as it was.
        if(view == null||!(view instanceof FinancingListItemView)||packet == null||pViewIndex<0||pViewIndex>=packet.getRowCount()){
            return;
        }
        // Moves the packet cursor so both getString calls read this row.
        packet.setRowIndex(pViewIndex);
        String name = packet.getString("prod_name");
        String explanation = packet.getString("prod_desc");
        FinancingListItemView itemView = (FinancingListItemView)view;
        itemView.setName(name);
        itemView.setExplanation(explanation);
    }

}
