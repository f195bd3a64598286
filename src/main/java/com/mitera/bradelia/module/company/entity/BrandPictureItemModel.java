/*
 * Carries the brand's video list and picture list together, so one card shows both kinds of media;
 * each list reference is stored as given, and either may be null.
 */
package com.mitera.bradelia.module.company.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;

import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

/**
 * 视频和图片卡片
 */
public class BrandPictureItemModel implements ListItemModel {
    public List<GetBrandInfoResponse.BrandVideo> brandVideoList;
    public List<GetBrandInfoResponse.BrandPicture> brandPicList;

    public BrandPictureItemModel(List<GetBrandInfoResponse.BrandVideo> brandVideoList, List<GetBrandInfoResponse.BrandPicture> brandPicList) {
        this.brandVideoList = brandVideoList;
        this.brandPicList = brandPicList;
    }
}
