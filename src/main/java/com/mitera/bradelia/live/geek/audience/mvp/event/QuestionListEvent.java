/*
 * Holds question-and-answer items together with a total count and a flag saying whether more are
 * available; the list starts empty, not null.
 */
package com.mitera.bradelia.live.geek.audience.mvp.event;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.net.bean.QuestionAnswerBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionListEvent extends BaseModel {
    public boolean hasMore;
    public List<QuestionAnswerBean> questions = new ArrayList();
    public int total;
}
