/*
 * Reuses the parent's date-grouped listing and replaces only the request, so the list shows audio
 * and video interviews.
 */
package com.mitera.bradelia.interviews;

import net.bradelia.api.BossMediaInterviewListRequest;
import net.bradelia.api.GetBossInterviewListResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * boss 全部音视频面试：与线下面试同样按日期分组，游标为上一页最后一场面试的约面时间
 */
public class BossMediaInterviewAllFragment extends BossInterviewAllFragment {

    @Override
    protected void execute(ApiRequestCallback<GetBossInterviewListResponse> callback, long appointmentTime) {
        BossMediaInterviewListRequest request = new BossMediaInterviewListRequest(callback);
        // A cursor of 0 or less means the first page and is sent as an empty date; a positive
        // cursor such as 42 is sent as "42".
        request.date = appointmentTime > 0 ? String.valueOf(appointmentTime) : "";
        request.execute();
    }
}
