/*
 * Feed row model that carries two brand lists from the discover index response and an optional
 * title. It passes no feed of its own, so getFeed returns the shared GetFeed.EMPTY.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.request.GetDiscoverIndexResponse;

import java.util.List;

public class BrandListModel extends FeedItemModel {
    public final List<GetDiscoverIndexResponse.RcdFocusBrandListBean> rcdBrandList;
    public final List<GetDiscoverIndexResponse.FocusedBrandListBean> focusedBrandList;
    public String title;

    public BrandListModel(List<GetDiscoverIndexResponse.RcdFocusBrandListBean> rcdBrandList,
                          List<GetDiscoverIndexResponse.FocusedBrandListBean> focusedBrandList) {
        this.rcdBrandList = rcdBrandList;
        this.focusedBrandList = focusedBrandList;
    }

    /**
     * The constructor never sets the title, so it stays null until this is called.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
