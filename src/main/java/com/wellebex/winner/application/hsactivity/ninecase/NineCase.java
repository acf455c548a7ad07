/*
 * Plain pair of NineCaseModel entries, a primary and a secondary. Each is null until set and can
 * be read back through its getter.
 */
package com.wellebex.winner.application.hsactivity.ninecase;

import com.wellebex.winner.model.NineCaseModel;

public class NineCase {

    /**
     * Package-private, so code in this package may also assign these directly.
     */
    NineCaseModel primaryModel;
    NineCaseModel secondaryModel;

    public NineCaseModel getPrimaryModel() {
        return primaryModel;
    }

    public void setPrimaryModel(NineCaseModel primaryModel) {
        this.primaryModel = primaryModel;
    }

    public NineCaseModel getSecondaryModel() {
        return secondaryModel;
    }

    public void setSecondaryModel(NineCaseModel secondaryModel) {
        this.secondaryModel = secondaryModel;
    }
}
