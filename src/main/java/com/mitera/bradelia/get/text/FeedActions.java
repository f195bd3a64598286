/*
 * Static helpers shared by the feed detail screens: optimistic like toggling, long-press menus for
 * a post or a comment, delete requests, and a set of app broadcasts that tell other screens what
 * changed. A menu call first decides whether the current user owns the item. Owners get a delete
 * dialog, whose delete row fires a request. Everyone else gets a feedback popup offering only
 * "dislike". Successful deletes and comment dislikes end in a broadcast keyed by item id under
 * AppConstants.DATA_STRING, with any count or state under the int keys.
 */
package com.mitera.bradelia.get.text;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.net.bean.GetDComment;
import com.mitera.bradelia.get.net.bean.GetDynamicFeedInfo;
import com.mitera.bradelia.get.net.bean.PostUserInfoBean;
import com.mitera.bradelia.get.net.request.GetContentLikeRequest;
import com.mitera.bradelia.get.net.request.GetDeleteCommentRequest;
import com.mitera.bradelia.get.net.request.GetDeletePostRequest;
import com.mitera.bradelia.get.widget.FeedbackPopupWindow;
import com.mitera.bradelia.module.company.circle.ConfirmAnonymousInfoActivity;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GetCollectResponse;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * 动态的公共操作类
 */
