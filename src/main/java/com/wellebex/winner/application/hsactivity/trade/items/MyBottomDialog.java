/*
 * Builds a dialog of K-line period buttons that sits along the bottom of the screen. It labels and
 * shows the buttons from a caller-supplied list of period names, then applies the tapped period to
 * a shared period TextView and a StockKlineView. Each button's visible label is also its identity:
 * the constructor writes the labels, the click listener dispatches on them, and highlightPeriod
 * finds the button to color by matching them. setStock and setKlineView supply the state that the
 * listener and resetPeriodColors read, so they belong before show() or any tap.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.StockKlineView;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;

/* 周期选择控件的dialog类 */
public class MyBottomDialog {
	/**
	 * A fixed pool of period buttons taken from the layout; the period each one shows is decided
	 * by its position in the constructor, not by its field name.
	 */
	private TextView oneMinuteView, threeMinuteView, fiveMinuteView, tenMinuteView, fifteenMinuteView,
			thirtyMinuteView, oneHourView, twoHourView, threeHourView, fourHourView, oneWeekView, oneMonthView,
			oneQuarterView, oneYearView, oneDayView, addButton;
	private RelativeLayout allLayout;
	TextView periodText;
	private ImageButton closeButton;
	/**
	 * The last chosen period; the constructor overwrites it with the caller's period text, and
	 * each tap sets it to the tapped button's label.
	 */
	String currentPeriod = "1日";
	StockKlineView klineView;
	Stock stock;
	Dialog dialog;
	/**
	 * An ordered pool that follows the constructor's add order; index i here receives entry i of
	 * the period list, so its 16 entries cap how many periods can be shown.
	 */
	private List<TextView> periodViews = new ArrayList<TextView>();
	private List<String> periods = new ArrayList<String>();

