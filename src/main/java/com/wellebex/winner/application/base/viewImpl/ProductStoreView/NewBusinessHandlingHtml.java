package com.wellebex.winner.application.base.viewImpl.ProductStoreView;

import com.wellebex.winner.application.base.viewImpl.BopActivity;

/**
 * 业务办理 of the personal centre ("1-50-7"): the business-handling web page of BopActivity.
 */
public class NewBusinessHandlingHtml extends BopActivity {
}
