/*
 * Shows a group's job-share and resume-share messages (body types 18 and 19) in a pull-to-refresh
 * list that pages backward through history. Each refresh reads one batch on a background executor,
 * using the msgId of the adapter's top item as the cursor. It flags unread shares in that batch as
 * read and saves them. Back on the main thread it creates or extends the adapter and scrolls. A
 * batch shorter than a page detaches the refresh listener, so no further pages are requested.
 */
package com.mitera.bradelia.module.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.group.adapter.ChatGroupNewPositionResumeAdapter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import message.handler.dao.MessageDaoImpl;

public class GroupNewPositionResumeActivity extends BaseActivity implements SwipeRefreshRecyclerView.OnPullRefreshListener {
    private long groupId;
    private SwipeRefreshRecyclerView recyclerView;
    private ChatGroupNewPositionResumeAdapter adapter;
    /**
     * Stays true until the first delayed scroll runs; only that first scroll skips the
     * non-negative index check.
     */
    private boolean firstLoad = true;
    private final MessageDaoImpl chatMessageDao = new MessageDaoImpl();

    public static void start(Context context, long groupId) {
        Intent intent = new Intent(context, GroupNewPositionResumeActivity.class);
        intent.putExtra(AppConstants.DATA_LONG, groupId);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_position_resume);
        // Falls back to 0 when the extra is missing.
        this.groupId = getIntent().getLongExtra(AppConstants.DATA_LONG, 0L);
        initViews();
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    private void initViews() {
        AppTitleView titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.setBackClickListener();
        titleView.setTitle("群简历/群职位");

        this.recyclerView = (SwipeRefreshRecyclerView) findViewById(R.id.recyclerView);
        this.recyclerView.setOnPullRefreshListener(this);
        this.recyclerView.startRefresh();
    }

    private void showList(List<ChatBean> list) {
        // Only the first batch creates the adapter and sets the empty view's visibility; later
        // batches go through addData and leave the empty view as it was.
        if (this.adapter == null) {
            this.adapter = new ChatGroupNewPositionResumeAdapter(this);
            this.adapter.setData(list);
            this.recyclerView.getRecyclerView().setAdapter(this.adapter);
            findViewById(R.id.tv_empty).setVisibility(LList.isEmpty(list) ? View.VISIBLE : View.GONE);
        } else {
            this.adapter.addData(list);
        }
        // fewer than a full page means there is nothing older to load
        if (LList.getCount(list) < 15) {
            this.recyclerView.setOnPullRefreshListener(null);
        }
        scrollToBottom(list);
    }

    private void scrollToBottom(final List<ChatBean> chatList) {
        // Runs 100 ms later on the main handler. The target is the last index of the batch just
        // loaded, not of the whole adapter; for example, a batch of 15 scrolls to position 14.
        App.get().getMainHandler().postDelayed(new Runnable() {
            public void run() {
                if (firstLoad) {
                    GroupNewPositionResumeActivity.this.firstLoad = false;
                    GroupNewPositionResumeActivity.this.recyclerView.getLayoutManager().scrollToPositionWithOffset(LList.getCount(chatList) - 1, 0);
                    return;
                }
                int position = LList.getCount(chatList) - 1;
                if (position >= 0) {
                    GroupNewPositionResumeActivity.this.recyclerView.getLayoutManager().scrollToPositionWithOffset(position, 0);
                }
            }
        }, 100);
    }

    public void onRefresh() {
        loadResumes(this.groupId, getFirstMsgId());
    }

    /**
     * preId is the cursor handed to the DAO query; on the first refresh it is Long.MAX_VALUE,
     * taken from getFirstMsgId.
     */
    public void loadResumes(final long groupId, final long preId) {
        ThreadHelper.scheduledExecutor.execute(new Runnable() {
            public void run() {
                final List<ChatBean> list = GroupNewPositionResumeActivity.this.chatMessageDao.listChatsWithTypes18And19Before(groupId, preId);
                // Marking runs on the worker thread before the list is posted, so the rows reach
                // the adapter already flagged as read.
                GroupNewPositionResumeActivity.this.markShareRead(list);
                App.get().getMainHandler().post(new Runnable() {
                    public void run() {
                        // Ends the refresh indicator before the batch is shown; both steps run on
                        // the main thread.
                        GroupNewPositionResumeActivity.this.recyclerView.finishRefresh();
                        GroupNewPositionResumeActivity.this.showList(list);
                    }
                });
            }
        });
    }

    /**
     * Only type-18 messages with an unread jobShareBean and type-19 messages with an unread
     * resumeShareBean are flipped and collected. Rows that are already read are not rewritten, so
     * insertMessages may receive an empty list.
     */
    private void markShareRead(List<ChatBean> chatList) {
        List<ChatBean> list = new ArrayList();
        for (ChatBean chat : chatList) {
            if (chat.message.messageBody.type == 18) {
                if (!chat.message.messageBody.jobShareBean.hasRead) {
                    chat.message.messageBody.jobShareBean.hasRead = true;
                    list.add(chat);
                }
            } else if (chat.message.messageBody.type == 19 && !chat.message.messageBody.resumeShareBean.hasRead) {
                chat.message.messageBody.resumeShareBean.hasRead = true;
                list.add(chat);
            }
        }
        this.chatMessageDao.insertMessages(list);
    }

    private long getFirstMsgId() {
        long position = 0;
        if (this.adapter != null) {
            ChatBean item = LList.getElement(this.adapter.getData(), 0);
            if (item != null) {
                position = item.msgId;
            }
        }
        // Returns the top item's msgId. When there is no adapter, the data is empty, or the msgId
        // is 0, it returns Long.MAX_VALUE, so the query starts from the newest messages.
        return position == 0 ? Long.MAX_VALUE : position;
    }
}
