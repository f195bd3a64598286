/*
 * Shows two sections in one list, invitation groups first and then interest groups, with row
 * positions mapped onto the two lists by offset. getItemViewType gives type 0 to invitation rows,
 * 1 to interest rows and 2 to any position outside both ranges. getGroup uses that type to choose
 * the list and the index within it. bindGroupItem shows a section title on the first row of each
 * section and a "view all" link on the last row of a section whose more-flag is set. Taps are
 * reported to the GroupInfoListener.
 */
package com.mitera.bradelia.module.group.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.module.group.callback.GroupInfoListener;
import com.mitera.bradelia.module.group.holder.GroupContactItemView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class GroupContactAdapter2 extends BaseAdapter {
    private Activity context;
    private GroupInfoListener listener;

    /**
     * The adapter keeps its own lists: setGroups clears them and copies the caller's elements in,
     * so the lists passed by the caller are not held.
     */
    private List<GroupInfoBean> invitationList = new ArrayList<>();
    private List<GroupInfoBean> interestList = new ArrayList<>();

    /**
     * When a flag is set, a "view all" link appears on the last row of that section.
     */
    private boolean hasMoreInvitations;
    private boolean hasMoreInterests;

    public GroupContactAdapter2(Activity activity, List<GroupInfoBean> invitationList, boolean hasMoreInvitations, List<GroupInfoBean> interestList, boolean hasMoreInterests, GroupInfoListener listener) {
        context = activity;
        this.setGroups(invitationList, hasMoreInvitations, interestList, hasMoreInterests);
        this.listener = listener;
    }

    public void setGroups(List<GroupInfoBean> invitationList, boolean hasMoreInvitations, List<GroupInfoBean> interestList, boolean hasMoreInterests) {
        this.invitationList.clear();

        // If LList.isNull reports the incoming list, that section stays empty and its rows are not
        // counted.
        if (!LList.isNull(invitationList)) {
            this.invitationList.addAll(invitationList);
        }

        this.interestList.clear();

        if (!LList.isNull(interestList)) {
            this.interestList.addAll(interestList);
        }

        this.hasMoreInvitations = hasMoreInvitations;
        this.hasMoreInterests = hasMoreInterests;
    }

    @Override
    public int getCount() {
        // The row count is the sum of both sections, with no separate title rows, because each
        // title is drawn inside a section's first item row.
        return LList.getCount(invitationList) + LList.getCount(interestList);
    }

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    public GroupInfoBean getGroup(int position) {

        switch (getItemViewType(position)) {
            case 0:
                // Invitation rows start at position 0, so the position is used directly as the
                // list index.
                return LList.getElement(invitationList, position);
            case 1:
                // Interest rows follow the invitations, so the invitation count is subtracted.
                // With 3 invitations, position 5 reads interest index 2.
                return LList.getElement(interestList, position - LList.getCount(invitationList));
            default:
                return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Three types are declared, but positions inside getCount only ever get type 0 or 1. Type
        // 2 is the fallback for positions out of range.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The default of 2 covers negative positions and positions at or past the total count.
        int viewType = 2;
        final int invitationCount = LList.getCount(invitationList);
        if (position >= 0 && position < invitationCount) {
            viewType = 0;
        } else if (position >= invitationCount && position < invitationCount + LList.getCount(interestList)) {
            viewType = 1;
        }
        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ContactViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_chat_contact, null);
            viewHolder = new ContactViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ContactViewHolder) convertView.getTag();
        }

        GroupInfoBean item = getGroup(position);

        if (item != null) {
            bindGroupItem(item, viewHolder, position);
            return convertView;
        } else {

            // If no group exists for the position, a bare empty View is returned in place of the
            // inflated row.
            convertView = new View(context);

            return convertView;
        }
    }

    private void bindGroupItem(GroupInfoBean item, final ContactViewHolder viewHolder, final int position) {

        final int viewType = getItemViewType(position);

        // A title appears only on position 0 of the invitation section and on the first interest
        // row, whose position equals the invitation count. Every other row hides it, because
        // recycled rows may still show a title from an earlier bind.
        if (viewType == 0 && position == 0) {

            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText(context.getString(R.string.string_group_chat_contact_invitation_list));

        } else if (viewType == 1 && position == LList.getCount(invitationList)) {

            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText(context.getString(R.string.string_group_chat_contact_interest_list));

        } else {
            viewHolder.titleView.setVisibility(View.GONE);
        }

        // The last invitation row, at index count minus 1, gets the link when more invitations
        // exist, and a tap reports index 1. The last interest row, which is also the last overall
        // row, reports index 2.
        if (viewType == 0 && position == LList.getCount(invitationList) - 1 && hasMoreInvitations) {

            viewHolder.viewAllView.setVisibility(View.VISIBLE);
            viewHolder.viewAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onIndexChanged(1);
                    }
                }
            });

        } else if (viewType == 1 && position == getCount() - 1 && hasMoreInterests) {

            viewHolder.viewAllView.setVisibility(View.VISIBLE);
            viewHolder.viewAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onIndexChanged(2);
                    }
                }
            });
        } else {

            // The link is hidden explicitly so a recycled row does not keep a link, or the click
            // handler, from its earlier position.
            viewHolder.viewAllView.setVisibility(View.GONE);
        }

        viewHolder.contactView.setData(item);
        viewHolder.contactView.setGroupActionText("加入");
        // A new click handler is set on each bind, and it captures this bind's item and view type,
        // so a recycled row always reports its current group.
        viewHolder.contactView.setGroupActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isInterest = viewType == 1;
                boolean isInvitation = viewType == 0;

                // The where code is 2 for an interest row, 1 for an invitation row and 0
                // otherwise.
                int where = isInterest ? 2 : (isInvitation ? 1 : 0);
                if (listener != null) {
                    listener.onGroupInfoLoaded(item, where);
                }
            }
        });
    }

    static class ContactViewHolder {
        MTextView titleView;
        GroupContactItemView contactView;
        MTextView viewAllView;

        public ContactViewHolder(View view) {

            titleView = (MTextView) view.findViewById(R.id.tv_group_type_title);
            contactView = (GroupContactItemView) view.findViewById(R.id.group_contact_item_view);
            viewAllView = (MTextView) view.findViewById(R.id.tv_view_all);
        }
    }

}
