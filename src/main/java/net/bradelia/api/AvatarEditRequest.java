/*
 * Describes a GET to avatarEditApi carrying a large and a tiny avatar string plus two int source
 * codes, answered with AvatarEditResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class AvatarEditRequest extends BaseApiRequest<AvatarEditResponse> {

    @Expose
    public String largeAvatar;

    @Expose
    public String tinyAvatar;

    /**
     * Both source and agentSource are ints with no range set here. If left unset they go out as 0.
     */
    @Expose
    public int source;

    @Expose
    public int agentSource;

    public AvatarEditRequest(HttpCallback<AvatarEditResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.avatarEditApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
