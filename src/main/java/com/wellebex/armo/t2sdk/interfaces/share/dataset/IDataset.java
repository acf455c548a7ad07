/*
 * Table of rows and 1-based columns with a cursor that selects the current row. The getters and
 * setters read or write a cell of the current row, by column number or by name. The defaults at
 * the end forward other names used by packing, unpacking and business packets to one core method
 * each. insertString and insertInt build a one-row request table as they go.
 */
package com.wellebex.armo.t2sdk.interfaces.share.dataset;

import com.wellebex.armo.t2sdk.common.share.event.field.FieldValue;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结果集：列从1开始编号，行由游标选中。
 */
public interface IDataset {

	String getName();

	void setName(String name);

	int getRowCount();

	int getRowIndex();

	void first();

	boolean hasNext();

	void next();

	void moveTo(int row);

	void requireRow(int row);

	boolean appendRow();

	void addRow(List<FieldValue> row);

	void insertRow(List<FieldValue> row, int index);

	boolean removeRow(int row);

	void clear();

	void reset();

	int getFieldIndex(String fieldName);

	int getFieldCount();

	String getFieldName(int colIndex);

	char getFieldType(int colIndex);

	/**
	 * Field types are char codes passed as int, as the default addColumn(name, 'S') below shows.
	 */
	void setFieldType(String fieldName, int fieldType);

	void setFieldType(int colIndex, int fieldType);

	/**
	 * Same int type code as setFieldType; the default single-argument addColumn passes 'S'.
	 */
	void addColumn(String fieldName, int fieldType);

	void addStringColumn(String fieldName);

	/**
	 * Takes a name, an int type code and an initial value in one call; addStringField and
	 * addIntField are typed forms.
	 */
	void addField(String name, int fldType, Object value);

	void addStringField(String name, String value);

	void addIntField(String name, int value);

	byte[] getBytes(String fieldName);

	byte[] getBytes(int colIndex);

	byte[] getBytes(String fieldName, byte[] defaultValue);

	byte[] getBytes(int colIndex, byte[] defaultValue);

	double getDouble(String fieldName);

	double getDouble(int colIndex);

	double getDouble(String fieldName, double defaultValue);

	double getDouble(int colIndex, double defaultValue);

	int getInt(String fieldName);

	int getInt(int colIndex);

	int getInt(String fieldName, int defaultValue);

	int getInt(int colIndex, int defaultValue);

	long getLong(String fieldName);

	long getLong(int colIndex);

	long getLong(String fieldName, long defaultValue);

	long getLong(int colIndex, long defaultValue);

	String getString(String fieldName);

	String getString(int colIndex);

	String getString(String fieldName, String defaultValue);

	String getString(int colIndex, String defaultValue);

	String[] getStringArray(String fieldName);

	String[] getStringArray(int colIndex);

	String[] getStringArray(String fieldName, String[] defaultValue);

	String[] getStringArray(int colIndex, String[] defaultValue);

	Object getObject(String fieldName);

	Object getObject(int colIndex);

	Object getObject(String fieldName, Object defaultValue);

	Object getObject(int colIndex, Object defaultValue);

	String getCellString(int rownum, int col);

	void setBytes(String fieldName, byte[] byteValue);

	void setBytes(int colIndex, byte[] byteValue);

	void setDouble(String fieldName, double doubleValue);

	void setDouble(int colIndex, double doubleValue);

	void setInt(String fieldName, int intValue);

	void setInt(int colIndex, int intValue);

	void setLong(String fieldName, long longValue);

	void setLong(int colIndex, long longValue);

	void setString(String fieldName, String stringValue);

	void setString(int colIndex, String stringValue);

	void setStringArray(String fieldName, String[] stringArray);

	void setStringArray(int colIndex, String[] stringArray);

	void setObject(String fieldName, Object object);

	void setObject(int colIndex, Object object);

	int getMode();

	void setMode(int mode);

	int getMarker();

	void setMarker(int marker);

	JSONObject toJson() throws JSONException;

	// ---- 打包、解包与业务包使用的名称 ----

	default String getDatasetName() {
		return getName();
	}

	default void setDatasetName(String name) {
		setName(name);
	}

	/**
	 * Column counts and names here are the same 1-based fields as getFieldCount and getFieldName.
	 */
	default int getColumnCount() {
		return getFieldCount();
	}

	default String getColumnName(int colIndex) {
		return getFieldName(colIndex);
	}

	default char getColumnType(int colIndex) {
		return getFieldType(colIndex);
	}

	/** 游标移到第一行之前：随后 next() 选中第一行。 */
	default void beforeFirst() {
		first();
	}

	/** 按0起的行号选中一行。 */
	default void setRowIndex(int row) {
		moveTo(row);
	}

	default byte[] getByteArray(String fieldName) {
		return getBytes(fieldName);
	}

	default void updateByteArray(int colIndex, byte[] value) {
		setBytes(colIndex, value);
	}

	default void updateString(int colIndex, String value) {
		setString(colIndex, value);
	}

	default void updateString(String fieldName, String value) {
		setString(fieldName, value);
	}

	/**
	 * Always writes through setString, so an 'I' column receives the value as text.
	 */
	default void setValue(int colIndex, String value) {
		setString(colIndex, value);
	}

	/** 加一个字符串列；已有同名列时不变。 */
	default void addColumn(String fieldName) {
		addColumn(fieldName, 'S');
	}

	/**
	 * addField, insertField and insertColumn all just add a string column through addColumn; none
	 * takes a position.
	 */
	default void addField(String fieldName) {
		addColumn(fieldName);
	}

	default void insertField(String fieldName) {
		addColumn(fieldName);
	}

	default void insertColumn(String fieldName) {
		addColumn(fieldName);
	}

	/** 请求包写法：没有列时加列，没有行时加行，再写当前行。 */
	default void insertString(String fieldName, String value) {
		// Only an empty table gets a new row. On a table that already has rows the value goes to
		// the current row, so successive calls fill one request row.
		addColumn(fieldName);
		if (getRowCount() == 0) {
			appendRow();
		}
		setString(fieldName, value);
	}

	default void insertInt(String fieldName, int value) {
		// Same flow as insertString, but a new column is created with type 'I' and the value is
		// written with setInt.
		addColumn(fieldName, 'I');
		if (getRowCount() == 0) {
			appendRow();
		}
		setInt(fieldName, value);
	}
}
