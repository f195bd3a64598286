/*
 * Shows a bottom options menu for a contact, with pin or unpin and delete, and hands the work to
 * ContactActionHandler. The handler's progress and change callbacks are relayed to the
 * ContactSortListener passed in, so the caller sees the progress and the id of the updated friend.
 */
package com.mitera.bradelia.module.contacts.chat;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.common.dialog.OptionsDialog;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.contacts.receiver.ContactActionHandler;

/**
 * 联系人长按的操作菜单（底部选项）: 置顶/取消置顶, 删除
 */
public final class ContactMenuHelper {

    public interface ContactSortListener {
        void onContactUnchanged(int contactId);

        void showProgress(String msg);

        void hideProgress();

        void onContactUpdated(int contactId);
    }

    private final ContactSortListener listener;
    private final ContactActionHandler handler;

    public ContactMenuHelper(final ContactSortListener listener) {
        this.listener = listener;
        // The handler is built once per helper and shared by every menu it shows.
        this.handler = new ContactActionHandler(new ContactActionHandler.ActionCallback() {
            @Override
            public void onShowProgress(String msg) {
                listener.showProgress(msg);
            }

            @Override
            public void onHideProgress() {
                listener.hideProgress();
            }

            @Override
            public void onContactChanged(int friendId) {
                listener.onContactUpdated(friendId);
            }
        });
    }

    public void showMenu(Activity activity, final ContactBean contact) {
        if (contact == null) {
            return;
        }
        // The first label reflects the current pin state, so index 0 pins an unpinned contact and
        // unpins a pinned one.
        String[] items = new String[]{contact.isTop ? "取消置顶" : "置顶聊天", "删除"};
        new OptionsDialog(activity).showItems(items, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tag 为选项下标
                int position = (int) v.getTag();
                if (position == 0) {
                    handler.setTop(contact, !contact.isTop);
                } else if (position == 1) {
                    handler.delete(contact);
                } else {
                    listener.onContactUnchanged((int) contact.friendId);
                }
            }
        });
    }
}
