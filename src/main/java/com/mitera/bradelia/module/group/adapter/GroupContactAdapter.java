/*
 * ListView-style adapter built on LBaseAdapter that renders GroupInfoBean rows through a
 * GroupContactItemView. It reuses row views with a holder stored in the view tag. chatType decides
 * the action text: an empty string for types 1 and 2, and null for any other type. In both cases a
 * click on the action calls GroupInfoListener.onGroupInfoLoaded with the bound bean and 0.
 */
package com.mitera.bradelia.module.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.module.group.callback.GroupInfoListener;
import com.mitera.bradelia.module.group.holder.GroupContactItemView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;

import java.util.List;

/**
 * 群聊联系人adapter
 */
public class GroupContactAdapter extends LBaseAdapter {

    private GroupInfoListener actionListener;
    /**
     * Defaults to 0, so rows take the null-action-text branch until setChatType sets 1 or 2.
     */
    private int chatType;

    @Override
    public View getView(int position, View convertView, Object item, LayoutInflater inflater) {
        // The cast requires every item the base adapter supplies to be a GroupInfoBean.
        return obtainItemView(position, convertView, (GroupInfoBean) item, inflater);
    }

    public GroupContactAdapter(Context context, List<GroupInfoBean> items, GroupInfoListener actionListener) {
        super(context, items);
        this.actionListener = actionListener;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public View obtainItemView(int position, View convertView, final GroupInfoBean bean, LayoutInflater inflater) {

        GroupContactViewHolder holder;
        if (convertView == null) {
            // A new row gets its holder stored as the tag, so a recycled convertView reuses the
            // looked-up views without calling findViewById again.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_group_chat_contact, null);
            holder = new GroupContactViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupContactViewHolder) convertView.getTag();
        }

        // A null bean returns the row as is, with no binding.
        if (bean != null) {
            bindItem(bean, holder);
        }

        return convertView;
    }

    private void bindItem(final GroupInfoBean bean, GroupContactViewHolder holder) {
        holder.contactItemView.setData(bean);

        if (chatType == 2 || chatType == 1) {
            // For chat types 1 and 2 the action text is an empty string, while other types pass
            // null below. Both values reach setGroupActionText unchanged.
            holder.contactItemView.setGroupActionText("");

            // The listener is replaced on every bind, so a recycled row reports the bean it
            // currently shows and not the one it was first built for.
            holder.contactItemView.setGroupActionClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onGroupInfoLoaded(bean, 0);
                    }
                }
            });
        } else {
            holder.contactItemView.setGroupActionText(null);
            holder.contactItemView.setGroupActionClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onGroupInfoLoaded(bean, 0);
                    }
                }
            });
        }
    }

    /**
     * Caches the view lookups for a row once, when the row is inflated.
     */
    static class GroupContactViewHolder {
        View rootView;
        MTextView groupTypeTitleView;
        GroupContactItemView contactItemView;
        MTextView viewAllView;

        public GroupContactViewHolder(View rootView) {
            this.rootView = rootView;
            groupTypeTitleView = rootView.findViewById(R.id.tv_group_type_title);
            contactItemView = rootView.findViewById(R.id.group_contact_item_view);
            viewAllView = rootView.findViewById(R.id.tv_view_all);
        }
    }
}
