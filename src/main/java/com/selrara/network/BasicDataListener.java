/*
 * Result callbacks for the basic-data requests, one per response type. Each receives the response
 * wrapped in RequestExtras and returns a boolean. Only the business-district callback also
 * receives an int request code.
 */
package com.selrara.network;

import net.bradelia.api.GetBusinessDistrictResponse;
import com.selrara.network.response.GetCityPositionResponse;
import com.selrara.network.response.GetConfigResponse;
import com.selrara.network.response.GetDataResponse;
import com.selrara.network.response.GetDistanceResponse;
import com.selrara.network.response.GetSkillWordsResponse;
import net.bradelia.api.GetSubwayResponse;
import com.lordera.http.RequestExtras;

public interface BasicDataListener {
    boolean onConfigResult(RequestExtras<GetConfigResponse> result);

    /**
     * The only callback whose caller passes a request code along with the result.
     */
    boolean onBusinessDistrictResult(RequestExtras<GetBusinessDistrictResponse> result, int requestCode);

    boolean onDataResult(RequestExtras<GetDataResponse> result);

    boolean onSkillWordsResult(RequestExtras<GetSkillWordsResponse> result);

    boolean onCityPositionResult(RequestExtras<GetCityPositionResponse> result);

    boolean onSubwayResult(RequestExtras<GetSubwayResponse> result);

    boolean onDistanceResult(RequestExtras<GetDistanceResponse> result);

}
