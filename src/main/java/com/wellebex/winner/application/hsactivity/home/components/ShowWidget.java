/*
 * Holds the trade system type, its menu items and its trade-type tabs, which callers set before a
 * subclass builds buttons through createButton. The lifecycle and receiveData hooks are empty, for
 * subclasses to override.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.app.Activity;
import android.os.Handler;
import android.widget.Button;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.viewImpl.TradeView.TradeHomeView.TabTradeConfig;
import com.wellebex.winner.data.tradeconfig.TradeSysConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易功能按钮组件的基类：保存交易系统类别(sysType)、该类别的一级菜单项与交易类型页签，
 * 由子类把菜单项排成按钮。
 */
public abstract class ShowWidget extends DataInterface {
    protected String sysType;
    /**
     * Starts as an empty list, so a subclass can iterate it before setMenuItems is called. The
     * setter keeps the caller's list object itself.
     */
    protected List<TradeSysConfig.TradeSysConfigItem> categoryItems = new ArrayList<TradeSysConfig.TradeSysConfigItem>();
    protected List<TabTradeConfig> tradeTypeItems = new ArrayList<TabTradeConfig>();

    public ShowWidget(Activity activity, Handler handler) {
        super(activity, handler);
    }

    public void setCategory(String sysType) {
        this.sysType = sysType;
    }

    public void setMenuItems(List<TradeSysConfig.TradeSysConfigItem> items) {
        this.categoryItems = items;
    }

    public void setTabConfigs(List<TabTradeConfig> configs) {
        this.tradeTypeItems = configs;
    }

    /**
     * A subclass turns one menu entry into a button from its jump id, caption and trade type.
     */
    protected abstract Button createButton(String jumpId, String caption, int tradeType);

    @Override
    public void onCreate() {
    }

    @Override
    public void receiveData(INetworkEvent netWorkEvent) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
