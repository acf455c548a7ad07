/*
 * Plain data holder for one feedback record: twelve numbered text fields and a map from string
 * keys to bitmaps. It has no logic, so each getter returns exactly what its setter last stored, or
 * null if that setter was never called. The class gives the fields no checks, no defaults and no
 * order between calls.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.graphics.Bitmap;

import java.util.Map;

public class FeedbackInfoModel {
    /**
     * The twelve text fields get no meaning from this class; each is a free string that callers
     * fill and read by number.
     */
    private String text1;

    private String text2;

    private String text3;

    private String text4;

    private String text5;

    private String text6;

    private String text7;

    private String text8;

    private String text9;

    private String text10;

    private String text11;

    private String text12;

    /**
     * Maps string keys to decoded Bitmap images.
     */
    private Map<String, Bitmap> imageMap;

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText3() {
        return text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public String getText4() {
        return text4;
    }

    public void setText4(String text4) {
        this.text4 = text4;
    }

    public String getText5() {
        return text5;
    }

    public void setText5(String text5) {
        this.text5 = text5;
    }

    public String getText6() {
        return text6;
    }

    public void setText6(String text6) {
        this.text6 = text6;
    }

    public String getText7() {
        return text7;
    }

    public void setText7(String text7) {
        this.text7 = text7;
    }

    public String getText8() {
        return text8;
    }

    public void setText8(String text8) {
        this.text8 = text8;
    }

    public String getText9() {
        return text9;
    }

    public void setText9(String text9) {
        this.text9 = text9;
    }

    public String getText10() {
        return text10;
    }

    public void setText10(String text10) {
        this.text10 = text10;
    }

    public String getText11() {
        return text11;
    }

    public void setText11(String text11) {
        this.text11 = text11;
    }

    public String getText12() {
        return text12;
    }

    public void setText12(String text12) {
        this.text12 = text12;
    }

    public Map<String, Bitmap> getImageMap() {
        return imageMap;
    }

    /**
     * Stores the caller's map reference itself, so later changes to that map show through
     * getImageMap.
     */
    public void setImageMap(Map<String, Bitmap> imageMap) {
        this.imageMap = imageMap;
    }


}
