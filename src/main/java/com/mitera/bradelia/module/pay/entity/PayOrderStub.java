/*
 * Carries a price id and a pre-order parameter string, both set by its constructor and left as
 * public, mutable fields.
 */
package com.mitera.bradelia.module.pay.entity;

import com.mitera.bradelia.base.BaseEntity;

public class PayOrderStub extends BaseEntity {

    /**
     * 价格id
     */
    public long priceId;

    public String preOrderBzbParam;


    public PayOrderStub(long priceId, String preOrderBzbParam) {
        super();
        this.priceId = priceId;
        this.preOrderBzbParam = preOrderBzbParam;
    }
}
