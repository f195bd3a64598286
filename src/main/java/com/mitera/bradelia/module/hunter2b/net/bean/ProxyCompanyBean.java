/*
 * Serializable proxy company, sent back by the list and update calls; HProxyComSelectActivity
 * shows name4Hunter, or comName when name4Hunter is null or empty.
 */
package com.mitera.bradelia.module.hunter2b.net.bean;

import java.io.Serializable;

/**
 * 猎头代招的企业：公司、对招聘者显示的品牌名、对牛人显示的名称及说明
 */
public class ProxyCompanyBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long proxyComId;
    public long comId;
    public String comName;
    public long brandId;
    public String name4Hunter;
    public long name4GeekCode;
    public String name4Geek;
    public String proxyComDesc;
}
