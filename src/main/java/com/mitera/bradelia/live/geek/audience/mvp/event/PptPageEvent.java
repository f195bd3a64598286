/*
 * Describes one slide page: its item, its page number, and whether it has an image. ready is
 * always true after construction.
 */
package com.mitera.bradelia.live.geek.audience.mvp.event;

import android.text.TextUtils;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.bean.PptItemBean;

public class PptPageEvent extends BaseModel {
    public boolean hasImage;
    public int pageNumber;
    public PptItemBean pptItem;
    public boolean ready;

    public PptPageEvent(PptItemBean pptItemBean, int i) {
        this.pptItem = pptItemBean;
        this.pageNumber = i;
        // pptItemBean must not be null because its URL is read here; hasImage is false when that
        // URL is null or empty.
        this.hasImage = !TextUtils.isEmpty(pptItemBean.pptImageUrl);
        this.ready = true;
    }
}
