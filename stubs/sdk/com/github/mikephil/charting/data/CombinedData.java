// Stand-in for MPAndroidChart (CombinedData): the data of a combined chart (here its line part).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class CombinedData extends ChartData<ILineDataSet> {
    private LineData mLineData;

    /** Sets the line data. */
    public void setData(LineData data) {
        if (mLineData != null) {
            mDataSets.removeAll(mLineData.getDataSets());
        }
        mLineData = data;
        mDataSets.addAll(data.getDataSets());
    }
}
