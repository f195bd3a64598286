/*
 * List of Answer entries plus display settings: a show type, a term description and an H5 jump
 * string.
 */
package net.bradelia.api.bean;

import java.util.List;
import net.bradelia.api.bean.user.Answer;

public class QuestionAnswerInfoBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String questionAnswerH5Jump;
    public List<Answer> questionAnswerList;
    public String showType;
    public String termDescription;
}
