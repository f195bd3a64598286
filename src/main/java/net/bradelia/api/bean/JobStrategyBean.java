/*
 * Tree node for strategy items. parentId and the parent and grandparent titles place it in the
 * hierarchy, and subList holds children of the same type. It inherits level and isSelect, and read
 * is client-side state. sort is kept as a String.
 */
package net.bradelia.api.bean;

import java.util.List;

public class JobStrategyBean extends JobStrategyBaseBean {


    public int id;
    //父节点ID
    public int parentId;
    //爷爷节点
    public String grandParentTitle;
    //父节点
    public String parentTitle;
    //协议地址
    public String protocolUrl;
    //排序
    public String sort;
    //topicId
    public String topicId;
    //topicSubtitle
    public String topicSubtitle;
    //topicTitle
    public String topicTitle;
    //当前层级的子节点
    public List<JobStrategyBean> subList;


    /**
     * 0 默认白底gary样式
     * 1 群发类
     * 2 立即沟通类
     * 3 氛围组类
     */
    public int iconType;

    /**------------------扩展字段 Start---------------------**/
    //是否已读
    public boolean read;

    /**
     * Explicit no-arg constructor, for Gson and for building nodes by hand.
     */
    public JobStrategyBean() {

    }


    /**
     * Leaves out the titles, iconType, read and the inherited fields. subList prints each child
     * through this same method, so deep trees give long output.
     */
    @Override
    public String toString() {
        return "JobStrategyBean{" +
                "id=" + id +
                ", parentId=" + parentId +
                ", protocolUrl='" + protocolUrl + '\'' +
                ", sort='" + sort + '\'' +
                ", topicId='" + topicId + '\'' +
                ", topicSubtitle='" + topicSubtitle + '\'' +
                ", topicTitle='" + topicTitle + '\'' +
                ", subList=" + subList +
                '}';
    }
}
