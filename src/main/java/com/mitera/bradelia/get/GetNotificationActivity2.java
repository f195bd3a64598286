package com.mitera.bradelia.get;

import com.mitera.bradelia.get.message.GetZhiNotificationActivity;

/**
 * 直联通知（路由 /path_notification2，消息页 891 号通知联系人的行打开）：与 GetZhiNotificationActivity 列同一个联系人的通知
 */
public class GetNotificationActivity2 extends GetZhiNotificationActivity {
}
