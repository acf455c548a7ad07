/*
 * Builds a two-tab help screen from values in the application's parameter config: a
 * customer-service tab and a disclaimer tab. onWellebexCreate inflates the layout, binds views,
 * sets up the tabs, adds one call button for the configured hotline and sets the disclaimer text.
 * Binding has to run first because every later step writes into the bound views. Pressing the call
 * button hands its tag, the formatted number, to a shared listener that starts a phone call.
 */
package com.wellebex.winner.application.hsactivity.help;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.home.components.SkinFactory;
import com.wellebex.winner.application.widget.HsTabView;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

/**
 * 帮助界面
 * 
 * 
 */
public class HelpActivity extends AbstractActivity {

	SkinFactory skinFactory;
	private static String shortcutKeyUrl = "file:///android_asset/shortcut_key.html";
	ViewFlipper viewFlipper;
	View customerCenterView, disclaimerView, feedbackView, serviceView,
			hotlineView, extraView, spareView;
	LinearLayout callButtonLayout;// 热线按钮列表layout

	private TextView disclaimerContentView;
	private String disclaimerText;
	private String servicePhone;// 热线
	private String serviceHelpText;// 客服说明
	private Button callButton;
	private TextView customerCenterText;
	
	SkinFactory.SkinBase skinBase2;
	
	/**
	 * Dials the number stored as the clicked view's tag, and an empty or null tag only shows a
	 * toast. Any exception from starting the call intent, such as a missing call permission, is
	 * swallowed so the screen stays open.
	 */
	private View.OnClickListener callClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			String phoneNum = (String) view.getTag();
			if (TextUtils.isEmpty(phoneNum)) {
				Tool.showToast("号码为空");
			} else {
				Uri uri = Uri.parse("tel:" + phoneNum);
				Intent intent = new Intent(Intent.ACTION_CALL, uri);
				try {
					ForwardUtils.startIntent(HelpActivity.this, intent);
				} catch (Exception e) {
				}
			}
		}
	};

	@Override
	public CharSequence getCustomeTitle() {
		return "帮助";
	}

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.helpnew);
		bindViews();
		bindListener();
		addCallButtons();
		loadDisclaimer();
		showDisclaimer();
	}

	private void bindViews() {
		customerCenterView = findViewById(R.id.help_customer_center);
		disclaimerView = findViewById(R.id.help_disclaimer);

		disclaimerContentView = (TextView) findViewById(R.id.disclaimer_content_tx);
		customerCenterText = (TextView) findViewById(R.id.help_customer_center_tx);
		
		callButtonLayout = (LinearLayout) findViewById(R.id.help_callbtn_LinearLayout);
	}

	private void bindListener() {
		skinFactory = new SkinFactory(this);
		skinBase2 = skinFactory.createSkin(2);
		
		// Each tab is tied to the id of the content view it shows, and tab 0, the customer center,
		// is selected first.
		HsTabView tabView = (HsTabView) findViewById(R.id.tabview);
		tabView.addTab("客服中心", R.id.help_customer_center);
		tabView.addTab("免责声明", R.id.help_disclaimer);
		tabView.selectTab(0);
		tabView.setTabHeight(32);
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
		disclaimerContentView.setText(disclaimerText);
	}

	/**
	 * 加载客服电话
	 */
	private void loadServiceConfig() {
		servicePhone = getWinnerApplication().getParamConfig().getValue("sercices_telephone");
		serviceHelpText = getWinnerApplication().getParamConfig().getValue("serveices_help");
		
	}

	/**
	 * 热线列表 add callbutton
	 */
	private void addCallButtons() {
		// Fills servicePhone and serviceHelpText, which the formatting below and the final setText
		// read.
		loadServiceConfig();

		ViewGroup.LayoutParams layouparams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// Formats the hotline by its leading digits, so servicePhone must be non-null with at
		// least two characters. A leading 1 keeps the number as is. A second digit of 1 or 2 puts
		// a dash after three characters, so "02112345678" becomes "021-12345678". Anything else
		// puts the dash after four, so "05711234567" becomes "0571-1234567".
		String firstDigit = servicePhone.substring(0, 1);
		String secondDigit = servicePhone.substring(1, 2);
		
		Button callButton = new Button(this);

		if ("1".equals(firstDigit)) {
			callButton.setLayoutParams(layouparams);
			callButton.setText(servicePhone);
			callButton.setTag(servicePhone);
			callButton.setOnClickListener(callClickListener);
			callButtonLayout.addView(callButton);
		} else if ("1".equals(secondDigit) || "2".equals(secondDigit)) {
			callButton.setLayoutParams(layouparams);
			callButton.setText(servicePhone.substring(0, 3) + "-"+servicePhone.substring(3, servicePhone.length()));
			// The tag holds the same text shown on the button, dash included, and this is what
			// callClickListener dials.
			callButton.setTag(servicePhone.substring(0, 3) + "-"+servicePhone.substring(3, servicePhone.length()));
			callButton.setOnClickListener(callClickListener);
			
			callButtonLayout.addView(callButton);
		}
		else
		{
			callButton.setLayoutParams(layouparams);
			callButton.setText(servicePhone.substring(0, 4) + "-"+servicePhone.substring(4, servicePhone.length()));
			callButton.setTag(servicePhone.substring(0, 4) + "-"+servicePhone.substring(4, servicePhone.length()));
			callButton.setOnClickListener(callClickListener);
			
			callButtonLayout.addView(callButton);
		}

		customerCenterText.setText(serviceHelpText);
	}
}
