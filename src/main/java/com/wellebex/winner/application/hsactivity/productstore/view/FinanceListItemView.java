/*
 * Builds one row of a finance product list in code. The row is horizontal, with four weighted
 * columns: name over code, a value over its label, a second value over its label, and a risk text.
 * Each setter writes to one TextView through set, which keeps the old text when Tool.isEmpty
 * rejects the new one. If the row is reused, any field given empty text still shows the previous
 * product's value.
 */
package com.wellebex.winner.application.hsactivity.productstore.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.application.hsactivity.base.items.BaseListItemView;
import com.wellebex.winner.tools.Tool;

/**
 * 理财列表项：名称、代码、两个带标签的数值(收益率、金额)与风险等级。
 */
public class FinanceListItemView extends BaseListItemView {

    private final TextView nameText;
    private final TextView codeText;
    private final TextView fieldFirstName;
    private final TextView rateText;
    private final TextView fieldSecondName;
    private final TextView moneyText;
    private final TextView riskText;

    public FinanceListItemView(Context context) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        row.setPadding(20, 16, 20, 16);
        addView(row);
        // The title column has weight 2 and the other three have weight 1, all with zero base
        // width. So the title takes 2/5 of the row width and each other column takes 1/5.
        LinearLayout title = column(row, 2);
        nameText = text(title);
        codeText = text(title);
        LinearLayout first = column(row, 1);
        // In both value columns the value TextView is added before its label, so the number shows
        // above the label text.
        rateText = text(first);
        fieldFirstName = text(first);
        LinearLayout second = column(row, 1);
        moneyText = text(second);
        fieldSecondName = text(second);
        // The risk column holds a single TextView with no label.
        riskText = text(column(row, 1));
    }

    private LinearLayout column(LinearLayout row, float weight) {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        row.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight));
        return column;
    }

    /**
     * Adds the TextView with the parent's default layout params; no text size or style is set
     * here.
     */
    private TextView text(LinearLayout parent) {
        TextView view = new TextView(getContext());
        parent.addView(view);
        return view;
    }

    // 空值不覆盖原有文字
    private static void set(TextView view, String text) {
        if (!Tool.isEmpty(text)) {
            view.setText(text);
        }
    }

    public void setName(String text) {
        set(nameText, text);
    }

    public void setCode(String text) {
        set(codeText, text);
    }

    public void setFieldFirstName(String text) {
        set(fieldFirstName, text);
    }

    public void setFieldSecondName(String text) {
        set(fieldSecondName, text);
    }

    public void setRate(String text) {
        set(rateText, text);
    }

    public void setMoney(String text) {
        set(moneyText, text);
    }

    public void setRisk(String text) {
        set(riskText, text);
    }
}
