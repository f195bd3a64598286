/*
 * Search list row wrapping a contact list InnerBean; it holds the same kind of payload as
 * ContactInnerItem.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.item;

import com.mitera.bradelia.views.F2ContactSearchListView;

/**
 * 显示联系人搜索内容的类型
 */
public class ContactInnerBeanItem implements SearchItemType {

    public final F2ContactSearchListView.InnerBean innerBean;

    public ContactInnerBeanItem(F2ContactSearchListView.InnerBean innerBean) {
        this.innerBean = innerBean;
    }

}