	/**
	 * periods may hold at most 16 entries, one per pooled view, or periodViews.get(i) throws;
	 * periodText must already hold a button label for the first highlight pass to match.
	 */
	public MyBottomDialog(Context context, TextView periodText, ImageButton closeButton, List<String> periods) {
		this.periodText = periodText;
		this.closeButton = closeButton;
		dialog = new Dialog(context, R.style.MyCustomDialogStyle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The skin type is reloaded right before use so the layout chosen below matches the
		// current skin; skinType 1 selects kline_time_layout, and any other value selects the
		// _night variant.
		ColorUtils.reloadSkinType();
		if(ColorUtils.skinType==1) dialog.setContentView(R.layout.kline_time_layout);
		else dialog.setContentView(R.layout.kline_time_layout_night);
		dialog.setCanceledOnTouchOutside(true);
		// MATCH_PARENT width with BOTTOM gravity makes the dialog span the full screen width along
		// the bottom edge.
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.gravity = Gravity.BOTTOM;
		window.setAttributes(wl);
		oneMinuteView = (TextView) dialog.findViewById(R.id.ktime_1m);
		// periodClickListener is an instance field initializer, so it is already assigned when
		// this constructor body runs.
		oneMinuteView.setOnClickListener(periodClickListener);
		threeMinuteView = (TextView) dialog.findViewById(R.id.ktime_3m);
		threeMinuteView.setOnClickListener(periodClickListener);
		fiveMinuteView = (TextView) dialog.findViewById(R.id.ktime_5m);
		fiveMinuteView.setOnClickListener(periodClickListener);
		tenMinuteView = (TextView) dialog.findViewById(R.id.ktime_10m);
		tenMinuteView.setOnClickListener(periodClickListener);
		fifteenMinuteView = (TextView) dialog.findViewById(R.id.ktime_15m);
		fifteenMinuteView.setOnClickListener(periodClickListener);
		thirtyMinuteView = (TextView) dialog.findViewById(R.id.ktime_30m);
		thirtyMinuteView.setOnClickListener(periodClickListener);
		oneHourView = (TextView) dialog.findViewById(R.id.ktime_1h);
		oneHourView.setOnClickListener(periodClickListener);
		twoHourView = (TextView) dialog.findViewById(R.id.ktime_2h);
		twoHourView.setOnClickListener(periodClickListener);
		threeHourView = (TextView) dialog.findViewById(R.id.ktime_3h);
		threeHourView.setOnClickListener(periodClickListener);
		fourHourView = (TextView) dialog.findViewById(R.id.ktime_4h);
		fourHourView.setOnClickListener(periodClickListener);
		oneWeekView = (TextView) dialog.findViewById(R.id.ktime_1week);
		oneWeekView.setOnClickListener(periodClickListener);
		oneMonthView = (TextView) dialog.findViewById(R.id.ktime_1month);
		oneMonthView.setOnClickListener(periodClickListener);
		oneQuarterView = (TextView) dialog.findViewById(R.id.ktime_1jidu);
		oneQuarterView.setOnClickListener(periodClickListener);
		oneYearView = (TextView) dialog.findViewById(R.id.ktime_1year);
		oneYearView.setOnClickListener(periodClickListener);
		oneDayView = (TextView) dialog.findViewById(R.id.ktime_1day);
		oneDayView.setOnClickListener(periodClickListener);
		allLayout = (RelativeLayout) dialog.findViewById(R.id.ktime_all);
		oneMinuteView.setTextColor(ColorUtils.getStrongQuoteColor());
		oneMinuteView.setBackgroundColor(ColorUtils.getInputTextColor());
		threeMinuteView.setTextColor(ColorUtils.getStrongQuoteColor());
		// The full-size container dismisses on tap, so a tap on the dialog's empty area closes it
		// just like a touch outside the window.
		allLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// currentPeriod is compared below against button labels, so it only matches when
		// periodText holds the label form, such as "1日", not a display name such as "日线".
		currentPeriod = this.periodText.getText().toString();
		addButton = (TextView) dialog.findViewById(R.id.ktime_add);
		addButton.setBackgroundColor(ColorUtils.getInputTextColor());
		addButton.setOnClickListener(periodClickListener);
		periodViews.add(oneMinuteView);
		periodViews.add(threeMinuteView);
		periodViews.add(fiveMinuteView);
		periodViews.add(tenMinuteView);
		periodViews.add(fifteenMinuteView);
		periodViews.add(thirtyMinuteView);
		periodViews.add(oneHourView);
		periodViews.add(twoHourView);
		periodViews.add(threeHourView);
		periodViews.add(fourHourView);
		periodViews.add(oneDayView);
		periodViews.add(oneWeekView);
		periodViews.add(oneMonthView);
		periodViews.add(oneQuarterView);
		periodViews.add(oneYearView);
		periodViews.add(addButton);

		// Labels are assigned by position: periods ["1日", "1周"] put "1日" on the first pooled view
		// and "1周" on the second, and the next loop hides the other 14. A name that matches no
		// case leaves that view's layout text in place but still makes it visible.
		for (int i = 0; i < periods.size(); i++) {
			switch (periods.get(i)) {
			case "1分钟":
				periodViews.get(i).setText("1m");
				break;
			case "3分钟":
				periodViews.get(i).setText("3m");
				break;
			case "5分钟":
				periodViews.get(i).setText("5m");
				break;
			case "10分钟":
				periodViews.get(i).setText("10m");
				break;
			case "15分钟":
				periodViews.get(i).setText("15m");
				break;
			case "30分钟":
				periodViews.get(i).setText("30m");
				break;
			case "1小时":
				periodViews.get(i).setText("1h");
				break;
			case "2小时":
				periodViews.get(i).setText("2h");
				break;
			case "3小时":
				periodViews.get(i).setText("3h");
				break;
			case "4小时":
				periodViews.get(i).setText("4h");
				break;
			case "1日":
				periodViews.get(i).setText("1日");
				break;
			case "1周":
				periodViews.get(i).setText("1周");
				break;
			case "1月":
				periodViews.get(i).setText("1月");
				break;
			case "1季":
				periodViews.get(i).setText("1季");
				break;
			case "1年":
				periodViews.get(i).setText("1年");
				break;
			case "+":
				periodViews.get(i).setText("+");
				break;

			default:
				break;
			}
			// This is an early highlight; show() later calls highlightPeriod, which resets every
			// color first and so replaces it.
			if (currentPeriod.equals(periodViews.get(i).getText().toString())) {
				periodViews.get(i).setTextColor(0xffCA7B04);
			}
			periodViews.get(i).setVisibility(View.VISIBLE);
		}

		// INVISIBLE rather than GONE keeps the space of the unused slots in the layout.
		for (int j = periods.size(); j < periodViews.size(); j++) {
			periodViews.get(j).setVisibility(View.INVISIBLE);
		}
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	public void setStock(Stock stock) {
		this.stock = stock;
	}

	public void setKlineView(StockKlineView klineView) {
		this.klineView = klineView;
	}

	/**
	 * The button's display text is the dispatch key, so it must match the texts set in the
	 * constructor. setStock and setKlineView must be called before any tap. The period text is
	 * cleared first. For minute and hour periods on a stock type where
	 * Tool.isIntradayKlineDisabled is true, it stays empty and the dialog stays open.
	 */
	protected View.OnClickListener periodClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The cast holds because this listener is only registered on the TextViews found in
			// the constructor.
			TextView tv = (TextView) v;
			currentPeriod = tv.getText().toString();
			// The text is cleared before the switch, so a blocked intraday tap leaves it empty
			// rather than showing the old period.
			periodText.setText("");
			switch (tv.getText().toString()) {
			case "1m":
				if (!Tool.isIntradayKlineDisabled(stock.getmCodeInfoNew().getStockTypeCode())) {
					periodText.setText("1分钟");
					klineView.setPeriodByResId(R.string.Period1Minute);
					// cancel() also dismisses, so a listener set through setOnDismissListener
					// fires after every successful pick.
					dialog.cancel();
				}
				break;
			case "3m":
				if (!Tool.isIntradayKlineDisabled(stock.getmCodeInfoNew().getStockTypeCode())) {
					periodText.setText("3分钟");
					klineView.setPeriodByResId(R.string.Period3Minute);
					dialog.cancel();
				}
				break;
			case "5m":
				if (!Tool.isIntradayKlineDisabled(stock.getmCodeInfoNew().getStockTypeCode())) {
					periodText.setText("5分钟");
					klineView.setPeriodByResId(R.string.Period5Minute);
					dialog.cancel();
				}
				break;
			case "10m":
				if (!Tool.isIntradayKlineDisabled(stock.getmCodeInfoNew().getStockTypeCode())) {
					periodText.setText("10分钟");
					klineView.setPeriodByResId(R.string.Period10Minute);
					dialog.cancel();
				}
				break;
			case "15m":
				if (!Tool.isIntradayKlineDisabled(stock.getmCodeInfoNew().getStockTypeCode())) {
					periodText.setText("15分钟");
					klineView.setPeriodByResId(R.string.Period15Minute);
					dialog.cancel();
				}
				break;
			case "30m":
				if (!Tool.isIntradayKlineDisabled(stock.getmCodeInfoNew().getStockTypeCode())) {
					periodText.setText("30分钟");
					klineView.setPeriodByResId(R.string.Period30Minute);
					dialog.cancel();
				}
				break;
			// Example: tapping "1h" writes "1小时" and sets Period60Minute; 2h, 3h and 4h follow
			// with Period120Minute, Period180Minute and Period240Minute.
			case "1h":
				if (!Tool.isIntradayKlineDisabled(stock.getmCodeInfoNew().getStockTypeCode())) {
					periodText.setText("1小时");
					klineView.setPeriodByResId(R.string.Period60Minute);
					dialog.cancel();
				}
				break;
			case "2h":
				if (!Tool.isIntradayKlineDisabled(stock.getmCodeInfoNew().getStockTypeCode())) {
					periodText.setText("2小时");
					klineView.setPeriodByResId(R.string.Period120Minute);
					dialog.cancel();
				}
				break;
			case "3h":
				if (!Tool.isIntradayKlineDisabled(stock.getmCodeInfoNew().getStockTypeCode())) {
					periodText.setText("3小时");
					klineView.setPeriodByResId(R.string.Period180Minute);
					dialog.cancel();
				}
				break;
			case "4h":
				if (!Tool.isIntradayKlineDisabled(stock.getmCodeInfoNew().getStockTypeCode())) {
					periodText.setText("4小时");
					klineView.setPeriodByResId(R.string.Period240Minute);
					dialog.cancel();
				}
				break;
			// Day and longer periods are never blocked; the display text uses the "线" form, such
			// as "日线", which is the form highlightPeriod maps back to a button label.
			case "1日":
				periodText.setText("日线");
				klineView.setPeriodByResId(R.string.PeriodDay);
				dialog.cancel();
				break;
			case "1周":
				periodText.setText("周线");
				klineView.setPeriodByResId(R.string.PeriodWeek);
				dialog.cancel();
				break;
			case "1月":
				periodText.setText("月线");
				klineView.setPeriodByResId(R.string.PeriodMonth);
				dialog.cancel();
				break;
			case "1季":
				periodText.setText("季线");
				klineView.setPeriodByResId(R.string.PeriodJidu);
				dialog.cancel();
				break;
			case "1年":
				periodText.setText("年线");
				klineView.setPeriodByResId(R.string.PeriodYear);
				dialog.cancel();
				break;
			// The "+" button opens another screen by a fixed id and leaves periodText empty, since
			// it was cleared above.
			case "+":
				ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-20-6");
				dialog.cancel();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Highlights the button for a period display name: "日线" maps to label "1日" and "1小时" maps to
	 * "1h". Any name not listed, including a raw label such as "1m", falls back to "1日". Colors
	 * are reset first so that only the matching button ends up highlighted.
	 */
	private void highlightPeriod(String period) {
		resetPeriodColors();

		String id;
		switch (period) {
		case "1分钟":
			id = "1m";
			break;
		case "3分钟":
			id = "3m";
			break;
		case "5分钟":
			id = "5m";
			break;
		case "10分钟":
			id = "10m";
			break;
		case "15分钟":
			id = "15m";
			break;
		case "30分钟":
			id = "30m";
			break;
		case "1小时":
			id = "1h";
			break;
		case "2小时":
			id = "2h";
			break;
		case "3小时":
			id = "3h";
			break;
		case "4小时":
			id = "4h";
			break;
		case "日线":
			id = "1日";
			break;
		case "周线":
			id = "1周";
			break;
		case "月线":
			id = "1月";
			break;
		case "季线":
			id = "1季";
			break;
		case "年线":
			id = "1年";
			break;
		default:
			id = "1日";
			break;
		}
		for (int i = 0; i < periodViews.size(); i++) {
			if (periodViews.get(i).getText().toString().equals(id)) {
				// The highlight color depends on the app_theme_style parameter: "1" gives one
				// color, and any other value, null included, gives the other.
				if("1".equals(WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style"))){
					periodViews.get(i).setTextColor(0xff3491f6);
				}else{
					periodViews.get(i).setTextColor(0xffeb3349);
				}
			}
		}
	}

	/**
	 * Gives every pooled view the default text and background colors; it reads the stock's type
	 * code, so setStock must have run before show().
	 */
	private void resetPeriodColors() {
		for (int i = 0; i < periodViews.size(); i++) {
			periodViews.get(i).setTextColor(ColorUtils.getStrongQuoteColor());
			if (Tool.isIntradayKlineDisabled(stock.getmCodeInfoNew().getStockTypeCode())) {
				if (periodViews.get(i).getText().toString().contains("m") || periodViews.get(i).getText().toString().contains("h")) {
					periodViews.get(i).setBackgroundColor(ColorUtils.getInputTextColor());
				}else{
					periodViews.get(i).setBackgroundColor(ColorUtils.getInputTextColor());
				}
			} else {
				periodViews.get(i).setBackgroundColor(ColorUtils.getInputTextColor());
			}
		}
	}

	/**
	 * The dialog is shown first and then highlighted from currentPeriod, which was set by the
	 * constructor, by setCurrentPeriod or by the last tap.
	 */
	public void show() {
		dialog.show();
		highlightPeriod(currentPeriod);
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void setCurrentPeriod(String currentPeriod) {
		this.currentPeriod = currentPeriod;
	}

	/**
	 * Replaces the stored list only; labels and visibility are set only in the constructor, from
	 * its own periods argument.
	 */
	public void setPeriods(List<String> periods) {
		this.periods = periods;
	}

	/**
	 * Passed straight to the Dialog, so it fires both for dismiss() and for the cancel() calls in
	 * the click listener.
	 */
	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
	}
}
