/*
 * Contract for filling one item view from the packet row at a given position.
 */
package com.wellebex.winner.application.hsactivity.base.model;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.application.hsactivity.base.items.BaseListItemView;

/**
 * Item视图数据适配器
 */
public interface ItemViewDataSet {

	public void bindView(BaseListItemView view, TablePacket packet, int position);
}
