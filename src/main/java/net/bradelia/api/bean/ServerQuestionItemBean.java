/*
 * Holds one question's title and the text of its answer note.
 */
package net.bradelia.api.bean;

public class ServerQuestionItemBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String answerNote;
    public String title;
}
