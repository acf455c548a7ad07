/*
 * Builds a grid of toggle buttons, one per service, and reports clicks to a caller's Handler.
 * setInfoServiceList stores the list and posts a rebuild onto that Handler, so setHandler must be
 * called first. The rebuild gives each button its list index as id and checks the first button. A
 * click looks the service up by that id, sends it in a message and moves the checked state to the
 * clicked button.
 */
package com.wellebex.winner.application.hsactivity.info.item;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.ToggleButton;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.info.model.InfoServiceData;
import com.wellebex.winner.application.hsactivity.splash.SplashActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 资讯首页中服务区域控件，包括服务按钮的初始化及点击事件的处理
 */
public class InfoServiceHorizontalScrollView extends TableLayout {

	ArrayList<InfoServiceData> infoServiceList;
	Context context;
	Handler handler;
	private ToggleButton currentButton;

	/**
	 * Message.what value of click messages; obj holds the clicked InfoServiceData.
	 */
	public static final int SERVICE_CLICK_WHAT = 99999;

	public InfoServiceHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setInfoServiceList(ArrayList<InfoServiceData> serviceList) {
		infoServiceList = serviceList;
		this.refreshServiceButtons();
	}

	private void refreshServiceButtons() {
		handler.post(new Runnable() {
			public void run() {
				// A null or empty list leaves the previously built buttons in place.
				if (infoServiceList == null || infoServiceList.size() <= 0) {
					return;
				}
				removeAllViews();

				int services = infoServiceList.size();
				TableRow firstRow = new TableRow(context);
				TableRow secondRow = null;

				addView(firstRow);// 添加第一行
				if (services > 4) {// 添加第二行
					secondRow = new TableRow(context);
					addView(secondRow);
				}

				int maxCount = 4;
				int width;
				// More than eight services share 90% of the screen width four ways. A 1080 px
				// screen gives 243 px per button instead of 270.
				if (services > maxCount * 2) {// 按屏幕宽度计算每个按钮的宽度
					width = SplashActivity.getScreenWidth() * 9 / 10 / maxCount;
				} else {
					width = SplashActivity.getScreenWidth() / maxCount;
				}

				TableRow.LayoutParams params = new TableRow.LayoutParams(width, TableRow.LayoutParams.WRAP_CONTENT);

				for (int i = 0; i < services; i++) {
					LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					LinearLayout model = (LinearLayout) inflater.inflate(R.layout.item_info_service_button, null);
					model.setLayoutParams(params);
					ToggleButton toggleButton = (ToggleButton) model.findViewById(R.id.item_info_service_button);
					InfoServiceData serv = infoServiceList.get(i);

					// The list index doubles as the view id, which the click listener uses to find
					// the service.
					toggleButton.setId(i);
					toggleButton.setTag(serv.getServiceNo());
					toggleButton.setText(serv.getName());
					toggleButton.setTextOn(serv.getName());
					toggleButton.setTextOff(serv.getName());
					toggleButton.setChecked(false);
					toggleButton.setOnClickListener(buttonClickListener);

					// If the color selector can't be loaded, the error is printed and the button
					// keeps its default text color.
					try {
						toggleButton.setTextColor(ColorStateList.createFromXml(getContext().getResources(), getContext()
								.getResources().getXml(R.drawable.menu_color_selector)));
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					// Row 0 takes the first half, rounded up, but at least four buttons. 5
					// services split 4 + 1, and 9 split 5 + 4. Reaching else needs i >= 4, so
					// services > 4 and secondRow exists.
					if (i < (services + 1) / 2 || i < maxCount) {
						firstRow.addView(model);
					} else {
						secondRow.addView(model);
					}
					// The first button starts checked without sending a click message.
					if (i == 0) {
						setCurrentServiceButton(toggleButton);
					}
				}
			}
		});
	}

	/**
	 * Gives the new button the selected background, unchecks the previous one and checks the new
	 * one, so only one stays checked. The button must be a ToggleButton or the cast fails.
	 */
	final void setCurrentServiceButton(Button button) {
		if (button != null) {
			button.setBackgroundResource(R.drawable.info_first_servie_button_select);
			if (currentButton != null) {
				currentButton.setChecked(false);
			}
			currentButton = (ToggleButton) button;
			currentButton.setChecked(true);
		}
	}

	/** 咨询服务按钮响应事件 */
	OnClickListener buttonClickListener = new OnClickListener() {
		public void onClick(View v) {
			if (v instanceof Button) {
				int id = v.getId();
				// Ids outside the list, or a missing list or Handler, skip the message but still
				// move the checked state.
				if (id >= 0 && infoServiceList != null && id < infoServiceList.size()) {
					if (handler != null) {
						android.os.Message message = new android.os.Message();
						message.what = SERVICE_CLICK_WHAT;
						message.obj = infoServiceList.get(id);
						handler.sendMessage(message);
					}
				}
				// A ToggleButton flips itself before this runs, so forcing it checked keeps a
				// second click on the current button from unchecking it.
				setCurrentServiceButton((Button) v);
			}
		}
	};

	public ArrayList<InfoServiceData> getInfoServiceList() {
		return infoServiceList;
	}

}
