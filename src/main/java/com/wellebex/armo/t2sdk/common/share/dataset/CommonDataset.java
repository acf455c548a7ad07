/*
 * Holds a table of typed cells. Column definitions live in a CommonMetadata and are numbered from
 * 1, and each row is a list of FieldValue with column j at list position j-1. Every column-based
 * getter and setter acts on one cursor row, currentRow, chosen with first/next, moveTo, selectRow
 * or requireRow, so a row must be selected before cells are touched. Name lookups resolve to a
 * column number, with 0 meaning absent. The mode decides whether failed lookups and conversions
 * throw or yield a default. The IDatasetAttribute supplies those defaults and configures the
 * FieldCreator that builds fields and values.
 */
package com.wellebex.armo.t2sdk.common.share.dataset;

import com.wellebex.armo.sdk.common.util.Base64;
import com.wellebex.armo.sdk.common.util.JSONUtil;
import com.wellebex.armo.t2sdk.common.share.event.field.Field;
import com.wellebex.armo.t2sdk.common.share.event.field.FieldCreator;
import com.wellebex.armo.t2sdk.common.share.event.field.FieldValue;
import com.wellebex.armo.t2sdk.interfaces.share.dataset.IDataset;
import com.wellebex.armo.t2sdk.interfaces.share.dataset.IDatasetAttribute;
import com.wellebex.armo.t2sdk.interfaces.share.exception.DatasetRuntimeException;
import com.wellebex.armo.t2sdk.interfaces.share.exception.EventRuntimeException;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类：CommonDataset
 * 描述 ： 常用数据集
 */
public class CommonDataset implements IDataset {

	/** 结果集元数据 */
	protected CommonMetadata metadata = new CommonMetadata();

	/** 结果集数据 */
	protected List<List<FieldValue>> rows = new ArrayList<List<FieldValue>>();

	/** 当前行指针数值 */
	protected int rowIndex = 1;
	/** 当前行的值 */
	protected List<FieldValue> currentRow = null;
	/** 结果集名称 */
	protected String name = null;
	/** 结果集属性 */
	protected IDatasetAttribute attribute = new DatasetAttribute();
	/** 结果集标记 */
	protected int marker = -1;
	/** 取值模式，为0时出错抛出异常 */
	protected int mode = 1;

	/** 字段生成器 */
	protected final FieldCreator fieldCreator;

	/**
	 * The attribute passed in replaces the field's initial DatasetAttribute and also configures
	 * the FieldCreator, so default values and field construction follow the same attribute.
	 */
	protected CommonDataset(IDatasetAttribute attribute) {
		this.attribute = attribute;
		this.fieldCreator = FieldCreator.getInstance(attribute);
	}

	@Override
	public String getName() {
		return this.name;
	}

	/**
	 * The single-argument getters take their fallback value from the attribute, then follow the
	 * same rules as the two-argument versions.
	 */
	@Override
	public byte[] getBytes(String fieldName) {
		return getBytes(fieldName, attribute.getDefaultBytes());
	}
	
	@Override
	public double getDouble(String fieldName) {
		return getDouble(fieldName, attribute.getDefaultDouble());
	}
	
	@Override
	public int getInt(String fieldName) {
		return getInt(fieldName, attribute.getDefaultInt());
	}
	
	@Override
	public long getLong(String fieldName) {
		return getLong(fieldName, attribute.getDefaultLong());
	}
	
	@Override
	public String getString(String fieldName) {
		return getString(fieldName, attribute.getDefaultString());
	}
	
	@Override
	public String[] getStringArray(String fieldName) {
		return getStringArray(fieldName, attribute.getDefaultStringArray());
	}
	
	@Override
	public byte[] getBytes(int colIndex) {
		return getBytes(colIndex, attribute.getDefaultBytes());
	}
	
	@Override
	public double getDouble(int colIndex) {
		return getDouble(colIndex, attribute.getDefaultDouble());
	}
	
	@Override
	public int getInt(int colIndex) {
		return getInt(colIndex, attribute.getDefaultInt());
	}
	
	@Override
	public long getLong(int colIndex) {
		return getLong(colIndex, attribute.getDefaultLong());
	}
	
