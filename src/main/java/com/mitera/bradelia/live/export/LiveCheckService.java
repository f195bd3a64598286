/*
 * Declares two checks run against an LActivity: one takes an applyId for its audit state, and the
 * other reports through PreachRecordsCallback whether preach records exist.
 */
package com.mitera.bradelia.live.export;

import com.zalsara.lbase.activity.LActivity;

public interface LiveCheckService {
    void checkAuditState(LActivity context, String applyId);

    void checkPreachRecords(LActivity context, PreachRecordsCallback callback);

    interface PreachRecordsCallback {
        void onResult(boolean hasRecords);
    }
}
