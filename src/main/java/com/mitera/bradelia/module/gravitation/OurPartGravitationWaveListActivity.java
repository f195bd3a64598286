/*
 * Shows the user's group chats, built from GroupDataManager's group infos, filtered by a wave type
 * picked in a title popup and by a mode picked from an action menu (0 all, 1 unread, 2 more than
 * one stored message). loadContacts rebuilds the shared contactList and updateAdapter pushes it to
 * the ContactsFilterAdapter. The click handlers index into that same list, so the list and the
 * adapter must change together. The chosen wave lives in the static
 * GravitationWavePopup.selectedWaveId and the mode lives in filterType. Refreshes come from two
 * broadcasts, from onRestart and from a successful hide-group request, and an empty result falls
 * back to all groups or closes the screen.
 */
package com.mitera.bradelia.module.gravitation;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.user.ContactSorter;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.module.contacts.GravitationWavePopup;
import com.mitera.bradelia.module.gravitation.bean.GravitationWaveType;
import com.mitera.bradelia.module.main.fragment.contacts.adapter.ContactsFilterAdapter;
import com.mitera.bradelia.views.ActionMenu;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

import message.handler.dao.MessageDaoImpl;
import net.bradelia.api.HideGroupRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

public class OurPartGravitationWaveListActivity extends BaseActivity {
    private AppTitleView titleView;
    private ListView listView;
    private ContactsFilterAdapter adapter;
    /**
     * One list instance for the screen's lifetime: loadContacts clears and refills it, the adapter
     * is given it, and row clicks read it by position.
     */
    private final List<ContactBean> contactList = new ArrayList<>();
    private GravitationWavePopup categoryPopup;
    /**
     * Filter mode reused by refreshData; starts at 0 and is set back to 0 whenever a new wave type
     * is selected.
     */
    private int filterType;

    public static void launch(Activity activity) {
        ActivityUtils.startActivity(activity, new Intent(activity, OurPartGravitationWaveListActivity.class));
    }

/**
 *  以WaveType分组加载数据
 *  waveId: Integer.MAX_VALUE 加载所有数据
 *    @param mode    0:不过滤，  1：未读过滤,   2: 已回复过滤
 */
    private void loadContacts(int waveId, int mode) {
        // Clearing first makes every load a full replacement rather than an append.
        contactList.clear();
        List<GroupInfoBean> groupInfoBeanList = GroupDataManager.getInstance().getGroupInfos();
        if (groupInfoBeanList != null) {
            for (GroupInfoBean groupInfoBean : groupInfoBeanList) {
                // Null entries, non-positive group ids and groups whose count is 0 are skipped;
                // getWaveTypes applies the same test, so the popup only offers types that can
                // produce rows.
                if (groupInfoBean == null ||
                    groupInfoBean.groupId <= 0 ||
                    groupInfoBean.count == 0) {
                    continue;
                }
                // Integer.MAX_VALUE matches every type, while any other id keeps only groups of
                // that type; a mode outside 0 to 2 adds nothing and leaves the list empty.
                if (Integer.MAX_VALUE == waveId) {
                    if (mode == 0) {
                        contactList.add(toContactBean(groupInfoBean));
                    }
                    // Example: mode 1 keeps a group with noneReadCount 3 and drops one with
                    // noneReadCount 0.
                    if (mode == 1 && groupInfoBean.noneReadCount > 0) {
                        contactList.add(toContactBean(groupInfoBean));
                    }
                    // Mode 2 runs a database message count for each group that reaches this check.
                    if (mode == 2 && hasMultipleMessages(groupInfoBean)) {
                        contactList.add(toContactBean(groupInfoBean));
                    }
                } else {
                    if (waveId == groupInfoBean.type) {
                        if (mode == 0) {
                            contactList.add(toContactBean(groupInfoBean));
                        }
                        if (mode == 1 && groupInfoBean.noneReadCount > 0) {
                            contactList.add(toContactBean(groupInfoBean));
                        }
                        if (mode == 2 && hasMultipleMessages(groupInfoBean)) {
                            contactList.add(toContactBean(groupInfoBean));
                        }
                    }
                }
            }
        }
        // Sorting happens after filtering, so the rows are always ordered by last chat whatever
        // filter is active.
        ContactSorter.sortByLastChat(contactList);
    }

    private ContactBean toContactBean(GroupInfoBean groupInfoBean) {
        ContactBean entry = new ContactBean();
        entry.isGroup = true;
        entry.groupType = 1;
        entry.lastChatText = groupInfoBean.lastChatText;
        entry.lastChatTime = groupInfoBean.lastChatTime;
        entry.noneReadCount = groupInfoBean.noneReadCount;
        // The stored name may pack a title and subtitle around the separator; the two parts become
        // the row's name and second line.
        entry.friendName = parseName(groupInfoBean.name);
        entry.friendDefaultAvatar = groupInfoBean.avatarUrl;
        // friendId and id both carry the group id; the click and delete paths read friendId as
        // that group id.
        entry.friendId = groupInfoBean.groupId;
        entry.id = groupInfoBean.groupId;
        entry.bossJobPosition = parseSubtitle(groupInfoBean.name);
        entry.lastChatStatus = groupInfoBean.lastChatStatus;
        entry.userFromTitle = groupInfoBean.fromSource;
        return entry;
    }

