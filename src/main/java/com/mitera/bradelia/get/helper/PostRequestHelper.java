/*
 * Builds and sends content-related network requests: posts, dynamics, questions, answers, feedback
 * reports and user profile saves, plus a confirmation dialog helper. Most methods copy fields from
 * a body object or from their arguments into a request and pass the caller's callback to the
 * request constructor. They then start it with HttpLauncher.execute, so results reach the caller
 * only through that callback. Some paths pass text through StringUtils2.normalize, while others
 * send it exactly as given. All members are static and the class keeps no state between calls.
 */
package com.mitera.bradelia.get.helper;

import android.view.View;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.get.net.request.GetAnswerQuestionRequest;
import com.mitera.bradelia.get.net.request.GetCircleBossPublishAnswerRequest;
import com.mitera.bradelia.get.net.request.GetCircleDynamicRequest;
import com.mitera.bradelia.get.net.request.GetCircleGeekQuestionRequest;
import com.mitera.bradelia.get.net.request.GetGeekPublishDynamicRequest;
import com.mitera.bradelia.get.net.request.GetHomePageDynamicRequest;
import com.mitera.bradelia.get.net.request.GetPostContentRequest;
import com.mitera.bradelia.get.net.request.GetPostResponse;
import com.mitera.bradelia.get.net.request.GetReportRequest;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.GetSaveUserInfoRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import java.lang.ref.WeakReference;

