/*
 * Callbacks the presenter drives: a title with a contact total, card lists with a has-more flag,
 * and a loading indicator.
 */
package com.mitera.bradelia.module.contacts.quickhandle;

import com.mitera.bradelia.module.contacts.entity.QuickHandleBean;

import java.util.List;

public interface QuickHandleView {
    public void showTitle(String title, int totalCounter);

    public void showList(List<QuickHandleBean> resumeBeans, boolean hasMore);

    public void showContactList(List<QuickHandleBean> resumeBeans, boolean hasMore);

    public void showLoading();

    public void hideLoading();
}
