/*
 * Wraps a server list of brand welfare entries as an item with fixed item type 27, storing the
 * list reference as given rather than copying it.
 */
package com.mitera.bradelia.module.position.entity.detail;

import java.util.List;

import net.bradelia.api.bean.job.ServerBrandWelfareBean;

//福利待遇
public class JobBrandWelfareInfo extends BaseJobInfoBean {
    public List<ServerBrandWelfareBean> welfareList;

    public JobBrandWelfareInfo(List<ServerBrandWelfareBean> welfareList) {
        super(27);
        this.welfareList = welfareList;
    }
}
