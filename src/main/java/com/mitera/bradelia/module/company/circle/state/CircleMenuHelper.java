/*
 * Builds the long-press popup menus for circle feeds, questions, answers and comments, and runs
 * the confirmed deletes. Each menu always offers copy. It adds delete only when the content
 * belongs to the current user and the user's role fits the content. Delete opens a confirm dialog,
 * and only the positive button sends the request. Success is then announced through
 * CircleActionBroadcaster or, for comments, through a caller-supplied listener.
 */
package com.mitera.bradelia.module.company.circle.state;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.company.circle.ConfirmAnonymousInfoActivity;
import com.mitera.bradelia.module.company.circle.bean.CircleComment;
import com.mitera.bradelia.module.company.circle.bean.CircleFeed;
import com.mitera.bradelia.module.company.circle.bean.circle718.CircleAnswerDetailUserInfo;
import com.mitera.bradelia.module.company.circle.bean.circle718.CircleQuestionDetailInfo;
import com.mitera.bradelia.module.company.circle.helper.CircleActionBroadcaster;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.CircleBossDelAnswerRequest;
import net.bradelia.api.CircleBossDelAnswerResponse;
import net.bradelia.api.CircleDeleteCommentRequest;
import net.bradelia.api.CircleGeekDelQuestionRequest;
import net.bradelia.api.CircleGeekDelQuestionResponse;
import net.bradelia.api.DeleteCommonRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

public class CircleMenuHelper {
    /**
     * Cast to Activity for each popup and dialog, so it must be an Activity instance or those
     * casts throw.
     */
    private Context context;

    public CircleMenuHelper(Context context) {
        this.context = context;
    }

    /**
     * Lets the caller remove a comment from its own view once the server confirms the delete.
     */
    public interface CommentDeleteListener {
        void onCommentDeleteListener();
    }

