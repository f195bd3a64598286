/*
 * Renders a group-chat row in the contact list, showing the group name, last message and unread
 * count. It also answers whether a bean is a group, which decides if this renderer handles it.
 */
package com.mitera.bradelia.module.main.fragment.contacts.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.ContactBean;

/**
 * 群聊联系人条目：群名、最后一条消息、未读数
 */
public class GroupContactViewFactory implements ContactRenderer {

    private final Context context;

    public GroupContactViewFactory(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, int viewType, boolean noneReadCount, View convertView, ViewGroup parent, ContactBean bean) {
        // A recycled view is reused only if its root id shows it was inflated from the group item
        // layout; otherwise a fresh row is inflated, so a row built by another renderer is never
        // refilled here.
        View view = convertView != null && convertView.getId() == R.id.ll_group_contact_item ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_group_contact, parent, false);
        ((TextView) view.findViewById(R.id.tv_group_name)).setText(bean.friendName);
        ((TextView) view.findViewById(R.id.tv_group_last_text)).setText(bean.lastChatText);
        TextView unread = view.findViewById(R.id.tv_group_unread);
        // The unread badge is hidden when the count is zero or below, e.g. 0 gives GONE and 3
        // shows "3"; the text is still set either way.
        unread.setVisibility(bean.noneReadCount > 0 ? View.VISIBLE : View.GONE);
        unread.setText(String.valueOf(bean.noneReadCount));
        return view;
    }

    @Override
    public boolean isSpecialContact(ContactBean bean) {
        // A null bean is never treated as a group.
        return bean != null && bean.isGroup();
    }
}
