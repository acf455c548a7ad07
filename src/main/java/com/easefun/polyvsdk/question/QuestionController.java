/*
 * Runs timed quiz questions over a PolyvVideoView: it builds a queue of not-yet-answered questions
 * from the local question database, falling back to a network fetch that is then saved, pauses
 * playback when the head question's timestamp is reached, and records answers, skips and
 * confirmations before seeking on. Callers enable it and set listeners, fill the queue with
 * prepareQuestions or loadQuestions, then call scheduleNextQuestion. The answer, skip and confirm
 * methods all act on questions.get(0) and do not re-arm the timer themselves. Listener callbacks
 * are posted to the main looper, while the scheduling re-entry runs on the Timer thread.
 */
package com.easefun.polyvsdk.question;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.easefun.polyvsdk.PolyvQOSAnalytics;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.PolyvSDKUtil;
import com.easefun.polyvsdk.QuestionVO;
import com.easefun.polyvsdk.database.answer.QuestionAnswerDatabaseService;
import com.easefun.polyvsdk.database.question.QuestionDatabaseService;
import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.easefun.polyvsdk.log.PolyvLogFile;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnQuestionAnswerTipsListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnQuestionOutListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnQuestionOutListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.easefun.polyvsdk.vo.PolyvQuestionAnswerVO;
import com.easefun.polyvsdk.vo.PolyvQuestionVO;
import com.easefun.polyvsdk.vo.PolyvVideoVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * <p>
 * 标题：问题控制器
 * </p>
 */
public class QuestionController {
    private static final String logTag = QuestionController.class.getSimpleName();
    private PolyvVideoView videoView;

    /**
     * Callback targets, each possibly null; they are only ever invoked from runnables posted on
     * the main-thread handler.
     */
    IPolyvOnQuestionOutListener questionOutListener = null;
    IPolyvOnQuestionOutListener2 questionOutListener2 = null;
    IPolyvOnQuestionAnswerTipsListener answerTipsListener = null;
    IPolyvOnVideoPlayErrorListener videoPlayErrorListener = null;
    IPolyvOnVideoPlayErrorListener2 videoPlayErrorListener2 = null;
    /**
     * Gate for the whole feature: while false, loadQuestions and scheduleNextQuestion do nothing
     * and prepareQuestions returns true without touching the queue.
     */
    private boolean enabled = false;
    /**
     * Passed to the database services' setQueryParams; in prepareQuestions a triple with all three
     * values at zero or below skips that query and counts as empty. With the defaults (0, 1, 0)
     * the question query runs because queryLimit is 1.
     */
    private int queryOffset = 0, queryLimit = 1, queryStep = 0, answerQueryOffset = 0, answerQueryLimit = 7, answerQueryStep = 0;

    /**
     * Pending questions in timestamp order as returned by storage or the parser; the head is the
     * one being scheduled or shown, and it is null until a load and after clearQuestions.
     */
    private List<PolyvQuestionVO> questions = null;
    /**
     * Created lazily by scheduleNextQuestion and dropped by cancelTimers; at most one timerTask is
     * kept pending at a time.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * Bound to the main looper so listener callbacks reach the UI thread even when scheduling runs
     * on the Timer thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public QuestionController(PolyvVideoView videoView) {
        this.videoView = videoView;
    }

    public void clearQuestions() {
        questions = null;
    }

    /**
     * Rebuilds the queue from the databases only, with no network fallback, always applying the
     * answer query parameters. If any guard fails, the existing queue is left as it is.
     */
    public void loadQuestions(PolyvVideoVO polyvVideoVO) {
        if (polyvVideoVO == null || !enabled || !polyvVideoVO.hasQuestions()) {
            return;
        }
        QuestionDatabaseService questionDatabaseService = PolyvSDKClient.getInstance().getQuestionDatabaseService();
        List<PolyvQuestionVO> dbAllQuestions = questionDatabaseService.getQuestions(polyvVideoVO.getVid());
        QuestionAnswerDatabaseService questionAnswerDatabaseService = PolyvSDKClient.getInstance().getQuestionAnswerDatabaseService();
        questionAnswerDatabaseService.setQueryParams(answerQueryOffset, answerQueryLimit, answerQueryStep);
        List<PolyvQuestionAnswerVO> dbAnsweredQuestions = questionAnswerDatabaseService.getAnswers(polyvVideoVO.getVid());
        List<PolyvQuestionVO> notAnsweredQuestions = new ArrayList<>();
        // Keeps each stored question whose id has no saved answer, preserving order; for example
        // questions A, B, C with an answer for B give the queue A, C.
        for (PolyvQuestionVO dbAllQuestion : dbAllQuestions) {
            boolean isAnswered = false;
            for (PolyvQuestionAnswerVO dbAnsweredQuestion : dbAnsweredQuestions) {
                if (dbAllQuestion.getQuestionId().equals(dbAnsweredQuestion.getQuestionId())) {
                    isAnswered = true;
                    break;
                }
            }
            if (!isAnswered) {
                notAnsweredQuestions.add(dbAllQuestion);
            }
        }
        questions = notAnsweredQuestions;
    }

