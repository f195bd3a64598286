/*
 * Feed row model that carries the icon list from the discover index response, with the shared
 * GetFeed.EMPTY as its feed.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.request.GetDiscoverIndexResponse;

import java.util.List;

public class IconListModel extends FeedItemModel {
    public final List<GetDiscoverIndexResponse.IconListBean> iconList;

    public IconListModel(List<GetDiscoverIndexResponse.IconListBean> iconList) {
        this.iconList = iconList;
    }
}
