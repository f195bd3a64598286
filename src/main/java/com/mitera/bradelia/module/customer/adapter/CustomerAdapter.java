/*
 * Chat list adapter for the customer-service screen, built on the factory-based view types of
 * BaseChatGroupAdapter. It registers seven view factories: three for the user's own text, image
 * and animated sticker, one for recall notices, and three for the service side's sticker, text and
 * photo. The user's own factories receive the ChatCallback, the recall factory gets the
 * InputCallback, and the service-side factories use the base adapter's eventHandler.
 */
package com.mitera.bradelia.module.customer.adapter;

import android.content.Context;

import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.customer.callback.ChatCallback;
import com.mitera.bradelia.module.customer.callback.InputCallback;
import com.mitera.bradelia.module.customer.factory.MySendImageFactory;
import com.mitera.bradelia.module.customer.factory.MySendTextFactory;
import com.mitera.bradelia.module.customer.factory.MySendWebpFactory;
import com.mitera.bradelia.module.customer.factory.RevocationFactory;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupAdapter;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.factory.FriendSendPhotoFactory;
import com.mitera.bradelia.module.group.factory.FriendSendTextFactory;
import com.mitera.bradelia.module.group.factory.FriendSendWebPFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服聊天列表: 自己发出与客服回复的文字/图片/表情，撤回提示
 */
public class CustomerAdapter extends BaseChatGroupAdapter<ChatBean> {

    private final ChatCallback chatCallback;
    private final InputCallback inputCallback;

    public CustomerAdapter(Context context, ChatCallback chatCallback, InputCallback inputCallback) {
        super(context);
        this.chatCallback = chatCallback;
        this.inputCallback = inputCallback;
        // This runs after both callback fields are set, because the factories capture them.
        initFactories();
    }

    @Override
    public void initFactories() {
        List<ChatViewFactory> factories = new ArrayList<>();
        factories.add(new MySendTextFactory(chatCallback));
        factories.add(new MySendImageFactory(this, chatCallback));
        factories.add(new MySendWebpFactory(chatCallback));
        factories.add(new RevocationFactory(inputCallback));
        factories.add(new FriendSendWebPFactory(eventHandler));                         // [客服]动态表情
        factories.add(new FriendSendTextFactory(eventHandler));                         // [客服]文本
        factories.add(new FriendSendPhotoFactory(eventHandler, this));                  // [客服]图片
        setExtraItems(factories);
    }

    public List<ChatBean> getData() {
        // Returns the adapter's own list, not a copy. Edits through it change the displayed data
        // once the adapter is notified.
        return items;
    }
}
