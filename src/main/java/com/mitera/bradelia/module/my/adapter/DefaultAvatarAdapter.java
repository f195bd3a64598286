/*
 * Supplies default avatar images from one array split into two halves: the first half is used when
 * the current user role is BOSS, the second half for every other role. getCount reports half the
 * array length, getAvatarId maps a position into the matching half, and getView turns that
 * resource id into a URI for the image view.
 */
package com.mitera.bradelia.module.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.utils.StringUtils2;

public class DefaultAvatarAdapter extends BaseAdapter {
    private Context context;
    private int[] avatarIds;

    public DefaultAvatarAdapter(Context context, int[] avatarIds) {
        this.context = context;
        this.avatarIds = avatarIds;
    }

    @Override
    public int getCount() {
        // Integer division drops any odd last entry: 7 ids give a count of 3, so index 6 is never
        // shown.
        return avatarIds.length / 2;
    }

    @Override
    public Object getItem(int position) {
        return getAvatarId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Integer getAvatarId(int position) {
        // The role is read on every call rather than cached. With 6 ids, position 1 reads index 1
        // for BOSS and index 3 + 1 = 4 otherwise.
        int resId = UserManager.getUserRole() == ROLE.BOSS
                ? avatarIds[position]
                : avatarIds[avatarIds.length / 2 + position];
        return resId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_default_avatar, null);
        }
        SimpleDraweeView sdvDefaultAvatar = convertView.findViewById(R.id.iv_default_avatar);
        sdvDefaultAvatar.setImageURI(StringUtils2.getResourceUri(getAvatarId(position)));
        return convertView;
    }
}
