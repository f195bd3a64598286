/*
 * Lists the group's new-position and new-resume cards as ChatBean items, drawn only by the two
 * friend-sent card factories. setData replaces the whole list. addData puts a page of older items
 * in front of the current ones. getData returns the adapter's current items.
 */
package com.mitera.bradelia.module.group.adapter;

import android.content.Context;

import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.group.adapter.base.BaseChatGroupAdapter;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.factory.FriendSendPositionCardFactory;
import com.mitera.bradelia.module.group.factory.FriendSendResumeCardFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 群里的新职位/新简历卡片列表; addData 加入更早的一页(放在前面)
 */
public class ChatGroupNewPositionResumeAdapter extends BaseChatGroupAdapter<ChatBean> {

    public ChatGroupNewPositionResumeAdapter(Context context) {
        super(context);
        // Registers the factories right after the base constructor, so they are in place before
        // setData or addData is first called.
        initFactories();
    }

    @Override
    public void initFactories() {
        List<ChatViewFactory> factories = new ArrayList<>();
        factories.add(new FriendSendPositionCardFactory());
        factories.add(new FriendSendResumeCardFactory());
        setExtraItems(factories);
    }

    public void setData(List<ChatBean> list) {
        replaceItems(list);
    }

    public void addData(List<ChatBean> list) {
        prependItems(list);
    }

    public List<ChatBean> getData() {
        return getItems();
    }
}
