/*
 * Turns a grid of DataElement cells into list rows that look like a table. Each row is a
 * horizontal LinearLayout holding a fixed first-column container and a scrolling container for the
 * other columns, with plain border views between cells. getView builds a row layout only when
 * there is no reusable view or the reused view was built for a different column count. It then
 * refills text, colour, size and background by walking child views in order. Every bound row
 * scrolls to the shared offsetX, and layout params are built once and reused, so width settings
 * must come before rows are built.
 */
package com.wellebex.hybrid.widget.listview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

public class DataAdapter extends BaseAdapter {

	Context mContext;
	/**
	 * Rows of cells, one inner array per row with index 0 as the fixed column; getCount returns
	 * its length.
	 */
	DataElement[][] mContent;
	/**
	 * -1 means no adapter-wide size, because setCellTextSize applies only positive values.
	 */
	private float textSize = -1;
	/**
	 * Used only when a row container is created, so a recycled row keeps the height it was built
	 * with.
	 */
	private int mRowHeight = 40;
	private int offsetX = 0;
	/**
	 * Zero makes getBorder leave the border without a background; the constructor sets it to
	 * black.
	 */
	private int mBorderColor = 0;
	private int mBorderResId = 0;
	private int mBorderWidth = 1;
	private LinearLayout.LayoutParams layoutParams, fixedLayoutParams, dragLayoutParams;
	private TruncateAt mTruncateAt = TruncateAt.MARQUEE;
	/**
	 * Scratch references reassigned on every getView call; afterwards they point at the children
	 * of the row bound last.
	 */
	LinearLayout dragLayout = null;
	LinearLayout fixedLayout = null;
	/**
	 * Applied to every row in getView; setPadding stores these in top, bottom, left, right order.
	 */
	private int top = 0, bottom = 0, left = 0, right = 0;// 设置padding值
	private static final int DragID = -6709249;

	public int getRowHeight() {
		return mRowHeight;
	}

	public void setRowHeight(int rowHeight) {
		mRowHeight = rowHeight;
	}

	public void setTruncateAt(TruncateAt tt) {
		mTruncateAt = tt;
	}

	public int getBorderColor() {
		return mBorderColor;
	}

	public void setBorderColor(int borderColor) {
		this.mBorderColor = borderColor;
	}

	public int getBorderResId() {
		return mBorderResId;
	}

	public void setBorderResId(int borderResId) {
		mBorderResId = borderResId;
	}

	public int getBorderWidth() {
		return mBorderWidth;
	}

	public void setBorderWidth(int borderWidth) {
		mBorderWidth = borderWidth;
	}

	/**
	 * Column count of the row bound last; when the next row's count differs, getView drops the
	 * cached drag params and the recycled view.
	 */
	int preIndex = 0;
	private int mColumnWidth;

	/**
	 * totalColumn is used only by getMaxLength, and the border colour starts as black.
	 */
	public DataAdapter(Context ctx, int totalColumn) {
		super();
		mContext = ctx;
		mTotalColumn = totalColumn;
		mBorderColor = ctx.getResources().getColor(android.R.color.black);
		initLayoutParams();
	}

	/**
	 * Defaults the column width to 120. The fixed column is two borders wider than a cell because
	 * it holds a border on each side, e.g. 120 + 1 * 2 = 122.
	 */
	private void initLayoutParams() {
		if (mColumnWidth <= 0)
			mColumnWidth = 120;
		layoutParams = new LinearLayout.LayoutParams(mColumnWidth, LayoutParams.MATCH_PARENT, 1.0f);
		fixedLayoutParams = new LinearLayout.LayoutParams(mColumnWidth + mBorderWidth * 2,
				LayoutParams.MATCH_PARENT);
	}

	/**
	 * Replaces the params built earlier, so a reduction made by an earlier setWidthPadding is
	 * lost; these cell params also carry no weight, unlike those from initLayoutParams.
	 */
	public void setColumnWidth(int width) {
		mColumnWidth = width;
		layoutParams = new LinearLayout.LayoutParams(mColumnWidth, LayoutParams.MATCH_PARENT);
		fixedLayoutParams = new LinearLayout.LayoutParams(mColumnWidth + mBorderWidth * 2,
				LayoutParams.MATCH_PARENT);

	}

