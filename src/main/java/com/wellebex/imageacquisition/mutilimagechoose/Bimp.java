/*
 * Process-wide holder for the album picker's decoded images, refilled by AlbumActivity.send before
 * it notifies its listener.
 */
package com.wellebex.imageacquisition.mutilimagechoose;

import com.wellebex.imageacquisition.mutilimagechoose.model.ImageBean;

import java.util.ArrayList;

/**
 * 多选相册的选择结果，发送后由LightJSAPI.sendImageList清空
 */
public class Bimp {
    public static final ArrayList<ImageBean> selectedImages = new ArrayList<ImageBean>();
}
