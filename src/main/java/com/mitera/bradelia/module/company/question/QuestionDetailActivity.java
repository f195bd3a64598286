/*
 * Shows one company-circle question and its answers in a pull-to-refresh list, fetching pages of
 * 50 through AnswerListPresenter, which reports back through the AnswerListView callbacks
 * implemented here. A refresh sets the page to 1, a load-more asks for the page after the last one
 * that arrived, and the first load starts from autoRefresh in setupAdapter. A broadcast receiver
 * applies likes, comment counts and deletions sent from other screens, and closes the page when
 * the question itself is deleted. Answers are typed in a reply panel opened from a float button,
 * pass an anonymous-info confirmation before the presenter submits them, and unsent text is kept
 * as a draft keyed by question id.
 */
package com.mitera.bradelia.module.company.question;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.boss.homepage.BossHomeManager;
import com.mitera.bradelia.module.company.circle.ConfirmAnonymousInfoActivity;
import com.mitera.bradelia.module.company.circle.bean.circle718.CircleQuestionDetailInfo;
import com.mitera.bradelia.module.company.circle.helper.CirclePostHelper;
import com.mitera.bradelia.module.company.circle.helper.CircleActionBroadcaster;
import com.mitera.bradelia.module.company.circle.helper.SaveCircleDraftHelper;
import com.mitera.bradelia.module.company.circle.state.CircleMenuHelper;
import com.mitera.bradelia.module.company.question.adapter.QuestionDetailAdapter;
import com.mitera.bradelia.module.company.question.presenter.AnswerListPresenter;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.KeywordLinearLayout;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.chat.CircleBottomReplayView;
import com.mitera.bradelia.views.chat.CircleEditReplyView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.error.HttpError;

import java.util.List;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;
import zpui.lib.ui.utils.listener.GestureBinder;

