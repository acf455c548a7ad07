// Stand-in for MPAndroidChart (ComponentBase): a part of a chart that can be switched on and off; g() is the callers' name.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    /** Same as setEnabled. */
    public void g(boolean enabled) {
        mEnabled = enabled;
    }
}
