/*
 * Keeps values in insertion order in a list and maps each string id to its list position, so
 * lookups by id and by position agree.
 */
package com.wellebex.armo.t2sdk.common.share.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 索引Map，在list之上增加了id索引。<br>
 * 1.使用list作为底层数据结构，保证了按顺序遍历。<br>
 * 2.增加了id索引，可按id返回index。<br>
 *
 */
public class IndexMap<T> {
	
	private List<T> list = new ArrayList<T>();
	
	private Map<String, Integer> indexes = new HashMap<String, Integer>();
	
	/**
	 * Replacing an existing id keeps its original position.
	 */
	public void put(String id, T v) {
		Integer index = this.indexes.get(id);
		if (index != null) {
			list.set(index, v);
		} else {
			list.add(v);
			this.indexes.put(id, list.size() - 1);
		}
	}
	
	/**
	 * Removal shifts later list entries down, so every index above the removed one is decremented:
	 * with a, b, c at 0, 1, 2, removing b moves c to 1.
	 */
	public T remove(String id) {
		Integer index = this.indexes.remove(id);
		T old = null;
		if (index != null) {
			old = list.get(index);
			list.remove(index.intValue());
			for (Map.Entry<String, Integer> e : this.indexes.entrySet()) {
				if (e.getValue() > index) {
					e.setValue(e.getValue() - 1);
				}
			}
		}
		return old;
	}
	
	public T get(String id) {
		Integer index = this.indexes.get(id);
		return index != null ? list.get(index) : null;
	}
	
	public T getAt(int index) {
		return list.get(index);
	}
	
	public int indexOf(String id) {
		Integer index = this.indexes.get(id);
		return index != null ? index : -1;
	}
	
	public int size() {
		return this.indexes.size();
	}
	
	public void clear() {
		this.list.clear();
		this.indexes.clear();
	}
	
	/**
	 * Both getters return the backing objects themselves, so edits made through them can leave the
	 * list and the id map out of step.
	 */
	public List<T> getList() {
		return list;
	}
	
	public Map<String, Integer> getIndexes() {
		return indexes;
	}
	
}
