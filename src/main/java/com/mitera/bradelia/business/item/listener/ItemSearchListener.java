/*
 * Callback contract for an item-search view, which also inherits the ProgressView methods. It
 * receives search results, item clicks and submissions, dialog requests tied to a group, and
 * dismiss and refresh events.
 */
package com.mitera.bradelia.business.item.listener;

import com.mitera.bradelia.common.ProgressView;

import java.util.List;

import net.bradelia.api.bean.ServerAdvancedSearchItemBean;
import net.bradelia.api.bean.ServerDialogBean;

public interface ItemSearchListener extends ProgressView {

    void onItemClick(ServerAdvancedSearchItemBean itemBean);

    void onDismiss();

    void setSearchItems(List<ServerAdvancedSearchItemBean> itemBeans);

    /**
     * Passes both the ids and the titles of the chosen group and item, plus an itemMode value.
     */
    void onItemSubmit(long groupId, String groupTitle, long itemId, String itemTitle, int itemMode);

    void showDialog(ServerDialogBean dialogBean, long groupId);

    void onRefresh();
}
