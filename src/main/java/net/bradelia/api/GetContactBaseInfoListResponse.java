/*
 * A batch of contact base info beans, plus the userId and identity it belongs to, a timeRange
 * long, a hasDeleted flag and foldText.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerContactBaseInfoBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetContactBaseInfoListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public long timeRange;
    public List<ServerContactBaseInfoBean> baseInfoList;
    public long userId;
    public int identity;
    public boolean hasDeleted;
    public String foldText;
}
