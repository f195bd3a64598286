/*
 * Holds one bean recharge package, filled from a server JSON object by parseJson. parseJson maps
 * each JSON key to a field and the package id to entityId, and any missing key takes the default
 * of its opt method. A null object leaves every field unchanged.
 */
package com.mitera.bradelia.module.pay.zhidou.entity;

import com.mitera.bradelia.base.BaseEntity;
import com.zalsara.lbase.orm.db.annotation.Table;

import org.json.JSONObject;

@Table(value = "ZhiDouRechargeBean")
public class ZhiDouRechargeBean extends BaseEntity {
    private static final long serialVersionUID = -1L;

    public String itemImage; // 商品 图片
    public int itemRechargeCount; // 商品 充值数额
    public int itemBonusCount; // 商品 赠送
    public int price; // 商品 价格
    public int tag;

    @Override
    public void parseJson(JSONObject json) {
        if (json == null) return;

        entityId = json.optLong("beanPackageId");
        itemImage = json.optString("picUrl");
        itemRechargeCount = json.optInt("beanCount");
        itemBonusCount = json.optInt("giftCount");
        price = json.optInt("amount");
        tag = json.optInt("tag");
    }
}