    /**
     * Returns false only for a null video or a failed fetch. Disabled or question-less videos
     * return true and leave the queue unchanged.
     */
    public boolean prepareQuestions(@android.support.annotation.NonNull String url, @android.support.annotation.NonNull PolyvVideoVO polyvVideoVO) {
        if (polyvVideoVO == null) {
            return false;
        } else {
            if (!enabled || !polyvVideoVO.hasQuestions()) {
                return true;
            }
        }
        QuestionDatabaseService questionDatabaseService = PolyvSDKClient.getInstance().getQuestionDatabaseService();
        List<PolyvQuestionVO> dbAllQuestions;
        // When all three values are zero or below, the database is bypassed and the empty list
        // forces a network fetch below.
        if (queryOffset > 0 || queryLimit > 0 || queryStep > 0) {
            questionDatabaseService.setQueryParams(queryOffset, queryLimit, queryStep);
            dbAllQuestions = questionDatabaseService.getQuestions(polyvVideoVO.getVid());
        } else {
            dbAllQuestions = new ArrayList<>(0);
        }
        // Only when the local store has nothing does it go to the network; fetched questions are
        // saved so later calls can read them locally.
        if (dbAllQuestions.isEmpty()) {
            ArrayList<String> freeFlowIps = new ArrayList<>();
            ArrayList<String> freeFlowPorts = new ArrayList<>();
            List<PolyvQuestionVO> questions = fetchQuestions(polyvVideoVO.getVid(), freeFlowIps, freeFlowPorts);
            // Fetch failure reports error code 30012 through both error listeners, sends a QOS
            // error, hides the buffering view and leaves the queue unchanged.
            if (questions == null) {
                Log.e(logTag, "问答错误");
                PolyvQOSAnalytics.sendError(url, polyvVideoVO.getVid(), "video_type_question_error", "", "", "", "", PolyvQOSAnalytics.getSessionId());
                reportError(30012, url, polyvVideoVO.getVid(), freeFlowIps, freeFlowPorts);
                videoView.setPlayerBufferingViewVisibility(View.GONE);
                return false;
            }
            questionDatabaseService.saveQuestions(questions);
            dbAllQuestions = questions;
        }
        QuestionAnswerDatabaseService questionAnswerDatabaseService = PolyvSDKClient.getInstance().getQuestionAnswerDatabaseService();
        List<PolyvQuestionAnswerVO> dbAnsweredQuestions;
        // Same bypass rule as for questions: all three answer parameters at zero or below means no
        // answers are read, so every question is queued.
        if (answerQueryOffset > 0 || answerQueryLimit > 0 || answerQueryStep > 0) {
            questionAnswerDatabaseService.setQueryParams(answerQueryOffset, answerQueryLimit, answerQueryStep);
            dbAnsweredQuestions = questionAnswerDatabaseService.getAnswers(polyvVideoVO.getVid());
        } else {
            dbAnsweredQuestions = new ArrayList<>(0);
        }
        // With no saved answers the fetched or stored list itself becomes the queue, so removals
        // later edit that same list object.
        if (dbAnsweredQuestions.isEmpty()) {
            questions = dbAllQuestions;
        } else {
            List<PolyvQuestionVO> notAnsweredQuestions = new ArrayList<>();
            for (PolyvQuestionVO dbAllQuestion : dbAllQuestions) {
                boolean isAnswered = false;
                for (PolyvQuestionAnswerVO dbAnsweredQuestion : dbAnsweredQuestions) {
                    if (dbAllQuestion.getQuestionId().equals(dbAnsweredQuestion.getQuestionId())) {
                        isAnswered = true;
                        break;
                    }
                }
                if (!isAnswered) {
                    notAnsweredQuestions.add(dbAllQuestion);
                }
            }
            questions = notAnsweredQuestions;
        }
        return true;
    }

