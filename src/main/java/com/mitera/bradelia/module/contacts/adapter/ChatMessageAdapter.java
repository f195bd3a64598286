/*
 * Renders one row per ChatBean in a chat. Messages with no body, or a body of type 4 or 5, show as
 * centred grey text. All others show as a left or right bubble, depending on whether the current
 * user sent them. A bubble shows, in order of preference, an image thumbnail, a voice duration,
 * emoticon text, or a title fallback. For the user's own messages, a status icon is updated
 * through ChatMessageUtils, and only failed sends get a click handler that passes the bean to the
 * ChatBeanCallback.
 */
package com.mitera.bradelia.module.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatMessageBodyBean;
import com.mitera.bradelia.module.group.chat.ChatMessageUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;

/**
 * 单聊消息列表：自己发的在右、对方发的在左，文字、图片、语音各自显示；通知类消息居中；发送失败时点状态图标重发
 */
public class ChatMessageAdapter extends LBaseAdapter<ChatBean> {

    /**
     * 消息条目上的操作（如重发）交回给列表所在页面
     */
    public interface ChatBeanCallback {
        void onBeanSelected(ChatBean chatBean);
    }

    private final long myId;
    private final long friendId;
    private final long jobId;
    private final long jobIntentId;
    private int mode;
    private ChatBeanCallback callback;

    public ChatMessageAdapter(Context context, long myId, long friendId, long jobId, long jobIntentId) {
        super(context);
        this.myId = myId;
        this.friendId = friendId;
        this.jobId = jobId;
        this.jobIntentId = jobIntentId;
    }

    /**
     * 列表模式（1 正常聊天，2 卡片预览）
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCallback(ChatBeanCallback callback) {
        this.callback = callback;
    }

    @Override
    public View getView(int position, View convertView, final ChatBean bean, LayoutInflater inflater) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chat_message, null);
        }
        MTextView timeView = convertView.findViewById(R.id.tv_time);
        MTextView centerView = convertView.findViewById(R.id.tv_center_text);
        View leftView = convertView.findViewById(R.id.ll_left);
        View rightView = convertView.findViewById(R.id.ll_right);
        // The separator compares each message with the one above it; the first row passes null as
        // the previous message.
        ChatMessageUtils.showTimeSeparator(timeView, position > 0 ? getItem(position - 1) : null, bean);
        ChatMessageBodyBean body = bean.message != null ? bean.message.messageBody : null;
        // Rows are recycled, so all three areas are hidden first and each branch turns on only
        // what it needs.
        centerView.setVisibility(View.GONE);
        leftView.setVisibility(View.GONE);
        rightView.setVisibility(View.GONE);
        if (body == null || body.type == 4 || body.type == 5) {
            // 动作、通知：居中灰字
            String text = body == null ? null : body.text != null ? body.text : body.title;
            centerView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            centerView.setText(text);
            return convertView;
        }
        // The message counts as the user's if either the bean's own sender id or the embedded
        // message's sender id matches.
        boolean mine = bean.fromUserId == myId || (bean.message.fromUser != null && bean.message.fromUser.id == myId);
        View side = mine ? rightView : leftView;
        side.setVisibility(View.VISIBLE);
        MTextView textView = side.findViewById(mine ? R.id.tv_right_text : R.id.tv_left_text);
        SimpleDraweeView imageView = side.findViewById(mine ? R.id.iv_right_image : R.id.iv_left_image);
        textView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        // Type 3 shows the image only when a tiny version exists. ProtoChatConverter leaves
        // tinyImage null when it is absent, and such a message falls through to the text branches.
        if (body.type == 3 && body.image != null && body.image.tinyImage != null) {
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageURI(StringUtils2.toUri(body.image.tinyImage.url));
        } else if (body.type == 2 && body.sound != null) {
            // A duration of 12 is shown as 12" with a trailing double quote.
            textView.setText(body.sound.duration + "\"");
        } else if (!TextUtils.isEmpty(body.text)) {
            ChatMessageUtils.setEmoticonText(getContext(), textView, body.text);
        } else {
            textView.setText(TextUtils.isEmpty(body.title) ? "[消息]" : body.title);
        }
        if (mine) {
            ImageView statusView = side.findViewById(R.id.iv_status);
            // Runs before the icon is set, so the icon shows any status change it makes.
            ChatMessageUtils.markTimedOutMessage(bean);
            ChatMessageUtils.updateSendStatus(statusView, bean.status);
            // Set to null when no handler is needed, so a recycled row does not keep a resend
            // handler from an earlier message.
            statusView.setOnClickListener(callback == null || !ChatMessageUtils.isSendFailed(bean.status) ? null
                    : (View.OnClickListener) v -> callback.onBeanSelected(bean));
        }
        return convertView;
    }
}
