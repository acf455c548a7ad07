/*
 * Callback contract for JSON-defined actions, receiving a Context, the action's JSONObject and a
 * Bundle.
 */
package com.wellebex.gmubase.manager;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * GMU Action接口.
 *  在GMU配置文件里,通过json定义事件
 */
public interface IGMUAction {

  public void perform(Context activity, JSONObject jsonObject, Bundle bundle);
}
