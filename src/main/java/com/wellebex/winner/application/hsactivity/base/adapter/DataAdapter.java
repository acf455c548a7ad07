/*
 * Renders quote tables as list rows whose cells come from one of four sources: a CodeInfo list, a
 * QuoteMacsSortPacket with raw column data, a forex query or a global index query. The setters for
 * the packet and query sources clear the other sources, set the row count and reset sortIndex to
 * row order. getView obtains cells through getElements and loadElements (built by
 * SortListFactory), then bindRowView builds or reuses a row holding a two-line name column and a
 * horizontally scrolled value container, and applies text, size and color. Column width is screen
 * width divided by the column count; setScrollX and getMaxScrollX keep the value columns of all
 * rows scrolled together.
 */
package com.wellebex.winner.application.hsactivity.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.CommonBizPacket;
import com.wellebex.armo.sdk.common.busi.info.InfoForexQuery;
import com.wellebex.armo.sdk.common.busi.info.InfoGlobalStockIndexQuery;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsSortPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.SortListFactory;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

public class DataAdapter extends BaseAdapter {
	private static final int defaultColor = 0xff999fff;

	/**
	 * Text size for plain value cells, applied only when above zero; -1 leaves the TextView
	 * default.
	 */
	private float textSize = -1;
	/**
	 * -1 means not yet computed; getMaxScrollX caches its first result here.
	 */
	private int maxScrollX = -1;
	/**
	 * Horizontal offset applied to every row's value container when it is bound.
	 */
	private int scrollX = 0;

	/**
	 * nameContainer存放前两项，valueContainer存放其余各列
	 ***/
	LinearLayout valueContainer = null;
	/**
	 * bindRowView reassigns both containers to the children of the row being bound, so they hold
	 * the most recently bound row only.
	 */
	LinearLayout nameContainer = null;
	protected LayoutParams fullHeightParams;
	protected LayoutParams weightedParams;
	protected LayoutParams columnParams;
	protected LayoutParams fillParams;

	private int paddingTop = 0;
	private int paddingBottom = 0;
	private int paddingLeft = 0;
	private int paddingRight = 0;

	/**
	 * Maps a display position to a source row; only initIndexes writes it, always in identity
	 * order.
	 */
	private int[] sortIndex;

	private QuoteMacsSortPacket sortPacket;
	protected InfoForexQuery forexQuery;
	protected InfoGlobalStockIndexQuery indexQuery;
	private ArrayList<CodeInfo> codeInfos;
	private int count = 0;
	/**
	 * Cell count of the last loaded row; createRowView stores it as the row tag and rebuilds rows
	 * whose tag differs.
	 */
	private int elementCount = 0; // 存放Element的数量

	protected Context context;
	/**
	 * Raw column data passed to SortListFactory; getMaxScrollX derives the scroll range from its
	 * length.
	 */
	protected byte[] data;
	private int columnWidth;
	private int dividerWidth;

	/**
	 * Set only by the byte[] constructor; 0 selects the default quarter-screen column width.
	 */
	private int columns;

	public DataAdapter(Context context) {
		this.context = context;
		initLayoutParams();
	}

	public DataAdapter(Context context, QuoteMacsSortPacket packet) {
		this.context = context;
		this.sortPacket = packet;
		forexQuery = null;
		indexQuery = null;
		codeInfos = null;
		// count is still 0 here, so sortIndex starts empty until a setter supplies a row count.
		initIndexes(count);
		initLayoutParams();
	}

	public DataAdapter(Context context, byte[] data, int columns) {
		this.context = context;
		this.data = data.clone();
		this.columns = columns;
		initLayoutParams();
	}

	private void initLayoutParams() {
		// Example: on a 1080 px wide screen, columns 0 or 5 gives 270 px per column and columns 2
		// gives 540 px.
		if (columns == 0 || columns > 3) {// 默认显示四列，超过三列使用默认值
			columnWidth = context.getResources().getDisplayMetrics().widthPixels / 4;
		} else {
			columnWidth = context.getResources().getDisplayMetrics().widthPixels
					/ columns;
		}

		// fullHeightParams sizes the name column and plain value cells, weightedParams the
		// sub-element lines, and fillParams (height 0, weight 1) splits the name column evenly
		// between its two lines.
		fullHeightParams = new LayoutParams(columnWidth,
				LayoutParams.FILL_PARENT);
		weightedParams = new LayoutParams(columnWidth,
				LayoutParams.WRAP_CONTENT);
		weightedParams.weight = 1;
		fillParams = new LayoutParams(columnWidth, 0);
		fillParams.weight = 1;
	}

