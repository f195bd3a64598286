/*
 * Holds the reply of GetJobQueryInitDataRequest: a default job type plus lists of cities, position
 * entries, brands and job types.
 */
package com.mitera.bradelia.live.net.request;

import com.mitera.bradelia.module.company.entity.CodeNamePair;
import com.mitera.bradelia.module.my.entity.LevelBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class GetJobQueryInitDataResponse extends HttpResponse {
    /**
     * A fixed serialVersionUID stops Java serialization from deriving a new one whenever these
     * fields change.
     */
    private static final long serialVersionUID = -3362794685085616778L;

    public int defaultJobType;
    public List<LevelBean> cityList;
    public List<CodeNamePair> position1List;
    public List<CodeNamePair> brandList;
    public List<CodeNamePair> jobTypeList;

}