public class QuestionDetailActivity extends com.mitera.bradelia.base.BaseActivity implements AnswerListPresenter.AnswerListView,
        KeywordLinearLayout.OnKeywordStatusCallback, CircleBottomReplayView.ReplySendListener, OnLoadMoreListener, OnRefreshListener {

    /**
     * Extra keys carry the package-name prefix; readIntent reads the question id from this key,
     * and onCreate closes the page when it is null or empty.
     */
    private static final String QUESTION_ID_KEY = AppConstants.PACKAGE_NAME + "QUESTION_ID";
    private static final String TOPIC_FROM_KEY = AppConstants.PACKAGE_NAME + "TOPIC_FROM";
    private String questionId;
    /**
     * Id of the answer to highlight, handed to the presenter by readIntent; it becomes null when
     * the intent has no string under the reply key.
     */
    private String replyId = "";

    private TextView titleView;
    private View toolbarMoreButton;
    private CircleMenuHelper moreActionHelper;
    private ZPUIRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private QuestionDetailAdapter adapter;
    private CircleEditReplyView replyEditView;
    private KeywordLinearLayout keywordLayout;

    private AnswerListPresenter presenter;
    /**
     * pageNumber is the page being requested, while loadedPage only changes when showAnswers or
     * appendAnswers receives data; for example, after page 2 arrives a load-more requests page 3.
     */
    private int pageNumber;
    private int loadedPage;
    /**
     * True while a type-3 item sits at the end of the adapter, so showNewAnswer inserts new
     * answers before it instead of after it.
     */
    private boolean hasFooterItem = false;
    private boolean hasMorePages = false;
    /**
     * Source of the topic, passed to the adapter; it stays 1 when the intent carries no value.
     */
    private int topicFrom = 1;

    /**
     * Registered in onCreate for the delete, like and comment actions and unregistered in
     * onDestroy; each branch reads the affected item id from DATA_STRING.
     */
    private BroadcastReceiver replyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (LText.equal(CircleActionBroadcaster.actionRefreshDelete, action)) {//删除动态
                String storeId = intent.getStringExtra(AppConstants.DATA_STRING);
                if (adapter != null) {
                    //如果是问题删除则关闭当前页
                    if (LText.equal(storeId, getQuestionId())) {
                        ActivityUtils.finishActivity(QuestionDetailActivity.this);
                    } else {
                        adapter.removeItem(storeId);
                    }
                }
            } else if (LText.equal(CircleActionBroadcaster.actionRefreshLike, action)) {//点赞
                String storeId = intent.getStringExtra(AppConstants.DATA_STRING);
                // The -1 defaults stand for a missing extra and are passed unchanged to the
                // adapter.
                int likeNum = intent.getIntExtra(AppConstants.DATA_INT, -1);
                int likeStatus = intent.getIntExtra(AppConstants.DATA_INT_2, -1);
                if (adapter != null) {
                    adapter.updateLike(storeId, likeNum, likeStatus);
                }
            } else if (LText.equal(CircleActionBroadcaster.actionRefreshCommon, action)) {//评论
                String storeId = intent.getStringExtra(AppConstants.DATA_STRING);
                int commonCount = intent.getIntExtra(AppConstants.DATA_INT, -1);
                if (adapter != null) {
                    adapter.updateCommentNum(storeId, commonCount);
                }
            }
        }
    };

    /**
     * The reply id becomes the presenter's highlight answer id through readIntent; topicFrom keeps
     * its default of 1 because no topic extra is set.
     */
    public static void launchWithReplay(Context context, String questionId, String replayId) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra(QUESTION_ID_KEY, questionId);
        intent.putExtra("QUESTION_REPLAY_ID", replayId);
        ActivityUtils.startActivity(context, intent);
    }

    @Deprecated
    public static void launchWithId(Context context, long questionId, int topicForm) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        // The id is stored as a string under QUESTION_ID_KEY, because readIntent reads it with
        // getStringExtra.
        intent.putExtra(QUESTION_ID_KEY, String.valueOf(questionId));
        intent.putExtra(TOPIC_FROM_KEY, topicForm);
        intent.putExtra("QUESTION_REPLAY_ID", -1L);
        ActivityUtils.startActivity(context, intent);
    }

    /**
     * The topic string is stored as the question id, so it is what the presenter later receives
     * from getQuestionId.
     */
    public static void launchWithTopic(Context context, String topic, int topicFrom) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra(QUESTION_ID_KEY, topic);
        intent.putExtra(TOPIC_FROM_KEY, topicFrom);
        intent.putExtra("QUESTION_REPLAY_ID", -1L);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter must exist before readIntent, which hands it the highlight answer id.
        presenter = new AnswerListPresenter(this);
        readIntent();

        setContentView(R.layout.activity_question_detail);

        // With no question id the page is closed straight away, before the receiver is registered
        // or any view or adapter is built.
        if (TextUtils.isEmpty(questionId)) {
            T.ss("数据错误");
            ActivityUtils.finishActivity(this);
            return;
        }

        BroadcastUtils.registerReceiver(this, replyReceiver, CircleActionBroadcaster.actionRefreshDelete, CircleActionBroadcaster.actionRefreshLike, CircleActionBroadcaster.actionRefreshCommon);
        initViews();
        // setupAdapter starts the first load through autoRefresh, so initViews must already have
        // attached the refresh listeners.
        setupAdapter();
    }

    private void readIntent() {
        Intent intent = getIntent();
        questionId = intent.getStringExtra(QUESTION_ID_KEY);
        replyId = intent.getStringExtra("QUESTION_REPLAY_ID");
        topicFrom = intent.getIntExtra(TOPIC_FROM_KEY, 1);
        presenter.setHighlightAnswerId(replyId);
    }

    private void initViews() {
        titleView = findViewById(R.id.title);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_action_back_black);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.finishActivity(QuestionDetailActivity.this);
            }
        });
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        toolbarMoreButton = findViewById(R.id.toolbar_more);
        refreshLayout = findViewById(R.id.layout_refresh);
        recyclerView = findViewById(R.id.rv_question);
        keywordLayout = findViewById(R.id.ll_parent);
        titleView.setText("公司圈问答");
        keywordLayout.setOnKeywordStatusCallback(this);

        // The casts choose which listener interface is passed, since the activity implements both
        // refresh and load-more listeners.
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
    }


    /**
     * Binds the float button only when the circle switch is on; each tap builds a new reply panel
     * and sets it up with the list captured by the latest showAnswers call.
     */
    private void bindFloatButton(final List<CircleQuestionDetailInfo> list) {
        /**
         * 公司圈开关打开，就展示
         */
        if (UserManager.isCircleEnabled()) {
            View btnView = findViewById(R.id.circle_add_float_button);
            btnView.setVisibility(View.VISIBLE);
            btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyEditView = new CircleEditReplyView(QuestionDetailActivity.this);
                    setupReplyView(list);
                }
            });
        }

    }

    /**
     * The first item's content becomes the panel title. Each draft change saves the whole editor
     * text under the tag "QuestionDetailActivity" and the question id, and any cached draft is
     * then put back into the editor; with the switch off the panel is hidden.
     */
    private void setupReplyView(List<CircleQuestionDetailInfo> list) {
        /**
         * 公司圈开关打开，就展示
         */
        if (UserManager.isCircleEnabled()) {
            if (null != list && list.size() > 0) {
                Log.d("--------->2", list.get(0).content);
                replyEditView.setReplayTitle(list.get(0).content);
            }
            replyEditView.showPanel();
            replyEditView.setHint("我来回答");
            replyEditView.setContentListView(refreshLayout);
            replyEditView.setReplaySendListener(this);
            replyEditView.setSaveCommentDragListener(new CircleBottomReplayView.SaveDragListener() {
                @Override
                public void onDraftChanged(String swar) {
                    if(!TextUtils.isEmpty(questionId)){
                        SaveCircleDraftHelper.putCache("QuestionDetailActivity", ""+questionId, replyEditView.getContent());
                    }
                }
            });
            if(!TextUtils.isEmpty(questionId)){
                replyEditView.setContentText(SaveCircleDraftHelper.getCache("QuestionDetailActivity", ""+questionId));
            }
        } else {
            replyEditView.setVisibility(View.GONE);
        }
    }

    private void setupAdapter() {
        adapter = new QuestionDetailAdapter(this, topicFrom);
        recyclerView.setAdapter(adapter);
        // autoRefresh makes the refresh layout call onRefresh, which sets page 1 and asks the
        // presenter for answers.
        refreshLayout.autoRefresh();
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> onItemChildClick(quickAdapter, view, position));
    }

    /**
     * Dispatches child clicks by view id; the comment button only focuses the input once the float
     * button has created the reply panel.
     */
    private void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.tv_question_detail_head_comment) {
            if (replyEditView != null) {
                replyEditView.focusInput();
            }
        } else if (id == R.id.tv_question_detail_like) {//点赞
            if (view instanceof MTextView) {
                MTextView likeView = (MTextView) view;
                CircleQuestionDetailInfo item = adapter.getItem(position);
                // After toggleLike changes the item, its new like count and status are broadcast
                // under the answer id so other screens can update the same answer.
                CirclePostHelper.toggleLike(likeView, item);
                CircleActionBroadcaster.sendRefreshLike(item.answerId,  item.likeNum, item.likeStatus);
            }
        } else if (id == R.id.ll_question_detail_at) {//@某人回复

        } else if (id == R.id.sdv_question_detail_avatar) {
            CircleQuestionDetailInfo item = adapter.getItem(position);
            // Opens a home page only for users whose info is flagged as boss feed; the true flag
            // and 8 are passed through unchanged.
            if (null != item.userInfo && item.userInfo.isBossFeed()) {
                BossHomeManager.openGeekHome(this, item.userInfo.userId, true, 8);
            }
        }
    }

    /**
     * Resets the hint and empties the editor; does nothing while no reply panel has been created.
     */
    private void clearReplyEditor() {
        if (replyEditView == null) {
            return;
        }
        replyEditView.setHint("我来回答");
        replyEditView.clearContent();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached and cleared, so later callbacks that check it for null skip
        // their work.
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
        // A draft is saved on destroy only when the editor holds text, so an empty editor leaves
        // any earlier cached draft in place.
        if(null != replyEditView && !TextUtils.isEmpty(replyEditView.getContent())){
            SaveCircleDraftHelper.putCache("QuestionDetailActivity", ""+questionId, replyEditView.getContent());
        }
        BroadcastUtils.unregisterReceiver(this, replyReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onReplySend(String replay) {
        // Empty text is dropped; the text itself is not forwarded, because the presenter reads it
        // back through getContent.
        if (TextUtils.isEmpty(replay)) return;
        ConfirmAnonymousInfoActivity.start(this, () -> onAnonymousInfoConfirmed());
    }

    private void onAnonymousInfoConfirmed() {
        if (presenter != null) {
            presenter.submitAnswer();
        }
    }


    @Override
    public void onKeywordShowing(boolean isShow) {
        if (replyEditView == null) {
            return;
        }
        // When the keyboard hides and nothing was typed, the editor goes back to its default hint
        // and empty content.
        if (!isShow && TextUtils.isEmpty(replyEditView.getContent())) {
            clearReplyEditor();
        }
        replyEditView.setKeyboardVisible(isShow);
    }

    @Override
    public String getContent() {
        // replyEditView exists once the float button has been tapped, and the send path starts
        // from that view's listener.
        return replyEditView.getContent();
    }

    @Override
    public String getQuestionId() {
        return questionId;
    }

    @Override
    public void showLoading(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void showError(HttpError error) {
        T.ss(error.getErrorReason());
    }

    @Override
    public void finishLoadMore() {
        // Stops both the refresh and the load-more indicator, whichever of them is running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }


    @Override
    public int getPage() {
        return pageNumber;
    }

    @Override
    public int getPageSize() {
        // Each request asks for a fixed 50 answers.
        return 50;
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // When no pages remain and the list holds more than one item, a type-3 footer item is
        // appended; for example, a question with one answer has 2 items and gets the footer, while
        // the question alone does not.
        refreshLayout.setEnableLoadMore(hasMore);
        hasFooterItem = false;
        // showNewAnswer adds a footer only when hasMore was false.
        hasMorePages = hasMore;
        if (hasMore == false && adapter.getItemCount() > 1) {
            hasFooterItem = true;
            CircleQuestionDetailInfo item = new CircleQuestionDetailInfo();
            item.itemType = 3;
            adapter.addData(item);
        }
    }

    @Override
    public void showAnswers(List<CircleQuestionDetailInfo> list) {
        // Replaces the whole list and records the page that arrived, so a later load-more
        // continues from it.
        loadedPage = pageNumber;
        adapter.setNewData(list);
        Log.d("--------->", list.toString());
        if (UserManager.isLoggedIn()) {
            // The more button appears only when the logged-in user owns the first item; the menu
            // opened by a tap uses that same first item from this list.
            if (null != list && list.size() > 0 && list.get(0).userInfo.userId == UserManager.getUid()) {
                toolbarMoreButton.setVisibility(View.VISIBLE);
                // The menu helper is created once and reused on later refreshes, while the gesture
                // binding is attached again each time.
                if (null == moreActionHelper)
                    moreActionHelper = new CircleMenuHelper(this);
                GestureBinder.attach(this, toolbarMoreButton, new GestureBinder.GestureCallback() {
                    @Override
                    public void onSingleTap(View view, MotionEvent e) {
                        moreActionHelper.showQuestionMenu(list.get(0), e);
                    }
                });
            } else {
                toolbarMoreButton.setVisibility(View.GONE);
            }
        } else {
            toolbarMoreButton.setVisibility(View.GONE);
        }

        // The float button is bound again on every refresh, so its panel gets the newest list.
        if (UserManager.isCircleEnabled()) {
            bindFloatButton(list);
        }
    }

    @Override
    public void appendAnswers(List<CircleQuestionDetailInfo> list) {
        // Appended pages record their page number too, which moves the next load-more forward by
        // one.
        loadedPage = pageNumber;
        adapter.addData(list);
    }

    @Override
    public void showNewAnswer(CircleQuestionDetailInfo response) {
        if (adapter == null) {
            return;
        }

        int index;
        if (hasFooterItem) {
            int position = adapter.getItemCount() - 1;
            index = adapter.insertItem(position, response);
        } else {
            index = adapter.addItem(response);
            if (!hasMorePages && adapter.getItemCount() > 1) {
                hasFooterItem = true;
                CircleQuestionDetailInfo item = new CircleQuestionDetailInfo();
                item.itemType = 3;
                adapter.addData(item);
            }
        }

        // The index returned by the adapter is broadcast with the question id only when it is not
        // 0.
        if (index != 0) {
            CircleActionBroadcaster.sendRefreshAnswer(getQuestionId(), index);
        }
        // The 200 ms delay lets the list lay out the new item before scrolling to the end.
        App.get().getMainHandler().postDelayed(() -> scrollToBottom(), 200);
        if (replyEditView == null) {
            return;
        }
        // After a successful post the editor's send state, hint and text are reset for the next
        // answer.
        replyEditView.resetSendState();
        replyEditView.dismissHint();
        replyEditView.clearContent();
    }

    private void scrollToBottom() {
        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }


    @Override
    public void scrollToPosition(int position) {
        // Only acts for a non-negative position while on page 1 and with a non-empty list; any
        // exception is ignored.
        if (position > -1 && getPage() == 1) {
            try {
                if (adapter.getItemCount() > 0) {
                    App.get().getMainHandler().postDelayed(() -> scrollToItem(position), 200);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Scrolls one item past the target so it sits clear of the edge; for example, with 10 items
     * position 2 scrolls to 3, while position 7 leaves fewer than 4 items below it and scrolls to
     * the last index, 9.
     */
    private void scrollToItem(int position) {
        if (adapter.getItemCount() - position < 4) {
            position = adapter.getItemCount() - 1;
        } else if (adapter.getItemCount() > position + 1) {
            position = position + 1;
        }
        recyclerView.smoothScrollToPosition(position);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts from page 1, and showAnswers then replaces the list.
        pageNumber = 1;
        if (presenter != null) {
            presenter.loadAnswers();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The next page follows the last page that loaded, so a failed load is requested again.
        pageNumber = loadedPage + 1;
        if (presenter != null) {
            presenter.loadAnswers();
        }
    }

    @Override
    protected boolean isLightStatusBar() {
        // Asks the base activity for a light status bar.
        return true;
    }

}
