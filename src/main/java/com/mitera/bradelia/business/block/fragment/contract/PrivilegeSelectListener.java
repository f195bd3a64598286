package com.mitera.bradelia.business.block.fragment.contract;

import net.bradelia.api.bean.ServerPrivilegePriceBean;

/**
 * 特权选择监听器接口
 */
public interface PrivilegeSelectListener {
    /**
     * 特权选择点击事件回调
     *
     * @param priceItem 选中的价格项目
     */
    void onPrivilegeSelect(ServerPrivilegePriceBean priceItem);
}
