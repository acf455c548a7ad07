/*
 * Wraps a dataset as a table-style business packet. A request is built by the
 * subsystem-and-function constructor, filled through putString or subclass setters, and serialized
 * by toBytes into a PackV2 holding that dataset. A reply is built from bytes: decode keeps the raw
 * body and exposes the first dataset of the PackV2. Reading works through a cursor, where
 * moveToNext selects a row and getters read the selected row. The alias methods all funnel into
 * putString, getString, setRowIndex, moveFirst or moveToNext.
 */
package com.wellebex.armo.sdk.common.busi;

import com.wellebex.armo.sdk.interfaces.business.IBizPacket;
import com.wellebex.armo.t2sdk.common.share.dataset.DatasetService;
import com.wellebex.armo.t2sdk.common.share.event.pack.PackV2;
import com.wellebex.armo.t2sdk.interfaces.share.dataset.IDataset;

import java.util.HashMap;
import java.util.Map;

/**
 * 表格业务包：请求是一个结果集（一行，列为参数名，值为字符串），应答是 PackV2 里的第一个结果集。
 */
public class TablePacket implements IBizPacket {

	public static final String CHARSET = "UTF-8";

	protected IDataset dataset;
	protected int subSystemNo;
	protected int functionId;
	protected int serialNo;
	protected String type;
	protected byte[] rawData;
	protected final Map<String, String> customAttrs = new HashMap<String, String>();

	public TablePacket(int subSystemNo, int functionId) {
		this.subSystemNo = subSystemNo;
		this.functionId = functionId;
		// Request packets start with an empty dataset, so putString and subclass setters have
		// somewhere to write.
		this.dataset = DatasetService.getInstance().createDataset();
	}

	/** 应答包：解析 PackV2，取第一个结果集；解析失败时 dataset 为 null。 */
	public TablePacket(byte[] body) {
		// subSystemNo and functionId stay 0 on this path, and subclasses set them afterwards.
		decode(body);
	}

	@Override
	public boolean decode(byte[] body) {
		// rawData is kept even when decoding fails, and dataset is cleared first, so a failed
		// decode never leaves behind the dataset of an earlier body.
		rawData = body;
		dataset = null;
		if (body == null) {
			return false;
		}
		PackV2 pack = new PackV2(body, CHARSET);
		if (pack.size() > 0) {
			dataset = pack.getDataset(0);
			// Leaves the cursor before the first row, so a caller must call moveToNext before
			// reading any field.
			dataset.beforeFirst();
			return true;
		}
		return false;
	}

	/** 请求体：PackV2 打包的结果集。 */
	public byte[] toBytes() {
		PackV2 pack = new PackV2(CHARSET);
		// With no dataset, an empty PackV2 is serialized instead.
		if (dataset != null) {
			pack.addDataset(dataset);
		}
		return pack.toBytes();
	}

	public IDataset getDataset() {
		return dataset;
	}

	public int getRowCount() {
		return dataset == null ? 0 : dataset.getRowCount();
	}

	/** 当前行中某列的值；没有结果集时为空串。 */
	public String getString(String name) {
		return dataset == null ? "" : dataset.getString(name);
	}

	/** 写请求参数：没有列时加列，没有行时加行。 */
	public void putString(String name, String value) {
		if (dataset == null) {
			return;
		}
		dataset.addColumn(name);
		// Only the first put into an empty dataset appends a row, so putString never adds a second
		// row.
		if (dataset.getRowCount() == 0) {
			dataset.appendRow();
		}
		dataset.updateString(name, value);
	}

	public String getInfoByParam(String name) {
		return getString(name);
	}

	public String getFieldValue(String name) {
		return getString(name);
	}

	public void setFieldValue(String name, String value) {
		putString(name, value);
	}

	public void setValue(String name, String value) {
		putString(name, value);
	}

	public void setParam(String name, String value) {
		putString(name, value);
	}

	/** 选中第 row 行（从0起）。 */
	public void setRowIndex(int row) {
		if (dataset != null) {
			dataset.setRowIndex(row);
		}
	}

	public void setIndex(int row) {
		setRowIndex(row);
	}

	/** 游标移到第一行之前。 */
	public void moveFirst() {
		if (dataset != null) {
			dataset.beforeFirst();
		}
	}

	public void beforeFirst() {
		moveFirst();
	}

	/** 选中下一行；没有下一行时返回 false。 */
	public boolean moveToNext() {
		// hasNext is checked first, so a call past the last row returns false without moving the
		// cursor.
		if (dataset == null || !dataset.hasNext()) {
			return false;
		}
		dataset.next();
		return true;
	}

	/** 游标退回一行：随后 moveToNext() 再次选中当前行。 */
	public void previousRow() {
		if (dataset != null) {
			// Example: at row 3 the cursor moves to row 2; at row 0, or before the first row, it
			// goes back before the first row and never to a negative index.
			int row = dataset.getRowIndex();
			if (row <= 0) {
				dataset.beforeFirst();
			} else {
				dataset.moveTo(row - 1);
			}
		}
	}

	public boolean nextRow() {
		return moveToNext();
	}

	public boolean next() {
		return moveToNext();
	}

	/** 删去第 row 行（从0起）；行号无效时不变。 */
	public void deleteRow(int row) {
		if (dataset != null) {
			dataset.removeRow(row);
		}
	}

	/** 把另一个包的各行接到本包之后，缺的列补上。 */
	public void copyFrom(TablePacket other) {
		// The copy does nothing if other is null, if other has no dataset, or if this packet has
		// none.
		IDataset from = other == null ? null : other.getDataset();
		if (from == null || dataset == null) {
			return;
		}
		// The source cursor is rewound here and ends up after its last row, so the other packet's
		// position changes.
		from.beforeFirst();
		while (from.hasNext()) {
			from.next();
			dataset.appendRow();
			// Column indexes run from 1 to getColumnCount; each column is added to this dataset
			// before its value goes into the newly appended row.
			for (int i = 1; i <= from.getColumnCount(); i++) {
				dataset.addColumn(from.getColumnName(i));
				dataset.updateString(from.getColumnName(i), from.getString(i));
			}
		}
		// Rewinds the merged result, so reading it again starts with moveToNext.
		dataset.beforeFirst();
	}

	/**
	 * Both read the selected row and give an empty string when there is no dataset.
	 */
	public String getErrorNo() {
		return getString("error_no");
	}

	public String getErrorInfo() {
		return getString("error_info");
	}

	public int getSubSystemNo() {
		return subSystemNo;
	}

	public void setSubSystemNo(int subSystemNo) {
		this.subSystemNo = subSystemNo;
	}

	@Override
	public int getFunctionId() {
		return functionId;
	}

	@Override
	public void setFunctionId(int functionId) {
		this.functionId = functionId;
	}

	@Override
	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}

	@Override
	public byte[] getPackageData() {
		return toBytes();
	}

	@Override
	public byte[] getResultData() {
		return rawData;
	}

	@Override
	public String getCustomAttrString() {
		return customAttrs.toString();
	}

	@Override
	public Map<String, String> getCustomAttrMap() {
		return customAttrs;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}
}
