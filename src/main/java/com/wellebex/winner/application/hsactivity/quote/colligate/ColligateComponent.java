package com.wellebex.winner.application.hsactivity.quote.colligate;

import android.os.Bundle;

import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.winner.model.Stock;

import java.util.List;

/**
 * A part of the contract detail screen that the screen feeds with the contract and its quote
 * answers. A part that takes its data another way (pushes) leaves the update methods as they are.
 */
public interface ColligateComponent {

    void setStock(Stock stock);

    void showNoData();

    void setReceiveAutoData(boolean receiveAutoData);

    /**
     * Empty defaults let a part implement only the answers it uses.
     */
    default void updateFields(Stock stock, QuoteFieldsPacket packet) {
    }

    default void updateRealTime(Stock stock, QuoteRealTimePacket packet) {
    }

    default void updateTrend(Stock stock, List<Byte> fieldCodes) {
    }

    default void updateFromBundle(Stock stock, Bundle bundle) {
    }
}
