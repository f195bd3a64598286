/*
 * Drives a question's answer page through a view interface. It loads answers a page at a time and
 * posts a new answer for the current user. Every network callback first checks that the view is
 * still attached, so after detach() any late response does nothing. A page 1 load replaces the
 * list and puts the question itself at the front as a header item, while later pages are appended.
 * After a post succeeds, the presenter either reloads or shows a locally built copy of the answer.
 * setHighlightAnswerId has to be called before the load that should mark and scroll to that
 * answer.
 */
package com.mitera.bradelia.module.company.question.presenter;

import android.text.TextUtils;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.company.circle.bean.circle718.CircleAnswerDetailUserInfo;
import com.mitera.bradelia.module.company.circle.bean.circle718.CircleQuestionDetailInfo;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.CircleBossAddAnswerRequest;
import net.bradelia.api.CircleBossAddAnswerResponse;
import net.bradelia.api.CircleGeekQuestionDetailRequest;
import net.bradelia.api.CircleGeekQuestionDetailResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 回答列表Presenter
 */

public class AnswerListPresenter {
    private AnswerListView view;
    /**
     * This is set only by page 1 loads, and buildUserAnswer needs it to give a posted answer its
     * questionId.
     */
    private CircleQuestionDetailInfo detailInfo;
    private String highlightAnswerId;

    public AnswerListPresenter(AnswerListView view) {
        this.view = view;
    }

