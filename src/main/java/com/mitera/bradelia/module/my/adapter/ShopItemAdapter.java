/*
 * Lists a user's shop items in a BaseAdapter with two card layouts. Items flagged isNew use the
 * privilege card; all others, including a missing item, use the normal owner card. The adapter
 * keeps its own copy of the items, which setItems replaces as a whole. getView reuses convertView
 * through a holder stored in its tag, then both cards fill the title, an optional note, the usage
 * line and the icon the same way.
 */
package com.mitera.bradelia.module.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.module.my.activity.shop.ShopItemCardStyle;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerUserItemBean;

public class ShopItemAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * setItems copies the caller's elements into this list, so later changes to the caller's list
     * are not shown.
     */
    private List<ServerUserItemBean> items = new ArrayList<>();

    public ShopItemAdapter(Context context, List<ServerUserItemBean> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        setItems(items);
    }

    /**
     * Observers are not notified here, so a caller changing items after display must call
     * notifyDataSetChanged. A null argument leaves the list empty.
     */
    public void setItems(List<ServerUserItemBean> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return LList.getCount(items);
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    public ServerUserItemBean getBean(int position) {
        return LList.getElement(items, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        ServerUserItemBean bean = getBean(position);
        // A missing bean or one not flagged new falls back to the normal card.
        if (null != bean && bean.isNew) {
            return ShopItemCardStyle.PRIVILEGE_OR_COMPETITIVE_ITEM_CARD.getType();
        } else {
            return ShopItemCardStyle.NORMAL_ITEM_CARD.getType();
        }
    }

    @Override
    public int getViewTypeCount() {
        // The list view requires each value from getItemViewType to lie between 0 and this count
        // minus one, so the getType values of ShopItemCardStyle must stay in that range.
        return ShopItemCardStyle.values().length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Because getViewTypeCount declares separate types, the list view hands back only a
        // convertView made for the same type, so the tag cast below matches its holder class.
        if (type == ShopItemCardStyle.NORMAL_ITEM_CARD.getType()) {
            OwnerCardHolder holder;
            if (convertView == null) {
                holder = new OwnerCardHolder();
                convertView = inflater.inflate(R.layout.item_owner, null);
                holder.icon = convertView.findViewById(R.id.iv_icon);
                holder.titleView = convertView.findViewById(R.id.tv_title);
                holder.contentLayout = convertView.findViewById(R.id.rl_content);
                holder.noteView = convertView.findViewById(R.id.tv_content);
                holder.usageView = convertView.findViewById(R.id.tv_item_own);
                convertView.setTag(holder);
            } else {
                holder = (OwnerCardHolder) convertView.getTag();
            }
            bindOwnerCard(holder, getBean(position));
        } else if (type == ShopItemCardStyle.PRIVILEGE_OR_COMPETITIVE_ITEM_CARD.getType()) {
            PrivilegeCardHolder holder;
            if (convertView == null) {
                holder = new PrivilegeCardHolder();
                convertView = inflater.inflate(R.layout.item_my_item_privilege_card, null);
                holder.icon = convertView.findViewById(R.id.iv_icon);
                holder.titleView = convertView.findViewById(R.id.tv_title);
                holder.contentLayout = convertView.findViewById(R.id.rl_content);
                holder.noteView = convertView.findViewById(R.id.tv_content);
                holder.usageView = convertView.findViewById(R.id.tv_item_own);
                convertView.setTag(holder);
            } else {
                holder = (PrivilegeCardHolder) convertView.getTag();
            }
            bindPrivilegeCard(holder,getBean(position));
        }
        return convertView;
    }

    private void bindOwnerCard(OwnerCardHolder holder, ServerUserItemBean item){
        if(item == null){return;}
        holder.titleView.setText(item.itemName);
        // The note area is hidden first so that a recycled card whose previous item had a note
        // does not show it for an item without one.
        holder.contentLayout.setVisibility(View.GONE);
        if (!LText.empty(item.itemNote)) {
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.noteView.setText(item.itemNote);
        }
        // Example: canUseDesc "3 left" and an empty usedDesc give "3 left" followed by six spaces.
        String canUseDesc = StringUtils2.isEmpty(item.canUseDesc) ? "" : item.canUseDesc;
        String usedDesc = StringUtils2.isEmpty(item.usedDesc) ? "" : item.usedDesc;
        holder.usageView.setText(String.format("%s      %s", canUseDesc, usedDesc));
        CommonUiUtils.loadAvatar(holder.icon, 0, item.itemIcon);
    }

    private void bindPrivilegeCard(PrivilegeCardHolder holder,ServerUserItemBean item){
        if(item == null){return;}
        holder.titleView.setText(item.itemName);
        holder.contentLayout.setVisibility(View.GONE);
        if (!LText.empty(item.itemNote)) {
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.noteView.setText(item.itemNote);
        }
        String canUseDesc = StringUtils2.isEmpty(item.canUseDesc) ? "" : item.canUseDesc;
        String usedDesc = StringUtils2.isEmpty(item.usedDesc) ? "" : item.usedDesc;
        holder.usageView.setText(String.format("%s      %s", canUseDesc, usedDesc));
        CommonUiUtils.loadAvatar(holder.icon, 0, item.itemIcon);
    }

    /**
     * Both holder classes have the same fields; keeping them as separate classes ties each tag
     * type to one card layout.
     */
    private static class OwnerCardHolder {
        SimpleDraweeView icon;
        MTextView titleView;
        RelativeLayout contentLayout;
        MTextView noteView;
        MTextView usageView;
    }

    private static class PrivilegeCardHolder {
        SimpleDraweeView icon;
        MTextView titleView;
        RelativeLayout contentLayout;
        MTextView noteView;
        MTextView usageView;
    }
}
