/*
 * Wraps a list of GiftBean objects in a BaseModel, so the whole list can be passed around as one
 * model object.
 */
package com.mitera.bradelia.live.bluecollar.audience.mvp.a;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.bluecollar.bean.GiftBean;

import java.util.List;

public class GiftListHolder extends BaseModel {
    public List<GiftBean> gifts;

    public GiftListHolder(List<GiftBean> gifts) {
        this.gifts = gifts;
    }
}