	@Override
	public String getString(int colIndex) {
		return getString(colIndex, attribute.getDefaultString());
	}
	
	@Override
	public String[] getStringArray(int colIndex) {
		return getStringArray(colIndex, attribute.getDefaultStringArray());
	}

	@Override
	public int getRowCount() {
		return this.rows.size();
	}

	/**
	 * Sets rowIndex to 0, which is before row 1, while already making row 1 current; the first
	 * next() keeps row 1 and sets rowIndex to 1. With 3 rows, first followed by three next calls
	 * gives getRowIndex 0, 1 and 2, after which hasNext turns false.
	 */
	@Override
	public void first() {
		rowIndex = 0;
		//如果结果集内的数据记录数不为空  currentRow为结果集数据第一行   
		if (rows.size() != 0) {
			currentRow = rows.get(rowIndex);
		} else {
			currentRow = null;
		}
	}

	@Override
	public boolean hasNext() {
		return rowIndex < rows.size();
	}

	/**
	 * Call only while hasNext is true; past the last row, rows.get throws
	 * IndexOutOfBoundsException.
	 */
	@Override
	public void next() {
		rowIndex++;
		currentRow = rows.get(rowIndex - 1);
	}

	/**
	 * Takes a 0-based row. Values outside 0..size-2 clamp to the last row, which is also where
	 * size-1 lands. With 5 rows, moveTo(2) makes index 2 current, and moveTo(9) or moveTo(-1)
	 * selects index 4. An empty dataset is left untouched.
	 */
	@Override
	public void moveTo(int row) {
		if (rows == null || rows.size() == 0) {
			return;
		}
		if (row < 0 || row >= rows.size() - 1) {
			rowIndex = rows.size();
		} else {
			rowIndex = row + 1;
		}
		currentRow = rows.get(rowIndex - 1);
	}

	/**
	 * rowIndex holds the 1-based position of the current row, so this returns its 0-based index;
	 * right after first() it returns -1.
	 */
	@Override
	public int getRowIndex() {
		return rowIndex - 1;
	}

	@Override
	public int getFieldIndex(String fieldName) {
		return metadata.getFieldIndex(fieldName);
	}

	@Override
	public int getFieldCount() {
		return metadata.getFieldCount();
	}

	@Override
	public String getFieldName(int colIndex) {
		return metadata.getFieldName(colIndex);
	}

	@Override
	public char getFieldType(int colIndex) {
		return metadata.getFieldType(colIndex);
	}

	/**
	 * Adds a row holding one empty value per metadata column and makes it current, without
	 * changing rowIndex.
	 */
	@Override
	public boolean appendRow() {
		currentRow = new Vector<FieldValue>();

		// 添加行数据
		rows.add(currentRow);

		// 初始化当前行数据
		int fieldCount = metadata.getFieldCount();
		for (int i = 1; i <= fieldCount; i++) {
			currentRow.add(fieldCreator.createFieldValue((Object) null));
		}
		return false;
		
	}

	/**
	 * Rows added here are not checked against the column count and do not change the current row;
	 * a null row is ignored.
	 */
	@Override
	public void addRow(List<FieldValue> row) {
		if (row != null) {
			rows.add(row);
		}
	}

	@Override
	public void insertRow(List<FieldValue> row, int index) {
		if (row != null) {
			// List.add throws IndexOutOfBoundsException for an index outside 0..size.
			rows.add(index, row);
		}
	}

	/**
	 * Takes a 0-based index and returns false when it is out of range; currentRow and rowIndex are
	 * not adjusted.
	 */
	@Override
	public boolean removeRow(int rows) {
		if (rows >= 0 && rows < this.rows.size()) {
			try {
				this.rows.remove(rows);
				return true;
			} catch (Exception e) {
			}
		}

		return false;
	}

	/**
	 * The requested type is mapped through FieldCreator's type map. An unmapped type throws error
	 * 69, and an unknown name throws error 68 whatever the mode. Only the column definition
	 * changes; stored cell values are left as they are.
	 */
	@Override
	public void setFieldType(String fieldName, int fieldType) {
		Integer newFieldType = FieldCreator.getTypeMap().get(
				fieldType);

		if (newFieldType == null) {
			throw new EventRuntimeException("69", fieldType);
		}

		int colIndex = fieldIndex(fieldName, true);
		Field field2Set = this.metadata.getField(colIndex);
		field2Set.setType((char) newFieldType.intValue());
	}

