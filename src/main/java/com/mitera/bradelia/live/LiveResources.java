package com.mitera.bradelia.live;

import com.mitera.bradelia.R;

/**
 * 直播模块的资源常量（取同名 R 值）
 */
public final class LiveResources {

    public static final class LayoutRes {
        public static final int live_pick_video = R.layout.live_pick_video;
    }

    public static final class IdRes {
        public static final int pickVideo = R.id.pickVideo;
    }
}