	/**
	 * Builds an empty cell view without text, which getView fills later. A cell with sub-elements
	 * becomes a vertical LinearLayout of single-line TextViews with weight 1, so they share the
	 * row height equally; any other cell is one TextView using the shared layoutParams.
	 */
	private View createView(DataElement de) {
		View v = null;
		final DataElement[] elements = de.dataElements;
		if (elements != null) {
			LinearLayout ll = new LinearLayout(mContext);
			ll.setLayoutParams(new LinearLayout.LayoutParams(mColumnWidth, LayoutParams.MATCH_PARENT));
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setGravity(Gravity.CENTER);
			for (int i = 0; i < elements.length; i++) {
				LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(mColumnWidth,
						LayoutParams.MATCH_PARENT, 1.0f);
				TextView tv = new TextView(mContext);
				tv.setEllipsize(mTruncateAt);
				tv.setLayoutParams(localLayoutParams);
				tv.setGravity(elements[i].gravity);
				setCellBgColor(tv, elements[i]);
				tv.setSingleLine(true);
				tv.setOnClickListener(mItemOnClickListener);
				setCellTextSize(tv, elements[i]);
				ll.addView(tv);
			}
			v = ll;
		} else {
			TextView tv = new TextView(mContext);
			v = tv;
			tv.setLayoutParams(layoutParams);
			tv.setSingleLine(true);
			tv.setGravity(de.gravity);
			setCellTextSize(tv, de);
			tv.setOnClickListener(mItemOnClickListener);
			tv.setClickable(true);
			tv.setFocusable(true);
			tv.setEllipsize(mTruncateAt);
			setCellBgColor(tv, de);
		}
		return v;
	}

	/**
	 * A vertical divider mBorderWidth wide and full height; a background resource takes precedence
	 * over the colour.
	 */
	protected View getBorder() {
		View view = new View(mContext);
		view.setLayoutParams(new LayoutParams(mBorderWidth, LayoutParams.MATCH_PARENT));
		if (mBorderResId != 0) {
			view.setBackgroundResource(mBorderResId);
		} else {
			if (mBorderColor != 0)
				view.setBackgroundColor(mBorderColor);
		}
		return view;
	}

	private void setCellTextSize(TextView v, DataElement de) {
		// An element's own positive size wins over the adapter-wide size; with neither the view keeps its size.
		if (de.textSize > 0) {
			v.setTextSize(de.textSize);
		} else if (textSize > 0) {
			v.setTextSize(textSize);
		}
	}