	public DataAdapter(Context context, QuoteMacsSortPacket packet,
			byte[] rawData) {
		// The delegated constructor already ran initLayoutParams; this second call replaces those
		// LayoutParams objects with new ones.
		this(context, packet);
		this.data = rawData.clone();
		initLayoutParams();
	}

	public void setSortPacket(QuoteMacsSortPacket sortPacket, int rowCount) {
		this.sortPacket = sortPacket;
		forexQuery = null;
		indexQuery = null;
		codeInfos = null;
		count = rowCount;
		initIndexes(count);
	}

	public void setForexQuery(InfoForexQuery forexQuery, int rowCount) {
		this.forexQuery = forexQuery;
		sortPacket = null;
		indexQuery = null;
		codeInfos = null;
		this.count = rowCount;
		initIndexes(count);
	}

	public void setIndexQuery(InfoGlobalStockIndexQuery query, int rowCount) {
		indexQuery = query;
		sortPacket = null;
		forexQuery = null;
		codeInfos = null;
		this.count = rowCount;
		initIndexes(count);
	}

	public void setSortPacketWithData(QuoteMacsSortPacket sortPacket,
			byte[] rawData, int rowCount) {
		this.sortPacket = sortPacket;
		forexQuery = null;
		indexQuery = null;
		codeInfos = null;
		this.count = rowCount;
		initIndexes(count);
		data = rawData.clone();
	}

	/**
	 * Does not change count; getElements indexes codeInfos directly only when its size equals
	 * count, which setCount arranges by taking codeInfos.size().
	 */
	public void setCodeInfos(ArrayList<CodeInfo> infos) {
		this.codeInfos = infos;
	}

	public void setData(byte[] rawData) {
		data = rawData.clone();
	}

	/**
	 * 初始化索引，按行号顺序排列
	 * **/
	private void initIndexes(int length) {
		// Example: length 3 gives {0, 1, 2}.
		sortIndex = new int[length];
		for (int i = 0; i < sortIndex.length; i++) {
			sortIndex[i] = i;
		}
	}