    /**
     * Example: "Alpha#&#Beta" gives "Beta"; a null name, a name without the separator or a name
     * with nothing after it gives "".
     */
    private String parseSubtitle(String name) {
        if (name != null && name.contains("#&#")) {
            String[] parts = name.split("#&#");
            if (parts != null) {
                if (parts.length >= 2) {
                    return parts[1];
                }
            }
        }
        return "";
    }

    /**
     * Example: "Alpha#&#Beta" gives "Alpha"; a name without the separator, including null, is
     * returned unchanged.
     */
    private String parseName(String name) {
        String rst = name;
        if (name != null && name.contains("#&#")) {
            String[] parts = name.split("#&#");
            if (parts != null) {
                rst = parts[0];
            }
        }
        return rst;
    }

    /**
     * Both actions lead to the same refreshData call; the receiver is unregistered in onDestroy.
     */
    private void registerRefreshReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConstants.RECEIVER_CONTACT_REFRESH_ACTION);
        intentFilter.addAction(AppConstants.RECEIVER_REFRESH_GROUP_INFO);
        registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_part_gravitation_list);
        // The first load uses all types and mode 0 and only fills contactList, because the adapter
        // cannot attach until initListView has found the ListView.
        loadContacts(Integer.MAX_VALUE, 0);
        initTitleView();
        initListView();
        registerRefreshReceiver();
        updateAdapter();
    }

    /**
     * Reloads with the current wave and mode. If that yields no rows while a narrower view is
     * active, the title is reset and all groups are loaded; the screen finishes when no group is
     * left at all.
     */
    private void refreshData() {
        loadContacts(GravitationWavePopup.selectedWaveId, filterType);
        updateAdapter();
        if (LList.isEmpty(contactList)) {
            // finish if data empty
            if (Integer.MAX_VALUE != GravitationWavePopup.selectedWaveId || filterType != 0) {
                titleView.setTitle("沟通场景");
                loadContacts(Integer.MAX_VALUE, 0);
                updateAdapter();
                if (LList.isEmpty(contactList)) {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (AppConstants.RECEIVER_CONTACT_REFRESH_ACTION.equals(action)) {
                refreshData();
                // 刷新 list
            } else if (AppConstants.RECEIVER_REFRESH_GROUP_INFO.equals(action)) {
                refreshData();
            }
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the wave selection is static on the popup, so
        // it is reset when this screen goes away.
        unregisterReceiver(refreshReceiver);
        GravitationWavePopup.resetSelectedWaveId();
    }

    /**
     * The adapter is built once with its display options and then handed the same contactList on
     * every refresh before it redraws.
     */
    private void updateAdapter() {
        if (adapter == null) {
            adapter = new ContactsFilterAdapter();
            adapter.setStatusOnly(true);
            adapter.setClickEnabled(false);
            adapter.setDotBadgeMode(true);
            listView.setAdapter(adapter);
        }
        adapter.setData(contactList);
        adapter.notifyDataSetChanged();
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.rv_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight onto contactList because the adapter shows that list in
                // the same order.
                ContactBean contactBean = contactList.get(position);
                if (contactBean != null) {
                    GravitationWaveChatActivity.start(OurPartGravitationWaveListActivity.this, contactBean.friendId, true);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showDeleteDialog(position);
                // Returning true consumes the long press, so the row's normal click does not fire
                // as well.
                return true;
            }
        });
    }

    private void showDeleteDialog(int position) {
        // The row is captured when the dialog opens, so confirming deletes that group even if the
        // list reloads while the dialog is showing.
        final ContactBean contactBean = contactList.get(position);
        new DialogUtils.DialogBuilder(this)
                .setTitle("温馨提示")
                .setDesc("删除联系人")
                .setup()
                .setPositiveAction("确定", v -> deleteContact(contactBean, v))
                .setNegativeAction("取消")
                .build()
                .show();
    }

    private void deleteContact(ContactBean contactBean, View v) {
        deleteGroup(contactBean.friendId);
    }

    /**
     * Sends a HideGroupRequest for the group. A progress dialog opens in onStart and closes in
     * onComplete; success reloads the list and failure toasts the error reason.
     */
    private void deleteGroup(long groupId) {
        ApiRequestCallback<SuccessResponse> callback
                = new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("删除中");
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> extras) {
                refreshData();// 刷新 ui
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError httpError) {
                T.ss(httpError.getErrorReason());
            }
        };

        HideGroupRequest request = new HideGroupRequest(callback);
        // The group id is set after construction and before execute, which sends the request.
        request.groupId = groupId;
        HttpLauncher.execute(request);
    }

    private void initTitleView() {
        titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categoryPopup != null) {
                    categoryPopup.dismiss();
                }
                ActivityUtils.finishActivity(OurPartGravitationWaveListActivity.this);
            }
        });

        // With two or more types, element 0 is the all-types entry; with exactly one type it is
        // that type; with none the default title is used.
        List<GravitationWaveType> waveTypes = getWaveTypes();
        GravitationWaveType element = LList.getElement(waveTypes, 0);
        String title = element != null ? element.getTitle() : "沟通场景";
        int count = LList.getCount(waveTypes);
        // The arrow and the popup only work when there is more than one entry. The count is fixed
        // when the title is set, but each open asks getWaveTypes for a fresh list.
        int arrow = (count > 1) ? R.mipmap.icon_triangle_down : 0;
        titleView.setTitleWithArrow(title, arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (count <= 1) return;
                // The arrow points up while the popup is open and is turned back down in
                // popupListener's onDismiss.
                setTitleArrowState(true);
                if (categoryPopup == null) {
                    categoryPopup = new GravitationWavePopup(OurPartGravitationWaveListActivity.this);
                }
                categoryPopup.setWaveTypes(getWaveTypes());
                categoryPopup.setListener(popupListener);
                categoryPopup.show(titleView);
            }
        });


        // The three menu items map to modes 0, 1 and 2 through switchFilter.
        titleView.setActionButton(R.mipmap.ic_action_more_function_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActionMenu.ActionMenuBuilder(OurPartGravitationWaveListActivity.this)
                        .setAnchor(titleView.findViewById(R.id.iv_action_1))
                        .addItem("全部", v1 -> filterAll(v1))
                        .addItem("未读", v1 -> filterUnread(v1))
                        .addItem("对方回复", v1 -> filterReplied(v1))
                        .build()
                        .show();
            }

            private void filterAll(View v1) {
                switchFilter(0);
            }

            private void filterUnread(View v1) {
                switchFilter(1);
            }

            private void filterReplied(View v1) {
                switchFilter(2);
            }
        });
    }

    /**
     * Keeps the current wave and stores the mode so later refreshes apply it again.
     */
    private void switchFilter(int mode) {
        filterType = mode;
        loadContacts(GravitationWavePopup.selectedWaveId, mode);
        updateAdapter();
    }
    private GravitationWavePopup.OnWaveSelectListener popupListener
            = new GravitationWavePopup.OnWaveSelectListener() {

        @Override
        public void onWaveSelected(int waveId, String title) {
            titleView.setTitle(title);
            filterType = 0;
            // This load uses the waveId passed in, while later refreshes read the popup's static
            // selectedWaveId.
            loadContacts(waveId, 0);
            updateAdapter();
        }

        @Override
        public void onDismiss() {
            setTitleArrowState(false);
        }
    };

    /**
     * Collects distinct types in the order first seen and puts an all-types entry at the front
     * only when two or more exist. Example: group types 3, 5, 3 give [all, 3, 5]; only type 3
     * gives [3].
     */
    private List<GravitationWaveType> getWaveTypes() {
        List<GroupInfoBean> groupInfoBeanList = GroupDataManager.getInstance().getGroupInfos();
        List<GravitationWaveType> waveTypes = new ArrayList<>();
        List<Integer> typeIds = new ArrayList<>();
        if (groupInfoBeanList != null) {
            for (GroupInfoBean groupInfoBean : groupInfoBeanList) {
                if (groupInfoBean == null ||
                    groupInfoBean.groupId <= 0 ||
                    groupInfoBean.count == 0) {
                    continue;
                }
                if (!typeIds.contains(groupInfoBean.type)) {
                    typeIds.add(groupInfoBean.type);
                    waveTypes.add(createWaveType(groupInfoBean.type, groupInfoBean.typeName));
                }
            }
        }

        // 增加所有的分类
        if (LList.getCount(waveTypes) > 1) {
            waveTypes.add(0, createWaveType(Integer.MAX_VALUE, "沟通场景"));
        }

        return waveTypes;
    }

    private GravitationWaveType createWaveType(int id, String name) {
        return new GravitationWaveType(id, name);
    }

    private void setTitleArrowState(boolean isUp) {
        titleView.setTitleArrowIcon(isUp ? R.mipmap.icon_triangle_up : R.mipmap.icon_triangle_down);
    }

    private boolean hasMultipleMessages(GroupInfoBean groupInfoBean) {
        // A group counts as replied when its stored message count is above 1, so a group with a
        // single message is left out.
        return (int) (new MessageDaoImpl().countMessagesWithUser(groupInfoBean.groupId)) > 1;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
