/*
 * Reacts to a new choice in the K-line period radio group. It repaints every button's background,
 * then highlights the checked one. The title and the saved default_kline_date come from
 * klinePeriodList through the button's Integer tag. The period sent to klineContainer comes from
 * the button's own text, so list entries and button texts must match.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.HsLog;

class MyStockDetialActivity$7
  implements RadioGroup.OnCheckedChangeListener
{
  final MyStockDetialActivity activity;

  MyStockDetialActivity$7(MyStockDetialActivity activity)
  {
    this.activity = activity;
  }

  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    // Starts at 0 so that "1m", whose case only breaks, maps to Period1Minute.
    int period = 0;
    int i = 0;
    int j = 0;
    // Radio buttons sit at every second child of the group
    while (this.activity.klinePeriodList.size() > j)
    {
      ((RadioButton)group.getChildAt(i)).setBackgroundColor(this.activity.getResources().getColor(R.color.choutimean));
      // i steps by 2 per list entry. With three periods, children 0, 2 and 4 are cleared, and each
      // of them must be a RadioButton for the cast.
      j++;
      i += 2;
    }
    HsLog.error(checkedId + "");
    // Looked up on the activity, not the group; the id must be unique in the activity's layout.
    RadioButton checkedButton = (RadioButton)this.activity.findViewById(checkedId);
    checkedButton.setBackgroundColor(this.activity.getResources().getColor(R.color._c16c36));
    // The tag must be an Integer index into klinePeriodList, or the cast or get fails.
    String periodName = this.activity.klinePeriodList.get(((Integer)checkedButton.getTag()).intValue());
    // The five one-unit labels get their title forms, for example "1周" becomes "周线". All other
    // labels are kept as listed.
    if ("1日".equals(periodName))
      periodName = "日线";
    else if ("1周".equals(periodName))
      periodName = "周线";
    else if ("1月".equals(periodName))
      periodName = "月线";
    else if ("1季".equals(periodName))
      periodName = "季线";
    else if ("1年".equals(periodName))
      periodName = "年线";
    this.activity.titleChild.setText(periodName);
    this.activity.klinePeriod = periodName;
    WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("default_kline_date", this.activity.klinePeriod);
    String buttonText = checkedButton.getText().toString();
    // Example: "15m" sets period to 4, which the next switch turns into Period15Minute.
    switch (buttonText)
    {
    case "1h":
      period = 6;
      break;
    case "1m":
      break;
    case "2h":
      period = 7;
      break;
    case "3h":
      period = 8;
      break;
    case "3m":
      period = 1;
      break;
    case "4h":
      period = 9;
      break;
    case "5m":
      period = 2;
      break;
    case "1周":
      period = 11;
      break;
    case "1季":
      period = 13;
      break;
    case "1年":
      period = 14;
      break;
    case "1日":
      period = 10;
      break;
    case "1月":
      period = 12;
      break;
    case "10m":
      period = 3;
      break;
    case "15m":
      period = 4;
      break;
    case "30m":
      period = 5;
      break;
    // Unknown text leaves klineContainer's period unchanged, though the title and saved config are
    // already updated.
    default:
      period = -1;
      break;
    }
    switch (period)
    {
    case 0:
      this.activity.klineContainer.setPeriodByResId(R.string.Period1Minute);
      break;
    case 1:
      this.activity.klineContainer.setPeriodByResId(R.string.Period3Minute);
      break;
    case 2:
      this.activity.klineContainer.setPeriodByResId(R.string.Period5Minute);
      break;
    case 3:
      this.activity.klineContainer.setPeriodByResId(R.string.Period10Minute);
      break;
    case 4:
      this.activity.klineContainer.setPeriodByResId(R.string.Period15Minute);
      break;
    case 5:
      this.activity.klineContainer.setPeriodByResId(R.string.Period30Minute);
      break;
    case 6:
      this.activity.klineContainer.setPeriodByResId(R.string.Period60Minute);
      break;
    case 7:
      this.activity.klineContainer.setPeriodByResId(R.string.Period120Minute);
      break;
    case 8:
      this.activity.klineContainer.setPeriodByResId(R.string.Period180Minute);
      break;
    case 9:
      this.activity.klineContainer.setPeriodByResId(R.string.Period240Minute);
      break;
    case 10:
      this.activity.klineContainer.setPeriodByResId(R.string.PeriodDay);
      break;
    case 11:
      this.activity.klineContainer.setPeriodByResId(R.string.PeriodWeek);
      break;
    case 12:
      this.activity.klineContainer.setPeriodByResId(R.string.PeriodMonth);
      break;
    case 13:
      this.activity.klineContainer.setPeriodByResId(R.string.PeriodJidu);
      break;
    case 14:
      this.activity.klineContainer.setPeriodByResId(R.string.PeriodYear);
      break;
    default:
      break;
    }
  }
}
