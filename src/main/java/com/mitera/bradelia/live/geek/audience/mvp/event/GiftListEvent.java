/*
 * Carries two gift lists, each starting empty rather than null, so receivers can iterate over them
 * without a null check.
 */
package com.mitera.bradelia.live.geek.audience.mvp.event;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.net.bean.GiftBean;

import java.util.ArrayList;
import java.util.List;

public class GiftListEvent extends BaseModel {
    public List<GiftBean> gifts = new ArrayList();
    public List<GiftBean> giftHistory = new ArrayList();
}
