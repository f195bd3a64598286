/*
 * Shows the contacts the user has pinned to the top, with a dot on the title bar's back text that
 * counts the unread messages of every other contact. The base class calls loadData on each resume
 * and on each contact refresh broadcast. loadData filters and sorts the contacts on a background
 * executor, then passes the list and the count to uiHandler, which runs on the main thread and
 * calls updateList. updateList builds the adapter on the first call and only swaps its data after
 * that, showing an empty view when nothing is pinned. Tapping a row opens the chat, and a long
 * press opens a menu whose changes reload the list.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.ContactSorter;
import com.mitera.bradelia.module.contacts.adapter.ContactAdapter;
import com.mitera.bradelia.module.contacts.chat.ContactMenuHelper;
import com.mitera.bradelia.module.main.fragment.manager.ContactUnreadCounter;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.DotUtils;

import java.util.ArrayList;
import java.util.List;

public class AllTopContactActivity extends BaseOtherContactActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    private AppTitleView titleView;

    private ListView listView;

    private ContactAdapter adapter;

    // 列表无数据的提示界面
    private View emptyView;

    private ContactMenuHelper menuHelper;

    /**
     * The handler is created during field setup on the main thread, so handleMessage runs there.
     * The message's arg1 holds the unread count for contacts that are not pinned, and obj holds
     * the sorted pinned list, both set at the end of loadData.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message message) {
            DotUtils.showCountDot(AllTopContactActivity.this, titleView.getTvBackText(), message.arg1);
            updateList((List<ContactBean>) message.obj);
            return true;
        }
    });

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_top_contact;
    }

    @Override
    protected boolean checkIntent(final Intent intent) {
        return true;
    }

    @Override
    protected void initView() {
        titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.setBackClickListener(backClickListener);
        titleView.setTitle(R.string.contact_all_top_title);

        listView = (ListView) findViewById(R.id.lv_list);
    }

    @Override
    protected void loadData() {
        ThreadHelper.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                ContactManager contactManager = ContactManager.getInstance();

                // Starts from the stored total and subtracts each pinned contact's unread count.
                // For example, a total of 12 with pinned contacts holding 3 and 4 leaves 5 on the
                // back-text dot.
                int chatTotalCount = ContactUnreadCounter.getInstance().getUnreadCountFromStore();
                List<ContactBean> list = contactManager.getSortedContacts();
                List<ContactBean> contactBeans = new ArrayList<>();
                // A null result from the manager leaves the list empty, which then shows the empty
                // view.
                if (list != null) {
                    for (ContactBean contactBean : list) {
                        if (contactBean.isTop) {
                            contactBeans.add(contactBean);
                            chatTotalCount -= contactBean.noneReadCount;
                        }
                    }
                }

                // 最近联系人排序
                ContactSorter.sortByLastChat(contactBeans);

                // Runs on the executor thread, so the result goes through the handler and the
                // views are never touched from here.
                Message msg = uiHandler.obtainMessage(0);
                msg.arg1 = chatTotalCount;
                msg.obj = contactBeans;
                msg.sendToTarget();
            }
        });
    }

    private void updateList(final List<ContactBean> list) {
        // The adapter and the click listeners are set up only once. Later loads just replace the
        // data and redraw the list, so scroll position and listeners are kept.
        if (adapter == null) {
            adapter = new ContactAdapter(this, list, 2);
            adapter.setEditable(false);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            listView.setOnItemLongClickListener(this);
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }

        // 无记录时显示提示
        showEmptyView(list == null || list.isEmpty());
    }

    /**
     * The ViewStub is inflated on the first empty result and the view is kept in emptyView. A stub
     * can be inflated only once and is removed from the hierarchy afterwards, so it could not be
     * looked up again.
     */
    private void showEmptyView(final boolean show) {
        if (show) {
            if (emptyView == null) {
                emptyView = ((ViewStub) getWindow().getDecorView().findViewById(R.id.vs_none_data)).inflate();
            }

            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            // emptyView is still null if the list has never been empty.
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps that arrive before the first load has created the adapter are ignored.
        if (adapter == null) {
            return;
        }

        // If no element comes back for the position, the tap does nothing.
        ContactBean contactBean = LList.getElement(adapter.getData(), position);
        if (contactBean != null) {
            ChatBaseActivity.ChatBuilder builder = ChatBaseActivity.ChatBuilder.with(this);
            builder.friendId(contactBean.friendId)
                    .jobId(contactBean.jobId)
                    .securityId(contactBean.securityId)
                    .expectId(contactBean.jobIntentId)
                    .setFriendSourceFlag(contactBean.friendSource == 1)
                    .start();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter == null) {
            return false;
        }

        ContactBean contactBean = LList.getElement(adapter.getData(), position);
        if (contactBean != null) {
            // The menu helper is created on the first long press and reused after that. Its
            // listener shows and hides this activity's progress dialog and reloads the list once a
            // contact is updated.
            if (menuHelper == null) {
                menuHelper = new ContactMenuHelper(new ContactMenuHelper.ContactSortListener() {
                    @Override
                    public void onContactUnchanged(int contactId) {
                        // 未使用
                    }

                    @Override
                    public void showProgress(String msg) {
                        showProgressDialog(msg);
                    }

                    @Override
                    public void hideProgress() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onContactUpdated(int contactId) {
                        loadData();
                    }
                });
            }
            menuHelper.showMenu(this, contactBean);
        }
        // The long press is reported as handled whenever the adapter exists, so no item click
        // follows it.
        return true;
    }
}