	/**
	 * Colour is checked before resource, and the fallback to transparent matters because a
	 * recycled view would otherwise keep the previous row's background.
	 */
	private void setCellBgColor(TextView v, DataElement de) {
		if (de.bgColor != 0) {
			v.setBackgroundColor(de.bgColor);
		} else if (de.bgResId != 0) {
			v.setBackgroundResource(de.bgResId);
		} else {
			v.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	private int mFixColumnCount = 1;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The default 2 only applies when content is null, and that case throws a few lines below.
		int columnsCount = 2;
		DataElement[] content = null;
		try {
			content = getContent(position);
			columnsCount = content != null ? content.length : columnsCount;
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			throw new RuntimeException("the sortMap size error");
		}
		// A different column count means the cached drag width and the recycled layout no longer
		// fit this row.
		if (columnsCount != preIndex) {
			dragLayoutParams = null;
			convertView = null;
		}
		preIndex = columnsCount;
		// create the container
		if (content == null) {
			throw new RuntimeException("no fileds has been set!!");
		}

		// The tag holds the column count the view was built for; for example a view built for 5
		// columns and reused for a 3-column row fails this check and is rebuilt.
		if (convertView == null || (Integer) convertView.getTag() != preIndex) {
			convertView = new LinearLayout(mContext);
			convertView.setTag(preIndex);
			AbsListView.LayoutParams alp = new AbsListView.LayoutParams(
					LayoutParams.MATCH_PARENT, mRowHeight);
			convertView.setLayoutParams(alp);
			convertView.setPadding(left, top, right, bottom);
			((LinearLayout) convertView).setGravity(Gravity.CENTER_VERTICAL);

			fixedLayout = new LinearLayout(mContext);
			fixedLayout.setLayoutParams(fixedLayoutParams);
			TextView tv = new TextView(mContext);
			tv.setEllipsize(TruncateAt.END);
			tv.setLayoutParams(layoutParams);
			tv.setSingleLine(true);
			tv.setGravity(content[0].gravity);
			tv.setOnClickListener(mItemOnClickListener);
			setCellBgColor(tv, content[0]);
			// Border, cell, border, which is why fixedLayoutParams adds two border widths.
			fixedLayout.addView(getBorder());
			fixedLayout.addView(createView(content[0]));
			fixedLayout.addView(getBorder());

			// drag layout
			dragLayout = new LinearLayout(mContext);
			dragLayout.setId(DragID);
			dragLayout.setLayoutParams(getDragLayoutparams(content.length));
			// Each scrolling cell is followed by its right border; cells start after the
			// mFixColumnCount fixed columns.
			for (int i = mFixColumnCount; i < content.length; i++) {
				dragLayout.addView(createView(content[i]));
				dragLayout.addView(getBorder());// 列之间的分隔线
			}

			((LinearLayout) convertView).addView(fixedLayout);
			((LinearLayout) convertView).addView(dragLayout);
		}
		// Reapplied on reuse so a padding set after the row was built still takes effect.
		convertView.setPadding(left, top, right, bottom);

		fixedLayout = (LinearLayout) ((LinearLayout) convertView).getChildAt(0);
		dragLayout = (LinearLayout) ((LinearLayout) convertView).getChildAt(1);
		// Recycled rows are scrolled to the current shared offset so all visible rows line up
		// horizontally.
		dragLayout.scrollTo(offsetX, 0);
		int sortIndex = 0;
		// fixedLayout

		for (int i = 0; i < fixedLayout.getChildCount() && sortIndex < content.length; i++) {

			// Border views are neither TextView nor LinearLayout, so they are passed over without
			// advancing sortIndex.
			if (fixedLayout.getChildAt(i) instanceof TextView) {
				TextView curentTV = (TextView) fixedLayout.getChildAt(i);
				curentTV.setText(content[sortIndex].getContent());
				curentTV.setTextColor(content[sortIndex].getColor());
				setCellTextSize(curentTV, content[sortIndex]);
				setCellBgColor(curentTV, content[sortIndex]);
				sortIndex++;
			} else if (fixedLayout.getChildCount() != 0 && fixedLayout.getChildAt(i) instanceof LinearLayout) {
				LinearLayout linearLayout = (LinearLayout) fixedLayout.getChildAt(i);
				if (content[sortIndex].dataElements == null
						|| content[sortIndex].dataElements.length != linearLayout.getChildCount()) {
					// The old cell is replaced in place and i-- revisits the same index, so the
					// new view is filled on the next pass; with no sub-elements createView returns
					// a TextView, which the first branch then fills.
					fixedLayout.removeViewAt(i);
					fixedLayout.addView(createView(content[sortIndex]), i);
					i--;
					continue;
				}
				for (int k = 0; k < linearLayout.getChildCount(); k++) {
					TextView currentTV = (TextView) linearLayout.getChildAt(k);
					// Sub-cells are filled by position; a cell whose sub-element count differs was
					// rebuilt above.
					currentTV.setText(content[sortIndex].dataElements[k].getContent());
					setCellTextSize(currentTV, content[sortIndex].dataElements[k]);
					currentTV.setTextColor(content[sortIndex].dataElements[k].getColor());
					setCellBgColor(currentTV, content[sortIndex].dataElements[k]);
				}
				sortIndex++;
			}

		}

		// drag layout
		sortIndex = mFixColumnCount;
		// The column index starts at mFixColumnCount while the child index also steps over the
		// interleaved borders.
		for (int i = 0; sortIndex < content.length && i < dragLayout.getChildCount(); i++) {

			if (dragLayout.getChildAt(i) instanceof TextView) {
				TextView curentTV = (TextView) dragLayout.getChildAt(i);
				curentTV.setText(content[sortIndex].getContent());
				setCellTextSize(curentTV, content[sortIndex]);
				curentTV.setTextColor(content[sortIndex].getColor());
				setCellBgColor(curentTV, content[sortIndex]);
				sortIndex++;
			} else if (dragLayout.getChildCount() != 0 && dragLayout.getChildAt(i) instanceof LinearLayout) {
				LinearLayout linearLayout = (LinearLayout) dragLayout.getChildAt(i);
				if (content[sortIndex].dataElements == null
						|| content[sortIndex].dataElements.length != linearLayout.getChildCount()) {
					dragLayout.removeViewAt(i);
					dragLayout.addView(createView(content[sortIndex]), i);
					i--;
					continue;
				}
				for (int k = 0; k < linearLayout.getChildCount(); k++) {
					TextView currentTV = (TextView) linearLayout.getChildAt(k);
					currentTV.setText(content[sortIndex].dataElements[k].getContent());
					setCellTextSize(currentTV, content[sortIndex].dataElements[k]);
					currentTV.setTextColor(content[sortIndex].dataElements[k].getColor());
					setCellBgColor(currentTV, content[sortIndex].dataElements[k]);
				}
				sortIndex++;
			}
		}

		return convertView;
	}

	/**
	 * Width is (column + border - padding/4) times the scrolling columns; for 120, 1, padding 0
	 * and 5 columns that gives 121 * 4 = 484. The result is cached until a row with a new column
	 * count clears it.
	 */
	private ViewGroup.LayoutParams getDragLayoutparams(int length) {
		if (dragLayoutParams == null) {
			dragLayoutParams = new LinearLayout.LayoutParams((mColumnWidth + mBorderWidth - padding / 4)
					* (length - 1), LayoutParams.MATCH_PARENT);
		}
		return dragLayoutParams;
	}

	/**
	 * Only stored; rows pick it up when next bound by getView.
	 */
	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	public int getOffsetX() {
		return this.offsetX;
	}

	@Override
	public Object getItem(int position) {
		// Rows expose no item object; getItemId reports the position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return mContent == null ? 0 : mContent.length;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	private OnClickListener mItemOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v instanceof TextView) {

				new AlertDialog.Builder(mContext).setIcon(android.R.drawable.ic_menu_agenda)
						.setMessage(((TextView) v).getText()).setTitle("查看详情")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
			}
		}
	};

	/**
	 * Returns null for missing content or an out-of-range index, which getView turns into a
	 * RuntimeException.
	 */
	protected DataElement[] getContent(int index) {
		return (mContent != null) && (index >= 0) && (mContent.length > index) ? mContent[index] : null;
	}

	private int mMeasuredWidth;
	private int mTotalColumn;
	private int padding;

	/**
	 * Horizontal scroll range. With 6 columns of 120, border 1, measured width 500 and no side
	 * padding: 720 > 500, so 720 + 8 * 1 - 500 = 228; if the columns fit, the result is 0.
	 */
	public int getMaxLength() {
		return mTotalColumn * mColumnWidth > mMeasuredWidth ? mTotalColumn * mColumnWidth + (mTotalColumn + 2)
				* mBorderWidth - mMeasuredWidth + right + left : 0;
	}

	/**
	 * Every cell gets black text and the default centre gravity; null or empty input leaves the
	 * previous content in place.
	 */
	public void setDatas(String[][] dta) {
		if (dta != null && dta.length > 0) {
			mContent = new DataElement[dta.length][];
			for (int i = 0; i < dta.length; i++) {
				DataElement[] line = new DataElement[dta[i].length];
				mContent[i] = line;
				for (int j = 0; j < line.length; j++) {
					line[j] = new DataElement(dta[i][j], mContext.getResources().getColor(
							android.R.color.black));
				}
			}
		}
	}

	/**
	 * Stores the array as given; null makes getCount return 0.
	 */
	public void setDatas(DataElement[][] datas) {
		mContent = datas;
	}

	/**
	 * One table cell; a non-null dataElements turns it into a stacked cell of sub-elements. color
	 * starts at 0, which as an ARGB int is fully transparent, so text given no colour does not
	 * show.
	 */
	public static class DataElement {
		String content = "--";
		protected int bgColor = 0;
		protected int bgResId = 0;
		int color;
		float textSize = 0;
		int gravity = Gravity.CENTER;
		DataElement[] dataElements = null;

		public DataElement() {
		}

		public DataElement(String content) {
			super();
			this.content = content;
		}

		public void setGravity(int gravity) {
			this.gravity = gravity;
		}

		public DataElement(String content, int color) {
			this(content);
			this.color = color;
		}

		public DataElement(String content, float size) {
			this(content);
			textSize = size;
		}

		public DataElement(String content, float size, int color) {
			this(content, color);
			textSize = size;
		}

		public int getBgColor() {
			return bgColor;
		}

		public void setBgColor(int bgColor) {
			this.bgColor = bgColor;
		}

		public int getBgResId() {
			return bgResId;
		}

		public void setBgResId(int bgResId) {
			this.bgResId = bgResId;
		}

		public String getContent() {
			return content;
		}

		public void setDataElementList(DataElement[] dataElements) {
			this.dataElements = dataElements;
		}

		public DataElement[] getDataElementList() {
			return dataElements;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public int getColor() {
			return color;
		}

		public void setColor(int color) {
			this.color = color;
		}

		public float getTextSize() {
			return textSize;
		}

		public void setTextSize(float textSize) {
			this.textSize = textSize;
		}
	}

	/**
	 * Argument order is top, bottom, left, right, unlike View.setPadding; the values take effect
	 * on the next bind.
	 */
	public void setPadding(int top, int bottom, int left, int right) {
		this.top = top;
		this.bottom = bottom;
		this.left = left;
		this.right = right;
	}

	/**
	 * Each call subtracts i/4 + 1 from the current widths, e.g. 8 removes 3 pixels, so repeated
	 * calls keep shrinking; the stored value also feeds getDragLayoutparams.
	 */
	public void setWidthPadding(int i) {
		padding = i;
		if (layoutParams != null) {
			layoutParams.width -= i / 4 + 1;
		}
		if (layoutParams != null) {
			fixedLayoutParams.width -= i / 4 + 1;
		}
		if (dragLayoutParams != null) {
			dragLayoutParams.width -= i / 4 + 1;
		}
	}

	/**
	 * Visible width that getMaxLength compares against the full table width.
	 */
	public void setWidth(int width) {
		this.mMeasuredWidth = width;

	}
}
