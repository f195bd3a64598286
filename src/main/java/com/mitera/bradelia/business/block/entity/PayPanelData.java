/*
 * Serializable bundle of the block page's bottom pay bar. The short constructor fills only the
 * button and the free and original-price texts. The long one chains to it, then adds the bean
 * count, unit text and tag list. Neither constructor sets displayAllTag, so it starts false and
 * callers must set it afterwards to show every tag.
 */
package com.mitera.bradelia.business.block.entity;

import net.bradelia.api.bean.ServerButtonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 堵页底部支付栏的数据：按钮、直豆价格、原价、免费说明和优惠标签
 */
public class PayPanelData implements Serializable {

    private static final long serialVersionUID = 1L;

    public ServerButtonBean button;
    public int beanCount;
    public String unitDesc;
    public String freeDesc;
    public String originPriceDesc;
    public List<String> preferentialTags;
    /**
     * 为 true 时显示全部优惠标签，否则只显示第一个
     */
    public boolean displayAllTag;

    public PayPanelData(ServerButtonBean button, String freeDesc, String originPriceDesc) {
        this.button = button;
        this.freeDesc = freeDesc;
        this.originPriceDesc = originPriceDesc;
    }

    public PayPanelData(ServerButtonBean button, int beanCount, String unitDesc, String freeDesc,
                        String originPriceDesc, List<String> preferentialTags) {
        this(button, freeDesc, originPriceDesc);
        this.beanCount = beanCount;
        this.unitDesc = unitDesc;
        this.preferentialTags = preferentialTags;
    }
}
