package net.bradelia.api.bean;

/**
 * Bean bag status values: 0 not claimed, 1 claimed but not topped up, 2 topped up, 3 expired.
 */
public class ServerBeanBag extends BaseServerBean {
    public long userId;
    public long bagId;
    public int status;//红包状态0 未领取  1已领取但未充值  2已充值 3已过期

    public int beanCount;
}
