/*
 * Shows a list of reply notifications for circle posts and lets the user open the related detail
 * screen or clear every notification. The mode passed to start decides the first load: mode 0
 * fetches the latest replies in one request, and mode 1 pages through the reply history 15 at a
 * time. Both responses go through toMessageNotifies into the shared adapter. The history path then
 * switches on auto-loading, which bumps pageIndex each time the list reaches its end. Tapping the
 * trailing "more" row moves a mode-0 screen into history mode by replacing its contents with a
 * fresh history page.
 */
package com.mitera.bradelia.module.company.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.company.answer.AnswerDetailActivity718;
import com.mitera.bradelia.module.company.circle.adapter.CircleMessageNotifyAdapter;
import com.mitera.bradelia.module.company.circle.bean.MessageNotify;
import com.mitera.bradelia.module.company.circle.bean.UserInfoBean;
import com.mitera.bradelia.module.company.circle.listener.MessageNotifyListener;
import com.mitera.bradelia.module.company.question.QuestionDetailActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.CircleReplayRequest;
import net.bradelia.api.CircleReplayResponse;
import net.bradelia.api.GetReplyHistoryListRequest;
import net.bradelia.api.PostClearRecordRequest;
import net.bradelia.api.PostClearRecordResponse;
import net.bradelia.api.bean.CircleReplayBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 圈子消息通知列表
 */