public class PostRequestHelper {
    /**
     * 确认框：确认后执行 onConfirm；页面已不在时不弹
     */
    public static void showDialog(WeakReference<BaseActivity> activityRef, String title, String subTitle,
                                  final Runnable onConfirm) {
        // A null reference, a cleared reference and a finishing activity are handled the same way:
        // no dialog appears, so onConfirm can never run.
        BaseActivity activity = activityRef == null ? null : activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new DialogUtils.DialogBuilder(activity)
                .setup()
                .setDoubleButton()
                .setTitle(title)
                .setDesc(subTitle)
                .setPositiveAction("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // onConfirm may be null; the positive button then runs nothing from this
                        // method.
                        if (onConfirm != null) {
                            onConfirm.run();
                        }
                    }
                })
                .build()
                .show();
    }

    public static void publishContent(PostContentBody body, HttpCallback<GetPostResponse> callback) {
        // Type 0 sends body content as content and marks the request as contentCategory 0.
        sendPostContent(body, 0, callback);
    }

    public static void publishTitledContent(PostContentBody body, HttpCallback<GetPostResponse> callback) {
        // Type 1 sends the title in content and the body text in contentDesc, with contentCategory
        // 1.
        sendPostContent(body, 1, callback);
    }

    // type 0: content only, type 1: title plus content
    private static void sendPostContent(PostContentBody body, int type, HttpCallback<GetPostResponse> callback) {
        // type both selects which text fields are filled and is sent unchanged as contentCategory;
        // for any value other than 0 or 1, no text fields are set.
        GetPostContentRequest request = new GetPostContentRequest(callback);
        request.topicId = body.getTopicId();
        request.picUrls = body.getPicUrls();
        // A null course id is sent as an empty string; the other body fields are copied exactly as
        // the getters return them.
        request.courseId = body.getCourseId() == null ? "" : body.getCourseId();
        if (type == 0) {
            request.content = StringUtils2.normalize(body.getContent());
            request.contentDescBackup = StringUtils2.normalize(body.getContentDescBackup());
        } else if (type == 1) {
            // For titled posts the title, not the body text, occupies content; e.g. title A and
            // content B give content normalize(A) and contentDesc normalize(B).
            request.content = StringUtils2.normalize(body.getTitle());
            request.contentDesc = StringUtils2.normalize(body.getContent());
            request.contentDescBackup = StringUtils2.normalize(body.getContentDescBackup());
        }
        request.contentCategory = type;
        request.lid = body.getLid();
        request.isReal = body.getIsReal();
        request.questionType = body.getQuestionType();
        request.expectIdV1 = body.getExpectIdV1();
        request.expectIdV2 = body.getExpectIdV2();
        request.expectIdV3 = body.getExpectIdV3();
        request.expectNameV1 = body.getExpectNameV1();
        request.expectNameV2 = body.getExpectNameV2();
        request.expectNameV3 = body.getExpectNameV3();
        request.leftOption = body.getLeftOption();
        request.rightOption = body.getRightOption();
        request.sourceSymbol = body.getSourceSymbol();

        HttpLauncher.execute(request);
    }

    public static void answerQuestion(AnswerQuestionBody body, HttpCallback<GetPostResponse> callback) {
        GetAnswerQuestionRequest request = new GetAnswerQuestionRequest(callback);
        request.questionId = body.questionId;
        request.picUrls = body.picUrls;
        // Only content is normalized; contentDescBackup is copied unchanged, unlike in
        // sendPostContent.
        request.content = StringUtils2.normalize(body.content);
        request.lid = body.lid;
        request.isReal = body.isReal;
        request.contentDescBackup = body.contentDescBackup;
        HttpLauncher.execute(request);
    }

    public static void submitFeedback(final TopicFeedHost hostRef, String addition, String topicId,
                                      final Runnable onSuccess) {
        // An empty addition ends here with a toast, so no request is built and no progress dialog
        // appears.
        if (LText.empty(addition)) {
            ToastUtils.showText("\u8bf7\u586b\u5199\u53cd\u9988\u5185\u5bb9");
            return;
        }
        GetReportRequest request = new GetReportRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                // The progress dialog opened here is closed in onComplete, which runs for both
                // success and failure.
                hostRef.get().showProgressDialog("\u63d0\u4ea4\u60a8\u7684\u53cd\u9988\u2026");
                super.onStart();
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> responseRequestExtras) {
                T.ss("\u611f\u8c22\u53cd\u9988\uff0c\u4f60\u7684\u53cd\u9988\u6709\u52a9\u4e8e\u6211\u4eec\u6539\u8fdb\u5185\u5bb9");
                // The caller's onSuccess runs only after a successful report.
                onSuccess.run();
            }

            @Override
            public void onComplete() {
                hostRef.get().dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // A failure is only logged: the user sees no message, and onSuccess does not run.
                L.e("GetPostUtils", error.getErrorReason());
            }
        });
        request.addition = addition;
        request.topicId = topicId;
        // Every feedback report carries the fixed codes 100 and 105 alongside the topic id.
        request.code = 100;
        request.subCode = 105;
        // This request starts itself through execute instead of going through HttpLauncher like
        // the other methods.
        request.execute();
    }

    public static void saveUserInfo(SaveUserInfoBody body, HttpCallback<HttpResponse> callback) {
        sendSaveUserInfo(body, callback);
    }

    private static void sendSaveUserInfo(SaveUserInfoBody body, HttpCallback<HttpResponse> callback) {
        // The callback goes straight to the request; nickname and avatar are sent without
        // normalize.
        GetSaveUserInfoRequest request = new GetSaveUserInfoRequest(callback);
        request.isReal = body.getIsReal();
        request.nickname = body.getNickname();
        request.avatar = body.getAvatarUrl();

        HttpLauncher.execute(request);
    }

    public static void publishHomePageDynamic(String content, String picUrls, int hidePost,
                                              String lid, HttpCallback<GetPostResponse> callback) {
        GetHomePageDynamicRequest request = new GetHomePageDynamicRequest(callback);
        // hidePost is sent unchanged in the target field, and the picture string goes in picUrl
        // (singular).
        request.target = hidePost;
        request.picUrl = picUrls;
        request.content = StringUtils2.normalize(content);
        request.lid = lid;
        HttpLauncher.execute(request);
    }

    public static void publishCircleDynamic(String content, String picUrls, long jobId, String lid,
                                            HttpCallback<GetPostResponse> callback) {
        GetCircleDynamicRequest request = new GetCircleDynamicRequest(callback);
        request.jobId = jobId;
        request.picUrls = picUrls;
        // Only content is normalized; jobId, picUrls and lid pass through unchanged.
        request.content = StringUtils2.normalize(content);
        request.lid = lid;
        HttpLauncher.execute(request);
    }


    public static void publishCircleGeekQuestion(String content, String contentDesc, String backup,
                                                 long brandId, String lid, HttpCallback<GetPostResponse> callback) {
        GetCircleGeekQuestionRequest request = new GetCircleGeekQuestionRequest(callback);
        // Content and description are sent exactly as given, without normalize, unlike
        // publishContent.
        request.content = content;
        request.contentDesc = contentDesc;
        request.contentDescBackup = backup;
        request.brandId = brandId;
        request.lid = lid;
        HttpLauncher.execute(request);
    }

    public static void publishCircleBossAnswer(String content, String backup, String questionId,
                                               HttpCallback<GetPostResponse> callback) {
        GetCircleBossPublishAnswerRequest request = new GetCircleBossPublishAnswerRequest(callback);
        // As in publishCircleGeekQuestion, content and backup are sent without normalize.
        request.content = content;
        request.contentDescBackup = backup;
        request.questionId = questionId;
        HttpLauncher.execute(request);
    }

    public static void publishGeekDynamic(String content, String picUrls, String isReal, String lid,
                                          HttpCallback<GetPostResponse> callback) {
        GetGeekPublishDynamicRequest request = new GetGeekPublishDynamicRequest(callback);
        // Content is sent without normalize; the picture string goes in picUrl, and isReal is
        // passed as a String here.
        request.content = content;
        request.picUrl = picUrls;
        request.isReal = isReal;
        request.lid = lid;
        HttpLauncher.execute(request);
    }
}
