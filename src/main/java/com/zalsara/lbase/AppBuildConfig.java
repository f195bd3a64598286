package com.zalsara.lbase;

/**
 * 构建信息，由宿主 App 在 LBase.init 时传入
 */
public class AppBuildConfig {
    public final boolean DEBUG;

    public AppBuildConfig(boolean debug) {
        DEBUG = debug;
    }
}
