/*
 * Response to the social contact save call, adding a list of ServerSocialContactBean to
 * HttpResponse. The field has no @SerializedName, so Gson matches it by its Java name.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerSocialContactBean;
import net.bradelia.base.HttpResponse;

public class AddOrUpdateSocialContactResponse extends HttpResponse {

    /**
     * 联系人信息列表
     */
    public List<ServerSocialContactBean> socialContactList;
}
