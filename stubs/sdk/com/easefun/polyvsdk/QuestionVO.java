// Stand-in for the Polyv video SDK (QuestionVO): a question shown during a video, as handed to the listeners.
package com.easefun.polyvsdk;

import java.util.List;

public class QuestionVO {
    private final String mQuestionId;
    private final String mQuestion;
    private final List<ChoicesVO> mChoices;

    public QuestionVO(String questionId, String question, List<ChoicesVO> choices) {
        mQuestionId = questionId;
        mQuestion = question;
        mChoices = choices;
    }

    public static class ChoicesVO {
        private final String mAnswer;
        private final int mRightAnswer;

        public ChoicesVO(String answer, int rightAnswer) {
            mAnswer = answer;
            mRightAnswer = rightAnswer;
        }

        /** 1 when this choice is a right one. */
        public int getRightAnswer() {
            return mRightAnswer;
        }
    }
}
