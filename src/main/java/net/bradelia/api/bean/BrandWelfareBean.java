package net.bradelia.api.bean;

/**
 * choice is set by the client only and is not part of the server data.
 */
public class BrandWelfareBean extends BaseServerBean {
    public long id;// 主键id
    public long brandId;// 品牌id
    public String logo;// 图片
    public String title;
    public String introduce;// 简介
    public int preset;// 预设
    public int sort;// 排序
    public int optType;// 操作类型
    public long addTime;// 添加时间
    public long addUser;// 添加人
    public long updateTime;// 更新时间
    public long updateUser;// 更新人
    /**
     * Selection state for the client, carried into BrandWelfareRequestBean.
     */
    public boolean choice;//客户端使用
}
