// Stand-in for the Polyv video SDK (QuestionDatabaseService): the questions of each video, kept in memory and read page by page.
package com.easefun.polyvsdk.database.question;

import com.easefun.polyvsdk.vo.PolyvQuestionVO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuestionDatabaseService {
    private final Map<String, PolyvQuestionVO> mQuestions = new LinkedHashMap<>();
    private int mOffset;
    private int mLimit = Integer.MAX_VALUE;

    public synchronized void setQueryParams(int offset, int limit, int step) {
        mOffset = offset;
        mLimit = limit;
    }

    public synchronized List<PolyvQuestionVO> getQuestions(String vid) {
        List<PolyvQuestionVO> list = new ArrayList<>();
        int index = 0;
        for (PolyvQuestionVO q : mQuestions.values()) {
            if (q.getVid().equals(vid) && index++ >= mOffset && list.size() < mLimit) {
                list.add(q);
            }
        }
        return list;
    }

    public synchronized void saveQuestions(List<PolyvQuestionVO> questions) {
        for (PolyvQuestionVO q : questions) {
            mQuestions.put(q.getVid() + "/" + q.getQuestionId(), q);
        }
    }
}
