/*
 * Page of CircleQuestionDetailInfo entries plus one detailInfo, exposed both as public fields and
 * through getters.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.company.circle.bean.circle718.CircleQuestionDetailInfo;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class CircleGeekQuestionDetailResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public boolean hasMore;
    public List<CircleQuestionDetailInfo> dataList;
    public CircleQuestionDetailInfo detailInfo;

    /**
     * Getters return the fields themselves, so a change to the returned list also changes this
     * response.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    public List<CircleQuestionDetailInfo> getDataList() {
        return dataList;
    }

    public CircleQuestionDetailInfo getDetailInfo() {
        return detailInfo;
    }
}
