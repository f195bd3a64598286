/*
 * Response holding a list of startup ads, each a nested StartupAd bean with an id, image, display
 * time, target and counting settings.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

public class GetStartupAdResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    /**
     * 开屏广告列表
     */
    public List<StartupAd> adList;

    /**
     * Nested statically, so instances need no enclosing response object.
     */
    public static class StartupAd extends BaseServerBean {
        private static final long serialVersionUID = 1L;
        public long id;
        public String photo;
        public int showTime;
        public String target;
        /** 1 为每天计数 */
        public int showType;
        public int showCount;
    }
}
