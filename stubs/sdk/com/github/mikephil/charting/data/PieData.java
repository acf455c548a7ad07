// Stand-in for MPAndroidChart (PieData): the one data set of a pie chart.
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        mDataSets.add(dataSet);
    }
}
