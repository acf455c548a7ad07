/*
 * Video pixel formats with explicit codes, 0 for YUV420P and 30 for ARGB32, so a code is not the
 * position.
 */
package com.qualerex.cloudroomvideosdk.model;

public enum VIDEO_FORMAT
{
  VFMT_YUV420P(0),
  VFMT_ARGB32(30);
  private int value;

  VIDEO_FORMAT(int value)
  {
    this.value = value;
  }

  public int value()
  {
    return this.value;
  }

  private int VIDEO_FORMAT_value()
  {
    return this.value;
  }

  /**
   * Unmatched codes fall back to VFMT_YUV420P.
   */
  protected static VIDEO_FORMAT valueOf(int value)
  {
    VIDEO_FORMAT enumVal = VFMT_YUV420P;
    for (VIDEO_FORMAT type : VIDEO_FORMAT.values()) {
      if (type.value() == value) {
        enumVal = type;
        break;
      }
    }

    return enumVal;
  }
}
