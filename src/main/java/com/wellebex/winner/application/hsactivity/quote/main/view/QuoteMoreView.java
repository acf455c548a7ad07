/*
 * Builds a scrollable panel of market shortcuts from an XML raw resource that groups entries under
 * 'tab' elements with 'item' children. Each constructor parses the config, then adds the built
 * view: for every group, a caption row followed by rows of up to three enabled entries. Tapping an
 * entry looks up its group and item by index and asks UiManager to switch to the view named by
 * that entry, passing the entry's caption and market type in a bundle.
 */
package com.wellebex.winner.application.hsactivity.quote.main.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.hsactivity.splash.SplashActivity;
import com.wellebex.winner.tools.HsEncrypt;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 行情更多View
 * 
 * @ClsssName: QuoteMoreView.java
 * 
 */
public class QuoteMoreView extends LinearLayout {

	private Context context;

	/** 功能分组列表 */
	private List<FunctionItem> functionItems;

	public QuoteMoreView(Context context) {
		super(context);
		this.context = context;
		loadConfig();
	}

	public QuoteMoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		loadConfig();
	}

	/** 加载更多内容 */
	public void loadConfig() {
		// An IOException while reading or closing the resource is printed and no view is added,
		// leaving the panel empty.
		try {
			functionItems = parseConfig(HsEncrypt.openRawResource(context,
					R.raw.quote_more_item_config));
			addView(buildView());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从资源文件中获取菜单项<br>
	 * 使用pull解析器
	 */
	public List<FunctionItem> parseConfig(InputStream is) throws IOException {
		// Walks the pull events: a tab start opens a group with a fresh item list, an item start
		// (once some tab has opened) builds an entry, the item end tag adds it to the list, and
		// the tab end tag attaches the list and stores the group.
		XmlPullParser xpp = Xml.newPullParser();
		List<FunctionItem> providers = null;
		FunctionItem provider = null;
		List<MoreItem> moreItems = null;
		MoreItem moreItem = null;
		try {
			xpp.setInput(is, "UTF-8");
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					providers = new ArrayList<FunctionItem>();
					break;
				case XmlPullParser.START_TAG:
					String name = xpp.getName();
					if ("tab".equalsIgnoreCase(name)) {
						provider = new FunctionItem();
						moreItems = new ArrayList<MoreItem>();
						// 读取标签属性
						provider.setCaption(xpp.getAttributeValue(null,
								"caption"));
						provider.setName(xpp.getAttributeValue(null, "name"));
					} else if (provider != null
							&& "item".equalsIgnoreCase(name)) {
						moreItem = new MoreItem();
						// 读取标签属性
						moreItem.setName(xpp.getAttributeValue(null, "name"));
						// Attribute mapping: the entry's code holds the caption attribute and its
						// percent holds market_type, and it is shown only when enable is exactly
						// the lowercase string 't'.
						moreItem.setCode(xpp.getAttributeValue(null, "caption"));
						moreItem.setSelected("t".equals(xpp.getAttributeValue(
								null, "enable")));
						moreItem.setPercent(xpp.getAttributeValue(null,
								"market_type"));
					}
					break;
				case XmlPullParser.END_TAG:
					if ("tab".equalsIgnoreCase(xpp.getName())) {
						if (provider != null) {
							provider.setMoreItems(moreItems);
							providers.add(provider);
						}
					} else if ("item".equalsIgnoreCase(xpp.getName())) {
						if (moreItem != null) {
							moreItems.add(moreItem);
						}
					}
					break;
				}
				eventType = xpp.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			is.close();
		}
		return providers;
	}

	@SuppressLint("ResourceAsColor")
	public ScrollView buildView() {

		ScrollView scrollview = new ScrollView(context);
		scrollview.setHorizontalFadingEdgeEnabled(false);
		scrollview.setVerticalFadingEdgeEnabled(false);
		LinearLayout.LayoutParams svlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		scrollview.setLayoutParams(svlp);
		scrollview.setBackgroundColor(R.color.white_list_bg);

		// Every group title and item row stacks in this single vertical container inside the
		// scroll view.
		LinearLayout content = new LinearLayout(context);
		LinearLayout.LayoutParams excellentHeightlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout excellentHeight = new LinearLayout(context);
		excellentHeight.setLayoutParams(excellentHeightlp);
		content.setLayoutParams(excellentHeightlp);
		content.setOrientation(LinearLayout.VERTICAL);
		scrollview.addView(content);

		LinearLayout layout = null;
		// paddingUnit is the base unit for all margins and padding in this view.
		int paddingUnit = (int) context.getResources().getDimension(R.dimen.kline_bar_width);
		// For each group: a caption row, then its enabled entries placed three to a row.
		for (int i = 0; i < functionItems.size(); i++) {
			LinearLayout titleLayout = new LinearLayout(context);
			titleLayout.setOrientation(LinearLayout.HORIZONTAL);
			titleLayout.setLayoutParams(excellentHeightlp);
			FunctionItem function = functionItems.get(i);
			TextView title = new TextView(context);
			int height = (int) getResources().getDimension(
					R.dimen.product_list_name_h);
			title.setMinimumHeight(height);
			title.setText(function.getCaption());
			title.setTextColor(context.getResources().getColor(
					R.color.tab_line_no_select));
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_smaller));
			title.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			title.setLayoutParams(params);
			Drawable backImgDrawable = context.getResources().getDrawable(
					R.drawable.more_btn);
			title.setBackgroundDrawable(backImgDrawable);
			// The caption text is indented by two padding units.
			title.setPadding(paddingUnit * 2, 0, 0, 0);
			titleLayout.addView(title);
			content.addView(titleLayout);

			List<MoreItem> moreItems = function.getMoreItems();
			// The counter restarts for each group, so a group's first shown entry always opens a
			// new row and a row is never shared between groups.
			int visible = 0;
			for (int j = 0; j < moreItems.size(); j++) {
				MoreItem moreItem = moreItems.get(j);
				// 显示需要显示的
				if (moreItem.isSelected()) {
					// 每行三列,宽度平均
					TextView text = new TextView(context);
					text.setTextColor(getResources().getColor(
							R.color._333333));
					// The listener keeps the group and entry indexes rather than the entry and
					// looks it up again at click time.
					text.setOnClickListener(new OnItemClickListener(i,j));
					text.setGravity(Gravity.CENTER);
					// Each cell is a third of the screen width less 17dp; on a 1080px-wide screen
					// a third is 360px before the 17dp is taken off. Margins are two units on the
					// left, top and bottom and one unit on the right.
					LinearLayout.LayoutParams lph = new LinearLayout.LayoutParams(
							SplashActivity.getScreenWidth() / 3
									- Tool.dpToPx(17),
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lph.setMargins(paddingUnit * 2, paddingUnit * 2, paddingUnit,
							paddingUnit * 2);
					text.setLayoutParams(lph);

					// Rows start at every third visible item, hidden ones not counted. For example,
					// with items 0, 2 and 3 visible, row one holds 0, 2 and 3.
					if (visible++ % 3 == 0) {
						layout = new LinearLayout(context);
						layout.setBackgroundColor(Color.WHITE);
						layout.setOrientation(LinearLayout.HORIZONTAL);
						content.addView(layout);
						text.setLayoutParams(lph);
					}
					text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_small));
					text.setText(moreItem.getCode());
					layout.addView(text);

				}
			}
		}
		return scrollview;
	}
	
	class OnItemClickListener implements OnClickListener{
		int i;
		int j;
		public OnItemClickListener(int i,int j){
			this.i=i;
			this.j=j;
		}
		@Override
		public void onClick(View v) {
			// The entry's name attribute picks the target view; its caption is sent as market_name
			// and its market_type attribute as market_type.
			String name = functionItems.get(i).getMoreItems().get(j).getName();
			Bundle bundle = new Bundle();
			bundle.putString("market_name", functionItems.get(i)
					.getMoreItems().get(j).getCode());
			bundle.putString("market_type", functionItems.get(i)
					.getMoreItems().get(j).getPercent());
			UiManager.getInstance().changeView(name, bundle);
		}
	}
}