public class FeedActions {
    /**
     * 点赞
     *
     * @param feedInfo      动态信息
     * @param tvLike        点赞按钮
     */
    public static void toggleLike(final GetDynamicFeedInfo feedInfo, final MTextView tvLike) {
        //数量改变
        int likeCount = feedInfo.getLikeCount();
        // A negative server count is treated as zero, so the count shown after toggling never goes
        // below 0.
        if (likeCount < 0) {
            likeCount = 0;
        }
        int targetLike = feedInfo.getLiked() == 1 ? 0 : 1;

        // Examples: liked = 1 with count 5 turns into liked 0 with count 4; liked = 0 with count
        // -3 is clamped to 0 and then becomes liked 1 with count 1.
        int newLikeCount = targetLike == 1 ? likeCount + 1 : likeCount <= 0 ? 0 : likeCount - 1;
        //赞
        feedInfo.setLiked(targetLike);
        feedInfo.setLikeCount(newLikeCount);

        // A count of 0 shows the plain "赞" label instead of a number.
        tvLike.setText(feedInfo.getLikeCount() <= 0 ? "赞" : String.valueOf(feedInfo.getLikeCount()));
        tvLike.setCompoundDrawablesWithIntrinsicBounds(targetLike == 1 ?
                R.drawable.icon_like_sel : R.drawable.icon_like_nor, 0, 0, 0);
        tvLike.setTextColor(Color.parseColor(targetLike == 1 ? "#12ADA9" : "#666666"));

        //请求
        GetContentLikeRequest likeRequest = new GetContentLikeRequest(new ApiRequestCallback<GetCollectResponse>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onSuccess(RequestExtras<GetCollectResponse> extras) {
            }
        });
        // feedInfo has already been toggled above, so operateType carries the new state: 1 to
        // like, 0 to unlike.
        likeRequest.operateType = feedInfo.getLiked();
        likeRequest.contentId = feedInfo.getContentId();
        // lid is filled with the same content id as contentId.
        likeRequest.lid = feedInfo.getContentId();
        //动态_动态详情
        likeRequest.source = "dynamicdetail";
        HttpLauncher.execute(likeRequest);
    }

    /**
     * 发送赞状态变化的广播
     *
     * @param feedId    动态ID
     * @param tarLike   是否赞 0：未赞 1：已赞
     * @param tarCount  赞的人数
     */
    public static void sendLikeBroadcast(String feedId, int tarLike, int tarCount) {
        // Receivers read the feed id from DATA_STRING, the count from DATA_INT and the like state
        // from DATA_INT_2.
        Intent intent = new Intent();
        intent.setAction("COMPANY_DYNAMIC_DETAIL_LIKE_ACTION");
        intent.putExtra(AppConstants.DATA_STRING, feedId);
        intent.putExtra(AppConstants.DATA_INT, tarCount);
        intent.putExtra(AppConstants.DATA_INT_2, tarLike);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    /**
     * 展示动态进行弹窗
     *
     * @param baseActivity  BaseActivity
     * @param feedInfo      feed type
     * @param event         触发事件对象
     */
    public static void showFeedMenu(final BaseActivity baseActivity, final GetDynamicFeedInfo feedInfo, final MotionEvent event) {
        // A missing feed or poster closes the menu path without any message.
        if (feedInfo == null) {
            return;
        }

        PostUserInfoBean userInfo = feedInfo.getPostUserInfo();
        if (userInfo == null) {
            return;
        }

        // The user counts as the owner when the poster id matches either the anonymous encrypted
        // user id or the logged-in uid; the MotionEvent passed in is not used for this choice.
        boolean fromBoss = LText.equal(userInfo.getUserId(), ConfirmAnonymousInfoActivity.getAnonymousEncryptUserId())
                || userInfo.getUserId() == UserManager.getUid();
        showFeedMenuDialog(baseActivity, feedInfo, event, fromBoss);
    }

    public static void showCommentMenu(final BaseActivity baseActivity, final GetDComment feedComment, final MotionEvent event) {
        if (feedComment == null) {
            return;
        }

        PostUserInfoBean userInfo = feedComment.getPostUserInfo();
        if (userInfo == null) {
            return;
        }

        boolean fromBoss = LText.equal(userInfo.getUserId(), ConfirmAnonymousInfoActivity.getAnonymousEncryptUserId())
                || userInfo.getUserId() == UserManager.getUid();
        showCommentMenuDialog(baseActivity, feedComment, event, fromBoss);
    }

    private static void showFeedMenuDialog(final BaseActivity activity, final GetDynamicFeedInfo feedInfo, final MotionEvent event, boolean fromBoss) {
        // Owner branch: the shared delete dialog layout is reused, with its change section hidden
        // and the delete row wired to deletePost.
        if (fromBoss) {
            View mLocalView = LayoutInflater.from(activity).inflate(GetResources.LayoutRes.get_dialog_delete, null);
            final AlertDialog mLocalDialog = new AlertDialog.Builder(activity).create();
            mLocalDialog.setView(mLocalView);
            final View mLayoutChange = mLocalView.findViewById(GetResources.IdRes.changeLayout);
            mLayoutChange.setVisibility(View.GONE);
            SimpleDraweeView sdvBigPortrait = (SimpleDraweeView) mLocalView.findViewById(GetResources.IdRes.avatar);
            MTextView tvAvatarName = (MTextView) mLocalView.findViewById(GetResources.IdRes.tvChange);
            final PostUserInfoBean userInfo = feedInfo.getPostUserInfo();
            if (userInfo != null) {
                sdvBigPortrait.setImageURI(userInfo.avatar);
            }
            // The name field is cleared, so only the avatar identifies the poster.
            tvAvatarName.setText("");
            mLocalView.findViewById(GetResources.IdRes.deleteLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deletePost(activity, feedInfo.getContentId(), mLocalDialog);
                }
            });
            Window window = mLocalDialog.getWindow();
            if (window != null) {
                // The transparent window background lets the layout's own background show instead
                // of the default dialog frame.
                window.setBackgroundDrawableResource(GetResources.ColorRes.transparent);
            }
            mLocalDialog.show();
        } else {
            // Non-owners get a popup with only the dislike option enabled, keyed to this feed's
            // content id.
            FeedbackPopupWindow.FeedbackOptions options = FeedbackPopupWindow.FeedbackOptions.create()
                    .showDislike(true)
                    .showReport(false)
                    .showShare(false)
                    .showBlock(false);
            FeedbackPopupWindow feedbackPopupWindow = new FeedbackPopupWindow(activity, options);
            feedbackPopupWindow.setTargetId(feedInfo.getContentId());
            // For a feed, a dislike triggers nothing further here; the comment menu below instead
            // broadcasts a delete for the comment.
            feedbackPopupWindow.setOnFeedbackListener(new FeedbackPopupWindow.OnFeedbackListener() {
                @Override
                public void onFeedback() {
                    //do nothing
                }
            });
            feedbackPopupWindow.show();
        }
    }

    /**
     * Same flow as showFeedMenuDialog for one comment: owners can delete it through deleteComment,
     * others can dislike it.
     */
    private static void showCommentMenuDialog(final BaseActivity activity, final GetDComment feedComment, final MotionEvent event, boolean fromBoss) {
        if (fromBoss) {
            View mLocalView = LayoutInflater.from(activity).inflate(GetResources.LayoutRes.get_dialog_delete, null);
            final AlertDialog mLocalDialog = new AlertDialog.Builder(activity).create();
            mLocalDialog.setView(mLocalView);
            final View mLayoutChange = mLocalView.findViewById(GetResources.IdRes.changeLayout);
            mLayoutChange.setVisibility(View.GONE);
            SimpleDraweeView sdvBigPortrait = (SimpleDraweeView) mLocalView.findViewById(GetResources.IdRes.avatar);
            MTextView tvAvatarName = (MTextView) mLocalView.findViewById(GetResources.IdRes.tvChange);
            final PostUserInfoBean userInfo = feedComment.getPostUserInfo();
            if (userInfo != null) {
                sdvBigPortrait.setImageURI(userInfo.avatar);
            }
            tvAvatarName.setText("");
            mLocalView.findViewById(GetResources.IdRes.deleteLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteComment(activity, feedComment.getCommentId(), mLocalDialog);
                }
            });
            Window window = mLocalDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(GetResources.ColorRes.transparent);
            }
            mLocalDialog.show();
        } else {
            FeedbackPopupWindow.FeedbackOptions options = FeedbackPopupWindow.FeedbackOptions.create()
                    .showDislike(true)
                    .showReport(false)
                    .showShare(false)
                    .showBlock(false);
            FeedbackPopupWindow feedbackPopupWindow = new FeedbackPopupWindow(activity, options);
            feedbackPopupWindow.setTargetId(feedComment.getCommentId());
            feedbackPopupWindow.setOnFeedbackListener(new FeedbackPopupWindow.OnFeedbackListener() {
                @Override
                public void onFeedback() {
                    // Disliking a comment sends the same delete broadcast as a real deletion, so
                    // listening screens drop it from their lists.
                    sendCommentDeleteBroadcast(feedComment.getCommentId());
                }
            });
            feedbackPopupWindow.show();
        }
    }


    /**
     * 删除一条动态
     * @param baseActivity  Activity
     * @param feedId        feed id
     * @param alertDialog   dialog
     */
    public static void deletePost(final BaseActivity baseActivity, final String feedId, final AlertDialog alertDialog) {
        // Progress shows on start, and onComplete closes both the progress and the dialog. Success
        // broadcasts the deletion and finishes the hosting activity, while failure shows the
        // server's error reason as a toast. Dismissing a dialog that is already gone has no
        // effect, so the repeated dismiss calls are harmless.
        GetDeletePostRequest deletePostRequest = new GetDeletePostRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                baseActivity.showProgressDialog("删除中…");
            }

            @Override
            public void onComplete() {
                baseActivity.dismissProgressDialog();
                alertDialog.dismiss();
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> extras) {
                sendFeedDeleteBroadcast(feedId);
                // The post no longer exists, so the activity showing it is closed after the
                // broadcast.
                ActivityUtils.finishActivity((Context) baseActivity);
                alertDialog.dismiss();
            }

            @Override
            public void onFailed(HttpError error) {
                alertDialog.dismiss();
                T.ss(error.getErrorReason());
            }
        });
        deletePostRequest.contentId = feedId;
        deletePostRequest.sourceType = 2;
        HttpLauncher.execute(deletePostRequest);
    }

    /**
     * Sends the question id under DATA_STRING and the new follow state under DATA_INT.
     */
    public static void sendQuestionFocusBroadcast(String questionId, int tarFollow) {
        Intent intent = new Intent();
        intent.setAction("QUESTION_DETAIL_FOCUS");
        intent.putExtra(AppConstants.DATA_STRING, questionId);
        intent.putExtra(AppConstants.DATA_INT, tarFollow);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    /**
     * Carries only the comment id under DATA_STRING. It is sent both after a server delete and
     * after a dislike from the popup.
     */
    public static void sendCommentDeleteBroadcast(String commentId) {
        Intent intent = new Intent();
        intent.setAction("QUESTION_DETAIL_COMMENT_DEL");
        intent.putExtra(AppConstants.DATA_STRING, commentId);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    /**
     * Sends the comment id under DATA_STRING and its new sub-comment count under DATA_INT.
     */
    public static void sendCommentChangeBroadcast(String commentId, int subCommentCount) {
        Intent intent = new Intent();
        intent.setAction("QUESTION_DETAIL_COMMENT_CHANGE");
        intent.putExtra(AppConstants.DATA_STRING, commentId);
        intent.putExtra(AppConstants.DATA_INT, subCommentCount);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    /**
     * Sent by deletePost on success with the deleted feed's id under DATA_STRING.
     */
    public static void sendFeedDeleteBroadcast(String feedId) {
        Intent intent = new Intent();
        intent.setAction("COMPANY_DYNAMIC_DELETE_ACTION");
        intent.putExtra(AppConstants.DATA_STRING, feedId);
        BroadcastUtils.sendBroadcast(App.getAppContext(), intent);
    }

    /**
     * Package-private counterpart of deletePost for a single comment. It broadcasts the deletion
     * on success but leaves the activity open, and it dismisses the progress dialog in onSuccess,
     * onFailed and onComplete.
     */
    static void deleteComment(final BaseActivity baseActivity, final String commentId, final AlertDialog alertDialog) {
        GetDeleteCommentRequest deleteCommentRequest = new GetDeleteCommentRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                baseActivity.showProgressDialog("删除中…");
            }

            @Override
            public void onComplete() {
                baseActivity.dismissProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> extras) {
                sendCommentDeleteBroadcast(commentId);
                baseActivity.dismissProgressDialog();
                alertDialog.dismiss();
            }

            @Override
            public void onFailed(HttpError error) {
                baseActivity.dismissProgressDialog();
                alertDialog.dismiss();
                // The server's error reason is shown as a short toast after the dialog closes.
                T.ss(error.getErrorReason());
            }
        });
        deleteCommentRequest.commentId = commentId;
        HttpLauncher.execute(deleteCommentRequest);
    }

}
