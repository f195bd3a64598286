/*
 * Backs a group member list screen. It loads members through GroupDataManager and removes the
 * current user for member types 1 and 4. It marks the first admin found with the owner prefix and
 * sorts by prefix. Results are handed to the view with a title. Picking, admin transfer and
 * removal each return to the caller through the activity result and finish the screen. Profile
 * opening chooses a launcher by certification. setGroup and setMemberType must run before
 * loadMembers and the title.
 */
package com.mitera.bradelia.module.group.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.data.user.GroupDataCallback;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.boss.homepage.BossHomeManager;
import com.mitera.bradelia.module.boss.homepage.GeekHomePageLauncher;
import com.mitera.bradelia.module.group.chat.GroupAdminUtils;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import net.bradelia.api.GroupAdminTransferRequest;
import net.bradelia.api.GroupAdminTransferResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.SimpleHttpCallback;

public class GroupMemberListPresenter {
    private Activity activity;
    private long groupId;
    private String groupName;
    /**
     * One list instance is cleared and refilled on each load and passed to the view each time.
     */
    private List<GroupMemberBean> members = new ArrayList<>();
    /**
     * Types 1 and 4 remove the current user from loaded lists. Type 4 also fixes the title to the
     * host-transfer string.
     */
    private int memberType;
    private GroupMemberListView view;

