package com.wellebex.winner.application.hsactivity.quote.main.view;

import java.util.List;

/**
 * One tab of the quote menu configuration (quote_more_item_config): its name, its caption and the
 * entries under it.
 */
public class FunctionItem {

    private String name;
    private String caption;
    private List<MoreItem> moreItems;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public List<MoreItem> getMoreItems() {
        return moreItems;
    }

    public void setMoreItems(List<MoreItem> moreItems) {
        this.moreItems = moreItems;
    }
}
