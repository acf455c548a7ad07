package com.wellebex.winner.application.base.viewImpl.ProductStoreView;

import android.content.Context;
import android.os.Bundle;

/**
 * The wealth page of the bottom bar ("理财", products_mall_mode other than 金玉管家): the 财富圈
 * product lists.
 */
public class YALicaiMainView extends YACaiFuQuan {

    /**
     * Adds nothing: the bottom-bar page is YACaiFuQuan under this name.
     */
    public YALicaiMainView(Context context, String viewId, Bundle bundle) {
        super(context, viewId, bundle);
    }
}
