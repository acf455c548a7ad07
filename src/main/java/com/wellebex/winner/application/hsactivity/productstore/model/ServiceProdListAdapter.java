/*
 * Fills a ServiceListItemView with one packet row. It sets the abbreviated name, the code, a buy
 * time that Tool.getBuyTime derives from the code, the term with the suffix 天, and the
 * prod_parvalue text as read.
 */
package com.wellebex.winner.application.hsactivity.productstore.model;

import android.content.Context;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.application.hsactivity.base.items.BaseListItemView;
import com.wellebex.winner.application.hsactivity.base.model.BaseListAdapter;
import com.wellebex.winner.application.hsactivity.productstore.view.ServiceListItemView;
import com.wellebex.winner.tools.Tool;

public class ServiceProdListAdapter extends BaseListAdapter<ServiceListItemView> {
    public ServiceProdListAdapter(Context context, Class<ServiceListItemView> pItemView) {
        super(context, pItemView);
    }

    public ServiceProdListAdapter(Context context, Class<ServiceListItemView> pItemView, TablePacket packet) {
        super(context, pItemView, packet);
    }

    @Override
    public void bindView(BaseListItemView view, TablePacket packet, final int index) {
        // A null view or packet, a view of another type, or an index outside 0 to rowCount-1 is
        // skipped.
        if (view == null || !(view instanceof ServiceListItemView) || packet == null || index < 0 || index >= packet.getRowCount()) {
            return;
        }
        packet.setRowIndex(index);
        ServiceListItemView itemView = (ServiceListItemView) view;

        itemView.setName(packet.getString("prod_abbrname"));
        String code = packet.getString("prod_code");
        itemView.setCode(code);
        // The buy time is derived from the product code, not read from a packet column.
        itemView.setBuyTime(Tool.getBuyTime(code));
        itemView.setTimeLimit(Tool.wrapText(packet.getString("prod_term"), "", "天"));
        // Set exactly as read, with no scaling or money formatting.
        itemView.setPrice(packet.getString("prod_parvalue"));
    }
}