	@Override
	public void setFieldType(int colIndex, int fieldType) {
		Integer newFieldType = FieldCreator.getTypeMap().get(
				fieldType);

		if (newFieldType == null) {
			throw new EventRuntimeException("69", fieldType);
		}

		checkField(colIndex);
		Field field2Set = this.metadata.getField(colIndex);
		field2Set.setType((char) newFieldType.intValue());
	}

	/**
	 * Each setter replaces the current row's cell at colIndex-1. An invalid column throws error 66
	 * in any mode, and a row must already be selected.
	 */
	@Override
	public void setBytes(int colIndex, byte[] byteValue) throws DatasetRuntimeException {
		checkField(colIndex);
		FieldValue field = fieldCreator.createFieldValue(byteValue);
		this.currentRow.set(colIndex - 1, field);
	}

	/**
	 * By-name setters always throw error 68 for an unknown name, unlike the getters in the default
	 * mode 1.
	 */
	@Override
	public void setBytes(String fieldName, byte[] byteValue)
			throws DatasetRuntimeException {
		int colIndex = fieldIndex(fieldName, true);
		setBytes(colIndex, byteValue);
	}

	@Override
	public void setDouble(int colIndex, double doubleValue)
			throws DatasetRuntimeException {
		checkField(colIndex);
		FieldValue field = fieldCreator.createFieldValue(doubleValue);
		this.currentRow.set(colIndex - 1, field);
	}

	@Override
	public void setDouble(String fieldName, double doubleValue)
			throws DatasetRuntimeException {
		int colIndex = fieldIndex(fieldName, true);
		setDouble(colIndex, doubleValue);
	}

	@Override
	public void setInt(int colIndex, int intValue) throws DatasetRuntimeException {
		checkField(colIndex);
		FieldValue field = fieldCreator.createIntFieldValue(intValue);
		this.currentRow.set(colIndex - 1, field);
	}

	@Override
	public void setInt(String fieldName, int intValue)
			throws DatasetRuntimeException {
		int colIndex = fieldIndex(fieldName, true);
		setInt(colIndex, intValue);
	}

	@Override
	public void setLong(int colIndex, long longValue)
			throws DatasetRuntimeException {
		checkField(colIndex);
		FieldValue field = fieldCreator.createFieldValue(longValue);
		this.currentRow.set(colIndex - 1, field);
	}

	@Override
	public void setLong(String fieldName, long longValue)
			throws DatasetRuntimeException {
		int colIndex = fieldIndex(fieldName, true);
		setLong(colIndex, longValue);
	}

	@Override
	public void setString(int colIndex, String stringValue)
			throws DatasetRuntimeException {
		checkField(colIndex);
		FieldValue field = fieldCreator.createFieldValue(stringValue);
		this.currentRow.set(colIndex - 1, field);
	}

	@Override
	public void setString(String fieldName, String stringValue)
			throws DatasetRuntimeException {
		int colIndex = fieldIndex(fieldName, true);
		setString(colIndex, stringValue);
	}

	@Override
	public void setStringArray(int colIndex, String[] stringArray)
			throws DatasetRuntimeException {
		checkField(colIndex);
		FieldValue field = fieldCreator.createFieldValue(stringArray);
		this.currentRow.set(colIndex - 1, field);
	}

	@Override
	public void setStringArray(String fieldName, String[] stringArray)
			throws DatasetRuntimeException {
		int colIndex = fieldIndex(fieldName, true);
		setStringArray(colIndex, stringArray);
	}

	@Override
	public void setObject(int colIndex, Object object) {
		checkField(colIndex);
		FieldValue field = fieldCreator.createFieldValue(object);
		this.currentRow.set(colIndex - 1, field);
	}

	@Override
	public void setObject(String fieldName, Object object) {
		int colIndex = fieldIndex(fieldName, true);
		setObject(colIndex, object);
	}