    /**
     * Anchors the popup at the touch's screen coordinates from event, so event must not be null.
     */
    public void showFeedMenu(final CircleFeed feed, MotionEvent event) {
        if (feed == null) {
            return;
        }
        // Without userInfo no menu appears at all, not even copy.
        if (feed.userInfo == null) {
            return;
        }

        // Ownership matches either the anonymous identity's encrypted id or the logged-in uid. A
        // post made anonymously by this user still counts as their own.
        boolean self = LText.equal(feed.encryptUserId, ConfirmAnonymousInfoActivity.getAnonymousEncryptUserId()) ||
                feed.userId == UserManager.getUid();
        zpui.lib.ui.popup.PopupList.Builder builder = new zpui.lib.ui.popup.PopupList.Builder((Activity) context);
        builder.addItem("复制", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtils2.copyText(context, feed.content);
                T.ss("内容已复制");
            }
        });
        builder.setPosition(event.getRawX(), event.getRawY());

        // Delete needs a role match (a geek on a geek feed or a boss on a boss feed) and also
        // ownership. For example, a boss's own geek-type feed gets only copy.
        if ((UserManager.isGeek() && feed.isGeekFeed() || UserManager.isBoss() && feed.isBossFeed()) && self) {
            builder.addItem("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // topicId is turned into a string here because the delete request carries it
                    // as a String.
                    confirmDeleteFeed(feed.topicId + "");
                }
            });
            builder.setPosition(event.getRawX(), event.getRawY());
        }

        builder.build().show();
    }

    public void showQuestionMenu(final CircleQuestionDetailInfo question, MotionEvent event) {
        if (question == null) {
            return;
        }
        // Ownership for questions comes from the server flag, where 1 means the user's own, rather
        // than from comparing ids.
        boolean self = question.getSelfData() == 1;
        zpui.lib.ui.popup.PopupList.Builder builder = new zpui.lib.ui.popup.PopupList.Builder((Activity) context);
        builder.addItem("复制", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtils2.copyText(context, question.content);
                T.ss("内容已复制");
            }
        });
        builder.setPosition(event.getRawX(), event.getRawY());

        // Only geeks can delete questions. A boss sees only copy, even on a question flagged as
        // their own.
        if (UserManager.isGeek() && self) {
            builder.addItem("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDeleteQuestion(question.questionId);
                }
            });
            builder.setPosition(event.getRawX(), event.getRawY());
        }

        builder.build().show();
    }

    /**
     * Works on the answer data carried inside a CircleQuestionDetailInfo. Copy takes
     * question.content, and delete uses question.answerId.
     */
    public void showAnswerMenu(final CircleQuestionDetailInfo question, MotionEvent event) {
        if (question == null) {
            return;
        }

        final CircleAnswerDetailUserInfo userInfo = question.userInfo;
        if (userInfo == null) {
            return;
        }
        // Uses the same ownership test as feeds, applied to the answer author's userInfo.
        boolean self = LText.equal(userInfo.encryptUserId, ConfirmAnonymousInfoActivity.getAnonymousEncryptUserId()) ||
                userInfo.userId == UserManager.getUid();
        zpui.lib.ui.popup.PopupList.Builder builder = new zpui.lib.ui.popup.PopupList.Builder((Activity) context);
        builder.addItem("复制", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtils2.copyText(context, question.content);
                T.ss("内容已复制");
            }
        });
        builder.setPosition(event.getRawX(), event.getRawY());

        // Delete is offered only to a boss on their own boss-type answer.
        if (UserManager.isBoss() && userInfo.isBossFeed() && self) {
            builder.addItem("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDeleteAnswer(question.answerId);
                }
            });
            builder.setPosition(event.getRawX(), event.getRawY());
        }

        builder.build().show();
    }

    /**
     * 显示评论长按menu
     */
    public void showCommentMenu(final CircleFeed feed, final CircleComment comment, final CommentDeleteListener listener, MotionEvent event) {
        if (feed == null) {
            return;
        }
        if (comment == null) {
            return;
        }
        // The feed's userInfo is checked even though only the comment's fields decide ownership. A
        // feed without userInfo gives no comment menu.
        if (feed.userInfo == null) {
            return;
        }

        boolean self = LText.equal(comment.getEncryptUserId(), ConfirmAnonymousInfoActivity.getAnonymousEncryptUserId()) ||
                comment.getUserId() == UserManager.getUid();
        zpui.lib.ui.popup.PopupList.Builder builder = new zpui.lib.ui.popup.PopupList.Builder((Activity) context);
        builder.addItem("复制", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtils2.copyText(context, comment.getContent());
                T.ss("内容已复制");
            }
        });

        // A geek may delete only their own geek-type comment. A boss may delete any comment they
        // own, whatever its type, because the isBoss branch skips the isGeekFeed check.
        if (self && (comment.isGeekFeed() && UserManager.isGeek() || UserManager.isBoss())) {
            builder.addItem("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDeleteComment(String.valueOf(comment.getCommentId()), listener);
                }
            });
            builder.setPosition(event.getRawX(), event.getRawY());
        }

        builder.setPosition(event.getRawX(), event.getRawY());
        builder.build().show();
    }


    /**
     * Sends nothing until the user taps the positive button. "再想想" just dismisses the dialog.
     */
    private void confirmDeleteQuestion(final String questionId) {
        new DialogUtils.DialogBuilder((Activity) context)
                .setTitle("确认删除？").setPositiveAction("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleGeekDelQuestionRequest request = new CircleGeekDelQuestionRequest(new ApiRequestCallback<CircleGeekDelQuestionResponse>() {
                    @Override
                    public void onSuccess(RequestExtras<CircleGeekDelQuestionResponse> extras) {
                        // Broadcasts the deleted id so lists holding this question can drop it.
                        CircleActionBroadcaster.sendRefreshDelete(questionId);
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        T.ss("删除失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

                request.questionId = questionId;
                HttpLauncher.execute(request);
            }
        }).setDoubleButton().setNegativeAction("再想想").build().show();
    }

    /**
     * Unlike the other deletes, success is reported only to the given listener, which may be null,
     * and no broadcast is sent.
     */
    private void confirmDeleteComment(final String commentId, final CommentDeleteListener listener) {
        new DialogUtils.DialogBuilder((Activity) context)
                .setTitle("确认删除此条评论？").setPositiveAction("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleDeleteCommentRequest request = new CircleDeleteCommentRequest(new ApiRequestCallback<SuccessResponse>() {
                    @Override
                    public void onSuccess(RequestExtras<SuccessResponse> extras) {
                        if (listener != null) {
                            listener.onCommentDeleteListener();
                        }
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        T.ss("删除失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
                // The id is set after the callback is built but before execute, so the request
                // goes out with it.
                request.commentId = commentId;

                HttpLauncher.execute(request);
            }
        }).setDoubleButton().setNegativeAction("再想想").build().show();
    }

    /**
     * On success the answer id is broadcast through the same refresh channel as question and feed
     * ids.
     */
    void confirmDeleteAnswer(final String answerId) {
        new DialogUtils.DialogBuilder((Activity) context)
                .setTitle("确认删除?").setPositiveAction("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleBossDelAnswerRequest request = new CircleBossDelAnswerRequest(new ApiRequestCallback<CircleBossDelAnswerResponse>() {
                    @Override
                    public void onSuccess(RequestExtras<CircleBossDelAnswerResponse> extras) {
                        CircleActionBroadcaster.sendRefreshDelete(answerId);
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        T.ss("删除失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

                request.answerId = answerId;
                HttpLauncher.execute(request);
            }
        }).setDoubleButton().setNegativeAction("再想想").build().show();
    }

    /**
     * Deletes a feed by its topic id through the generic delete request.
     */
    private void confirmDeleteFeed(final String topicId) {
        new DialogUtils.DialogBuilder((Activity) context)
                .setTitle("确认删除公司圈动态？").setPositiveAction("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteCommonRequest request = new DeleteCommonRequest(new ApiRequestCallback<SuccessResponse>() {
                    @Override
                    public void onSuccess(RequestExtras<SuccessResponse> extras) {
                        //请求成功后，刷新列表
                        CircleActionBroadcaster.sendRefreshDelete(topicId);
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        T.ss("删除失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });

                request.topicId = topicId;
                HttpLauncher.execute(request);
            }
        }).setDoubleButton().setNegativeAction("再想想").build().show();
    }
}
