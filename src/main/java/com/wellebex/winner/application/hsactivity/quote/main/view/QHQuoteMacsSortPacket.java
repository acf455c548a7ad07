/*
 * Extends the sort packet with a title and two lists that describe a quote panel: QHMianView fills
 * sortCodes with configured hot products or wpCodeInfos with fixed foreign exchanges, then hands
 * the packet to QHsimulateView.refresh.
 */
package com.wellebex.winner.application.hsactivity.quote.main.view;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsSortPacket;

import java.util.List;

/**
 * 期货主界面Packet
 */
public class QHQuoteMacsSortPacket extends QuoteMacsSortPacket {
    private String title;
    /**
     * Left null on the foreign-market packet, as wpCodeInfos is on the hot-product one.
     */
    private List<CodeInfo> sortCodes;

    public List<CodeInfo> getSortCodes() {
        return sortCodes;
    }

    public void setSortCodes(List<CodeInfo> sortCodes) {
        this.sortCodes = sortCodes;
    }

    private List<WPCodeInfo> wpCodeInfos;

    public List<WPCodeInfo> getWpCodeInfos() {
        return wpCodeInfos;
    }

    public void setWpCodeInfos(List<WPCodeInfo> wpCodeInfos) {
        this.wpCodeInfos = wpCodeInfos;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
