/*
 * Shows one feed post and its comments, loaded from the server by the feed id passed in the
 * Intent, and lets the user comment, reply, like, delete or report. onCreate wires the views and
 * calls startRefresh; loadDetail runs from the pull-refresh listener and after each successful
 * comment or deletion, and its success path hands the feed and comments to showDetail, which
 * stores the feed and fills the adapter. The reply-target fields are shared state: comment clicks
 * and the menu's reply item set them, sendComment sends them, and they are reset when a send
 * completes or the keyboard closes with empty input. Intent extras act as mutable state: commentId
 * is cleared once it is no longer wanted, and showSoftInput is cleared after first use.
 */
package com.mitera.bradelia.module.boss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.boss.adapter.CommentAdapter;
import com.mitera.bradelia.module.boss.geekhome.GeekHomeInitManager;
import com.mitera.bradelia.module.boss.geekhome.ScrollPositionHelper;
import com.mitera.bradelia.module.boss.entity.server.Comment;
import com.mitera.bradelia.module.boss.entity.server.CommentListBean;
import com.mitera.bradelia.module.boss.entity.server.Feed;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.KeywordLinearLayout;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.LBase;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.listener.KeyboardChangeListener;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.AddCommentRequest;
import net.bradelia.api.DeleteCommentRequest;
import net.bradelia.api.DeleteTrendRequest;
import net.bradelia.api.GetTrendDetailRequest;
import net.bradelia.api.GetTrendDetailResponse;
import net.bradelia.api.LikeTrendRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * Acts as the click listener for the commit and "more" buttons, and as the auto-load listener only
 * while the server reports more comments.
 */
public class TrendDetailActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshRecyclerView.OnAutoLoadListener {

    private Toolbar toolbar;
    /**
     * Read once in onCreate, with 0 as the default, and reused by every request this screen sends.
     */
    private long feedId;
    private View divider;
    private ImageView moreButton;
    SwipeRefreshRecyclerView refreshRecyclerView;
    private CommentAdapter commentAdapter;
    private MEditText commentEdit;
    private TextView commitButton;
    /**
     * Null until the first successful load; the long-click, "more" and like paths check it before
     * they read it.
     */
    private Feed feed;
    /**
     * Replaced each time showBottomMenu runs; the menu item handlers dismiss whichever dialog is
     * current.
     */
    private BottomViewDialog bottomDialog;
    private View bottomView;
    /**
     * Together with the next two fields this is the reply target; all three at 0 mean the next
     * comment goes to the post itself.
     */
    private int parentUserId;
    private int parentUserIdentity;
    private int parentCommentId;
    /**
     * Remembers where a tapped comment sat in the list, and is attached to the parent keyword
     * layout further down.
     */
    private final ScrollPositionHelper exposureHelper = new ScrollPositionHelper();
    private KeyboardChangeListener keyboardListener;

