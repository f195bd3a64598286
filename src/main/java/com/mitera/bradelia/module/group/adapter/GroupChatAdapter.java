/*
 * Renders each group entry as a list row showing its name, member count and avatar. getView casts
 * the item it receives to GroupInfoBean and passes it to bindGroupView, which reuses a recycled
 * row and its cached holder when one is given, and otherwise inflates a new row and stores a fresh
 * holder in that row's tag.
 */
package com.mitera.bradelia.module.group.adapter;

import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;

public class GroupChatAdapter extends LBaseAdapter {

    @Override
    public View getView(int position, final View convertView, final Object object, final LayoutInflater inflater) {

        return bindGroupView(position, convertView, (GroupInfoBean) object, inflater);
    }

    public View bindGroupView(final int position, View convertView, final GroupInfoBean item, final LayoutInflater inflater) {
        GroupChatViewHolder viewHolder;

        // A new row builds its holder only once and keeps it in the view tag, so a reused row
        // skips the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_group_chat, null);
            viewHolder = new GroupChatViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupChatViewHolder) convertView.getTag();
        }

        viewHolder.nameView.setText(item.name);
        // The member count is shown with "人" appended, so a count of 12 is displayed as "12人".
        viewHolder.countView.setText(item.count + "人");
        viewHolder.avatarView.setImageURI(StringUtils2.toUri(item.avatarUrl));

        return convertView;
    }

    /**
     * Caches the name, count and avatar views of one inflated row so that rebinding does not
     * search the layout again.
     */
    private static class GroupChatViewHolder {
        private MTextView nameView;
        private MTextView countView;
        private SimpleDraweeView avatarView;

        public GroupChatViewHolder(View view) {

            nameView = (MTextView) view.findViewById(R.id.tv_name);
            countView = (MTextView) view.findViewById(R.id.tv_member_count);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);

        }

    }
}
