/*
 * Carries a fetched record detail to the anchor video presenter, with a page index the constructor
 * starts at 0 and a PPT page event that stays null until assigned.
 */
package com.mitera.bradelia.live.get.anchor.mvp.event;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.geek.audience.mvp.event.PptPageEvent;
import com.mitera.bradelia.live.get.net.GetRecordDetailResponse;

public class AnchorState extends BaseModel {
    public GetRecordDetailResponse recordDetail;

    public int pageIndex;

    public PptPageEvent pptEvent;

    public AnchorState(GetRecordDetailResponse recordDetail) {
        this.recordDetail = recordDetail;
        this.pageIndex = 0;
    }
}
