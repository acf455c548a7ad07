package com.wellebex.winner.application.hsactivity.base.items;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.wellebex.armo.sdk.common.busi.TablePacket;

/**
 * A list row bound to one row of a TablePacket. The packet itself is kept (getDataSet), so a
 * click handler moves its cursor to the row again before reading it.
 */
public class DataSetTableView extends LinearLayout {

    protected TablePacket dataSet;
    protected int rowIndex;
    private CheckBox checkBox;

    public DataSetTableView(Context context) {
        super(context);
    }

    public void setDataSetRow(TablePacket packet, int index) {
        this.dataSet = packet;
        this.rowIndex = index;
        // Rows share one packet, so its cursor points at whichever row was bound last. It is set
        // here so the caller can read this row right away.
        packet.setRowIndex(index);
    }

    /**
     * Unboxes the index, so a null index throws NullPointerException.
     */
    public void setDataSetRow(TablePacket packet, Integer index) {
        setDataSetRow(packet, index.intValue());
    }

    /**
     * Binds the row and puts a check box before it; enabled false shows the box but refuses
     * changes (a row that must stay selected).
     */
    public void setDataSetWithCheck(TablePacket packet, int index, boolean checked,
            CompoundButton.OnCheckedChangeListener listener, boolean enabled) {
        setDataSetRow(packet, index);
        if (checkBox == null) {
            checkBox = new CheckBox(getContext());
            // Created once and put at index 0, so the box comes before the row content and is
            // reused on rebinding.
            addView(checkBox, 0);
        }
        // The listener is removed first so that setChecked on a reused row does not call the
        // listener left from its previous row.
        checkBox.setOnCheckedChangeListener(null);
        // The tag carries the row index, so one shared listener can tell which row changed.
        checkBox.setTag(index);
        checkBox.setChecked(checked);
        checkBox.setEnabled(enabled);
        checkBox.setOnCheckedChangeListener(listener);
    }

    public TablePacket getDataSet() {
        // Other rows may have moved the shared cursor, so it is put back on this row before
        // returning.
        if (dataSet != null) {
            dataSet.setRowIndex(rowIndex);
        }
        return dataSet;
    }
}
