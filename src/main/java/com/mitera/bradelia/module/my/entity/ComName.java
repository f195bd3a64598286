/*
 * Server bean that pairs a company name with a list of highlight entries for the matched keyword.
 */
package com.mitera.bradelia.module.my.entity;

import com.mitera.bradelia.module.commend.entity.AutoCompleteIndexBean;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

public class ComName extends BaseServerBean {

    /**
     * 公司名称
     */
    public String name;

    /**
     * 关键字高亮显示列表
     */
    public List<AutoCompleteIndexBean> highlightList;
}
