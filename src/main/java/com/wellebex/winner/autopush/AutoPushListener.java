package com.wellebex.winner.autopush;

import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.search.Realtime;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 需要行情主推的界面：给出要推送的合约，接收其中合约的最新行情。
 */
public interface AutoPushListener {

    /** 一条主推行情(主线程调用) */
    void receiveAuto(Realtime realtime);

    /** 当前要主推的合约；null 或空表示暂不需要 */
    CopyOnWriteArrayList<StockInfoNew> getCodeInfos();
}
