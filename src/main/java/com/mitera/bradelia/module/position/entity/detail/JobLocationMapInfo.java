/*
 * Carries location data for a job in one of two forms: a JobDetailBean, or a server job bean with
 * the user's home address and a distance. The caller chooses the item type. Whichever form a
 * constructor skips stays null.
 */
package com.mitera.bradelia.module.position.entity.detail;

import com.mitera.bradelia.module.commend.entity.JobDetailBean;

import net.bradelia.api.bean.ServerGeekHomeAddressInfoBean;
import net.bradelia.api.bean.job.ServerJobBaseInfoBean;

public class JobLocationMapInfo extends BaseJobInfoBean {
    public JobDetailBean jobDetailBean;
    public ServerJobBaseInfoBean serverJobBaseInfoBean;
    public ServerGeekHomeAddressInfoBean geekHomeAddressInfo;//牛人的家庭住址
    public float locationDistance;//距离

    public JobLocationMapInfo(int itemType, ServerJobBaseInfoBean serverJobBaseInfoBean) {
        // Delegates to the full constructor with a null home address and a distance of 0.
        this(itemType, serverJobBaseInfoBean, null, 0);
    }

    /**
     * Only jobDetailBean is set; the server bean and address stay null and the distance stays 0.
     */
    public JobLocationMapInfo(int itemType, JobDetailBean jobDetailBean) {
        super(itemType);
        this.jobDetailBean = jobDetailBean;
    }

    public JobLocationMapInfo(int itemType, ServerJobBaseInfoBean serverJobBaseInfoBean, ServerGeekHomeAddressInfoBean geekHomeAddressInfo, float locationDistance) {
        super(itemType);
        this.serverJobBaseInfoBean = serverJobBaseInfoBean;
        this.geekHomeAddressInfo = geekHomeAddressInfo;
        this.locationDistance = locationDistance;
    }
}
