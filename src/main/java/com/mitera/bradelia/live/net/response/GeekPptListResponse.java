/*
 * Reply listing PptTimestampBean records, the only field it adds to HttpResponse.
 */
package com.mitera.bradelia.live.net.response;

import com.mitera.bradelia.live.net.bean.PptTimestampBean;
import java.util.List;
import net.bradelia.base.HttpResponse;

public class GeekPptListResponse extends HttpResponse {

    public List<PptTimestampBean> records;
}
