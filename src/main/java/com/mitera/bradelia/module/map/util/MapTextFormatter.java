/*
 * Builds the texts for the route screen and lists the installed apps that can open a location. The
 * duration helpers round seconds up to whole minutes, with one minute as the least. The distance
 * helper uses metres below 1000 and kilometres with at most one decimal above that. The bus
 * helpers join line names and combine duration, walking distance and fare. getMapApps asks the
 * package manager which apps handle a geo: view intent and wraps each one with an intent bound to
 * its package.
 */
package com.mitera.bradelia.module.map.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.mitera.bradelia.utils.AppInfoUtils;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线页的文案：时长、距离、公交方案标题和说明，以及可导航的地图应用
 */
public class MapTextFormatter {

    /** 时长（秒）：1小时5分钟、25分钟 */
    public static String formatDuration(int seconds) {
        // Adding 59 before dividing rounds up: 61 s gives 2 minutes, and 0 or a negative value
        // gives 1. 3900 s gives 65 minutes, which becomes 1小时5分钟, and 3600 s gives 1小时.
        int minutes = Math.max(1, (seconds + 59) / 60);
        if (minutes < 60) {
            return minutes + "分钟";
        }
        int hours = minutes / 60;
        int rest = minutes % 60;
        return rest == 0 ? hours + "小时" : hours + "小时" + rest + "分钟";
    }

    /** 交通方式标签上的短时长（秒）：1时5分、25分钟 */
    public static String formatShortDuration(int seconds) {
        int minutes = Math.max(1, (seconds + 59) / 60);
        if (minutes < 60) {
            return minutes + "分钟";
        }
        int rest = minutes % 60;
        // Uses the same rounding with shorter units: 3900 s becomes 1时5分, while a whole hour still
        // reads 1小时.
        return rest == 0 ? minutes / 60 + "小时" : minutes / 60 + "时" + rest + "分";
    }

    /** 距离（米）：800米、2.5公里 */
    public static String formatDistance(int meters) {
        if (meters < 1000) {
            // A negative distance shows as 0米.
            return Math.max(0, meters) + "米";
        }
        // Rounds to the nearest 100 m: 2460 m gives 25 tenths, which reads 2.5公里; 2960 m gives 30
        // tenths, which reads 3公里.
        int tenths = Math.round(meters / 100f);
        return tenths % 10 == 0 ? tenths / 10 + "公里" : tenths / 10 + "." + tenths % 10 + "公里";
    }

    /** 公交方案标题：依次乘坐的线路，如 地铁1号线 → 300路 */
    public static String getBusPathTitle(BusPath busPath) {
        StringBuilder sb = new StringBuilder();
        if (busPath != null) {
            for (BusStep step : busPath.getSteps()) {
                // Only the first bus line of each step is used, and steps without a named line are
                // skipped.
                RouteBusLineItem line = step == null ? null : LList.getElement(step.getBusLines(), 0);
                if (line == null || TextUtils.isEmpty(line.getBusLineName())) {
                    continue;
                }
                String name = line.getBusLineName();
                // Everything from the first '(' onward is dropped, so "300路(A--B)" becomes "300路".
                // A bracket at index 0 leaves the whole name.
                int bracket = name.indexOf('(');
                if (sb.length() > 0) {
                    sb.append(" → ");
                }
                sb.append(bracket > 0 ? name.substring(0, bracket) : name);
            }
        }
        // When no step has a named line, the title is 步行.
        return sb.length() > 0 ? sb.toString() : "步行";
    }

    /** 公交方案说明：时长 · 步行距离 · 票价 */
    public static String getBusPathDesc(BusPath busPath) {
        if (busPath == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(formatDuration((int) busPath.getDuration()));
        sb.append(" · 步行").append(formatDistance((int) busPath.getWalkDistance()));
        // The fare is rounded to whole yuan, and a fare of zero or less is left out.
        if (busPath.getCost() > 0) {
            sb.append(" · ").append(Math.round(busPath.getCost())).append("元");
        }
        return sb.toString();
    }

    /** 本机能打开终点坐标的地图应用 */
    public static List<AppInfoUtils.AppInfoEntity> getMapApps(Context context, LatLonPoint endPoint, String address) {
        List<AppInfoUtils.AppInfoEntity> apps = new ArrayList<>();
        if (context == null || endPoint == null) {
            return apps;
        }
        String point = endPoint.getLatitude() + "," + endPoint.getLongitude();
        // The coordinates go into both the geo path and the query, with the address URL-encoded in
        // brackets; a null address becomes empty.
        Uri uri = Uri.parse("geo:" + point + "?q=" + point + "(" + Uri.encode(address == null ? "" : address) + ")");
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(new Intent(Intent.ACTION_VIEW, uri), 0);
        if (infos == null) {
            return apps;
        }
        for (ResolveInfo info : infos) {
            if (info.activityInfo == null) {
                continue;
            }
            AppInfoUtils.AppInfoEntity entity = new AppInfoUtils.AppInfoEntity();
            entity.packageName = info.activityInfo.packageName;
            entity.appName = String.valueOf(info.loadLabel(pm));
            entity.icon = info.loadIcon(pm);
            // Each entity gets its own intent limited to its package, so launching it opens that
            // app directly and skips the chooser.
            entity.mapIntent = new Intent(Intent.ACTION_VIEW, uri).setPackage(entity.packageName);
            apps.add(entity);
        }
        return apps;
    }
}
