package com.mitera.bradelia.module.company.circle.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.module.company.circle.bean.CircleFeed;
import com.mitera.bradelia.module.company.circle.bean.UserInfoBean;
import com.mitera.bradelia.module.company.circle.bean.circle718.CircleAnswerDetailBean;
import com.mitera.bradelia.module.company.circle.bean.circle718.CircleAnswerDetailComment;
import com.mitera.bradelia.module.company.circle.bean.circle718.CircleAnswerDetailUserInfo;
import com.mitera.bradelia.module.company.circle.bean.circle718.CircleQuestionDetailInfo;
import com.mitera.bradelia.module.company.question.bean.QuestionDetailInfo;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.AddTopicRequest;
import net.bradelia.api.AddTopicResponse;
import net.bradelia.api.CircleGeekAddAnswerLikeRequest;
import net.bradelia.api.CircleGeekAddAnswerLikeResponse;
import net.bradelia.api.MultiFileUploadRequest;
import net.bradelia.api.MultiFileUploadResponse;
import net.bradelia.api.TopicLikeRequest;
import net.bradelia.api.bean.ImageUrlBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import java.io.File;
import java.util.List;

/**
 * 公司圈发布与点赞/评论数展示
 */
public class CirclePostHelper {

    public interface UploadCallback {
        void onStart();

        void onFinish();

        void onSuccess();
    }

    /** 图片上传完成：pics 为逗号分隔的图片地址，mainPic 为列表展示用的图片地址 */
    public interface OnPicsUploaded {
        void onUploaded(String pics, String mainPic);
    }

    /**
     * 上传本地图片，成功后回调图片地址
     */
    public static class UploadPicsTask {
        private final List<String> paths;
        private final UploadCallback callback;
        private final OnPicsUploaded listener;

        public UploadPicsTask(List<String> paths, UploadCallback callback, OnPicsUploaded listener) {
            this.paths = paths;
            this.callback = callback;
            this.listener = listener;
        }

        public void execute() {
            MultiFileUploadRequest request = new MultiFileUploadRequest(new ApiRequestCallback<MultiFileUploadResponse>() {
                @Override
                public void onStart() {
                    super.onStart();
                    callback.onStart();
                }

                @Override
                public void onSuccess(RequestExtras<MultiFileUploadResponse> extras) {
                    StringBuilder pics = new StringBuilder();
                    List<ImageUrlBean> urlList = extras.value.urlList;
                    if (urlList != null) {
                        for (ImageUrlBean bean : urlList) {
                            if (bean == null || TextUtils.isEmpty(bean.url)) continue;
                            if (pics.length() > 0) pics.append(",");
                            pics.append(bean.url);
                        }
                    }
                    callback.onSuccess();
                    // 服务端只回原图地址，列表图用同一组地址
                    listener.onUploaded(pics.toString(), pics.toString());
                }

                @Override
                public void onComplete() {
                    callback.onFinish();
                }

                @Override
                public void onFailed(HttpError error) {
                    T.ss(error.getErrorReason());
                }
            }, ApiUrls.uploadMultiPhotoApi);
            for (String path : paths) {
                request.file_list.add(new File(path));
            }
            request.source = "circle";
            HttpLauncher.execute(request);
        }
    }

    public static class Post {
        long jobId;
        String content;
        String pics;
        String mainPic;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private final Post post = new Post();

            public Builder setJobId(long jobId) {
                post.jobId = jobId;
                return this;
            }

            public Builder setContent(String content) {
                post.content = content;
                return this;
            }

            public Builder setPics(String pics) {
                post.pics = pics;
                return this;
            }

            public Builder setMainPic(String mainPic) {
                post.mainPic = mainPic;
                return this;
            }

