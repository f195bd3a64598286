/*
 * Response listing existing questions as QuestionInfoBean, with no paging fields, since only one
 * list comes back.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.QuestionInfoBean;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * GetQuestionHelperRequest 的返回：与输入标题相近的已有问题
 */
public class GetQuestionHelperResponse extends HttpResponse {
    public List<QuestionInfoBean> questionList;
}
