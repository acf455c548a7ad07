package com.wellebex.gmubase.widget.bean;

import android.os.Parcelable;
import android.util.SparseArray;

/**
 * 按位置保存的红点数据，可放入Bundle传给弹出菜单
 */
public class SparseParcelableArray extends SparseArray<Parcelable> {
}
