/*
 * Shows a disclaimer screen. On create it inflates a layout and reads the "disclaimer" value from
 * the application's parameter config into a field. It then puts that text into a single TextView,
 * takes its title from getTitleText and hides the inherited search button.
 */
package com.wellebex.winner.application.hsactivity.help;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

/**
 * 免责声明界面
 * 
 */
public class DisclaimerActivity extends AbstractActivity {
	private String disclaimerText;
	private TextView contentView;
	
	@Override
	public CharSequence getCustomeTitle() {
		return getTitleText();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		searchBtn.setVisibility(View.GONE);
	}

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_disclaimer);
		// contentView must be bound before showDisclaimer runs, and loadDisclaimer must run first,
		// or the view receives a null text.
		contentView = (TextView) findViewById(R.id.disclaimer_content);
		// 加载文本内容
		loadDisclaimer();
		// 显示文本
		showDisclaimer();
	}
	
	/**
	 * 加载免责声明
	 */
	private void loadDisclaimer() {
		disclaimerText = getWinnerApplication().getParamConfig().getValue("disclaimer");
	}

	/**
	 * 显示免责声明
	 */
	private void showDisclaimer() {
		contentView.setText(disclaimerText);
	}
	
	public String getTitleText() {
		return "免责声明";
	}
}
