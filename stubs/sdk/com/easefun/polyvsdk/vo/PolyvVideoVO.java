// Stand-in for the Polyv video SDK (PolyvVideoVO): a video and whether it carries questions.
package com.easefun.polyvsdk.vo;

public class PolyvVideoVO {
    private final String vid;
    private final boolean hasQuestions;

    public PolyvVideoVO(String vid, boolean hasQuestions) {
        this.vid = vid;
        this.hasQuestions = hasQuestions;
    }

    public String getVid() {
        return vid;
    }

    public boolean hasQuestions() {
        return hasQuestions;
    }
}
