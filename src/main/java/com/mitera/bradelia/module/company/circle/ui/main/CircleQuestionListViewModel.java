/*
 * Loads a brand's question list page by page into a list the caller hands in through setQuestions,
 * and reports progress through four LiveData flags. The caller sets circleId and the list, picks
 * the page with setPage or nextPage, then calls loadQuestions; the request uses the page and id
 * current at that call. Page one empties the list before appending and raises feedReset, while
 * later pages append. A failed later page rolls page back, so the next nextPage asks for the same
 * page again.
 */
package com.mitera.bradelia.module.company.circle.ui.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;

import net.bradelia.api.CircleGeekGetQuestionListRequest;
import net.bradelia.api.CircleGeekGetQuestionListResponse;
import net.bradelia.api.bean.geek.CircleGeekGetQueListBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 公司圈问答列表：按页取品牌的问题，填进页面给的列表
 */
public class CircleQuestionListViewModel extends ViewModel {
    private long circleId;
    private int page = 1;
    private ArrayList<CircleGeekGetQueListBean> questions;

    private final MutableLiveData<Boolean> hasMore = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<Boolean> listChanged = new MutableLiveData<>();
    private final MutableLiveData<Boolean> feedReset = new MutableLiveData<>();

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void nextPage() {
        page++;
    }

    public void setQuestions(ArrayList<CircleGeekGetQueListBean> questions) {
        this.questions = questions;
    }

    public LiveData<Boolean> getHasMore() {
        return hasMore;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Boolean> getListChanged() {
        return listChanged;
    }

    public LiveData<Boolean> getFeedReset() {
        return feedReset;
    }

    public void loadQuestions() {
        // Captured so the callbacks judge the page that was sent, even if setPage or nextPage
        // moves page while the request is in flight.
        final int requestPage = page;
        CircleGeekGetQuestionListRequest request = new CircleGeekGetQuestionListRequest(new ApiRequestCallback<CircleGeekGetQuestionListResponse>() {
            @Override
            public void onSuccess(RequestExtras<CircleGeekGetQuestionListResponse> extras) {
                CircleGeekGetQuestionListResponse response = extras.value;
                // With no list from the caller or no response body, the list is left untouched.
                if (response == null || questions == null) return;
                if (requestPage == 1) {
                    questions.clear();
                    feedReset.setValue(true);
                }
                if (response.questionList != null) {
                    questions.addAll(response.questionList);
                }
                hasMore.setValue(response.hasMore);
            }

            @Override
            public void onComplete() {
                // Set here rather than in onSuccess, so the early return there does not leave
                // loading true or skip listChanged.
                loading.setValue(false);
                listChanged.setValue(true);
            }

            @Override
            public void onFailed(HttpError error) {
                // Undo nextPage only if page still points at the failed page: if nextPage took
                // page from 2 to 3 and page 3 fails, page returns to 2, so the next nextPage
                // retries 3. Page one, and a page already changed elsewhere, are left alone.
                if (requestPage > 1 && page == requestPage) {
                    page--;
                }
                T.ss(error.getErrorReason());
            }
        });
        request.brandId = circleId;
        request.page = requestPage;
        request.pageSize = 15;
        loading.setValue(true);
        HttpLauncher.execute(request);
    }
}
