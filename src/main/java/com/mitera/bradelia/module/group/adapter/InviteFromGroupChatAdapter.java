/*
 * Multi-select list of group members for choosing whom to invite. Each row shows the member's
 * avatar, name and certification marks, plus a check mark when the member is selected. The
 * selection is kept as a list of user ids apart from the members, so ids set through
 * setSelectedUserIds hold regardless of when setMembers runs. A tap toggles the member, caps the
 * selection at 30, sets the changed flag and redraws the whole list. Callers read the live id list
 * and the changed flag when the user finishes.
 */
package com.mitera.bradelia.module.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 从群聊邀请成员的adapter
 */
public class InviteFromGroupChatAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Stores boxed Long ids; isSelected compares them by value against each member's userId.
     */
    private final List<Long> selectedUserIds = new ArrayList<>();
    /**
     * Set on every tap, even when the cap rejects the tap or a second tap restores the original
     * selection. This class never resets it.
     */
    private boolean userSelectionChanged = false;
    private final List<GroupMemberBean> members = new ArrayList<>();

    public InviteFromGroupChatAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the internal list itself, so the caller sees later toggles and any changes it makes
     * reach the adapter.
     */
    public List<Long> getSelectedUserIds() {
        return selectedUserIds;
    }

    public boolean isSelectionChanged() {
        return userSelectionChanged;
    }

    /**
     * A null input is ignored and the current selection stays; any other input replaces it. The
     * adapter is not notified.
     */
    public void setSelectedUserIds(List<Long> userIds) {
        if (userIds == null) {
            return;
        }
        selectedUserIds.clear();
        selectedUserIds.addAll(userIds);
    }

    /**
     * Replaces the members without notifying the adapter.
     */
    public void setMembers(List<GroupMemberBean> members) {
        this.members.clear();
        if (members != null) {
            this.members.addAll(members);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(members);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int view) {
        View itemInfo = LayoutInflater.from(context).inflate(R.layout.item_invite_from_group_chat, parent, false);
        return new ViewHolder(itemInfo);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        final GroupMemberBean member = LList.getElement(members, position);
        if (member == null) {
            return;
        }
        holder.avatarView.setImageURI(StringUtils2.toUri(member.avatarUrl));
        holder.userNameView.setText(member.name);
        holder.authenticationStatusView.setVisibility(member.isCertificate() ? View.VISIBLE : View.GONE);
        // Clears the compound drawables first, so a recycled row that last showed a certified
        // member does not keep its marks.
        holder.userInfoView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (member.isCertificate()) {
            holder.userInfoView.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.ic_group_member_mark_left, 0, R.mipmap.ic_group_member_mark_right, 0);
        }
        holder.userInfoView.setText(StringUtils2.join("", new String[]{}), View.GONE);

        if (isSelected(member.userId)) {
            holder.selectView.setVisibility(View.VISIBLE);
            holder.selectView.setImageResource(R.mipmap.ic_selected_done);
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space, so unselected rows keep the
            // same layout.
            holder.selectView.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the cap check, so a rejected tap still counts as a
                // change.
                userSelectionChanged = true;
                if (isSelected(member.userId)) {
                    // member.userId autoboxes to Long, so List.remove(Object) removes the id by
                    // value instead of treating it as an index.
                    selectedUserIds.remove(member.userId);
                    notifyDataSetChanged();
                } else {
                    // With 30 ids already selected, a new tap shows the toast and adds nothing.
                    // Deselecting still works because that branch runs first.
                    if (selectedUserIds.size() >= 30) {
                        T.ss(App.get().getString(R.string.invite_beyond_max));
                        return;
                    }
                    selectedUserIds.add(member.userId);
                    // Redraws every row so each check mark reflects the new selection.
                    notifyDataSetChanged();
                }
            }
        });
    }

    private boolean isSelected(long userId) {
        for (Long id : selectedUserIds) {
            // The boxed id is unboxed for this comparison, so matching is by numeric value and not
            // by object identity.
            if (id == userId) {
                return true;
            }
        }
        return false;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView avatarView;
        private ImageView authenticationStatusView;
        private ImageView selectView;
        private MTextView userNameView;
        private MTextView userInfoView;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            authenticationStatusView = itemView.findViewById(R.id.iv_authentication_status);
            selectView = itemView.findViewById(R.id.iv_select);
            userNameView = itemView.findViewById(R.id.tv_user_name);
            userInfoView = itemView.findViewById(R.id.tv_user_info);
        }
    }
}
