/*
 * Holds the blue collar position list from the server, plus a static helper that builds the same
 * list type from a fixed JSON string.
 */
package net.bradelia.api;

import com.google.gson.reflect.TypeToken;
import com.lordera.util.GsonUtils;

import java.util.List;

import net.bradelia.api.bean.ServerPositionItemBean;
import net.bradelia.base.HttpResponse;

public class GetBlueCollarPositionListResponse extends HttpResponse {
    /**
     * A JSON array of two entries, each with a code, a name and a subList of code/name children,
     * matching the ServerPositionItemBean shape.
     */
    private static final String MOCK = "[{\"code\":240200,\"name\":\"仓储\",\"subList\":[{\"code\":240299,\"name\":\"仓储\"},{\"code\":240206,\"name\":\"配/理/拣/发货\"}]},{\"code\":240300,\"name\":\"运输\",\"subList\":[{\"code\":240399,\"name\":\"运输\"},{\"code\":240301,\"name\":\"货运司机\"},{\"code\":240303,\"name\":\"配送\"},{\"code\":240304,\"name\":\"快递\"}]}]";
    public List<ServerPositionItemBean> blueCollarPositionList;


    public static List<ServerPositionItemBean> getMockData(){
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ServerPositionItemBean items rather than plain maps; each call parses the string again
        // and returns a new list.
        return GsonUtils.getGson().fromJson(MOCK, new TypeToken<List<ServerPositionItemBean>>(){}.getType());
    }
}
