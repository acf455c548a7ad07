package com.wellebex.winner.application.hsactivity.quote.tick;

/**
 * One line of the tick list: time (minute of the day), price and volume texts with their colours,
 * and for futures the open/close label and the change of open interest.
 */
public class MingxiItem {
    private final long minute;
    private final int type;
    private final String priceText;
    private final String volume;
    private final int volumeColor;
    private final int priceColor;
    private final String positionLabel;
    private final long positionChange;
    /** A heading line of the grouped list (it shows only the time of the records under it). */
    private boolean title;

    public MingxiItem(long minute, int type, String priceText, String volume, int volumeColor, int priceColor) {
        // Lines that are not futures have an empty open/close label and zero change of open
        // interest.
        this(minute, type, priceText, volume, volumeColor, priceColor, "", 0);
    }

    public MingxiItem(long minute, int type, String priceText, String volume, int volumeColor, int priceColor,
            String positionLabel, long positionChange) {
        this.minute = minute;
        this.type = type;
        this.priceText = priceText;
        this.volume = volume;
        this.volumeColor = volumeColor;
        this.priceColor = priceColor;
        this.positionLabel = positionLabel;
        this.positionChange = positionChange;
    }

    /** A copy of another line (the heading line of a time group starts as a copy of its first record). */
    public MingxiItem(MingxiItem other) {
        this(other.minute, other.type, other.priceText, other.volume, other.volumeColor, other.priceColor,
                other.positionLabel, other.positionChange);
    }

    public boolean isTitle() {
        return title;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }

    /** The minute of the day as HH:mm. */
    public String getTimeText() {
        // For example, 575 gives "09:35". The % 24 wraps values past midnight, so 1445 gives
        // "00:05".
        return String.format("%02d:%02d", (minute / 60) % 24, minute % 60);
    }

    public String getPriceText() {
        return priceText;
    }

    public String getVolume() {
        return volume;
    }

    public int getVolumeColor() {
        return volumeColor;
    }

    public int getPriceColor() {
        return priceColor;
    }

    public String getPositionLabel() {
        return positionLabel;
    }

    public long getPositionChange() {
        return positionChange;
    }
}
