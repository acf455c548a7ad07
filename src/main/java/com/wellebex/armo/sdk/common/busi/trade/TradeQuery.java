/*
 * Wraps a generic trade query answer in which the first result set holds the rows and an optional
 * second one names the columns to show and their titles. getColumnIndexes picks the shown columns,
 * getFieldTitle and getColumnNames label them, and getValue reads the current row. Selecting row
 * -2 switches getString to return titles instead of data until another row is selected.
 */
package com.wellebex.armo.sdk.common.busi.trade;

import com.wellebex.armo.t2sdk.common.share.event.pack.PackV2;
import com.wellebex.armo.t2sdk.interfaces.share.dataset.IDataset;

/**
 * 通用交易查询。应答的第一个结果集是数据；可选的第二个结果集是显示布局：一行，列名为要显示的字段（按显示顺序），
 * 值为字段标题。没有布局时按数据的列序显示，标题即列名。显示列号从0起。
 */
public class TradeQuery extends TradePacket {

	/**
	 * Layout result set, or null when the answer has only one result set; its cursor is left on
	 * its single row.
	 */
	protected IDataset titles;
	protected int eventId;
	protected String errorNo;

	public TradeQuery(int functionId) {
		super(functionId);
	}

	public TradeQuery(int subSystemNo, int functionId) {
		super(subSystemNo, functionId);
	}

	public TradeQuery(byte[] body) {
		super(body);
		// Parses the body again to reach the layout result set at index 1.
		PackV2 pack = new PackV2(body, CHARSET);
		if (pack.size() > 1) {
			titles = pack.getDataset(1);
			// Places the cursor on the first row so later getString(name, null) calls read the
			// layout row.
			titles.beforeFirst();
			titles.next();
		}
	}

	/** 选了行号 -2（标题行）：getString 给布局中的字段标题（没有时为空串），直到再选数据行。 */
	private boolean titleRow;

	@Override
	public void setRowIndex(int row) {
		// Row -2 is kept here and never passed to the superclass, so the data cursor stays where
		// it was.
		titleRow = row == -2;
		if (!titleRow) {
			super.setRowIndex(row);
		}
	}

	@Override
	public String getString(String name) {
		if (titleRow) {
			String title = titles == null ? null : titles.getString(name, null);
			// In the title row a missing title gives an empty string, whereas getFieldTitle falls
			// back to the column name.
			return title == null ? "" : title;
		}
		return super.getString(name);
	}

	/** 要显示的列（从0起的列号）。 */
	public int[] getColumnIndexes() {
		if (dataset == null) {
			return new int[0];
		}
		if (titles == null) {
			int[] all = new int[dataset.getColumnCount()];
			for (int i = 0; i < all.length; i++) {
				all[i] = i;
			}
			return all;
		}
		int[] shown = new int[titles.getColumnCount()];
		int n = 0;
		for (int i = 1; i <= titles.getColumnCount(); i++) {
			int col = dataset.getFieldIndex(titles.getColumnName(i));
			// Only a positive field index counts as found; layout columns absent from the data are
			// dropped, and the 1-based index becomes 0-based, so a layout column found at index 3
			// yields 2.
			if (col > 0) {
				shown[n++] = col - 1;
			}
		}
		return java.util.Arrays.copyOf(shown, n);
	}

	/** 第 column 列（从0起）的标题。 */
	public String getFieldTitle(int column) {
		if (dataset == null || column < 0 || column >= dataset.getColumnCount()) {
			return null;
		}
		String name = dataset.getColumnName(column + 1);
		String title = titles == null ? null : titles.getString(name, null);
		// An empty or missing title falls back to the column name, so with no layout every title
		// is just the column's name.
		return title == null || title.length() == 0 ? name : title;
	}

	/** 各显示列的标题。 */
	public String[] getColumnNames() {
		int[] columns = getColumnIndexes();
		String[] names = new String[columns.length];
		for (int i = 0; i < columns.length; i++) {
			names[i] = getFieldTitle(columns[i]);
		}
		return names;
	}

	/** 当前行第 column 列（从0起）的值。 */
	public String getValue(int column) {
		if (dataset == null || column < 0 || column >= dataset.getColumnCount()) {
			return null;
		}
		// Result-set columns are 1-based, hence column + 1.
		return dataset.getString(column + 1);
	}

	public String getValue(String name) {
		return getString(name);
	}

	public int getColumnCount() {
		return dataset == null ? 0 : dataset.getColumnCount();
	}

	public IDataset getRawDataset() {
		return dataset;
	}

	public void setParameter(String name, String value) {
		putString(name, value);
	}

	/** 只留前 count 行（分页时去掉多取的一行）。 */
	public void setRowCount(int count) {
		// Removes rows from the end until count remain, or until removeRow returns false, which
		// ends the loop even if more rows are left.
		while (dataset != null && dataset.getRowCount() > count && dataset.removeRow(dataset.getRowCount() - 1)) {
		}
	}

	public void setMoneyType(String moneyType) {
		putString("money_type", moneyType);
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	/** 应答中的 error_no，除非另行设置过。 */
	@Override
	public String getErrorNo() {
		// A value given to setErrorNo, even an empty string, takes precedence over the answer's
		// error_no; only null falls back to it.
		return errorNo != null ? errorNo : super.getErrorNo();
	}

	public void setErrorNo(String errorNo) {
		this.errorNo = errorNo;
	}

	public void reset() {
		moveFirst();
	}
}
