/*
 * One page of question-and-answer items, with its page index and a flag for further pages.
 */
package com.mitera.bradelia.live.boss.live.mvp.model;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.net.bean.QuestionAnswerBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionAnswerPage extends BaseModel {
    public List<QuestionAnswerBean> items;
    public int pageIndex;
    public boolean hasMore;

    {
        items = new ArrayList<>();
    }
}
