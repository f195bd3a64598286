/*
 * Company row with two constructors that fill separate sets of fields. One takes a caller-supplied
 * view type with the current user and job detail; the other fixes view type 7 and stores brand
 * info, flags and proxy type.
 */
package com.mitera.bradelia.module.position.entity.detail;

import com.mitera.bradelia.module.commend.entity.JobDetailBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import net.bradelia.api.bean.job.ServerBrandComInfoBean;

/**
 * 职位的公司信息：Boss 看自己的职位时是当前用户与职位详情，牛人看职位时是品牌公司信息
 */
public class JobComInfo extends BaseJobInfoBean {

    public UserBean user;
    public JobDetailBean jobDetail;
    public ServerBrandComInfoBean brandComInfo;
    public boolean isDianZhang;
    public boolean isBlueCollar;
    public boolean isNewBlueCollarJobPageStyle;
    public int proxyType;

    /**
     * The brand fields stay null, false and 0 here.
     */
    public JobComInfo(int viewType, UserBean user, JobDetailBean jobDetail) {
        super(viewType);
        this.user = user;
        this.jobDetail = jobDetail;
    }

    /**
     * user and jobDetail stay null here, so a holder must read the set of fields that matches the
     * constructor used.
     */
    public JobComInfo(ServerBrandComInfoBean brandComInfo, boolean isDianZhang, boolean isBlueCollar,
                      boolean isNewBlueCollarJobPageStyle, int proxyType) {
        super(7);
        this.brandComInfo = brandComInfo;
        this.isDianZhang = isDianZhang;
        this.isBlueCollar = isBlueCollar;
        this.isNewBlueCollarJobPageStyle = isNewBlueCollarJobPageStyle;
        this.proxyType = proxyType;
    }
}