    /**
     * Passes commentId 0, which makes loadDetail ask for no particular comment and skips the
     * deleted-comment notice.
     */
    public static void start(Context context, long feedId, int feedRole, boolean showSoftInput, int requestCode) {
        Intent intent = new Intent(context, TrendDetailActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("feedRole", feedRole);
        intent.putExtra("commentId", 0);
        intent.putExtra("showSoftInput", showSoftInput);
        ActivityUtils.startActivityForResult(context, intent, requestCode);
    }

    /**
     * A non-zero commentId is sent with the detail request; if the server answers that the comment
     * no longer exists, a toast is shown and the extra is reset to 0.
     */
    public static void start(Context context, long feedId, int feedRole, long commentId, boolean showSoftInput, int requestCode) {
        Intent intent = new Intent(context, TrendDetailActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("feedRole", feedRole);
        intent.putExtra("commentId", commentId);
        intent.putExtra("showSoftInput", showSoftInput);
        ActivityUtils.startActivityForResult(context, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trend_detail);
        feedId = getIntent().getLongExtra("feedId", 0);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_action_back_black);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        divider = findViewById(R.id.divider);
        commentEdit = (MEditText) findViewById(R.id.comment_content);
        moreButton = (ImageView) findViewById(R.id.trend_detail_more);
        commitButton = (TextView) findViewById(R.id.comment_commit);
        commitButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        refreshRecyclerView = (SwipeRefreshRecyclerView) findViewById(R.id.recyclerView);
        // Every pull-to-refresh reloads the whole post and its comment list through loadDetail.
        refreshRecyclerView.setOnPullRefreshListener(this::loadDetail);
        commentAdapter = new CommentAdapter(refreshRecyclerView.getRecyclerView(), new CommentAdapter.CommentActionListener() {
            @Override
            public void onCommentClick(final Comment comment, View anchorView, int position) {
                // Comments without user info ignore the tap.
                final Comment.CommentUserInfoBean userInfo = comment.getCommentUserInfo();
                if (userInfo == null) return;

                // The user's own comment opens menu type 3 (delete); any other comment starts a
                // reply.
                if (isCommentOwner(userInfo)) {
                    showBottomMenu(3, comment);
                } else {
                    exposureHelper.rememberScrollPosition(anchorView, position);
                    // The reply is posted 200 ms later on the main handler, after the scroll
                    // position has been recorded.
                    App.get().getMainHandler().postDelayed(() -> replyToComment(userInfo, comment), 200);
                }
            }

            // Sets the hint to the replied user's name and fills all three reply-target fields
            // before the keyboard opens, so sendComment picks them up.
            private void replyToComment(Comment.CommentUserInfoBean commentUserInfoBean, Comment comment) {
                TrendDetailActivity.this.commentEdit.setHint("回复 " + commentUserInfoBean.getUserName());
                TrendDetailActivity.this.parentUserId = commentUserInfoBean.getUserId();
                TrendDetailActivity.this.parentUserIdentity = commentUserInfoBean.getIdentity();
                TrendDetailActivity.this.parentCommentId = comment.getCommentId();
                ActivityUtils.showSoftInput(TrendDetailActivity.this, commentEdit);
            }

            @Override
            public void onCommentLongClick(final Comment comment) {
                // Only the post owner gets a long-press menu: type 3 for their own comment, type 4
                // for anyone else's; other users get nothing.
                if (null == feed) return;
                //帖子所有者
                if (isFeedOwner(feed.getUserInfo())) {
                    showBottomMenu(isCommentOwner(comment.getCommentUserInfo()) ? 3 : 4, comment);
                }
            }
        });
        commentAdapter.setLikeActionListener(likeClickListener);
        refreshRecyclerView.setAdapter(commentAdapter);
        exposureHelper.listenKeywordStatus((KeywordLinearLayout) findViewById(R.id.ll_parent), refreshRecyclerView);

        // Released in onDestroy.
        keyboardListener = new KeyboardChangeListener(this);
        keyboardListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // Closing the keyboard with an empty input drops the reply target so the next
                // comment is top-level; typed text keeps the reply target alive.
                if (!isShow && TextUtils.isEmpty(commentEdit.getText())) {
                    commentEdit.setHint("添加评论");
                    parentUserId = 0;
                    parentUserIdentity = 0;
                    parentCommentId = 0;
                }
            }
        });

        // Within onCreate, this is the only step that can lead to the first loadDetail, through
        // the pull-refresh listener set above.
        refreshRecyclerView.startRefresh();
    }

    @Override
    public void onAutoLoad() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds the detail request from feedRole, feedId and commentId in the Intent; onComplete ends
     * the refresh animation whether the call succeeded or failed.
     */
    private void loadDetail() {
        final GetTrendDetailRequest request = new GetTrendDetailRequest(new ApiRequestCallback<GetTrendDetailResponse>() {
            @Override
            public void onComplete() {
                refreshRecyclerView.finishRefresh();
            }

            @Override
            public void onSuccess(RequestExtras<GetTrendDetailResponse> requestExtras) {
                Feed feed = requestExtras.value.feed;
                CommentListBean commentListBean = requestExtras.value.commentList;
                // When a specific comment was asked for and the server reports existComment false,
                // the extra is cleared so later reloads stop asking for it.
                if (getIntent().getLongExtra("commentId", 0) != 0 && !requestExtras.value.existComment) {
                    T.ss("来晚了，该评论已删除~");
                    getIntent().putExtra("commentId", 0);
                }
                if (commentListBean != null) {
                    // The auto-load listener is set only when isMore is true and removed
                    // otherwise; with no comment list in the response it is left as it was.
                    refreshRecyclerView.setOnAutoLoadingListener(commentListBean.isMore() ? TrendDetailActivity.this : null);
                }
                // The bottom bar is shown before showDetail, which may hide it again depending on
                // the feed's check status.
                findViewById(R.id.bottom).setVisibility(View.VISIBLE);
                showDetail(feed, commentListBean);
            }

            @Override
            public void onFailed(HttpError error) {
                // Error code 10022 returns RESULT_OK to the caller and closes this screen; any
                // other code just shows the error reason.
                if (error.getErrorCode() == 10022) {
                    T.ss("该动态已删除");
                    setResult(Activity.RESULT_OK);
                    ActivityUtils.finishActivity(TrendDetailActivity.this);
                } else {
                    // Code -99 additionally hides the bottom input bar.
                    if (error.getErrorCode() == -99) {
                        findViewById(R.id.bottom).setVisibility(View.INVISIBLE);
                    }
                    T.ss(error.getErrorReason());
                }
            }
        }, getIntent().getIntExtra("feedRole", 0));
        request.feedId = feedId;
        request.commentId = getIntent().getLongExtra("commentId", 0);
        HttpLauncher.execute(request);
    }

    /**
     * Keeps the feed for later like, menu and ownership checks, and gives the adapter an empty
     * list when the response has no comments.
     */
    private void showDetail(Feed feed, CommentListBean commentListBean) {
        this.feed = feed;
        List<Comment> commentList = commentListBean != null && commentListBean.getList() != null ?
                commentListBean.getList() : new ArrayList<Comment>();
        commentAdapter.setData(commentList, feed);
        refreshRecyclerView.notifyDataChanged();
        // For check status 2 or 3, both the input bar and the "more" button are hidden; nothing
        // else in this class makes the "more" button visible again.
        if (feed.getCheckStatus() == 2 || feed.getCheckStatus() == 3) {
            findViewById(R.id.bottom).setVisibility(View.INVISIBLE);
            findViewById(R.id.trend_detail_more).setVisibility(View.INVISIBLE);
        }
        // Runs 200 ms later; the extra is set to false before the keyboard opens, so reloads after
        // a comment or deletion do not open it again.
        App.get().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getIntent().getBooleanExtra("showSoftInput", false)) {
                    getIntent().putExtra("showSoftInput", false);
                    commentEdit.setFocusable(true);
                    commentEdit.setFocusableInTouchMode(true);
                    commentEdit.requestFocus();
                    ActivityUtils.showSoftInput(TrendDetailActivity.this, commentEdit);
                }
            }
        }, 200);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBackPressed and is reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        // Input that is empty or only whitespace is ignored; for example, "   " passes the first
        // check and stops at the trimmed one.
        if (v.getId() == R.id.comment_commit) {
            if (TextUtils.isEmpty(commentEdit.getText().toString()))
                return;
            if (TextUtils.isEmpty(commentEdit.getText().toString().trim()))
                return;
            // Passes submitComment and openUserHome as the two callbacks, with 2 as the last
            // argument; the like path passes 1.
            GeekHomeInitManager.ensureGeekHomeInit(this::submitComment, this::openUserHome, 2);
        }
        // Menu type 1 (delete post) is only for the post owner; everyone else, including before
        // the feed has loaded, gets type 2 (report).
        if (v.getId() == R.id.trend_detail_more) {
            if (null != this.feed && isFeedOwner(this.feed.getUserInfo())) {
                showBottomMenu(1, null);
            } else {
                showBottomMenu(2, null);
            }
        }
    }

    private void submitComment() {
        sendComment();
    }

    /**
     * A fresh menu view is inflated first, then any open dialog is dismissed and replaced by a new
     * dialog built around that view.
     */
    public void showBottomMenu(int type, Comment comment) {
        initBottomMenu(type, comment);
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog = null;
        }
        bottomDialog = new BottomViewDialog(this, R.style.BottomViewTheme_Defalut, bottomView);
        bottomDialog.setAnimation(R.style.BottomToTopAnim);
        bottomDialog.show(true);
    }

    /**
     * The cancel item is wired for every type; types 1 to 3 hide the reply item, and only type 4
     * keeps both reply and delete.
     */
    private void initBottomMenu(int type, Comment comment) {
        bottomView = LayoutInflater.from(this).inflate(R.layout.bottom_select_view, null);
        bottomView.findViewById(R.id.cancel_tv).setOnClickListener(this::dismissBottomMenu);

        //删除动态
        if (1 == type) {
            bottomView.findViewById(R.id.reply_tv).setVisibility(View.GONE);
            // Type 1 keeps the layout's own text on the delete item and asks for confirmation
            // before deleting the post.
            bottomView.findViewById(R.id.delete_tv).setOnClickListener(this::showDeleteTrendDialog);
        }

        //反馈
        if (2 == type) {
            bottomView.findViewById(R.id.reply_tv).setVisibility(View.GONE);
            ((MTextView) bottomView.findViewById(R.id.delete_tv)).setText("举报");
            bottomView.findViewById(R.id.delete_tv).setOnClickListener(this::reportFeed);
        }

        //删除自己的评论
        if (3 == type) {
            bottomView.findViewById(R.id.reply_tv).setVisibility(View.GONE);
            ((MTextView) bottomView.findViewById(R.id.delete_tv)).setText("删除");
            // The user's own comment is deleted at once, without the confirmation that type 4
            // shows.
            bottomView.findViewById(R.id.delete_tv).setOnClickListener(v -> deleteCommentFromMenu(comment, v));
        }

        //删除非自己的评论
        if (4 == type) {
            // Dismisses the menu and fills the reply target when the comment has user info; the
            // keyboard opens either way.
            bottomView.findViewById(R.id.reply_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDialog.dismiss();
                    if (comment.getCommentUserInfo() != null) {
                        commentEdit.setHint("回复 " + comment.getCommentUserInfo().getUserName());
                        parentUserId = comment.getCommentUserInfo().getUserId();
                        parentUserIdentity = comment.getCommentUserInfo().getIdentity();
                        parentCommentId = comment.getCommentId();
                    }
                    ActivityUtils.showSoftInput(TrendDetailActivity.this, commentEdit);
                }
            });
            ((MTextView) bottomView.findViewById(R.id.delete_tv)).setText("删除");
            bottomView.findViewById(R.id.delete_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDialog.dismiss();
                    // The confirmation dialog is built on the context from LBase.getContext(),
                    // cast to Activity; deleteComment runs only from its positive button.
                    new DialogUtils.DialogBuilder((Activity) LBase.getContext()).
                            setDoubleButton().
                            setTitle("确定删除吗？").
                            setPositiveAction("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteComment(comment);
                                }
                            }).
                            setNegativeAction("取消").
                            build().
                            show();
                }
            });
        }
    }

    private void dismissBottomMenu(View v) {
        bottomDialog.dismiss();
    }

    /**
     * Confirmation for deleting the whole post; deleteTrend runs only from the positive button.
     */
    private void showDeleteTrendDialog(View v) {
        new DialogUtils.DialogBuilder((Activity) LBase.getContext()).
                setDoubleButton().
                setTitle("确定删除吗？").
                setPositiveAction("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteTrend();
                    }
                }).
                setNegativeAction("取消").
                build().
                show();
    }

    /**
     * Closes the menu, then opens the report screen with the same feed id and feed role as this
     * screen.
     */
    private void reportFeed(View v) {
        bottomDialog.dismiss();
        ReportFeedActivity.start(this, feedId, getIntent().getIntExtra("feedRole", 0));
    }

    private void deleteCommentFromMenu(final Comment comment, View v) {
        bottomDialog.dismiss();
        deleteComment(comment);
    }

    /**
     * Both the role and the uid must match the signed-in user; the same uid with a different
     * identity counts as not the owner, and null user info is never the owner.
     */
    private boolean isFeedOwner(Feed.UserInfoBean userInfoBean) {
        return null != userInfoBean &&
                UserManager.getUserRole().get() == userInfoBean.getIdentity() &&
                UserManager.getUid() == userInfoBean.getUserId();
    }

    /**
     * Same rule as isFeedOwner, applied to a comment's author.
     */
    private boolean isCommentOwner(Comment.CommentUserInfoBean commentUserInfoBean) {
        return null != commentUserInfoBean &&
                UserManager.getUserRole().get() == commentUserInfoBean.getIdentity() &&
                UserManager.getUid() == commentUserInfoBean.getUserId();
    }

    /**
     * Shows a progress dialog for the request's duration; on success it returns RESULT_OK and
     * finishes, so the screen that started this one with a request code gets that result.
     */
    private void deleteTrend() {
        DeleteTrendRequest request = new DeleteTrendRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                TrendDetailActivity.this.showProgressDialog("删除动态中");
            }

            @Override
            public void onComplete() {
                TrendDetailActivity.this.dismissProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> requestExtras) {
                setResult(Activity.RESULT_OK);
                ActivityUtils.finishActivity(TrendDetailActivity.this);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

        });
        request.feedId = feedId;
        HttpLauncher.execute(request);
    }

    /**
     * On success the commentId extra is cleared and the whole detail is reloaded, not just the
     * deleted row.
     */
    private void deleteComment(final Comment comment) {
        DeleteCommentRequest request = new DeleteCommentRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                TrendDetailActivity.this.showProgressDialog("删除评论中");
            }

            @Override
            public void onComplete() {
                TrendDetailActivity.this.dismissProgressDialog();
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> requestExtras) {
                getIntent().putExtra("commentId", 0);
                loadDetail();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        }, getIntent().getIntExtra("feedRole", 0));
        request.commentId = comment.getCommentId();
        HttpLauncher.execute(request);
    }

    /**
     * The request copies the text and the current reply target before onComplete resets them.
     */
    private void sendComment() {
        AddCommentRequest request = new AddCommentRequest(new ApiRequestCallback<HttpResponse>() {

            @Override
            public void onStart() {
                TrendDetailActivity.this.showProgressDialog("提交评论中");
            }

            // Reply targets reset on completion whether the request succeeded or failed, so the
            // next comment goes to the post itself. parentCommentId is reset here as well.
            @Override
            public void onComplete() {
                TrendDetailActivity.this.dismissProgressDialog();
                TrendDetailActivity.this.parentUserId = 0;
                TrendDetailActivity.this.parentUserIdentity = 0;
                TrendDetailActivity.this.parentCommentId = 0;
                TrendDetailActivity.this.commentEdit.setHint("添加评论");
                ActivityUtils.hideSoftInput(TrendDetailActivity.this, bottomView);
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> requestExtras) {
                getIntent().putExtra("commentId", 0);
                loadDetail();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        }, getIntent().getIntExtra("feedRole", 0));
        request.feedId = feedId;
        // The text is read here, before the field is cleared a few lines below.
        request.content = commentEdit.getText().toString();
        request.parentUserId = parentUserId;
        request.parentUserIdentity = parentUserIdentity;
        request.parentCommentId = parentCommentId;
        HttpLauncher.execute(request);
        // Runs right after the request is queued, without waiting for the response.
        commentEdit.setText("");
    }

    /**
     * Each tap goes through ensureGeekHomeInit with toggleLike and openUserHome as the two
     * callbacks; the inner helpers only forward to the activity's methods.
     */
    private View.OnClickListener likeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GeekHomeInitManager.ensureGeekHomeInit(this::toggleLikeAction, this::openUserHomeAction, 1);
        }

        private void toggleLikeAction() {
            toggleLike();
        }

        private void openUserHomeAction() {
            openUserHome();
        }
    };

    /**
     * Does nothing until the feed has loaded.
     */
    private void toggleLike() {
        if (null == feed) {
            return;
        }
        LikeTrendRequest request = new LikeTrendRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> requestExtras) {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        }, getIntent().getIntExtra("feedRole", 0));
        request.feedId = feedId;
        // Sends the like state as it was before this tap, because the local flip happens only
        // after the request is queued.
        request.likeType = feed.getIsLike();
        HttpLauncher.execute(request);
        // Update the like state locally without waiting for the response
        int isLike = 1 == feed.getIsLike() ? 0 : 1;
        feed.setIsLike(isLike);
        // A negative stored count is treated as 0. Example: liked with 5 likes becomes unliked
        // with 4; unliked with -1 becomes liked with 1; unliking at 0 stays at 0.
        int likeCount = feed.getLikeCount() >= 0 ? feed.getLikeCount() : 0;
        likeCount = 1 == isLike ? likeCount + 1 : likeCount > 0 ? likeCount - 1 : 0;
        feed.setLikeCount(likeCount);
        refreshRecyclerView.notifyDataChanged();
    }

    private void openUserHome() {
        // Opens GeekHomeInitPageActivity for a result, with request code 600.
        GeekHomeInitPageActivity.startForResult(this, 600);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the keyboard listener created in onCreate.
        if (keyboardListener != null) {
            keyboardListener.destroy();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger lift outside the focused edit text, the keyboard is hidden; the event is
        // still passed on normally in every case.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View currentFocusedView = this.getCurrentFocus();
            if (CommonUiUtils.isTouchOutsideEditText(currentFocusedView, ev)) {
                ActivityUtils.hideSoftInput(this, currentFocusedView);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
