package com.wellebex.gmubase.widget;

import com.wellebex.gmubase.manager.IGMUPage;

import java.util.HashMap;
import java.util.Map;

/**
 * GMU页面基类。
 * 如果要把Activity作为gmu页面，请继承此类。
 */
public abstract class GMUBaseActivity extends PageBaseActivity implements IGMUPage {

    @Override
    public Map<String, String> outputParams() {
        return new HashMap<String, String>();
    }

    /**
     * 隐藏界面
     */
    @Override
    public void hideGmu() {
        setVisible(false);
    }

    /**
     * 关闭界面
     */
    @Override
    public void closeGmu() {
        finish();
    }
}
