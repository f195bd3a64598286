/*
 * Data holder for the item-mall reply, combining the item list with counts, balances and several
 * page-link strings.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.main.entity.ItemBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

/**
 * 道具商城接口
 */
public class GetItemMallResponse extends HttpResponse {

    /**
     * Null when never assigned.
     */
    public List<ItemBean> itemList;
    public int vipPriceStatus;
    public int myItemCount;
    public String vipBzbUrl;
    public String arrowDesc;
    public int myBeanAmount;    //豆豆余额
    public int newStyleGray;    //新版表现形式开关
    public int couponCount;
    public String redeemCodeUrl;    //兑换码，网页地址
    /**
     * Kept as a String, unlike the int counters such as myBeanAmount and couponCount, so it is
     * stored as text.
     */
    public String balance;  //余额
    public String disCountText;
    public String beanIntroUrl; // 豆豆介绍链接
    public String onlineServiceUrl; // 在线客服链接
}
