/*
 * Builds the home-screen product strip: getView inflates the layout into the given parent, finds
 * four image entries, shows two of them based on the channel string from Tool.getChannel, and
 * makes this widget their click listener. onClick maps the clicked view's id to a destination.
 * Three entries pass a URL from the parameter config and a title to ForwardUtils.toActivity under
 * one shared target id, and the oil entry forwards by id alone. The lifecycle and receiveData
 * callbacks are empty, so the widget holds only view references, and those are set only after
 * getView has run.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

/**
 * 首页下方产品类容
 * 
 * 
 */
public class HomeProductWidget extends DataInterface implements View.OnClickListener {

	/**
	 * Host activity, used as the inflation context and as the context for every forward made in
	 * onClick.
	 */
	private Activity activity;
	/** 投教学院 **/
	private ImageView acadayImage;

	/** 原油 **/
	private ImageView oilImage;

	/** 套利比价 **/
	private ImageView tlbjImage;

	/** 研究报告 **/
	private ImageView yjbgImage;

	public HomeProductWidget(Activity activity, Handler handler) {
		super(activity, handler);
		this.activity = activity;
	}

	@Override
	public void getView(ViewGroup mViewGroup) {
		// With a non-null root, inflate attaches the layout to mViewGroup and returns mViewGroup
		// itself, so this cast needs the parent to be a LinearLayout. The findViewById calls below
		// then search the whole parent, so these ids must be unique within it.
		LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.home_product_layout, mViewGroup);
		this.acadayImage = (ImageView) layout.findViewById(R.id.home_product_acaday);
		this.oilImage = (ImageView) layout.findViewById(R.id.home_product_oil);
		this.tlbjImage = (ImageView) layout.findViewById(R.id.home_product_tlbj);
		this.yjbgImage = (ImageView) layout.findViewById(R.id.home_product_yjbg);
		String assetFolder = Tool.getChannel();
		// A switch on a String throws NullPointerException if the channel is null. The
		// channel (cloud_channel) chooses which two of the four entries are shown.
		switch (assetFolder) {
		// For example, with channel "tzyjhlqh" only the research report and oil entries stay
		// visible; the other two are GONE and take no layout space.
		case "tzyjhlqh":
			this.acadayImage.setVisibility(View.GONE);
			this.yjbgImage.setVisibility(View.VISIBLE);
			this.oilImage.setVisibility(View.VISIBLE);
			this.tlbjImage.setVisibility(View.GONE);
			break;
		case "tzyjmkqh":
			this.acadayImage.setVisibility(View.VISIBLE);
			this.yjbgImage.setVisibility(View.GONE);
			this.oilImage.setVisibility(View.GONE);
			this.tlbjImage.setVisibility(View.VISIBLE);
			break;
		case "tzyjlzqh":
			this.acadayImage.setVisibility(View.VISIBLE);
			this.yjbgImage.setVisibility(View.GONE);
			this.oilImage.setVisibility(View.VISIBLE);
			this.tlbjImage.setVisibility(View.GONE);
			break;
		// Any channel not listed above gets the same pair as "tzyjlzqh": the academy and oil
		// entries.
		default:
			this.acadayImage.setVisibility(View.VISIBLE);
			this.yjbgImage.setVisibility(View.GONE);
			this.oilImage.setVisibility(View.VISIBLE);
			this.tlbjImage.setVisibility(View.GONE);
			break;
		}
		// Listeners are set on all four images, hidden ones included; a GONE view gets no touches,
		// so only the two visible entries can reach onClick.
		this.acadayImage.setOnClickListener(this);
		this.oilImage.setOnClickListener(this);
		this.yjbgImage.setOnClickListener(this);
		this.tlbjImage.setOnClickListener(this);
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void receiveData(INetworkEvent event) {
	}

	@Override
	public void onClick(View v) {
		// Ids with no case are ignored. Each web entry reads its URL from the parameter config at
		// click time, so a changed config value takes effect on the next tap without rebuilding
		// the view.
		switch (v.getId()) {
		case R.id.home_product_acaday: {
			Intent intent = new Intent();
			intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("investor_education_url"));
			intent.putExtra("activity_title_key", "投教学院");
			ForwardUtils.toActivity(activity, "1-90", intent);

			break;
		}
		case R.id.home_product_oil: {
			// The oil entry carries no extras and is opened by its id through toActivityById.
			ForwardUtils.toActivityById(activity, "2-61-1");

			break;
		}
		case R.id.home_product_tlbj: {
			Intent intent = new Intent();
			intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("investment_manager_url"));
			intent.putExtra("activity_title_key", "套利比价");
			ForwardUtils.toActivity(activity, "1-90", intent);
			break;
		}
		case R.id.home_product_yjbg: {
			Intent intent = new Intent();
			intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("research_report_url"));
			intent.putExtra("activity_title_key", "研究报告");
			ForwardUtils.toActivity(activity, "1-90", intent);
			break;
		}
		}
	}

}
