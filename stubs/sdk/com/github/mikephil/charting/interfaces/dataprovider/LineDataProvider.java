// Stand-in for MPAndroidChart (LineDataProvider): the y range of a line chart.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {

    float getYChartMax();

    float getYChartMin();
}
