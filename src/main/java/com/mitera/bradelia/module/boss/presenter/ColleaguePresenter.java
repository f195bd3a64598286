/*
 * Sends colleague-related requests for a screen and reports results to a ColleagueView: editing a
 * recommended colleague, changing a colleague's status, loading recommended colleagues for a
 * brand, and uploading a head image. Each method fills a request and sends it through
 * HttpLauncher.execute. The activity is used only to show and dismiss a progress dialog around the
 * upload. Errors from the edit and status calls reach the view through onRequestFailed, while the
 * load and upload calls report no failure to it.
 */
package com.mitera.bradelia.module.boss.presenter;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.zalsara.lbase.widget.T;

import java.io.File;
import java.util.List;

import net.bradelia.api.EmptyResponse;
import net.bradelia.api.GetRecommendColleaguesRequest;
import net.bradelia.api.GetRecommendColleaguesResponse;
import net.bradelia.api.MultiFileUploadRequest;
import net.bradelia.api.MultiFileUploadResponse;
import net.bradelia.api.UpdateColleagueStatusRequest;
import net.bradelia.api.UpdateRecommendColleaguesRequest;
import net.bradelia.api.bean.ImageUrlBean;
import net.bradelia.base.ApiRequestCallback;

public class ColleaguePresenter {
    /**
     * Used only by uploadHeadImage for its progress dialog.
     */
    private BaseActivity activity;
    private ColleagueView callback;

    public interface ColleagueView {

        void onHeadUploaded(String url);

        void onColleagueUpdated();

        void onStatusUpdated();

        void onRequestFailed();

        void onColleaguesLoaded(GetRecommendColleaguesResponse response);
    }

    public ColleaguePresenter(BaseActivity activity, ColleagueView callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Every argument is copied onto the request unchanged; deleted and source are sent as plain
     * ints with no check of their values here.
     */
    public void updateColleague(long colleaguesId, long bossId, long colleaguesUserId,
                                long colleaguesBrandId, String colleaguesHead, String colleaguesName,
                                String colleaguesJob, String colleaguesDesc, int deleted, int source) {
        UpdateRecommendColleaguesRequest req = new UpdateRecommendColleaguesRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(RequestExtras<EmptyResponse> extras) {
                if (callback != null) {
                    callback.onColleagueUpdated();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // The reason goes to T.ss even when no view is set; onRequestFailed is called only
                // when one is.
                T.ss(error.getErrorReason());
                if (callback != null) {
                    callback.onRequestFailed();
                }
            }
        });
        req.colleaguesId = colleaguesId;
        req.bossId = bossId;
        req.colleaguesUserId = colleaguesUserId;
        req.colleaguesBrandId = colleaguesBrandId;
        req.colleaguesHead = colleaguesHead;
        req.colleaguesName = colleaguesName;
        req.colleaguesJob = colleaguesJob;
        req.colleaguesDesc = colleaguesDesc;
        req.deleted = deleted;
        req.source = source;
        HttpLauncher.execute(req);
    }

    /**
     * Same request as BossHomeLoader.updateColleagueStatus, but success is reported as
     * onStatusUpdated without the id.
     */
    public void updateColleagueStatus(long id, int status) {
        UpdateColleagueStatusRequest req = new UpdateColleagueStatusRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(RequestExtras<EmptyResponse> extras) {
                if (callback != null) {
                    callback.onStatusUpdated();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                if (callback != null) {
                    callback.onRequestFailed();
                }
            }
        });
        req.id = id;
        req.status = status;
        HttpLauncher.execute(req);
    }

    public void loadRecommendColleagues(long brandId) {
        GetRecommendColleaguesRequest req = new GetRecommendColleaguesRequest(new ApiRequestCallback<GetRecommendColleaguesResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetRecommendColleaguesResponse> extras) {
                if (callback != null) {
                    callback.onColleaguesLoaded(extras.value);
                }
            }

            @Override
            public void onComplete() {

            }

            // A failed load calls nothing, so the view keeps whatever it showed before.
            @Override
            public void onFailed(HttpError error) {

            }
        });
        req.brandId = brandId;
        HttpLauncher.execute(req);
    }

    /**
     * Uploads one file to the multi-photo endpoint and passes only the first returned url to
     * onHeadUploaded; a null or empty url list reports nothing.
     */
    public void uploadHeadImage(File file) {
        MultiFileUploadRequest req = new MultiFileUploadRequest(new ApiRequestCallback<MultiFileUploadResponse>() {
            @Override
            public void onSuccess(RequestExtras<MultiFileUploadResponse> extras) {
                List<ImageUrlBean> urlList = extras.value.urlList;
                if (urlList != null && urlList.size() > 0 && callback != null) {
                    callback.onHeadUploaded(urlList.get(0).url);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog shown here is dismissed in onComplete.
                activity.showProgressDialog("头像上传中，请稍候");
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        }, ApiUrls.uploadMultiPhotoApi);
        // The request's file list gets just this one file, and source marks the upload as a
        // colleague profile image.
        req.file_list.add(file);
        req.source = "profile_colleague";
        HttpLauncher.execute(req);
    }
}
