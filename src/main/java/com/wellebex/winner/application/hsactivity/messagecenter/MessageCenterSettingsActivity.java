package com.wellebex.winner.application.hsactivity.messagecenter;

/**
 * 消息设置("2-22-1")：与 MessageCenterSettingActivity 同一页面。
 */
public class MessageCenterSettingsActivity extends MessageCenterSettingActivity {
}
