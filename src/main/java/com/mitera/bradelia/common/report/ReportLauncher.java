/*
 * Builds the address of a web report page from a fixed path plus query parameters and opens it in
 * WebViewActivity. The caller's reportType is turned into two separate query values, source and
 * sourceFrom, by the two switch methods below. The current user's role sets the identity flag.
 */
package com.mitera.bradelia.common.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.webview.WebViewActivity;

/**
 * @desc : 举报页面跳转器
 */
public class ReportLauncher {

    /**
     * 构建并启动举报页面
     */
    public void openGeekReport(Context context, long geekId, long targetId, int reportType, String securityId, long expectId) {
        String baseUrl = ApiUrls.getWebBaseUrl();
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        url.append("mpa/html/mix/geek-report-reasons?");
        url.append("reportedId=").append(geekId);
        url.append("&targetId=").append(targetId);
        url.append("&securityId=").append(securityId);
        url.append("&source=").append(mapSourceType(reportType));
        url.append("&sourceFrom=").append(mapSourceFrom(reportType));
        url.append("&expectId=").append(expectId);
        // identity is 0 when the user is a geek and 1 otherwise.
        url.append("&identity=").append(UserManager.isGeek() ? 0 : 1);
        // A null context or a finishing Activity drops the launch silently. A non-Activity context
        // passes this check.
        if (context != null && !(context instanceof Activity && ((Activity) context).isFinishing())) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("DATA_URL", url.toString());
            intent.putExtra(AppConstants.DATA_FROM, "FROM_GEEK_REPORT");
            ActivityUtils.startActivity(context, intent);
        }
    }

    /**
     * Keeps 1 to 7 unchanged and folds 8 into 6; any other value becomes 0. For example,
     * reportType 8 gives sourceFrom 6.
     */
    private int mapSourceFrom(int type) {
        switch (type) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
            case 8:
                return 6;
            case 7:
                return 7;
            default:
                return 0;
        }
    }

    /**
     * Groups types differently from mapSourceFrom. For example, reportType 4 gives source 6, 8
     * gives source 3, and unknown types give 0.
     */
    private int mapSourceType(int type) {
        switch (type) {
            case 1:
                return 1;
            case 2:
            case 6:
                return 2;
            case 3:
            case 8:
                return 3;
            case 4:
                return 6;
            case 5:
            case 7:
                return 4;
            default:
                return 0;
        }
    }
}
