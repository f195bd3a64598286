/*
 * Search list row wrapping a contact list InnerBean; only its type tells it apart from
 * ContactInnerBeanItem.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.item;

import com.mitera.bradelia.views.F2ContactSearchListView;

/**
 * 显示联系人的查询
 */
public class ContactInnerItem implements SearchItemType {

    public final F2ContactSearchListView.InnerBean innerBean;

    public ContactInnerItem(F2ContactSearchListView.InnerBean innerBean) {
        this.innerBean = innerBean;
    }

}
