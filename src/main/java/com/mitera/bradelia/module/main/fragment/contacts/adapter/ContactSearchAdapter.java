/*
 * Binds each search-result row to a ContactBean: a row view is inflated once, its avatar and text
 * views are cached in a ViewHolder stored as the view's tag, and later binds reuse that holder.
 * The info line is built from the contact's name, company and position unless UserManager asks for
 * contact info to be hidden. In that case none of those fields reach the formatter.
 */
package com.mitera.bradelia.module.main.fragment.contacts.adapter;

import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;

/**
 * 联系人搜索适配器
 */
public class ContactSearchAdapter extends LBaseAdapter {

    @Override
    public View getView(int position, View convertView, Object item, LayoutInflater inflater) {
        // The list item is cast straight to ContactBean, so any other item type fails here with a
        // ClassCastException.
        return bindView(position, convertView, (ContactBean) item, inflater);
    }

    public View bindView(int position, View convertView, ContactBean contact, LayoutInflater inflater) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view, and its holder goes into the
        // tag so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_contact_search, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When info is hidden, none of the contact's fields are passed to the formatter.
        if (UserManager.shouldHideContactInfo()) {
            holder.info.setText(StringUtils2.format("", new String[]{}));
        } else {
            holder.info.setText(StringUtils2.format("", contact.friendName, contact.bossCompanyName, contact.geekPositionName));
        }
        // Both the default-avatar index and the avatar URL are passed, and the loader chooses
        // between them.
        CommonUiUtils.loadAvatar(holder.avatar, contact.friendDefaultAvatarIndex, contact.friendDefaultAvatar);
        return convertView;
    }

    static class ViewHolder {
        public ViewHolder(View view) {
            avatar = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
            info = (MTextView) view.findViewById(R.id.tv_user_info);
        }

        SimpleDraweeView avatar;
        MTextView info;
    }
}
