/*
 * Callbacks through which a presenter pushes privilege list entries, pay information and indicator
 * beans into its view.
 */
package com.mitera.bradelia.business.block.fragment.contract;

import com.mitera.bradelia.business.block.entity.BaseVip4ItemEntity;

import java.util.List;

import net.bradelia.api.bean.ServerVip4ItemRightBean;
import net.bradelia.api.bean.ServerVipItemBean;

public interface Vip4PrivilegeView {
    void showPrivilegeItems(List<BaseVip4ItemEntity> entities);

    void showPayInfo(ServerVipItemBean itemData);

    void showIndicatorItems(List<ServerVip4ItemRightBean> result);
}
