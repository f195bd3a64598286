/*
 * Carries the reminder dialog from the chat remind check as a ServerChatRemindBean.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerChatRemindBean;
import net.bradelia.base.HttpResponse;

public class GetChatRemindResponse extends HttpResponse {
    public ServerChatRemindBean dialog;
}
