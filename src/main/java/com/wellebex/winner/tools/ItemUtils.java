/*
 * Builds menu widgets and ViewGroupAdapter detail lists for the UI. Each build*Adapter method
 * makes a row list and passes it to a new ViewGroupAdapter. It then fills that list with one
 * inflated label/value row per field from a TablePacket or TradeQuery, using createDetailRow,
 * createQhRow or createQuoteRow. getSubMarketMenu turns a market's security types into MenuItems,
 * and startProtectView starts a protect-view thread.
 */
package com.wellebex.winner.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.other.MyProtectViewThread;
import com.wellebex.winner.application.hsactivity.other.ProtectViewThread;
import com.wellebex.winner.application.hsactivity.other.ViewGroupAdapter;
import com.wellebex.winner.model.FuncObj;
import com.wellebex.winner.model.FuncParam;
import com.wellebex.winner.model.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class ItemUtils {

	public static Button createMenuButton(Drawable icon, int layoutId,
			String contain, Context context, OnClickListener listener) {
		Button button = new Button(context);
		// Padding is in pixels while text size is in dip; the icon sits on the left, and the text
		// is left-aligned and vertically centred.
		button.setPadding(40, 4, 40, 4);
		button.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		button.setText(contain);
		button.setId(layoutId);
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		button.setGravity(android.view.Gravity.CENTER_VERTICAL
				| android.view.Gravity.LEFT);
		button.setBackgroundResource(R.drawable.info_background1);
		button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
		button.setOnClickListener(listener);
		button.setTextColor(Color.BLACK);
		return button;
	}

	public static Button createMenuButton(int icon, int layoutId,
			String contain, Context context, OnClickListener listener) {

		// Resolves the resource id to a Drawable and delegates, so both overloads produce
		// identical buttons.
		return createMenuButton(context.getResources().getDrawable(icon),
				layoutId, contain, context, listener);

	}

	public static ViewGroup createMenuItemView(int icon, int text,
			Context context, OnClickListener listener) {
		ViewGroup v = (ViewGroup) View.inflate(context,
				R.layout.trade_menulist_item, null);
		ImageButton iv = (ImageButton) v.findViewById(R.id.icon_image);
		iv.setBackgroundResource(icon);
		// The icon is made neither focusable nor clickable so that taps on it reach the row's own
		// click listener.
		iv.setFocusable(false);
		iv.setClickable(false);

		((TextView) v.findViewById(R.id.textview)).setText(text);
		// The string resource id doubles as the view id, so one listener can tell rows apart by
		// getId().
		v.setId(text);
		v.setOnClickListener(listener);

		return v;
	}

    public static ViewGroup createMenuItemView(String tagName, int icon, String text,
                                               Context context, OnClickListener listener) {
        ViewGroup v = (ViewGroup) View.inflate(context,
                R.layout.trade_menulist_item, null);
        ImageButton iv = (ImageButton) v.findViewById(R.id.icon_image);
        iv.setBackgroundResource(icon);
        iv.setFocusable(false);
        iv.setClickable(false);

        ((TextView) v.findViewById(R.id.textview)).setText(text);
        // This variant identifies the row by its tag string instead of by an id.
        v.setTag(tagName);
        v.setOnClickListener(listener);

        return v;
    }

	/**
	 * 构造功能参数可输入情况下的详细信息列表
	 * 
	 * @param context
	 * @param aFuncDesc
	 *            功能描述
	 * @param aRecord
	 *            从后台返回的返回数据
	 * @return ViewGroupAdapter
	 * */
	public static ViewGroupAdapter buildParamAdapter(Context context,
			FuncObj aFuncDesc, TablePacket aRecord) {

		List<ViewGroup> data_list = new ArrayList<ViewGroup>();

		// Rows are added afterwards to the same list instance given to this constructor.
		ViewGroupAdapter adapter = new ViewGroupAdapter(context, data_list);

		for (FuncParam funcdesc : aFuncDesc.getParams()) {
			String data = null;
			if (funcdesc.getValues() != null) {
				String[] fields = funcdesc.getValues();
				// Every listed field is read and the loop does not stop early, so data ends up as
				// the last field's value; e.g. fields {a, b} with a=1 and b empty leave data
				// empty.
				for (String field : fields) {
					data = aRecord.getFieldValue(field);
					if (data != null && data.length() == 0) {
					}
				}
			}
			// Falls back to the field named after the parameter when the listed fields gave
			// nothing.
			if (data == null || data.length() == 0)
				data = aRecord.getFieldValue(funcdesc.getName());

			// 如果存在替换map，优先从替换map中取内容/
			if(funcdesc.getOptions() != null)
			{
				// Options act as a display map: a raw value found as a key is replaced by its
				// mapped text, otherwise the raw value is kept.
				String realvalue=funcdesc.getOptions().get(data);
				if(realvalue!=null){
					data=realvalue;
				}
			}
			// Rows with null or whitespace-only values are skipped, so the adapter may hold fewer
			// rows than there are parameters.
			if (data == null || data.trim().length() == 0)
				continue;
			data_list.add(createDetailRow(context, funcdesc.getLabel(), data));
		}

		return adapter;
	}

	/**
	 * 构造查询请求返回的实例信息列表
	 * 
	 * @param context
	 * @param aRecord
	 *            从服务器返回的详细信息
	 * @return ViewGroupAdapter
	 * */
	public static ViewGroupAdapter buildQueryAdapter(final Context context,
			TradeQuery aRecord) {

		List<ViewGroup> data_list = new ArrayList<ViewGroup>();

		ViewGroupAdapter adapter = new ViewGroupAdapter(context, data_list);

		// A null record yields null rather than an empty adapter, so callers must check the
		// result.
		if (aRecord == null)
			return null;

		int[] columnsIndex = aRecord.getColumnIndexes();
		String content;
		for (int i = 0; i < columnsIndex.length; i++) {
			// A failure while reading one column is swallowed and that row is left out; the
			// remaining columns still get rows.
			try {
				content = aRecord.getValue(columnsIndex[i]);
				data_list.add(createDetailRow(context, aRecord
						.getFieldTitle(columnsIndex[i]), content));
			} catch (Exception e) {

			}
		}
		return adapter;
	}

	private static ViewGroup createDetailRow(Context context, String item,
			String value) {
		LinearLayout layout = new LinearLayout(context);
		// The layout is inflated into a fresh LinearLayout with attachToRoot true, so the returned
		// row is that wrapper rather than the inflated root.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.winner_detail_list_item, layout, true);
		TextView rowname = (TextView) layout.findViewById(R.id.rowname);
		rowname.setText(item);
		// Both cells get a fixed 22dp height, converted to pixels by Tool.dpToPx.
		rowname.setHeight(Tool.dpToPx(22.0F));
		rowname.setTextColor(context.getResources().getColor(R.color.stock_name_color));
		TextView tx = (TextView) layout.findViewById(R.id.rowvalue);

		tx.setText(value);
		tx.setHeight(Tool.dpToPx(22.0F));
		tx.setTextColor(context.getResources().getColor(R.color.stock_name_color));
		return layout;
	}

	/**
	 * 构造查询请求返回的实例信息列表
	 * 
	 * @param context
	 * @param aRecord
	 *            从服务器返回的详细信息
	 * @return ViewGroupAdapter
	 * */
	public static ViewGroupAdapter buildQhQueryAdapter(final Context context,
			TradeQuery aRecord) {

		List<ViewGroup> data_list = new ArrayList<ViewGroup>();

		ViewGroupAdapter adapter = new ViewGroupAdapter(context, data_list);

		if (aRecord == null)
			return null;

		int[] columnsIndex = aRecord.getColumnIndexes();
		String content;
		// Unlike buildQueryAdapter, no exception is caught here, so one failing column aborts the
		// whole build.
		for (int i = 0; i < columnsIndex.length; i++) {
			content = aRecord.getValue(columnsIndex[i]);
			data_list.add(createQhRow(context, aRecord.getFieldTitle(columnsIndex[i]), content));

		}
		return adapter;
	}

	private static ViewGroup createQhRow(Context context, String item,
			String value) {
		LinearLayout layout = new LinearLayout(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.winner_detail_qhlist_item, layout, true);
		TextView rowname = ((TextView) layout.findViewById(R.id.rowname));
		rowname.setText(item);
		rowname.setTextColor(context.getResources().getColor(R.color.stock_name_color));
		TextView rowvalue = (TextView) layout.findViewById(R.id.rowvalue);

		// TextUtils.isEmpty is true for null as well as empty, so both cases show -- instead of a
		// blank cell.
		if (!TextUtils.isEmpty(value) && value!=null) {
			rowvalue.setText(value);
		} else {
			rowvalue.setText("--");
		}
		
		rowvalue.setTextColor(context.getResources().getColor(R.color.stock_name_color));
		return layout;
	}

	/**
	 * 构造查询请求返回的实例信息列表
	 * 
	 * @param context
	 * @param aRecord
	 *            从服务器返回的详细信息
	 * @return ViewGroupAdapter
	 * */
	public static ViewGroupAdapter buildQuoteAdapter(final Context context,
			TradeQuery aRecord) {

		List<ViewGroup> data_list = new ArrayList<ViewGroup>();

		ViewGroupAdapter adapter = new ViewGroupAdapter(context, data_list);

		if (aRecord == null)
			return null;

		int[] columnsIndex = aRecord.getColumnIndexes();
		String content;
		for (int i = 0; i < columnsIndex.length; i++) {
			// Values are passed through unchanged; createQuoteRow substitutes nothing for null or
			// empty.
			content = aRecord.getValue(columnsIndex[i]);
			
			data_list.add(createQuoteRow(context, aRecord
					.getFieldTitle(columnsIndex[i]), content));
		}
		return adapter;
	}

	private static ViewGroup createQuoteRow(Context context, String item,
			String value) {
		LinearLayout layout = new LinearLayout(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.winner_quote_detail_list_item, layout, true);
		((TextView) layout.findViewById(R.id.rowname)).setText(item);
		TextView tx = ((TextView) layout.findViewById(R.id.rowvalue));
		tx.setText(value);
		return layout;
	}

	/**
	 * @param marketno
	 *            市场类型，返回该市场的二级分类菜单
	 * */
	public static ArrayList<MenuItem> getSubMarketMenu(int marketno) {
		ArrayList<MenuItem> items = new ArrayList<MenuItem>();

		// marketno is cast to short before the lookup, so values outside the short range wrap.
		List<SimpleSecuType> secuTypes = QuoteSimpleInitPacket.getInstance()
				.getSecuTypesByMarket((short) marketno);
		if (secuTypes != null && secuTypes.size() > 0) {
			String secuname;
			for(SimpleSecuType type : secuTypes){
				secuname = type.name;
				// Types with an empty name are skipped and the rest are trimmed; every item shares
				// the mt_stockSubMarket string id and carries its type code.
				if (!Tool.isEmpty(secuname)) {
					secuname = type.name.trim();
					items.add(new MenuItem(R.string.mt_stockSubMarket, secuname, 0,
							type.code));
				}
			}
			
		}

		// Returns an empty list rather than null when the market has no types.
		return items;
	}
	
	/**
	 * Each call starts a new ProtectViewThread at once, and nothing here keeps a reference to it.
	 */
	public static void startProtectView(View protectView, int refreshTime, boolean enable) {
		ProtectViewThread viewThread = new ProtectViewThread(protectView, refreshTime, enable);
		viewThread.start();
	}

	/**
	 * Same as above, but starts a MyProtectViewThread that is also given the handler.
	 */
	public static void startProtectView(View protectView, int refreshTime, boolean enable, Handler mHandler) {
		MyProtectViewThread viewThread = new MyProtectViewThread(protectView, refreshTime, enable, mHandler);
		viewThread.start();
	}
}
