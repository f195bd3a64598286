/*
 * Reply listing admin accounts as AccountBean entries in accounts.
 */
package com.mitera.bradelia.live.net.response;

import com.mitera.bradelia.live.export.bean.AccountBean;
import java.util.List;
import net.bradelia.base.HttpResponse;

public class GetLiveAdminListResponse extends HttpResponse {

    public List<AccountBean> accounts;
}
