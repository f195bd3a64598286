/*
 * Nested holders that re-export R ids under shorter paths: the progress notification layout and
 * its views, and the confirm and cancel strings.
 */
package com.mitera.apm;

/**
 * 资源 id 持有类，常量即 R 中同名资源
 */
public final class AppResources {

    public static final class layout {
        public static final int apm_view_progress_notification = R.layout.apm_view_progress_notification;
    }

    public static final class id {
        public static final int title = R.id.title;
        public static final int pb_progress = R.id.pb_progress;
        public static final int tv_progress = R.id.tv_progress;
    }

    public static final class string {
        public static final int apm_confirm = R.string.apm_confirm;
        public static final int apm_cancel = R.string.apm_cancel;
    }
}
