package com.mitera.bradelia.live.net;

import com.mitera.bradelia.config.ApiUrls;

/**
 * 直播模块的接口地址（主机取自 ApiUrls）
 */
public class LiveApiUrls {

    /** 宣讲会（直播招聘）预约记录，分页 */
    public static final String RECRUIT_RECORDS = ApiUrls.getApiBaseUrl() + "zpboss/app/liveRecruit/records";
}
