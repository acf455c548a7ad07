// Stand-in for the Polyv video SDK (QuestionAnswerDatabaseService): the answers given to each video's questions, kept in memory.
package com.easefun.polyvsdk.database.answer;

import com.easefun.polyvsdk.vo.PolyvQuestionAnswerVO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuestionAnswerDatabaseService {
    private final Map<String, PolyvQuestionAnswerVO> mAnswers = new LinkedHashMap<>();
    private int mOffset;
    private int mLimit = Integer.MAX_VALUE;

    public synchronized void setQueryParams(int offset, int limit, int step) {
        mOffset = offset;
        mLimit = limit;
    }

    public synchronized List<PolyvQuestionAnswerVO> getAnswers(String vid) {
        List<PolyvQuestionAnswerVO> list = new ArrayList<>();
        int index = 0;
        for (PolyvQuestionAnswerVO a : mAnswers.values()) {
            if (a.getVid().equals(vid) && index++ >= mOffset && list.size() < mLimit) {
                list.add(a);
            }
        }
        return list;
    }

    public synchronized void saveAnswer(PolyvQuestionAnswerVO answer) {
        mAnswers.put(answer.getVid() + "/" + answer.getQuestionId(), answer);
    }
}
