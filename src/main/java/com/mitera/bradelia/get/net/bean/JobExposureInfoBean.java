/*
 * Plain public holder with no logic; the status codes are not declared as constants here.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

/**
 * 内容下方的职位曝光条：status 0-2 交给列表处理，3 打开 linkUrl
 */
public class JobExposureInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int status;
    public String description;
    public String buttonText;
    public String linkUrl;
}
