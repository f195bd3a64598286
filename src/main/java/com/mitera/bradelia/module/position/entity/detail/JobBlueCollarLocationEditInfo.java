/*
 * Row with a fixed view type of 26 holding what the address prompt needs: the seeker's job intent,
 * the stored home address, the job's coordinates as a LatLonPoint, and the job id.
 */
package com.mitera.bradelia.module.position.entity.detail;

import com.amap.api.services.core.LatLonPoint;
import com.mitera.bradelia.module.my.entity.JobIntentBean;

import net.bradelia.api.bean.ServerGeekHomeAddressInfoBean;

/**
 * 职位详情：蓝领职位引导牛人填写住址（显示职位离家的距离）
 */
public class JobBlueCollarLocationEditInfo extends BaseJobInfoBean {

    public JobIntentBean jobIntent;
    public ServerGeekHomeAddressInfoBean geekHomeAddressInfo;
    public LatLonPoint jobLatLon;
    public long jobId;

    public JobBlueCollarLocationEditInfo(JobIntentBean jobIntent, ServerGeekHomeAddressInfoBean geekHomeAddressInfo,
                                         LatLonPoint jobLatLon, long jobId) {
        super(26);
        this.jobIntent = jobIntent;
        this.geekHomeAddressInfo = geekHomeAddressInfo;
        this.jobLatLon = jobLatLon;
        this.jobId = jobId;
    }
}
