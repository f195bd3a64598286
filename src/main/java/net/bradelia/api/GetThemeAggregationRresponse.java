/*
 * Response holding a batch of QuestionDetailInfo items under one theme tag, plus a total count and
 * a flag telling whether more exist.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.company.question.bean.QuestionDetailInfo;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetThemeAggregationRresponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public boolean hasMore;
    public String themeTag;
    public int totalNum;
    public List<QuestionDetailInfo> questionList;
}
