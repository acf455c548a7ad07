/*
 * Contract for a GMU page: it exposes output parameters as a string map and can be hidden or
 * closed.
 */
package com.wellebex.gmubase.manager;

import java.util.Map;

/**
 * GMU页面接口：页面的输出参数、隐藏与关闭
 */
public interface IGMUPage {

    Map<String, String> outputParams();

    void hideGmu();

    void closeGmu();
}
