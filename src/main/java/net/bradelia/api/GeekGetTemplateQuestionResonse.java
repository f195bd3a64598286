/*
 * Response that carries a list of VideoTemplateQuestionBean items in questionList.
 */
package net.bradelia.api;

import net.bradelia.api.bean.VideoTemplateQuestionBean;
import net.bradelia.base.HttpResponse;

import java.util.List;

public class GeekGetTemplateQuestionResonse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<VideoTemplateQuestionBean> questionList;
}
