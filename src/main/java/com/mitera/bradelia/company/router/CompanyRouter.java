/*
 * Starts company-related screens with their arguments attached as extras. Four of the methods
 * address a screen by a route path string through a router request, putting each argument under a
 * string key and then calling h. openInfoPage instead builds an explicit Intent for
 * CompanyDetailActivity and starts it through ActivityUtils. Key names differ from one destination
 * to the next, so each caller and its receiving screen must agree on every name.
 */
package com.mitera.bradelia.company.router;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.company.activity.CompanyDetailActivity;
import com.sankuai.waimai.router.b.a_2;
import com.zalsara.lbase.util.LText;

public class CompanyRouter {

    /**
     * 启动关注的公司页面
     */
    public static void openConcernCompany(Context context, int inside) {
        a_2 request = new a_2(context, "/path_concern_company_activity");
        request.a(AppConstants.DATA_INT, inside);
        request.h();

    }

    /**
     * 启动品牌入口的聚合页面
     */
    public static void openAggregation(Context context, String id, String sourceFrom, String lid, String securityId) {
        a_2 request = new a_2(context, "/path_company_aggregation_activity");
        request.a("key_aggregation_id", id);
        request.a("key_security_id", securityId);
        request.a("key_source_from", sourceFrom);
        request.a("key_lid", lid);
        request.h();

    }

    /**
     * 按品牌启动工作经历页面
     */
    public static void openWorkExpByBrand(Context context, int requestType, String tasteId, String brandName) {
        // openWorkExpByTopic targets this same path, but this variant sets the brand keys instead
        // of the topic keys, alongside request_type.
        a_2 request = new a_2(context, "/path_company_work_exp_activity");
        request.a("request_type", requestType);
        request.a("taste_id", tasteId);
        request.a("brand_name", brandName);
        request.h();
    }

    /**
     * topic 为话题进来的页面
     */
    public static void openWorkExpByTopic(Context context, String topicName, String topicNameId, int requestType) {
        a_2 request = new a_2(context, "/path_company_work_exp_activity");
        request.a("request_type", requestType);
        request.a("topic_name", topicName);
        request.a("topic_name_ID", topicNameId);
        request.h();
    }

    /**
     * 启动公司信息页（公司详情）
     */
    public static void openInfoPage(Context context, String brandId, String from, String sourceTag, String securityId) {
        Intent intent = new Intent(context, CompanyDetailActivity.class);
        // brandId and from arrive as text but are stored as long and int extras after LText
        // converts them, so the receiving screen must read them with the matching typed getters.
        intent.putExtra(AppConstants.KEY_BRAND_ID, LText.getLong(brandId));
        intent.putExtra(AppConstants.DATA_FROM, LText.getInt(from));
        intent.putExtra(AppConstants.KEY_SOURCE_TAG, sourceTag);
        // Here the security id goes under this lowercase key, unlike the key_security_id name used
        // in openAggregation.
        intent.putExtra("securityid", securityId);
        ActivityUtils.startActivity(context, intent);
    }

}
