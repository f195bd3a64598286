/*
 * Renders the chat-key panel from a mixed list of ChatKeyBean rows. Unlock and VIP-upgrade beans
 * carry a ServerVipItemBean and are shown as purchasable cards, while any other bean becomes a
 * text-only row built from a protocol bean's tip names. Every row uses the same layout, so binding
 * must show or hide the description and the button each time, because holders are recycled across
 * row kinds. A card's bean type serves both as the view type and as the type argument of the
 * purchase callback.
 */
package com.mitera.bradelia.business.block.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.business.block.fragment.contract.ChatKeyPurchaseListener;
import com.mitera.bradelia.module.block.entity.chatkey.ChatKeyBean;
import com.mitera.bradelia.module.block.entity.chatkey.ChatKeyProtocolBean;
import com.mitera.bradelia.module.block.entity.chatkey.ChatKeyUnlockBean;
import com.mitera.bradelia.module.block.entity.chatkey.ChatKeyVipUpgradeBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.api.bean.ServerVipItemBean;

/**
 * 聊天钥匙面板：解锁道具（type 1）、升级 VIP（type 2）两种卡片和底部协议（type 3）
 */
public class ChatLimitationVip3PurchaseAdapter extends RecyclerView.Adapter<ChatLimitationVip3PurchaseAdapter.Holder> {

    private final Activity activity;
    private final List<ChatKeyBean> items;
    private ChatKeyPurchaseListener listener;

    public ChatLimitationVip3PurchaseAdapter(Activity activity, List<ChatKeyBean> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setOnChatKeyPrivilegePurchaseListener(ChatKeyPurchaseListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Distinct types keep separate recycle pools, even though onCreateViewHolder ignores the
        // type.
        return items.get(position).type;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout for every row kind; onBindViewHolder decides which parts are visible.
        return new Holder(LayoutInflater.from(activity).inflate(BusinessResources.LayoutRes.business_item_chat_limitation_purchase, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ChatKeyBean bean = items.get(position);
        // Stays null for protocol beans and for unlock or upgrade beans without data, and both
        // cases take the text-only branch.
        ServerVipItemBean data = null;
        if (bean instanceof ChatKeyUnlockBean) {
            data = ((ChatKeyUnlockBean) bean).data;
        } else if (bean instanceof ChatKeyVipUpgradeBean) {
            data = ((ChatKeyVipUpgradeBean) bean).data;
        }
        if (data == null) {
            // 底部协议说明
            StringBuilder text = new StringBuilder();
            if (bean instanceof ChatKeyProtocolBean && !LList.isEmpty(((ChatKeyProtocolBean) bean).bottomTipList)) {
                for (ServerHlShotDescBean tip : ((ChatKeyProtocolBean) bean).bottomTipList) {
                    if (tip != null && tip.name != null) {
                        // Joins non-null tip names with newlines, adding the separator only once
                        // text already exists: names "A", null, "B" give "A\nB".
                        text.append(text.length() > 0 ? "\n" : "").append(tip.name);
                    }
                }
            }
            // Set even when empty, so a recycled holder drops the previous card title.
            holder.title.setText(text);
            holder.desc.setVisibility(View.GONE);
            holder.button.setVisibility(View.GONE);
            return;
        }
        final ServerVipItemBean item = data;
        // Captured per row, so an upgrade bean of type 2 reports type 2 to the listener.
        final int type = bean.type;
        holder.title.setText(item.title);
        holder.desc.setText(item.subTitle, View.GONE);
        // Undoes the GONE set on holders previously bound as text rows.
        holder.button.setVisibility(View.VISIBLE);
        holder.button.setText(item.button != null ? item.button.text : item.unitDesc);
        holder.button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onChatKeyPrivilegePurchase(item.title, item.priceId, type, item.cardId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final MTextView title;
        final MTextView desc;
        final MTextView button;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(BusinessResources.IdRes.tv_title);
            desc = itemView.findViewById(BusinessResources.IdRes.tv_desc);
            button = itemView.findViewById(BusinessResources.IdRes.btn_purchase);
        }
    }
}
