/*
 * Lists which contact details were exchanged as space-separated labels, and hides itself when
 * there are none or the contact is null.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.mitera.bradelia.data.db.entry.ContactBean;

/**
 * 联系人列表项上的交换状态：已交换电话、微信、附件简历时逐项列出，都没有则隐藏
 */
public class ContactExchangeChatView extends AppCompatTextView {

    public ContactExchangeChatView(Context context) {
        super(context);
    }

    public ContactExchangeChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindContact(ContactBean contact) {
        StringBuilder sb = new StringBuilder();
        if (contact != null) {
            // A positive value marks an item as exchanged; e.g. phone and resume set with WeChat
            // at 0 gives "电话 简历".
            if (contact.exchangePhoneTime > 0) {
                sb.append("电话");
            }
            if (contact.exchangeWxNumberTime > 0) {
                sb.append(sb.length() > 0 ? " " : "").append("微信");
            }
            if (contact.exchangeAnnexResumeTime > 0) {
                sb.append(sb.length() > 0 ? " " : "").append("简历");
            }
        }
        // GONE rather than INVISIBLE, so an empty status takes no space in the row.
        setText(sb);
        setVisibility(sb.length() > 0 ? VISIBLE : GONE);
    }
}
