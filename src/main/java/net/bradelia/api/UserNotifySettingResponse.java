/*
 * Wraps the single UserNotifySetting from the notify-setting query; it stays null if the reply
 * lacks it.
 */
package net.bradelia.api;

import net.bradelia.api.bean.UserNotifySetting;
import net.bradelia.base.HttpResponse;

public class UserNotifySettingResponse extends HttpResponse {
    public UserNotifySetting userNotifySetting;
}
