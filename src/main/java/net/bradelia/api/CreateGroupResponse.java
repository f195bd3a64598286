/*
 * Wraps the created group's info, and turns into the JSON of that group alone when printed.
 */
package net.bradelia.api;

import com.lordera.util.GsonUtils;

import net.bradelia.api.bean.ServerGroupInfoBean;
import net.bradelia.base.HttpResponse;

public class CreateGroupResponse extends HttpResponse {
    public ServerGroupInfoBean group;

    /**
     * The resulting string leaves out every inherited response field.
     */
    @Override
    public String toString() {
        return GsonUtils.getGson().toJson(group);
    }
}
