// Stand-in for MPAndroidChart (ComponentBase): a part of a chart that can be switched on and off.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
