package com.mitera.bradelia.module.main.callback;

import net.bradelia.api.bean.ServerGeekCardBean;

/**
 * 牛人卡片上的虚拟电话点击
 */
public interface GeekCardClickListener {
    void onVirtualCallClick(ServerGeekCardBean bean);
}
