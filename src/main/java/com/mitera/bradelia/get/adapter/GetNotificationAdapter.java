/*
 * Shows chat notification messages in a RecyclerView, one row per ChatBean with a title, body text
 * and a month-day hour:minute time. setData replaces the adapter's own list and calls no notify
 * method, so the caller must refresh the adapter afterwards. Each bind takes the title and text
 * from the message's notify block when there is one, and otherwise from the message body. Tapping
 * a row hands the notify URL to ProtocolHandler.
 */
package com.mitera.bradelia.get.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBodyBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatNotifyBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 直联通知列表：每条消息的标题、内容与时间，点开通知所带的协议（通知详情）
 */
public class GetNotificationAdapter extends RecyclerView.Adapter<GetNotificationAdapter.Holder> {

    private final Context context;
    /**
     * The adapter's own list: setData clears and refills it, so later changes to the caller's list
     * do not reach it.
     */
    private final List<ChatBean> chats = new ArrayList<>();

    public GetNotificationAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null data leaves the list empty. Nothing is notified here, so rows stay stale until the
     * caller notifies the adapter.
     */
    public void setData(List<ChatBean> data) {
        chats.clear();
        if (data != null) {
            chats.addAll(data);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.get_item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ChatBean chat = chats.get(position);
        // A missing message, body or notify block gives null instead of throwing. For example, a
        // body without notify falls back to body.title and body.text.
        ChatMessageBodyBean body = chat.message == null ? null : chat.message.messageBody;
        final ChatNotifyBean notify = body == null ? null : body.notify;
        String title = notify != null ? notify.title : (body == null ? null : body.title);
        String text = notify != null ? notify.text : (body == null ? null : body.text);
        holder.titleView.setText(title);
        // A null or empty title hides the title view, so the row closes up instead of showing a
        // blank line.
        holder.titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        holder.textView.setText(text);
        // chat.time is read as epoch milliseconds by Date. A new formatter is built on each bind,
        // using the device locale.
        holder.timeView.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(chat.time)));
        // The listener is replaced on every bind because holders are reused. A tap does nothing
        // when there is no notify block or its url is empty.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notify != null && !TextUtils.isEmpty(notify.url)) {
                    new ProtocolHandler(context, notify.url).handle();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView textView;
        final TextView timeView;

        Holder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.get_notification_title);
            textView = itemView.findViewById(R.id.get_notification_text);
            timeView = itemView.findViewById(R.id.get_notification_time);
        }
    }
}
