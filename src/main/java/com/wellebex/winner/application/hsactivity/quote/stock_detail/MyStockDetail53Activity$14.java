/*
 * Responds to a k-line period radio selection. First it restyles the period buttons, greying out
 * and disabling the intraday ones when the stock's type code disallows intraday k-lines. Then it
 * highlights the checked button and looks up its label in klineTypes by the button's Integer tag.
 * The label picks a period resource for the k-line view, and daily and longer labels are renamed
 * to chart titles. The result is shown in the title and saved as default_kline_date, while "+"
 * instead opens screen "1-20-6".
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

class MyStockDetail53Activity$14 implements RadioGroup.OnCheckedChangeListener {
    final MyStockDetail53Activity activity;

    MyStockDetail53Activity$14(MyStockDetail53Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radioButton;
        String type;
        int typeIndex = 0;
        // the period buttons sit at every second child of the group
        for (int i = 0; typeIndex < this.activity.klineTypes.size(); i += 2) {

            radioButton = (RadioButton) group.getChildAt(i);
            // Labels containing "分钟" (minute) or "小时" (hour) are the intraday ones; when intraday
            // k-lines are disabled they get the fixed colour and stop taking clicks, while every
            // other label gets the soft text colour and stays clickable.
            if (Tool.isIntradayKlineDisabled(this.activity.stock.getmCodeInfoNew().getStockTypeCode())) {
                if ((!this.activity.klineTypes.get(typeIndex).contains("分钟")) && (!this.activity.klineTypes.get(typeIndex).contains("小时"))) {
                    radioButton.setClickable(true);
                    radioButton.setBackgroundColor(ColorUtils.getSoftTextColor());
                } else {
                    radioButton.setBackgroundColor(-8355712);
                    radioButton.setClickable(false);
                }
            } else {
                radioButton.setClickable(true);
                radioButton.setBackgroundColor(ColorUtils.getSoftTextColor());
            }
            typeIndex++;
        }

        // The checked button is found by its id in the activity, and its tag must be an Integer
        // index into klineTypes.
        radioButton = (RadioButton) this.activity.findViewById(checkedId);
        radioButton.setBackgroundColor(this.activity.getResources().getColor(R.color._c16c36));
        type = this.activity.klineTypes.get((Integer) radioButton.getTag());

        // The intraday cases return before setting a period when intraday k-lines are disabled, so
        // the title and the saved setting stay as they were. Labels that no case matches change no
        // period but still reach the title update below.
        switch (type) {
            case "1分钟":
                if (Tool.isIntradayKlineDisabled(this.activity.stock.getmCodeInfoNew().getStockTypeCode())) {
                    return;
                }
                this.activity.klineView.setPeriodByResId(R.string.Period1Minute);
                break;
            case "3分钟":
                if (Tool.isIntradayKlineDisabled(this.activity.stock.getmCodeInfoNew().getStockTypeCode())) {
                    return;
                }
                this.activity.klineView.setPeriodByResId(R.string.Period3Minute);
                break;
            case "5分钟":
                if (Tool.isIntradayKlineDisabled(this.activity.stock.getmCodeInfoNew().getStockTypeCode())) {
                    return;
                }
                this.activity.klineView.setPeriodByResId(R.string.Period5Minute);
                break;
            case "10分钟":
                if (Tool.isIntradayKlineDisabled(this.activity.stock.getmCodeInfoNew().getStockTypeCode())) {
                    return;
                }
                this.activity.klineView.setPeriodByResId(R.string.Period10Minute);
                break;
            case "15分钟":
                if (Tool.isIntradayKlineDisabled(this.activity.stock.getmCodeInfoNew().getStockTypeCode())) {
                    return;
                }
                this.activity.klineView.setPeriodByResId(R.string.Period15Minute);
                break;
            case "30分钟":
                if (Tool.isIntradayKlineDisabled(this.activity.stock.getmCodeInfoNew().getStockTypeCode())) {
                    return;
                }
                this.activity.klineView.setPeriodByResId(R.string.Period30Minute);
                break;
            case "1小时":
                if (Tool.isIntradayKlineDisabled(this.activity.stock.getmCodeInfoNew().getStockTypeCode())) {
                    return;
                }
                this.activity.klineView.setPeriodByResId(R.string.Period60Minute);
                break;
            case "2小时":
                if (Tool.isIntradayKlineDisabled(this.activity.stock.getmCodeInfoNew().getStockTypeCode())) {
                    return;
                }
                this.activity.klineView.setPeriodByResId(R.string.Period120Minute);
                break;
            case "3小时":
                if (Tool.isIntradayKlineDisabled(this.activity.stock.getmCodeInfoNew().getStockTypeCode())) {
                    return;
                }
                this.activity.klineView.setPeriodByResId(R.string.Period180Minute);
                break;
            case "4小时":
                if (Tool.isIntradayKlineDisabled(this.activity.stock.getmCodeInfoNew().getStockTypeCode())) {
                    return;
                }
                this.activity.klineView.setPeriodByResId(R.string.Period240Minute);
                break;
            case "1日":
                this.activity.klineView.setPeriodByResId(R.string.PeriodDay);
                break;
            case "1周":
                this.activity.klineView.setPeriodByResId(R.string.PeriodWeek);
                break;
            case "1月":
                this.activity.klineView.setPeriodByResId(R.string.PeriodMonth);
                break;
            case "1季":
                this.activity.klineView.setPeriodByResId(R.string.PeriodJidu);
                break;
            case "1年":
                this.activity.klineView.setPeriodByResId(R.string.PeriodYear);
                break;

            case "+":
                // The time bar is collapsed only when kline_time_set_show reads as "true"
                // (ignoring case) and the bar is currently shown; any other stored value gives
                // false.
                if ((Boolean.valueOf(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("kline_time_set_show")).booleanValue()) && (this.activity.isKlineTimeShown)) {
                    this.activity.isKlineTimeShown = false;
                    this.activity.bottomMenuBar.setVisibility(View.VISIBLE);
                    this.activity.bottomTimeLayout.setVisibility(View.GONE);
                    this.activity.klineTimeIcon.setImageResource(ColorUtils.getKlineTimeDrawable());
                }
                // The return keeps "+" from ever becoming the title or the saved period.
                ForwardUtils.toActivityById(this.activity, "1-20-6");
                return;

            default:
                break;
        }

        // Daily and longer labels are renamed before display, so "1周" (one week) becomes "周线"
        // (weekly line); intraday labels such as "5分钟" are shown unchanged.
        if ("1日".equals(type)) {
            type = "日线";
        } else if ("1周".equals(type)) {
            type = "周线";
        } else if ("1月".equals(type)) {
            type = "月线";
        } else if ("1季".equals(type)) {
            type = "季线";
        } else if ("1年".equals(type)) {
            type = "年线";
        } else if ("+".equals(type)) {
            return;
        }

        // The title text set here is what the dialog's dismiss listener later reads back and
        // saves.
        this.activity.titleChild.setText(type);
        this.activity.klinePeriod = type;
        WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("default_kline_date", this.activity.klinePeriod);
    }
}
