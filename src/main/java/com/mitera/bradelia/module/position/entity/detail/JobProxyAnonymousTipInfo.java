/*
 * Tip row with a fixed view type of 37 whose only data is the anonymous-posting tip text.
 */
package com.mitera.bradelia.module.position.entity.detail;

/**
 * 代招匿名发布的提示行
 */
public class JobProxyAnonymousTipInfo extends BaseJobInfoBean {

    public String anonymousTip;

    public JobProxyAnonymousTipInfo(String anonymousTip) {
        super(37);
        this.anonymousTip = anonymousTip;
    }
}
