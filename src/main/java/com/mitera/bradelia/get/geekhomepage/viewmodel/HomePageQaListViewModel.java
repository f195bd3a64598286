/*
 * Keeps a list of question-and-answer items for the home page in step with question events
 * broadcast elsewhere in the app. A receiver registered for the model's lifetime maps each action
 * to a change. The change is to an answer count, the user's attention status, a deletion, or a
 * newly published question inserted at the top with starting values. Each change sets
 * dataChangedLiveData; an add event without an id or content sets publishFailedLiveData. Questions
 * are found by id through indexOfQuestionId, whose filter also decides which items can still be
 * updated.
 */
package com.mitera.bradelia.get.geekhomepage.viewmodel;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.company.circle.helper.CircleActionBroadcaster;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;

import net.bradelia.api.bean.geek.CircleGeekGetQueListBean;

public class HomePageQaListViewModel extends AndroidViewModel {
    private MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> emptyLiveData = new MutableLiveData<>();
    /**
     * Changed only by the receiver and its helpers, each of which sets dataChangedLiveData after a
     * change.
     */
    private ArrayList<CircleGeekGetQueListBean> questions = new ArrayList<>();
    private final int pageSize = 15;
    private int pageIndex = 1;
    private MutableLiveData<Boolean> dataChangedLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> publishFailedLiveData = new MutableLiveData<>();
    private BroadcastReceiver qaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A common refresh and an answer event both update the answer count, read from the
            // same extras.
            if (LText.equal(CircleActionBroadcaster.actionRefreshCommon, action)) {
                String questionId = intent.getStringExtra(AppConstants.DATA_STRING);
                int answerNum = intent.getIntExtra(AppConstants.DATA_INT, -1);
                updateAnswerNum(questionId, answerNum);
            }
            if (LText.equal(CircleActionBroadcaster.actionAttention, action)) {
                String questionId = intent.getStringExtra(AppConstants.DATA_STRING);
                // Here the int extra is an attention status, not a count; -1 is written as is when
                // the extra is missing.
                int attentionStatus = intent.getIntExtra(AppConstants.DATA_INT, -1);
                updateAttentionStatus(questionId, attentionStatus);
            }

            if (LText.equal(CircleActionBroadcaster.actionRefreshDelete, action)) {
                String questionId = intent.getStringExtra(AppConstants.DATA_STRING);
                removeQuestion(questionId);
            } else if (LText.equal(CircleActionBroadcaster.actionRefreshAnswer, action)) {
                String questionId = intent.getStringExtra(AppConstants.DATA_STRING);
                int answerNum = intent.getIntExtra(AppConstants.DATA_INT, -1);
                updateAnswerNum(questionId, answerNum);
            } else if (LText.equal(CircleActionBroadcaster.actionAddQuestion, action)) {

                String questionId = intent.getStringExtra(AppConstants.DATA_STRING);
                String content = intent.getStringExtra(AppConstants.DATA_STRING2);

                // The new question takes its id and content from the extras, with selfData 1,
                // answer count 0, attention count 1, user attention status 1 and the current time
                // in milliseconds as its add time; index 0 shifts every other question down by
                // one.
                if (!TextUtils.isEmpty(questionId) && !TextUtils.isEmpty(content)) {
                    CircleGeekGetQueListBean newQuestion = new CircleGeekGetQueListBean();
                    newQuestion.setQuestionId(questionId);
                    newQuestion.setContent(content);
                    newQuestion.setSelfData(1);
                    newQuestion.setAnswerNum(0L);
                    newQuestion.setAttentionNum(1L);
                    newQuestion.setAddTime(System.currentTimeMillis());
                    newQuestion.setUserAttentionStatus(1);
                    questions.add(0, newQuestion);
                    dataChangedLiveData.setValue(true);
                } else {
                    // Reached when either extra is null or empty; the list is left untouched.
                    publishFailedLiveData.setValue(true);
                }
            }

        }
    };

    public HomePageQaListViewModel(Application application) {
        super(application);
        BroadcastUtils.registerReceiver(application, qaReceiver, CircleActionBroadcaster.actionRefreshCommon,
                CircleActionBroadcaster.actionRefreshDelete, CircleActionBroadcaster.actionRefreshAnswer,
                CircleActionBroadcaster.actionAddQuestion, CircleActionBroadcaster.actionAttention);
    }

    /**
     * Empty ids and unknown questions are ignored, so dataChangedLiveData is set only when a
     * question really changed.
     */
    private void updateAttentionStatus(String questionId, int attentionStatus) {
        if (TextUtils.isEmpty(questionId)) {
            return;
        }
        int index = indexOfQuestionId(questionId);
        if (index == -1) {
            return;
        }
        CircleGeekGetQueListBean question = LList.getElement(questions, index);
        if (question == null) {
            return;
        }
        question.setUserAttentionStatus(attentionStatus);
        dataChangedLiveData.setValue(true);
    }


    /**
     * Writes the int count into the question. A missing extra gives -1, and after that
     * indexOfQuestionId no longer finds this question, so later answer, attention and delete
     * events for it are ignored.
     */
    private void updateAnswerNum(String questionId, int answerNum) {
        if (TextUtils.isEmpty(questionId)) {
            return;
        }
        int index = indexOfQuestionId(questionId);
        if (index == -1) {
            return;
        }
        CircleGeekGetQueListBean question = LList.getElement(questions, index);
        if (question == null) {
            return;
        }
        question.setAnswerNum(answerNum);
        dataChangedLiveData.setValue(true);
    }

    /**
     * Removes only the first question with this id; nothing is signalled when no question matches.
     */
    private void removeQuestion(String questionId) {
        if (TextUtils.isEmpty(questionId)) {
            return;
        }
        int index = indexOfQuestionId(questionId);
        if (index == -1) {
            return;
        }
        questions.remove(index);
        dataChangedLiveData.setValue(true);
    }

    // 查询指定问题的索引
    private int indexOfQuestionId(String questionId) {
        // Linear scan returning the first matching index or -1; null entries are skipped, and a
        // question counts only when its answer count is not negative and its own id is non-empty.
        // For example, a question whose count was set to 3 is still found, but one set to -1 is
        // skipped.
        for (int i = 0; i < questions.size(); i++) {
            CircleGeekGetQueListBean question = LList.getElement(questions, i);
            if (question == null) {
                continue;
            }
            if (question.getAnswerNum() >= 0 && !TextUtils.isEmpty(question.getQuestionId()) && questionId.equals(question.getQuestionId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unregisters the same instance registered in the constructor, ending broadcast updates
        // once the model is cleared.
        BroadcastUtils.unregisterReceiver(getApplication(), new BroadcastReceiver[]{qaReceiver});
    }
}
