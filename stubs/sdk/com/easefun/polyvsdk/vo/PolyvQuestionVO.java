// Stand-in for the Polyv video SDK (PolyvQuestionVO): a question of a video, parsed from the exam service's JSON.
package com.easefun.polyvsdk.vo;

import com.easefun.polyvsdk.QuestionVO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PolyvQuestionVO {
    private String questionId;
    private String vid;
    private String question;
    private int hours, minutes, seconds;
    private int type;
    private int wrongTime = -1;
    private String answerTips;
    private boolean skippable;
    private final List<QuestionVO.ChoicesVO> choices = new ArrayList<>();

    /** Parses a JSON array of questions; with onlyNew, questions already marked answered are left out. */
    public static List<PolyvQuestionVO> parseQuestions(String json, boolean onlyNew) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<PolyvQuestionVO> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            if (onlyNew && o.optBoolean("answered")) {
                continue;
            }
            PolyvQuestionVO vo = new PolyvQuestionVO();
            vo.questionId = o.getString("examId");
            vo.vid = o.optString("vid");
            vo.question = o.optString("question");
            vo.hours = o.optInt("hours");
            vo.minutes = o.optInt("minutes");
            vo.seconds = o.optInt("seconds");
            vo.type = o.optInt("type");
            vo.wrongTime = o.optInt("wrongTime", -1);
            vo.answerTips = o.optString("answer");
            vo.skippable = o.optBoolean("skip");
            JSONArray choices = o.optJSONArray("choices");
            for (int j = 0; choices != null && j < choices.length(); j++) {
                JSONObject c = choices.getJSONObject(j);
                vo.choices.add(new QuestionVO.ChoicesVO(c.optString("answer"), c.optInt("right_answer")));
            }
            list.add(vo);
        }
        return list;
    }

    public static QuestionVO toQuestionVO(PolyvQuestionVO vo) {
        return new QuestionVO(vo.questionId, vo.question, vo.choices);
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getVid() {
        return vid;
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getSeconds() {
        return seconds;
    }

    /** 1: a question that only moves the video on. */
    public int getType() {
        return type;
    }

    /** Seconds to go back to after a wrong answer, or -1 to go on. */
    public int getWrongTime() {
        return wrongTime;
    }

    public String getAnswerTips() {
        return answerTips;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public List<QuestionVO.ChoicesVO> getChoices() {
        return choices;
    }
}
