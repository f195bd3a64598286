/*
 * Shows quick-reply entries in a RecyclerView, collapsing each one to a single line with a
 * watch-more control when its text wraps past one line. setItems copies the given list and rebinds
 * every row. Binding first lays the text out without a line limit, then a posted task reads the
 * measured line count and collapses it. The isExpand flag is set by the watch-more click and lives
 * on the beans themselves, so it survives rebinding. A row tap hands the full content to the
 * listener given to setOnItemClickListener.
 */
package com.mitera.bradelia.module.contacts.chatcommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.contacts.entity.NewQuickReplyBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class ChatCommonAdapter extends RecyclerView.Adapter<ChatCommonAdapter.ViewHolder> {

    private Context context;
    /**
     * Adapter-owned copy of the rows; setItems replaces its contents rather than keeping a
     * reference to the caller's list.
     */
    private final List<NewQuickReplyBean> items = new ArrayList<>();
    private ChatCommonRecycleView.OnSelectQuickReplyListener itemClickListener;

    public ChatCommonAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<NewQuickReplyBean> items) {
        // A null list is ignored, so the current rows stay instead of being cleared.
        if (items == null) return;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ChatCommonRecycleView.OnSelectQuickReplyListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_chat_common_item_view, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NewQuickReplyBean item = LList.getElement(items, position);
        if (item != null) {

            // Clears any single-line mode left on a recycled holder so the text lays out fully
            // before its line count is read.
            holder.contentText.setSingleLine(false);
            holder.contentText.setText(item.content);

            // The line count is only valid after layout, so the collapse decision waits for a task
            // posted to the view's message queue.
            holder.contentText.post(new Runnable() {
                @Override
                public void run() {
                    updateExpandState(item, holder);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClickListener(item.content);
                    }
                }
            });
        }
        // The click guard re-checks item because this listener is attached even when no element
        // was found for the position.
        holder.watchMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item == null) return;
                // Expanding sets the flag on the bean and rebinds every row; on rebind
                // updateExpandState skips the collapse, so the text keeps all its lines.
                item.isExpand = true;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Non-expanded text always ends up single-line, and the watch-more control shows only if the
     * full layout took more than one line: three measured lines give one line plus the control,
     * one line gives one line alone.
     */
    private static void updateExpandState(NewQuickReplyBean item, ViewHolder holder) {
        if (item.isExpand) {
            holder.watchMoreText.setVisibility(View.GONE);
        } else {
            if (holder.contentText.getLineCount() > 1) {
                holder.contentText.setSingleLine(true);
                holder.watchMoreText.setVisibility(View.VISIBLE);
            } else {
                holder.contentText.setSingleLine(true);
                holder.watchMoreText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private MTextView contentText;
        private MTextView watchMoreText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.mContentText);
            watchMoreText = itemView.findViewById(R.id.mWatchMore);
        }
    }
}
