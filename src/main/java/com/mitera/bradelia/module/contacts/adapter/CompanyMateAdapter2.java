/*
 * Binds CompanyMateBean items into item_choose_mate rows for a list of colleagues to pick from.
 * Each row shows avatar, name, position and mail. A "丨" separator appears only when both name and
 * position are non-empty, and the bottom divider is hidden on the last row. As in the other
 * adapters, child views are cached in a holder kept in the view tag.
 */
package com.mitera.bradelia.module.contacts.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LText;

/**
 * 选择同事列表适配器
 */
public class CompanyMateAdapter2 extends LBaseAdapter {

    @Override
    public View getView(int position, View convertView, Object item, LayoutInflater inflater) {
        // The cast assumes every item in the data list is a CompanyMateBean. Any other type throws
        // ClassCastException here.
        return bindMateView(position, convertView, (CompanyMateBean) item, inflater);
    }

    public View bindMateView(int position, View convertView, CompanyMateBean bean, LayoutInflater inflater) {
        MateViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_choose_mate, null);
            holder = new MateViewHolder();
            holder.avatarView = convertView.findViewById(R.id.iv_avatar);
            holder.nameText = convertView.findViewById(R.id.tv_name);
            holder.positionText = convertView.findViewById(R.id.tv_position);
            holder.mailText = convertView.findViewById(R.id.tv_mail);
            holder.splitText = convertView.findViewById(R.id.tv_split);
            holder.dividerView = convertView.findViewById(R.id.view_divider);
            convertView.setTag(holder);
        } else {
            holder = (MateViewHolder) convertView.getTag();
        }

        if (bean != null) {
            holder.nameText.setText(bean.name);
            holder.positionText.setText(bean.position);
            holder.avatarView.setImageURI(StringUtils2.toUri(bean.tiny));
            // For example, name "Li" with position "" gives "Li" with no separator, while name
            // "Li" with position "HR" gives "Li丨HR".
            if (LText.empty(bean.name) || LText.empty(bean.position)) {
                holder.splitText.setText("");
            } else {
                holder.splitText.setText("丨");
            }
            holder.mailText.setText(bean.mail);
        }

        // This runs outside the null check, so even a null bean gets the right divider. With 5
        // items, only position 4 hides it.
        holder.dividerView.setVisibility(getCount() - 1 == position ? View.GONE : View.VISIBLE);
        return convertView;
    }

    static class MateViewHolder {
        SimpleDraweeView avatarView;
        TextView nameText;
        TextView positionText;
        TextView mailText;
        TextView splitText;
        View dividerView;
    }
}
