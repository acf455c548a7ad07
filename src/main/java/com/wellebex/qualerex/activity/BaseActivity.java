/*
 * Registers each activity with QualeRexUtils when it is created and unregisters it when destroyed,
 * so subclasses must call super in both methods.
 */
package com.wellebex.qualerex.activity;

import android.app.Activity;
import android.os.Bundle;

import com.wellebex.qualerex.util.QualeRexUtils;

/**
 * 在创建和销毁时向CloudRoomUtils注册/注销当前页面
 */
public class BaseActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QualeRexUtils.getInstance().registerActivity(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		QualeRexUtils.getInstance().unregisterActivity(this);
	}

}
