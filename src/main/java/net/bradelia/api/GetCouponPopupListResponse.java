/*
 * Popup content made of a coupon gift bean, a title and subtitle, job ids, an int ad data type and
 * two flags.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerCouponPriceBean;
import net.bradelia.base.HttpResponse;

public class GetCouponPopupListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public ServerCouponPriceBean couponGift;
    public String title;
    public String subTitle;
    /**
     * jobIds is a raw long array and stays null until it is assigned.
     */
    public long[] jobIds;
    public int adDataType;
    public boolean hot;
    public boolean vip;

    /**
     * isHot and isVip only return the hot and vip fields.
     */
    public boolean isHot() {
        return hot;
    }

    public boolean isVip() {
        return vip;
    }
}