	/**
	 * 创建行视图，标签中的元素数量不一致时重新构建，否则复用并重设内边距
	 * **/
	protected View createRowView(View reuseView, DataElement[] elements) {
		// Any reused view must carry an Integer tag, as rows built here do, and elements needs at
		// least two entries for the name lines.
		LinearLayout layout = null;
		if (reuseView == null
				|| ((Integer) reuseView.getTag()).intValue() != elementCount) {
			layout = new LinearLayout(context);
			layout.setTag(elementCount);
			layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			layout.setMinimumHeight(Tool.dpToPx(50.0f));
			layout.setPadding(this.paddingLeft, paddingTop, paddingRight,
					paddingBottom);
			layout.setGravity(Gravity.CENTER_VERTICAL);
			reuseView = layout;
			// 前两项竖向排列在nameContainer中
			nameContainer = new LinearLayout(context);
			nameContainer.setLayoutParams(fullHeightParams);
			nameContainer.setOrientation(LinearLayout.VERTICAL);
			nameContainer.setGravity(Gravity.CENTER);

			TextView normal1 = new TextView(context);

			normal1.setEllipsize(TextUtils.TruncateAt.END);
			normal1.setLayoutParams(fillParams);
			normal1.setSingleLine(true);
			normal1.setGravity(elements[0].gravity);
			normal1.setPadding(2, 6, 2, 0);

			TextView normal2 = new TextView(context);
			normal2.setEllipsize(TextUtils.TruncateAt.END);
			normal2.setLayoutParams(fillParams);
			normal2.setSingleLine(true);
			normal2.setGravity(elements[1].gravity);
			normal2.setPadding(2, 0, 2, 6);

			nameContainer.addView(normal1);
			nameContainer.addView(normal2);
			layout.addView(nameContainer);

			valueContainer = new LinearLayout(context);
			// Example: columnWidth 270, dividerWidth 8 and 6 elements give (270 - 2) * 5 = 1340
			// px.
			valueContainer.setLayoutParams(getValueLayoutParams(elements.length));

			// Elements from index 2 on are value cells; an element with sub-elements becomes a
			// vertical stack of TextViews.
			for (int i = 2; i < elements.length; i++) {
				// 含子项的列为竖向排列的多个TextView
				DataElement[] ds = elements[i].subElements;
				if (ds != null) {

					LinearLayout childLayout = new LinearLayout(context);
					childLayout.setLayoutParams(fullHeightParams);
					childLayout.setOrientation(LinearLayout.VERTICAL);
					childLayout.setGravity(Gravity.CENTER);

					for (int j = 0; j < ds.length; j++) {
						TextView subTextView = new TextView(context);
						subTextView.setEllipsize(TextUtils.TruncateAt.END);
						subTextView.setLayoutParams(weightedParams);
						subTextView.setGravity(ds[j].gravity);
						subTextView.setSingleLine(true);
						childLayout.addView(subTextView);
					}
					// 我们往主View中增加这个childLinearLayout，并未设置颜色，只是设置了每列的宽度
					valueContainer.addView(childLayout);
				} else {
					TextView subTextView = new TextView(context);
					subTextView.setEllipsize(TextUtils.TruncateAt.END);
					subTextView.setLayoutParams(fullHeightParams);
					subTextView.setSingleLine(true);

					subTextView.setGravity(elements[i].gravity);

					if (textSize > 0) {
						subTextView.setTextSize(textSize);
					}

					valueContainer.addView(subTextView);
				}
			}

			layout.addView(valueContainer);
		} else {
			// A reused row keeps its structure; only the padding is reapplied because setPadding
			// may have changed it.
			layout = (LinearLayout) reuseView;
			layout.setPadding(this.paddingLeft, paddingTop, paddingRight,
					paddingBottom);
		}
		return layout;
	}

	/**
	 * When codeInfos is unset or its size differs from count, the position goes through sortIndex,
	 * and positions past sortIndex get two "--" cells. Example: setSortPacket(p, 3) then
	 * setCount(5) makes positions 3 and 4 placeholders. DataElement is an inner class, so the
	 * placeholder needs an enclosing DataAdapter instance.
	 */
	protected DataElement[] getElements(DataElement[] elements, int index) {
		DataElement[] newElements = null;
		int elementLength = 2;
		try {
			if (codeInfos == null || codeInfos.size() != count) {
				if (index < sortIndex.length) {
					newElements = loadElements(sortIndex[index]);
				} else {
					DataElement empty = new DataAdapter(
							WinnerApplication.getInstance()).new DataElement(
							"--");
					newElements = new DataElement[] { empty, empty };
				}

				if (newElements != null) {
					elementLength = newElements.length;
				}

			} else {
				newElements = loadElements(index);
				if (newElements != null) {
					elementLength = newElements.length;
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			return null;
		}
		// A changed cell count drops the cached value-container width, so the next built row
		// computes it for the new count.
		if (elementLength != elementCount) {
			columnParams = null;
		}
		elementCount = elementLength;

		return newElements == null ? null : newElements;
	}

	public View getView(int position, View reuseView, ViewGroup parent) {
		DataElement[] elements = getElements(null, position);
		if (elements != null) {
			reuseView = bindRowView(reuseView, elements);
			reuseView.setBackgroundColor(Color.WHITE);
		}
		return reuseView;

	}

	/**
	 * 将各元素的文字、字号和颜色设置到行视图上
	 **/
	protected View bindRowView(View reuseView, DataElement[] elements) {
		View parentView = createRowView(reuseView, elements);
		// The containers are fetched from the row being bound, because a reused row's children are
		// not the ones built last.
		nameContainer = (LinearLayout) ((LinearLayout) parentView).getChildAt(0);
		valueContainer = (LinearLayout) ((LinearLayout) parentView)
				.getChildAt(1);

		// 按当前横向偏移滚动数值列
		valueContainer.scrollTo(scrollX, 0);
		// 设置名称部分的两个TextView
		for (int i = 0; i < nameContainer.getChildCount()
				&& i < elements.length; i++) {
			TextView tv = (TextView) nameContainer.getChildAt(i);
			// A blank name line is hidden with GONE, letting the other line take the full height
			// through its weight.
			if (elements[i].getText().trim().length() == 0) {
				tv.setVisibility(View.GONE);
			} else {
				tv.setVisibility(View.VISIBLE);
				tv.setText(elements[i].getText());
				tv.setTextColor(elements[i].getTextColor());
				if (i == 0) {
					// The first line uses font_small and the second font_smallest, both as pixel
					// sizes.
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tool.getDimension(R.dimen.font_small));
				} else if (i == 1) {
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tool.getDimension(R.dimen.font_smallest));
				}
			}
		}
		for (int i = 2; i < elements.length; i++) {
			// Value children start at index 0 while their elements start at 2, because the first
			// two elements sit in nameContainer. A sub-element stack reads one sub-element per
			// child TextView.
			if (valueContainer.getChildAt(i - 2) instanceof TextView) {
				TextView textView = (TextView) valueContainer.getChildAt(i - 2);
				textView.setText(elements[i].getText());
				// The single-argument setTextSize takes scaled pixels; DataElement's default is
				// 15.
				textView.setTextSize(elements[i].getTextSize());
				textView.setTextColor(elements[i].getTextColor());
			} else if (valueContainer.getChildCount() != 0) {
				LinearLayout childLayout = (LinearLayout) valueContainer
						.getChildAt(i - 2);
				// 设置各子项
				for (int k = 0; k < childLayout.getChildCount(); k++) {
					TextView textView = (TextView) childLayout.getChildAt(k);
					textView.setText(elements[i].subElements[k].getText());
					textView.setTextSize(elements[i].subElements[k]
							.getTextSize());
					textView.setTextColor(elements[i].subElements[k]
							.getTextColor());
				}
			}
		}
		return parentView;
	}

