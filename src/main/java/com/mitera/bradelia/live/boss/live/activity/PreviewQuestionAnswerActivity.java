/*
 * Reuses QuestionAnswerActivity's screen and passes this subclass to its start helper, so this
 * activity is launched for the given live record.
 */
package com.mitera.bradelia.live.boss.live.activity;

import android.content.Context;

import com.mitera.bradelia.live.geek.audience.activity.QuestionAnswerActivity;

/**
 * 主播在预览、回看页看全部问答
 */
public class PreviewQuestionAnswerActivity extends QuestionAnswerActivity {

    public static void start(Context context, String liveRecordId) {
        start(context, liveRecordId, PreviewQuestionAnswerActivity.class);
    }
}
