// Stand-in for the Polyv video SDK (IPolyvOnQuestionAnswerTipsListener).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnQuestionAnswerTipsListener {

    void onAnswerTips(String answerTips);
}
