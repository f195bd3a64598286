/*
 * Keeps comments in an append-only list and renders each one as a single padded TextView, whose
 * text toText builds from the message type. Each row's click listener passes that row's comment to
 * the OnOptionClickListener, if one is set.
 */
package com.mitera.bradelia.live.bluecollar.widget.comment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.live.bluecollar.bean.CommentItemBean;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝领直播间评论列表：评论显示“昵称：内容”，礼物显示“昵称 送出 礼物 x数量”，系统消息只显示内容；
 * 点击一条交给 OnOptionClickListener
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.Holder> {

    public interface OnOptionClickListener {
        void onOptionClick(CommentItemBean comment);
    }

    private final List<CommentItemBean> comments = new ArrayList<>();
    private OnOptionClickListener listener;

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        this.listener = listener;
    }

    public void addComment(CommentItemBean comment) {
        comments.add(comment);
        // Announces only the new last row, so rows already on screen are not rebound.
        notifyItemInserted(comments.size() - 1);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // 4 dp of padding, e.g. 12 px at density 3.
        int padding = (int) (4 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final CommentItemBean comment = comments.get(position);
        holder.textView.setText(toText(comment));
        // The listener captures the comment bound here and is replaced on every rebind, because
        // holders are reused for other positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionClick(comment);
                }
            }
        });
    }

    private static String toText(CommentItemBean comment) {
        String name = LText.empty(comment.msgSenderName) ? "" : comment.msgSenderName;
        String msg = comment.msg == null ? "" : comment.msg;
        // Type 0 gives "name：text". Type 1 gives, for sender "A", msg "rose" and msgSendNum 3, the
        // text "A 送出 rose x3". Any other type shows only the text. A missing message becomes an
        // empty string, and so does a name that LText.empty reports as empty.
        if (comment.msgType == 0) {
            return name + "：" + msg;
        } else if (comment.msgType == 1) {
            return name + " 送出 " + msg + " x" + comment.msgSendNum;
        }
        return msg;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView textView;

        Holder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
