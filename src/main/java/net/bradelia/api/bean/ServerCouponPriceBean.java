/*
 * Coupon display data: amount text and unit, name, expiry text, couponGiftId and
 * encryptCouponGiftId.
 */
package net.bradelia.api.bean;

public class ServerCouponPriceBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String amountDesc;
    public String amountUnit;
    public long couponGiftId;
    public String couponName;
    public String encryptCouponGiftId;
    public String expireDesc;
}