            public Post build() {
                return post;
            }
        }
    }

    /**
     * 发布动态，成功后以 RESULT_OK 关闭发布页
     */
    public static void sendPost(final Activity activity, Post post) {
        AddTopicRequest request = new AddTopicRequest(new ApiRequestCallback<AddTopicResponse>() {
            @Override
            public void onSuccess(RequestExtras<AddTopicResponse> extras) {
                SaveCircleDraftHelper.clearDraft();
                T.ss("发布成功");
                activity.setResult(Activity.RESULT_OK);
                ActivityUtils.finishActivity(activity);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.jobId = post.jobId;
        request.content = post.content;
        request.media = post.pics;
        request.tinyMedia = post.mainPic;
        HttpLauncher.execute(request);
    }

    public static void bindLikeView(MTextView view, int likeStatus, int likeNum) {
        view.setSelected(likeStatus == 1);
        view.setText(likeNum > 0 ? String.valueOf(likeNum) : "赞");
    }

    public static void bindCommentView(MTextView view, int num, boolean isAnswer) {
        view.setText(num > 0 ? String.valueOf(num) : (isAnswer ? "回答" : "评论"));
    }

    /**
     * 回答点赞/取消点赞：先改本地状态与显示，再告知服务端
     */
    public static void toggleLike(MTextView view, CircleQuestionDetailInfo item) {
        if (item.likeStatus == 1) {
            item.likeStatus = 0;
            item.likeNum = Math.max(0, item.likeNum - 1);
        } else {
            item.likeStatus = 1;
            item.likeNum++;
        }
        bindLikeView(view, item.likeStatus, item.likeNum);
        sendAnswerLike(item.answerId, item.likeStatus);
    }

    public static void toggleLike(MTextView view, CircleAnswerDetailBean item) {
        item.likeStatus = item.likeStatus == 1 ? 0 : 1;
        item.likeNum = item.likeStatus == 1 ? item.likeNum + 1 : Math.max(0, item.likeNum - 1);
        bindLikeView(view, item.likeStatus, item.likeNum);
        sendAnswerLike(item.answerId, item.likeStatus);
    }

    /** 评论点赞：同一个点赞接口，id 为评论 id */
    public static void toggleLike(MTextView view, CircleAnswerDetailComment item) {
        item.likeStatus = item.likeStatus == 1 ? 0 : 1;
        item.likeNum = item.likeStatus == 1 ? item.likeNum + 1 : Math.max(0, item.likeNum - 1);
        bindLikeView(view, item.likeStatus, (int) item.likeNum);
        sendAnswerLike(item.commentId, item.likeStatus);
    }

    public static void toggleLike(MTextView view, CircleAnswerDetailComment.AddComment item) {
        item.likeStatus = item.likeStatus == 1 ? 0 : 1;
        item.likeNum = item.likeStatus == 1 ? item.likeNum + 1 : Math.max(0, item.likeNum - 1);
        bindLikeView(view, item.likeStatus, (int) item.likeNum);
        sendAnswerLike(item.commentId, item.likeStatus);
    }

    private static void sendAnswerLike(String id, int status) {
        CircleGeekAddAnswerLikeRequest request = new CircleGeekAddAnswerLikeRequest(new ApiRequestCallback<CircleGeekAddAnswerLikeResponse>() {
            @Override
            public void onSuccess(RequestExtras<CircleGeekAddAnswerLikeResponse> extras) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
            }
        });
        request.status = status;
        request.id = id;
        HttpLauncher.execute(request);
    }

    /**
     * 动态点赞/取消点赞：先改本地状态与显示，再告知服务端
     */
    public static void toggleLike(MTextView view, CircleFeed feed) {
        if (feed.likeStatus == 1) {
            feed.likeStatus = 0;
            feed.likeNum = Math.max(0, feed.likeNum - 1);
        } else {
            feed.likeStatus = 1;
            feed.likeNum++;
        }
        bindLikeView(view, feed.likeStatus, feed.likeNum);
        TopicLikeRequest request = new TopicLikeRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(RequestExtras<HttpResponse> extras) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
            }
        });
        request.topicId = feed.topicId;
        request.status = String.valueOf(feed.likeStatus);
        HttpLauncher.execute(request);
    }

    public static String getDisplayName(CircleFeed feed) {
        UserInfoBean userInfo = feed.userInfo;
        return userInfo == null ? "" : userInfo.nickname;
    }

    public static String getDisplayName(CircleAnswerDetailBean item) {
        return item.userInfo == null ? "" : item.userInfo.nickname;
    }

    public static String getDisplayName(CircleAnswerDetailComment item) {
        return item.userInfo == null ? "" : item.userInfo.nickname;
    }

    public static String getDisplayName(CircleAnswerDetailComment.AddComment item) {
        return item.userInfo == null ? "" : item.userInfo.nickname;
    }

    public static String getNameText(QuestionDetailInfo item) {
        UserInfoBean userInfo = item.userInfo;
        return userInfo == null ? "" : userInfo.nickname;
    }

    public static String getDisplayName(CircleQuestionDetailInfo item) {
        CircleAnswerDetailUserInfo userInfo = item.userInfo;
        return userInfo == null ? "" : userInfo.nickname;
    }
}
