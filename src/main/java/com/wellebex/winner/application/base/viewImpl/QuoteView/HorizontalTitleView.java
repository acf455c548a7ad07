/*
 * Builds a horizontal strip of contract tabs for one market inside a scroll view, with left and
 * right arrow buttons. The four-argument constructor takes the market name from the Bundle and the
 * market-to-contracts map from its caller, then getindata fills the scroll view with one
 * RadioGroup of text-only tabs. A tab selection goes to the caller's listener, or, if there is
 * none, recolors the tabs and asks the current QihuoListview to locate the chosen contract.
 */
package com.wellebex.winner.application.base.viewImpl.QuoteView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.util.HashMap;
import java.util.List;

public class HorizontalTitleView extends LinearLayout {

	Context context;

	List<String> listsy;
	private HashMap<String, List<String>> marketMap;
	private List<String> marketNames;
	private View contentView;
	private RadioGroup.OnCheckedChangeListener checkedListener;
	private RadioButton tabButton;
	private ImageButton leftButton;
	private ImageButton rightButton;
	/**
	 * Position the arrow buttons scroll to; only those buttons change it, so it does not follow
	 * the user's own swipes.
	 */
	float scrollOffset = 0;
	private String marketName;
	HorizontalScrollView scrollView;

	public HorizontalTitleView(Context context, Bundle bundle,HashMap<String, List<String>> marketsByName,RadioGroup.OnCheckedChangeListener checkedListener) {
		super(context);
		this.context = context;
		this.checkedListener = checkedListener;
		this.setBackgroundColor(ColorUtils.getPanelColor());
		contentView = LayoutInflater.from(context).inflate(R.layout.qihuolist_downlayout, this);
		leftButton = (ImageButton) contentView.findViewById(R.id.leftbutton);
		rightButton = (ImageButton) contentView.findViewById(R.id.rightbutton);
		scrollView = (HorizontalScrollView) contentView.findViewById(R.id.hslayout);
		marketMap = marketsByName;
		marketNames = bundle.getStringArrayList("market_namelist");
		marketName = bundle.getString("market_name");
		// getindata reads marketMap and marketName, so both are assigned before this call.
		getindata();
		leftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The check runs before the 60-pixel step, so from 0 one click goes to -60 and the
				// next click resets it to 0.
				if (scrollOffset < 0) {
					scrollOffset = 0;
				} else {
					scrollOffset = scrollOffset - 60;
				}
				scrollView.smoothScrollTo(((int)scrollOffset), 0);
			}
		});

		rightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a 300-pixel-wide scroll view, clicks go 0, 60 … 300, 360, and the next
				// click sets the offset back to 300.
				if (scrollOffset > scrollView.getWidth()) {
					scrollOffset = scrollView.getWidth();
				} else {
					scrollOffset = scrollOffset + 60;
				}
				scrollView.smoothScrollTo(((int)scrollOffset), 0);
			}
		});
	}

	/**
	 * These constructors set no fields, so only the four-argument one prepares the view for
	 * getindata.
	 */
	public HorizontalTitleView(Context context) {
		super(context);
	}

	public HorizontalTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Maps a full exchange name to the key used in the market index. */
	private String mapMarketName(String str){
		HsLog.error(str);
		if ("主力合约".equals(str)) {
			return "主力合约";
		}else if("夜盘合约".equals(str)){
			return "夜盘合约";
		}else if("夜盘主力合约".equals(str)){
			return "夜盘主力合约";
		}else if("郑州商品交易所".equals(str)){
			return "郑州";
		}else if("大连商品交易所".equals(str)){
			return "大连";
		}else if("中国金融期货交易所".equals(str)) {
			return "中金";
		}else if("上海期货交易所".equals(str)){
			return "上海";
		}else if("上海能源中心".equals(str)){
			return "上海能源";
		}else{
			return "";
		}
	}
	public void getindata() {
		// HorizontalScrollView accepts a single child, so the old RadioGroup goes first; this lets
		// getindata run again to rebuild the tabs.
		scrollView.removeAllViews();
		// marketMap is keyed by the entries of market_namelist. A strip appears only when the
		// mapped name, or the name itself, is one of those keys; otherwise listsy is null and the strip stays empty.
		listsy = marketMap.get(mapMarketName(marketName));
		if (listsy == null) {
			listsy = marketMap.get(marketName);
		}
		if (listsy!=null) {
			setListsy(listsy);
			final RadioGroup mTabRG = new RadioGroup(context);
			for (int i = 0; listsy.size() > i; i++) {
				tabButton = new RadioButton(context);
				// A drawable with no bitmap hides the radio circle, leaving only the text.
				tabButton.setButtonDrawable(new BitmapDrawable((Bitmap) null));
				tabButton.setText(listsy.get(i));
				// The tag holds the tab's index into listsy, which the built-in listener turns
				// back into a list entry.
				tabButton.setTag(i);
				tabButton.setTextColor(ColorUtils.getRefreshedColor());
				tabButton.setPadding(Tool.dpToPx(17), 0, 0, 0);
				// Every tab has 17 dp on its left; the last one also gets 17 dp on its right so
				// the strip ends with the same gap.
				if (i == listsy.size()-1) {
					tabButton.setPadding(Tool.dpToPx(17),0,Tool.dpToPx(17),0);
				}
				mTabRG.addView(tabButton, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			mTabRG.setOrientation(LinearLayout.HORIZONTAL);
			scrollView.addView(mTabRG);
			// A caller-supplied listener replaces all of the built-in behaviour, including the
			// highlight color.
			if (checkedListener==null) {
				mTabRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						for (int i = 0; listsy.size()>i; i++) {
							RadioButton tabButton =(RadioButton) group.getChildAt(i);
							tabButton.setTextColor(ColorUtils.getRefreshedColor());
						}
						RadioButton temp = (RadioButton) findViewById(checkedId);
						temp.setTextColor(context.getResources().getColor(R.color.color_e84b4b));
						// The contract is passed on only when the page on screen is a
						// QihuoListview; otherwise only the colors change.
						if (UiManager.getInstance().getCurrentView() instanceof QihuoListview) {
							QihuoListview  currentViews =  (QihuoListview) UiManager.getInstance().getCurrentView();
							if (Tool.isNumeric(temp.getTag().toString())) {
								currentViews.switchMarket(listsy.get(Integer.parseInt(temp.getTag().toString())));
							}
						}
					}
				});
			}else{
				mTabRG.setOnCheckedChangeListener(checkedListener);
			}
		}
	}
	public List<String> getListsy() {
		return listsy;
	}
	public void setListsy(List<String> listsy) {
		this.listsy = listsy;
	}
}
