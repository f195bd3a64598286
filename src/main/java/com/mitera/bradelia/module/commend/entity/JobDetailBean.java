package com.mitera.bradelia.module.commend.entity;

import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.main.entity.JobBean;

import java.io.Serializable;

import net.bradelia.api.bean.ServerJobHeadInfoBean;
import net.bradelia.api.bean.ServerJobRejectSuggestBean;
import net.bradelia.api.bean.ServerJobTraitBean;

/**
 * Boss查看自己职位时的职位详情
 */
public class JobDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public JobBean job;
    public ServerJobHeadInfoBean jobHeadInfoBean;
    public ServerJobTraitBean jobTrait;
    public ServerJobRejectSuggestBean jobRejectSuggest;
    public ShareTextBean jobShareText;
    public String wapShareUrl;
    public String staticMapUrl;
    // 联系方式弹窗底部title
    public String openPhoneExchangeTipsText;
    public int viewCount;
    public int favourCount;
    public int contactCount;
}