    public void loadAnswers() {
        if (!isViewAttached()) {
            return;
        }

        // The page is captured when the request is built, so the callback replaces or appends
        // according to the page that was actually requested.
        final int page = view.getPage();
        CircleGeekQuestionDetailRequest request = new CircleGeekQuestionDetailRequest(new ApiRequestCallback<CircleGeekQuestionDetailResponse>() {
            @Override
            public void onSuccess(RequestExtras<CircleGeekQuestionDetailResponse> requestExtras) {
                // When the response is not successful nothing is shown, but onComplete still ends
                // the load-more state.
                if (requestExtras.value.isSuccess() && AnswerListPresenter.this.isViewAttached()) {
                    if (page == 1) {
                        view.showAnswers(buildAnswerList(requestExtras.value, page));
                    } else {
                        view.appendAnswers(buildAnswerList(requestExtras.value, page));
                    }
                    view.setHasMore(requestExtras.value.isHasMore());
                }
            }

            @Override
            public void onComplete() {
                if (AnswerListPresenter.this.isViewAttached()) {
                    view.finishLoadMore();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (AnswerListPresenter.this.isViewAttached()) {
                    view.showError(error);
                }
            }
        });

        request.page = page;
        request.pageSize = view.getPageSize();
        request.questionId = view.getQuestionId();
        HttpLauncher.execute(request);
    }

    public void submitAnswer() {
        if (!isViewAttached()) {
            return;
        }
        // The content is captured before sending, so the locally built answer shows exactly the
        // text that was posted.
        final String content = view.getContent();

        CircleBossAddAnswerRequest request = new CircleBossAddAnswerRequest(new ApiRequestCallback<CircleBossAddAnswerResponse>() {
            @Override
            public void onStart() {
                if (isViewAttached()) {
                    view.showLoading("");
                }
            }

            @Override
            public void onSuccess(RequestExtras<CircleBossAddAnswerResponse> requestExtras) {
                if (!requestExtras.value.isSuccess() || !AnswerListPresenter.this.isViewAttached()) {
                    return;
                }
                // With no answerId returned, the list is reloaded using whatever page the view
                // reports at that moment.
                if (TextUtils.isEmpty(requestExtras.value.answerId)) {
                    loadAnswers();
                } else {
                    CircleQuestionDetailInfo userAnswer = buildUserAnswer(content, requestExtras.value.answerId);
                    // This is null when no page 1 load has stored detailInfo or when the user is
                    // not a boss; in that case nothing is added.
                    if (userAnswer != null) {
                        view.showNewAnswer(userAnswer);
                    }
                }
            }

            @Override
            public void onComplete() {
                if (AnswerListPresenter.this.isViewAttached()) {
                    view.dismissProgress();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (AnswerListPresenter.this.isViewAttached()) {
                    view.showError(error);
                }
            }
        });

        request.content = content;
        request.questionId = view.getQuestionId();
        HttpLauncher.execute(request);
    }

    private List<CircleQuestionDetailInfo> buildAnswerList(CircleGeekQuestionDetailResponse response,
                                                           final int page) {
        List<CircleQuestionDetailInfo> list = response.getDataList();
        // The index counts positions in the server's answer list before the header is inserted.
        // For example, a highlighted third answer gives 2. If several answers match, the last
        // match wins.
        int index = -1;
        int highLightPosition = -1;
        for (CircleQuestionDetailInfo info : list) {
            index++;
            if (info.answerId.equals(highlightAnswerId)) {
                info.setHighLight(true);
                highLightPosition = index;
            }
            // Answers are item type 1 and the question header is item type 0, which lets the view
            // tell the two apart.
            info.itemType = 1;
        }

        if (page == 1) {
            //将问题添加到回答列表首部，作为列表头
            detailInfo = response.getDetailInfo();
            CircleQuestionDetailInfo circleQuestionDetailInfo = detailInfo;
            circleQuestionDetailInfo.itemType = 0;
            list.add(0, circleQuestionDetailInfo);

            // Scrolling happens only on page 1, and only when some answer matched
            // highlightAnswerId.
            if (highLightPosition > -1) {
                //滚动到高亮回答位置
                view.scrollToPosition(highLightPosition);
            }
        }
        return list;
    }

    /**
     * 用户回答完成刷新列表时，在列表加上一条用户自己的回答
     */
    private CircleQuestionDetailInfo buildUserAnswer(String content, String answerId) {
        // Fields are copied from the logged-in user's boss profile. bossCert is true when the
        // certification equals 3. The time comes from the local clock and the counts start at
        // zero.
        if (detailInfo == null || !UserManager.isBoss()) {
            return null;
        }
        CircleQuestionDetailInfo answer = new CircleQuestionDetailInfo();
        CircleAnswerDetailUserInfo userInfo = new CircleAnswerDetailUserInfo();

        if (UserManager.isBoss()) {
            UserBean userBean = UserManager.getLoginUser();
            userInfo.identity = 1;
            userInfo.avatar = userBean.avatar;
            userInfo.userId = userBean.id;
            userInfo.title = userBean.bossInfo.positionDesc;
            userInfo.brandName = userBean.bossInfo.company;
            userInfo.certInfo = LText.equal(userBean.bossInfo.certification, 3L) ? "" : "";
            userInfo.bossCert = LText.equal(userBean.bossInfo.certification, 3L);
            userInfo.encryptUserId = userBean.weiXinSecurityUid;
            userInfo.nickname = userBean.name;
        }

        answer.userInfo = userInfo;
        answer.content = content;
        answer.answerId = answerId;
        answer.itemType = 1;
        // This is milliseconds from the device clock, not a server timestamp.
        answer.addTime = System.currentTimeMillis();
        answer.commentNum = 0;
        answer.likeNum = 0;
        answer.likeStatus = 0;
        answer.questionId = detailInfo.questionId;
        return answer;
    }

    public void setHighlightAnswerId(String highlightAnswerId) {
        this.highlightAnswerId = highlightAnswerId;
    }

    /**
     * After this, every callback and public entry point returns early, because isViewAttached
     * reports false.
     */
    public void detach() {
        this.view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public interface AnswerListView {
        void showLoading(String progressMessage);

        void finishLoadMore();

        void dismissProgress();

        void showError(HttpError error);

        void showAnswers(List<CircleQuestionDetailInfo> result);

        void showNewAnswer(CircleQuestionDetailInfo answer);

        void appendAnswers(List<CircleQuestionDetailInfo> result);

        void setHasMore(boolean hasMore);

        void scrollToPosition(int highLightPosition);

        String getContent();

        String getQuestionId();

        int getPage();

        int getPageSize();
    }
}
