/*
 * Response for the filter-condition request. It holds three lists of FilterBean, one per group:
 * geekJobRequirements, switchFreq and gender.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.commend.entity.FilterBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class BossSearchGetFilterConditionResponse extends HttpResponse {
    private static final long serialVersionUID = 5841977258283359160L;

    public List<FilterBean> geekJobRequirements;
    public List<FilterBean> switchFreq;
    public List<FilterBean> gender;

}
