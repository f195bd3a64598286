/*
 * Group chat message list adapter that hands each ChatBean to one of a set of ChatViewFactory
 * instances through the base adapter. buildFactories registers the factories with setExtraItems,
 * and the text, photo and audio factories are created lazily and cached, so the handle methods
 * query the same instances the list uses. Each bind runs the base binding and then reports the
 * bound item's id to the listener from setOnChatActionListener. Call that setter before
 * initFactories, because the revocation factory receives the listener value at build time.
 * updateMessageStatus and removeMessage find a message by clientTempMessageId, change only the
 * first match and do not notify the adapter, so the caller must refresh the list.
 */
package com.mitera.bradelia.module.group.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.module.contacts.adapter.ChatMessageAdapter.ChatBeanCallback;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupAdapter;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupHolder;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.callback.IdListener;
import com.mitera.bradelia.module.group.callback.NameIdListener;
import com.mitera.bradelia.module.group.exception.ObjectNullPointException;
import com.mitera.bradelia.module.group.factory.CenterGrayClickTextFactory;
import com.mitera.bradelia.module.group.factory.CenterGrayTextFactory;
import com.mitera.bradelia.module.group.factory.FriendChatHistoryFactory;
import com.mitera.bradelia.module.group.factory.FriendInterviewShareFactory;
import com.mitera.bradelia.module.group.factory.FriendSendAudioFactory;
import com.mitera.bradelia.module.group.factory.FriendSendBulletWithTextFactory;
import com.mitera.bradelia.module.group.factory.FriendSendCompanyWealFactory;
import com.mitera.bradelia.module.group.factory.FriendSendGetScheduleCardFactory;
import com.mitera.bradelia.module.group.factory.FriendSendGifFactory;
import com.mitera.bradelia.module.group.factory.FriendSendPhotoFactory;
import com.mitera.bradelia.module.group.factory.FriendSendPositionCardFactory;
import com.mitera.bradelia.module.group.factory.FriendSendResumeCardFactory;
import com.mitera.bradelia.module.group.factory.FriendSendTextFactory;
import com.mitera.bradelia.module.group.factory.FriendSendWebPFactory;
import com.mitera.bradelia.module.group.factory.MyInterviewShareFactory;
import com.mitera.bradelia.module.group.factory.MySendAudioFactory;
import com.mitera.bradelia.module.group.factory.MySendBulletWithTextFactory;
import com.mitera.bradelia.module.group.factory.MySendChatHistoryFactory;
import com.mitera.bradelia.module.group.factory.MySendCompanyWealFactory;
import com.mitera.bradelia.module.group.factory.MySendGetScheduleCardFactory;
import com.mitera.bradelia.module.group.factory.MySendGifFactory;
import com.mitera.bradelia.module.group.factory.MySendPhotoFactory;
import com.mitera.bradelia.module.group.factory.MySendPositionCardFactory;
import com.mitera.bradelia.module.group.factory.MySendResumeCardFactory;
import com.mitera.bradelia.module.group.factory.MySendTextFactory;
import com.mitera.bradelia.module.group.factory.MySendWebPFactory;
import com.mitera.bradelia.module.group.factory.RevocationMessageTextFactory;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 群聊Adapter
 */
public class ChatGroupAdapter extends BaseChatGroupAdapter<ChatBean> {

    /**
     * Receives the id of every item as it binds. It is also passed into
     * RevocationMessageTextFactory when the factories are built, so setting it after initFactories
     * does not reach that factory.
     */
    private IdListener itemBindListener;