    /**
     * Tries the request up to three times, stopping at the first response that parses to a
     * non-null list. Empty responses and JSON errors move on to the next try, and null is returned
     * if all three fail. The two lists are handed through so the caller can pass them to
     * reportError.
     */
    private List<PolyvQuestionVO> fetchQuestions(String vid, ArrayList<String> freeFlowIps, ArrayList<String> freeFlowPorts) {
        List<PolyvQuestionVO> questions = null;
        for (int i = 0; i < 3; ++i) {
            String res = PolyvSDKUtil.getUrlContent("http://v.example/uc/exam/get?vid=" + vid, 10000, 10000, freeFlowIps, freeFlowPorts);
            if (!TextUtils.isEmpty(res)) {
                try {
                    questions = PolyvQuestionVO.parseQuestions(res, false);
                } catch (JSONException e) {
                    Log.e(logTag, PolyvSDKUtil.getExceptionFullMessage(e, -1));
                }
                if (questions != null) {
                    break;
                }
            }
        }
        return questions;
    }

    /**
     * Each call first cancels any pending task, so repeated calls never stack timers. With no
     * question-out listener or while disabled it stops there, keeping the existing Timer.
     */
    public void scheduleNextQuestion() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (!hasListeners() || !enabled) {
            return;
        } else {
            if (timer == null) {
                timer = new Timer();
            }
        }
        if (questions != null && !questions.isEmpty()) {
            PolyvQuestionVO question = questions.get(0);
            // Compares whole seconds. For a question at 0:01:05 (65 s) and a position of 60.4 s
            // (60), the gap is 5, so the task fires in 5000 ms.
            final int nextQuestionTime = PolyvSDKUtil.toSeconds(question.getHours(), question.getMinutes(), question.getSeconds());
            int currentPlayTime = videoView.getCurrentPosition() / 1000;
            // Gaps of one second or less, or a question time already passed, show the question at
            // once. When the task fires it calls this method again, so it re-checks the real
            // position instead of trusting the old delay.
            if (currentPlayTime < nextQuestionTime && nextQuestionTime - currentPlayTime > 1) {
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        scheduleNextQuestion();
                    }
                };
                timer.schedule(timerTask, (nextQuestionTime - currentPlayTime) * 1000L);
            } else {
                videoView.pause(true);
                notifyQuestionOut(question);
            }
        }
    }

    public void answerWithoutChoices() {
        answerQuestion(new ArrayList<Integer>(0));
    }

    /**
     * Only the head question is judged. Type 1 questions are accepted whatever the choices. For
     * other types an empty choice list does nothing, so answerWithoutChoices only acts on type 1.
     */
    public void answerQuestion(@android.support.annotation.NonNull List<Integer> choices) {
        if (questions == null || questions.size() == 0) {
            return;
        }
        final PolyvQuestionVO question = questions.get(0);
        if (question.getType() == 1) { // 拖动视频
            QuestionAnswerDatabaseService questionAnswerDatabaseService = PolyvSDKClient.getInstance().getQuestionAnswerDatabaseService();
            // Stores status 2 for the question, then seeks to the question's own timestamp and
            // resumes before dropping it from the queue.
            PolyvQuestionAnswerVO questionAnswerVO = new PolyvQuestionAnswerVO(question.getVid(), question.getQuestionId(), 2);
            questionAnswerDatabaseService.saveAnswer(questionAnswerVO);
            int nextQuestionTime = 1000 * PolyvSDKUtil.toSeconds(question.getHours(), question.getMinutes(), question.getSeconds());
            videoView.seekTo(nextQuestionTime);
            videoView.start();
            questions.remove(0);
        } else if (!choices.isEmpty()) {
            boolean isAllCorrect = false;
            List<QuestionVO.ChoicesVO> choicesVO = question.getChoices();
            // Indices of choices flagged with rightAnswer 1, counted in list order from zero.
            List<Integer> correctPositions = new ArrayList<>();
            int i = 0;
            for (QuestionVO.ChoicesVO choiceVO : choicesVO) {
                if (choiceVO.getRightAnswer() == 1) {
                    correctPositions.add(i);
                }
                ++i;
            }
            // 选择题且选择无误
            if (correctPositions.size() == choices.size()) {
                isAllCorrect = true;
                for (int correctPosition : correctPositions) {
                    boolean isChecked = false;
                    for (int choice : choices) {
                        if (choice == correctPosition) {
                            isChecked = true;
                            break;
                        }
                    }
                    if (!isChecked) {
                        isAllCorrect = false;
                        break;
                    }
                }
            }
            // 选择无误，直接拖动视频
            if (isAllCorrect) {
                QuestionAnswerDatabaseService questionAnswerDatabaseService = PolyvSDKClient.getInstance().getQuestionAnswerDatabaseService();
                PolyvQuestionAnswerVO questionAnswerVO = new PolyvQuestionAnswerVO(question.getVid(), question.getQuestionId(), 2);
                questionAnswerDatabaseService.saveAnswer(questionAnswerVO);
                int nextQuestionTime = 1000 * PolyvSDKUtil.toSeconds(question.getHours(), question.getMinutes(), question.getSeconds());
                videoView.seekTo(nextQuestionTime);
                videoView.start();
                questions.remove(0);
            } else {
                // A wrong answer shows the tips when both tips text and a tips listener exist,
                // keeping the question at the head. Otherwise it falls through to skipQuestion.
                if (!TextUtils.isEmpty(question.getAnswerTips()) && answerTipsListener != null) {
                    notifyAnswerTips(question.getAnswerTips());
                } else {
                    skipQuestion();
                }
            }
        }
    }

    /**
     * A skippable head question is stored with status 3 and removed, and playback resumes at its
     * timestamp.
     */
    public void skipQuestion() {
        if (questions == null || questions.isEmpty()) {
            return;
        }
        PolyvQuestionVO question = questions.get(0);
        int nextQuestionTime = 1000 * PolyvSDKUtil.toSeconds(question.getHours(), question.getMinutes(), question.getSeconds());
        if (question.isSkippable()) {  // 拖动视频
            QuestionAnswerDatabaseService questionAnswerDatabaseService = PolyvSDKClient.getInstance().getQuestionAnswerDatabaseService();
            PolyvQuestionAnswerVO questionAnswerVO = new PolyvQuestionAnswerVO(question.getVid(), question.getQuestionId(), 3);
            questionAnswerDatabaseService.saveAnswer(questionAnswerVO);
            videoView.seekTo(nextQuestionTime);
            videoView.start();
            questions.remove(0);
        } else {
            // A non-skippable question stays at the head. A negative wrongTime seeks to the
            // question time without starting playback. Otherwise it rewinds to wrongTime seconds
            // and plays, so the question can come up again when it is next scheduled.
            if (question.getWrongTime() < 0) {
                videoView.seekTo(nextQuestionTime);
            } else {
                videoView.seekTo(question.getWrongTime() * 1000);
                videoView.start();
            }
        }
    }

    /**
     * Removes the head question whatever was chosen, stores status 1 for it, then seeks to its
     * timestamp and resumes.
     */
    public void confirmQuestion() {
        if (questions == null || questions.isEmpty()) {
            return;
        }
        PolyvQuestionVO question = questions.remove(0);
        QuestionAnswerDatabaseService questionAnswerDatabaseService = PolyvSDKClient.getInstance().getQuestionAnswerDatabaseService();
        PolyvQuestionAnswerVO questionAnswerVO = new PolyvQuestionAnswerVO(question.getVid(), question.getQuestionId(), 1);
        questionAnswerDatabaseService.saveAnswer(questionAnswerVO);
        int nextQuestionTime = 1000 * PolyvSDKUtil.toSeconds(question.getHours(), question.getMinutes(), question.getSeconds());
        videoView.seekTo(nextQuestionTime);
        videoView.start();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Read only by prepareQuestions; loadQuestions does not use these values.
     */
    public void setDbQuery(int dbQueryOffset, int dbQueryLimit, int dbQueryStep) {
        this.queryOffset = dbQueryOffset;
        this.queryLimit = dbQueryLimit;
        this.queryStep = dbQueryStep;
    }

    /**
     * Read by both prepareQuestions and loadQuestions.
     */
    public void setAnswerQuery(int answerQueryOffset, int answerQueryLimit, int answerQueryStep) {
        this.answerQueryOffset = answerQueryOffset;
        this.answerQueryLimit = answerQueryLimit;
        this.answerQueryStep = answerQueryStep;
    }

    public void setQuestionOutListener(IPolyvOnQuestionOutListener questionOutListener) {
        this.questionOutListener = questionOutListener;
    }

    public void setQuestionOutListener2(IPolyvOnQuestionOutListener2 questionOutListener2) {
        this.questionOutListener2 = questionOutListener2;
    }

    public void setAnswerTipsListener(IPolyvOnQuestionAnswerTipsListener answerTipsListener) {
        this.answerTipsListener = answerTipsListener;
    }

    public void setVideoPlayErrorListener(IPolyvOnVideoPlayErrorListener videoPlayErrorListener) {
        this.videoPlayErrorListener = videoPlayErrorListener;
    }

    public void setVideoPlayErrorListener2(IPolyvOnVideoPlayErrorListener2 videoPlayErrorListener2) {
        this.videoPlayErrorListener2 = videoPlayErrorListener2;
    }

    /**
     * The second listener receives the raw PolyvQuestionVO, while the first gets a converted
     * QuestionVO; both are posted, so they run after this method returns.
     */
    private void notifyQuestionOut(@android.support.annotation.NonNull final PolyvQuestionVO vo) {
        notifyQuestionOutListener2(vo);

        if (questionOutListener == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the runnable because release may null the listener before
                // the posted task runs.
                if (questionOutListener != null) {
                    questionOutListener.onQuestionOut(PolyvQuestionVO.toQuestionVO(vo));
                }
            }
        });
    }

    private void notifyQuestionOutListener2(@android.support.annotation.NonNull final PolyvQuestionVO vo) {
        if (questionOutListener2 == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (questionOutListener2 != null) {
                    questionOutListener2.onQuestionOut(vo);
                }
            }
        });
    }

    private void notifyAnswerTips(@android.support.annotation.NonNull final String tips) {
        if (answerTipsListener == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (answerTipsListener != null) {
                    answerTipsListener.onAnswerTips(tips);
                }
            }
        });
    }

    /**
     * Passes the same code to the int-based listener directly and to the older listener as an
     * ErrorReason mapped by getErrorType. It then writes the log file on the calling thread.
     */
    private void reportError(final int what, String url, String vid, List<String> freeFlowIps, List<String> freeFlowPorts) {
        notifyPlayError(what);

        if (videoPlayErrorListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoPlayErrorListener != null) {
                        videoPlayErrorListener.onVideoPlayError(new IjkVideoView.ErrorReason(IjkVideoView.ErrorReason.ErrorType.getErrorType(what)));
                    }
                }
            });
        }

        PolyvLogFile.writeLog(url, vid, freeFlowIps, freeFlowPorts);
    }

    private void notifyPlayError(final int what) {
        if (videoPlayErrorListener2 == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayErrorListener2 != null) {
                    videoPlayErrorListener2.onVideoPlayError(what);
                }
            }
        });
    }

    /**
     * Only the question-out listeners count; without either one, scheduleNextQuestion never arms a
     * timer.
     */
    private boolean hasListeners() {
        return questionOutListener != null || questionOutListener2 != null;
    }

    /**
     * Both are nulled because a cancelled java.util.Timer cannot schedule again; the next
     * scheduleNextQuestion then creates a fresh Timer.
     */
    public void cancelTimers() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Timers are cancelled first so no pending task re-enters scheduling after the view reference
     * is dropped. The queue is cleared too, so a later prepare call starts from scratch.
     */
    public void release() {
        cancelTimers();
        videoView = null;
        questionOutListener = null;
        answerTipsListener = null;
        videoPlayErrorListener = null;
        videoPlayErrorListener2 = null;
        clearQuestions();

    }
}