	/**
	 * In mode 1 an unknown name yields index 0 and the default is returned; in mode 0 fieldIndex
	 * throws instead.
	 */
	@Override
	public byte[] getBytes(String fieldName, byte[] defaultValue) {
		byte[] result = defaultValue;
		int colIndex = fieldIndex(fieldName, isThrowOnError());

		if (colIndex != 0) {
			result = getBytes(colIndex, defaultValue);
		}

		return result;
	}

	/**
	 * An invalid column always throws through checkField. Only a conversion failure inside
	 * FieldValue depends on the mode: mode 1 returns the default and mode 0 rethrows.
	 */
	@Override
	public byte[] getBytes(int colIndex, byte[] defaultValue) {
		byte[] result = defaultValue;
		checkField(colIndex);

		FieldValue field = this.currentRow.get(colIndex - 1);
		try {
			result = field.getBytes(defaultValue);
		} catch (DatasetRuntimeException e) {
			if (isThrowOnError()) {
				throw e;
			}
		}

		return result;
	}

	@Override
	public double getDouble(String fieldName, double defaultValue) {
		double result = defaultValue;
		int colIndex = fieldIndex(fieldName, isThrowOnError());

		if (colIndex != 0) {
			result = getDouble(colIndex, defaultValue);
		}

		return result;
	}

	@Override
	public double getDouble(int colIndex, double defaultValue) {
		double result = defaultValue;
		checkField(colIndex);

		FieldValue field = this.currentRow.get(colIndex - 1);
		try {
			result = field.getDouble(defaultValue);
		} catch (DatasetRuntimeException e) {
			if (isThrowOnError()) {
				throw e;
			}
		}

		return result;
	}

	@Override
	public int getInt(String fieldName, int defaultValue) {
		int result = defaultValue;
		int colIndex = fieldIndex(fieldName, isThrowOnError());

		if (colIndex != 0) {
			result = getInt(colIndex, defaultValue);
		}

		return result;
	}

	@Override
	public int getInt(int colIndex, int defaultValue) {
		int result = defaultValue;
		checkField(colIndex);

		FieldValue field = this.currentRow.get(colIndex - 1);
		try {
			result = field.getInt(defaultValue);
		} catch (DatasetRuntimeException e) {
			if (isThrowOnError()) {
				throw e;
			}
		}

		return result;
	}

	@Override
	public long getLong(String fieldName, long defaultValue) {
		long result = defaultValue;
		int colIndex = fieldIndex(fieldName, isThrowOnError());

		if (colIndex != 0) {
			result = getLong(colIndex, defaultValue);
		}

		return result;
	}

	@Override
	public long getLong(int colIndex, long defaultValue) {
		long result = defaultValue;
		checkField(colIndex);

		FieldValue field = this.currentRow.get(colIndex - 1);

		try {
			result = field.getLong(defaultValue);
		} catch (DatasetRuntimeException e) {
			if (isThrowOnError()) {
				throw e;
			}
		}

		return result;
	}

	@Override
	public String getString(String fieldName, String defaultValue) {
		String result = defaultValue;
		int colIndex = fieldIndex(fieldName, isThrowOnError());

		if (colIndex != 0) {
			result = getString(colIndex, defaultValue);
		}

		return result;
	}

	@Override
	public String getString(int colIndex, String defaultValue) {
		String result = defaultValue;
		checkField(colIndex);

		// Unlike the other typed getters, this one tolerates having no current row and returns the
		// default.
		if (this.currentRow != null) {
			FieldValue field = this.currentRow.get(colIndex - 1);
			try {
				result = field.getString(defaultValue);
			} catch (DatasetRuntimeException e) {
				if (isThrowOnError()) {
					throw e;
				}
			}
		}
		return result;
	}

	@Override
	public String[] getStringArray(String fieldName, String[] defaultValue) {
		String[] result = defaultValue;
		int colIndex = fieldIndex(fieldName, isThrowOnError());

		if (colIndex != 0) {
			result = getStringArray(colIndex, defaultValue);
		}

		return result;
	}

	@Override
	public String[] getStringArray(int colIndex, String[] defaultValue) {
		String[] result = defaultValue;
		checkField(colIndex);

		FieldValue field = this.currentRow.get(colIndex - 1);
		try {
			result = field.getStringArray(defaultValue);
		} catch (DatasetRuntimeException e) {
			if (isThrowOnError()) {
				throw e;
			}
		}

		return result;
	}

