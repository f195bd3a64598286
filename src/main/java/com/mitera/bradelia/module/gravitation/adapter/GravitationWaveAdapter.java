/*
 * Builds the chat adapter's list of view factories for a gravitation-wave group chat and hands it
 * to setExtraItems. The list holds, in order, a centered gray text factory, received and sent
 * variants for bullet-with-text, audio, photo, animated image and text, and an empty-message
 * factory. Every received-message factory shares an avatar click listener, which opens an
 * AvatarClickHandler unless the adapter is read-only. Every sent-message factory shares the
 * FailedClickListener from setMySendListener, so that must be set before initFactories runs,
 * because the value held at that moment is the one the factories get.
 */
package com.mitera.bradelia.module.gravitation.adapter;

import android.content.Context;

import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.gravitation.factory.CenterGrayGWaveTextFactory;
import com.mitera.bradelia.module.gravitation.factory.EmptyGWaveChatFactory;
import com.mitera.bradelia.module.gravitation.factory.FriendSendBulletWithTextGWaveFactory;
import com.mitera.bradelia.module.gravitation.factory.FriendSendGWaveAudioFactory;
import com.mitera.bradelia.module.gravitation.factory.FriendSendGWavePhotoFactory;
import com.mitera.bradelia.module.gravitation.factory.FriendSendGWaveTextFactory;
import com.mitera.bradelia.module.gravitation.factory.FriendSendGWaveWebPFactory;
import com.mitera.bradelia.module.gravitation.factory.MySendBulletWithTextGWaveFactory;
import com.mitera.bradelia.module.gravitation.factory.MySendGWaveAudioFactory;
import com.mitera.bradelia.module.gravitation.factory.MySendGWavePhotoFactory;
import com.mitera.bradelia.module.gravitation.factory.MySendGWaveTextFactory;
import com.mitera.bradelia.module.gravitation.factory.MySendGWaveWebPFactory;
import com.mitera.bradelia.module.gravitation.listener.AvatarClickHandler;
import com.mitera.bradelia.module.gravitation.listener.AvatarClickListener;
import com.mitera.bradelia.module.gravitation.listener.FailedClickListener;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupAdapter;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 引力波聊天适配器
 */
public class GravitationWaveAdapter extends BaseChatGroupAdapter<ChatBean> {
    /**
     * Read at every avatar click rather than when the factories are built, so calling setReadOnly
     * after initFactories still takes effect.
     */
    private boolean readOnly;
    private FailedClickListener mySendListener;
    /**
     * A click while read-only is ignored; otherwise a new AvatarClickHandler is built for each
     * click from the adapter's current context.
     */
    private final AvatarClickListener avatarClickListener = chatBean -> {
        if (!readOnly) {
            AvatarClickHandler avatarClickHandler = new AvatarClickHandler(
                    getContext()
            );
            avatarClickHandler.onAvatarClickListener(chatBean);
        }
    };

    public GravitationWaveAdapter(Context context) {
        super(context);
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public void initFactories() {

        // The two photo factories also receive the adapter itself; the others receive only their
        // listener.
        List<ChatViewFactory> factories = new ArrayList<>();

        factories.add(new CenterGrayGWaveTextFactory());
        // 接收带文本的弹幕消息
        factories.add(new FriendSendBulletWithTextGWaveFactory(avatarClickListener));
        // 接收语音
        factories.add(new FriendSendGWaveAudioFactory(avatarClickListener));
        // 接收图片
        factories.add(new FriendSendGWavePhotoFactory(this, avatarClickListener));
        // 接收动图
        factories.add(new FriendSendGWaveWebPFactory(avatarClickListener));
        // 接收文本消息
        factories.add(new FriendSendGWaveTextFactory(avatarClickListener));
        // 发送带文本的弹幕消息
        factories.add(new MySendBulletWithTextGWaveFactory(mySendListener));
        // 发送语音
        factories.add(new MySendGWaveAudioFactory(mySendListener));
        // 发送图片
        factories.add(new MySendGWavePhotoFactory(this, mySendListener));
        // 发送动图
        factories.add(new MySendGWaveWebPFactory(mySendListener));
        // 发送文本消息
        factories.add(new MySendGWaveTextFactory(mySendListener));
        // 空消息
        factories.add(new EmptyGWaveChatFactory());

        setExtraItems(factories);
    }

    /**
     * Only the reference stored here when initFactories runs is passed to the sent-message
     * factories; calling this afterwards leaves the existing factories with the earlier value,
     * which may be null.
     */
    public void setMySendListener(FailedClickListener mySendListener) {
        this.mySendListener = mySendListener;
    }
}
