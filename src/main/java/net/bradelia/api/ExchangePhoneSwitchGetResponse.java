/*
 * Response that wraps one JobPhoneSwitchCardBean in the result field.
 */
package net.bradelia.api;

import net.bradelia.api.bean.JobPhoneSwitchCardBean;
import net.bradelia.base.HttpResponse;

public class ExchangePhoneSwitchGetResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public JobPhoneSwitchCardBean result;
}
