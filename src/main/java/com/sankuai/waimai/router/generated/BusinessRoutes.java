/*
 * Registers thirteen path keys, each bound by a fully qualified name string to a class under one
 * business package: one in vipaccount, four in item, six in wallet and two in block. The compiler
 * does not check these strings, so each must match its declared class name exactly.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.routes.RouteInit;
import com.sankuai.waimai.router.routes.RouteRegistry;

public class BusinessRoutes implements RouteInit {

    @Override
    public void init(RouteRegistry registry) {
        registry.register("/business_vip_account_activity", "com.mitera.bradelia.business.vipaccount.VipAccountPrivilegeActivity");
        // The _gray key and the plain key on the next line are distinct and select
        // SmsNotifyItemPurchaseGrayActivity and SmsNotifyItemPurchaseActivity respectively.
        registry.register("/business_item_sms_notify_activity_gray", "com.mitera.bradelia.business.item.SmsNotifyItemPurchaseGrayActivity");
        registry.register("/business_item_sms_notify_activity", "com.mitera.bradelia.business.item.SmsNotifyItemPurchaseActivity");
        // The key says secret_chat but the target class is SecretGeekItemPurchaseActivity, so keys
        // cannot be derived from class names.
        registry.register("/business_item_secret_chat_activity", "com.mitera.bradelia.business.item.SecretGeekItemPurchaseActivity");
        registry.register("/business_item_virtual_call_activity", "com.mitera.bradelia.business.item.VirtualCallItemPurchaseActivity");
        registry.register("/business_purchase_record_activity", "com.mitera.bradelia.business.wallet.PurchaseRecordActivity");
        registry.register("/business_zd_mine_activity", "com.mitera.bradelia.business.wallet.ZDMineActivity");
        registry.register("/business_my_props_activity", "com.mitera.bradelia.business.wallet.MyPropsActivity");
        registry.register("/business_shop_activity", "com.mitera.bradelia.business.wallet.ShopActivity");
        registry.register("/business_zd_deal_list_activity", "com.mitera.bradelia.business.wallet.ZDDealListActivity");
        registry.register("/business_wallet_activity", "com.mitera.bradelia.business.wallet.WalletActivity");
        registry.register("/business_chat_limit_activity", "com.mitera.bradelia.business.block.ChatLimitationActivity");
        registry.register("/business_block_activity", "com.mitera.bradelia.business.block.BlockActivity");
    }
}
