/*
 * Lets the user choose which K-line periods count as common ones by tapping labelled text views;
 * each tap toggles the period in storage and its matching icon. bindViews looks up every text and
 * icon view and attaches the shared clickListener. refreshPeriodViews runs on each resume: it
 * reads the "kline_date" config value, splits it on colons and highlights the periods it names. On
 * a tap, isPeriodSelected reads the current state, then removeKlineDate or addKlineDate changes
 * the store, and the text color and icon are updated to match. The runtime config from
 * WinnerApplication is the shared state; apart from the list fetched for the size check, the
 * screen keeps no selection of its own.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

public class AddKlineDateActivity extends AbstractActivity {
	/**
	 * These labels serve two purposes: they are matched with equals against the colon-separated
	 * pieces of "kline_date", and they are passed to addKlineDate and removeKlineDate. Changing a
	 * label's text therefore changes which stored entries it matches.
	 */
	private static final String PERIOD_ONE_MINUTE = "1分钟";
	private static final String PERIOD_THREE_MINUTES = "3分钟";
	private static final String PERIOD_FIVE_MINUTES = "5分钟";
	private static final String PERIOD_TEN_MINUTES = "10分钟";
	private static final String PERIOD_FIFTEEN_MINUTES = "15分钟";
	private static final String PERIOD_THIRTY_MINUTES = "30分钟";
	private static final String PERIOD_ONE_HOUR = "1小时";
	private static final String PERIOD_TWO_HOURS = "2小时";
	private static final String PERIOD_THREE_HOURS = "3小时";
	private static final String PERIOD_FOUR_HOURS = "4小时";
	private static final String PERIOD_ONE_DAY = "1日";
	private static final String PERIOD_ONE_WEEK = "1周";
	private static final String PERIOD_ONE_MONTH = "1月";
	private static final String PERIOD_ONE_QUARTER = "1季";
	private static final String PERIOD_ONE_YEAR = "1年";
	/**
	 * Passed to addKlineDate after each period that is added.
	 */
	private static final String PLUS_SEPARATOR="+";

	/**
	 * The day-to-year icons are declared here and the minute and hour icons further down;
	 * bindViews and the click cases treat both groups the same way (VISIBLE when the period is
	 * common, GONE after removal).
	 */
	View oneDayIcon;
	View oneWeekIcon;
	View oneMonthIcon;
	View oneQuarterIcon;
	View oneYearIcon;
	/**
	 * Filled from getKlineDateList at the start of every click and used only for its size in the
	 * removal guard. It is not read anywhere else, and refreshPeriodViews does not use it.
	 */
	ArrayList<String> selectedPeriods;
	/**
	 * All fifteen text views share clickListener, which tells them apart by view id. Their text
	 * color is the only selection marker they carry: _EB3349 when common, _333333 after removal.
	 */
	TextView oneMinuteText,
		threeMinuteText,
		fiveMinuteText,
		tenMinuteText,
		fifteenMinuteText,
		thirtyMinuteText,
		oneHourText,
		twoHourText,
		threeHourText,
		fourHourText,
		oneDayText,
		oneWeekText,
		oneMonthText,
	    oneQuarterText,
	    oneYearText;

	/**
	 * Icon views are only ever shown or hidden, so they are kept as plain View with no cast.
	 */
	View
		oneMinuteIcon,
		threeMinuteIcon,
		fiveMinuteIcon,
		tenMinuteIcon,
		fifteenMinuteIcon,
		thirtyMinuteIcon,
		oneHourIcon,
		twoHourIcon,
		threeHourIcon,
		fourHourIcon;

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		// The layout must be set before bindViews, because findViewById searches the layout
		// inflated here; calling it earlier would leave every field null.
		setContentView(R.layout.addklinedate);
		bindViews();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs every time the screen returns to the foreground, so the highlights are rebuilt from
		// the stored value rather than from view state kept in memory. This requires bindViews to
		// have already assigned the views.
		refreshPeriodViews();
	}
	/**
	 * 设置为常用周期后界面上的对应颜色
	 */
	private void refreshPeriodViews(){
		// trim is called on the result, so this value must be a non-null string; blank or
		// whitespace-only text counts as no stored periods.
		String periods = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("kline_date");
		// 空字符串时不处理
		if (periods.trim().length() == 0) {
			return;
		}
		// Pieces are compared exactly, with no trimming. For example, "1分钟:1日" splits into "1分钟"
		// and "1日", which highlights the one-minute and one-day views, while " 1日" with a leading
		// space would match no case.
		String[] selPeriods = periods.split(":");
		for (String period: selPeriods){
			// There is no default branch, so a piece that matches none of the fifteen labels is
			// ignored, and a duplicated piece just sets the same color and visibility twice. The
			// method only ever applies the highlighted state; views for periods not in the string
			// keep whatever state they already had.
			switch (period) {
				case PERIOD_ONE_MINUTE:
					oneMinuteText.setTextColor(getResources().getColor(
							R.color._EB3349));
					oneMinuteIcon.setVisibility(View.VISIBLE);
					break;
				case PERIOD_THREE_MINUTES:
					threeMinuteText.setTextColor(getResources().getColor(
							R.color._EB3349));
					threeMinuteIcon.setVisibility(View.VISIBLE);
					break;
				case PERIOD_FIVE_MINUTES:
					fiveMinuteText.setTextColor(getResources().getColor(
							R.color._EB3349));
					fiveMinuteIcon.setVisibility(View.VISIBLE);
					break;
				case PERIOD_TEN_MINUTES:
					tenMinuteText.setTextColor(getResources().getColor(
							R.color._EB3349));
					tenMinuteIcon.setVisibility(View.VISIBLE);
					break;
				case PERIOD_FIFTEEN_MINUTES:
					fifteenMinuteText.setTextColor(getResources().getColor(
							R.color._EB3349));
					fifteenMinuteIcon.setVisibility(View.VISIBLE);
					break;
				case PERIOD_THIRTY_MINUTES:
					thirtyMinuteText.setTextColor(getResources().getColor(
							R.color._EB3349));
					thirtyMinuteIcon.setVisibility(View.VISIBLE);
					break;
				case PERIOD_ONE_HOUR:
					oneHourText.setTextColor(getResources().getColor(
							R.color._EB3349));
					oneHourIcon.setVisibility(View.VISIBLE);
					break;
				case PERIOD_TWO_HOURS:
					twoHourText.setTextColor(getResources().getColor(
							R.color._EB3349));
					twoHourIcon.setVisibility(View.VISIBLE);
					break;
				case PERIOD_THREE_HOURS:
					threeHourText.setTextColor(getResources().getColor(
							R.color._EB3349));
					threeHourIcon.setVisibility(View.VISIBLE);
					break;
				case PERIOD_FOUR_HOURS:
					fourHourText.setTextColor(getResources().getColor(
							R.color._EB3349));
					fourHourIcon.setVisibility(View.VISIBLE);
					break;
				case PERIOD_ONE_DAY:
					oneDayText.setTextColor(getResources().getColor(
							R.color._EB3349));
					oneDayIcon.setVisibility(View.VISIBLE);
					break;
				case PERIOD_ONE_WEEK:
					oneWeekText.setTextColor(getResources().getColor(
							R.color._EB3349));
					oneWeekIcon.setVisibility(View.VISIBLE);
					break;
				case PERIOD_ONE_MONTH:
					oneMonthText.setTextColor(getResources().getColor(
							R.color._EB3349));
					oneMonthIcon.setVisibility(View.VISIBLE);
					break;
				case PERIOD_ONE_QUARTER:
					oneQuarterText.setTextColor(getResources().getColor(
							R.color._EB3349));
					oneQuarterIcon.setVisibility(View.VISIBLE);
					break;
				case PERIOD_ONE_YEAR:
					oneYearText.setTextColor(getResources().getColor(
							R.color._EB3349));
					oneYearIcon.setVisibility(View.VISIBLE);
					break;
			}
		}
	}

	private void bindViews(){
		// The ids are used as the layout names them (one_mouth pairs with PERIOD_ONE_MONTH). Each
		// lookup is cast to TextView so that setTextColor can be called later.
		oneMinuteText = (TextView) findViewById(R.id.one_minutes);
		oneMinuteText.setOnClickListener(clickListener);
		threeMinuteText = (TextView) findViewById(R.id.three_minutes);
		threeMinuteText.setOnClickListener(clickListener);
		fiveMinuteText = (TextView) findViewById(R.id.five_minutes);
		fiveMinuteText.setOnClickListener(clickListener);
		tenMinuteText = (TextView) findViewById(R.id.ten_minutes);
		tenMinuteText.setOnClickListener(clickListener);
		fifteenMinuteText = (TextView) findViewById(R.id.fifteen_minutes);
		fifteenMinuteText.setOnClickListener(clickListener);
		thirtyMinuteText = (TextView) findViewById(R.id.thirty_minutes);
		thirtyMinuteText.setOnClickListener(clickListener);
		oneHourText = (TextView) findViewById(R.id.one_hour);
		oneHourText.setOnClickListener(clickListener);
		twoHourText = (TextView) findViewById(R.id.two_hour);
		twoHourText.setOnClickListener(clickListener);
		threeHourText = (TextView) findViewById(R.id.three_hour);
		threeHourText.setOnClickListener(clickListener);
		fourHourText = (TextView) findViewById(R.id.four_hour);
		fourHourText.setOnClickListener(clickListener);
		oneDayText = (TextView) findViewById(R.id.one_day);
		oneDayText.setOnClickListener(clickListener);
		oneWeekText = (TextView) findViewById(R.id.one_week);
		oneWeekText.setOnClickListener(clickListener);
		oneMonthText = (TextView) findViewById(R.id.one_mouth);
		oneMonthText.setOnClickListener(clickListener);
		oneQuarterText = (TextView) findViewById(R.id.one_quarter);
		oneQuarterText.setOnClickListener(clickListener);
		oneYearText = (TextView) findViewById(R.id.one_year);
		oneYearText.setOnClickListener(clickListener);

		// The icon lookups follow the same order and naming as the text lookups, and every click
		// case relies on the text and icon pairing set up here.
		oneMinuteIcon = findViewById(R.id.iv_one_minutes);
		threeMinuteIcon = findViewById(R.id.iv_three_minutes);
		fiveMinuteIcon = findViewById(R.id.iv_five_minutes);
		tenMinuteIcon = findViewById(R.id.iv_ten_minutes);
		fifteenMinuteIcon = findViewById(R.id.iv_fifteen_minutes);
		thirtyMinuteIcon = findViewById(R.id.iv_thirty_minutes);
		oneHourIcon = findViewById(R.id.iv_one_hour);
		twoHourIcon = findViewById(R.id.iv_two_hour);
		threeHourIcon = findViewById(R.id.iv_three_hour);
		fourHourIcon = findViewById(R.id.iv_four_hour);
		oneDayIcon = findViewById(R.id.iv_one_day);
		oneWeekIcon = findViewById(R.id.iv_one_week);
		oneMonthIcon = findViewById(R.id.iv_one_mouth);
		oneQuarterIcon = findViewById(R.id.iv_one_quarter);
		oneYearIcon = findViewById(R.id.iv_one_year);
	}

	/**
	 * This is a field initializer, so the listener already exists when onWellebexCreate calls
	 * bindViews and registers it.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The list is read again on every tap, so the removal guard counts what is stored now,
			// including changes made by earlier taps on this screen.
			selectedPeriods = WinnerApplication.getInstance().getRuntimeConfig().getKlineDateList();
			// The clicked view's id picks the case. All fifteen cases follow the same toggle
			// pattern for their own period, and a view id not listed falls through the switch with
			// no effect.
			switch(v.getId()) {
				case R.id.one_minutes:{
					// Membership is checked against the "kline_date" string through
					// isPeriodSelected, while the size in the guard below comes from getKlineDateList(); the
					// two come from separate reads of the runtime config.
					if(isPeriodSelected(PERIOD_ONE_MINUTE)){
						// Removal is refused when the list read from getKlineDateList() holds exactly one entry,
						// so the user can never clear every common period; the break leaves the
						// switch before the color, the store or the icon is touched.
						if (selectedPeriods.size() == 1) {
							Tool.showToast("请至少保留一个常用周期！");
							break;
						}
						// On removal the text goes back to _333333, removeKlineDate drops the period from the
						// store, and the icon is hidden.
						oneMinuteText.setTextColor(getResources().getColor(
								R.color._333333));
						WinnerApplication.getInstance().getRuntimeConfig().removeKlineDate(PERIOD_ONE_MINUTE);
						oneMinuteIcon.setVisibility(View.GONE);
					}
					else{
						oneMinuteText.setTextColor(getResources().getColor(
								R.color._EB3349));
						// Each add makes two addKlineDate calls, first the period text and then
						// PLUS_SEPARATOR, in that order.
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PERIOD_ONE_MINUTE);
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PLUS_SEPARATOR);
						oneMinuteIcon.setVisibility(View.VISIBLE);
					}
					break;
				}
				case R.id.three_minutes:{
					if(isPeriodSelected(PERIOD_THREE_MINUTES)){
						// This guard is the same as in the one-minute case. If the stored list has
						// one entry, tapping the highlighted three-minute label only shows the
						// toast, and the label stays highlighted.
						if (selectedPeriods.size() == 1) {
							Tool.showToast("请至少保留一个常用周期！");
							break;
						}
						threeMinuteText.setTextColor(getResources().getColor(
								R.color._333333));
						WinnerApplication.getInstance().getRuntimeConfig().removeKlineDate(PERIOD_THREE_MINUTES);
						threeMinuteIcon.setVisibility(View.GONE);
					}
					else{
						threeMinuteText.setTextColor(getResources().getColor(
								R.color._EB3349));
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PERIOD_THREE_MINUTES);
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PLUS_SEPARATOR);
						threeMinuteIcon.setVisibility(View.VISIBLE);
					}
					break;
				}
				case R.id.five_minutes:{
					// Both the membership test and the guard run before anything is written, so a
					// refused removal leaves the store, the color and the icon untouched.
					if(isPeriodSelected(PERIOD_FIVE_MINUTES)){
						if (selectedPeriods.size() == 1) {
							Tool.showToast("请至少保留一个常用周期！");
							break;
						}
						fiveMinuteText.setTextColor(getResources().getColor(
								R.color._333333));
						WinnerApplication.getInstance().getRuntimeConfig().removeKlineDate(PERIOD_FIVE_MINUTES);
						fiveMinuteIcon.setVisibility(View.GONE);
					}
					else{
						fiveMinuteText.setTextColor(getResources().getColor(
								R.color._EB3349));
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PERIOD_FIVE_MINUTES);
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PLUS_SEPARATOR);
						fiveMinuteIcon.setVisibility(View.VISIBLE);
					}
					break;
				}
				case R.id.ten_minutes:{
					if(isPeriodSelected(PERIOD_TEN_MINUTES)){
						if (selectedPeriods.size() == 1) {
							Tool.showToast("请至少保留一个常用周期！");
							break;
						}
						tenMinuteText.setTextColor(getResources().getColor(
								R.color._333333));
						WinnerApplication.getInstance().getRuntimeConfig().removeKlineDate(PERIOD_TEN_MINUTES);
						tenMinuteIcon.setVisibility(View.GONE);
					}
					else{
						tenMinuteText.setTextColor(getResources().getColor(
								R.color._EB3349));
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PERIOD_TEN_MINUTES);
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PLUS_SEPARATOR);
						tenMinuteIcon.setVisibility(View.VISIBLE);
					}
					break;
				}
				case R.id.fifteen_minutes:{
					// isPeriodSelected uses exact equality, so "1分钟" stored alone does not make
					// this fifteen-minute check true, even though one label contains the other as
					// text.
					if(isPeriodSelected(PERIOD_FIFTEEN_MINUTES)){
						if (selectedPeriods.size() == 1) {
							Tool.showToast("请至少保留一个常用周期！");
							break;
						}
						fifteenMinuteText.setTextColor(getResources().getColor(
								R.color._333333));
						WinnerApplication.getInstance().getRuntimeConfig().removeKlineDate(PERIOD_FIFTEEN_MINUTES);
						fifteenMinuteIcon.setVisibility(View.GONE);
					}
					else{
						fifteenMinuteText.setTextColor(getResources().getColor(
								R.color._EB3349));
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PERIOD_FIFTEEN_MINUTES);
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PLUS_SEPARATOR);
						fifteenMinuteIcon.setVisibility(View.VISIBLE);
					}
					break;
				}
				case R.id.thirty_minutes:{
					if(isPeriodSelected(PERIOD_THIRTY_MINUTES)){
						if (selectedPeriods.size() == 1) {
							Tool.showToast("请至少保留一个常用周期！");
							break;
						}
						thirtyMinuteText.setTextColor(getResources().getColor(
								R.color._333333));
						WinnerApplication.getInstance().getRuntimeConfig().removeKlineDate(PERIOD_THIRTY_MINUTES);
						thirtyMinuteIcon.setVisibility(View.GONE);
					}
					else{
						thirtyMinuteText.setTextColor(getResources().getColor(
								R.color._EB3349));
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PERIOD_THIRTY_MINUTES);
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PLUS_SEPARATOR);
						thirtyMinuteIcon.setVisibility(View.VISIBLE);
					}
					break;
				}
				case R.id.one_hour:{
					// Example: if "kline_date" is "1小时:1日" and the list holds two entries, a tap
					// here finds the hour selected, passes the size check, sets the color to
					// _333333, calls removeKlineDate and hides the icon.
					if(isPeriodSelected(PERIOD_ONE_HOUR)){
						if (selectedPeriods.size() == 1) {
							Tool.showToast("请至少保留一个常用周期！");
							break;
						}
						oneHourText.setTextColor(getResources().getColor(
								R.color._333333));
						WinnerApplication.getInstance().getRuntimeConfig().removeKlineDate(PERIOD_ONE_HOUR);
						oneHourIcon.setVisibility(View.GONE);
					}
					else{
						oneHourText.setTextColor(getResources().getColor(
								R.color._EB3349));
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PERIOD_ONE_HOUR);
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PLUS_SEPARATOR);
						oneHourIcon.setVisibility(View.VISIBLE);
					}
					break;
				}
				case R.id.two_hour:{
					// When the stored string is blank, isPeriodSelected returns false for every
					// label, so the first tap on any period always takes the add branch.
					if(isPeriodSelected(PERIOD_TWO_HOURS)){
						if (selectedPeriods.size() == 1) {
							Tool.showToast("请至少保留一个常用周期！");
							break;
						}
						twoHourText.setTextColor(getResources().getColor(
								R.color._333333));
						WinnerApplication.getInstance().getRuntimeConfig().removeKlineDate(PERIOD_TWO_HOURS);
						twoHourIcon.setVisibility(View.GONE);
					}
					else{
						twoHourText.setTextColor(getResources().getColor(
								R.color._EB3349));
						// As in every add branch, the period is added first and PLUS_SEPARATOR
						// second; both calls go to the same runtime config instance.
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PERIOD_TWO_HOURS);
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PLUS_SEPARATOR);
						twoHourIcon.setVisibility(View.VISIBLE);
					}
					break;
				}
				case R.id.three_hour:{
					if(isPeriodSelected(PERIOD_THREE_HOURS)){
						if (selectedPeriods.size() == 1) {
							Tool.showToast("请至少保留一个常用周期！");
							break;
						}
						threeHourText.setTextColor(getResources().getColor(
								R.color._333333));
						WinnerApplication.getInstance().getRuntimeConfig().removeKlineDate(PERIOD_THREE_HOURS);
						threeHourIcon.setVisibility(View.GONE);
					}
					else{
						threeHourText.setTextColor(getResources().getColor(
								R.color._EB3349));
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PERIOD_THREE_HOURS);
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PLUS_SEPARATOR);
						threeHourIcon.setVisibility(View.VISIBLE);
					}
					break;
				}
				case R.id.four_hour:{
					if(isPeriodSelected(PERIOD_FOUR_HOURS)){
						if (selectedPeriods.size() == 1) {
							Tool.showToast("请至少保留一个常用周期！");
							break;
						}
						fourHourText.setTextColor(getResources().getColor(
								R.color._333333));
						WinnerApplication.getInstance().getRuntimeConfig().removeKlineDate(PERIOD_FOUR_HOURS);
						fourHourIcon.setVisibility(View.GONE);
					}
					else{
						fourHourText.setTextColor(getResources().getColor(
								R.color._EB3349));
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PERIOD_FOUR_HOURS);
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PLUS_SEPARATOR);
						fourHourIcon.setVisibility(View.VISIBLE);
					}
					break;
				}
				case R.id.one_day:{
					if(isPeriodSelected(PERIOD_ONE_DAY)){
						// Example: if only "1日" is stored, the list size is 1, so tapping the
						// highlighted day label shows the toast and the break skips the rest of
						// the case.
						if (selectedPeriods.size() == 1) {
							Tool.showToast("请至少保留一个常用周期！");
							break;
						}
						oneDayText.setTextColor(getResources().getColor(
								R.color._333333));
						WinnerApplication.getInstance().getRuntimeConfig().removeKlineDate(PERIOD_ONE_DAY);
						oneDayIcon.setVisibility(View.GONE);
					}
					else{
						oneDayText.setTextColor(getResources().getColor(
								R.color._EB3349));
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PERIOD_ONE_DAY);
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PLUS_SEPARATOR);
						oneDayIcon.setVisibility(View.VISIBLE);
					}
					break;
				}
				case R.id.one_week:{
					if(isPeriodSelected(PERIOD_ONE_WEEK)){
						if (selectedPeriods.size() == 1) {
							Tool.showToast("请至少保留一个常用周期！");
							break;
						}
						oneWeekText.setTextColor(getResources().getColor(
								R.color._333333));
						WinnerApplication.getInstance().getRuntimeConfig().removeKlineDate(PERIOD_ONE_WEEK);
						oneWeekIcon.setVisibility(View.GONE);
					}
					else{
						oneWeekText.setTextColor(getResources().getColor(
								R.color._EB3349));
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PERIOD_ONE_WEEK);
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PLUS_SEPARATOR);
						oneWeekIcon.setVisibility(View.VISIBLE);
					}
					break;
				}
				case R.id.one_mouth:{
					// The id here is one_mouth, the same id bindViews uses for oneMonthText, and
					// it is paired with the PERIOD_ONE_MONTH label.
					if(isPeriodSelected(PERIOD_ONE_MONTH)){
						if (selectedPeriods.size() == 1) {
							Tool.showToast("请至少保留一个常用周期！");
							break;
						}
						oneMonthText.setTextColor(getResources().getColor(
								R.color._333333));
						WinnerApplication.getInstance().getRuntimeConfig().removeKlineDate(PERIOD_ONE_MONTH);
						oneMonthIcon.setVisibility(View.GONE);
					}
					else{
						oneMonthText.setTextColor(getResources().getColor(
								R.color._EB3349));
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PERIOD_ONE_MONTH);
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PLUS_SEPARATOR);
						oneMonthIcon.setVisibility(View.VISIBLE);
					}
					break;
				}
				case R.id.one_quarter:{
					// The color and icon are updated right after the store call, so the view
					// matches the stored state without waiting for the next refreshPeriodViews.
					if(isPeriodSelected(PERIOD_ONE_QUARTER)){
						if (selectedPeriods.size() == 1) {
							Tool.showToast("请至少保留一个常用周期！");
							break;
						}
						oneQuarterText.setTextColor(getResources().getColor(
								R.color._333333));
						WinnerApplication.getInstance().getRuntimeConfig().removeKlineDate(PERIOD_ONE_QUARTER);
						oneQuarterIcon.setVisibility(View.GONE);
					}
					else{
						oneQuarterText.setTextColor(getResources().getColor(
								R.color._EB3349));
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PERIOD_ONE_QUARTER);
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PLUS_SEPARATOR);
						oneQuarterIcon.setVisibility(View.VISIBLE);
					}
					break;
				}
				case R.id.one_year:{
					// The year case is the last one. Any new period needs a constant, a text and
					// icon pair in bindViews, a case in refreshPeriodViews and a toggle case here,
					// all using the same label.
					if(isPeriodSelected(PERIOD_ONE_YEAR)){
						if (selectedPeriods.size() == 1) {
							Tool.showToast("请至少保留一个常用周期！");
							break;
						}
						oneYearText.setTextColor(getResources().getColor(
								R.color._333333));
						WinnerApplication.getInstance().getRuntimeConfig().removeKlineDate(PERIOD_ONE_YEAR);
						oneYearIcon.setVisibility(View.GONE);
					}
					else{
						oneYearText.setTextColor(getResources().getColor(
								R.color._EB3349));
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PERIOD_ONE_YEAR);
						WinnerApplication.getInstance().getRuntimeConfig()
								.addKlineDate(PLUS_SEPARATOR);
						oneYearIcon.setVisibility(View.VISIBLE);
					}
					break;
				}

			}
		}
	};

	/**
	 * 判断周期是否是常用周期
	 */
	public boolean isPeriodSelected(String period) {
		// The config value is read again on each call rather than cached, so the answer reflects
		// any add or remove made earlier in the same click session.
		String periods = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("kline_date");
		if(periods.trim().length() != 0){
			String[] selPeriods = periods.split(":");
			for (String periods2 : selPeriods) {
				 // The comparison is exact and case-sensitive against the whole piece, so "1月"
				 // does not match "1月 " or "11月".
				 if (periods2.equals(period)) {
					 return true;
				 }
			 }
		}
		// Returns false both when the stored string is blank and when no piece equals the label.
		return false;
	}
}
