/*
 * Invites another recruiter into a media interview room by POSTing the room id and the bossId to
 * the media invite endpoint.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 招聘方邀请招聘方
 */

public class BossInviteBossRequest extends BaseApiRequest<BossInviteBossResponse> {

    /**
     * Both ids are Strings here, whereas BossHomePageLabelDetailRequest sends its bossId as a
     * long.
     */
    @Expose
    public String mediaRoomId;
    @Expose
    public String bossId;

    public BossInviteBossRequest(HttpCallback<BossInviteBossResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.interviewMediaInviteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
