// Stand-in for the Polyv video SDK (IPolyvOnQuestionOutListener).
package com.easefun.polyvsdk.video.listener;

import com.easefun.polyvsdk.QuestionVO;

public interface IPolyvOnQuestionOutListener {

    void onQuestionOut(QuestionVO questionVO);
}
