/*
 * Reply carrying two ServerLinkRecordBean lists, mateList and bossList, plus a single
 * ServerLinkRecordBarBean named bar.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerLinkRecordBarBean;
import net.bradelia.api.bean.ServerLinkRecordBean;
import net.bradelia.base.HttpResponse;

public class GetGeekChatOthersResponse extends HttpResponse {
    /**
     * Java serialization compares this id when reading, so changing it rejects data written with
     * the old value.
     */
    private static final long serialVersionUID = -3311139576776186596L;
    public List<ServerLinkRecordBean> mateList;
    public List<ServerLinkRecordBean> bossList;
    public ServerLinkRecordBarBean bar;
}
