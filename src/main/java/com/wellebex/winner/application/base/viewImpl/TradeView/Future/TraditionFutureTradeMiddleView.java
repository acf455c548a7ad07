package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * The traditional order panel: buy or sell and open or close are picked first, then one button
 * sends the order. Shown instead of the three-button panel when the "trade_style" setting is
 * "tradition".
 */
public class TraditionFutureTradeMiddleView extends FutureTradeMiddleView {

    private RadioGroup bsGroup;
    private RadioGroup directionGroup;

    public TraditionFutureTradeMiddleView(Context context, FutureTradeView tradeView) {
        super(context, tradeView);
    }

    @Override
    protected void initButtons() {
        bsGroup = addChoice("买入", "卖出");
        directionGroup = addChoice("开仓", "平仓");
        // The first radio of each group sends "1" (buy, open) and the second sends "2". addChoice
        // checks the first button, so each group always has a pick when this runs.
        addButton("下单", v -> submit(bsGroup.getCheckedRadioButtonId() == bsGroup.getChildAt(0).getId() ? "1" : "2",
                directionGroup.getCheckedRadioButtonId() == directionGroup.getChildAt(0).getId() ? "1" : "2"));
    }

    private RadioGroup addChoice(String first, String second) {
        RadioGroup group = new RadioGroup(getContext());
        group.setOrientation(HORIZONTAL);
        for (String text : new String[]{first, second}) {
            RadioButton button = new RadioButton(getContext());
            // Each button needs its own id, or check() and the id comparison in the order button
            // could not tell the two apart.
            button.setId(generateViewId());
            button.setText(text);
            group.addView(button);
        }
        group.check(group.getChildAt(0).getId());
        // Inserted just before buttonLayout, so the choices sit above the order button in the
        // order they were added.
        addView(group, indexOfChild(buttonLayout));
        return group;
    }

    /** A picked position sets the choice to closing it. */
    @Override
    public void setPosition(String code, String direction, String amount) {
        super.setPosition(code, direction, amount);
        // To close a held position you trade the opposite way. A direction containing 买 selects
        // the second button (sell); any other direction selects buy.
        bsGroup.check(bsGroup.getChildAt(direction.contains("买") ? 1 : 0).getId());
        directionGroup.check(directionGroup.getChildAt(1).getId());
    }
}
