/*
 * Top bar data: an F2TopBarBean with a title, subtitle, URL and two long time values, plus a
 * showJobGuideIcon int. The outer and nested getters all return their fields directly. A reader
 * must check f2TopBar for null before calling the nested getters.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

public class GetF2TopBarResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public F2TopBarBean f2TopBar;
    /**
     * This is an int rather than a boolean, so callers compare it against whatever values they
     * expect.
     */
    public int showJobGuideIcon;

    public F2TopBarBean getF2TopBar() {
        return f2TopBar;
    }

    public int getShowJobGuideIcon() {
        return showJobGuideIcon;
    }

    public static class F2TopBarBean extends BaseServerBean {
        private static final long serialVersionUID = 1L;

        public String subTitle;
        /**
         * showTime and curtTime are both raw long values, and no unit or conversion is applied to
         * them here.
         */
        public long showTime;
        public long curtTime;
        public String url;
        public String title;

        public String getSubTitle() {
            return subTitle;
        }

        public long getShowTime() {
            return showTime;
        }

        public long getCurtTime() {
            return curtTime;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }
}
