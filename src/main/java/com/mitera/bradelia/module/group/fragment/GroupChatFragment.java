/*
 * Lists the user's other group chats as sources for choosing members to invite into the current
 * group. requestLoading takes group infos from GroupDataManager, drops the current group, sorts
 * the rest and shows them. A tap opens InviteFromGroupChatActivity with the current selection
 * under request code 100. onActivityResult merges the returned members with selectedMembers and
 * passes each changed member to the shared selection filter. setMemberSelected only handles
 * deselection made elsewhere, removing that member from the selection.
 */
package com.mitera.bradelia.module.group.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.user.ContactSorter;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.module.group.activity.InviteFromGroupChatActivity;
import com.mitera.bradelia.module.group.adapter.GroupChatAdapter;
import com.mitera.bradelia.module.group.bean.SelectableMember;
import com.mitera.bradelia.module.group.selection.SelectableMemberFilter;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupChatFragment extends BaseMemberFragment {

    @Override
    public String getTitle(Context context) {
        return "";
    }

    public static GroupChatFragment newInstance(long groupId) {
        GroupChatFragment fragment = new GroupChatFragment();
        Bundle arguments = new Bundle();
        arguments.putLong(AppConstants.DATA_LONG, groupId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Read from the arguments in onAttach; it stays 0 if there are no arguments.
     */
    private long groupId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            groupId = arguments.getLong(AppConstants.DATA_LONG);
        }
    }

    @Override
    public void setMemberSelected(long memberId, boolean selected) {
        // Selecting is a no-op here because new selections arrive only through onActivityResult; a
        // deselection removes the first entry with that userId.
        if (!selected) {
            Iterator<SelectableMember> iterator = selectedMembers.iterator();
            while (iterator.hasNext()) {
                SelectableMember member = iterator.next();
                if (member == null || member.userId != memberId) continue;
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Members picked through group chats, sent to the picker activity and reconciled with its
     * result.
     */
    private final List<SelectableMember> selectedMembers = new ArrayList<>();

    private ListView listView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_group_chat;
    }

    @Override
    protected void initViews(View parent) {
        listView = (ListView) parent.findViewById(R.id.list_view);
    }

    @Override
    protected void requestLoading() {
        super.requestLoading();
        List<GroupInfoBean> groupList = GroupDataManager.getInstance().getGroupInfos();
        // The current group is removed so it is not offered as its own source. The break right
        // after remove stops the for-each, so the iterator is never advanced on the changed list.
        for (GroupInfoBean infoBean : groupList) {
            if (infoBean.groupId == groupId) {
                groupList.remove(infoBean);
                break;
            }
        }
        ContactSorter.sortGroups(groupList);
        GroupChatAdapter adapter = new GroupChatAdapter();
        adapter.setData(groupList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        if (LList.isEmpty(groupList)) {
            View root = getView();
            if (root != null) {
                root.findViewById(R.id.iv_empty).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the one passed in the item click listener.
        if (resultCode == Activity.RESULT_OK && requestCode == 100 && data != null) {
            List<SelectableMember> members = (List<SelectableMember>) data.getSerializableExtra(AppConstants.DATA_ENTITY);
            List<SelectableMember> changedMembers = new ArrayList<>();
            int selectedCount = selectedMembers.size();
            // Members selected before but absent from the result are marked unselected and queued
            // as changed, while new ones are appended and queued. For a selection {1, 2} and a
            // result {2, 3}, member 1 is unselected, 3 is added, and 2 is left alone.
            if (selectedCount > 0) {
                for (int i = 0; i < selectedCount; i++) {
                    SelectableMember selected = LList.getElement(selectedMembers, i);
                    if (selected == null) continue;
                    boolean isFound = false;
                    for (SelectableMember member : members) {
                        if (member.userId == selected.userId) {
                            isFound = true;
                            break;
                        }
                    }
                    if (!isFound) {
                        selected.isSelected = false;
                        changedMembers.add(selected);
                    }
                }
                for (SelectableMember member : members) {
                    if (member == null) continue;
                    boolean isFound = false;
                    // The bound is selectedCount, taken before this pass, so members appended
                    // during the pass are not compared; a userId repeated in the result is added
                    // twice.
                    for (int i = 0; i < selectedCount; i++) {
                        SelectableMember selected = LList.getElement(selectedMembers, i);
                        if (selected == null) continue;
                        if (member.userId == selected.userId) {
                            isFound = true;
                            break;
                        }
                    }
                    if (!isFound) {
                        changedMembers.add(member);
                        selectedMembers.add(member);
                    }
                }
            } else {
                // With nothing selected, everything returned is both selected and changed.
                selectedMembers.addAll(members);
                changedMembers.addAll(members);
            }
            SelectableMemberFilter filter = getSelectionFilter();
            if (filter != null) {
                // Only members whose state changed are sent to the selection filter, so unchanged
                // ones cause no extra notifications.
                for (SelectableMember member : changedMembers) {
                    filter.accept(member);
                }
            }
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            GroupInfoBean bean = (GroupInfoBean) parent.getItemAtPosition(position);
            // Hands over the live selectedMembers list and request code 100; the result comes back
            // to onActivityResult.
            InviteFromGroupChatActivity.start(activity, bean.groupId, selectedMembers, 100);
        }
    };
}
