/*
 * Holds a page's tabs, each tab's navigation entries, and for each entry an optional link to an
 * on-screen View. The link sits outside the serialized data and is set through setViewRef and read
 * through getRefView.
 */
package com.mitera.bradelia.get.net.request;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

public class GetCustomizePageResponse extends HttpResponse {
    private static final long serialVersionUID = 255311032378043427L;
    public String lid;

    public List<TabListBean> tabList;
    public String pageId;
    public String pageName;
    public int createId;
    public long addTime;
    public String pageShowName;

    public static class TabListBean extends BaseServerBean {
        private static final long serialVersionUID = 6240762752472814115L;

        public long addTime;
        public int contentCount;
        public int hasNavigation;
        public List<NaviListBean> naviList;
        public int seq;
        public String tabId;
        public String tabName;

        public static class NaviListBean extends BaseServerBean {
            private static final long serialVersionUID = -5282337680976879182L;

            public String content;
            public long addTime;
            public String naviId;
            public String navigationName;
            public int contentCount;
            public int seq;

            /**
             * transient keeps the View out of Java serialization and, by Gson's default, out of
             * JSON, so after deserialization it is null.
             */
            transient private WeakReference<View> viewRef;
            public void setViewRef(View view) {
                // The weak reference lets the View be garbage collected while this bean lives on;
                // each call replaces the earlier reference.
                this.viewRef = new WeakReference<>(view);
            }
            public View getRefView() {
                // Returns null if setViewRef was never called, or if the View has since been
                // collected.
                if (this.viewRef != null) {
                    return this.viewRef.get();
                }
                return null;
            }
        }
    }
}
