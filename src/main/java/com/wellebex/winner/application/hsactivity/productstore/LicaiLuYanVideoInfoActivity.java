/*
 * Road-show page. The base info screen posts the product code to selectRoadShow and lists these
 * five fields as "label：value" rows, in the pair order below.
 */
package com.wellebex.winner.application.hsactivity.productstore;

/**
 * 路演信息：路演主题、时间、主讲人、内容与视频地址。
 */
public class LicaiLuYanVideoInfoActivity extends LicaiFundInfoActivity {

    @Override
    protected String getPath() {
        return "/FundInfoController/selectRoadShow";
    }

    @Override
    protected String[] getFields() {
        return new String[] {"c_title", "路演主题", "d_showdate", "路演时间", "c_speaker", "主讲人", "c_content", "路演内容", "c_video_url", "视频地址"};
    }

    @Override
    public CharSequence getCustomeTitle() {
        return "路演信息";
    }
}
