/*
 * Feed item for image entries that turns the feed's comma-separated media strings into one
 * TrendImageItemModel per thumbnail, returned as its sub-items.
 */
package com.mitera.bradelia.module.boss.entity;

import android.text.TextUtils;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.SubItemsModel;
import com.mitera.bradelia.module.boss.entity.server.Feed;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片动态：tinyMedia 与 media 是逗号分隔、按下标对应的缩略图与大图
 */
public class TrendImagesItemModel extends TrendItemModel implements SubItemsModel {
    private final List<ListItemModel> images = new ArrayList<>();

    public TrendImagesItemModel(Feed feed) {
        super(feed);
        // A null feed or empty thumbnail string leaves the list empty; the thumbnail count alone
        // decides how many images there are.
        if (feed == null || TextUtils.isEmpty(feed.getTinyMedia())) return;
        String[] smalls = feed.getTinyMedia().split(",");
        String[] bigs = TextUtils.isEmpty(feed.getMedia()) ? new String[0] : feed.getMedia().split(",");
        for (int i = 0; i < smalls.length; i++) {
            TrendImageItemModel image = new TrendImageItemModel();
            image.tiny = smalls[i];
            // When the large list is shorter, the thumbnail stands in: tinyMedia "a,b,c" with
            // media "A,B" gives (a,A), (b,B), (c,c).
            image.large = i < bigs.length ? bigs[i] : smalls[i];
            images.add(image);
        }
    }

    @Override
    public List<ListItemModel> getSubItemModels() {
        return images;
    }
}
