/*
 * Settings entry of type 13 for contacting support: bosses go to the in-app CustomerChatActivity,
 * all other users get a phone call to the number in the customer_service_number string resource.
 */
package com.mitera.bradelia.module.my.entity.settings;

import android.content.Context;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.customer.CustomerChatActivity;
import com.mitera.bradelia.utils.StringUtils2;

public class SettingCustomerServiceBean extends SettingsBaseBean {
    public SettingCustomerServiceBean() {
        super(13, "联系客服");
    }

    @Override
    public void doAction(Context context) {
        if (UserManager.isBoss()) {
            CustomerChatActivity.start(context);
        } else {
            StringUtils2.callPhone(context, context.getResources().getString(R.string.customer_service_number));
        }
    }
}
