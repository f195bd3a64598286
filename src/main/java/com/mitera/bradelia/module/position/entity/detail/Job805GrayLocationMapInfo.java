/*
 * Location-map row that passes every constructor argument to JobLocationMapInfo and adds one extra
 * field.
 */
package com.mitera.bradelia.module.position.entity.detail;

import net.bradelia.api.bean.ServerGeekHomeAddressInfoBean;
import net.bradelia.api.bean.job.ServerJobBaseInfoBean;

/**
 * 职位详情：工作地址（实验样式，地址与地图在同一行）
 */
public class Job805GrayLocationMapInfo extends JobLocationMapInfo {

    /** 引导填写住址：这个样式里附在地址行上，不单独成行 */
    public JobBlueCollarLocationEditInfo locationEditInfoBean;

    /**
     * The constructor leaves locationEditInfoBean null; it stays null until a caller assigns it,
     * so readers must handle the missing prompt.
     */
    public Job805GrayLocationMapInfo(int itemType, ServerJobBaseInfoBean serverJobBaseInfoBean,
                                     ServerGeekHomeAddressInfoBean geekHomeAddressInfo, float locationDistance) {
        super(itemType, serverJobBaseInfoBean, geekHomeAddressInfo, locationDistance);
    }
}
