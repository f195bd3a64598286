/*
 * Only a nested holder with public fields for an installed app's name, package, icon and Intent;
 * it has no behaviour.
 */
package com.mitera.bradelia.utils;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * 本机已安装应用的信息
 */
public class AppInfoUtils {

    public static class AppInfoEntity {
        public String appName;
        public String packageName;
        public Drawable icon;
        /** 用该应用打开地图/导航的 Intent */
        public Intent mapIntent;
    }
}
