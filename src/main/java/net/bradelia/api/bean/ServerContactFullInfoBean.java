/*
 * Full contact record: the identity and job fields of ServerContactBaseInfoBean plus salary text,
 * phone and weixin strings and three int auth statuses. It has no isReject or updateTime field, so
 * code that copies from the base bean cannot expect them here.
 */
package net.bradelia.api.bean;

/**
 * 单个联系人的完整信息，由 ContactBean.fromServerContactFullInfoBean 转换
 */
public class ServerContactFullInfoBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public long friendId;
    public int friendSource;
    public String name;
    public String tinyUrl;
    public int headImg;
    public String securityId;
    public long jobId;
    public long expectId;
    public String jobName;
    public String brandName;
    public String salaryDesc;
    public boolean isTop;
    public boolean isStar;
    public boolean isBlack;
    public boolean isFreeze;
    public int phoneAuthStatus;
    public int weiXinAuthStatus;
    public int resumeAuthStatus;
    public String phone;
    public String weixin;
}