	private ViewGroup.LayoutParams getValueLayoutParams(int length) {
		if (columnParams == null) {
			columnParams = new LayoutParams((columnWidth - dividerWidth / 4)
					* (length - 1), LayoutParams.FILL_PARENT);
		}
		return columnParams;
	}

	public void setScrollX(int scrollX) {
		this.scrollX = scrollX;
	}

	public int getScrollX() {
		return scrollX;
	}

	/**
	 * 获取最大横向滚动距离，外汇数据为0
	 * **/
	public int getMaxScrollX() {
		// Cached after the first call. Example: columnWidth 270, data.length 10 and zero padding
		// give 270 * (10 - 5) = 1350; the index query gives 270 * 11 = 2970. Negative results,
		// including the -1 left when no source is set, become 0.
		if (maxScrollX == -1) {
			if (forexQuery != null) {
				maxScrollX = 0;
			} else if (indexQuery != null) {
				maxScrollX = columnWidth * (12 - 1) - paddingRight
						- paddingLeft;
			} else if (data != null) {
				maxScrollX = columnWidth * (data.length - 4 - 1) - paddingRight
						- paddingLeft;
			}

			if (maxScrollX < 0) {
				maxScrollX = 0;
			}
		}
		return maxScrollX;
	}

	public long getItemId(int position) {
		return position;
	}

	// 设置选中的sortPacket的index
	public Object getItem(int position) {
		// Returns the shared source object positioned on the row, so a caller must read it before
		// another position is set; null when the position lies outside sortIndex or no source is
		// set.
		if (sortPacket != null) {
			if (sortIndex != null
					&& position < sortIndex.length) {
				sortPacket.setPosition(sortIndex[position]);
				return sortPacket;
			}
		} else if (forexQuery != null) {
			forexQuery.setIndex(position);
			return forexQuery;
		} else if (indexQuery != null) {
			indexQuery.setIndex(position);
			return indexQuery;
		}

		return null;
	}

	public int getCount() {
		return this.count;
	}

	// 更改统计行数
	public void setCount(int rowCount) {

		// A CodeInfo list overrides the given count, and a zero count drops both queries;
		// sortIndex is not rebuilt here.
		if (codeInfos != null) {
			rowCount = codeInfos.size();
		}

		if (rowCount == 0) {
			indexQuery = null;
			forexQuery = null;
		}
		count = rowCount;
	}

