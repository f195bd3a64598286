/*
 * Server data holding one flag saying whether to show question answers.
 */
package net.bradelia.api.bean.user;

import net.bradelia.api.bean.BaseServerBean;

public class QuestionAnswer extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public boolean showQuestionAnswer;

}
