/*
 * Builds a menu of trade buttons from the trade system configuration, and sends each tap to a
 * login screen, a mapped activity or an in-place view change. getView walks the inherited category
 * list. For each category it either lays out one vertical block for the whole category or one
 * block per tab. Each block is filled by createButton with a divider after every button. Every
 * button carries the type of the first entry in tradeTypeItems.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.TradeOnClickListener;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.activity.LoginActivity;
import com.wellebex.winner.data.tradeconfig.TradeSysConfig;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.util.List;

/**
 * categoryItems, sysType, tradeTypeItems and activity come from ShowWidget; getView expects
 * categoryItems and tradeTypeItems to be populated before it runs.
 */
public class NormalShowWidget extends ShowWidget {
    public NormalShowWidget(Activity activity, Handler mHandler) {
        super(activity, mHandler);
    }

    @Override
    @SuppressLint("InlinedApi")
    public void getView(ViewGroup mView) {
        // Each category adds zero or more vertical blocks to mView, in category order.
        for (TradeSysConfig.TradeSysConfigItem tradeItem : categoryItems) {
            String catName = tradeItem.getName();

            // 获取二级界面的数据
            List<TradeSysConfig.TradeSysConfigItem> itemList = WinnerApplication.getInstance().getTradeSysConfig()
                    .getTabItems(sysType, catName);

            // No tab items (null or empty) means the category is flat: its items are fetched with
            // a null tab key and go into a single block.
            if (itemList == null || 0 == itemList.size()) {
                List<TradeSysConfig.TradeSysConfigItem> subList = WinnerApplication.getInstance().getTradeSysConfig()
                        .getItems(sysType, catName, null);
                // A null item list skips the category, while an empty list still adds an empty
                // block with its 28-pixel bottom padding.
                if (subList != null) {
                    LinearLayout tabLayout = new LinearLayout(this.activity);
                    tabLayout.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT));
                    tabLayout.setOrientation(LinearLayout.VERTICAL);
                    tabLayout.setPadding(0, 0, 0, 28);

                    for (TradeSysConfig.TradeSysConfigItem item : subList) {
                        // tradeTypeItems.get(0) needs at least one entry in that list, and every
                        // button in every block gets that same trade type.
                        tabLayout.addView(createButton(item.getName(), item.getCaption(),
                                tradeTypeItems.get(0).getType()));
                        // 分隔线
                        View trendView = new View(this.activity);
                        // The full-width view, 1 pixel high, acts as a divider and is added after
                        // every button, including the last, so each block ends with a line above
                        // its padding.
                        trendView.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, 1));
                        trendView.setBackgroundResource(R.color.gray);// 分界线
                        tabLayout.addView(trendView);

                    }
                    mView.addView(tabLayout);
                }
            } else {
                for (TradeSysConfig.TradeSysConfigItem item : itemList) {
                    String mKey = item.getName();

                    List<TradeSysConfig.TradeSysConfigItem> subList = WinnerApplication.getInstance()
                            .getTradeSysConfig().getItems(sysType, catName, mKey);

                    // break leaves only this category's tab loop, and the outer loop moves on to
                    // the next category. For tabs A, B and C where B has no item list, only A's
                    // block is added.
                    if (subList == null) {
                        break;
                    }

                    LinearLayout tabLayout = new LinearLayout(this.activity);
                    tabLayout.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT));
                    tabLayout.setOrientation(LinearLayout.VERTICAL);
                    tabLayout.setPadding(0, 0, 0, 28);

                    for (TradeSysConfig.TradeSysConfigItem tradeSysConfigItem : subList) {
                        tabLayout.addView(createButton(tradeSysConfigItem.getName(), tradeSysConfigItem.getCaption(),
                                tradeTypeItems.get(0).getType()));
                        // 分隔线
                        View trendView = new View(this.activity);
                        trendView.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, 1));
                        trendView.setBackgroundResource(R.color.gray);// 分界线
                        tabLayout.addView(trendView);

                    }
                    mView.addView(tabLayout);

                }
            }
        }
    }

    @Override
    @SuppressLint({"InlinedApi", "InflateParams"})
    protected Button createButton(final String jumpId, String caption, final int tradeType) {
        // Inflated with no parent, so the layout's root element must be a Button; the LinearLayout
        // it is added to supplies its layout parameters.
        Button mButton = (Button) this.activity.getLayoutInflater().inflate(R.layout.normal_show_widget, null);
        mButton.setText(caption);
        // TradeOnClickListener is given tradeType and calls onTradeResult with the tapped view and
        // an isLogin flag; jumpId and tradeType are final so the callback can capture them.
        mButton.setOnClickListener(new TradeOnClickListener(tradeType, new TradeOnClickListener.OnTradeClick() {

            @Override
            public void onTradeResult(View v, boolean isLogin) {
                HsLog.info("----------jumpId-->" + jumpId);
                // While the runtime config reports clicks as blocked, a tap produces only the log
                // line above.
                if (WinnerApplication.getInstance().getRuntimeConfig().isClickBlocked()) {
                    return;
                }

                // With isLogin true the target is not opened directly: LoginActivity starts with
                // the trade type, a fixed activity_id, and jumpId as next_activity_id.
                if (isLogin) {
                    Intent intent = new Intent(v.getContext(), LoginActivity.class);
                    intent.putExtra("tradeType", tradeType);
                    intent.putExtra("activity_id", "1-21-1");
                    intent.putExtra("next_activity_id", jumpId);
                    v.getContext().startActivity(intent);
                } else {
                    // An id mapped to an activity forwards with the session through ForwardUtils;
                    // a view id switches the view in place through UiManager.
                    if (com.wellebex.winner.application.activitycontrol.ActivityMapping.getInstance()
                            .getActivityStruct(jumpId) != null) {
                        // The forwarding intent carries only next_activity_id, and ForwardUtils
                        // also receives jumpId as its target.
                        Intent intent = new Intent();
                        intent.putExtra("next_activity_id", jumpId);
                        ForwardUtils.forwardWithSession(v.getContext(), jumpId, intent);
                    } else {
                        UiManager.getInstance().changeView(jumpId, null);
                    }
                }
            }
        }));
        return mButton;
    }
}
