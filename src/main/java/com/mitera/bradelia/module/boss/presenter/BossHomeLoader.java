/*
 * Runs the network requests behind a boss home page and forwards each outcome to one
 * LoaderCallback. Every method builds a request whose ApiRequestCallback turns start, success,
 * completion and failure into callback calls, then sends it through HttpLauncher.execute. The
 * loader holds no state other than that callback. Each forwarding step checks the callback for
 * null first, while every failure handler passes the error reason to T.ss regardless. Three
 * factory methods return callbacks for job list, profile job list and feed requests that the
 * caller sends itself.
 */
package com.mitera.bradelia.module.boss.presenter;

import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.BossFeedListRequest;
import net.bradelia.api.BossFeedListResponse;
import net.bradelia.api.BossHomePageBatchRequest;
import net.bradelia.api.BossHomePageBatchResponse;
import net.bradelia.api.BossHomepageBasicInfoRequest;
import net.bradelia.api.BossHomepageBasicInfoResponse;
import net.bradelia.api.CreateOneOnOneGroupRequest;
import net.bradelia.api.CreateOneOnOneGroupResponse;
import net.bradelia.api.EmptyResponse;
import net.bradelia.api.GeekGetBossProfileJobListResponse;
import net.bradelia.api.TopTopicListRequest;
import net.bradelia.api.TopTopicListResponse;
import net.bradelia.api.UpdateColleagueStatusRequest;
import net.bradelia.base.ApiRequestCallback;

public class BossHomeLoader {

    /**
     * May be null; every use below is guarded.
     */
    private LoaderCallback callback;

    public interface LoaderCallback {
        void onBasicInfoStart();

        void onBasicInfoLoaded(BossHomepageBasicInfoResponse response);

        void onBasicInfoFinished();

        void onBasicInfoFailed();

        void onHomeBatchLoaded(BossFeedListResponse feedResponse, TopTopicListResponse topResponse);

        void onHomeBatchFinished();

        void onJobListLoaded(GeekGetBossProfileJobListResponse response);

        void onProfileJobListLoaded(GeekGetBossProfileJobListResponse response);

        void onJobListFinished();

        void onFeedLoaded(BossFeedListResponse response);

        void onGroupCreating(String msg, boolean visible);

        void onGroupCreated(CreateOneOnOneGroupResponse response);

        void onGroupFinished();

        void onColleagueStatusChanged(long id);
    }

    public BossHomeLoader(LoaderCallback callback) {
        this.callback = callback;
    }

    /**
     * Returned rather than sent, so the caller attaches it to its own request; success goes to
     * onJobListLoaded and completion to onJobListFinished.
     */
    public ApiRequestCallback<GeekGetBossProfileJobListResponse> createJobListCallback() {
        return new ApiRequestCallback<GeekGetBossProfileJobListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GeekGetBossProfileJobListResponse> extras) {
                if (callback != null) {
                    callback.onJobListLoaded(extras.value);
                }
            }


            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onJobListFinished();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // Failures have no LoaderCallback method of their own here; only the reason goes
                // to T.ss.
                T.ss(error.getErrorReason());
            }
        };
    }

    /**
     * Same shape as createJobListCallback except that success goes to onProfileJobListLoaded;
     * completion still reports onJobListFinished, so that call alone cannot tell the two apart.
     */
    public ApiRequestCallback<GeekGetBossProfileJobListResponse> createProfileJobCallback() {
        return new ApiRequestCallback<GeekGetBossProfileJobListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GeekGetBossProfileJobListResponse> extras) {
                if (callback != null) {
                    callback.onProfileJobListLoaded(extras.value);
                }
            }


            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onJobListFinished();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        };
    }

    public ApiRequestCallback<BossFeedListResponse> createFeedCallback() {
        return new ApiRequestCallback<BossFeedListResponse>() {

            @Override
            public void onSuccess(RequestExtras<BossFeedListResponse> extras) {
                if (callback != null) {
                    callback.onFeedLoaded(extras.value);
                }
            }

            @Override
            public void onComplete() {
                // Feed completion is also reported as onJobListFinished; LoaderCallback has no
                // feed-specific finished method.
                if (callback != null) {
                    callback.onJobListFinished();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        };
    }

    /**
     * The only request here that reports failure to the callback, through onBasicInfoFailed,
     * before the reason goes to T.ss.
     */
    public void loadBossHomepage(String bossId) {
        BossHomepageBasicInfoRequest request = new BossHomepageBasicInfoRequest(new ApiRequestCallback<BossHomepageBasicInfoResponse>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onBasicInfoStart();
                }
            }

            @Override
            public void onSuccess(RequestExtras<BossHomepageBasicInfoResponse> extras) {
                if (callback != null) {
                    callback.onBasicInfoLoaded(extras.value);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onBasicInfoFinished();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (callback != null) {
                    callback.onBasicInfoFailed();
                }
                T.ss(error.getErrorReason());
            }
        });

        request.bossId = bossId;
        HttpLauncher.execute(request);
    }

    /**
     * Sends one batched request that carries a feed-list page and a top-topic list, and delivers
     * both parts of the reply together in onHomeBatchLoaded.
     */
    public void loadHomepageBatch(String bossId, String offset, String pageSize) {
        BossHomePageBatchRequest req = new BossHomePageBatchRequest(new ApiRequestCallback<BossHomePageBatchResponse>() {

            @Override
            public void onSuccess(RequestExtras<BossHomePageBatchResponse> extras) {
                BossFeedListResponse feedResponse = extras.value.bossFeedListResponse;
                TopTopicListResponse topResponse = extras.value.topTopicListResponse;
                if (callback != null) {
                    callback.onHomeBatchLoaded(feedResponse, topResponse);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onHomeBatchFinished();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });

        // offset and pageSize are passed through as strings unchanged; the topic sub-request is
        // sent with no fields set.
        BossFeedListRequest feedReq = new BossFeedListRequest();
        feedReq.bossId = bossId;
        feedReq.offset = offset;
        feedReq.pageSize = pageSize;
        req.bossFeedListRequest = feedReq;

        TopTopicListRequest topReq = new TopTopicListRequest();
        req.topTopicListRequest = topReq;
        HttpLauncher.execute(req);
    }

    /**
     * onStart passes a fixed message with visible=true to onGroupCreating; onGroupFinished follows
     * on completion and onGroupCreated carries the reply.
     */
    public void createOneOnOneGroup(long userId, long fromGroupId, int source) {
        CreateOneOnOneGroupRequest request = new CreateOneOnOneGroupRequest(new ApiRequestCallback<CreateOneOnOneGroupResponse>() {

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onGroupCreating("正在创建群", true);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onGroupFinished();
                }
            }

            @Override
            public void onSuccess(RequestExtras<CreateOneOnOneGroupResponse> extras) {
                if (callback != null) {
                    callback.onGroupCreated(extras.value);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.userId = userId;
        request.fromGroupId = fromGroupId;
        request.source = source;
        HttpLauncher.execute(request);
    }

    /**
     * Unlike ColleaguePresenter.updateColleagueStatus, success reports the id that changed, taken
     * from the method argument.
     */
    public void updateColleagueStatus(long id, int status) {
        UpdateColleagueStatusRequest req = new UpdateColleagueStatusRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(RequestExtras<EmptyResponse> extras) {
                if (callback != null) {
                    callback.onColleagueStatusChanged(id);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        req.id = id;
        req.status = status;
        HttpLauncher.execute(req);
    }

}
