// Stand-in for MPAndroidChart (Description): the description text of a chart.
package com.github.mikephil.charting.components;

/**
 * Holds no text, unlike the library's Description.
 */
public class Description extends ComponentBase {
}
