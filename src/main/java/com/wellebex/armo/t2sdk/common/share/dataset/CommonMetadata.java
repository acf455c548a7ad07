/*
 * Keeps a dataset's column definitions in order, plus a map from name to column number, so a
 * column can be found by position or by name. Column numbers are 1-based list positions: 0 means
 * missing, and column n is list slot n-1.
 */
package com.wellebex.armo.t2sdk.common.share.dataset;

import com.wellebex.armo.t2sdk.common.share.event.field.Field;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结果集的列定义。列号从1开始，0表示没有该列。
 */
public class CommonMetadata {

	private final List<Field> fields = new ArrayList<Field>();
	private final Map<String, Integer> indexes = new HashMap<String, Integer>();

	/** 加一列并返回列号；同名列已存在时返回它的列号。 */
	public int addField(Field field) {
		// Names are unique. Adding "price" a second time returns its existing number and keeps the
		// first field, including its type.
		Integer index = indexes.get(field.getName());
		if (index != null) {
			return index;
		}
		fields.add(field);
		// The new column's number is the list size after adding, e.g. the third field gets 3.
		indexes.put(field.getName(), fields.size());
		return fields.size();
	}

	public void clear() {
		fields.clear();
		indexes.clear();
	}

	public Field getField(int colIndex) {
		// There is no bounds check: 0 or a number above the count makes the list throw
		// IndexOutOfBoundsException, so check with isValidColumn first.
		return fields.get(colIndex - 1);
	}

	public int getFieldCount() {
		return fields.size();
	}

	public int getFieldIndex(String name) {
		// A null name returns 0 without querying the map.
		Integer index = name == null ? null : indexes.get(name);
		return index == null ? 0 : index;
	}

	public String getFieldName(int colIndex) {
		return getField(colIndex).getName();
	}

	public char getFieldType(int colIndex) {
		return getField(colIndex).getType();
	}

	public boolean isValidColumn(int colIndex) {
		return colIndex >= 1 && colIndex <= fields.size();
	}

	/**
	 * Gives one object per column in column order, with Type as a one-character string such as
	 * "S".
	 */
	public JSONArray toJson() throws JSONException {
		JSONArray arr = new JSONArray();
		for (Field f : fields) {
			JSONObject o = new JSONObject();
			o.put("Name", f.getName());
			o.put("Type", String.valueOf(f.getType()));
			arr.put(o);
		}
		return arr;
	}
}
