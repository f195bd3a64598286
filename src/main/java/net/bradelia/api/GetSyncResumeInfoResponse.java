/*
 * Reply holding one ServerSyncResumeInfoBean in nlpParserRecord.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerSyncResumeInfoBean;
import net.bradelia.base.HttpResponse;

public class GetSyncResumeInfoResponse extends HttpResponse {
    
    public ServerSyncResumeInfoBean nlpParserRecord;
    
}
