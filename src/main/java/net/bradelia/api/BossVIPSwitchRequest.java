/*
 * GET request that sets the state of one VIP setting, chosen by settingId. The constants give the
 * state values callers pass.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossVIPSwitchRequest extends BaseApiRequest<SuccessResponse> {

    /**
     * STATE_ASSISTANT, which is 2, is a third state beside SWITCH_ON (1) and SWITCH_OFF (0). An
     * unset state field holds 0, the same as SWITCH_OFF.
     */
    public static final int STATE_ASSISTANT = 2;
    public static final int SWITCH_ON = 1;
    public static final int SWITCH_OFF = 0;

    @Expose
    public int settingId;

    @Expose
    public int state;

    public BossVIPSwitchRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.vipSwitchOnOffApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
