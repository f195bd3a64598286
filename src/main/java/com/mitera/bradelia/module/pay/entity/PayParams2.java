/*
 * Carries the input for the pay center as one Serializable object. Each static factory sets
 * businessType and fills only the fields of that business, leaving the rest at null, 0 or false.
 * Anyone reading the object should check businessType before trusting a field.
 */
package com.mitera.bradelia.module.pay.entity;

import com.mitera.bradelia.module.block.entity.ItemParams;

import java.io.Serializable;

/**
 * 支付中心的入参：业务类型决定调用哪个预下单接口。
 */
public class PayParams2 implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Values that the factories below store in businessType.
     */
    public static final int TYPE_BLOCK = 2;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_GEEK_VIP = 5;
    public static final int TYPE_COURSE = 7;

    public int businessType;
    public String source;

    // 智聊/VIP：价格 id 与 url 编码的 JSON 扩展参数；stub 为之前预下单留下的订单
    public long priceId;
    public String blockParams;
    public PayOrderStub orderStub;

    // 道具
    public ItemParams itemParams;

    // 课程：exchange 为是否兑换（source 为入口）
    public String courseId;
    public boolean exchange;

    // 牛人 VIP
    public String encryptPriceId;
    public String productType;

    public static PayParams2 getBlockPayParams(String params, long priceId) {
        // Two-argument form, with no earlier order stub.
        return getBlockPayParams(params, priceId, null);
    }

    public static PayParams2 getBlockPayParams(String params, long priceId, PayOrderStub stub) {
        PayParams2 p = new PayParams2();
        p.businessType = TYPE_BLOCK;
        p.blockParams = params;
        p.priceId = priceId;
        p.orderStub = stub;
        return p;
    }

    public static PayParams2 getItemPayParams(ItemParams itemParams) {
        PayParams2 p = new PayParams2();
        p.businessType = TYPE_ITEM;
        p.itemParams = itemParams;
        // source is taken from the item's pay entrance, or stays null when itemParams is null.
        p.source = itemParams != null ? itemParams.itemPaySourceEntrance : null;
        return p;
    }

    public static PayParams2 getCoursePayParams(String courseId, String source) {
        // Defaults exchange to false.
        return getCoursePayParams(courseId, source, false);
    }

    public static PayParams2 getCoursePayParams(String courseId, String source, boolean exchange) {
        PayParams2 p = new PayParams2();
        p.businessType = TYPE_COURSE;
        p.courseId = courseId;
        p.source = source;
        p.exchange = exchange;
        return p;
    }

    public static PayParams2 getGeekVipPayParams(String encryptPriceId, String productType, String source) {
        PayParams2 p = new PayParams2();
        // Uses the encrypted price id; priceId stays 0 here.
        p.businessType = TYPE_GEEK_VIP;
        p.encryptPriceId = encryptPriceId;
        p.productType = productType;
        p.source = source;
        return p;
    }
}
