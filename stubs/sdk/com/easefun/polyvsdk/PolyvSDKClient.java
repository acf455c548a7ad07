// Stand-in for the Polyv video SDK (PolyvSDKClient): the download folder and the question stores.
package com.easefun.polyvsdk;

import com.easefun.polyvsdk.database.answer.QuestionAnswerDatabaseService;
import com.easefun.polyvsdk.database.question.QuestionDatabaseService;

import java.io.File;

public class PolyvSDKClient {
    private static PolyvSDKClient sInstance;
    private File mDownloadDir;
    private final QuestionDatabaseService mQuestions = new QuestionDatabaseService();
    private final QuestionAnswerDatabaseService mAnswers = new QuestionAnswerDatabaseService();

    public static synchronized PolyvSDKClient getInstance() {
        if (sInstance == null) {
            sInstance = new PolyvSDKClient();
        }
        return sInstance;
    }

    /**
     * Always null, as this stub never sets it; the SDK returns the configured download folder.
     */
    public File getDownloadDir() {
        return mDownloadDir;
    }

    public QuestionDatabaseService getQuestionDatabaseService() {
        return mQuestions;
    }

    public QuestionAnswerDatabaseService getQuestionAnswerDatabaseService() {
        return mAnswers;
    }
}
