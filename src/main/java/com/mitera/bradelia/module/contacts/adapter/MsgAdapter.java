/*
 * Lists chat messages, one row per ChatBean, each showing a time label and a summary text from
 * ChatMessageHelper. Each row's time comes from formatTime, which takes the first positive
 * timestamp on the bean.
 */
package com.mitera.bradelia.module.contacts.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.zalsara.lbase.util.LDate;

import java.util.List;

import message.handler.ChatMessageHelper;

public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.Holder> {

    /**
     * The adapter holds the caller's list object itself, so the caller must notify the adapter
     * after changing it.
     */
    List<ChatBean> chats;

    public MsgAdapter(List<ChatBean> chats) {
        this.chats = chats;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type -1 selects the title layout, and any other value selects the message row
        // layout. Both layouts must contain tv_msg_time and tv_msg, because Holder looks up and
        // sets both.
        if (viewType == -1) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quict_handle_new_call_msg_title, parent, false));
        } else {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quict_handle_new_call_msg2, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bind(chats.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder never calls get on it.
        return chats != null ? chats.size() : 0;
    }

    static class Holder extends RecyclerView.ViewHolder {

        TextView timeView;
        TextView messageView;

        public Holder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_msg_time);
            messageView = itemView.findViewById(R.id.tv_msg);
        }

        public void bind(ChatBean item) {
            timeView.setText(formatTime(item));
            messageView.setText(ChatMessageHelper.getSummaryText(item, null));
        }

        public String formatTime(ChatBean chatBean) {
            long time;
            // The bean's time field takes priority. For example, time 0 with messageSendTime 5000
            // uses 5000. When neither is positive, time is 0 and the fixed fallback string is
            // returned.
            if (chatBean.time > 0) {
                time = chatBean.time;
            } else if (chatBean.messageSendTime > 0) {
                time = chatBean.messageSendTime;
            } else {
                time = 0;
            }
            if (time > 0) {
                // Today's times and older times both go through LDate.getDate, while yesterday has
                // its own branch.
                if (LDate.isToday(time)) {
                    return LDate.getDate(time, "");
                } else if (LDate.isYesterday(time)) {
                    return "";
                } else {
                    return LDate.getDate(time, "");
                }
            } else {
                return "";
            }
        }
    }
}
