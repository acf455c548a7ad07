/*
 * Gives the y value a line chart's fill area reaches down to, taken only from the chart's current
 * y bounds; the data set is not consulted.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class CustomFillFormatter implements IFillFormatter {

    @Override
    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {

        float fillMin;

        float max = dataProvider.getYChartMax();
        float min = dataProvider.getYChartMin();

        // fill down to the lower of the two chart bounds
        if (max >= min) {
            // With max 100 and min -20 the fill ends at -20.
            fillMin = min;
        } else {
            fillMin = max;
        }

        return fillMin;
    }
}
