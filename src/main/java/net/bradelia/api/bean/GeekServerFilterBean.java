/*
 * Filter group with a title, name and options. Each option may hold nested GeekServerFilterBean
 * groups, so the two types form a tree.
 */
package net.bradelia.api.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class GeekServerFilterBean extends BaseServerBean {
    //目前只有1，2两种 1;职位筛选单选 2：所有筛选多选
    @Expose
    public int optionType;
    @Expose
    public String title;
    @Expose
    public String name;
    @Expose
    public List<GeekServerFilterOptionBean> optionList;

}
