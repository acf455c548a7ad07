/*
 * Main page selectors with explicit codes 0, 1 and 2, which match their positions.
 */
package com.qualerex.cloudroomvideosdk.model;

public enum MAIN_PAGE
{
    MAINPAGE_VIDEOWALL(0),
    MAINPAGE_SHARE(1),
    MAINPAGE_WHITEBOARD(2);
    private int value;

    MAIN_PAGE(int value)
    {
        this.value = value;
    }

    public int value()
    {
        return value;
    }

    private int MAIN_PAGE_value()
    {
        return this.value;
    }

    /**
     * Looks up by the stored code and returns MAINPAGE_VIDEOWALL for any code with no match.
     */
    private static MAIN_PAGE valueOf(int value)
    {
        MAIN_PAGE enumVal = MAINPAGE_VIDEOWALL;
        for (MAIN_PAGE type : MAIN_PAGE.values()) {
            if (type.value() == value) {
                enumVal = type;
                break;
            }
        }

        return enumVal;
    }
}
