/*
 * Hosts the volume-eye screen: on creation it sets its layout and has the embedded main view build
 * itself, which also sends the first data request. The title bar text comes from getTitleText.
 */
package com.wellebex.winner.application.hsactivity.quote.volumeEye;

import android.content.Intent;
import android.os.Bundle;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

/**
 * 量眼看盘 Activity
 * */
public class VolumeEyeActivity extends AbstractActivity{

	@Override
	public CharSequence getCustomeTitle() {
		return getTitleText();
	}
	
	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		initView(getIntent());
	}

	private void initView(Intent intent) {
		setContentView(R.layout.volume_eye_activity);
		VolumeEyeMainView volumeEyeMainView = (VolumeEyeMainView) findViewById(R.id.volume_eye_main);
		// The application context is used only to get the layout inflater inside initView.
		volumeEyeMainView.initView(this.getApplicationContext());
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	public String getTitleText() {
		return "量眼看盘";
	}

}
