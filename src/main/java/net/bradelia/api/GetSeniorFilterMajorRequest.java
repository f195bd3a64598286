/*
 * Describes a GET request to ApiUrls.seniorScreenGetApi that carries the current job's id and
 * expects a GetSeniorFilterMajorResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * Only the implicit default constructor exists, so no callback is passed to the base class here.
 */
public class GetSeniorFilterMajorRequest extends BaseApiRequest<GetSeniorFilterMajorResponse> {

    @Expose
    public long jobId;  // 当前职位的 id

    @Override
    public String getUrl() {
        return ApiUrls.seniorScreenGetApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
