/*
 * Holds the pre-use answer: whether an item exists, its type and descriptions, and gift dialog
 * data.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerVirtualCallDialogBean;
import net.bradelia.base.HttpResponse;

/**
 * 牛人使用模拟投递返回信息
 */
public class DirectCallPreUseResponse extends HttpResponse {

    /**
     * 牛人是否有模拟投递
     */
    public boolean hasItem;

    /**
     * 道具对应的类型
     */
    public int itemType;

    /**
     * 道具描述
     */
    public String itemDesc;

    public String itemUseDesc;

    /**
     * Gift item dialog data, kept apart from the item fields above.
     */
    public ServerVirtualCallDialogBean giftItemInfo;
}