	@Override
	public Object getObject(String fieldName) {
		return getObject(fieldName, null);
	}

	@Override
	public Object getObject(int colIndex) {
		return getObject(colIndex, null);
	}

	@Override
	public Object getObject(String fieldName, Object defaultValue) {
		Object result = defaultValue;
		int colIndex = fieldIndex(fieldName, isThrowOnError());

		if (colIndex == 0) {
			result = defaultValue;
		} else {
			result = getObject(colIndex, defaultValue);
		}

		return result;
	}

	/**
	 * On success the stored object is returned, even when it is null; the default is used only
	 * when getObject throws in mode 1.
	 */
	@Override
	public Object getObject(int colIndex, Object defaultValue) {
		Object result = defaultValue;
		checkField(colIndex);

		FieldValue field = this.currentRow.get(colIndex - 1);
		try {
			result = field.getObject();
		} catch (DatasetRuntimeException e) {
			if (isThrowOnError()) {
				throw e;
			}
		}

		return result;
	}

	/**
	 * Existing rows are padded with a default value of the new type only when the returned column
	 * number exceeds the first row's length. For example, 3 rows of 2 cells with lastCol 3 each
	 * gain a third cell. Only row 0 is checked, so all rows are expected to have equal length.
	 */
	@Override
	public void addColumn(String fieldName, int fieldType) {
		Field field = fieldCreator.createField(fieldName, fieldType);
		int lastCol = this.metadata.addField(field);
		//  获取行数
		int rowSize = this.rows.size();
		if ((rowSize > 0) && (lastCol > this.rows.get(0).size())) {
			for (int i = 0; i < rowSize; i++) {
				this.rows.get(i)
						.add(fieldCreator.createDefaultValue(field.getType()));
			}
		}
	}

	@Override
	public void addStringColumn(String fieldName) {
		addColumn(fieldName, 83);
	}

	@Override
	public int getMode() {
		return this.mode;
	}

