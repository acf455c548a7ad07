/*
 * Lists the oil-zone sections whose web address is configured, and opens the chosen one in the web
 * page function 1-90 with its address and title. onCreate keeps only the ITEMS pairs whose
 * parameter value is non-empty. It fills shown and titles in step, so a row's position indexes
 * both the title displayed and its pair.
 */
package com.wellebex.winner.application.hsqh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

/**
 * 原油专区 (2-61-1): 原油资讯、套期保值等栏目, 每项打开参数中配置的网页 (1-90). 未配置地址的栏目不显示.
 */
public class YuanYouActivity extends Activity {
    /**
     * Each entry is a title and the parameter key of its address; the order here is the display
     * order.
     */
    private static final String[][] ITEMS = {
            {"原油资讯", "oil_information_url"}, {"套期保值", "oil_hedging_url"}, {"原油视频", "oil_video_url"},
            {"焦点解读", "oil_focusdescription_url"}, {"数据统计", "oil_datastatistics_url"},
            {"活动专区", "oil_action_url"}, {"原油价格", "oil_price_url"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("原油专区");
        final java.util.List<String[]> shown = new java.util.ArrayList<String[]>();
        java.util.List<String> titles = new java.util.ArrayList<String>();
        // For example, if only oil_price_url is configured, both lists hold one entry and a tap on
        // row 0 opens 原油价格.
        for (String[] item : ITEMS) {
            if (!Tool.isEmpty(WinnerApplication.getInstance().getParamConfig().getValue(item[1]))) {
                shown.add(item);
                titles.add(item[0]);
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The address is read again at tap time, not taken from the filtering pass, so it
                // is the value in the config at the moment of the click.
                intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue(shown.get(position)[1]));
                intent.putExtra("activity_title_key", shown.get(position)[0]);
                ForwardUtils.toActivity(YuanYouActivity.this, "1-90", intent);
            }
        });
        setContentView(list);
    }
}
