/*
 * Reply wrapping one RecruitTopMessageBean in the field realContent.
 */
package com.mitera.bradelia.live.net.response;

import com.mitera.bradelia.live.net.bean.RecruitTopMessageBean;
import net.bradelia.base.HttpResponse;

public class RecruitTopMessageResponse extends HttpResponse {

    public RecruitTopMessageBean realContent;
}
