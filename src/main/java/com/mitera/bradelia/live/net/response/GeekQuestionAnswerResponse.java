/*
 * Reply with a QuestionAnswerBean list, a hasMore flag and a totalSize count, the same trio
 * GetLiveRoomGroupListResponse uses.
 */
package com.mitera.bradelia.live.net.response;

import com.mitera.bradelia.live.net.bean.QuestionAnswerBean;
import java.util.List;
import net.bradelia.base.HttpResponse;

public class GeekQuestionAnswerResponse extends HttpResponse {

    public List<QuestionAnswerBean> data;
    public boolean hasMore;
    public int totalSize;
}
