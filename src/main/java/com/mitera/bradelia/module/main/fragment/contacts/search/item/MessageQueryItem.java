/*
 * Search list row holding a MessageQueryBean, set once in the constructor and never changed.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.item;

import com.mitera.bradelia.module.main.fragment.contacts.search.bean.MessageQueryBean;

public class MessageQueryItem implements SearchItemType {
    public final MessageQueryBean queryBean;

    public MessageQueryItem(MessageQueryBean queryBean) {
        this.queryBean = queryBean;
    }
}
