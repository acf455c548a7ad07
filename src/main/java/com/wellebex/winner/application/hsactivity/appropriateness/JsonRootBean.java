/*
 * Holds one question with a nested list of AnswerVo answers; every field is a String or a list
 * that the setters store and the getters return as given, with no checks or defaults.
 */
package com.wellebex.winner.application.hsactivity.appropriateness;

import java.util.List;

/**
 * One question of the suitability paper as the risk server sends it (getOnePaperAll.json):
 * number, kind ("0" single choice), text and its answers.
 */
public class JsonRootBean {

    private String question_no;
    /**
     * Stored as any string; nothing here enforces single choice or checks the kind.
     */
    private String question_kind;
    private String question_content;
    /**
     * Null until set, so callers walking the answers must handle null as well as an empty list.
     */
    private List<AnswerVo> answerVo;

    public String getQuestion_no() {
        return question_no;
    }

    public void setQuestion_no(String question_no) {
        this.question_no = question_no;
    }

    public String getQuestion_kind() {
        return question_kind;
    }

    public void setQuestion_kind(String question_kind) {
        this.question_kind = question_kind;
    }

    public String getQuestion_content() {
        return question_content;
    }

    public void setQuestion_content(String question_content) {
        this.question_content = question_content;
    }

    public List<AnswerVo> getAnswerVo() {
        return answerVo;
    }

    public void setAnswerVo(List<AnswerVo> answerVo) {
        this.answerVo = answerVo;
    }

    /** One answer: its number (sent back as question_no#answer_no) and text. */
    public static class AnswerVo {

        /**
         * Stored verbatim; joining it with question_no happens outside this class.
         */
        private String answer_no;
        private String answer_content;

        public String getAnswer_no() {
            return answer_no;
        }

        public void setAnswer_no(String answer_no) {
            this.answer_no = answer_no;
        }

        public String getAnswer_content() {
            return answer_content;
        }

        public void setAnswer_content(String answer_content) {
            this.answer_content = answer_content;
        }
    }
}
