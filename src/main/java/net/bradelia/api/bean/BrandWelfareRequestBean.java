/*
 * Outgoing form of a brand welfare item. Its @Expose fields are the ones Gson writes when exposure
 * filtering is on, while the unmarked choice flag stays on the client.
 */
package net.bradelia.api.bean;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.base.BaseEntity;

public class BrandWelfareRequestBean extends BaseEntity {
    @Expose
    public long id;// 主键id
    @Expose
    public long brandId;// 品牌id
    @Expose
    public String logo;// 图片
    @Expose
    public String title;
    @Expose
    public String introduce;// 简介
    @Expose
    public int preset;// 预设
    @Expose
    public int sort;// 排序
    @Expose
    public int optType;// 操作类型
    //客户端使用
    public boolean choice;

    public BrandWelfareRequestBean(){}

    /**
     * Copies the eight exposed fields plus choice from a BrandWelfareBean and leaves out its time
     * and user audit fields. bean must not be null.
     */
    public BrandWelfareRequestBean(BrandWelfareBean bean){
        this.id = bean.id;
        this.brandId = bean.brandId;
        this.logo = bean.logo;
        this.title = bean.title;
        this.introduce = bean.introduce;
        this.preset = bean.preset;
        this.sort = bean.sort;
        this.optType = bean.optType;
        this.choice = bean.choice;
    }
}
