/*
 * RecyclerView adapter over an in-memory comment list, each row a plain white TextView built in
 * code. Live comments are appended one at a time, history pages go through setComments, and
 * updateComment swaps an entry by msgId. When an action listener is set, a long press opens a
 * two-item menu, forbid and place top, that passes the row's comment to the listener.
 */
package com.mitera.bradelia.live.geek.audience.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.live.bean.CommentItemBean;
import com.mitera.bradelia.live.widget.CommentActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间评论列表：一行一条（发送人：内容，礼物显示礼物名与数量）；设了管理监听时长按可禁言、置顶
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.Holder> {

    private final Context context;
    private final List<CommentItemBean> comments = new ArrayList<>();
    private CommentActionListener actionListener;

    public CommentAdapter(Context context) {
        this.context = context;
    }

    public void setOnActionListener(CommentActionListener listener) {
        this.actionListener = listener;
    }

    public void addComment(CommentItemBean comment) {
        comments.add(comment);
        // Appends and notifies a single insert, so existing rows keep their positions.
        notifyItemInserted(comments.size() - 1);
    }

    /** 按 msgId 替换已有的一条 */
    public void updateComment(CommentItemBean comment) {
        // Linear scan that replaces the first match. Nothing happens when no comment has that
        // msgId.
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).msgId == comment.msgId) {
                comments.set(i, comment);
                notifyItemChanged(i);
                return;
            }
        }
    }

    /** 首页替换全部，之后的页（更早的评论）加在前面 */
    public void setComments(boolean isFirst, List<CommentItemBean> items) {
        if (isFirst) {
            comments.clear();
        }
        if (items != null) {
            // Both branches insert at index 0: after the clear, size() is 0, and later pages go in
            // front. For example, current [c, d] plus page [a, b] becomes [a, b, c, d].
            comments.addAll(isFirst ? comments.size() : 0, items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setTextColor(Color.WHITE);
        // Padding is in raw pixels, not dp.
        text.setPadding(16, 8, 16, 8);
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final CommentItemBean item = comments.get(position);
        String content = item.msg;
        if (item.giftBean != null) {
            // Gift rows replace the message text. A giftCount of 0 or less still shows x1.
            content = "送出 " + item.giftBean.name + " x" + Math.max(1, item.giftBean.giftCount);
        }
        // An empty sender name shows the content alone; otherwise the row reads name：content.
        holder.text.setText(TextUtils.isEmpty(item.msgSenderName) ? content : item.msgSenderName + "：" + content);
        // Set on every bind, so a recycled row drops its long-press handler when no listener is
        // set. The lambda captures the comment bound at this position.
        holder.text.setOnLongClickListener(actionListener == null ? null : v -> {
            PopupMenu menu = new PopupMenu(context, v);
            menu.getMenu().add(0, 1, 0, "禁言");
            menu.getMenu().add(0, 2, 1, "置顶");
            menu.setOnMenuItemClickListener(menuItem -> {
                if (actionListener != null) {
                    // Menu id 1 is forbid; any other id, here 2, is place top.
                    if (menuItem.getItemId() == 1) {
                        actionListener.onForbid(item);
                    } else {
                        actionListener.onPlaceTop(item);
                    }
                }
                return true;
            });
            menu.show();
            return true;
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
