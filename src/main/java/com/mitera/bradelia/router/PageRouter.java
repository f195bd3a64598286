/*
 * Static helpers that open business pages by route path through ActivityUtils, packing each page's
 * arguments into a Bundle under fixed keys. Most launches use openRouteForResultWithAnim with a
 * fixed request code and an animation choice; the VIP, shop, props, wallet, purchase-record and zd
 * pages use plain openRoute. The block and chat-limit pages open only when the RouterService
 * registered as business_router_service does not report that page already in the app stack, so
 * repeated triggers do not stack copies; with no service found the check passes and the page
 * opens.
 */
package com.mitera.bradelia.router;

import android.content.Context;
import android.os.Bundle;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.sankuai.waimai.router.Router;

import net.bradelia.api.bean.ServerBlockPage;

public class PageRouter {


    /**
     * 打开拦截展示页
     */
    public static void openBlockPage(Context context, ServerBlockPage dataPage, long jobId, boolean isChat) {
        // Uses the default request code 10001; callers needing another code call
        // openBlockPageForResult directly.
        openBlockPageForResult(context, dataPage, jobId, isChat, 10001);
    }

    public static void openBlockPageForResult(Context context, ServerBlockPage dataPage, long jobId, boolean isChat, int requestCode) {
        // Returns silently, with no result, when a block page is already in the stack.
        if (hasBlockActivity()) {
            return;
        }

        Bundle data = new Bundle();
        // The key block_page_data is the same one the chat-limit page reads its ServerBlockPage
        // from.
        data.putSerializable("block_page_data", dataPage);
        data.putLong(AppConstants.DATA_JOB_ID, jobId);
        data.putBoolean(AppConstants.DATA_BOOLEAN, isChat);
        ActivityUtils.openRouteForResultWithAnim(context, requestCode, "/business_block_activity", data, ActivityUtils.ANIM_EXTEND);
    }

    /**
     * 打开聊天受限页（主动）
     */
    public static void openChatLimit(Context context, ParamBean params, ServerBlockPage serverBlockPage) {
        // Always passes isPassively as false, the active case.
        openChatLimitPage(context, params, false, serverBlockPage);
    }

    /**
     * 打开聊天受限页（被动&主动）
     */
    public static void openChatLimitPage(Context context, ParamBean params, boolean isPassively, ServerBlockPage serverBlockPage) {
        if (hasChatLimitActivity()) {
            return;
        }
        Bundle data = new Bundle();
        data.putSerializable("block_page_data", serverBlockPage);
        data.putSerializable("PARAMS", params);
        data.putBoolean("IS_PASSIVE", isPassively);
        // Request code 1010 and no animation, unlike the block page.
        ActivityUtils.openRouteForResultWithAnim(context, 1010, "/business_chat_limit_activity", data, ActivityUtils.ANIM_NONE);
    }

    /**
     * 打开保密聊天页面
     */
    public static void openSecretChat(Context context, ParamBean params, String securityId) {
        Bundle data = new Bundle();
        // The key security_id also carries the phone argument in openVirtualCall.
        data.putString("security_id", securityId);
        data.putSerializable("PARAMS", params);
        ActivityUtils.openRouteForResultWithAnim(context, 1012, "/business_item_secret_chat_activity", data, ActivityUtils.ANIM_ALPHA_FAST);
    }

    /**
     * 打开短信通知页面
     */
    public static void openSmsNotify(Context context, int itemType, int sourceType) {
        Bundle data = new Bundle();
        data.putInt("ITEM_TYPE", itemType);
        data.putInt("SOURCE_TYPE", sourceType);
        // Request codes 1001 here and 1002 in the gray variant keep the two sms pages' results
        // apart.
        ActivityUtils.openRouteForResultWithAnim(context, 1001, "/business_item_sms_notify_activity", data, ActivityUtils.ANIM_ALPHA_FAST);
    }

    public static void openSmsNotifyGray(Context context, int itemType, int sourceType, String lastSmsContent) {
        Bundle data = new Bundle();
        data.putInt("ITEM_TYPE", itemType);
        data.putInt("SOURCE_TYPE", sourceType);
        // The gray page gets the same two ints plus the last sms content.
        data.putString("last_sms_content", lastSmsContent);
        ActivityUtils.openRouteForResultWithAnim(context, 1002, "/business_item_sms_notify_activity_gray", data, ActivityUtils.ANIM_NONE);
    }

    /**
     * 打开虚拟电话
     */
    public static void openVirtualCall(Context context, String phone, int item, String sourceType) {
        Bundle data = new Bundle();
        data.putInt("ITEM_TYPE", item);
        // SOURCE_TYPE is a String here but an int in the sms pages, so each receiving page must
        // read it with its own type.
        data.putString("SOURCE_TYPE", sourceType);
        data.putString("security_id", phone);
        // The phone argument goes under security_id, not a phone key.
        ActivityUtils.openRouteForResultWithAnim(context, 109, "/business_item_virtual_call_activity", data, ActivityUtils.ANIM_ALPHA_FAST);
    }

    /**
     * 打开VIP开通页
     */
    public static void openVipAccount(Context context, String params, String ba) {
        Bundle data = new Bundle();
        data.putString("PARAMS", params);
        data.putString("ba", ba);
        // Passes a Bundle but no request code, so no result comes back; the routes below pass no
        // arguments at all.
        ActivityUtils.openRoute(context, "/business_vip_account_activity", data);
    }

    /**
     * 打开商城页
     */
    public static void openShop(Context context) {
        ActivityUtils.openRoute(context, "/business_shop_activity");
    }

    public static void openMyProps(Context context) {
        ActivityUtils.openRoute(context, "/business_my_props_activity");
    }


    public static void openWallet(Context context) {
        ActivityUtils.openRoute(context, "/business_wallet_activity");
    }

    public static void openPurchaseRecord(Context context) {
        ActivityUtils.openRoute(context, "/business_purchase_record_activity");
    }

    public static void openZdDealList(Context context) {
        ActivityUtils.openRoute(context, "/business_zd_deal_list_activity");
    }

    public static void openZdMine(Context context) {
        ActivityUtils.openRoute(context, "/business_zd_mine_activity");
    }

    private static boolean hasBlockActivity() {
        // Looks the service up by name on each call; a null return means none is registered, and
        // the check then reports no page.
        RouterService routerService = Router.getService(RouterService.class, "business_router_service");
        if (routerService != null) {
            return routerService.hasBlockActivityInAppStack();
        }
        return false;
    }

    private static boolean hasChatLimitActivity() {
        RouterService routerService = Router.getService(RouterService.class, "business_router_service");
        if (routerService != null) {
            return routerService.hasChatLimitActivityInAppStack();
        }
        return false;
    }
}
