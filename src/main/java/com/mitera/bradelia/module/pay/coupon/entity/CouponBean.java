/*
 * Coupon entity mapped by the Table annotation and filled from a server JSON object by parseJson,
 * which copies each field from one key and takes the entity id from userCouponId.
 */
package com.mitera.bradelia.module.pay.coupon.entity;

import com.mitera.bradelia.base.BaseEntity;
import com.zalsara.lbase.orm.db.annotation.Table;

import org.json.JSONObject;

@Table("CouponBean")
public class CouponBean extends BaseEntity {

    private static final long serialVersionUID = -1L;

    // 优惠券类型
    public int couponType;
    // 优惠券面额
    public int couponPrice;
    // 优惠券名称
    public String couponName;
    // 优惠券使用门槛
    public String couponUsingCondition;
    // 优惠券使用限制
    public String couponUsingRestriction;
    // 优惠券可用时长
    public String couponAvailablePeriod;
    // 优惠券状态
    public int couponStatus;
    // 优惠券图标
    public String couponIconUrl;
    // 优惠券支付类型
    public int couponPayType;

    public void parseJson(JSONObject json) {
        // A null object leaves every field unchanged.
        if (json == null) return;

        // Keys differ from field names: amountDesc fills couponPrice, tag fills couponStatus and
        // couponPriceType fills couponPayType, while the opt getters give defaults for missing
        // keys instead of throwing.
        entityId = json.optLong("userCouponId");
        couponIconUrl = json.optString("couponIcon");
        couponName = json.optString("couponName");
        couponType = json.optInt("couponType");
        couponPrice = json.optInt("amountDesc");
        couponUsingCondition = json.optString("limitAmountDesc");
        couponUsingRestriction = json.optString("limitItemDesc");
        couponAvailablePeriod = json.optString("timeDesc");
        couponStatus = json.optInt("tag");
        couponPayType = json.optInt("couponPriceType");

    }
}
