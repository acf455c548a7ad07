package com.wellebex.winner.application.hsactivity.setting;

/**
 * 个人信息("1-20-1-3")：与 NewPersonalInformationActivity 同一页面。
 */
public class PersonalInformationActivity extends NewPersonalInformationActivity {
}
