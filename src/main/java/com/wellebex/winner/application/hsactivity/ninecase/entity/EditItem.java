/*
 * Immutable model of one group row on the shortcut editing screen, built once with its app list
 * and read by the list adapter. The adapter gets its row id and view type through
 * BaseRecyclerItem.
 */
package com.wellebex.winner.application.hsactivity.ninecase.entity;

import com.wellebex.winner.application.hsactivity.ninecase.BaseRecyclerItem;
import com.wellebex.winner.model.NineCaseModel;

import java.util.List;

/**
 * 编辑快捷入口页的一组应用：名称、组标题("我的应用"/"更多应用")与其中的应用。
 */
public class EditItem implements BaseRecyclerItem {

    private String name;
    private String groupTitle;
    private List<NineCaseModel> menuItemList;

    public EditItem(String name, String groupTitle, List<NineCaseModel> menuItemList) {
        this.name = name;
        this.groupTitle = groupTitle;
        this.menuItemList = menuItemList;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public List<NineCaseModel> getMenuItemList() {
        return menuItemList;
    }

    @Override
    public long getItemId() {
        // The row id is the hash of the group title. Two groups with the same title therefore
        // share an id, and a null title throws NullPointerException.
        return groupTitle.hashCode();
    }

    @Override
    public int getViewType() {
        // Every group reports view type 0, so all groups use the same row layout.
        return 0;
    }
}
