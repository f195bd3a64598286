/*
 * Loads the questions that belong to a theme, one page at a time, and pushes them into a view. A
 * page 1 response also delivers the theme tag and the total count, and it replaces the list
 * instead of appending to it. Each callback checks that the view is still attached, so once
 * detach() runs, pending responses are dropped.
 */
package com.mitera.bradelia.module.company.question.presenter;

import com.mitera.bradelia.module.company.question.bean.QuestionDetailInfo;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.GetThemeAggregationRequest;
import net.bradelia.api.GetThemeAggregationRresponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 话题聚合页数据Presenter
 */

public class ThemeAggregationPresenter {
    private ThemeAggregationView view;

    public ThemeAggregationPresenter(ThemeAggregationView view) {
        this.view = view;
    }

    public void loadQuestions() {
        if (!isViewAttached()) {
            return;
        }
        // The page is captured before the request is sent, so the callback chooses between
        // replacing and appending based on the page that was asked for.
        final int page = view.getPage();
        GetThemeAggregationRequest request = new GetThemeAggregationRequest(new ApiRequestCallback<GetThemeAggregationRresponse>() {
            @Override
            public void onSuccess(RequestExtras<GetThemeAggregationRresponse> requestExtras) {
                // When the response is not successful, no data or hasMore is applied, but
                // onComplete still ends load-more.
                if (!requestExtras.value.isSuccess() || !isViewAttached()) {
                    return;
                }

                if (page == 1) {
                    view.showThemeInfo(requestExtras.value.themeTag, requestExtras.value.totalNum);
                    view.showQuestions(requestExtras.value.questionList);
                } else {
                    view.appendQuestions(requestExtras.value.questionList);
                }
                // hasMore is applied after each successful page, whether that page replaced the
                // list or was appended.
                view.setHasMore(requestExtras.value.hasMore);

            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    view.finishLoadMore();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (isViewAttached()) {
                    view.showError(error);
                }
            }
        });
        request.themeId = view.getThemeId();
        request.page = page;
        request.pageSize = view.getPageSize();
        HttpLauncher.execute(request);
    }

    public void detach() {
        this.view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public interface ThemeAggregationView {
        void showError(HttpError error);

        void showQuestions(List<QuestionDetailInfo> questions);

        void appendQuestions(List<QuestionDetailInfo> questions);

        void showThemeInfo(String theme, int num);

        void setHasMore(boolean hasMore);

        void finishLoadMore();

        long getThemeId();

        int getPage();

        int getPageSize();
    }
}
