/*
 * Contact summary with identity, job and brand fields, five status flags and updateTime. Compared
 * with ServerContactFullInfoBean, it adds isReject and updateTime and lacks salaryDesc, phone,
 * weixin and the auth status codes.
 */
package net.bradelia.api.bean;

/**
 * 联系人列表接口返回的单个联系人基础信息，由 ContactBean.fromServerContactBaseInfoBean 转换
 */
public class ServerContactBaseInfoBean extends BaseServerBean {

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
    public boolean isTop;
    public boolean isStar;
    public boolean isReject;
    public boolean isBlack;
    public boolean isFreeze;
    public long updateTime;
}
