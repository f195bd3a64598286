/*
 * Binds a list of privilege cards into one row each, showing the title, subtitle and button label.
 * A button tap becomes a purchase callback carrying the card's title, priceId and cardId plus the
 * entrySource fixed at construction. The listener is set separately and read at tap time, so taps
 * made while no listener is set do nothing. A null list shows no rows.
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
import com.mitera.bradelia.views.MTextView;

import java.util.List;

import net.bradelia.api.bean.ServerVipItemBean;

/**
 * 聊天特权充值列表：每项一张特权卡，点按钮购买
 */
public class ChatLimitationPurchaseListAdapter extends RecyclerView.Adapter<ChatLimitationPurchaseListAdapter.Holder> {

    private final Activity activity;
    private final List<ServerVipItemBean> items;
    /**
     * Passed unchanged as the type argument of every purchase callback from this list.
     */
    private final int entrySource;
    private ChatKeyPurchaseListener listener;

    public ChatLimitationPurchaseListAdapter(Activity activity, List<ServerVipItemBean> items, int entrySource) {
        this.activity = activity;
        this.items = items;
        this.entrySource = entrySource;
    }

    public void setOnPrivilegeItemClickListener(ChatKeyPurchaseListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // adds the row itself.
        return new Holder(LayoutInflater.from(activity).inflate(BusinessResources.LayoutRes.business_item_chat_limitation_purchase, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final ServerVipItemBean item = items.get(position);
        holder.title.setText(item.title);
        holder.desc.setText(item.subTitle, View.GONE);
        // The button label falls back to unitDesc when the server sends no button object.
        holder.button.setText(item.button != null ? item.button.text : item.unitDesc);
        // The listener field is read when the tap happens, so a listener set after binding still
        // receives it.
        holder.button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onChatKeyPrivilegePurchase(item.title, item.priceId, entrySource, item.cardId);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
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
