/*
 * Video size levels with explicit codes 2 to 13, rising in the order declared.
 */
package com.qualerex.cloudroomvideosdk.model;

public enum VIDEO_SIZE_TYPE {
    VSIZE_SZ_128(2),
    VSIZE_SZ_160(3),
    VSIZE_SZ_192(4),
    VSIZE_SZ_256(5),
    VSIZE_SZ_288(6),
    VSIZE_SZ_320(7),
    VSIZE_SZ_360(8),
    VSIZE_SZ_400(9),
    VSIZE_SZ_480(10),
    VSIZE_SZ_576(11),
    VSIZE_SZ_720(12),
    VSIZE_SZ_1080(13);

    private int value;

    private VIDEO_SIZE_TYPE(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    private int VIDEO_SIZE_TYPE_value() {
        return value;
    }

    /**
     * Searches by the stored code, not the position, so 2 finds VSIZE_SZ_128 and 13 finds
     * VSIZE_SZ_1080; 0, 1 or anything above 13 falls back to VSIZE_SZ_128.
     */
    protected static VIDEO_SIZE_TYPE valueOf(int value) {
        VIDEO_SIZE_TYPE enumVal = VSIZE_SZ_128;
        for (VIDEO_SIZE_TYPE type : VIDEO_SIZE_TYPE.values()) {
            if (type.value() == value) {
                enumVal = type;
                break;
            }
        }

        return enumVal;
    }
}
