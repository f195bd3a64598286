/*
 * Response extending HttpResponse with a FilterBean list, also embedded as one half of
 * SubscribeInitBatchResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.commend.entity.FilterBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class SubscribeGetFilterConditionResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    /** 可订阅的筛选组，子条件在 subFilterConfigModel */
    public List<FilterBean> filterList;
}