    /**
     * The three cached factories are created on first use by their getters, so buildFactories and
     * the matching handle method share one instance each.
     */
    private MySendTextFactory textFactory;
    private MySendPhotoFactory photoFactory;
    private MySendAudioFactory audioFactory;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast requires every holder the base adapter creates to be a BaseChatGroupHolder; any
        // other holder type throws ClassCastException here.
        bindChatHolder((BaseChatGroupHolder) holder, position);
    }

    public ChatGroupAdapter(
            Context context,
            NameIdListener nameIdListener,
            ChatBeanCallback callback) {
        // contactsListener and eventHandler, which the factories below receive, are fields
        // inherited from the base adapter and are not declared in this class.
        super(context, nameIdListener, callback);
    }

    public void setOnChatActionListener(IdListener itemBindListener) {
        this.itemBindListener = itemBindListener;
    }

    /**
     * Builds a fresh factory list on each call. The text, photo and audio factories stay the
     * cached instances, while all the others are newly created.
     */
    public void initFactories() {
        buildFactories();
    }

    @Override
    public void bindChatHolder(BaseChatGroupHolder holder, int position) {
        // The base class binds the view first, and only then is the listener told which item was
        // bound.
        super.bindChatHolder(holder, position);

        if (itemBindListener != null) {
            // This calls the override below, so the listener gets the bean's own id, or the base
            // id when no bean comes back for the position.
            itemBindListener.onIdSelected(getItemId(position));
        }
    }

    @Override
    public long getItemId(int position) {
        // When no bean is found for the position, the method falls back to the base adapter's id
        // instead of dereferencing null.
        ChatBean bean = LList.getElement(getItems(), position);
        if (bean != null) {
            return bean.id;
        }
        return super.getItemId(position);
    }

    /**
     * Builds the factory once and reuses it, so handleAudio tests messages against the same
     * factory registered in buildFactories.
     */
    private MySendAudioFactory getAudioFactory() {
        if (audioFactory == null) {
            audioFactory = new MySendAudioFactory(contactsListener);
        }
        return audioFactory;
    }

    private MySendPhotoFactory getPhotoFactory() {
        if (photoFactory == null) {
            // Unlike the text and audio factories, the photo factory also receives this adapter.
            photoFactory = new MySendPhotoFactory(contactsListener, this);
        }
        return photoFactory;
    }

    private MySendTextFactory getTextFactory() {
        if (textFactory == null) {
            textFactory = new MySendTextFactory(contactsListener);
        }
        return textFactory;
    }

    private void buildFactories() {
        List<ChatViewFactory> factories = new ArrayList<>();
        factories.add(new RevocationMessageTextFactory(itemBindListener));              // [system]撤回消息
        factories.add(new MySendWebPFactory(contactsListener));                         // [me]动态表情
        factories.add(new FriendSendWebPFactory(eventHandler));                         // [friend]动态表情
        factories.add(new FriendSendTextFactory(eventHandler));                         // [friend]文本
        factories.add(getTextFactory());                                                // [me]发送文本
        factories.add(getPhotoFactory());                                               // [me]图片
        factories.add(new FriendSendPhotoFactory(eventHandler, this));                  // [friend]图片
        factories.add(getAudioFactory());                                               // [me]语音
        factories.add(new FriendSendAudioFactory(eventHandler));                        // [friend]语音
        factories.add(new MySendResumeCardFactory());                                   // [me]简历
        MySendPositionCardFactory mySendPositionCardFactory = new MySendPositionCardFactory();
        // Turns on sharing for the own-side position card before it is registered. The friend-side
        // card gets the same setting below.
        mySendPositionCardFactory.setShareEnabled(true);
        factories.add(mySendPositionCardFactory);                                       // [me]职位
        factories.add(new FriendSendResumeCardFactory(eventHandler));                   // [friend]简历
        FriendSendPositionCardFactory friendSendPositionCardFactory = new FriendSendPositionCardFactory(eventHandler);
        friendSendPositionCardFactory.setShareEnabled(true);
        factories.add(friendSendPositionCardFactory);                                   // [friend]职位
        factories.add(new CenterGrayClickTextFactory());                                // 通知
        factories.add(new CenterGrayTextFactory());                                     // 通知-不可点击
        factories.add(new MySendGifFactory());                                          // [me]gif表情
        factories.add(new FriendSendGifFactory(eventHandler));                          // [friend]gif表情
        factories.add(new FriendChatHistoryFactory(eventHandler));                      // [friend]聊天记录卡片
        factories.add(new MySendChatHistoryFactory(eventHandler));                      // [me]聊天记录卡片
        factories.add(new MySendBulletWithTextFactory());                               // [me]飘字文本
        factories.add(new FriendSendBulletWithTextFactory(eventHandler));               // [friend]飘字文本
        factories.add(new MyInterviewShareFactory(eventHandler));                       // [me]面试分享卡片
        factories.add(new FriendInterviewShareFactory(eventHandler));                   // [friend]面试分享卡片
        factories.add(new MySendCompanyWealFactory());                                  // 福利卡片
        factories.add(new FriendSendCompanyWealFactory(eventHandler));                  // 福利卡片
        factories.add(new MySendGetScheduleCardFactory());                              // 收取日程卡片
        factories.add(new FriendSendGetScheduleCardFactory(eventHandler));              // 收取日程卡片

        // Passes the whole ordered list to the base adapter, which chooses factories from it.
        setExtraItems(factories);
    }

    /**
     * Returns whether the cached text factory accepts the message. An ObjectNullPointException
     * from accepts is printed and treated as not handled, so the method returns false.
     */
    public boolean handleText(ChatBean message) {
        boolean handled = false;
        try {
            handled = getTextFactory().accepts(message);
        } catch (ObjectNullPointException e) {
            e.printStackTrace();
        }
        return handled;
    }

    /**
     * Same as handleText, but tested against the cached audio factory.
     */
    public boolean handleAudio(ChatBean message) {
        boolean handled = false;
        try {
            handled = getAudioFactory().accepts(message);
        } catch (ObjectNullPointException e) {
            e.printStackTrace();
        }
        return handled;
    }

    /**
     * Same as handleText, but tested against the cached photo factory.
     */
    public boolean handlePhoto(ChatBean message) {
        boolean handled = false;
        try {
            handled = getPhotoFactory().accepts(message);
        } catch (ObjectNullPointException e) {
            e.printStackTrace();
        }
        return handled;
    }

    /**
     * Scans items in order and stops at the first bean whose clientTempMessageId matches. For temp
     * ids 7, 9, 9, calling updateMessageStatus(9, s) changes only index 1. Nothing is redrawn
     * here.
     */
    public void updateMessageStatus(long clientTempMessageId, int status) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            // Null beans in the list are skipped rather than dereferenced.
            ChatBean bean = LList.getElement(items, i);
            if (bean != null && bean.clientTempMessageId == clientTempMessageId) {
                bean.status = status;
                break;
            }
        }
    }

    /**
     * Removes only the first item whose clientTempMessageId equals the message's, and message must
     * be non-null because its id is read. The caller must notify the adapter afterwards.
     */
    public void removeMessage(ChatBean message) {
        Iterator<ChatBean> iterator = items.iterator();
        while (iterator.hasNext()) {
            ChatBean chatBean = iterator.next();
            long tempMessageId = chatBean.clientTempMessageId;
            if (tempMessageId == message.clientTempMessageId) {
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // list is being traversed.
                iterator.remove();
                break;
            }
        }
    }
}
