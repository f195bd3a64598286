/*
 * RecyclerView adapter for a group's member list, using a single view type. setMembers copies the
 * caller's list into the adapter's own list. Each bind asks GroupAdminUtils whether the member is
 * an admin of its group and passes that flag to GroupMemberItemView.bindMember. It then wires
 * click and long-click to the OnMemberClickListener. setMembers does not notify the adapter.
 */
package com.mitera.bradelia.module.group.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.module.group.chat.GroupAdminUtils;
import com.mitera.bradelia.module.group.holder.GroupMemberItemView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员的adapter
 */
public class GroupMemberListAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private OnMemberClickListener onMemberClickListener;

    /**
     * The adapter's own copy, so changes to the caller's list do not show until setMembers is
     * called again.
     */
    private List<GroupMemberBean> members = new ArrayList<>();

    public GroupMemberListAdapter(Activity activity, List<GroupMemberBean> members) {
        this.activity = activity;
        setMembers(members);
    }

    public void setOnMemberClickListener(OnMemberClickListener onMemberClickListener) {
        this.onMemberClickListener = onMemberClickListener;
    }

    /**
     * Clears the list and then copies. A null or empty input leaves the adapter with no rows.
     */
    public void setMembers(List<GroupMemberBean> members) {
        this.members.clear();
        if (!LList.isEmpty(members)) {
            this.members.addAll(members);
        }
    }

    public GroupMemberBean getMember(int position) {
        return LList.getElement(members, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMemberViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createMemberViewHolder is the only place holders are created.
        bindMemberViewHolder((GroupMemberViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(members);
    }

    public GroupMemberViewHolder createMemberViewHolder(ViewGroup parent, int view) {
        View itemInfo = LayoutInflater.from(activity).inflate(R.layout.item_group_chat_member, parent, false);
        return new GroupMemberViewHolder(itemInfo);
    }

    public void bindMemberViewHolder(GroupMemberViewHolder holder, int position) {
        final GroupMemberBean member = getMember(position);
        // Requires a non-null member at every bound position, since groupId is read without a
        // check.
        boolean adminMember = GroupAdminUtils.isAdminMember(member.groupId, member);
        holder.memberItemView.bindMember(member, adminMember);
        // Both listeners are set again on each bind and capture the member for this position, so
        // recycled views report the right member.
        holder.memberItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMemberClickListener != null) {
                    onMemberClickListener.onMemberClick(member);
                }
            }
        });
        holder.memberItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns true, consuming the long press, only when a listener exists and its
                // onMemberLongClick returns true. Otherwise the press is left to default handling.
                return onMemberClickListener != null && onMemberClickListener.onMemberLongClick(member);
            }
        });
    }

    /**
     * The return value of onMemberLongClick becomes the result of the view's onLongClick.
     */
    public interface OnMemberClickListener {
        void onMemberClick(GroupMemberBean member);

        boolean onMemberLongClick(GroupMemberBean member);
    }

    static class GroupMemberViewHolder extends RecyclerView.ViewHolder {
        GroupMemberItemView memberItemView;

        GroupMemberViewHolder(View itemView) {
            super(itemView);
            memberItemView = itemView.findViewById(R.id.group_member_item_view);
        }
    }
}
