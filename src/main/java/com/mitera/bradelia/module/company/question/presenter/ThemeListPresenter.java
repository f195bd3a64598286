/*
 * Backs a screen that lists themes and submits a question. loadThemes fetches the themes and
 * groups them into sections before showing them. submitQuestion posts the view's content with its
 * brand id and reports the new question id. Each callback checks that the view is still attached,
 * and detach() clears it.
 */
package com.mitera.bradelia.module.company.question.presenter;

import android.text.TextUtils;

import com.mitera.bradelia.module.company.question.bean.GeekAtBoosBean;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.CircleGeekAddQuestionRequest;
import net.bradelia.api.CircleGeekAddQuestionResponse;
import net.bradelia.api.GetThemeListRequest;
import net.bradelia.api.GetThemeListResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 话题列表Presenter
 */

public class ThemeListPresenter {
    private ThemeListView view;

    public ThemeListPresenter(ThemeListView view) {
        this.view = view;
    }

    @Deprecated
    public void loadThemes() {
        GetThemeListRequest request = new GetThemeListRequest(new ApiRequestCallback<GetThemeListResponse>() {
            @Override
            public void onStart() {
                if (isViewAttached()) {
                    view.showLoading("");
                }
            }

            @Override
            public void onSuccess(RequestExtras<GetThemeListResponse> requestExtras) {
                if (isViewAttached() && requestExtras.value.isSuccess()) {
                    view.showThemes(groupByIdentity(requestExtras.value.themeList));
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    view.dismissProgress();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (isViewAttached()) {
                    view.showError(error);
                }
            }
        });
        HttpLauncher.execute(request);
    }

    public void submitQuestion() {
        if (!isViewAttached()) {
            return;
        }
        CircleGeekAddQuestionRequest request = new CircleGeekAddQuestionRequest(new ApiRequestCallback<CircleGeekAddQuestionResponse>() {
            @Override
            public void onStart() {
                if (isViewAttached()) {
                    view.showLoading("");
                }
            }

            @Override
            public void onSuccess(RequestExtras<CircleGeekAddQuestionResponse> requestExtras) {
                if (isViewAttached() && requestExtras.value.isSuccess()) {
                    // The content passed back is read from the view when the response arrives, not
                    // when the request was sent.
                    if (!TextUtils.isEmpty(requestExtras.value.questionId)) {
                        view.showSubmitResult(requestExtras.value.questionId, view.getContent());
                    } else {
                        // When the server returns no question id, the view still gets a result,
                        // with two empty strings.
                        view.showSubmitResult("", "");
                    }
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    view.dismissProgress();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (isViewAttached()) {
                    view.showError(error);
                }
            }
        });

        request.brandId = view.getBrandId();
        request.content = view.getContent();
        HttpLauncher.execute(request);
    }

    /**
     * Items with identity 1 go into an invite section and items with identity 0 into a normal
     * section; items with any other identity are dropped. Each input item has its itemType set to
     * 1, which changes the caller's objects. For identities [0, 1, 2, 1], the result is invite
     * header, item 2, item 4, normal header, item 1. An empty input gives an empty list.
     */
    public List<GeekAtBoosBean> groupByIdentity(List<GeekAtBoosBean> data) {
        List<GeekAtBoosBean> result = new ArrayList<>();
        List<GeekAtBoosBean> inviteList = new ArrayList<>();
        List<GeekAtBoosBean> normalList = new ArrayList<>();
        for (GeekAtBoosBean geekAtBoosBean : data) {
            geekAtBoosBean.itemType = 1;
            if (geekAtBoosBean.identity == 1) {
                inviteList.add(geekAtBoosBean);
            } else if (geekAtBoosBean.identity == 0) {
                normalList.add(geekAtBoosBean);
            }
        }
        // A section header is added only when its section has items, so an empty section leaves no
        // header behind.
        if (LList.getCount(inviteList) > 0) {
            GeekAtBoosBean headEntity = new GeekAtBoosBean();
            // The invite header has an empty title and close set to true, while the normal header
            // has a title and close set to false.
            headEntity.itemType = 0;
            headEntity.title = "";
            headEntity.close = true;
            result.add(headEntity);
            result.addAll(inviteList);
        }
        if (LList.getCount(normalList) > 0) {
            GeekAtBoosBean headEntity = new GeekAtBoosBean();
            headEntity.itemType = 0;
            headEntity.title = "邀请牛人回答";
            headEntity.close = false;
            result.add(headEntity);
            result.addAll(normalList);
        }
        return result;
    }


    public void detach() {
        this.view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    /**
     * Unlike the other views here, this one has no paging or finishLoadMore, because both requests
     * are one-shot.
     */
    public interface ThemeListView {
        void showLoading(String progressMessage);

        void dismissProgress();

        void showError(HttpError error);

        void showThemes(List<GeekAtBoosBean> result);

        void showSubmitResult(String questionId, String content);

        String getBrandId();

        String getContent();
    }
}
