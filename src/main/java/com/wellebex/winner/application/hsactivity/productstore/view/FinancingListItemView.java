/*
 * One row of the financing list: a padded vertical column with a 16sp name line over an
 * explanation line in default size. Both setters ignore text that Tool.isEmpty rejects, so the
 * previous text stays on a reused row.
 */
package com.wellebex.winner.application.hsactivity.productstore.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.application.hsactivity.base.items.BaseListItemView;
import com.wellebex.winner.tools.Tool;

/**
 * 融资列表项：产品名称与说明。
 */
public class FinancingListItemView extends BaseListItemView {

    private final TextView nameText;
    private final TextView explanationText;

    public FinancingListItemView(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(20, 16, 20, 16);
        addView(column);
        nameText = new TextView(context);
        nameText.setTextSize(16);
        explanationText = new TextView(context);
        column.addView(nameText);
        column.addView(explanationText);
    }

    public void setName(String text) {
        if (!Tool.isEmpty(text)) {
            nameText.setText(text);
        }
    }

    public void setExplanation(String text) {
        if (!Tool.isEmpty(text)) {
            explanationText.setText(text);
        }
    }
}
