/*
 * Sends the job-detail request to the server through one shared instance. getInstance returns a
 * lazily created singleton. fetchJobDetail copies the identifiers from a ServerParamBean onto a
 * GetJobDetailRequest built around the caller's callback, fixes the remaining fields, and hands
 * the request to HttpLauncher.
 */
package com.mitera.bradelia.module.jobdetails.data.api;

import com.lordera.http.HttpLauncher;
import com.lordera.http.callback.HttpCallback;

import net.bradelia.api.GetJobDetailRequest;
import net.bradelia.api.GetJobDetailResponse;
import net.bradelia.api.bean.ServerParamBean;

public class JobDetailApi {
    private JobDetailApi() {

    }

    public static JobDetailApi getInstance() {
        return JobDetailApi.InstanceHolder.INSTANCE;
    }

    /**
     * INSTANCE is created when this holder class is first loaded, which is on the first
     * getInstance call, and JVM class initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        private static JobDetailApi INSTANCE = new JobDetailApi();
    }

    public void fetchJobDetail(ServerParamBean serverParamBean, HttpCallback<GetJobDetailResponse> responseHttpCallback) {
        GetJobDetailRequest getJobDetailRequest = new GetJobDetailRequest(responseHttpCallback);
        // The param bean's userId is sent as the request's bossId.
        getJobDetailRequest.bossId = serverParamBean.userId;
        getJobDetailRequest.jobId = serverParamBean.jobId;
        getJobDetailRequest.expectId = serverParamBean.expectId;
        // These three fields are constant for every call, whatever the input. The response reaches
        // the caller only through the callback given to the request constructor.
        getJobDetailRequest.lid = "";
        getJobDetailRequest.sourceType = 0;
        getJobDetailRequest.needRelatedJob = false;
        getJobDetailRequest.securityId = serverParamBean.securityId;
        HttpLauncher.execute(getJobDetailRequest);
    }

}
