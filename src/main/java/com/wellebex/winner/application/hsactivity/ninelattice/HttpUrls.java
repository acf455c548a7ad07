/*
 * Holds one servlet URL, read once from the application's parameter config when this class
 * initializes.
 */
package com.wellebex.winner.application.hsactivity.ninelattice;

import com.wellebex.winner.application.base.WinnerApplication;

public class HttpUrls {

    /** 资管门户的 JSON 接口地址，来自设置 asset_servlet_url */
    public static final String SERVLET_URL = WinnerApplication.getInstance().getParamConfig().getValue("asset_servlet_url");
}