	/**
	 * One cell: text "--", color -1 (opaque white as an ARGB int), size 15 and centered by
	 * default; subElements stays null for a plain cell.
	 */
	public class DataElement {
		String text = "--";
		int textColor = -1;
		float textSize = 15;
		int gravity = Gravity.CENTER;
		DataElement[] subElements = null;

		public DataElement() {
		}

		public DataElement(String text) {
			super();
			this.text = text;
		}

		public void setGravity(int textGravity) {
			gravity = textGravity;
		}

		public DataElement(String text, int color) {
			this(text);
			textColor = color;
		}

		public DataElement(String text, float textSize) {
			this(text);
			this.textSize = textSize;
		}

		public DataElement(String text, float textSize, int color) {
			this(text, color);
			this.textSize = textSize;
		}

		public String getText() {
			return text;
		}

		public void setSubElements(DataElement[] subElements) {
			// Only the array is copied; the DataElement objects are shared.
			this.subElements = subElements.clone();
		}

		public DataElement[] getSubElements() {
			return this.subElements.clone();
		}

		public void setText(String text) {
			this.text = text;
		}

		public int getTextColor() {
			return textColor;
		}

		public void setTextColor(int textColor) {
			this.textColor = textColor;
		}

		public float getTextSize() {
			return textSize;
		}

		public void setTextSize(float textSize) {
			this.textSize = textSize;
		}
	}

	// 按数据来源加载第i行的元素
	protected DataElement[] loadElements(int i) {
		// A non-empty CodeInfo list wins, then the sort packet, forex query and index query; null
		// when none is set. The packet is locked because its position is a shared cursor that
		// getItem and updateRtd also move.
		DataElement[] elements = null;

		if (codeInfos != null && codeInfos.size() != 0) {
			elements = SortListFactory.selectedCodeElements(codeInfos, i);

		} else if (sortPacket != null) {
			synchronized (sortPacket) {
				sortPacket.setPosition(i);
				elements = SortListFactory.buildElements(sortPacket, data);
			}

		} else if (forexQuery != null) {
			forexQuery.setIndex(i);
			elements = SortListFactory.forexElements(forexQuery);

		} else if (indexQuery != null) {
			indexQuery.setIndex(i);
			elements = SortListFactory.globalIndexElements(indexQuery);
		}

		return elements;
	}

	public void setTextSize(float size) {
		textSize = size;
	}

	/**
	 * Arguments come in top, bottom, left, right order and take effect as each row is bound.
	 */
	public void setPadding(int top, int bottom, int left, int right) {
		paddingTop = top;
		paddingBottom = bottom;
		paddingLeft = left;
		paddingRight = 0;
	}

	public QuoteMacsSortPacket getSortPacket() {
		return this.sortPacket;
	}

	/**
	 * Walks raw positions 0..count-1, not sortIndex, and copies matching real-time quotes into
	 * data; sortPacket must be set. No notification is sent, so the caller must refresh the list.
	 */
	public void updateRtd(QuoteRtdAutoPacket rtdPacket, byte major, byte minor,
			Integer msgType) {
		for (int i = 0; i < this.count; i++) {
			sortPacket.setPosition(i);
			if (rtdPacket.selectCode(sortPacket.getCodeInfo())) {
				SortListFactory.fillPacketFromRtd(sortPacket, rtdPacket, data);
			}
		}
	}

	/**
	 * Each call narrows the widths again by dividerWidth / 4 + 1; example: a width of 8 removes 3
	 * px per call.
	 */
	public void setDividerWidth(int dividerWidth) {
		this.dividerWidth = dividerWidth;
		if (fullHeightParams != null) {
			fullHeightParams.width -= dividerWidth / 4 + 1;
		}
		if (fullHeightParams != null) {
			weightedParams.width -= dividerWidth / 4 + 1;
		}
		if (columnParams != null) {
			columnParams.width -= dividerWidth / 4 + 1;
		}
	}

	public ArrayList<CodeInfo> getCodeInfos() {
		return this.codeInfos;
	}

}
