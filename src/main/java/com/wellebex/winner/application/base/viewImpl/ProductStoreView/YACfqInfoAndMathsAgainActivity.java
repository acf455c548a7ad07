/*
 * Shows two risk-assessment pages for two product codes in a ViewPager, with a tab title bar kept
 * in step with the pager both ways. Every onResume starts a query for the first product code.
 * netHandler updates page one and stores the result in runtime config, then switches productCode
 * and queries the second code, whose reply updates page two. productCode is the shared state that
 * tells the handler which query a reply answers, so the two queries always run one after the
 * other. The action button on each page forwards to the same screen, with an extra chosen by the
 * current page.
 */
package com.wellebex.winner.application.base.viewImpl.ProductStoreView;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.BottomManager;
import com.wellebex.winner.application.activitycontrol.manage.TopManager;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.widget.QuoteMinTitleHscollw;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.ForwardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 财富券信息和重新评测界面
 */
public class YACfqInfoAndMathsAgainActivity extends AbstractActivity
		implements View.OnClickListener {
	QuoteMinTitleHscollw titleBar;
	ViewPager pager;
	/**
	 * Tab labels; the size sets the title bar's column count and marks which page is last for tab
	 * scrolling.
	 */
	List<String> titles;
	TextView typeTextFirst;// ①画面类型标题
	TextView typeTextSecond;// ②画面类型标题
	TextView actionTextFirst;// ①画面评测按钮
	TextView actionTextSecond;// ②画面评测按钮
	/**
	 * The two pages, built once in onWellebexCreate; an index here is both the pager position and
	 * the tab index.
	 */
	private List<View> pageViews;
	/**
	 * Product code of the query in flight; netHandler reads it to decide which page a reply
	 * belongs to.
	 */
	String productCode;// 产品代码

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the inherited search button when the base activity provides one.
		if (getSearchBtn() != null)
			searchBtn.setVisibility(View.GONE);
	}

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ya_cfq_mathsagain_layout);
		titleBar = (QuoteMinTitleHscollw) findViewById(R.id.ya_maths_again);
		pager = (ViewPager) findViewById(R.id.ya_maths_again_viewpagr);
		// Both pages come from the same layout, so their views share ids; the fields below keep
		// each page's views apart.
		View vGridZG = LayoutInflater.from(this).inflate(
				R.layout.ya_cfq_mathsagain_item_layout, null);
		View vGridCF = LayoutInflater.from(this).inflate(
				R.layout.ya_cfq_mathsagain_item_layout, null);
		typeTextFirst = (TextView) vGridZG.findViewById(R.id.maths_type_text);
		typeTextSecond = (TextView) vGridCF.findViewById(R.id.maths_type_text);
		actionTextFirst = (TextView) vGridZG
				.findViewById(R.id.zg_pingce_end_text);
		actionTextSecond = (TextView) vGridCF
				.findViewById(R.id.zg_pingce_end_text);
		// Both buttons carry the id zg_pingce_end_text, so onClick tells them apart by the pager's
		// current item, not by the view.
		actionTextSecond.setOnClickListener(this);
		actionTextFirst.setOnClickListener(this);
		titles = new ArrayList<String>();
		pageViews = new ArrayList<View>();
		titles.add("资管产品");
		titles.add("财富产品");
		pageViews.add(vGridZG);
		pageViews.add(vGridCF);

		// Caps the visible tab columns at three; with the two titles here, the column count is 2.
		if (titles.size() > 3) {
			titleBar.setColumnCount(3);
		} else {
			titleBar.setColumnCount(titles.size());
		}
		titleBar.setTitles(titles);
		titleBar.initViews();
		pager.setAdapter(new ViewPagerAdapter());

		// Pager to tabs: selection scrolls the title bar and dragging moves its indicator. The
		// listener below goes from tabs to pager.
		pager.setOnPageChangeListener(pageChangeListener);
		titleBar.setTitleClickListener(new QuoteMinTitleHscollw.onTitleClickListener() {
			@Override
			public void onTitleClick(int index) {
				pager.setCurrentItem(index);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset on every resume so the query chain in netHandler always starts again from page
		// one.
		productCode = "8338400001";
		RequestAPI
				.queryRiskAssessment(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_id"), netHandler, productCode);

	}

	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			 switch (position) {
			 // Scrolls the title bar by a third of the screen width per tab, matching the
			 // three-column cap. The last page is skipped. Example with two titles: position 0
			 // scrolls to x 0, and position 1 is last, so there is no scroll.
			 default:
				 if (position != titles.size() - 1) {
					 int width = YACfqInfoAndMathsAgainActivity.this
							.getWindowManager().getDefaultDisplay().getWidth() / 3;
					 titleBar.scrollTo(
							 position * width, titleBar.getScrollY());
				 }
			 }
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// The indicator follows the drag fraction between the page at position and the next
			// one.
			titleBar.setIndicatorPosition(position, positionOffset);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zg_pingce_end_text:
			Intent intent = new Intent();
			// Page 0 passes the first code as iszgcp; page 1 passes the second code as iscfcp.
			// Both use forward id "1-50-2".
			if (pager.getCurrentItem() == 0) {
				intent.putExtra("iszgcp", "8338400001");
				ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-2",
						intent);
			} else if (pager.getCurrentItem() == 1) {
				intent.putExtra("iscfcp", "8338400011");
				ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-2",
						intent);
			}
			break;
		}

	}

	@Override
	public void handleLeftHomeButton() {
		// When BottomManager.infoTabActive is set, navigation goes through backHandler; otherwise
		// the activity just closes.
		if (BottomManager.infoTabActive) {
			backHandler.sendEmptyMessage(0);
		} else {
			finish();
		}
	}

	/**
	 * 网络上来的数据
	 */
	Handler netHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			INetworkEvent event = (INetworkEvent) msg.obj;
			// A reply is parsed only when the error number is "0" and the return code is not
			// negative; any other reply goes to the else branch below.
			if ("0".equals(event.getErrorNo()) && event.getReturnCode() >= 0) {
				switch (event.getFunctionId()) {

				// Only function 869910 is handled; a successful reply with another id changes
				// nothing and sends no follow-up query.
				case 869910:
					TablePacket tablePacket = new TablePacket(event.getMessageBody());
					if ("8338400001".equals(productCode)) {
						// warn_no "1" counts as a current assessment. Any other value shows the
						// expiry toast, clears danger_zg and resets the button text.
						if ("1".equals(tablePacket.getInfoByParam("warn_no"))) {
							// With warn_no "1" but no invest_risk_tolerance, page one is left as
							// it was, yet the chain still goes on to the second code.
							if (tablePacket.getInfoByParam("invest_risk_tolerance") != null) {
								WinnerApplication
										.getInstance()
										.getRuntimeConfig()
										.setConfigValue("danger_zg",
												tablePacket
														.getInfoByParam("invest_risk_tolerance"));
								typeTextFirst.setText(tablePacket
										.getInfoByParam("risk_level_name"));
								actionTextFirst.setText("重新评测");

							}

						} else {
							Toast.makeText(YACfqInfoAndMathsAgainActivity.this,
									"资管评测已经过期", Toast.LENGTH_SHORT).show();
							WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("danger_zg", null);
							actionTextFirst.setText("风险评测");
						}
						// Switching before the query means the next reply reaches the else branch
						// and updates page two.
						productCode = "8338400011";
						RequestAPI.queryRiskAssessment(WinnerApplication.getInstance()
										.getRuntimeConfig().getConfigValue("user_id"),
										netHandler, productCode);

					} else {
						if ("1".equals(tablePacket.getInfoByParam("warn_no"))) {
							if (tablePacket.getInfoByParam("invest_risk_tolerance") != null) {
								WinnerApplication
										.getInstance()
										.getRuntimeConfig()
										.setConfigValue("danger_cf",
												tablePacket
														.getInfoByParam("invest_risk_tolerance"));
								typeTextSecond.setText(tablePacket
										.getInfoByParam("risk_level_name"));
								actionTextSecond.setText("重新评测");
							}

						} else {
							Toast.makeText(YACfqInfoAndMathsAgainActivity.this,
									"财富评测已经过期", Toast.LENGTH_SHORT).show();
							WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("danger_cf", null);
							actionTextSecond.setText("风险评测");
						}
					}
					break;
				}

			} else {
				// On failure for the first code, page one is marked not assessed and the second
				// code is still queried, so page two is refreshed either way.
				if ("8338400001".equals(productCode)) {
					productCode = "8338400011";
					typeTextFirst.setText("暂未测评");
					actionTextFirst.setText("风险评测");
					RequestAPI.queryRiskAssessment(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_id"), netHandler,
							productCode);
				} else {
					typeTextSecond.setText("暂未测评");
					actionTextSecond.setText("风险评测");
				}
				 
			}
		}

	};

	private Handler backHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// Resets the shared top bar, opens "1-4" and switches UiManager to "1-21", in that
				// order.
				hideTopBars();
				ForwardUtils.toActivityById(
						YACfqInfoAndMathsAgainActivity.this, "1-4");
				UiManager.getInstance().changeView("1-21", null);
				break;
			}
			super.handleMessage(msg);
		}
	};

	final void hideTopBars() {
		// Changes static views of TopManager, so the change shows on whatever screen uses that
		// bar.
		TopManager.centerMessageLayout.setVisibility(View.GONE);
		TopManager.settingButton.setVisibility(View.GONE);
		TopManager.searchButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Serves the prebuilt pageViews. instantiateItem adds the stored view and returns it as the
	 * page key, so the identity test in isViewFromObject matches. destroyItem only detaches the
	 * view, and the list keeps it for reuse.
	 */
	class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			if (view == object) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}

	}
}
