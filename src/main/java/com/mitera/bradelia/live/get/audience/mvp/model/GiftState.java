/*
 * Wraps a gift list as a single value, storing the list as given, which may be null.
 */
package com.mitera.bradelia.live.get.audience.mvp.model;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.net.bean.GiftBean;

import java.util.List;

/**
 * 可送的礼物列表
 */
public class GiftState extends BaseModel {

    public List<GiftBean> giftList;

    public GiftState(List<GiftBean> giftList) {
        this.giftList = giftList;
    }
}