@Deprecated
public class CircleMessageNotifyActivity extends BaseActivity
        implements SwipeRefreshRecyclerView.OnAutoLoadListener {

    /**
     * Intent extra key carrying the list mode chosen by the caller of start.
     */
    private static final String KEY_REPLY_CONTEXT = "key_reply_context";

    /**
     * Page number sent with history requests; it starts at 1 and is raised only by onAutoLoad
     * while in history mode.
     */
    private int pageIndex = 1;
    /**
     * Selects the data source: 0 loads latest replies, 1 loads paged history; any other value
     * makes loadInitialData request nothing.
     */
    private int listMode = 0;

    private SwipeRefreshRecyclerView refreshRecyclerView;
    private CircleMessageNotifyAdapter adapter;
    private AppTitleView titleView;
    private MTextView emptyView;

    /**
     * Puts the given mode into the intent extra that readIntentExtras later copies into listMode.
     */
    public static void start(Context context, int replyContext) {
        Intent intent = new Intent(context, CircleMessageNotifyActivity.class);
        intent.putExtra(KEY_REPLY_CONTEXT, replyContext);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected boolean isCustomOptionEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_message_notify);

        // Views and the adapter must exist before any request callback touches them, and listMode
        // must be read before loadInitialData branches on it.
        initViews();
        readIntentExtras();
        loadInitialData();
    }

    private void initViews() {
        refreshRecyclerView = findViewById(R.id.mRecycleView);
        // Adds 16dp of top and bottom padding; turning off clip-to-padding lets rows scroll
        // through that padding instead of being cut at its edge.
        refreshRecyclerView.getRecyclerView().setPadding(0, Scale.dip2px(this, 16.0F), 0, Scale.dip2px(this, 16.0F));
        refreshRecyclerView.getRecyclerView().setClipToPadding(false);
        adapter = new CircleMessageNotifyAdapter();
        adapter.setListener(new MessageNotifyListener() {
            @Override
            public void onMessageNotifyClick(MessageNotify notify) {
                // Routes by topic type: type 2 opens the answer screen with the id as a string,
                // type 1 opens the question screen, and type 0 opens the dynamic detail screen;
                // any other type does nothing.
                if (notify.topicType == 2) {
                    AnswerDetailActivity718.start(CircleMessageNotifyActivity.this, (notify.topicId + ""));
                    return;
                }
                if (notify.topicType == 1) {
                    // Replies of type 2 on a question topic are not navigable, so the tap is
                    // swallowed.
                    if (notify.replyType != 2) {
                        QuestionDetailActivity.launchWithTopic(CircleMessageNotifyActivity.this, notify.topicId, 3);
                    }
                    return;
                }

                if (notify.topicType == 0) {
                    CircleDynamicDetailActivity.start(CircleMessageNotifyActivity.this, notify.topicId, notify.identity, notify.replyCommentId, false, 888);
                }
            }

            @Override
            public void onMoreClick() {
                // Replaces the list with a history page requested at the current pageIndex; in
                // mode 0 this is still 1 because onAutoLoad never raised it there. Setting
                // listMode afterwards still takes effect before the async reply arrives, so later
                // auto-loads continue paging.
                loadHistoryPage(true);
                listMode = 1;
            }
        });
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnPullRefreshListener(null);

        emptyView = (MTextView) this.findViewById(R.id.tv_empty);

        titleView = (AppTitleView) this.findViewById(R.id.mTitleView);
        titleView.setBackClickListener();
        titleView.setTitle("");
        titleView.setActionButton("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogUtils.DialogBuilder(CircleMessageNotifyActivity.this).setDoubleButton()
                        .setTitle(R.string.string_friendly_prompt)
                        .setDesc("是否清空所有通知？")
                        .setPositiveAction("", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The clear request runs only after the user confirms; the
                                // progress dialog opened in onStart is closed in onComplete
                                // whatever the outcome.
                                HttpLauncher.execute(new PostClearRecordRequest(new ApiRequestCallback<PostClearRecordResponse>() {
                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                        showProgressDialog("");
                                    }

                                    @Override
                                    public void onSuccess(RequestExtras<PostClearRecordResponse> requestExtras) {
                                        // On success the local list is emptied without refetching,
                                        // auto-loading is detached so nothing more is paged in,
                                        // and the empty view is shown.
                                        adapter.setItems(null);
                                        refreshRecyclerView.notifyDataChanged();
                                        refreshRecyclerView.setOnAutoLoadingListener(null);
                                        emptyView.setVisibility(android.view.View.VISIBLE);
                                        setClearEnabled(true);
                                    }

                                    @Override
                                    public void onComplete() {
                                        dismissProgressDialog();
                                    }

                                    @Override
                                    public void onFailed(HttpError error) {
                                        T.ss(error.getErrorReason());
                                    }
                                }));
                            }
                        }).setNegativeAction("").build().show();
            }
        });
    }


    private void readIntentExtras() {
        // Defaults to 0, the latest-replies mode, when the extra is absent.
        listMode = getIntent().getIntExtra(KEY_REPLY_CONTEXT, 0);
    }

    /**
     * 首屏数据加载
     */
    private void loadInitialData() {
        // The latest-replies request blocks the screen with a progress dialog, unlike history
        // pages, which only end the list's loading indicator.
        if (listMode == 0) {
            HttpLauncher.execute(new CircleReplayRequest(new ApiRequestCallback<CircleReplayResponse>() {
                @Override
                public void onStart() {
                    super.onStart();
                    CircleMessageNotifyActivity.this.showProgressDialog("");
                }

                @Override
                public void onSuccess(RequestExtras<CircleReplayResponse> requestExtras) {
                    CircleMessageNotifyActivity.this.showFirstPage(requestExtras.value);
                }

                @Override
                public void onComplete() {
                    CircleMessageNotifyActivity.this.dismissProgressDialog();
                }

                @Override
                public void onFailed(HttpError error) {
                    T.ss(error.getErrorReason());
                }
            }));
            return;
        }

        // History mode starts without clearing, since the adapter is still empty at this point.
        if (listMode == 1) {
            loadHistoryPage(false);
        }
    }

    /**
     * 展示首页数据
     */
    private void showFirstPage(CircleReplayResponse response) {
        List<MessageNotify> items = toMessageNotifies(response.replyList);
        boolean hasMore = response.hasMore;
        // Auto-loading is attached only when the server reports more data; onAutoLoad still
        // ignores it until listMode becomes 1.
        refreshRecyclerView.setOnAutoLoadingListener(hasMore ? this : null);
        adapter.setItems(items);
        // The trailing row always follows the first page, even when it holds no replies; tapping
        // it triggers onMoreClick.
        adapter.addMoreItem("查看更早的消息～");
        refreshRecyclerView.notifyDataChanged();
    }

    /**
     * 对象转换
     */
    private List<MessageNotify> toMessageNotifies(List<CircleReplayBean> replyList) {
        List<MessageNotify> messageNotifies = new ArrayList<>();
        // A null list yields an empty result rather than null, so callers can add it to the
        // adapter directly.
        if (replyList == null) {
            return messageNotifies;
        }

        for (CircleReplayBean bean : replyList) {
            // Null entries are skipped, so the result can be shorter than the input.
            if (bean == null) {
                continue;
            }

            MessageNotify notify = new MessageNotify();
            UserInfoBean userInfo = bean.replyUserInfo;
            // Without reply user info the avatar, name and profile fields stay at their defaults
            // while the reply fields are still copied.
            if (userInfo != null) {
                notify.url = userInfo.avatar;
                notify.name = userInfo.nickname;
                notify.title = userInfo.title;
                notify.certInfo = userInfo.certInfo;
                notify.brandName = userInfo.brandName;
                // Builds one profile line from expected job, title, experience and expected
                // salary.
                notify.userInfo = StringUtils2.join("", userInfo.expectJob, userInfo.title, userInfo.experience, userInfo.expectSalary);
                notify.identity = userInfo.identity;
            }

            notify.questionId = bean.questionId;
            notify.replyType = bean.replyType;
            notify.markCommentId = bean.markCommentId;
            notify.topicType = bean.topicType;
            notify.desc = bean.replyContent;
            notify.message = bean.originContent;
            notify.topicId = bean.topicId;
            notify.replyCommentId = bean.replyCommentId;

            messageNotifies.add(notify);
        }
        return messageNotifies;
    }

    @Override
    public void onAutoLoad() {
        // In mode 0 the first page has no paging, so auto-load requests are ignored.
        if (listMode == 1) {
            // The page number is raised before the request, so the first auto-load after page 1
            // asks for page 2.
            pageIndex += 1;
            loadHistoryPage(false);
        }
    }

    /**
     * When refresh is true the current rows are discarded once the response arrives; otherwise the
     * new page is appended.
     */
    private void loadHistoryPage(final boolean refresh) {
        GetReplyHistoryListRequest request = new GetReplyHistoryListRequest(new ApiRequestCallback<CircleReplayResponse>() {
            @Override
            public void onSuccess(RequestExtras<CircleReplayResponse> requestExtras) {
                showHistoryPage(requestExtras.value, refresh);
            }

            @Override
            public void onComplete() {
                // Ends the loading state whether the request succeeded or failed.
                refreshRecyclerView.finishLoading();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.page = pageIndex;
        // History is always requested 15 items per page.
        request.pageSize = 15;
        HttpLauncher.execute(request);
    }

    /**
     * 展示历史页面的数据
     */
    private void showHistoryPage(CircleReplayResponse response, boolean clear) {
        List<CircleReplayBean> replyList = response.replyList;
        if (clear) {
            adapter.setItems(null);
        }
        // The trailing row is removed before appending so that it never ends up between pages.
        adapter.removeMoreItem();
        adapter.addItems(toMessageNotifies(replyList));
        // Counts rows after the new page is added; for example 15 earlier rows plus an empty last
        // page still leaves the list visible and the clear button enabled.
        boolean hasItem = adapter.getItemCount() > 0;
        emptyView.setVisibility(hasItem ? View.GONE : View.VISIBLE);
        setClearEnabled(hasItem);
        // The end-of-list row is added only when the data is exhausted and at least one row
        // exists, so an empty list shows just the empty view.
        if (!response.hasMore) {
            if (hasItem) {
                adapter.addMoreItem("已经到底了～");
            }
        }
        // Removing the listener on the last page stops further onAutoLoad calls; for example, a
        // 3-item final page after 15 rows leaves 18 rows plus the end row.
        refreshRecyclerView.setOnAutoLoadingListener(response.hasMore ? this : null);
        refreshRecyclerView.notifyDataChanged();
    }

    /**
     * Keeps the clear action's enabled state and text color in step with whether anything can be
     * cleared.
     */
    private void setClearEnabled(boolean enabled) {
        titleView.getTvBtnAction().setEnabled(enabled);
        titleView.getTvBtnAction().setTextColor(Color.parseColor(enabled ? "" : ""));
    }
}
