/*
 * Holds a company name and an auth-failed flag for the ITEM_PROXY_COMPANY completion-list item.
 * Both are set at construction and exposed as public fields.
 */
package com.mitera.bradelia.module.register.boss.entity;

/**
 * 标注隐藏雇主
 */
public class JobProxyCompanyBean extends JobCompleteBaseBean {
    private static final long serialVersionUID = 1L;

    public String companyName;
    public boolean isAuthFailed;

    public JobProxyCompanyBean(String companyName, boolean isAuthFailed) {
        super(ITEM_PROXY_COMPANY);
        this.companyName = companyName;
        this.isAuthFailed = isAuthFailed;
    }

    @Override
    public int getItemType() {
        return ITEM_PROXY_COMPANY;
    }
}