    public GroupMemberListPresenter(Activity activity, GroupMemberListView view) {
        this.activity = activity;
        this.view = view;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    /**
     * An empty name is filled from GroupDataManager's stored name for groupId.
     */
    public void setGroup(long groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
        if (TextUtils.isEmpty(this.groupName)) {
            this.groupName = GroupDataManager.getInstance().queryGroupName(groupId);
        }
    }

    /**
     * type is passed to queryGroupMembers and is separate from memberType.
     */
    public void loadMembers(int type) {
        view.showProgressDialog("正在获取列表");
        GroupDataManager.getInstance().queryGroupMembers(groupId, groupName, type,
                new GroupDataCallback<List<GroupMemberBean>>() {
                    @Override
                    public void onFailed(HttpError error) {
                        view.dismissProgressDialog();
                        T.ss(error.getErrorReason());
                        // On failure the list is cleared and shown empty, so members from an
                        // earlier load disappear.
                        members.clear();
                        view.showMembers(members);
                    }

                    @Override
                    public void onSuccess(List<GroupMemberBean> groupMemberBeans) {
                        view.dismissProgressDialog();
                        members.clear();
                        if (!LList.isNull(groupMemberBeans)) {
                            // The order is self-removal, then owner marking, then sorting. Sorting
                            // runs self-removal once more on the sorted list.
                            groupMemberBeans = markOwner(removeSelfFromList(groupMemberBeans));
                            members.addAll(sortMembers(groupMemberBeans));
                        }
                        view.showMembers(members);
                        // The count in the title is taken after filtering, so it excludes the
                        // removed current user.
                        view.showTitle(buildListTitle(LList.getCount(members)));
                    }
                });
    }

    /**
     * Checks each entry against the presenter's groupId and sets the "群主" prefix on the first
     * admin only, then stops. Other prefixes are left untouched.
     */
    private List<GroupMemberBean> markOwner(List<GroupMemberBean> members) {
        if (members != null) {
            for (GroupMemberBean groupMemberBean : members) {
                if (groupMemberBean == null) {
                    continue;
                }
                if (GroupAdminUtils.isAdminMember(groupId, groupMemberBean)) {
                    groupMemberBean.prefix = "群主";
                    break;
                }
            }
        }
        return members;
    }

    private List<GroupMemberBean> sortMembers(List<GroupMemberBean> members) {
        // Sorts in place. The order is empty prefixes first, then "群主", then String.compareTo. For
        // example, prefixes "B", "", "#", "群主", "A" sort to "", "群主", "#", "A", "B".
        // Collections.sort is stable, so equal prefixes keep their loaded order.
        Collections.sort(members, new Comparator<GroupMemberBean>() {
            @Override
            public int compare(GroupMemberBean bean1, GroupMemberBean bean2) {
                // Null members and empty prefixes sort before all others and compare equal to
                // each other.
                boolean empty1 = bean1 == null || TextUtils.isEmpty(bean1.prefix);
                boolean empty2 = bean2 == null || TextUtils.isEmpty(bean2.prefix);
                if (empty1 || empty2) {
                    return empty1 == empty2 ? 0 : (empty1 ? -1 : 1);
                }

                if ("群主".equals(bean1.prefix)) {
                    return "群主".equals(bean2.prefix) ? 0 : -1;
                }

                if ("群主".equals(bean2.prefix)) {
                    return 1;
                }

                return bean1.prefix.compareTo(bean2.prefix);
            }
        });

        // The "#" entries are moved out after sorting. In the example this gives "", "群主", "A",
        // "B", "#".
        List<GroupMemberBean> result = new ArrayList<>();
        Iterator<GroupMemberBean> iterator = members.iterator();
        while (iterator.hasNext()) {
            GroupMemberBean bean = iterator.next();
            if (bean != null && LText.equal(bean.prefix, "#")) {
                result.add(bean);
                iterator.remove();
            }
        }

        // The moved entries are appended in their sorted relative order.
        members.addAll(result);
        return removeSelfFromList(members);
    }

    private String buildListTitle(int size) {
        // Type 4 always uses the transfer title. Otherwise a size of 0 or less gives the plain
        // title, and a positive size gives the title with the count as its format argument.
        return memberType == 4
                ? activity.getString(R.string.string_member_list_title_host_transfer)
                : size <= 0
                ? activity.getString(R.string.string_group_member_list_title)
                : activity.getString(R.string.string_group_member_list_title_with_count,
                size);
    }

    /**
     * Works in place and removes at most one entry: the first whose userId matches
     * UserManager.getUid(). Lists for other member types are returned unchanged.
     */
    private List<GroupMemberBean> removeSelfFromList(List<GroupMemberBean> members) {
        if (memberType == 1
                || memberType == 4) {
            Iterator<GroupMemberBean> iterator = members.iterator();
            while (iterator.hasNext()) {
                GroupMemberBean bean = iterator.next();
                if (bean != null && bean.userId == UserManager.getUid()) {
                    iterator.remove();
                    break;
                }
            }
        }
        return members;
    }

    public int getMemberType() {
        return memberType;
    }

    /**
     * Sends the picked member back in the launching intent under DATA_ENTITY with RESULT_OK, then
     * finishes the screen.
     */
    public void onMemberSelected(GroupMemberBean member) {
        Intent intent = activity.getIntent();
        intent.putExtra(AppConstants.DATA_ENTITY, member);
        activity.setResult(Activity.RESULT_OK, intent);
        ActivityUtils.finishActivity((Context) activity);
    }

    public void openMemberProfile(GroupMemberBean member) {
        // isCertificate() picks the pair-based profile launcher. Otherwise the user-based launcher
        // opens.
        if (member.isCertificate()) {
            BossHomeManager.openGeekHomeByPair(activity, member.userId, groupId, 6);
        } else {
            GeekHomePageLauncher.openGeekHomeByUser(activity, member.userId, groupId, 6);
        }
    }

    public void transferAdmin(final GroupMemberBean member) {
        GroupAdminTransferRequest request = new GroupAdminTransferRequest(new SimpleHttpCallback<GroupAdminTransferResponse>() {
            @Override
            public void onStart() {
                view.showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(RequestExtras<GroupAdminTransferResponse> response) {
                // After a successful transfer, the cached group info takes member.userId as
                // adminId and is saved. The member is then returned under DATA_ENTITY with
                // RESULT_OK and the screen finishes.
                GroupInfoBean groupInfoBean = GroupDataManager.getInstance().getGroupInfo(member.groupId);
                if (groupInfoBean != null) {
                    groupInfoBean.adminId = member.userId;
                    GroupDataManager.getInstance().saveGroupInfo(groupInfoBean);
                }
                Intent data = activity.getIntent();
                data.putExtra(AppConstants.DATA_ENTITY, member);
                activity.setResult(Activity.RESULT_OK, data);
                ActivityUtils.finishActivity((Context) activity);
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }
        });
        // The request takes the stored group name as gid and the member's uid field, which is
        // separate from its userId.
        request.gid = GroupDataManager.getInstance().queryGroupName(member.groupId);
        request.uid = member.uid;
        request.execute();
    }

    public void removeMember(GroupMemberBean member) {
        // The dialog is shown before the call and dismissed in both callbacks.
        view.showProgressDialog("提交中");
        GroupDataManager.getInstance().removeGroupMember(member.groupId, member.uid, new GroupDataCallback<SuccessResponse>() {
            @Override
            public void onFailed(HttpError error) {
                view.dismissProgressDialog();
                T.ss(error.getErrorReason());
            }

            @Override
            public void onSuccess(SuccessResponse successResponse) {
                view.dismissProgressDialog();
                T.ss("移除成功");
                // The server removal is keyed by uid, while the local delete uses userId.
                // RESULT_OK is then set without result data.
                GroupDataManager.getInstance().deleteGroupMember(member.groupId, member.userId);
                activity.setResult(Activity.RESULT_OK);
                ActivityUtils.finishActivity((Context) activity);
            }
        });
    }
}
