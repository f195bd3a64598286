package com.mitera.bradelia.live.boss.live.service;

import com.mitera.bradelia.live.export.LiveCheckService;
import com.mitera.bradelia.live.export.LiveRouter;
import com.mitera.bradelia.live.net.request.GetLiveRecruitRecordsRequest;
import com.mitera.bradelia.live.net.response.GetLiveRecruitRecordsResponse;
import com.lordera.http.RequestExtras;
import com.zalsara.lbase.activity.LActivity;
import com.zalsara.lbase.util.LList;

import net.bradelia.base.SimpleCallback;

/**
 * 宣讲会审核状态与记录检查（Router 服务 key_service_check_audit_state）
 */
public class LiveCheckServiceImpl implements LiveCheckService {

    /**
     * 宣讲会列表页展示每条预约的审核状态，审核结果在那里查看
     */
    @Override
    public void checkAuditState(LActivity context, String applyId) {
        LiveRouter.openOnlinePreach(context);
    }

    /**
     * 取第一页预约记录，有记录时回调 true；请求失败不回调
     */
    @Override
    public void checkPreachRecords(LActivity context, final PreachRecordsCallback callback) {
        GetLiveRecruitRecordsRequest request = new GetLiveRecruitRecordsRequest(new SimpleCallback<GetLiveRecruitRecordsResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetLiveRecruitRecordsResponse> extras) {
                GetLiveRecruitRecordsResponse response = extras.value;
                callback.onResult(response != null && !LList.isEmpty(response.recordList));
            }
        });
        request.page = 1;
        request.pageSize = 1;
        request.execute();
    }
}
