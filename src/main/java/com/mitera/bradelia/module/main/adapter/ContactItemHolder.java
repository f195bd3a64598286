/*
 * Inflates and fills one contact row. createView inflates the layout, keeps its child views in
 * fields and attaches a badge to the avatar. bindData then writes a ContactBean into those fields,
 * so createView must be called first on the same holder.
 */
package com.mitera.bradelia.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.views.AvatarConfigView;
import com.mitera.bradelia.views.ContactExchangeChatView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LDate;
import com.lordera.ui.ZPUIBadgeUtils;

import zpui.lib.ui.badge.ZPUIBadgeView;

/**
 * 联系人列表的一行 (头像、名字、职位、最后一条消息、时间、未读数、交换状态)
 */
public class ContactItemHolder {

    private AvatarConfigView avatarView;
    private ZPUIBadgeView badgeView;
    private MTextView nameView;
    private MTextView positionView;
    private MTextView messageView;
    private MTextView timeView;
    private MTextView fromView;
    private ContactExchangeChatView exchangeView;

    public View createView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_f2_single_contact, parent, false);
        avatarView = view.findViewById(R.id.iv_avatar);
        // The badge is anchored to the avatar view rather than placed in the layout.
        badgeView = ZPUIBadgeUtils.createBadgeIcon(context, avatarView, false);
        nameView = view.findViewById(R.id.tv_name);
        positionView = view.findViewById(R.id.tv_position);
        messageView = view.findViewById(R.id.tv_msg);
        timeView = view.findViewById(R.id.tv_time);
        fromView = view.findViewById(R.id.tv_user_from);
        exchangeView = view.findViewById(R.id.iv_exchange);
        return view;
    }

    /**
     * @param role 决定职位一栏: Boss 看牛人的期望职位, 牛人看 Boss 的职位
     */
    public void bindData(Context context, ContactBean bean, ROLE role, boolean editable, int sourceType) {
        // A null bean returns early and leaves the previous content on screen.
        if (bean == null) {
            return;
        }
        avatarView.setAvatar(bean.friendDefaultAvatarIndex, bean.friendDefaultAvatar);
        nameView.setText(bean.friendName);
        fromView.setText(bean.userFromTitle, View.GONE);
        positionView.setText(role == ROLE.BOSS ? bean.geekPositionName : bean.bossJobPosition, View.GONE);
        // A non-empty draft takes priority over the last chat text.
        messageView.setText(bean.RoughDraft != null && bean.RoughDraft.length() > 0 ? bean.RoughDraft : bean.lastChatText);
        // Falls back to updateTime when there is no chat time; if both are 0, null text is passed.
        long time = bean.lastChatTime > 0 ? bean.lastChatTime : bean.updateTime;
        timeView.setText(time > 0 ? LDate.getTimeAgo(time) : null, View.INVISIBLE);
        // Hidden first so a reused row does not keep an earlier count; the badge is set again only
        // when noneReadCount is above 0.
        badgeView.hide(false);
        if (bean.noneReadCount > 0) {
            badgeView.setBadgeNumber(bean.noneReadCount);
        }
        exchangeView.bindContact(bean);
    }
}
