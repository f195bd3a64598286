/*
 * Bundles an agreement bean and a recruit detail response into one event object, so a receiver
 * gets both from a single instance instead of two separate messages.
 */
package com.mitera.bradelia.live.geek.audience.mvp.event;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.net.bean.LiveAgreementBean;
import com.mitera.bradelia.live.net.response.GeekRecruitDetailResponse;

public class AgreementEvent extends BaseModel {
    public LiveAgreementBean agreement;
    public GeekRecruitDetailResponse detail;

    public AgreementEvent(LiveAgreementBean liveAgreementBean, GeekRecruitDetailResponse geekRecruitDetailResponse) {
        this.agreement = liveAgreementBean;
        this.detail = geekRecruitDetailResponse;
    }
}
