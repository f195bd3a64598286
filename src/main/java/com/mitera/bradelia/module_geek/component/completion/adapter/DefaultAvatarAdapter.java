/*
 * Feeds a list widget one Fresco image per drawable resource id in avatarRes. getView inflates a
 * row only when no recycled view is given, and always rebinds its image from the id through
 * StringUtils2.getResourceUri.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.utils.StringUtils2;

public class DefaultAvatarAdapter extends BaseAdapter {
    private Context context;
    private int[] avatarRes;  //数据

    public DefaultAvatarAdapter(Context context, int[] avatarRes) {
        this.context = context;
        this.avatarRes = avatarRes;
    }

    @Override
    public int getCount() {
        return avatarRes.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed resource id at that position. An out-of-range position throws
        // ArrayIndexOutOfBoundsException.
        return getAvatarRes(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow positions rather than avatars.
        return position;
    }

    public Integer getAvatarRes(int position) {
        return avatarRes[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.geek_item_default_avatar, parent, false);
        }
        SimpleDraweeView avatarIv = convertView.findViewById(R.id.iv_default_avatar);
        avatarIv.setImageURI(StringUtils2.getResourceUri(getAvatarRes(position)));
        return convertView;
    }
}
