/*
 * Shows long-press popup menus for an answer, a comment and a reply, positioned at the raw touch
 * point. Each menu offers copying the text. A delete entry is added only when the author matches
 * the current user, by anonymous encrypted id or by uid, and the current role matches the feed
 * type. Deleting asks for confirmation, then sends a delete request: an answer's removal is
 * broadcast through CircleActionBroadcaster, while a comment's is reported to the passed
 * CommentDeleteListener. The context must be an Activity, since it is cast for the popup and
 * dialog builders.
 */
package com.mitera.bradelia.module.company.answer.menu;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.company.circle.ConfirmAnonymousInfoActivity;
import com.mitera.bradelia.module.company.circle.bean.circle718.CircleAnswerDetailBean;
import com.mitera.bradelia.module.company.circle.bean.circle718.CircleAnswerDetailComment;
import com.mitera.bradelia.module.company.circle.bean.circle718.CircleAnswerDetailUserInfo;
import com.mitera.bradelia.module.company.circle.helper.CircleActionBroadcaster;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import zpui.lib.ui.popup.PopupList;

import net.bradelia.api.CircleBossDelAnswerRequest;
import net.bradelia.api.CircleBossDelAnswerResponse;
import net.bradelia.api.CircleGeekDelAnswerCommentRequest;
import net.bradelia.api.CircleGeekDelAnswerCommentResponse;
import net.bradelia.base.ApiRequestCallback;

public class AnswerPopupHelper {

    /**
     * Used both as the Activity for popups and dialogs and as the context for copying and toasts.
     */
    private Context context;

    public AnswerPopupHelper(Context context) {
        this.context = context;
    }

    /**
     * Shows no menu if the bean or its user info is null. Only bosses can delete, and only their
     * own boss-feed answers.
     */
    public void showAnswerMenu(final CircleAnswerDetailBean bean, final MotionEvent event) {
        if (bean == null) return;
        final CircleAnswerDetailUserInfo userInfo = bean.userInfo;
        if (userInfo == null) {
            return;
        }
        // true when the author is the current user
        boolean isMe = LText.equal(userInfo.encryptUserId,
                ConfirmAnonymousInfoActivity.getAnonymousEncryptUserId())
                || userInfo.userId == UserManager.getUid();
        // The cast throws ClassCastException if the helper was built with a non-Activity context.
        PopupList.Builder builder = new PopupList.Builder((Activity) context);
        builder.addItem("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtils2.copyText(context, bean.content);
                ToastUtils.showText(context, "");
            }
        });
        if (UserManager.isBoss() && userInfo.isBossFeed() && isMe) {
            builder.addItem("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDeleteAnswer(bean.answerId);
                }
            });
        }
        // Raw screen coordinates place the popup at the touch point whichever view received the
        // event.
        builder.setPosition(event.getRawX(), event.getRawY());
        builder.build().show();
    }

    /**
     * Unlike answers, comments can be deleted by either role, as long as the role matches the
     * comment's feed type and the author is the current user.
     */
    public void showCommentMenu(final CircleAnswerDetailComment comment, final MotionEvent event, final CommentDeleteListener listener) {
        if (comment == null) return;
        final CircleAnswerDetailUserInfo userInfo = comment.userInfo;
        if (userInfo == null) {
            return;
        }
        boolean isMe = LText.equal(userInfo.encryptUserId,
                ConfirmAnonymousInfoActivity.getAnonymousEncryptUserId())
                || userInfo.userId == UserManager.getUid();
        PopupList.Builder builder = new PopupList.Builder((Activity) context);
        builder.addItem("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtils2.copyText(context, comment.content);
                ToastUtils.showText(context, "");
            }
        });
        // && binds tighter than ||, so this reads as (geek and geek feed) or (boss and boss feed),
        // and then isMe.
        if ((UserManager.isGeek() && userInfo.isGeekFeed() || UserManager.isBoss() && userInfo.isBossFeed()) && isMe) {
            builder.addItem("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is only invoked after the server confirms the delete.
                    confirmDeleteComment(comment.commentId, listener);
                }
            });
        }
        builder.setPosition(event.getRawX(), event.getRawY());
        builder.build().show();
    }

    /**
     * Applies the same rules as the comment menu to a reply; deletion sends the same comment
     * request with the reply's commentId.
     */
    public void showAddCommentMenu(final CircleAnswerDetailComment.AddComment addComment, final MotionEvent event, final CommentDeleteListener listener) {
        if (addComment == null) return;
        final CircleAnswerDetailUserInfo userInfo = addComment.userInfo;
        if (userInfo == null) {
            return;
        }
        boolean isMe = LText.equal(userInfo.encryptUserId,
                ConfirmAnonymousInfoActivity.getAnonymousEncryptUserId())
                || userInfo.userId == UserManager.getUid();
        PopupList.Builder builder = new PopupList.Builder((Activity) context);
        builder.addItem("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context == null) return;
                StringUtils2.copyText(context, addComment.content);
                ToastUtils.showText(context, "");
            }
        });
        if ((UserManager.isGeek() && userInfo.isGeekFeed() || UserManager.isBoss() && userInfo.isBossFeed()) && isMe) {
            builder.addItem("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDeleteComment(addComment.commentId, listener);
                }
            });
        }
        builder.setPosition(event.getRawX(), event.getRawY());
        builder.build().show();
    }

    /**
     * Shows a two-button confirmation, and only the positive action sends the request. On success,
     * the answer id is broadcast with sendRefreshDelete; on failure, the error reason is shown as
     * a toast.
     */
    private void confirmDeleteAnswer(final String answerId) {
        new DialogUtils.DialogBuilder((Activity) context)
                .setTitle("")
                .setPositiveAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CircleBossDelAnswerRequest request = new CircleBossDelAnswerRequest(new ApiRequestCallback<CircleBossDelAnswerResponse>() {
                            @Override
                            public void onComplete() {
                            }


                            @Override
                            public void onSuccess(RequestExtras<CircleBossDelAnswerResponse> res) {
                                CircleActionBroadcaster.sendRefreshDelete(answerId);
                            }

                            @Override
                            public void onFailed(HttpError err) {
                                ToastUtils.showText(context, err.getErrorReason());
                            }
                        });

                        // The id is set after the request is built and before it is executed.
                        request.answerId = answerId;
                        HttpLauncher.execute(request);
                    }
                })
                .setDoubleButton()
                .setNegativeAction("")
                .build()
                .show();
    }

    /**
     * Same confirmation flow for comments and replies; success is reported only through the
     * listener, and nothing is broadcast.
     */
    private void confirmDeleteComment(final String commentId, final CommentDeleteListener listener) {
        new DialogUtils.DialogBuilder((Activity) context)
                .setTitle("")
                .setPositiveAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CircleGeekDelAnswerCommentRequest request = new CircleGeekDelAnswerCommentRequest(new ApiRequestCallback<CircleGeekDelAnswerCommentResponse>() {
                            @Override
                            public void onComplete() {
                            }


                            @Override
                            public void onSuccess(RequestExtras<CircleGeekDelAnswerCommentResponse> res) {
                                listener.onCommentDeleted();
                            }

                            @Override
                            public void onFailed(HttpError err) {
                                ToastUtils.showText(context, err.getErrorReason());
                            }
                        });
                        request.commentId = commentId;
                        HttpLauncher.execute(request);
                    }
                })
                .setDoubleButton()
                .setNegativeAction("")
                .build()
                .show();
    }

    /**
     * Notified after a comment or reply delete succeeds on the server.
     */
    public interface CommentDeleteListener{
        void onCommentDeleted();
    }
}
