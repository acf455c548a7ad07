// Stand-in for MPAndroidChart (Easing): the easing names a chart animation takes.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        Linear, EaseInOutQuad
    }
}
