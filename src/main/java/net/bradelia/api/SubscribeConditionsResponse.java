/*
 * Response extending HttpResponse with a list of FilterBean conditions, also nested inside
 * SubscribeInitBatchResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.commend.entity.FilterBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class SubscribeConditionsResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    /** 这条订阅已选的条件：每组只带选中的子条件 */
    public List<FilterBean> conditions;
}
