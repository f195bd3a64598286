/*
 * Reply for the notification settings call: a list of ServerSettingBean entries plus one
 * ServerPersonalizedSettingLayoutBean layout.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerPersonalizedSettingLayoutBean;
import net.bradelia.api.bean.ServerSettingBean;
import net.bradelia.base.HttpResponse;

public class GetUserNotifySettingListResponse extends HttpResponse {
    public List<ServerSettingBean> userNotifySettingList;
        public ServerPersonalizedSettingLayoutBean layout;
}