	/**
	 * Only 0 is kept and any other value becomes 1, so getMode returns 0 or 1.
	 */
	@Override
	public void setMode(int mode) {
		if (mode == 0) {
			this.mode = mode;
		} else {
			this.mode = 1;
		}
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public IDatasetAttribute getAttribute() {
		return attribute;
	}

	/**
	 * A null argument changes nothing and returns null. Otherwise the argument is merged in place
	 * into this dataset's own attribute, and the argument, not the merged attribute, is returned.
	 */
	public IDatasetAttribute mergeAttribute(IDatasetAttribute attribute) {

		if (attribute == null) {
			attribute = null;
		} else {
			this.attribute.merge(attribute);
		}
		return attribute;

	}

	/**
	 * Keeps the columns and drops all rows, whereas reset below also drops the columns. Both leave
	 * no current row, so a row must be selected again before cells are read or written.
	 */
	@Override
	public void clear() {
		this.rows.clear();
		rowIndex = 1;
		currentRow = null;
	}

	@Override
	public void reset() {
		this.metadata.clear();
		this.rows.clear();
		rowIndex = 1;
		currentRow = null;
	}

	/**
	 * Takes a 1-based row; a row outside 1..size throws error 65, which reports that range.
	 */
	@Override
	public void requireRow(int rows) {
		if (!selectRow(rows))
			throw new DatasetRuntimeException("65", Integer.valueOf(rows), Integer.valueOf(1), 
					Integer.valueOf(this.rows.size()));
	}

	@Override
	public int getMarker() {
		return marker;
	}

	/**
	 * 设置Marker
	 * 
	 * @param marker 标记值
	 */
	@Override
	public void setMarker(int marker) {
		this.marker = marker;
	}

	protected boolean isThrowOnError() {
		return getMode() == 0;
	}

	/**
	 * 按行游标
	 * @param row
	 * @return
	 */
	protected boolean selectRow(int row) {
		boolean result = false;

		// Valid rows are 1..getRowCount. rowIndex then equals the row, so getRowIndex returns
		// row-1, and hasNext stays true unless this is the last row.
		if ((row <= 0) || (row > getRowCount())) {
			result = false;
		} else {

			rowIndex = row;
			currentRow = rows.get(rowIndex - 1);
			result = true;
		}

		return result;
	}

	/**
	 * fld索引
	 */
	protected int fieldIndex(String fieldName, boolean throwError) {
		// The metadata returns 0 for a missing name, which is safe as a not-found value because
		// column numbers start at 1.
		int colIndex = metadata.getFieldIndex(fieldName);

		if ((colIndex == 0) && (throwError)) {
			throw new DatasetRuntimeException("68", fieldName);
		}

		return colIndex;
	}

	/**
	 * Range checking is left to the metadata; error 66 reports the allowed range 1..field count.
	 */
	protected void checkField(int colIndex) {
		if (!this.metadata.isValidColumn(colIndex)) {
			throw new DatasetRuntimeException("66", Integer.valueOf(colIndex), Integer.valueOf(1), 
					Integer.valueOf(this.metadata.getFieldCount()));
		}
	}
	
	/**
	 * An existing name only overwrites that cell of the current row, and fldType is ignored. A new
	 * name adds a column and appends the value to the current row alone, creating that first row
	 * when the dataset is empty. Unlike addColumn, other rows are not padded.
	 */
	@Override
	public void addField(String name, int fldType, Object value) {  
		int colIndex = metadata.getFieldIndex(name);
		if(colIndex != 0){
			setObject(colIndex, value);
		}else{
			Field field = fieldCreator.createField(name, fldType); 
			metadata.addField(field);
			if(rows.size() == 0){				
				currentRow = new Vector<FieldValue>();				
				rows.add(currentRow);
			}
			FieldValue fldValue = fieldCreator.createFieldValue(value);
			currentRow.add(fldValue);
		}
	}

	@Override
	public void addStringField(String name, String value) {
		addField(name, 83, value);
	} 
	
	@Override
	public void addIntField(String name, int value) {
		addField(name, 73, value);
	}
	
	public List<FieldValue> getCurrentRow() {
		return currentRow;
	}
	
	/**
	 * Reads by 1-based row and column without moving the cursor or applying the mode; out-of-range
	 * indexes throw IndexOutOfBoundsException from the lists.
	 */
	@Override
	public String getCellString(int rownum, int col) {
		return rows.get(rownum - 1).get(col - 1).getStringValue();
	}
	
	
	/**
	 * Serialises the metadata, the name and every row. Each row is selected with requireRow so
	 * that the typed getters read it, and each column is written according to its type character:
	 * 'A' becomes a JSON array, 'R' becomes Base64 text, and other types are left out of the row
	 * object. Because reading goes through the getters, mode 1 substitutes defaults for values
	 * that fail conversion.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject o = new JSONObject();
		o.put("Metadata", metadata.toJson());
		o.put("Name", JSONUtil.toJsonValue(getName()));
		
		JSONArray rowsArr = new JSONArray();
		for(int i=0; i< rows.size(); i++)
		{
			requireRow(i+1);
			JSONObject rowObj = new JSONObject();
			for(int j=1; j<= metadata.getFieldCount(); j++){
				Field f = metadata.getField(j);
				switch(f.getType())
				{
				case 'S':
					rowObj.put(f.getName(), getString(j));
					break;
				case 'L':
					rowObj.put(f.getName(), getLong(j));
					break;
				case 'I':
					rowObj.put(f.getName(), getInt(j));
					break;
				case 'D':
					rowObj.put(f.getName(), getDouble(j));
					break;
				case 'A':
					JSONArray arr = new JSONArray();
					for(String str : getStringArray(j))
					{
						arr.put(str);
					}
					
					rowObj.put(f.getName(), arr);
					break;
				case 'R':
					rowObj.put(f.getName(), Base64.encodeToString(getBytes(j)));
					break;
				default:
				}
			}
			rowsArr.put(rowObj);
		}
		// 空结果集没有可选中的行
		if (rows.size() > 0) {
			// The loop leaves rowIndex equal to the row count, so this reselects the last row, and
			// the cursor stays there afterwards.
			requireRow(rowIndex);
		}
		o.put("Rows", rowsArr);
		return o;
	}
}
