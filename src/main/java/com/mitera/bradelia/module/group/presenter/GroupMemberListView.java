/*
 * View callbacks for the member list screen: progress dialogs, the member list and its title.
 */
package com.mitera.bradelia.module.group.presenter;

import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;

import java.util.List;

public interface GroupMemberListView extends ProgressView {
    void showMembers(List<GroupMemberBean> members);

    void showTitle(String title);
}
