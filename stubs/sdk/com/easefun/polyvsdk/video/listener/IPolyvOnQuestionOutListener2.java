// Stand-in for the Polyv video SDK (IPolyvOnQuestionOutListener2).
package com.easefun.polyvsdk.video.listener;

import com.easefun.polyvsdk.vo.PolyvQuestionVO;

public interface IPolyvOnQuestionOutListener2 {

    void onQuestionOut(PolyvQuestionVO questionVO);
}
