package com.mitera.bosszhpin.module_boss.component.resume.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bosszhpin.module_boss.R;
import com.mitera.bosszhpin.module_boss.component.resume.action.ResumeCallback;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.views.MTextView;

/**
 * 快速处理：牛人简历的各行（同 BossViewResumeAdapter），有未读消息时最上面一行是未读数和最后一条消息，
 * 消息已加密时不显示内容
 */
public class BossViewResumeQuickHandleAdapter extends BossViewResumeAdapter {

    private static final int TYPE_UNREAD = -1;

    private ContactBean contact;
    private int unreadCount;
    private boolean messageEncrypted;
    private ResumeCallback actionHandler;

    public BossViewResumeQuickHandleAdapter(Activity activity, GeekBean geekBean, int state) {
        super(activity, geekBean, state);
    }

    public void setErrorText(String errorText) {
        setBlockTitle(errorText);
    }

    public void setParam(ParamBean param) {
        setParamBean(param);
    }

    public void setContact(ContactBean contact) {
        this.contact = contact;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setMessageEncrypted(boolean messageEncrypted) {
        this.messageEncrypted = messageEncrypted;
    }

    public void setActionHandler(ResumeCallback actionHandler) {
        this.actionHandler = actionHandler;
    }

    private int unreadRows() {
        return contact != null && unreadCount > 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + unreadRows();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < unreadRows()) {
            return TYPE_UNREAD;
        }
        return super.getItemViewType(position - unreadRows());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_UNREAD) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.boss_item_resume_text, parent, false)) {
            };
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() != TYPE_UNREAD) {
            super.onBindViewHolder(holder, position - unreadRows());
            return;
        }
        ((MTextView) holder.itemView.findViewById(R.id.tv_title)).setText(unreadCount + "条未读消息");
        ((MTextView) holder.itemView.findViewById(R.id.tv_desc)).setText(messageEncrypted ? "消息已加密" : contact.lastChatText, View.GONE);
        holder.itemView.findViewById(R.id.tv_content).setVisibility(View.GONE);
    }
}
