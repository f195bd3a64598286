/*
 * Both checks fetch page 1 of the recruit-records list with a page size of 1 and act only in
 * onSuccess. checkAuditState opens a page chosen by that record's review state, and
 * checkPreachRecords reports whether any record exists.
 */
package com.mitera.bradelia.live.boss.live.service;

import com.mitera.bradelia.live.export.LiveCheckService;
import com.mitera.bradelia.live.export.LiveRouter;
import com.mitera.bradelia.live.export.bean.ReservePreachBean;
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
     * 取这条预约的记录，按审核状态打开结果页：审核中、未通过（带原因）；已通过时打开宣讲会列表
     */
    @Override
    public void checkAuditState(final LActivity context, String applyId) {
        GetLiveRecruitRecordsRequest request = new GetLiveRecruitRecordsRequest(new SimpleCallback<GetLiveRecruitRecordsResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetLiveRecruitRecordsResponse> extras) {
                GetLiveRecruitRecordsResponse response = extras.value;
                // A null response or an empty record list ends the check without opening any page.
                ReservePreachBean record = response == null ? null : LList.getElement(response.recordList, 0);
                if (record == null) {
                    return;
                }
                // judgeStatus 0 opens the reviewing page and 2 opens the rejected page with
                // judgeRemark; any other value, such as 1, opens the preach list.
                if (record.judgeStatus == 0) {
                    LiveRouter.openReserveVerifying(context, record);
                } else if (record.judgeStatus == 2) {
                    LiveRouter.openReserveVerifyFailed(context, record, record.judgeRemark);
                } else {
                    LiveRouter.openOnlinePreach(context);
                }
            }
        });
        // lid narrows the query to this application, so the single record fetched is its own.
        request.lid = applyId;
        request.page = 1;
        request.pageSize = 1;
        request.execute();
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
                // One record is enough because only whether a record exists matters; a null
                // response counts as none.
                callback.onResult(response != null && !LList.isEmpty(response.recordList));
            }
        });
        request.page = 1;
        request.pageSize = 1;
        request.execute();
    }
}
