/*
 * Shows a popup menu at the raw touch point of a chat message. Only a message whose body has type
 * 1 and templateId 1 gets a copy item. That item reports an analytics event and puts the body text
 * on the clipboard. For other messages the popup is still built and shown, with no items added
 * here.
 */
package com.mitera.bradelia.common.listener;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.utils.ClipboardUtils;
import com.zalsara.lbase.widget.T;
import zpui.lib.ui.popup.PopupList;

public class ChatMessageMenu {

    private ChatBean chatBean;
    private Context context;

    /**
     * context must be an Activity, because showMenu casts it for the popup builder.
     */
    public ChatMessageMenu(ChatBean chatBean, Context context) {
        this.chatBean = chatBean;
        this.context = context;
    }


    public boolean handleTouch(MotionEvent event) {
        if (event != null) {
            showMenu(event.getRawX(), event.getRawY());
        }
        // Returns true in every case, including a null event, which shows no menu.
        return true;
    }

    private void showMenu(float x, float y) {
        PopupList.Builder builder = new PopupList.Builder((Activity) context);

        if (chatBean.message.messageBody.type == 1 && chatBean.message.messageBody.templateId == 1) {
            //这里目前只添加复制一种操作
            builder.addItem("复制", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The contact is looked up only for its securityId; when none is found,
                        // the event gets an empty string.
                        ContactBean contactBean = ContactManager.getInstance().findContact(chatBean.toUserId, UserManager.getUserRole().get(), chatBean.message.toUser.friendSource);
                        AnalyticsTracker.create()
                                .setAction("press-chat-msg-copy")
                                .setSecId(contactBean != null ? contactBean.securityId : "")
                                .put("p", "" + chatBean.toUserId)
                                .put("p2", "" + chatBean.msgId)
                                .send();
                        ClipboardUtils.copyText(context, chatBean.message.messageBody.text);
                        T.ss("复制完成");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        builder.setPosition(x, y)
                .build()
                .show();
    }
}
