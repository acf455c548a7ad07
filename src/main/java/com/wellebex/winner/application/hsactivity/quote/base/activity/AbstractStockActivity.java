package com.wellebex.winner.application.hsactivity.quote.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.ForwardUtils;

import java.util.List;

/**
 * Base of the screens that show one contract (time-share, K-line, block, contract info). The
 * contract comes with the intent as "stock_key". Once enableF10Swipe is called, a horizontal fling
 * moves to the previous or next contract of the list the contract was opened from
 * (WinnerApplication's neighbour stocks), if the screen allows it (supportsStockSwitch).
 */
public abstract class AbstractStockActivity extends AbstractActivity {

    /** Set before opening a contract whose code is shown in upper case. */
    public static boolean transferMode = false;

    /**
     * Minimum horizontal travel, in pixels, for a fling to switch contracts.
     */
    private static final int MIN_FLING_DISTANCE = 120;

    public Stock stock;
    private boolean swipeEnabled = false;
    private boolean touchDisabled = false;
    private GestureDetector swipeDetector;

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        stock = (Stock) getIntent().getSerializableExtra("stock_key");
        refreshTitle();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // An intent without a contract keeps the current one, but the title is still refreshed.
        Stock newStock = (Stock) intent.getSerializableExtra("stock_key");
        if (newStock != null) {
            stock = newStock;
        }
        refreshTitle();
    }

    /** Shows the contract's name as the screen title. */
    protected void refreshTitle() {
        if (stock != null && stock.getStockName() != null) {
            setCustomeTitle(stock.getStockName());
        }
    }

    /** True while no quote of the contract has come in, so the head cannot be drawn from it. */
    protected boolean isColligateHeadStale() {
        // A new price of 0 is taken to mean that no quote has arrived yet.
        return stock == null || stock.getNewPrice() == 0;
    }

    /**
     * Can be called again without harm, because the detector is created only once.
     */
    protected void enableF10Swipe() {
        swipeEnabled = true;
        if (swipeDetector == null) {
            swipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // A null start event happens when the down event of the gesture was not seen.
                    if (e1 == null || e2 == null) {
                        return false;
                    }
                    float dx = e2.getX() - e1.getX();
                    // A fling shorter than 120 px, or more vertical than horizontal, is not a
                    // switch, so vertical scrolling is left alone.
                    if (Math.abs(dx) < MIN_FLING_DISTANCE || Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) {
                        return false;
                    }
                    // A fling to the left (dx < 0) goes to the next contract, a fling to the right
                    // to the previous one.
                    return switchStock(dx < 0);
                }
            });
        }
    }

    /** A list inside the screen disables the swipe while it is being dragged. */
    public void setTouchDisabled(boolean disabled) {
        touchDisabled = disabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeEnabled && !touchDisabled && swipeDetector != null && supportsStockSwitch()) {
            // The detector only watches the events. Every event is still dispatched as usual, so
            // child views get it too.
            swipeDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Moves to the next (or previous) neighbour of the current contract; false if there is none. */
    private boolean switchStock(boolean next) {
        List<Stock> neighbours = WinnerApplication.getInstance().getStockList();
        // With fewer than two neighbours there is nothing to switch to.
        if (stock == null || neighbours == null || neighbours.size() < 2) {
            return false;
        }
        int index = -1;
        for (int i = 0; i < neighbours.size(); i++) {
            // Matched by code. A contract that is not in the list gives no switch.
            if (stock.getCode() != null && stock.getCode().equals(neighbours.get(i).getCode())) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return false;
        }
        int size = neighbours.size();
        // The index wraps around. With 5 contracts, next from index 4 goes to 0, and previous from
        // 0 goes to 4.
        Stock target = neighbours.get(next ? (index + 1) % size : (index - 1 + size) % size);
        if (next) {
            loadNextStock(target);
        } else {
            loadPreviousStock(target);
        }
        return true;
    }

    protected boolean supportsStockSwitch() {
        return true;
    }

    protected void loadNextStock(Stock stock) {
        ForwardUtils.openStockActivity(this, getClass(), stock);
    }

    protected void loadPreviousStock(Stock stock) {
        ForwardUtils.openStockActivity(this, getClass(), stock);
    }
}
