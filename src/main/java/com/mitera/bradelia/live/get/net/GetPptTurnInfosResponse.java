/*
 * Holds a list of PptTimestampBean entries under the field name accounts.
 */
package com.mitera.bradelia.live.get.net;

import com.mitera.bradelia.live.net.bean.PptTimestampBean;
import java.util.List;
import net.bradelia.base.HttpResponse;

public class GetPptTurnInfosResponse extends HttpResponse {

    public List<PptTimestampBean> accounts;
}
