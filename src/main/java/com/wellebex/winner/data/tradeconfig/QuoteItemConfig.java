/*
 * Parses an XML tab/item list into FunctionItem objects, each holding its MoreItem children.
 * loadConfig reads the XML string stored under quote_more_item_config_str, or opens the packaged
 * raw resource when that value is empty, and passes the stream to parseConfig. parseConfig walks
 * the pull-parser events: it opens a FunctionItem at each tab start tag, adds a MoreItem for each
 * item end tag inside it, and appends the tab to the result when the tab closes. The list is kept
 * in functionItems and stays null until a load has produced one.
 */
package com.wellebex.winner.data.tradeconfig;

import android.content.Context;
import android.util.Xml;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.quote.main.view.FunctionItem;
import com.wellebex.winner.application.hsactivity.quote.main.view.MoreItem;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.HsEncrypt;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析行情更多页面item.
 */
public class QuoteItemConfig {

	private Context context;

	public List<FunctionItem> functionItems;

	public QuoteItemConfig(Context context) {
		super();
		this.context = context;
	}

	public void loadConfig() {
		InputStream caseSettingsInput = null;

		String str = DBUtils.getInstance(context).getValue(
				"quote_more_item_config_str");
		HsLog.error("confit---" + str);
		// An empty stored value falls back to the packaged config, so a list is still built before
		// any string has been saved.
		if (Tool.isEmpty(str)) {
			caseSettingsInput = HsEncrypt
					.openRawResource(context, R.raw.quote_more_item_config);
		} else {
			try {
				// If encoding throws, the stream stays null and parseConfig returns null, so
				// functionItems ends up null.
				caseSettingsInput = new ByteArrayInputStream(str.getBytes("UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		try {
			// An IOException from closing the stream skips this assignment and leaves the previous
			// list in place.
			functionItems = parseConfig(caseSettingsInput);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public List<FunctionItem> parseConfig(InputStream configurationInput)
			throws IOException {
		List<FunctionItem> functionItems = null;

		if (configurationInput == null) {
			return functionItems;
		}

		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(configurationInput, "UTF-8");

			int eventType = parser.getEventType();
			FunctionItem item = null;
			List<MoreItem> moreItems = null;
			MoreItem moreItem = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The parser starts on START_DOCUMENT, so the list exists even for a document
					// with no tab, giving an empty list rather than null.
					functionItems = new ArrayList<FunctionItem>();
					break;
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					if ("tab".equalsIgnoreCase(tag)) {
						item = new FunctionItem();
						moreItems = new ArrayList<MoreItem>();
						item.setCaption(parser.getAttributeValue(null,"caption"));
						item.setName(parser.getAttributeValue(null,"name"));
					} else if (item != null && "item".equalsIgnoreCase(tag)) {
						moreItem = new MoreItem();
						moreItem.setId(parser.getAttributeValue(null,"id"));
						moreItem.setName(parser.getAttributeValue(null,"name"));
						// Only the exact value "t" enables an item; "true", other values or a
						// missing attribute leave it disabled.
						moreItem.setEnabled("t".equals(parser.getAttributeValue(null,"enable")));
						moreItem.setUrl(parser.getAttributeValue(null,"url"));
						moreItem.setCodeType(parser.getAttributeValue( null, "code_type"));
						// market_type is set only when present, so MoreItem keeps its own value
						// otherwise.
						if(parser.getAttributeValue( null, "market_type") != null){
							moreItem.setMarketType(parser.getAttributeValue( null, "market_type"));
						}
					}
					break;
				case XmlPullParser.END_TAG:
					tag = parser.getName();
					if ("tab".equalsIgnoreCase(tag)) {
						if (item != null) {
							item.setMoreItems(moreItems);
							functionItems.add(item);
						}
					} else if ("item".equalsIgnoreCase(tag)) {
						if (moreItem != null) {
							moreItems.add(moreItem);
						}
					}
					break;
				case XmlPullParser.END_DOCUMENT:
					break;
				}
				eventType = parser.next();
			}// while 解析xml结束

		} catch (XmlPullParserException e) {
			// A malformed document is logged, and the tabs completed before the error are still
			// returned.
			e.printStackTrace();
		} finally {
			// The stream is closed on every path, and a failure to close reaches the caller as
			// IOException.
			configurationInput.close();
		}
		return functionItems;
	}

	public List<FunctionItem> getFunctionItems() {
		return functionItems;
	}

}
