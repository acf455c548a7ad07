// Stand-in for the Polyv video SDK (PolyvQuestionAnswerVO): how a question of a video was answered.
package com.easefun.polyvsdk.vo;

public class PolyvQuestionAnswerVO {
    private final String vid;
    private final String questionId;
    private final int answerType;

    public PolyvQuestionAnswerVO(String vid, String questionId, int answerType) {
        this.vid = vid;
        this.questionId = questionId;
        this.answerType = answerType;
    }

    public String getVid() {
        return vid;
    }

    public String getQuestionId() {
        return questionId;
    }
}
