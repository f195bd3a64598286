/*
 * Popup entry pairing a ServerCouponPriceBean with an int type and, in one constructor, a JobBean;
 * there is no no-argument constructor.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.module.main.entity.JobBean;

public class ServerCouponPopupItemBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public JobBean job;
    public ServerCouponPriceBean price;
    public int type;

    public ServerCouponPopupItemBean(JobBean job, ServerCouponPriceBean price, int type) {
        this.job = job;
        this.price = price;
        this.type = type;
    }

    /**
     * Leaves job null, so readers must check it before use.
     */
    public ServerCouponPopupItemBean(ServerCouponPriceBean price, int type) {
        this.price = price;
        this.type = type;
    }
}
