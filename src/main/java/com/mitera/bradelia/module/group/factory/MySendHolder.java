/*
 * Renders one message the current user sent in a group chat. bind fills the shared parts: the
 * avatar and name, taken from the group user card or, when there is none, from the login user; the
 * send status; a retry click for failed sends; and a time separator. It then hides both content
 * views and calls bindContent, where each factory's subclass reveals the text or image it needs
 * through showText or showImage.
 */
package com.mitera.bradelia.module.group.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.GroupUserCardBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.adapter.ChatMessageAdapter;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.chat.ChatMessageUtils;
import com.mitera.bradelia.module.group.chat.GroupViewHelper;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;

/**
 * 群聊里我发出的一条消息：头像、昵称、时间、发送状态（失败时点击重发），内容由 bindContent 填入
 */
abstract class MySendHolder extends BaseChatGroupHolder<ChatBean> {
    /**
     * May be null; then a failed send still shows its status but has no retry click.
     */
    private final ChatMessageAdapter.ChatBeanCallback callback;
    private final SimpleDraweeView avatarView;
    private final MTextView nameView;
    private final MTextView timeView;
    private final ImageView statusView;
    protected final MTextView contentView;
    protected final SimpleDraweeView imageView;

    MySendHolder(Context context, ChatMessageAdapter.ChatBeanCallback callback) {
        super(context, LayoutInflater.from(context).inflate(R.layout.view_my_send_group_chat, null));
        this.callback = callback;
        avatarView = itemView.findViewById(R.id.iv_avatar);
        nameView = itemView.findViewById(R.id.tv_name);
        timeView = itemView.findViewById(R.id.tv_time);
        statusView = itemView.findViewById(R.id.iv_content_status);
        contentView = itemView.findViewById(R.id.tv_content_text);
        imageView = itemView.findViewById(R.id.iv_content_image);
    }

    @Override
    public void bind(ChatBean pre, final ChatBean current, int position) {
        // Runs before current.status is read below, so the status icon and the retry listener see
        // any change it makes to the message.
        ChatMessageUtils.markTimedOutMessage(current);
        GroupUserCardBean myCard = GroupDataManager.getInstance().getGroupUserCard();
        String avatar = myCard != null ? myCard.avatarUrl : UserManager.getLoginUser().avatar;
        avatarView.setImageURI(StringUtils2.toUri(avatar));
        nameView.setText(myCard != null ? myCard.name : UserManager.getLoginUser().name);
        GroupViewHelper.setUserCardClickAction(context, avatarView, current.toUserId, UserManager.getUid());
        ChatMessageUtils.updateSendStatus(statusView, current.status);
        // The listener is set or cleared on every bind because holders are reused. Clearing it
        // stops a row that now shows a sent message from retrying an earlier failed one.
        statusView.setOnClickListener(callback == null || !ChatMessageUtils.isSendFailed(current.status) ? null
                : (View.OnClickListener) v -> callback.onBeanSelected(current));
        ChatMessageUtils.showTimeSeparator(timeView, pre, current);
        // Both content views start hidden so a reused holder does not keep the previous message's
        // text or image; bindContent then shows only its own.
        contentView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        bindContent(current);
    }

    protected void showText(CharSequence text) {
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(text);
    }

    protected void showImage(String url) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageURI(StringUtils2.toUri(url));
    }

    protected abstract void bindContent(ChatBean current);
}
