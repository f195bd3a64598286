/*
 * Reply for the interest list: it carries the interestType, a hasMore paging flag, a lid, and rows
 * of Material, each with a title, a record ID and a count.
 */
package com.mitera.bradelia.get.net.request;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

/**
 * @describe  我感兴趣 列表数据
 */

public class GetMyInterestResponse extends HttpResponse {

    public int interestType; // 类型
    public boolean hasMore;
    public String lid;

    /**
     * list is null until it is filled.
     */
    public List<Material> list;

    public static class Material extends BaseServerBean {
        public String title; // 标题
        public String recordId; // 记录id
        public int count; // 次数


    }
}
