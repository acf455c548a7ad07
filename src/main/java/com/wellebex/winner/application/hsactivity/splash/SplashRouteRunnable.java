/*
 * Chooses the screen to open once the splash finishes and, in most branches, finishes the splash
 * activity. Conditions are checked in a fixed priority order. The first is show_type_home equal to
 * 3, then the static versionUpgraded flag, then is_forbidden_reg, then a "type" extra on the
 * launching intent. The last case is a fallback driven by the trade session and the
 * autoLoginFailed flag.
 */
package com.wellebex.winner.application.hsactivity.splash;

import android.content.Intent;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.ForwardUtils;

class SplashRouteRunnable implements Runnable
{
    final SplashActivity activity;

    SplashRouteRunnable(SplashActivity splashactivity)
    {
        activity = splashactivity;
    }

    @Override
    public void run()
    {
        // 直接跳到首页
        if (activity.app.getParamConfig().getTimeout("show_type_home") == 3)
        {
            // show_type_home is read through getTimeout as a number, and the value 3 opens "1-4"
            // ahead of every other check.
            activity.setStatusText("启动主页...");
            ForwardUtils.toActivityById(activity, "1-4");
            activity.finish();
        }
        else if (SplashActivity.versionUpgraded)
        {
            // 跳转到第一个页面
            ForwardUtils.toActivityById(activity, "1");
            activity.finish();
            if (!activity.app.getRuntimeConfig().isRegistered()
                    && activity.app.getParamConfig().getBoolean("is_forbidden_reg")) {
                return;
            } else if (!activity.app.getRuntimeConfig().isRegistered()) {
                return;
            }
        }
        else if (activity.app.getParamConfig().getBoolean("is_forbidden_reg"))
        {
            // 服务器屏蔽登陆注册模块后，跳转首页还是交易入口
            if (activity.app.getTradeInfoConfig().hasCurrentSession())
            {
                // When registration is forbidden, an existing trade session goes to the trade
                // entry. Otherwise the screen is chosen by forwardByFunId when that is enabled, or
                // "1-4" is opened.
                activity.setStatusText("启动交易...");
                ForwardUtils.toTradeEntry(activity);
            }
            else
            {
                if (WinnerApplication.getInstance().isForwardByFunIdEnabled()) {
                    activity.forwardByFunId();
                } else {
                    ForwardUtils.toActivityById(activity, "1-4");
                }
            }

            activity.finish();
        }
        else if (activity.getIntent().getExtras() != null
                && activity.getIntent().getExtras().get("type") != null)
        {
            // Types "0", "1" and "2" open "2-99", and type "3" opens "2-8-18", each with the
            // splash intent and its extras. Any other type value opens nothing and leaves the
            // activity unfinished.
            if ("0".equals(activity.getIntent().getExtras().getString(
                    "type"))
                    || "1".equals(activity.getIntent().getExtras()
                    .getString("type"))
                    || "2".equals(activity.getIntent().getExtras()
                    .getString("type")))
            {
                Intent intent = activity.getIntent();
                intent.putExtras(activity.getIntent().getExtras());
                activity.setStatusText("启动消息中心页面...");
                ForwardUtils.toActivity(activity, "2-99", intent);
                activity.finish();
            }
            else if ("3".equals(activity.getIntent().getExtras().getString(
                    "type")))
            {
                Intent intent = activity.getIntent();
                intent.putExtras(activity.getIntent().getExtras());
                activity.setStatusText("启动预警页面...");
                ForwardUtils.toActivity(activity, "2-8-18", intent);
                activity.finish();
            }
        }
        else
        {
            activity.setStatusText("启动注册页面...");
            Intent intent = new Intent();
            // With a trade session, autoLoginFailed opens "1-4", and otherwise "1-50-4" opens with
            // next_activity_id set to "1-50-4". Without a session, autoLoginFailed opens "1-4",
            // and otherwise "1-50-4" opens.
            if (activity.app.getTradeInfoConfig().hasCurrentSession()) {
                if (SplashActivity.autoLoginFailed) {
                    ForwardUtils.toActivityById(activity, "1-4");
                }
                else
                {
                    intent.putExtra("next_activity_id", "1-50-4");
                    ForwardUtils.toActivity(activity, "1-50-4", intent);
                }
            }
            else if (SplashActivity.autoLoginFailed)
            {
                activity.setStatusText("启动主页...");
                ForwardUtils.toActivityById(activity, "1-4");
            }
            else
            {
                activity.setStatusText("启动注册页面...");
                ForwardUtils.toActivityById(activity, "1-50-4");
            }
            // The splash activity is finished after whichever fallback screen was started.
            activity.finish();
        }
    }
}
