/*
 * Holds the risk-service endpoint URLs, each built by appending a fixed path to the base server
 * address taken from parameter config.
 */
package com.wellebex.winner.application.hsactivity.appropriateness;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.data.paramconfig.ParamConfig;

public class RiskRequset {
    /**
     * Evaluated once, when the class is first loaded, so WinnerApplication and its param config
     * must be ready by then, and later config changes are not picked up. No separator is added, so
     * each URL is exactly the base text followed by its path.
     */
    public static final String risk_base_server = WinnerApplication.getInstance().getParamConfig().getValue(ParamConfig.RISK_BASE_SERVER);
    public static final String risk_search_server = risk_base_server + "yafco/queryForClient.json";
    public static final String test_search_server = risk_base_server + "citicsf/searchCustomer.json";
    public static final String test_all_search_server = risk_base_server + "citicsf/getOnePaperAll.json";
    public static final String test_post_server = risk_base_server + "citicsf/countQuestionAnswer.json";
    public static final String test_post_confirm_server = risk_base_server + "citicsf/comfireQuestionAnswer.json";
    public static final String add_task_server = risk_base_server + "yafco/addTaskForDocument.json";
    public static final String task_search_server = risk_base_server + "yafco/queryForTaskDoc.json";
    public static final String task_submit_server = risk_base_server + "yafco/submitTaskForDocument.json";
    public static final String query_ProperDict_server = risk_base_server + "yafco/queryProperDict.json";
}
